/*
 * Works out a single elbow: calculate reads the pipe diameter and bend radius, turns the third
 * field into degrees through angleFrom, then derives heights, chords, arcs and the tangent length
 * and draws them on the gauge and plate diagrams. Subclasses pass their own photo, hint and icon
 * resources through the four-argument constructor and override angleFrom to convert an arc, chord,
 * offset or height into an angle. bindActivity shows the header photo and the three fields those
 * resources describe.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

/**
 * Single elbow from its pipe diameter, bend radius and angle: inner and outer heights, chords and
 * arcs, drawn on the gauge and plate diagrams. The other single-elbow models only derive the angle
 * from another third field.
 */
public class KnownAngleBendCalc extends DiagramRenderer {

    public final int photoRes;
    public final int fieldRes;
    public final int fieldHintRes;
    public final int fieldIconRes;
    /**
     * Both are stored by calculate before angleFrom runs, because the subclass conversions read
     * them.
     */
    public double pipeDiameter;
    public double bendRadius;

    /**
     * The third field here takes the angle itself, which the base angleFrom passes through
     * unchanged.
     */
    public KnownAngleBendCalc() {
        this(R.drawable.known_angle_photo, R.string.N, R.string.O, R.drawable.q2);
    }

    public KnownAngleBendCalc(int photoRes, int fieldRes, int fieldHintRes, int fieldIconRes) {
        this.photoRes = photoRes;
        this.fieldRes = fieldRes;
        this.fieldHintRes = fieldHintRes;
        this.fieldIconRes = fieldIconRes;
    }

    /**
     * The bend angle in degrees from the third field, which here is the angle itself.
     */
    public double angleFrom(double value) {
        return value;
    }

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) {
            return;
        }
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        bendRadius = readDoubleInput(activity.inputEdit2);
        if (!bendRadiusFits(pipeDiameter, bendRadius)) {
            return;
        }
        // An angle outside 0..90, or none (NaN), ends in the e3 message.
        double degrees = pickValidAngle(angleFrom(readDoubleInput(activity.inputEdit3)), -1);
        if (degrees < 0) {
            ToastUtils.showLongRes(R.string.e3);
            return;
        }
        // The heights fold the angle into 0..45, as the sibling models do.
        double fold = Math.sin(toRadians(degrees < 45 ? degrees : 90 - degrees));
        double innerHeight = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, fold);
        double outerHeight = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, fold);
        // Both chord formulas take sin(θ/2); for example, 90° gives sin 45° ≈ 0.707.
        double half = Math.sin(toRadians(degrees / 2));
        double innerChord = ArcChordSolverA.calculate(pipeDiameter, 2, bendRadius, half, 2);
        double outerChord = OuterChordCalc.calculate(pipeDiameter, 2, bendRadius, half, 2);
        // Each arc is its radius's full circle scaled by degrees/360; with D 100, R 300 and 90°,
        // the inner arc is 250·2π/4 ≈ 392.7 and the outer arc is 350·2π/4 ≈ 549.8.
        double innerArc = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, degrees, 360);
        double outerArc = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, degrees, 360);
        // This is the tangent length R·tan(θ/2); at 90° it equals R, so R 300 gives 300.
        double midLength = Math.tan(toRadians(degrees / 2)) * bendRadius;
        drawAngleGaugeAlt(degrees, innerHeight, outerHeight);
        drawPlateDiagram(degrees, innerChord, outerChord, innerArc, outerArc, midLength);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(photoRes);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, photoRes));
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        // The fourth cell stays invisible rather than gone, so it keeps its space and the third
        // field keeps half the row's width.
        activity.subLayout4.setVisibility(View.INVISIBLE);
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.R1);
        activity.inputLayout3.setHint(fieldRes);
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.N3, ResourceUtils.getString(R.string.R1), R.string.S1));
        activity.icon3.setOnClickListener(new HintClickListener(activity, fieldIconRes, ResourceUtils.getString(fieldRes), fieldHintRes));
    }
}
