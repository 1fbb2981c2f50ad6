/*
 * Turns three text inputs (pipe diameter, bend radius and a bend angle in degrees) into bend
 * measurements and drawings. bindActivity must run first: it stores the CalculateActivity that
 * calculate reads its fields from, shows three input rows and sets their hints and help icons.
 * calculate validates the inputs and parses them into the public fields. It rejects a radius below
 * half the diameter, then derives nine values through the solver classes and trigonometry and
 * passes them to the two inherited drawing methods.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Computes bend results from three inputs: pipe diameter, bend radius and a bend angle in degrees.
 */
public class BendCalculator extends DiagramRenderer {

    /**
     * Overwritten by every calculate call whose inputs pass validation, even when the radius check
     * then fails.
     */
    public double pipeDiameter;
    public double bendRadius;
    public double bendAngle;

    @Override
    public void calculate() {
        clearInputs();
        TextInputEditText[] inputs = {
            activity.inputEdit1,
            activity.inputEdit2,
            activity.inputEdit3
        };
        // When validation fails nothing further happens here, and the fields keep their earlier
        // values.
        if (validateInputs(inputs)) {
            pipeDiameter = readDoubleInput(activity.inputEdit1);
            bendRadius = readDoubleInput(activity.inputEdit2);
            bendAngle = readDoubleInput(activity.inputEdit3);
            // 半径条件校验：弯曲半径 / 2 <= 管道半径
            if ((pipeDiameter / 2) <= bendRadius) {
                // Angles below 45 are kept and others are mirrored to 90 − angle: 30 stays 30, 60
                // becomes 30, 45 stays 45, and 120 gives −30, whose sine is negative.
                double bendAngleCalc = (bendAngle < 45) ? bendAngle : (90 - bendAngle);
                double v1 = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngleCalc)));
                double bendAngleCalc1 = (bendAngle < 45) ? bendAngle : (90 - bendAngle);
                double v2 = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngleCalc1)));
                double v3 = ArcChordSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngle / 2)), 2);
                double v4 = OuterChordCalc.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngle / 2)), 2);
                // The full-circle value from AngleSolverA is scaled by the angle's share of 360,
                // so 90 degrees takes a quarter of it.
                double v5 = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2) * bendAngle / 360;
                double v6 = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, bendAngle, 360);
                // With 90 degrees and bendRadius 5, this is tan 45 × 5 = 5.
                double v7 = Math.tan(toRadians(bendAngle / 2)) * bendRadius;
                // With 90 degrees and bendRadius 5, this is 5 + 5 − 0 = 10.
                double v8 = Math.sin(toRadians(bendAngle)) * bendRadius + bendRadius - Math.cos(toRadians(bendAngle)) * bendRadius;
                // With 90 degrees and bendRadius 5, this is 0 + 5 = 5.
                double v9 = Math.cos(toRadians(bendAngle)) * bendRadius + Math.sin(toRadians(bendAngle)) * bendRadius;
                // Only v1 to v7 get labelled, formatted entries; v8 and v9 reach only the triangle
                // diagram.
                Map<String, String> map = new HashMap<>();
                map.put("内垂直高度", activity.precisionFormat.format(v1));
                map.put("外垂直高度", activity.precisionFormat.format(v2));
                map.put("内弦长", activity.precisionFormat.format(v3));
                map.put("外弦长", activity.precisionFormat.format(v4));
                map.put("内弧长", activity.precisionFormat.format(v5));
                map.put("外弧长", activity.precisionFormat.format(v6));
                map.put("垂直管口中点的长度", activity.precisionFormat.format(v7));
                // 角度刻度
                this.drawAngleGaugeAlt(bendAngle, v1, v2);
                // 示意图显示
                this.drawTriangleDiagram(bendAngle, v5, v6, v7, v8, v9, bendRadius);
            } else {
                ToastUtils.showLong("弯曲半径不能小于管道半径");
            }
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;

        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.P4);
        activity.headerIcon.setOnClickListener(v -> onPhotoClick(activity, v));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, still reserves the fourth slot's space in the layout.
        activity.subLayout4.setVisibility(View.INVISIBLE);

        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.N);

        // Each help icon gets its own listener with an image, a title that is resolved from
        // resources at bind time, and a text resource id.
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.q2, ResourceUtils.getString(R.string.N), R.string.O));
    }

    public static void onPhotoClick(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.P4);
    }
}
