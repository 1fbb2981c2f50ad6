package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Calculator for a bend with an offset leg. It reads five inputs and draws the extended diagram.
 * Every call recomputes everything from the input fields.
 */
public class ElbowBendFullCalc extends DiagramRenderer {

    public double bendRadius;
    public double pipeRadius;
    public double angle;
    public double offsetLength;
    public double height;

    @Override
    public void resetDiagram() {
        clearInputs();

        // If any of the five fields fails validation, nothing is parsed and the fields keep their
        // previous values.
        if (!validateInputs(new TextInputEditText[]{activity.inputA, activity.inputB, activity.inputC, activity.inputD, activity.inputE})) return;

        bendRadius = readDoubleInput(activity.inputA);
        pipeRadius = readDoubleInput(activity.inputB);
        angle = readDoubleInput(activity.inputC);
        offsetLength = readDoubleInput(activity.inputD);
        height = readDoubleInput(activity.inputE);

        // Rejects the input when half the bend radius is larger than the pipe radius. For example,
        // 10 and 4 stop here, while 10 and 5 pass.
        if (bendRadius / 2 > pipeRadius) {
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return;
        }

        // 内垂直高
        double aVal = AngleSolverA.calculate(bendRadius, 2, pipeRadius, Math.sin(toRadians(angle < 45 ? angle : 90 - angle)));
        // 外垂直高
        double bVal = AngleSolverB.calculate(bendRadius, 2, pipeRadius, Math.sin(toRadians(angle < 45 ? angle : 90 - angle)));
        // 内弦长
        double cVal = ArcChordSolverA.calculate(bendRadius, 2, pipeRadius, Math.sin(toRadians(angle / 2)), 2);
        // 外弦长
        double dVal = OuterChordCalc.calculate(bendRadius, 2, pipeRadius, Math.sin(toRadians(angle / 2)), 2);
        // 内弧长
        double gVal = AngleSolverA.calculate(bendRadius, 2, pipeRadius, Math.PI * 2) * angle / 360;
        // 外弧长
        double fVal = ArcLengthCalc.calculate(bendRadius, 2, pipeRadius, Math.PI * 2, angle, 360);
        // 垂直管口中点的长度
        double hVal = Math.tan(toRadians(angle / 2)) * pipeRadius;

        // b is the leg along the angle, height / sin(angle). Height 100 at 30° gives b = 200.
        double b = height / Math.sin(toRadians(angle));
        // q is what is left of b after subtracting hVal and the offset length.
        double q = b - hVal - offsetLength;
        double p = Math.cos(toRadians(angle)) * b + hVal;
        double n = Math.pow(offsetLength, 2) - Math.pow(height, 2);
        // o = offset² − height² + 2·pipeRadius·height. Its square root is taken below, so it must
        // be positive.
        double o = n + 2 * pipeRadius * height;

        // -1 marks that no angle solution exists
        double cDegree = -1;
        // A solution is sought only when the offset plus the pipe radius reaches the height and o
        // is positive. Otherwise cDegree stays -1.
        if (offsetLength + pipeRadius >= height && o > 0) {
            // When the height is exactly twice the pipe radius, the denominator height −
            // 2·pipeRadius below is zero, so this closed form is used instead. Only an exact
            // double match takes this branch.
            if (height == pipeRadius * 2) {
                cDegree = toDegrees(Math.atan(pipeRadius / offsetLength) * 2);
            } else {
                // The two tangent roots give half-angles. Each is doubled to get a full angle.
                double cRad1 = Math.atan((Math.sqrt(o) + offsetLength) / (height - pipeRadius * 2)) * 2;
                double cRad2 = Math.atan((offsetLength - Math.sqrt(o)) / (height - pipeRadius * 2)) * 2;
                double d1 = toDegrees(cRad1);
                double d2 = toDegrees(cRad2);
                cDegree = pickValidAngle(d1, d2);
            }
        }


        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("内垂直高度", activity.decimalFormat.format(aVal));
        resultMap.put("外垂直高度", activity.decimalFormat.format(bVal));
        resultMap.put("内弦长", activity.decimalFormat.format(cVal));
        resultMap.put("外弦长", activity.decimalFormat.format(dVal));
        resultMap.put("内弧长", activity.decimalFormat.format(gVal));
        resultMap.put("外弧长", activity.decimalFormat.format(fVal));
        resultMap.put("垂直管口中点的长度", activity.decimalFormat.format(hVal));


        // The gauge is drawn whether or not an angle solution was found.
        drawAngleGaugeAlt(angle, aVal, bVal);

        // cDegree is passed on only when it lies within 0–90. A value of -1 or a larger angle uses
        // the overload without it.
        if (cDegree >= 0 && cDegree <= 90) {
            drawExtendedDiagram(angle, gVal, fVal, hVal, height, p, offsetLength, q, cDegree);
        } else {
            drawExtendedDiagram(angle, gVal, fVal, hVal, height, p, offsetLength, q);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;

        //图片显示
        activity.titleIcon.setVisibility(View.VISIBLE);
        activity.titleIcon.setImageResource(R.drawable.V4);
        activity.titleIcon.setOnClickListener(v -> {
            PhotoActivity.startByUrlIndex(activity, R.drawable.V4);
        });

        // 输入框显示
        activity.rowH.setVisibility(View.VISIBLE);
        activity.rowI.setVisibility(View.VISIBLE);
        activity.rowJ.setVisibility(View.VISIBLE);
        activity.rowM.setVisibility(View.VISIBLE);
        activity.rowN.setVisibility(View.VISIBLE);
        activity.rowO.setVisibility(View.VISIBLE);
        activity.rowP.setVisibility(View.VISIBLE);
        activity.rowQ.setVisibility(View.VISIBLE);
        // INVISIBLE hides row R but keeps its space in the layout, unlike GONE.
        activity.rowR.setVisibility(View.INVISIBLE);

        // 设置hint
        activity.layoutA.setHint(R.string.m7);
        activity.layoutB.setHint(R.string.R1);
        activity.layoutC.setHint(R.string.N);
        activity.layoutD.setHint(R.string.x1);
        activity.layoutE.setHint(R.string.vd);

        // 设置提示点击事件
        activity.infoButtonA.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.infoButtonB.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.infoButtonC.setOnClickListener(new HintClickListener(activity, R.drawable.q2, ResourceUtils.getString(R.string.N), R.string.O));
        activity.infoButtonD.setOnClickListener(new HintClickListener(activity, R.drawable.O3, ResourceUtils.getString(R.string.x1), R.string.y1));
        activity.infoButtonE.setOnClickListener(new HintClickListener(activity, R.drawable.v2, ResourceUtils.getString(R.string.vd), R.string.wd));
    }

    /**
     * Opens the same image as the title icon.
     */
    public static void openPhoto(CalculateActivity activity, View view) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.V4);
    }

}
