package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 来回弯 without a middle piece, install distance known: the angle of the two elbows follows from
 * the install distance.
 */
public class InstallDistanceCalc extends BendCalculator4 {

    @Override
    public double solveAngle(double install) {
        if (install > bendRadius * 2) {
            ToastUtils.showLong("安装距离不能大于弯曲半径的2倍");
            return -1;
        }
        // The two elbows advance 2R·sinθ.
        return toDegrees(Math.asin(install / (bendRadius * 2)));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.install_distance, 3);
        bindHint(activity.inputLayout3, activity.icon3, R.string.a3, R.drawable.V3, R.string.b3);
    }
}
