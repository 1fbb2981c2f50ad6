/*
 * Works out bend measurements from three inputs, which are parsed into pipeDiameter, bendRadius
 * and angle, and then draws them. calculate validates the fields, rejects a radius below half the
 * diameter, and converts the third input into a bend angle through atan. That angle feeds six
 * solver classes and a tangent step. drawAngleGaugeAlt gets the angle and both heights, and
 * drawPlateDiagram gets the chords, arcs and middle length. bindActivity must run first, because
 * calculate reads the activity field it sets.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

public class OffsetBendCalculator2 extends DiagramRenderer {

    /**
     * These three fields are overwritten on each calculate once validateInputs passes, even when a
     * later check then rejects the values.
     */
    public double pipeDiameter;
    public double bendRadius;
    public double angle;

    @Override
    public void calculate() {
        clearInputs();
        // Nothing is parsed unless validateInputs accepts all three fields.
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3})) {
            return;
        }
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        angle = readDoubleInput(activity.inputEdit3);

        // Continues only when bendRadius is at least half of pipeDiameter.
        if (pipeDiameter / 2 > bendRadius) {
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return;
        }

        // newAngle = 2 * atan(angle / bendRadius) in degrees. Inputs of 10 and 10 give atan 1 =
        // 45, so newAngle = 90, which is still accepted. A negative angle input is rejected.
        final double newAngle = toDegrees(Math.atan((angle / bendRadius))) * 2;

        // Example: angle 20 with radius 10 gives atan 2 ≈ 63.43, so newAngle ≈ 126.87 and the
        // toast shows. atan stays below 90, so newAngle stays below 180 before this bound is
        // applied.
        if (newAngle < 0 || newAngle > 90) {
            // 角度超标
           ToastUtils.showLongRes(R.string.e3);
            return;

        }

        // The sine argument folds angles above 45 onto 90 − newAngle, so both 60 and 30 use sin
        // 30. Both height solvers receive identical arguments.
        double innerHeight = AngleSolverA.calculate(pipeDiameter, 2.0, bendRadius, Math.sin(toRadians(newAngle < 45 ? newAngle : 90 - newAngle)));
        double outerHeight = AngleSolverB.calculate(pipeDiameter, 2.0, bendRadius, Math.sin(toRadians(newAngle < 45 ? newAngle : 90 - newAngle)));
        // The chord solvers use half of newAngle. Example: 90 gives sin 45 ≈ 0.7071.
        double innerChord = ArcChordSolverA.calculate(pipeDiameter, 2.0, bendRadius, Math.sin(toRadians(newAngle / 2)), 2.0);
        double outerChord = OuterChordCalc.calculate(pipeDiameter, 2.0, bendRadius, Math.sin(toRadians(newAngle / 2)), 2.0);

        // The arc solvers receive newAngle in degrees together with 2π and 360, the two factors
        // that turn a degree angle into a share of a full circle.
        double innerArc = InnerArcCalc.calculate(pipeDiameter, 2.0, bendRadius, Math.PI * 2, newAngle, 360.0);
        double outerArc = ArcLengthCalc.calculate(pipeDiameter, 2.0, bendRadius, Math.PI * 2, newAngle, 360.0);
        // Since tan(newAngle / 2) = angle / bendRadius, this gives back the angle input, up to
        // rounding.
        double midLength = Math.tan(toRadians(newAngle / 2)) * bendRadius;


        HashMap<String, String> resultMap = new HashMap<>();
        resultMap.put("内垂直高度", activity.precisionFormat.format(innerHeight));
        resultMap.put("外垂直高度", activity.precisionFormat.format(outerHeight));
        resultMap.put("内弦长", activity.precisionFormat.format(innerChord));
        resultMap.put("外弦长", activity.precisionFormat.format(outerChord));
        resultMap.put("内弧长", activity.precisionFormat.format(innerArc));
        resultMap.put("外弧长", activity.precisionFormat.format(outerArc));
        resultMap.put("垂直管口中点的长度", activity.precisionFormat.format(midLength));

        drawAngleGaugeAlt(newAngle, innerHeight, outerHeight);
        drawPlateDiagram(newAngle, innerChord, outerChord, innerArc, outerArc, midLength);
    }


    /**
     * Shows three input slots, keeping the space of the fourth, and gives each slot a
     * HintClickListener built from an image, that field's hint string as the title, and a second
     * string resource.
     */
    @Override
    public void bindActivity(final CalculateActivity activity) {
        this.activity = activity;

        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.C4);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.C4));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.INVISIBLE);
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.V);

        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2,
                ResourceUtils.getString(R.string.m7),
                R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3,
                ResourceUtils.getString(R.string.R1),
                R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.s2,
                ResourceUtils.getString(R.string.V),
                R.string.U));
    }


    /**
     * Opens the same drawable that the header icon click opens.
     */
    public static void showPhotoCase(CalculateActivity activity, View src) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.C4);
    }


}
