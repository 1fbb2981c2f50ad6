/*
 * Computes bend geometry for a pipe from its diameter, bend radius and offset, then draws an angle
 * gauge and a plate diagram. bindActivity shows three inputs, hides the fourth slot while keeping
 * its space, and attaches hint dialogs to the info icons. calculate reads the inputs and derives
 * the bend angle from the offset. It then gets inner and outer heights, chords and arc lengths
 * from solver calls, adds a mid length, and passes all of them to the two drawing methods.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

public class PipeBendCalculator extends DiagramRenderer {

    public double pipeDiameter;
    public double bendRadius;
    public double offset;

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3})) {
            return;
        }
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        offset = readDoubleInput(activity.inputEdit3);
        // Continues only when half of pipeDiameter is at most bendRadius. For example, pipeDiameter 10
        // needs bendRadius of at least 5.
        if (pipeDiameter / 2 > bendRadius) {
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return;
        }
        // The offset is measured against the bend radius plus half the diameter. For example,
        // diameter 10, radius 5 and offset 5 give asin(5/10) = 30 degrees.
        double diagonal = bendRadius + pipeDiameter / 2;
        double degrees = toDegrees(Math.asin(offset / diagonal));
        // An offset larger than diagonal makes asin return NaN, and a negative offset gives a
        // negative angle; in both cases a toast is shown and nothing is drawn.
        if (Double.isNaN(degrees) || degrees < 0 || degrees > 90) {
            ToastUtils.showLongRes(R.string.e3);
        } else {
            // Angles of 45 or more fold to their complement, so 60 becomes 30; thetaDegree feeds
            // only the two height solvers.
            double thetaDegree = degrees < 45 ? degrees : 90 - degrees;
            double thetaRadian = toRadians(thetaDegree);
            double placeHolderH1 = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(thetaRadian));
            double H2 = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(thetaRadian));
            double angleDeducedDegree = placeHolderH1;
            double H1 = angleDeducedDegree;
            // From here angleDeducedDegree serves as a scratch variable: it holds the half bend
            // angle, then its sine, then each solver result in turn.
            angleDeducedDegree = degrees / 2;
            double placeHolderChord1 = Math.sin(toRadians(angleDeducedDegree));
            placeHolderChord1 = ArcChordSolverA.calculate(pipeDiameter, 2, bendRadius, placeHolderChord1, 2);
            double chord1 = placeHolderChord1;
            angleDeducedDegree = Math.sin(toRadians(angleDeducedDegree));
            angleDeducedDegree = OuterChordCalc.calculate(pipeDiameter, 2, bendRadius, angleDeducedDegree, 2);
            double chord2 = angleDeducedDegree;
            // Both arc solvers receive a full circle in radians and in degrees together with the
            // bend angle.
            double totalAngle = 360;
            double fullCircle = Math.PI * 2;
            angleDeducedDegree = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, fullCircle, degrees, totalAngle);
            double mo = angleDeducedDegree;
            angleDeducedDegree = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, fullCircle, degrees, totalAngle);
            double no = angleDeducedDegree;
            double s = degrees / 2;
            // For example, 30 degrees and bendRadius 5 give tan(15)·5 ≈ 1.34.
            angleDeducedDegree = Math.tan(toRadians(s)) * bendRadius;
            double verticalPipeMidLength = angleDeducedDegree;
            // Each entry is formatted with the activity's precision format, while the drawing
            // calls below receive the unformatted doubles.
            HashMap<String, String> resultMap = new HashMap<>();
            resultMap.put("内垂直高度", activity.precisionFormat.format(H1));
            resultMap.put("外垂直高度", activity.precisionFormat.format(H2));
            resultMap.put("内弦长", activity.precisionFormat.format(chord1));
            resultMap.put("外弦长", activity.precisionFormat.format(chord2));
            resultMap.put("内弧长", activity.precisionFormat.format(mo));
            resultMap.put("外弧长", activity.precisionFormat.format(no));
            resultMap.put("垂直管口中点的长度", activity.precisionFormat.format(verticalPipeMidLength));
            drawAngleGaugeAlt(degrees, H1, H2);
            drawPlateDiagram(degrees, chord1, chord2, mo, no, verticalPipeMidLength);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.o5);
        activity.headerIcon.setOnClickListener(v -> openPhoto(activity, v));
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the fourth slot's space in the layout.
        activity.subLayout4.setVisibility(View.INVISIBLE);
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.O6);
        // Each hint listener pairs an image with the field's label and its explanation string.
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.H3, ResourceUtils.getString(R.string.O6), R.string.P6));
    }

    public static void openPhoto(CalculateActivity a, View s) {
        PhotoActivity.startByUrlIndex(a, R.drawable.o5);
    }
}
