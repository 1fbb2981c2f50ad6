package app.core;

import com.fenrebex.pipeline.R;

/**
 * Single elbow from its offset e, the distance its far end stands off the line of its near end.
 */
public class KnownOffsetBendCalc extends KnownAngleBendCalc {

    public KnownOffsetBendCalc() {
        super(R.drawable.known_offset_photo, R.string.vd, R.string.wd, R.drawable.p4);
    }

    @Override
    public double angleFrom(double offset) {
        // The code gives no formula for a single elbow's offset: this takes the sibling's inputs
        // and the plain centre-line geometry e = R(1 − cos θ), so θ = acos(1 − e / R).
        return toDegrees(Math.acos(1 - offset / bendRadius));
    }
}
