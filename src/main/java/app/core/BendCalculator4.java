package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 来回弯 without a middle piece, angle known: two elbows of one angle welded end to end. The other
 * 来回弯 models of its menu build on it for the pipe inputs, the elbow measures and the rows.
 */
public class BendCalculator4 extends DiagramRenderer {

    public double pipeDiameter;
    public double bendRadius;
    // One elbow's inner and outer arc and tangent length, set by drawElbowGauge.
    public double innerArc;
    public double outerArc;
    public double tangentLength;

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3) || !readPipe()) return;
        double angle = solveAngle(readDoubleInput(activity.inputEdit3));
        if (angle < 0) return;
        drawElbowGauge(angle);
        // The elbows meet, so the offset is 2R(1 − cosθ) and the install distance 2R·sinθ.
        drawBendDiagram(angle, innerArc, outerArc, tangentLength, bendRadius * 2 * (1 - Math.cos(toRadians(angle))),
                bendRadius * 2 * Math.sin(toRadians(angle)));
    }

    /**
     * The elbow angle from the third input, here the angle itself; -1 after a toast when none fits.
     */
    public double solveAngle(double value) {
        return value;
    }

    /**
     * Reads the pipe diameter and the bend radius; false after the toast when the bend radius is
     * under the pipe radius.
     */
    public final boolean readPipe() {
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        return bendRadiusFits(pipeDiameter, bendRadius);
    }

    /**
     * The angle of two elbows that make the offset without a middle piece: 2R(1 − cosθ) = H gives
     * tan(θ/2) = √(H / (4R − H)).
     */
    public final double angleForOffset(double offset) {
        return toDegrees(Math.atan(Math.sqrt(offset / (bendRadius * 4 - offset))) * 2);
    }

    /**
     * Draws one elbow's angle gauge and keeps its arcs and tangent length for the diagram.
     */
    public final void drawElbowGauge(double angle) {
        // As in the sibling models, the vertical heights take the angle folded below 45°.
        double folded = Math.sin(toRadians(angle < 45 ? angle : 90 - angle));
        innerArc = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, angle, 360);
        outerArc = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, angle, 360);
        tangentLength = Math.tan(toRadians(angle / 2)) * bendRadius;
        drawAngleGaugeAlt(angle, AngleSolverA.calculate(pipeDiameter, 2, bendRadius, folded),
                AngleSolverB.calculate(pipeDiameter, 2, bendRadius, folded));
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.bend_no_middle, 3);
        bindHint(activity.inputLayout3, activity.icon3, R.string.N, R.drawable.q2, R.string.O);
    }

    /**
     * Shows the header photo, the cells of the first count inputs (3 to 5) and the hints of the
     * pipe diameter and the bend radius.
     */
    public final void showInputs(int photo, int count) {
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(photo);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, photo));
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the space of a row's unused cell.
        activity.subLayout4.setVisibility(count > 3 ? View.VISIBLE : View.INVISIBLE);
        if (count > 4) {
            activity.rowLayout3.setVisibility(View.VISIBLE);
            activity.subLayout5.setVisibility(View.VISIBLE);
            activity.subLayout6.setVisibility(View.INVISIBLE);
        }
        bindHint(activity.inputLayout1, activity.icon1, R.string.m7, R.drawable.R2, R.string.n7);
        bindHint(activity.inputLayout2, activity.icon2, R.string.R1, R.drawable.N3, R.string.S1);
    }

    public final void bindHint(TextInputLayout layout, View icon, int hint, int image, int help) {
        layout.setHint(hint);
        HintBinder.bind(activity, image, hint, help, icon);
    }
}
