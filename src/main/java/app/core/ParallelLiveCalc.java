package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;

/**
 * 平行活口: two elbows of one angle joining two parallel pipes, the second end free to slide
 * along its run, so X runs between the elbows' centres as in 活口偏置 type 1. The other offset
 * models of menu types 6 to 8 extend it and only change the fields and how the angle is found.
 */
public class ParallelLiveCalc extends DiagramRenderer {
    public final int photoRes;
    public double pipeDiameter;
    public double bendRadius;

    public ParallelLiveCalc() {
        this(R.drawable.parallel_live_photo);
    }

    public ParallelLiveCalc(int photoRes) {
        this.photoRes = photoRes;
    }

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3, activity.inputEdit4) || !readDiameterAndRadius()) {
            return;
        }
        double run = readDoubleInput(activity.inputEdit3);
        double offset = readDoubleInput(activity.inputEdit4);
        // As 活口偏置 type 1: the angle of the line between the two elbow centres.
        showOffset(toDegrees(Math.atan(offset / run)), offset, run, new LinkedHashMap<>());
    }

    /** Reads D and R; false, after the sibling's message, when R is under half of D. */
    public boolean readDiameterAndRadius() {
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        return bendRadiusFits(pipeDiameter, bendRadius);
    }

    /**
     * Both elbows of the offset from their angle, the offset and the run between their centres:
     * the gauge, the offset diagram and the results, which start with the given ones.
     */
    public void showOffset(double angle, double offset, double run, LinkedHashMap<String, Double> results) {
        double fold = Math.sin(toRadians(angle < 45 ? angle : 90 - angle));
        double innerArc = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle, 360);
        double outerArc = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle, 360);
        double tangent = Math.tan(toRadians(angle / 2)) * bendRadius;
        double net = Math.sqrt(run * run + offset * offset) - 2 * tangent;
        if (net < 0) {
            ToastUtils.showLongRes(R.string.e3);
            return;
        }
        drawAngleGaugeAlt(angle, AngleSolverA.calculate(pipeDiameter, 2, bendRadius, fold), AngleSolverB.calculate(pipeDiameter, 2, bendRadius, fold));
        // An offset up to 2R can also be made with no middle piece, at this angle.
        if (offset <= bendRadius * 2) {
            drawCrossConnectionDiagram(angle, innerArc, outerArc, tangent, offset, run + 2 * tangent, net, toDegrees(Math.atan(Math.sqrt(offset / (bendRadius * 4 - offset))) * 2));
        } else {
            drawCrossConnectionDiagram(angle, innerArc, outerArc, tangent, offset, run + 2 * tangent, net);
        }
        results.put("弯曲角度", angle);
        results.put("净料", net);
        results.put("错心角", 180D);
        results.put("错心距", pipeDiameter * Math.PI * 180 / 360);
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
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        bindOffsetFields(activity);
    }

    /** Hints of the fields after D and R. */
    public void bindOffsetFields(CalculateActivity activity) {
        activity.inputLayout3.setHint(R.string.Id);
        activity.inputLayout4.setHint(R.string.Hd);
        activity.icon3.setOnClickListener(new HintClickListener(activity, photoRes, "X", "两个弯头弯心沿管道方向的距离。"));
        activity.icon4.setOnClickListener(new HintClickListener(activity, photoRes, "H", "两根平行管道中心线之间的距离。"));
    }

    /** Hints of X, Y and Z in fields 3 to 5, for the offsets across two directions. */
    public void bindRolledFields(CalculateActivity activity, String xMessage) {
        activity.rowLayout3.setVisibility(View.VISIBLE);
        activity.subLayout5.setVisibility(View.VISIBLE);
        activity.subLayout6.setVisibility(View.INVISIBLE);
        activity.inputLayout3.setHint(R.string.Id);
        activity.inputLayout4.setHint(R.string.Jd);
        activity.inputLayout5.setHint(R.string.Md);
        activity.icon3.setOnClickListener(new HintClickListener(activity, photoRes, "X", xMessage));
        activity.icon4.setOnClickListener(new HintClickListener(activity, photoRes, "Y", "两根管道中心线在Y方向上的距离。"));
        activity.icon5.setOnClickListener(new HintClickListener(activity, photoRes, "Z", "两根管道中心线在Z方向上的距离。"));
    }
}
