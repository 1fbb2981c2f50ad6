/*
 * Draws points, lines, quadratic curves and rotated text labels over a zoomable photo, converting
 * bitmap coordinates to view coordinates through the attached XPhotoView on each draw. setContent
 * replaces the whole content, and the photo view's redraw callback calls invalidate so the overlay
 * follows pans and zooms. Nothing is drawn while no photo view is attached, and touches go on to
 * that view. Shapes are drawn before labels, so text lands on top.
 */
package com.fenrebex.pipeline.view.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenrebex.pipeline.bean.DrawLabelInfo;
import com.fenrebex.pipeline.bean.DrawShapeInfo;
import com.fenrebex.pipeline.view.photoview.PhotoViewController;
import com.fenrebex.pipeline.view.photoview.XPhotoView;

import java.util.ArrayList;
import java.util.List;

public class DrawLabelOverlayView extends View implements PhotoViewController.RedrawListener {
    public final List<DrawShapeInfo> shapes = new ArrayList<>();
    public final List<DrawLabelInfo> labels = new ArrayList<>();
    /**
     * Text paints are centered horizontally, so a label's x offset positions the middle of its
     * text, not its left edge.
     */
    public final Paint textPaint = createTextPaint(Color.BLACK, 34f, false);
    public final Paint lineLabelPaint = createTextPaint(Color.RED, 38f, false);
    public final Paint angleLabelPaint = createTextPaint(Color.BLACK, 42f, true);
    /**
     * One stroke paint is shared by all lines and curves and is recolored per shape in
     * setStrokeStyle, so its settings at any moment belong to the last shape drawn.
     */
    public final Paint strokePaint = createStrokePaint();
    public final Paint fillPaint = createFillPaint();
    public XPhotoView photoView;

    public DrawLabelOverlayView(Context context) {
        this(context, null);
    }

    public DrawLabelOverlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawLabelOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes sure onDraw is called for this view even though it has no background of its own to
        // paint.
        setWillNotDraw(false);
    }

    public static Paint createTextPaint(int color, float textSize, boolean bold) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(bold);
        paint.setTextSize(textSize);
        return paint;
    }

    public static Paint createFillPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public static Paint createStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * The early return keeps the same listener from being registered twice; the old view is
     * unregistered first so it stops invalidating this overlay.
     */
    public void setPhotoView(@Nullable XPhotoView photoView) {
        if (this.photoView == photoView) {
            return;
        }
        if (this.photoView != null) {
            this.photoView.removeListener(this);
        }
        this.photoView = photoView;
        if (this.photoView != null) {
            this.photoView.addListener(this);
        }
        invalidate();
    }

    /**
     * Entries are copied into this view's own lists, so later changes to the caller's lists are
     * not seen, while the shape and label objects themselves are shared; null means empty.
     */
    public void setContent(@Nullable List<DrawShapeInfo> shapes, @Nullable List<DrawLabelInfo> labels) {
        this.shapes.clear();
        if (shapes != null) {
            this.shapes.addAll(shapes);
        }
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        invalidate();
    }

    @Override
    public void onRedraw() {
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (photoView != null) {
            photoView.removeListener(this);
            photoView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a photo view this returns false, so the touch is not consumed by the overlay.
        return photoView != null && photoView.dispatchTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photoView == null) {
            return;
        }
        drawShapes(canvas);
        for (DrawLabelInfo label : labels) {
            PointF point = photoView.sourceToViewPoint(label.getBitmapX(), label.getBitmapY());
            // Labels whose anchor cannot be mapped to the view are skipped.
            if (point == null) {
                continue;
            }
            // The anchor becomes the origin and the canvas is rotated there, so the offsets are
            // applied along the rotated axes; restore undoes both steps before the next label.
            canvas.save();
            canvas.translate(point.x, point.y);
            canvas.rotate(label.getRotation());
            canvas.drawText(label.getText(), label.getOffsetX(), label.getOffsetY(), paintFor(label.getLabelType()));
            canvas.restore();
        }
    }

    public final void drawShapes(Canvas canvas) {
        for (DrawShapeInfo shape : shapes) {
            // Shape types not listed here draw nothing.
            switch (shape.getShapeType()) {
                case POINT:
                    drawPoint(canvas, shape);
                    break;
                case LINE:
                    drawLine(canvas, shape);
                    break;
                case CURVE:
                    drawCurve(canvas, shape);
                    break;
            }
        }
    }

    public final void drawLine(Canvas canvas, DrawShapeInfo shape) {
        PointF start = toViewPoint(shape.getStartX(), shape.getStartY());
        PointF end = toViewPoint(shape.getEndX(), shape.getEndY());
        if (start == null || end == null) {
            return;
        }
        // Stroke width and point radius are used as given in view pixels, so they stay the same
        // size at every zoom level.
        setStrokeStyle(shape.getColor(), shape.getStrokeWidth());
        canvas.drawLine(start.x, start.y, end.x, end.y, strokePaint);
    }

    public final void drawPoint(Canvas canvas, DrawShapeInfo shape) {
        PointF point = toViewPoint(shape.getStartX(), shape.getStartY());
        if (point == null) {
            return;
        }
        fillPaint.setColor(shape.getColor());
        canvas.drawCircle(point.x, point.y, shape.getRadius(), fillPaint);
    }

    /**
     * Builds a quadratic Bézier from start to end bent toward the control point; the curve does
     * not pass through the control point itself.
     */
    public final void drawCurve(Canvas canvas, DrawShapeInfo shape) {
        PointF start = toViewPoint(shape.getStartX(), shape.getStartY());
        PointF end = toViewPoint(shape.getEndX(), shape.getEndY());
        PointF control = toViewPoint(shape.getControlX(), shape.getControlY());
        if (start == null || end == null || control == null) {
            return;
        }
        setStrokeStyle(shape.getColor(), shape.getStrokeWidth());
        Path path = new Path();
        path.moveTo(start.x, start.y);
        path.quadTo(control.x, control.y, end.x, end.y);
        canvas.drawPath(path, strokePaint);
    }

    public final void setStrokeStyle(int color, float strokeWidth) {
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * LINE labels get red 38px text, ANGLE labels bold black 42px text, and all other types plain
     * black 34px text.
     */
    public final Paint paintFor(DrawLabelInfo.LabelType type) {
        switch (type) {
            case LINE:
                return lineLabelPaint;
            case ANGLE:
                return angleLabelPaint;
            default:
                return textPaint;
        }
    }

    @Nullable
    public final PointF toViewPoint(Float bitmapX, Float bitmapY) {
        if (photoView == null || bitmapX == null || bitmapY == null) {
            return null;
        }
        return photoView.sourceToViewPoint(bitmapX, bitmapY);
    }
}
