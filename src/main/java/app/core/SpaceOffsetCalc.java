package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;

/**
 * 空间45度计算 of 活口偏置: two 45° elbows across offsets Y and Z, the far end free.
 */
public class SpaceOffsetCalc extends ParallelLiveCalc {

    public SpaceOffsetCalc() {
        super(R.drawable.space_offset_photo);
    }

    public SpaceOffsetCalc(int photoRes) {
        super(photoRes);
    }

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4) || !readDiameterAndRadius()) {
            return;
        }
        showSpatial(readDoubleInput(activity.inputEdit3), readDoubleInput(activity.inputEdit4), new LinkedHashMap<>());
    }

    /**
     * The code gives no formula for this menu: it takes 活口偏置's inputs and the plain geometry of
     * a rolled offset with 45° elbows, true offset √(Y² + Z²) in a plane swung atan(Z / Y), and a
     * run between the elbow centres equal to that offset.
     */
    public void showSpatial(double y, double z, LinkedHashMap<String, Double> results) {
        double offset = Math.sqrt(y * y + z * z);
        results.put("偏摆角", toDegrees(Math.atan(z / y)));
        showOffset(45, offset, offset, results);
    }

    @Override
    public void bindOffsetFields(CalculateActivity activity) {
        activity.inputLayout3.setHint(R.string.Jd);
        activity.inputLayout4.setHint(R.string.Md);
        activity.icon3.setOnClickListener(new HintClickListener(activity, photoRes, "Y", "两根管道中心线在Y方向上的距离。"));
        activity.icon4.setOnClickListener(new HintClickListener(activity, photoRes, "Z", "两根管道中心线在Z方向上的距离。"));
    }
}
