/*
 * Computes a single bend from diameter, bend radius, tangent length and bend angle. calculate
 * rejects a radius below half the diameter, then derives inner and outer heights, chords and arc
 * lengths, tan(angle / 2) · R, and the x1 and x2 offsets. It passes these to the angle gauge and
 * the triangle diagram. bindActivity stores the activity and sets up the four inputs that
 * calculate validates and reads.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

/**
 * 弯管计算参数
 *
 */
public class TwoBendCalculator extends DiagramRenderer {

    //管道直径
    public double pipeDiameter;
    //弯曲半径
    public double bendRadius;
    //切线长度
    public double tangentLength;
    //弯曲角度
    public double bendAngle;

    @Override
    public void calculate() {
        //清理输入框
        clearInputs();
        if (validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4})) {
            //管道直径
            pipeDiameter = readDoubleInput(activity.inputEdit1);
            //弯曲半径
            bendRadius = readDoubleInput(activity.inputEdit2);
            //切线长度
            tangentLength = readDoubleInput(activity.inputEdit3);
            //弯曲角度
            bendAngle = readDoubleInput(activity.inputEdit4);

            //检查弯曲半径
            if (pipeDiameter / 2 > bendRadius) {
                // A radius equal to half the diameter passes; only a strictly smaller one is
                // refused, such as D = 100 with R = 49.
                ToastUtils.showLong("弯曲半径不能小于管道半径");
                return;
            }

            //内垂直高度
            double avg1 = bendAngle < 45 ? bendAngle : 90 - bendAngle;
            // Angles of 45° or more are folded to 90 minus the angle before the sine, so 60° and
            // 30° give the same heights; the chords and arcs below use the unfolded angle.
            double res1 = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(avg1)));
            //外垂直高度
            double avg2 = bendAngle < 45 ? bendAngle : 90 - bendAngle;
            double res2 = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(avg2)));
            //内弦长
            double res3 = ArcChordSolverA.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngle / 2)), 2);
            //外弦长
            double res4 = OuterChordCalc.calculate(pipeDiameter, 2, bendRadius, Math.sin(toRadians(bendAngle / 2)), 2);
            //内弧长
            double res5 = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI) * bendAngle / 360;
            //外弧长
            double res6 = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, bendAngle, 360);
            //垂直管口中点的长度
            double res7 = Math.tan(toRadians(bendAngle / 2)) * bendRadius;

            // x1 = sin θ · T + R − cos θ · R and x2 = cos θ · T + sin θ · R. With θ = 90°, T = 100
            // and R = 150 they give 250 and 150; with θ = 0 they reduce to 0 and T.
            double x1 = Math.sin(toRadians(bendAngle)) * tangentLength + bendRadius - Math.cos(toRadians(bendAngle)) * bendRadius;
            double x2 = Math.cos(toRadians(bendAngle)) * tangentLength + Math.sin(toRadians(bendAngle)) * bendRadius;

            HashMap<String, String> map = new HashMap<>();
            map.put("内垂直高度", activity.precisionFormat.format(res1));
            map.put("外垂直高度", activity.precisionFormat.format(res2));
            map.put("内弦长", activity.precisionFormat.format(res3));
            map.put("外弦长", activity.precisionFormat.format(res4));
            map.put("内弧长", activity.precisionFormat.format(res5));
            map.put("外弧长", activity.precisionFormat.format(res6));
            map.put("垂直管口中点的长度", activity.precisionFormat.format(res7));

            // The gauge receives the two heights. The triangle diagram receives the arcs, the
            // tan(θ / 2) · R length (150 for a 90° bend with R = 150), both offsets and the
            // tangent length.
            drawAngleGaugeAlt(bendAngle, res1, res2);
            drawTriangleDiagram(bendAngle, res5, res6, res7, x1, x2, tangentLength);
        }
    }


    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.U4);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.U4));

        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);

        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.x1);
        activity.inputLayout4.setHint(R.string.N);

        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.O3, ResourceUtils.getString(R.string.x1), R.string.y1));
        // Each icon opens a hint with its own image plus the field's title and description
        // strings.
        activity.icon4.setOnClickListener(new HintClickListener(activity, R.drawable.q2, ResourceUtils.getString(R.string.N), R.string.O));
    }

    /**
     * Opens the same image as the header listener; the view argument is not used.
     */
    public static void onPhotoClick(CalculateActivity activity, View v) {
        PhotoActivity.startByUrlIndex(activity, R.drawable.U4);
    }
}
