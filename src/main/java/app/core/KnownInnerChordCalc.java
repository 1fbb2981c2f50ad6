package app.core;

import com.fenrebex.pipeline.R;

/**
 * Single elbow from its inner chord c: θ = 2·asin(c / (2(R − D/2))), the inverse of ArcChordSolverA.
 */
public class KnownInnerChordCalc extends KnownAngleBendCalc {

    public KnownInnerChordCalc() {
        super(R.drawable.known_inner_chord_photo, R.string.known_inner_chord, R.string.known_inner_chord_hint, R.drawable.known_inner_chord);
    }

    @Override
    public double angleFrom(double chord) {
        return toDegrees(Math.asin(chord / 2 / (bendRadius - pipeDiameter / 2))) * 2;
    }
}
