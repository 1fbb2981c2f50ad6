package app.core;

/**
 * Inner arc length: (bendRadius − pipeDiameter / half) × fullCircle × angle / fullAngle.
 */
public final class InnerArcCalc {
    public static double calculate(double pipeDiameter, double half, double bendRadius, double fullCircle, double angle, double fullAngle) {
        return (bendRadius - pipeDiameter / half) * fullCircle * angle / fullAngle;
    }
}
