/*
 * Works on flat point arrays laid out as x0, y0, x1, y1, and so on. toCorners writes a rectangle's
 * four corners clockwise from top-left in that layout, and chordLengths and boundingRect read such
 * arrays back. center returns the rectangle's midpoint as a two-element x, y array.
 */
package app.core;

import android.graphics.RectF;

public class GeometryUtil {

    /**
     * Returns the distances from point 0 to point 1 and from point 1 to point 2, so for toCorners
     * output they are width and height: a rectangle 0, 0, 4, 3 gives [4, 3]. The array needs at
     * least six values.
     */
    public static float[] chordLengths(final float[] points) {
        final float[] distances = new float[2];

        final float dx1 = points[0] - points[2];
        final float dy1 = points[1] - points[3];
        distances[0] = (float) Math.sqrt(Math.pow(dx1, 2d) + Math.pow(dy1, 2d));

        final float dx2 = points[2] - points[4];
        final float dy2 = points[3] - points[5];
        distances[1] = (float) Math.sqrt(Math.pow(dx2, 2d) + Math.pow(dy2, 2d));

        return distances;
    }

    public static RectF boundingRect(final float[] corners) {
        final RectF bounds = new RectF(Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);

        // Pairs are read from index 1 upward, so a trailing odd value is ignored. Each coordinate
        // is first rounded to one decimal: 1.26 becomes round(12.6) / 10 = 1.3.
        for (int i = 1; i < corners.length; i += 2) {
            final float x = Math.round(10 * corners[i - 1]) / 10f;
            final float y = Math.round(10 * corners[i]) / 10f;

            bounds.left = x < bounds.left ? x : bounds.left;
            bounds.top = y < bounds.top ? y : bounds.top;
            bounds.right = x > bounds.right ? x : bounds.right;
            bounds.bottom = y > bounds.bottom ? y : bounds.bottom;
        }
        // With no points the infinite starting values remain, and sort swaps them, so left becomes
        // −∞ and right +∞.
        bounds.sort();
        return bounds;
    }

    public static float[] center(final RectF bounds) {
        return new float[]{bounds.centerX(), bounds.centerY()};
    }

    public static float[] toCorners(final RectF bounds) {
        final float[] points = new float[8];
        points[0] = bounds.left;
        points[1] = bounds.top;

        points[2] = bounds.right;
        points[3] = bounds.top;

        points[4] = bounds.right;
        points[5] = bounds.bottom;

        points[6] = bounds.left;
        points[7] = bounds.bottom;
        return points;
    }

}
