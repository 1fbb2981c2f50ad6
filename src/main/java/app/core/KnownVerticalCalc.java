package app.core;

import com.fenrebex.pipeline.R;

/**
 * Single elbow from its inner vertical height h: θ = asin(h / (R − D/2)), the inner-side mirror of
 * PipeBendCalculator's outer vertical.
 */
public class KnownVerticalCalc extends KnownAngleBendCalc {

    public KnownVerticalCalc() {
        super(R.drawable.known_inner_vertical_photo, R.string.known_inner_vertical, R.string.known_inner_vertical_hint, R.drawable.known_inner_vertical);
    }

    @Override
    public double angleFrom(double height) {
        return toDegrees(Math.asin(height / (bendRadius - pipeDiameter / 2)));
    }
}
