package app.core;

/**
 * Outer elbow term: (bendRadius + pipeDiameter / half) × factor, the outer vertical height when
 * factor = sin θ.
 */
public final class AngleSolverB {
    public static double calculate(double pipeDiameter, double half, double bendRadius, double factor) {
        return (bendRadius + pipeDiameter / half) * factor;
    }
}
