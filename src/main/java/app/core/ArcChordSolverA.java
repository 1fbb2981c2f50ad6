package app.core;

/**
 * Inner chord: (bendRadius − pipeDiameter / half) × sinHalfAngle × multiplier (multiplier 2).
 */
public final class ArcChordSolverA {
    public static double calculate(double pipeDiameter, double half, double bendRadius, double sinHalfAngle, double multiplier) {
        return (bendRadius - pipeDiameter / half) * sinHalfAngle * multiplier;
    }
}
