package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 摇头弯 with two radii and a middle piece, offset and install distance known: the angle of the
 * first bend follows from both.
 */
public class DoubleRadiusCenterCalc extends OffsetBendCalculator4 {

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5)) return;
        ninetyBendRadius = readDoubleInput(activity.inputEdit3);
        drawForOffsetAndDistance(readDoubleInput(activity.inputEdit4), readDoubleInput(activity.inputEdit5));
    }

    /**
     * Finds the angle that makes the offset over the install distance and draws the bends.
     * L = H / tanθ + R·tan(θ/2) is (2R − H)·u² − 2L·u + H = 0 in u = tan(θ/2), whatever N is; its
     * smaller root, H / (L + √(L² − H(2R − H))), is the one within 0–90°.
     */
    public final void drawForOffsetAndDistance(double offset, double install) {
        double angle = pickValidAngle(toDegrees(Math.atan(offset / (install + Math.sqrt(install * install - offset * (bendRadius * 2 - offset))))) * 2, -1);
        if (isSolved(angle)) drawSwing(angle, offset, angleForOffset(offset));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.swing_double_offset_distance, 5);
        bindField(activity.inputLayout3, activity.icon3, R.string.x1, R.drawable.O3, R.string.y1);
        bindField(activity.inputLayout4, activity.icon4, R.string.vd, R.drawable.v2, R.string.wd);
        bindField(activity.inputLayout5, activity.icon5, R.string.a3, R.drawable.u2, R.string.b3);
    }
}
