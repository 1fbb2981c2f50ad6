/*
 * Computes the cut dimensions for a pipe bend from four user inputs and shows them as results and
 * diagrams. bindActivity must run first because it stores the activity that calculate reads inputs
 * from. calculate validates the inputs, solves for the bend angle, derives the inner and outer
 * heights, chords and arcs, and passes them to the result panel and two drawing routines.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;

public class PipeBendCalculator2 extends DiagramRenderer {

    /**
     * Filled from the inputs on each calculate call and not reset when validation fails, so they
     * may hold values from an earlier run.
     */
    public double pipeDiameter, bendRadius, teeHeight, eccentricity;

    @Override
    public void calculate() {
        clearInputs();

        TextInputEditText[] inputs = {activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4};
        if (!validateInputs(inputs)) return;

        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        teeHeight = readDoubleInput(activity.inputEdit3);
        eccentricity = readDoubleInput(activity.inputEdit4);

        // The bend radius must be at least half the pipe diameter; a diameter of 100 requires a
        // radius of at least 50.
        if (pipeDiameter / 2 > bendRadius) {
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return;
        }

        // The eccentricity may not exceed bend radius plus tee height; with R=150 and H=200,
        // eccentricity 360 is rejected.
        if (eccentricity > bendRadius + teeHeight) {
            ToastUtils.showLong("偏心距不能大于弯曲半径与三通高度之和，或使用《有中节已知偏心距》进行计算");
            return;
        }

        double angle;
        // When eccentricity equals twice the radius, the general formula would divide by zero, so
        // a separate closed form is used.
        if (eccentricity == bendRadius * 2) {
            angle = toDegrees(Math.atan(bendRadius / teeHeight)) * 2;
        } else {
            // teeHeight² + 2 * bendRadius * eccentricity - eccentricity²
            double discriminant = Math.pow(teeHeight, 2) - (eccentricity - bendRadius * 2) * eccentricity;
            if (discriminant < 0) {
                ToastUtils.showLong("要满足三通高度² + 2 * 弯曲半径 * 偏心距 ≥ 偏心距²");
                return;
            }
            // Example: diameter 100, R=150, H=200, eccentricity 100 gives a discriminant of 60000
            // and a denominator of -200, so the candidates are about -131.6° and 25.3°.
            // pickValidAngle chooses between them.
            angle = pickValidAngle(
                    toDegrees(Math.atan((Math.sqrt(discriminant) + teeHeight) / (eccentricity - bendRadius * 2))) * 2,
                    toDegrees(Math.atan((teeHeight - Math.sqrt(discriminant)) / (eccentricity - bendRadius * 2))) * 2
            );
        }

        // A value of -1 is treated as meaning that no usable angle was found.
        if (angle == -1) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
            return;
        }

        // Folds the angle into the range below 45°; for example, 60° gives 30°.
        double b = (angle < 45 ? angle : 90 - angle);

        double vIn = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(b)));
        double vOut = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(b)));

        double half = angle / 2;
        // The chord calculations use half the bend angle, while the arc calculations below use the
        // full angle over 360.
        double chordIn = ArcChordSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(half)), 2);
        double chordOut = OuterChordCalc.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(half)), 2);

        double arcIn = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle, 360);
        double arcOut = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle, 360);

        // Tangent length from the bend to the pipe-end midpoint: with R=150 and an angle of 25.3°,
        // this is 150·tan(12.66°), about 33.7.
        double center = bendRadius * Math.tan(toRadians(half));
        double hTotal = Math.sin(toRadians(angle)) * bendRadius + Math.cos(toRadians(angle)) * teeHeight;

        // A LinkedHashMap keeps the results in insertion order, so the panel lists them in the
        // order they are put.
        LinkedHashMap<String, Double> map = new LinkedHashMap<>();
        map.put("内垂直高度", vIn);
        map.put("外垂直高度", vOut);
        map.put("内弦长", chordIn);
        map.put("外弦长", chordOut);
        map.put("内弧长", arcIn);
        map.put("外弧长", arcOut);
        map.put("垂直管口中点的长度", center);
        showResultPanel(map);

        drawAngleGaugeAlt(angle, vIn, vOut);
        drawTriangleDiagram(angle, arcIn, arcOut, center, eccentricity, hTotal, teeHeight);
    }

    /**
     * Stores the activity for calculate and makes all four input rows, their hints and the header
     * image visible. Each info icon opens a hint screen with its own image and text.
     */
    @Override
    public void bindActivity(final CalculateActivity content) {
        this.activity = content;

        content.headerIcon.setVisibility(View.VISIBLE);
        content.headerIcon.setImageResource(R.drawable.I6);
        content.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(content, R.drawable.I6));

        content.rowLayout1.setVisibility(View.VISIBLE);
        content.subLayout1.setVisibility(View.VISIBLE);
        content.subLayout2.setVisibility(View.VISIBLE);
        content.rowLayout2.setVisibility(View.VISIBLE);
        content.subLayout3.setVisibility(View.VISIBLE);
        content.subLayout4.setVisibility(View.VISIBLE);

        content.inputLayout1.setHint(R.string.m7);
        content.inputLayout2.setHint(R.string.R1);
        content.inputLayout3.setHint(R.string.v9);
        content.inputLayout4.setHint(R.string.vd);

        content.icon1.setOnClickListener(new HintClickListener(content, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        content.icon2.setOnClickListener(new HintClickListener(content, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        content.icon3.setOnClickListener(new HintClickListener(content, R.drawable.o4, ResourceUtils.getString(R.string.v9), R.string.w9));
        content.icon4.setOnClickListener(new HintClickListener(content, R.drawable.p4, ResourceUtils.getString(R.string.vd), R.string.wd));
    }

    public static void onPhotoClick(CalculateActivity activity, View v) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.I6);
    }
}
