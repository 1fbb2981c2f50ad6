package app.core;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.bean.SaddleBean;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * Cutting a piece of a given angle off a large elbow: the arc length to mark at each division
 * round the pipe, measured along the elbow from its end.
 */
public class BigElbowCutCalc extends EccentricSaddleCalc {

    public double pipeDiameter;
    public double bendRadius;
    public double cutAngle;

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) return;
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        cutAngle = readDoubleInput(activity.inputEdit3);
        segmentCount = Integer.parseInt(activity.spinner1.getSelectedItem());
        if (!bendRadiusFits(pipeDiameter, bendRadius)) {
            return;
        }
        // The line at φ round the pipe (0 on the inside of the bend) lies R − D/2·cosφ from the
        // bend's centre, so the angle θ spans (R − D/2·cosφ)·θ·π/180 along it: the inner arc at
        // 0°, the outer arc at 180°.
        double innerArc = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, cutAngle, 360);
        SaddleBean bean = develop("切割示意图", "切割弧长", "外弧长", Math.PI * pipeDiameter, segmentCount,
                phi -> (bendRadius - pipeDiameter / 2 * Math.cos(toRadians(phi))) * toRadians(cutAngle));
        bean.getResult().put("内弧长", innerArc);
        showBeans(bean);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        bindCutControls(activity, R.drawable.big_elbow_cut_photo, false, 3);
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.N);
        HintBinder.bind(activity, null, R.string.m7, R.string.n7, activity.icon1);
        HintBinder.bind(activity, null, R.string.R1, R.string.S1, activity.icon2);
        HintBinder.bind(activity, null, R.string.N, R.string.O, activity.icon3);
    }
}
