/*
 * Immutable shape descriptor that can only be built through the line, curve and point factories,
 * which all call the private constructor with type-specific defaults. Each factory leaves the
 * fields it does not need at zero or null, so readers should branch on getShapeType before using
 * the control or radius values.
 */
package com.fenrebex.pipeline.bean;

public class DrawShapeInfo {

    public enum ShapeType {
        LINE, CURVE, POINT
    }

    private final ShapeType shapeType;
    private final float startX, startY, endX, endY;
    private final int color;
    private final float strokeWidth;
    private final float radius;
    /**
     * These are boxed so they can be null; only curve sets them, and unboxing them for a line or a
     * point would throw NullPointerException.
     */
    private final Float controlX, controlY;

    private DrawShapeInfo(ShapeType shapeType,
                          float startX, float startY, float endX, float endY,
                          Float controlX, Float controlY,
                          int color, float strokeWidth, float radius) {
        this.shapeType = shapeType;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.controlX = controlX;
        this.controlY = controlY;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.radius = radius;
    }

    /**
     * Builds a curve from (sx, sy) to (ex, ey) with control point (cx, cy); radius is fixed at 0.
     */
    public static DrawShapeInfo curve(float sx, float sy, float ex, float ey,
                                      float cx, float cy, int color, float strokeWidth) {
        return new DrawShapeInfo(ShapeType.CURVE, sx, sy, ex, ey, cx, cy, color, strokeWidth, 0);
    }

    public static DrawShapeInfo line(float sx, float sy, float ex, float ey, int color, float strokeWidth) {
        return new DrawShapeInfo(ShapeType.LINE, sx, sy, ex, ey, null, null, color, strokeWidth, 0);
    }

    /**
     * Start and end both hold the center, so point(5, 7, c, 3) gives start and end (5, 7), stroke
     * width 0 and radius 3.
     */
    public static DrawShapeInfo point(float cx, float cy, int color, float radius) {
        return new DrawShapeInfo(ShapeType.POINT, cx, cy, cx, cy, null, null, color, 0, radius);
    }

    public int getColor() {
        return color;
    }

    public Float getControlX() {
        return controlX;
    }

    public Float getControlY() {
        return controlY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public float getRadius() {
        return radius;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
