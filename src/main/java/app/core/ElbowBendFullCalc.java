/*
 * Computes elbow bend geometry from five numeric inputs and shows the results with drawings.
 * calculate validates and reads the inputs, then rejects a bend radius below half the diameter. It
 * derives vertical heights, chord and arc lengths and a tangent length, then solves for a
 * connecting angle from the offset and the height. Results go to a result panel in a fixed order,
 * and the angle solution chooses which diagram overload is drawn. bindActivity stores the activity
 * and sets up the header image, input rows, hints and help icons that calculate reads from.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;
import java.util.Map;

public class ElbowBendFullCalc extends DiagramRenderer {

    /**
     * These fields hold the latest inputs read by calculate; a failed validation leaves the
     * earlier values, but the radius check runs after they are overwritten.
     */
    public double pipeDiameter;
    public double bendRadius;
    public double angle;
    public double offsetLength;
    public double height;

    @Override
    public void calculate() {
        clearInputs();

        // Stops before any field is read when validateInputs rejects the five inputs.
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4, activity.inputEdit5})) return;

        // inputEdit1 to inputEdit5 are read in the same order as the hints set in bindActivity.
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        angle = readDoubleInput(activity.inputEdit3);
        offsetLength = readDoubleInput(activity.inputEdit4);
        height = readDoubleInput(activity.inputEdit5);

        // Rejects the input when half the pipe diameter is larger than the bend radius. For
        // example, 10 and 4 stop here, while 10 and 5 pass.
        if (pipeDiameter / 2 > bendRadius) {
            // Stops before anything is computed or drawn, though the fields already hold the new
            // inputs.
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return;
        }

        // 内垂直高
        double aVal = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(angle < 45 ? angle : 90 - angle)));
        // 外垂直高
        double bVal = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(angle < 45 ? angle : 90 - angle)));
        // 内弦长
        double cVal = ArcChordSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(angle / 2)), 2);
        // 外弦长
        double dVal = OuterChordCalc.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(angle / 2)), 2);
        // 内弧长
        double gVal = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2) * angle / 360;
        // 外弧长
        double fVal = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, angle, 360);
        // 垂直管口中点的长度
        double hVal = Math.tan(toRadians(angle / 2)) * bendRadius;

        // b = height / sin(angle), with angle in degrees; for height 100 at 30°, b is 200.
        double b = height / Math.sin(toRadians(angle));
        // q subtracts the tangent length and the offset from b; with b 200, hVal 10 and offset 50,
        // q is 140.
        double q = b - hVal - offsetLength;
        // p adds hVal to the horizontal projection cos(angle)·b; at 30° with b 200 and hVal 10, p
        // is about 183.2.
        double p = Math.cos(toRadians(angle)) * b + hVal;
        double n = Math.pow(offsetLength, 2) - Math.pow(height, 2);
        // o = offset² − height² + 2·bendRadius·height. Its square root is taken below, so it must
        // be positive.
        double o = n + 2 * bendRadius * height;

        // -1 marks that no angle solution exists
        double cDegree = -1;
        // A solution is sought only when the offset plus the bend radius reaches the height and o
        // is positive. Otherwise cDegree stays -1.
        if (offsetLength + bendRadius >= height && o > 0) {
            // When the height is exactly twice the bend radius, the denominator height −
            // 2·bendRadius below is zero, so this closed form is used instead. Only an exact
            // double match takes this branch.
            if (height == bendRadius * 2) {
                // Example: bendRadius 50, height 100 and offset 50 give 2·atan(1), which is 90°.
                // An offset of 0 makes the ratio infinite and gives 180°, so the range check below
                // sends it to the plain diagram.
                cDegree = toDegrees(Math.atan(bendRadius / offsetLength) * 2);
            } else {
                // The two candidates take +√o and −√o over height − 2·bendRadius as half-angle
                // tangents, and each is doubled to a full angle in radians.
                double cRad1 = Math.atan((Math.sqrt(o) + offsetLength) / (height - bendRadius * 2)) * 2;
                double cRad2 = Math.atan((offsetLength - Math.sqrt(o)) / (height - bendRadius * 2)) * 2;
                double d1 = toDegrees(cRad1);
                double d2 = toDegrees(cRad2);
                // Even the chosen candidate must still pass the 0 to 90 degree check below before
                // it is drawn.
                cDegree = pickValidAngle(d1, d2);
            }
        }


        // LinkedHashMap keeps insertion order, so iteration follows the order of the put calls
        // below.
        Map<String, Double> resultMap = new LinkedHashMap<>();
        resultMap.put("内垂直高度", aVal);
        resultMap.put("外垂直高度", bVal);
        resultMap.put("内弦长", cVal);
        resultMap.put("外弦长", dVal);
        resultMap.put("内弧长", gVal);
        resultMap.put("外弧长", fVal);
        resultMap.put("垂直管口中点的长度", hVal);
        showResultPanel(resultMap);


        // The gauge is drawn from the two vertical heights whether or not an angle solution was
        // found.
        drawAngleGaugeAlt(angle, aVal, bVal);

        // The -1 marker or any solution outside 0 to 90 degrees falls to the overload without
        // cDegree.
        if (cDegree >= 0 && cDegree <= 90) {
            drawExtendedDiagram(angle, gVal, fVal, hVal, height, p, offsetLength, q, cDegree);
        } else {
            drawExtendedDiagram(angle, gVal, fVal, hVal, height, p, offsetLength, q);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        // Stores the activity that calculate later reads its inputs from.
        this.activity = activity;

        //图片显示
        activity.headerIcon.setVisibility(View.VISIBLE);
        // The same drawable is shown as the header image and opened in PhotoActivity on click.
        activity.headerIcon.setImageResource(R.drawable.V4);
        activity.headerIcon.setOnClickListener(v -> {
            PhotoActivity.startByUrlIndex(activity, R.drawable.V4);
        });

        // 输入框显示
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout3.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.subLayout5.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the sixth field's space in the layout, unlike GONE.
        activity.subLayout6.setVisibility(View.INVISIBLE);

        // 设置hint
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.N);
        activity.inputLayout4.setHint(R.string.x1);
        activity.inputLayout5.setHint(R.string.vd);

        // 设置提示点击事件
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.q2, ResourceUtils.getString(R.string.N), R.string.O));
        activity.icon4.setOnClickListener(new HintClickListener(activity, R.drawable.O3, ResourceUtils.getString(R.string.x1), R.string.y1));
        activity.icon5.setOnClickListener(new HintClickListener(activity, R.drawable.v2, ResourceUtils.getString(R.string.vd), R.string.wd));
    }

    /**
     * Static version of the header click action; the view argument is not used.
     */
    public static void openPhoto(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.V4);
    }

}
