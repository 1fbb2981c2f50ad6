/*
 * Finds an elbow's bend radius from its pipe diameter, angle and measured outer arc, then derives
 * the chords, inner arc and end length of that elbow for the plate diagram. calculate reads the
 * three inputs into fields, checks the derived radius with bendRadiusFits and only then computes
 * and draws. bindActivity must run first, since calculate reads the fields it lays out.
 */
package app.core;

import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.calculate.CalculateActivity;

import java.util.LinkedHashMap;

/**
 * The bend radius of an elbow from its pipe diameter, its angle and the outer arc length measured
 * on it, with the elbow's chords, arcs and end length drawn on the plate diagram.
 */
public class BendRadiusCalc extends DiagramRenderer {

    /**
     * Inputs of the last calculate call; the derived radius stays local.
     */
    public double pipeDiameter;
    public double angle;
    public double outerArc;

    @Override
    public void calculate() {
        clearInputs();
        if (!validateInputs(activity.inputEdit1, activity.inputEdit2, activity.inputEdit3)) {
            return;
        }
        pipeDiameter = readDoubleInput(activity.inputEdit1);
        angle = readDoubleInput(activity.inputEdit2);
        outerArc = readDoubleInput(activity.inputEdit3);
        // The inverse of the outer arc (R + D/2)·2π·θ/360 of the single-elbow models.
        double bendRadius = outerArc * 360 / (Math.PI * 2 * angle) - pipeDiameter / 2;
        // Stops before anything is shown when bendRadiusFits rejects the derived radius. Example:
        // D = 100, θ = 90, outer arc 471.24 gives 471.24·360/(2π·90) − 50 = 250.
        if (!bendRadiusFits(pipeDiameter, bendRadius)) {
            return;
        }
        // sin(θ/2) with multiplier 2 gives chords of 2r·sin(θ/2): at R = 250, θ = 90, inner
        // 200·0.7071·2 ≈ 282.8 and outer 300·0.7071·2 ≈ 424.3.
        double half = Math.sin(toRadians(angle / 2));
        double innerChord = ArcChordSolverA.calculate(pipeDiameter, 2, bendRadius, half, 2);
        double outerChord = OuterChordCalc.calculate(pipeDiameter, 2, bendRadius, half, 2);
        double innerArc = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, Math.PI * 2, angle, 360);
        // Tangent length R·tan(θ/2), 250 at 90°.
        double midLength = Math.tan(toRadians(angle / 2)) * bendRadius;
        // Only the radius is listed; the chords and arcs appear on the diagram.
        LinkedHashMap<String, Double> map = new LinkedHashMap<>();
        map.put("弯曲半径", bendRadius);
        showResultPanel(map);
        drawPlateDiagram(angle, innerChord, outerChord, innerArc, outerArc, midLength);
    }

    @Override
    public void bindActivity(CalculateActivity activity) {
        this.activity = activity;
        activity.headerIcon.setVisibility(View.VISIBLE);
        activity.headerIcon.setImageResource(R.drawable.bend_radius_photo);
        activity.headerIcon.setOnClickListener(v -> PhotoActivity.startByUrlIndex(activity, R.drawable.bend_radius_photo));
        activity.rowLayout1.setVisibility(View.VISIBLE);
        activity.rowLayout2.setVisibility(View.VISIBLE);
        activity.subLayout1.setVisibility(View.VISIBLE);
        activity.subLayout2.setVisibility(View.VISIBLE);
        activity.subLayout3.setVisibility(View.VISIBLE);
        // The unused fourth cell keeps its space.
        activity.subLayout4.setVisibility(View.INVISIBLE);
        activity.inputLayout1.setHint(R.string.m7);
        activity.inputLayout2.setHint(R.string.N);
        activity.inputLayout3.setHint(R.string.known_outer_arc);
        activity.icon1.setOnClickListener(new HintClickListener(activity, R.drawable.R2, ResourceUtils.getString(R.string.m7), R.string.n7));
        activity.icon2.setOnClickListener(new HintClickListener(activity, R.drawable.q2, ResourceUtils.getString(R.string.N), R.string.O));
        activity.icon3.setOnClickListener(new HintClickListener(activity, R.drawable.known_outer_arc, ResourceUtils.getString(R.string.known_outer_arc), R.string.known_outer_arc_hint));
    }
}
