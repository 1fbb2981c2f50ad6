package app.core;

public final class GaugeGeometry {
    /**
     * y of the point at angleDegree on a gauge arc of the given radius whose baseline is at
     * baseline: baseline − sin(angle) × radius.
     */
    public static double calculateHeight(DiagramRenderer renderer, double angleDegree, double radius, double baseline) {
        return baseline - Math.sin(renderer.toRadians(angleDegree)) * radius;
    }
}
