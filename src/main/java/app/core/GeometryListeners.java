/*
 * Holds two callback interfaces for geometry drawing: ArcListener receives an arc's start, steps,
 * points and end and answers nearest-index queries, while PathListener receives path starts and
 * segments.
 */
package app.core;

public class GeometryListeners {
    public interface ArcListener {
        void onArcStart(float centerX, float centerY, float radius);
        void onArcStep(int fromIndex, int toIndex, float radius);
        void onArcPoint(float px, float py, float radius);
        void onArcEnd(float a0x, float a0y, float uxUnit, float uyUnit);
        int findNearestIndex(float px, float py);
    }

    public interface PathListener {
        void onPathSegment(float sDisplay, float labelRadius);
        void onPathStart(float px, float py, float radius);
    }
}
