package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * 来回弯 with a middle piece, any angle, offset known. The other models with a middle piece draw
 * through drawOffsetBend.
 */
public class AnyAngleBendCalc extends BendCalculator4 {

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4) || !readPipe()) return;
        double angle = readDoubleInput(activity.inputEdit3);
        double offset = readDoubleInput(activity.inputEdit4);
        drawElbowGauge(angle);
        // The run between the elbows' intersection points climbs the offset at the angle, so the
        // install distance is offset / tanθ plus both tangent lengths.
        drawOffsetBend(angle, offset, offset / Math.tan(toRadians(angle)) + tangentLength * 2);
    }

    /**
     * Draws two elbows of the angle (measured by drawElbowGauge) joined by a middle piece over the
     * offset and the install distance.
     */
    public final void drawOffsetBend(double angle, double offset, double install) {
        // The middle piece is the run between the intersection points less both tangent lengths.
        double middle = offset / Math.sin(toRadians(angle)) - tangentLength * 2;
        // The angle at which the elbows make the offset without a middle piece is noted on the
        // diagram; -1 (none) when the offset is over 2R.
        double noMiddle = noMiddleAngle(offset, install);
        if (noMiddle < 0) {
            drawCrossConnectionDiagram(angle, innerArc, outerArc, tangentLength, offset, install, middle);
        } else {
            drawCrossConnectionDiagram(angle, innerArc, outerArc, tangentLength, offset, install, middle, noMiddle);
        }
    }

    /**
     * The angle at which the elbows make the known offset without a middle piece; -1 when none.
     */
    public double noMiddleAngle(double offset, double install) {
        return pickValidAngle(angleForOffset(offset), -1);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.any_angle_bend, 4);
        bindHint(activity.inputLayout3, activity.icon3, R.string.N, R.drawable.q2, R.string.O);
        bindHint(activity.inputLayout4, activity.icon4, R.string.vd, R.drawable.W3, R.string.wd);
    }
}
