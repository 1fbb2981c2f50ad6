package app.core;

/**
 * Inner elbow term: (bendRadius − pipeDiameter / half) × factor. With factor = sin θ this is the
 * inner vertical height; with factor = 2π (then × θ / 360) the inner arc length.
 */
public final class AngleSolverA {
    public static double calculate(double pipeDiameter, double half, double bendRadius, double factor) {
        return (bendRadius - pipeDiameter / half) * factor;
    }
}
