package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;

/**
 * 空间45度计算 of 死口偏置: the same 45° rolled offset between two fixed pipe ends X apart along
 * the run; what the elbows leave of X is the straight piece.
 */
public class SpaceAngle45Calc extends SpaceOffsetCalc {

    public SpaceAngle45Calc() {
        super(R.drawable.space_angle45_photo);
    }

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5) || !readDiameterAndRadius()) {
            return;
        }
        double y = readDoubleInput(activity.inputEdit4);
        double z = readDoubleInput(activity.inputEdit5);
        // The two elbows take the offset plus both tangents of the run.
        double straight = readDoubleInput(activity.inputEdit3) - Math.sqrt(y * y + z * z) - 2 * Math.tan(toRadians(22.5)) * bendRadius;
        if (straight < 0) {
            ToastUtils.showLongRes(R.string.e3);
            return;
        }
        LinkedHashMap<String, Double> results = new LinkedHashMap<>();
        results.put(ResourceUtils.getString(R.string.R2), straight);
        showSpatial(y, z, results);
    }

    @Override
    public void bindOffsetFields(CalculateActivity activity) {
        bindRolledFields(activity, "两个固定管口沿管道方向的距离。");
    }
}
