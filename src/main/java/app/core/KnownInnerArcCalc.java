package app.core;

import com.fenrebex.pipeline.R;

/**
 * Single elbow from its inner arc l: θ = 360·l / (2π(R − D/2)), the inverse of InnerArcCalc.
 */
public class KnownInnerArcCalc extends KnownAngleBendCalc {

    public KnownInnerArcCalc() {
        super(R.drawable.known_inner_arc_photo, R.string.known_inner_arc, R.string.known_inner_arc_hint, R.drawable.known_inner_arc);
    }

    @Override
    public double angleFrom(double arc) {
        return arc * 360 / (Math.PI * 2 * (bendRadius - pipeDiameter / 2));
    }
}
