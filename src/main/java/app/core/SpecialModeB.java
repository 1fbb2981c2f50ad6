/*
 * Solves a 90° corner for its two elbow angles and its middle piece, then draws them. calculate
 * reads the diameter and bend radius, asks firstAngle for θ, and passes install and offset through
 * toCentre to get the legs to the elbow centres. It then draws the gauges, the model diagram and
 * the result panel. SpecialModeA overrides firstAngle and toCentre to measure to the cut faces
 * instead; diagramMode and photoRes pick the drawing and the header photo.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;

/**
 * 活口90度转角计算: a 90° corner cut by two elbows of θ and 90° − θ and a middle piece. The
 * install distance runs back along the first pipe from the corner, the offset along the second
 * pipe; here both end at the elbows' centres, as in 活口偏置, so the angle follows directly.
 */
public class SpecialModeB extends DiagramRenderer {
    /**
     * Passed to drawModelDiagram; when it is 1, the hints say the distances end at the pipe ends
     * rather than at the elbow centres.
     */
    public final int diagramMode;
    public final int photoRes;
    public double pipeDiameter;
    public double bendRadius;

    public SpecialModeB() {
        this(2, R.drawable.corner_live_photo);
    }

    public SpecialModeB(int diagramMode, int photoRes) {
        this.diagramMode = diagramMode;
        this.photoRes = photoRes;
    }

    /** The first elbow's angle in degrees, or NaN when the corner has none. */
    public double firstAngle(double install, double offset) {
        // Both legs end at the elbow centres, so the middle piece's slope is offset over install;
        // for example, install 1000 and offset 1000 give 45°.
        return toDegrees(Math.atan(offset / install));
    }

    /** How far an elbow's centre lies from the corner, given the distance measured to it. */
    public double toCentre(double distance, double tangent) {
        // Centres are measured directly here, so the tangent is not used.
        return distance;
    }

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4)) {
            return;
        }
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        if (!bendRadiusFits(pipeDiameter, bendRadius)) {
            return;
        }
        double install = readDoubleInput(activity.inputEdit3);
        double offset = readDoubleInput(activity.inputEdit4);
        double first = pickValidAngle(firstAngle(install, offset), -1);
        double second = 90 - first;
        double firstTangent = Math.tan(toRadians(first / 2)) * bendRadius;
        double secondTangent = Math.tan(toRadians(second / 2)) * bendRadius;
        // The elbow centres lie on the two legs, so the distance between them is the hypotenuse,
        // and the middle piece is what is left after each elbow's tangent R·tan(angle/2). Example:
        // install = offset = 1000 and R = 100 give θ = 45°, tangents of 41.4 each, a hypotenuse of
        // 1414.2 and a middle piece of 1331.4.
        double middle = Math.hypot(toCentre(install, firstTangent), toCentre(offset, secondTangent)) - firstTangent - secondTangent;
        // A negative first angle or a negative middle piece means the corner can't be built; the
        // toast returns before anything is drawn.
        if (first < 0 || middle < 0) {
            ToastUtils.showLongRes(R.string.e3);
            return;
        }
        // Folds the angle to at most 45° before its sine goes to the angle solvers, so 60° and 30°
        // give the same value.
        double fold = Math.sin(toRadians(first < 45 ? first : 90 - first));
        drawAngleGaugeAlt(first, AngleSolverA.calculate(pipeDiameter, 2, bendRadius, fold), AngleSolverB.calculate(pipeDiameter, 2, bendRadius, fold));
        drawModelDiagram(diagramMode, offset, install, middle,
                InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, first, 360), ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, first, 360), firstTangent,
                InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, second, 360), ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, second, 360), secondTangent);
        LinkedHashMap<String, Double> results = new LinkedHashMap<>();
        results.put("第一弯角度", first);
        results.put("第二弯角度", second);
        results.put(ResourceUtils.getString(R.string.I2), middle);
        showResultPanel(results);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(photoRes);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, photoRes));
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        activity.subLayout4.setVisibility(View.VISIBLE);
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(R.string.a3);
        activity.inputLayout4.setHint(R.string.vd);
        // Sets whether the hint text for the install and offset fields says they end at the pipe
        // end or at the elbow centre.
        String end = diagramMode == 1 ? "管口" : "弯头弯心";
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, photoRes, ResourceUtils.getString(R.string.a3), "转角点沿第一根管道到" + end + "的距离。"));
        activity.icon4.setOnClickListener(new HintClickListener(activity, photoRes, ResourceUtils.getString(R.string.vd), "转角点沿第二根管道到" + end + "的距离。"));
    }
}
