/*
 * Reads pipe diameter, bend radius and offset height from three inputs, computes the geometry of a
 * two-bend offset built from 45-degree segments, and draws the results. calculate() needs
 * bindActivity() to have stored the activity first, because it reads the input fields, the number
 * format and the drawing target through it. The solver helpers supply the heights, chords and arc
 * lengths. The cut lengths and the optional return angle are computed inline. Both drawing calls
 * take the same values and differ only in whether a return angle is passed.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

public class BendCalculator2 extends DiagramRenderer {
    public double pipeDiameter;
    public double bendRadius;
    public double offsetHeight;

    /**
     * 根据输入计算并绘制结果
     */
    @Override
    public void calculate() {
        clearInputs();
        // The three fields are parsed only after all of them pass validation; on failure nothing
        // is read or drawn.
        if (!validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3})) return;

        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        // 输入框偏移量
        offsetHeight = readDoubleInput(activity.inputEdit3);

        // Rejects a bend whose radius is smaller than half the pipe diameter, while equality
        // passes. Example: diameter 100 with bend radius 40 gives 50 > 40, so a toast is shown and
        // the method returns.
        if ((pipeDiameter / 2) > bendRadius) {
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return;
        }

        // 计算传入值
        double bendAngle = 45;  // 每段弧度角
        // Total turn of the offset; it is only used halved, so the angle gauge receives 45.
        double angle = 90;      // 总角度角


        // 计算高度A
        double heightA = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngle)));
        // 计算高度B
        double heightB = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngle)));
        // 计算A弦长
        double arcLengthA = ArcChordSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngle / 2)), 2);
        // 计算B弦长
        double arcLengthB = OuterChordCalc.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngle / 2)), 2);
        // 计算内侧弧线长
        double lineA = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, bendAngle, 360);
        // 计算外侧弧线长
        double lineB = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, bendAngle, 360);

        // 计算管口弦长
        double pipeArcLength = bendRadius * Math.tan(toRadians(bendAngle / 2));

        // 计算下料线长
        double realLengthS = (offsetHeight / Math.sin(toRadians(45)) - pipeArcLength * 2);
        // Above this, realLengthS is offsetHeight/sin45 minus two chords. Here the cos45
        // projection of that run equals offsetHeight, plus two chords. Example with offset 200 and
        // bend radius 100: chord = 100·tan22.5° ≈ 41.42, so S ≈ 282.84 − 82.84 = 200.00 and SA ≈
        // 282.84.
        double realLengthSA = Math.cos(toRadians(45)) * (offsetHeight / Math.sin(toRadians(45))) + pipeArcLength * 2;

        // -1 means no return angle. It stays -1 whenever offsetHeight exceeds twice the radius,
        // which selects the shorter drawing call.
        double returnLineCharScr = -1;
        // Return angle is 2·atan(√(h / (4R − h))). Example: R = 100 and h = 200 give a = 200, b =
        // 1 and atan 1 = 45°, so 90°; h = 100 gives b = 1/3 and 60°. For h up to 2R, b stays at
        // most 1, so the angle stays within 0 to 90.
        if (bendRadius * 2 >= offsetHeight) {
            double a = bendRadius * 4 - offsetHeight;
            double b = offsetHeight / a;
            double angle2 = Math.atan(Math.sqrt(b));
            returnLineCharScr = toDegrees(angle2 * 2);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("内垂直高度", activity.precisionFormat.format(heightA));
        map.put("外垂直高度", activity.precisionFormat.format(heightB));
        map.put("内弦长", activity.precisionFormat.format(arcLengthA));
        map.put("外弦长", activity.precisionFormat.format(arcLengthB));
        map.put("内弧长", activity.precisionFormat.format(lineA));
        map.put("外弧长", activity.precisionFormat.format(lineB));
        map.put("垂直管口中点的长度", activity.precisionFormat.format(pipeArcLength));
        //画表
        drawAngleGaugeAlt(angle / 2, heightA, heightB);
        // A NaN from a negative offset fails both bounds, so it takes the seven-argument call just
        // as the -1 case does.
        if (returnLineCharScr >= 0 && returnLineCharScr <= 90) {
            drawCrossConnectionDiagram(bendAngle, lineA, lineB, pipeArcLength, offsetHeight, realLengthSA, realLengthS, returnLineCharScr);
        } else {
            drawCrossConnectionDiagram(bendAngle, lineA, lineB, pipeArcLength, offsetHeight, realLengthSA, realLengthS);
        }
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.y5);
        activity.headerIcon.setOnClickListener(v -> onImageClick(activity, v));
        // 获取布局容器并设置可见性
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);

        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        // INVISIBLE hides the fourth sub-layout but keeps its space in the layout, unlike GONE.
        activity.subLayout4.setVisibility(View.INVISIBLE);
        // 设置输入框的提示文本
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.vd);

        // 为每个输入框的提示图标添加点击事件监听器
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.W3, ResourceUtils.getString(R.string.vd), R.string.wd));
    }

    /**
     * The view argument is unused; this opens PhotoActivity with the same drawable shown in the
     * header icon.
     */
    private static void onImageClick(CalculateActivity activity, View v) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.y5);
    }
}
