package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 平行死口: the same two-elbow offset between parallel pipes with both ends fixed, so X runs
 * between the elbows' cut faces and the angle is solved as in 死口偏置 type 1.
 */
public class ParallelDeadCalc extends ParallelLiveCalc {

    public ParallelDeadCalc() {
        super(R.drawable.parallel_dead_photo);
    }

    public ParallelDeadCalc(int photoRes) {
        super(photoRes);
    }

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4) || !readDiameterAndRadius()) {
            return;
        }
        showFixedOffset(readDoubleInput(activity.inputEdit3), readDoubleInput(activity.inputEdit4), new LinkedHashMap<>());
    }

    /** The angle whose two elbows span run between their cut faces and rise offset. */
    public void showFixedOffset(double run, double offset, LinkedHashMap<String, Double> results) {
        List<Double> angles = new BendCalculator5(1).solveSymmetricAngles(bendRadius, offset, run);
        if (angles.isEmpty()) {
            ToastUtils.showLongRes(R.string.e3);
            return;
        }
        double angle = angles.get(0);
        showOffset(angle, offset, run - 2 * Math.tan(toRadians(angle / 2)) * bendRadius, results);
    }

    @Override
    public void bindOffsetFields(CalculateActivity activity) {
        activity.inputLayout3.setHint(R.string.Id);
        activity.inputLayout4.setHint(R.string.Hd);
        activity.icon3.setOnClickListener(new HintClickListener(activity, photoRes, "X", "两个弯头切面沿管道方向的距离。"));
        activity.icon4.setOnClickListener(new HintClickListener(activity, photoRes, "H", "两根平行管道中心线之间的距离。"));
    }
}
