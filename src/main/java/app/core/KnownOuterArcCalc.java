package app.core;

import com.fenrebex.pipeline.R;

/**
 * Single elbow from its outer arc l: θ = 360·l / (2π(R + D/2)), the inverse of ArcLengthCalc.
 */
public class KnownOuterArcCalc extends KnownAngleBendCalc {

    public KnownOuterArcCalc() {
        super(R.drawable.known_outer_arc_photo, R.string.known_outer_arc, R.string.known_outer_arc_hint, R.drawable.known_outer_arc);
    }

    @Override
    public double angleFrom(double arc) {
        return arc * 360 / (Math.PI * 2 * (bendRadius + pipeDiameter / 2));
    }
}
