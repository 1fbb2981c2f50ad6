package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 来回弯 without a middle piece, offset known: the angle of the two elbows follows from the offset.
 */
public class CenterOffsetCalc extends BendCalculator4 {

    @Override
    public double solveAngle(double offset) {
        if (offset > bendRadius * 2) {
            ToastUtils.showLong("偏心距不能大于弯曲半径的2倍");
            return -1;
        }
        return angleForOffset(offset);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.center_offset, 3);
        bindHint(activity.inputLayout3, activity.icon3, R.string.vd, R.drawable.v2, R.string.wd);
    }
}
