/*
 * Keeps one Matrix, imageMatrix, as the only placement of the image. setImage and size changes
 * rebuild it through fitImage, pinches post a scale onto it and one-finger moves post a
 * translation. Every change goes through applyMatrix, which hands the matrix to the ImageView and
 * then calls each RedrawListener. sourceToViewPoint maps bitmap pixels through the same matrix so
 * listeners can place overlays. A new image or a new view size therefore drops any zoom and drag.
 */
package com.fenrebex.pipeline.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bitmap fitted to the view; pinch zooms and one finger drags it. Every change of the
 * image or of its matrix is reported to the RedrawListeners, so overlays can follow.
 */
public class XPhotoView extends AppCompatImageView {
    /**
     * applyMatrix walks a copy of this list, so a listener may add or remove listeners inside
     * onRedraw.
     */
    public final List<PhotoViewController.RedrawListener> listeners = new ArrayList<>();
    public final Matrix imageMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public PhotoViewCallbacks.AttachListener loadListener;
    public Bitmap bitmap;
    public float lastX;
    public float lastY;
    /**
     * Pointer count of the previous event, 0 after ACTION_UP; a drag step needs one finger in both
     * the previous and the current event.
     */
    public int lastPointerCount;

    public XPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies the matrix given to setImageMatrix only with ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous onScale, so steps multiply (1.1 then 1.1
                // gives 1.21). Scaling about the focus keeps the point between the fingers in
                // place.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * onAttached is called when the load starts and onDetached once the image is in place.
     */
    public void setLoadListener(PhotoViewCallbacks.AttachListener listener) {
        loadListener = listener;
    }

    public void addListener(PhotoViewController.RedrawListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PhotoViewController.RedrawListener listener) {
        listeners.remove(listener);
    }

    public void setImage(Bitmap bitmap) {
        if (loadListener != null) {
            loadListener.onAttached(this);
        }
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // Called before layout, fitImage finds no size and resets the matrix; onSizeChanged fits
        // the image again once the view has a size.
        fitImage();
        if (loadListener != null) {
            loadListener.onDetached(this);
        }
    }

    /**
     * Maps a bitmap pixel to view pixels under the current zoom and drag; null without an image.
     */
    @Nullable
    public PointF sourceToViewPoint(float sImgX, float sImgY) {
        Drawable drawable = getDrawable();
        if (drawable == null || bitmap == null) {
            return null;
        }
        // The matrix works in drawable units, which can differ from bitmap pixels: with a 1000 px
        // bitmap shown as a 500-wide drawable, x 400 becomes 200 before mapping.
        float[] point = {sImgX * drawable.getIntrinsicWidth() / bitmap.getWidth(),
                sImgY * drawable.getIntrinsicHeight() / bitmap.getHeight()};
        imageMatrix.mapPoints(point);
        // ImageView draws its image inside the padding, so the padding is added after the matrix.
        return new PointF(point[0] + getPaddingLeft(), point[1] + getPaddingTop());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image to fit inside the view and centres it.
     */
    public final void fitImage() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            imageMatrix.reset();
        } else {
            // CENTER scales uniformly and centres: a 2000 by 1000 image in a 400 by 400 box is
            // scaled by 0.2 to 400 by 200 and moved 100 down.
            imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    public final void applyMatrix() {
        setImageMatrix(imageMatrix);
        for (PhotoViewController.RedrawListener listener : new ArrayList<>(listeners)) {
            listener.onRedraw();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below already reflects this one.
        scaleDetector.onTouchEvent(event);
        boolean oneFinger = event.getPointerCount() == 1;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && oneFinger && lastPointerCount == 1
                && !scaleDetector.isInProgress()) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyMatrix();
        }
        lastX = event.getX();
        lastY = event.getY();
        // When one finger of a pinch lifts, ACTION_POINTER_UP still counts two pointers. The next
        // one-finger move therefore only records its position instead of jumping from the other
        // finger's spot.
        lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_UP ? 0 : event.getPointerCount();
        return true;
    }
}
