package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Four-input variant of the bend calculator. It has no offset length and draws the rotated
 * diagram.
 */
public class ElbowBendSimpleCalc extends DiagramRenderer {

    public double pipeDiameter;
    public double bendRadius;
    public double angle;
    public double height;

    @Override
    public void calculate() {
        clearInputs();

        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4})) return;

        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        angle = readDoubleInput(activity.inputEdit3);
        height = readDoubleInput(activity.inputEdit4);

        // Same radius check as the full calculator: the input is rejected when half the pipe
        // diameter exceeds the bend radius.
        if (pipeDiameter / 2 > bendRadius) {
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

        // q stays 0 when the angle is 90°.
        double q = 0, p = 0;
        // At 90° the cosine below is effectively zero. Dividing by it would blow up, so p is set
        // directly to twice the bend radius.
        if (angle == 90) {
            p = 0 + bendRadius * 2;
        } else {
            // For example, height 100, hVal 10 and angle 60° give bVar = 80 / 0.5 = 160, q = 140
            // and p ≈ 138.6.
            double bVar = (height - hVal * 2) / Math.cos(toRadians(angle));
            q = bVar - hVal * 2;
            p = Math.sin(toRadians(angle)) * bVar;
        }

        // n = (2·bendRadius)² − height². Its square root is taken below, so it must be positive.
        double n = 4 * Math.pow(bendRadius, 2) - Math.pow(height, 2);
        // -1 marks that no angle solution exists
        double cDegree = -1;
        // A solution is sought only when twice the bend radius reaches the height. When they are
        // equal, n is zero and the inner check skips the solve.
        if (bendRadius * 2 >= height) {
            if (n > 0) {
                // The half-angle tangent is (2·bendRadius − √n) / height. The result is doubled to
                // get a full angle.
                double cRad1 = Math.atan(((bendRadius * 2) - Math.sqrt(n)) / height) * 2;
                double cRad2 = Math.atan(((bendRadius * 2) - Math.sqrt(n)) / height) * 2;
                double d1 = toDegrees(cRad1);
                double d2 = toDegrees(cRad2);
                cDegree = pickValidAngle(d1, d2);
            }
        }

        Map<String, Double> resultMap = new LinkedHashMap<>();
        resultMap.put("内垂直高度", aVal);
        resultMap.put("外垂直高度", bVal);
        resultMap.put("内弦长", cVal);
        resultMap.put("外弦长", dVal);
        resultMap.put("内弧长", gVal);
        resultMap.put("外弧长", fVal);
        resultMap.put("垂直管口中点的长度", hVal);
        showResultPanel(resultMap);

        drawAngleGaugeAlt(angle, aVal, bVal);

        // cDegree is passed on only when it lies within 0–90. Otherwise the overload without it is
        // used.
        if (cDegree >= 0 && cDegree <= 90) {
            drawCrossConnectionDiagram(angle, gVal, fVal, hVal, p, height, q, cDegree);
        } else {
            drawCrossConnectionDiagram(angle, gVal, fVal, hVal, p, height, q);
        }


    }

    /**
     * Shows six input rows. Rows J, Q and R are not touched here.
     */
    @Override
    public void bindActivity(CalculateActivity a) {
        this.activity = a;

        //图片显示
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.x5);
        activity.headerIcon.setOnClickListener(v -> {
            PhotoActivity.startByUrlIndex(a, R.drawable.x5);
        });

        // 输入框显示
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);

        // 设置hint
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.N);
        activity.inputLayout4.setHint(R.string.a3);

        // 设置提示点击事件
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.q2, ResourceUtils.getString(R.string.N), R.string.O));
        activity.icon4.setOnClickListener(new HintClickListener(activity, R.drawable.V3, ResourceUtils.getString(R.string.a3), R.string.b3));
    }

    /**
     * Opens the same image as the title icon.
     */
    public static void openPhoto(CalculateActivity a, View v) {
        PhotoActivity.startByUrlIndex(a, R.drawable.x5);
    }
}
