/*
 * Immutable description of one text label to draw: every field is final, is set once by the
 * constructor and is only read through getters.
 */
package com.fenrebex.pipeline.bean;

public class DrawLabelInfo {
    private final float bitmapX;
    private final float bitmapY;
    private final float rotation;
    private final float offsetX;
    private final float offsetY;
    private final String text;
    private final LabelType labelType;

    public float getBitmapX() {
        return bitmapX;
    }

    public float getBitmapY() {
        return bitmapY;
    }

    public LabelType getLabelType() {
        return labelType;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getRotation() {
        return rotation;
    }

    public String getText() {
        return text;
    }

    /**
     * Tells which kind of element the label annotates: an axis, a line or an angle.
     */
    public enum LabelType {
        AXIS, LINE, ANGLE
    }

    /**
     * Stores each argument as given; text and labelType are not checked for null.
     */
    public DrawLabelInfo(float bitmapX, float bitmapY,
                         float rotation,
                         float offsetX, float offsetY,
                         String text, LabelType labelType) {
        this.bitmapX = bitmapX;
        this.bitmapY = bitmapY;
        this.rotation = rotation;
        this.offsetX = offsetX; //xy 数据转换成贴图的解算值的偏移量
        this.offsetY = offsetY;
        this.text = text;
        this.labelType = labelType;
    }
}
