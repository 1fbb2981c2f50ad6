package app.core;

import com.fenrebex.pipeline.R;

/**
 * Single elbow from its outer chord c: θ = 2·asin(c / (2(R + D/2))), the inverse of OuterChordCalc.
 */
public class KnownOuterChordCalc extends KnownAngleBendCalc {

    public KnownOuterChordCalc() {
        super(R.drawable.known_outer_chord_photo, R.string.known_outer_chord, R.string.known_outer_chord_hint, R.drawable.known_outer_chord);
    }

    @Override
    public double angleFrom(double chord) {
        return toDegrees(Math.asin(chord / 2 / (bendRadius + pipeDiameter / 2))) * 2;
    }
}
