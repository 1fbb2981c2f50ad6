package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 来回弯 with a middle piece, offset and install distance known: the angle of the two elbows
 * follows from both.
 */
public class ShortCenterCalc extends AnyAngleBendCalc {

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4) || !readPipe()) return;
        drawShortCenter(readDoubleInput(activity.inputEdit3), readDoubleInput(activity.inputEdit4));
    }

    /**
     * Finds the elbow angle that makes the offset over the install distance and draws the bend;
     * false after the toast when there is none.
     */
    public final boolean drawShortCenter(double offset, double install) {
        // install = offset / tanθ + 2R·tan(θ/2) is (4R − H)·u² − 2L·u + H = 0 in u = tan(θ/2). Its
        // smaller root, H / (L + √(L² − H(4R − H))), is the one whose middle piece isn't negative.
        double angle = toDegrees(Math.atan(offset / (install + Math.sqrt(install * install - offset * (bendRadius * 4 - offset)))) * 2);
        if (pickValidAngle(angle, -1) <= 0) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
            return false;
        }
        drawElbowGauge(angle);
        drawOffsetBend(angle, offset, install);
        return true;
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.short_center, 4);
        bindHint(activity.inputLayout3, activity.icon3, R.string.vd, R.drawable.W3, R.string.wd);
        bindHint(activity.inputLayout4, activity.icon4, R.string.a3, R.drawable.V3, R.string.b3);
    }
}
