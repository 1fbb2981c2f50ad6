package app.core;

import com.fenrebex.pipeline.R;

/**
 * 死口90度转角计算: the same corner with both pipe ends fixed, so the install distance and offset
 * end at the elbows' cut faces and the angle is solved with the tangents taken off.
 */
public class SpecialModeA extends SpecialModeB {

    public SpecialModeA() {
        super(1, R.drawable.corner_dead_photo);
    }

    @Override
    public double firstAngle(double install, double offset) {
        // The middle piece's slope must match the first angle θ:
        // (offset − R·tan((90° − θ)/2)) · cos θ = (install − R·tan(θ/2)) · sin θ. The difference
        // goes from R − offset at 0° to install − R at 90°, so a root is halved out between.
        double low = 0;
        double high = 90;
        if (offset <= bendRadius || install <= bendRadius) {
            return Double.NaN;
        }
        for (int i = 0; i < 60; i++) {
            double mid = (low + high) / 2;
            double gap = (install - Math.tan(toRadians(mid / 2)) * bendRadius) * Math.sin(toRadians(mid))
                    - (offset - Math.tan(toRadians(45 - mid / 2)) * bendRadius) * Math.cos(toRadians(mid));
            if (gap > 0) {
                high = mid;
            } else {
                low = mid;
            }
        }
        return (low + high) / 2;
    }

    @Override
    public double toCentre(double distance, double tangent) {
        return distance - tangent;
    }
}
