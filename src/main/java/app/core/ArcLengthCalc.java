package app.core;

/**
 * Outer arc length: (bendRadius + pipeDiameter / half) × fullCircle × angle / fullAngle.
 */
public final class ArcLengthCalc {
    public static double calculate(double pipeDiameter, double half, double bendRadius, double fullCircle, double angle, double fullAngle) {
        return (bendRadius + pipeDiameter / half) * fullCircle * angle / fullAngle;
    }
}
