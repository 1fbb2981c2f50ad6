/*
 * Computes and draws a 45-degree pipe bend with a tee and an eccentric offset from four inputs:
 * outer diameter, bend radius, tee height and offset. bindActivity must run first, since it stores
 * the CalculateActivity whose input fields, formatter and views calculate reads. calculate reads
 * the four fields, rejects a radius under half the diameter, and derives height, chord and arc
 * figures through solver classes plus its own trigonometry. It then hands these to the drawing
 * methods it calls. parseInputs is a separate path that fills the same four fields from plain
 * strings and reports problems by toast.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

public class PipeBendCalculator3 extends DiagramRenderer {
    /**
     * Latest input values; both parseInputs and calculate overwrite them.
     */
    public double outerDiameter, bendRadius, teeHeight, eccentricDistance;

    // Parses the four texts into the fields; shows a toast and returns false at the first invalid one
    public final boolean parseInputs(String diameterText, String radiusText, String heightText, String offsetText) {
        // Each text is checked for emptiness before parsing, but a non-numeric text makes
        // Double.valueOf throw NumberFormatException instead of showing a toast; fields parsed
        // before a failing check keep their new values.
        if (TextUtils.isEmpty(diameterText)) {
            ToastUtils.showLong("管道外径不能为空");
            return false;
        }
        outerDiameter = Double.valueOf(diameterText);
        if (outerDiameter == 0.0) {
            ToastUtils.showLong("管道外径不能为0");
            return false;
        }
        if (TextUtils.isEmpty(radiusText)) {
            ToastUtils.showLong("弯曲半径不能为空");
            return false;
        }
        bendRadius = Double.valueOf(radiusText);
        if (bendRadius == 0.0) {
            ToastUtils.showLong("弯曲半径不能为0");
            return false;
        }
        // Runs as soon as diameter and radius are known, so height and offset are not read on this
        // failure; diameter 300 with radius 100 fails because 150 > 100, while radius 150 passes.
        if (outerDiameter / 2.0 > bendRadius) {
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return false;
        }
        if (TextUtils.isEmpty(heightText)) {
            ToastUtils.showLong("三通高度不能为空");
            return false;
        }
        teeHeight = Double.valueOf(heightText);
        if (teeHeight == 0.0) {
            ToastUtils.showLong("三通高度不能为0");
            return false;
        }
        if (TextUtils.isEmpty(offsetText)) {
            ToastUtils.showLong("偏心距不能为空");
            return false;
        }
        eccentricDistance = Double.valueOf(offsetText);
        if (eccentricDistance == 0.0) {
            ToastUtils.showLong("偏心距不能为0");
            return false;
        }
        return true;
    }

    @Override
    public void calculate() {
        // clearInputs runs first, then validateInputs over the four fields decides whether
        // anything is read, computed or drawn.
        clearInputs();
        if (validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4})) {
            outerDiameter = readDoubleInput(activity.inputEdit1);
            bendRadius = readDoubleInput(activity.inputEdit2);
            teeHeight = readDoubleInput(activity.inputEdit3);
            eccentricDistance = readDoubleInput(activity.inputEdit4);

            // The radius may equal half the outer diameter but not be less; a failure shows a
            // toast and nothing is drawn.
            if (outerDiameter / 2.0 > bendRadius) {
                ToastUtils.showLong("弯曲半径不能小于管道半径");
                return;
            }

            double sin45 = Math.sin(toRadians(45.0));
            double sin45b = Math.sin(toRadians(45.0));
            double sin22_5a = Math.sin(toRadians(22.5));
            double sin22_5b = Math.sin(toRadians(22.5));

            // All six figures take the diameter, the divisor 2 and the radius; the height pair
            // uses sin 45°, the chord pair sin 22.5°, and the arc pair the 45° sweep as a share of
            // 360° of 2π.
            double innerVertHeight = AngleSolverA.calculate(outerDiameter, 2, bendRadius, sin45);
            double outerVertHeight = AngleSolverB.calculate(outerDiameter, 2, bendRadius, sin45b);
            double innerChord = ArcChordSolverA.calculate(outerDiameter, 2, bendRadius, sin22_5a, 2);
            double outerChord = OuterChordCalc.calculate(outerDiameter, 2, bendRadius, sin22_5b, 2);
            double innerArc = InnerArcCalc.calculate(outerDiameter, 2, bendRadius, Math.PI * 2, 45.0, 360.0);
            double outerArc = ArcLengthCalc.calculate(outerDiameter , 2,bendRadius, Math.PI * 2, 45.0, 360.0);

            double t22_5 = Math.tan(toRadians(22.5));
            // R·tan(22.5°), half of the 45° bend: radius 100 gives about 41.42.
            double bendCenterToTee = bendRadius * t22_5;
            // Offset divided by sin 45°, which is offset·√2: offset 50 gives about 70.71.
            double tanAngleHalf = eccentricDistance / Math.sin(toRadians(45.0));
            // With radius 100, offset 50 and height 100 this is 70.71 − 41.42 − 100 ≈ −70.71; it
            // is passed to the diagram unchanged, sign included.
            double xOffset = tanAngleHalf - bendCenterToTee - teeHeight;
            double cosOffset = tanAngleHalf * Math.cos(toRadians(45.0));
            // Because sin 45° equals cos 45°, cosOffset comes back to the offset itself, so svalue
            // is offset + R·tan(22.5°): 50 + 41.42 ≈ 91.42.
            double svalue = cosOffset + bendCenterToTee;

            // Angle for reaching the offset; stays -1 when there is no solution
            double discriminant = Math.pow(teeHeight, 2.0) - Math.pow(eccentricDistance, 2.0) + 2.0 * bendRadius * eccentricDistance;
            double resultAngle = -1.0;
            // A solution needs the tee height plus the radius to reach the offset and a positive
            // discriminant; height 100, radius 100 and offset 50 give 10000 − 2500 + 10000 =
            // 17500.
            if (teeHeight + bendRadius >= eccentricDistance && discriminant > 0.0) {
                // When the offset is exactly twice the radius the general formula would divide by
                // zero, so 2·atan(R/h) is used instead; radius 100 and height 100 give 90°.
                if (eccentricDistance == 2.0 * bendRadius) {
                    resultAngle = toDegrees(2.0 * Math.atan(bendRadius / teeHeight));
                } else {
                    // Two half-angle tangent roots; for height 100, radius 100 and offset 50
                    // (√17500 ≈ 132.29, divisor −150) they come to about −114.3° and 24.3°, and
                    // pickValidAngle chooses between them.
                    double angle1 = toDegrees(2.0 * Math.atan((Math.sqrt(discriminant) + teeHeight) / (eccentricDistance - 2.0 * bendRadius)));
                    double angle2 = toDegrees(2.0 * Math.atan((teeHeight - Math.sqrt(discriminant)) / (eccentricDistance - 2.0 * bendRadius)));
                    resultAngle = pickValidAngle(angle1, angle2);
                }
            }

            // The six solver results and the R·tan(22.5°) length are formatted with the activity's
            // precisionFormat under their display labels.
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("内垂直高度", activity.precisionFormat.format(innerVertHeight));
            valueMap.put("外垂直高度", activity.precisionFormat.format(outerVertHeight));
            valueMap.put("内弦长", activity.precisionFormat.format(innerChord));
            valueMap.put("外弦长", activity.precisionFormat.format(outerChord));
            valueMap.put("内弧长", activity.precisionFormat.format(innerArc));
            valueMap.put("外弧长", activity.precisionFormat.format(outerArc));
            valueMap.put("垂直管口中点的长度", activity.precisionFormat.format(bendCenterToTee));

            // Draws the 45° gauge from the inner and outer vertical heights before the extended
            // diagram.
            drawAngleGaugeAlt(45.0, innerVertHeight, outerVertHeight);

            // Only an angle from 0° to 90° inclusive reaches the diagram; the −1 default and any
            // out-of-range result take the call without an angle.
            if (resultAngle >= 0.0 && resultAngle <= 90.0) {
                drawExtendedDiagram(45.0, innerArc, outerArc, bendCenterToTee, eccentricDistance, svalue, teeHeight, xOffset, new double[]{resultAngle});
            } else {
                drawExtendedDiagram(45.0, innerArc, outerArc, bendCenterToTee, eccentricDistance, svalue, teeHeight, xOffset);
            }
        }
    }

    /**
     * Stores the activity before touching its views, because calculate later reads the inputs and
     * formatter through this field; then shows the header image and both input rows.
     */
    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;

        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.y6);
        // Tapping the header image opens the same drawable in PhotoActivity.
        activity.headerIcon.setOnClickListener((view) -> PhotoActivity.startByUrlIndex(activity, R.drawable.y6));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);

        // Each field's hint string is reused below as the title passed to the HintClickListener of
        // the matching icon, together with an image and a second string.
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.v9);
        activity.inputLayout4.setHint(R.string.vd);

        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.o4, ResourceUtils.getString(R.string.v9), R.string.w9));
        activity.icon4.setOnClickListener(new HintClickListener(activity, R.drawable.p4, ResourceUtils.getString(R.string.vd), R.string.wd));
    }
}
