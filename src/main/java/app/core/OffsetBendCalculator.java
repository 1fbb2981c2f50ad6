/*
 * Works a bend backwards from an offset. It reads pipe diameter, bend radius and offset, solves
 * the bend angle from the radius and offset, then derives the same kinds of measurements as
 * BendCalculator and draws them with the inherited gauge and triangle methods. bindActivity must
 * run first to store the CalculateActivity that calculate reads. Each rejection shows a toast and
 * stops before drawing: radius below half the diameter, offset above twice the radius, a negative
 * root term, or no valid angle. The fields already hold the new inputs by then.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

public class OffsetBendCalculator extends DiagramRenderer {

    public double pipeDiameter;
    public double bendRadius;
    public double offset;

    @Override
    public void calculate() {
        clearInputs();
        TextInputEditText[] inputs = {
            activity.inputEdit1,
            activity.inputEdit2,
            activity.inputEdit3
        };
        if (validateInputs(inputs)) {
            pipeDiameter = readDoubleInput(activity.inputEdit1);
            bendRadius = readDoubleInput(activity.inputEdit2);
            offset = readDoubleInput(activity.inputEdit3);
            // 半径条件校验：弯曲半径 / 2 <= 管道半径
            if ((pipeDiameter / 2) <= bendRadius) {
                // This check runs before solving, so from here on offset − 2·bendRadius is zero or
                // negative.
                if (offset > (bendRadius * 2)) {
                    // With bendRadius 5, any offset above 10 is rejected; exactly 10 continues to
                    // the fixed 90-degree case.
                    ToastUtils.showLong("偏心距不能大于弯曲半径的2倍");
                    return;
                }
                double arcAngle;
                // Exactly 2·bendRadius would make both atan denominators zero, so this case is
                // fixed at 90 degrees.
                if (offset == (bendRadius * 2)) {
                    arcAngle = 90.0d;
                } else {
                    // Expands to bendRadius² + 2·bendRadius·offset − offset². For 0 ≤ offset <
                    // 2·bendRadius it is at least bendRadius², so only a negative offset can drive
                    // it below zero.
                    double math = Math.pow(bendRadius, 2) - ((offset - (bendRadius * 2)) * offset);
                    // With bendRadius 5 and offset −3 this is 25 − 39 = −14, so the toast shows
                    // and nothing is drawn.
                    if (math < 0.0d) {
                        ToastUtils.showLong("要满足弯曲半径² + 2 * 弯曲半径 * 偏心距 ≥ 偏心距²");
                        return;
                    }
                    // Example with bendRadius 5 and offset 4: math is 49, this gives atan(12 / −6)
                    // ≈ −63.43 and the next line gives 2·atan(−2 / −6) ≈ 36.87. The first value is
                    // doubled before pickValidAngle.
                    double degrees = toDegrees(Math.atan((Math.sqrt(math) + bendRadius) / (offset - (bendRadius * 2))));
                    double degrees2 = toDegrees(Math.atan((bendRadius - Math.sqrt(math)) / (offset - (bendRadius * 2)))) * 2.0d;
                    // For bendRadius 5 and offset 4, pickValidAngle receives −126.87 and 36.87. A
                    // result of −1 is treated as no usable angle just below.
                    arcAngle = pickValidAngle(degrees * 2.0d, degrees2);
                }
                if (arcAngle == -1.0d) {
                    ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
                    return;
                }
                // Same folding as in BendCalculator: the 90-degree case gives 0, and the 36.87
                // example stays 36.87. The expression is repeated for v2.
                double bendAngleCalc = (arcAngle < 45) ? arcAngle : (90 - arcAngle);
                double v1 = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngleCalc)));
                double bendAngleCalc1 = (arcAngle < 45) ? arcAngle : (90 - arcAngle);
                double v2 = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngleCalc1)));
                double v3 = ArcChordSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(arcAngle / 2)), 2);
                double v4 = OuterChordCalc.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(arcAngle / 2)), 2);
                // Unlike BendCalculator, which scales AngleSolverA here, this inner arc uses
                // InnerArcCalc with the same arguments as the outer arc.
                double v5 = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, arcAngle, 360);
                double v6 = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, arcAngle, 360);
                // For 90 degrees and bendRadius 5 this is 5; for 36.87 degrees it is about 0.333 ×
                // 5 ≈ 1.67.
                double v7 = Math.tan(toRadians(arcAngle / 2)) * bendRadius;
                // For 36.87 degrees and bendRadius 5 this is 0.8 × 5 + 0.6 × 5 = 7; for 90 degrees
                // it is 0 + 5 = 5.
                double v8 = Math.cos(toRadians(arcAngle)) * bendRadius + Math.sin(toRadians(arcAngle)) * bendRadius;
                // Only v1 to v7 get formatted entries; v8 goes to the diagram alone.
                Map<String, String> map = new HashMap<>();
                map.put("内垂直高度", activity.precisionFormat.format(v1));
                map.put("外垂直高度", activity.precisionFormat.format(v2));
                map.put("内弦长", activity.precisionFormat.format(v3));
                map.put("外弦长", activity.precisionFormat.format(v4));
                map.put("内弧长", activity.precisionFormat.format(v5));
                map.put("外弧长", activity.precisionFormat.format(v6));
                map.put("垂直管口中点的长度", activity.precisionFormat.format(v7));

                // 角度刻度
                this.drawAngleGaugeAlt(arcAngle, v1, v2);
                // 示意图显示
                this.drawTriangleDiagram(arcAngle, v5, v6, v7, offset, v8, bendRadius);
            } else {
                ToastUtils.showLong("弯曲半径不能小于管道半径");
            }
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;

        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.c5);
        activity.headerIcon.setOnClickListener(v -> onPhotoClick(activity, v));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.INVISIBLE);

        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        // Only the third hint and its help icon differ from BendCalculator, apart from the header
        // drawable.
        activity.inputLayout3.setHint(R.string.vd);

        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.v2, ResourceUtils.getString(R.string.vd), R.string.wd));
    }

    public static void onPhotoClick(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.c5);
    }
}
