package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 摇头弯 with two radii and a middle piece at any angle, install distance known: a bend of angle θ
 * and radius R, a middle piece, then a 90° bend of radius N, as in ElbowBendFullCalc, which knows
 * the offset instead. The other swing bends of menu 4 are drawn through drawSwing or drawNoMiddle.
 */
public class OffsetBendCalculator4 extends DiagramRenderer {

    public double pipeDiameter, bendRadius, ninetyBendRadius;
    public double innerArc, outerArc, tangentLength;

    @Override
    public void calculate() {
        if (!readPipe(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5)) return;
        ninetyBendRadius = readDoubleInput(activity.inputEdit4);
        drawForDistance(readDoubleInput(activity.inputEdit3), readDoubleInput(activity.inputEdit5));
    }

    /**
     * Clears the results, validates the fields and reads the pipe's diameter and bend radius from
     * the first two; false, after a toast where the radius is below the pipe's radius, stops the
     * calculation.
     */
    public final boolean readPipe(TextInputEditText... fields) {
        clearInputs();
        if (!validateInputs(fields)) return false;
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        return bendRadiusFits(pipeDiameter, bendRadius);
    }

    /**
     * Works out the offset from the install distance at the angle and draws it: the line between
     * the bends' intersection points gives L = (H / sinθ)·cosθ + t, so H = (L − t)·tanθ. At 90° the
     * line stands upright and any offset fits, so the middle piece is taken as 0.
     */
    public final void drawForDistance(double angle, double install) {
        double tangent = bendRadius * Math.tan(toRadians(angle / 2));
        drawSwing(angle, angle == 90 ? ninetyBendRadius + tangent : (install - tangent) * Math.tan(toRadians(angle)), angleForDistance(install));
    }

    /**
     * Draws the bend of the angle and the 90° bend joined by a middle piece over the offset: the
     * line between their intersection points, H / sinθ, less both tangent lengths t and N is the
     * middle piece, and its run plus t the install distance. noMiddleAngle is shown only when it
     * lies within 0–90.
     */
    public final void drawSwing(double angle, double offset, double noMiddleAngle) {
        drawElbowGauge(angle);
        double line = offset / Math.sin(toRadians(angle));
        double middle = line - tangentLength - ninetyBendRadius;
        double install = line * Math.cos(toRadians(angle)) + tangentLength;
        if (noMiddleAngle >= 0 && noMiddleAngle <= 90) {
            drawExtendedDiagram(angle, innerArc, outerArc, tangentLength, offset, install, ninetyBendRadius, middle, noMiddleAngle);
        } else {
            drawExtendedDiagram(angle, innerArc, outerArc, tangentLength, offset, install, ninetyBendRadius, middle);
        }
    }

    /**
     * Draws the bend of the angle straight into the 90° bend, as PipeBendCalculator4 does:
     * H = N·sinθ + R·(1 − cosθ), L = N·cosθ + R·sinθ.
     */
    public final void drawNoMiddle(double angle) {
        drawElbowGauge(angle);
        double offset = ninetyBendRadius * Math.sin(toRadians(angle)) + bendRadius * (1 - Math.cos(toRadians(angle)));
        double install = ninetyBendRadius * Math.cos(toRadians(angle)) + bendRadius * Math.sin(toRadians(angle));
        drawTriangleDiagram(angle, innerArc, outerArc, tangentLength, offset, install, ninetyBendRadius);
    }

    /**
     * Measures the bend of the angle on the gauge (inner and outer vertical heights) and keeps its
     * inner and outer arcs and its tangent length t = R·tan(θ/2) for the diagram.
     */
    public final void drawElbowGauge(double angle) {
        double folded = angle < 45 ? angle : 90 - angle;
        drawAngleGaugeAlt(angle, AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(folded))),
                AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(folded))));
        innerArc = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, angle, 360);
        outerArc = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, angle, 360);
        tangentLength = bendRadius * Math.tan(toRadians(angle / 2));
    }

    /**
     * The angle at which the two bends make the offset without a middle piece, -1 when none:
     * H = N·sinθ + R·(1 − cosθ) is (2R − H)·u² + 2N·u − H = 0 in u = tan(θ/2), as in
     * ElbowBendFullCalc; its root within 0–90° is H / (N + √(N² + 2RH − H²)).
     */
    public final double angleForOffset(double offset) {
        double inside = Math.pow(ninetyBendRadius, 2) + 2 * bendRadius * offset - Math.pow(offset, 2);
        return pickValidAngle(toDegrees(Math.atan(offset / (ninetyBendRadius + Math.sqrt(inside)))) * 2, -1);
    }

    /**
     * The angle at which the two bends span the install distance without a middle piece, -1 when
     * none: L = N·cosθ + R·sinθ, solved for tan(θ/2) as in PipeBendCalculator4, whose root order it
     * keeps.
     */
    public final double angleForDistance(double install) {
        double inside = Math.pow(bendRadius, 2) - Math.pow(install, 2) + Math.pow(ninetyBendRadius, 2);
        return pickValidAngle(toDegrees(Math.atan((Math.sqrt(inside) + bendRadius) / (install + ninetyBendRadius))) * 2,
                toDegrees(Math.atan((bendRadius - Math.sqrt(inside)) / (install + ninetyBendRadius))) * 2);
    }

    /** false, after the "no solution" toast, when the angle is -1. */
    public final boolean isSolved(double angle) {
        if (angle == -1) ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
        return angle != -1;
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        showInputs(R.drawable.swing_double_any_distance, 5);
        bindField(activity.inputLayout3, activity.icon3, R.string.N, R.drawable.q2, R.string.O);
        bindField(activity.inputLayout4, activity.icon4, R.string.x1, R.drawable.O3, R.string.y1);
        bindField(activity.inputLayout5, activity.icon5, R.string.a3, R.drawable.u2, R.string.b3);
    }

    /**
     * Shows the header photo, which opens full size when tapped, and the rows and cells of the
     * first count fields (a lone last field keeps its neighbour's space, as in ElbowBendFullCalc);
     * the first two fields take the pipe's diameter and bend radius.
     */
    public final void showInputs(int photo, int count) {
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(photo);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, photo));
        View[] rows = {activity.rowLayout1, activity.rowLayout2, activity.rowLayout3};
        View[] cells = {activity.subLayout1, activity.subLayout2, activity.subLayout3, activity.subLayout4, activity.subLayout5, activity.subLayout6};
        for (int i = 0; i < count; i++) {
            rows[i / 2].setVisibility(View.VISIBLE);
            cells[i].setVisibility(View.VISIBLE);
        }
        if (count % 2 == 1) cells[count].setVisibility(View.INVISIBLE);
        bindField(activity.inputLayout1, activity.icon1, R.string.m7, R.drawable.R2, R.string.n7);
        bindField(activity.inputLayout2, activity.icon2, R.string.R1, R.drawable.N3, R.string.S1);
    }

    /** Gives a field its hint, and its hint button the pop-up that explains it. */
    public final void bindField(TextInputLayout layout, View icon, int hint, int picture, int description) {
        layout.setHint(hint);
        icon.setOnClickListener(new HintClickListener(activity, picture, ResourceUtils.getString(hint), description));
    }
}
