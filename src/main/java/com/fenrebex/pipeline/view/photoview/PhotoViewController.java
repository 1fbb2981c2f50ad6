/*
 * Defines what an image viewer offers to its users: loading an image from a stream or bitmap,
 * drawing the visible part onto a canvas, animated scaling, scrolling, flinging and panning, and
 * mapping image coordinates to view coordinates. Redraw listeners are registered with addListener
 * and removed with removeListener, and are told through onRedraw when the view is redrawn.
 */
package com.fenrebex.pipeline.view.photoview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public interface PhotoViewController {
    /**
     * Modes and flags use separate bits so they can be combined in one int; for example MODE_DRAG
     * | FLAG_LOCKED is 1 + 4 = 5, and testing with value & FLAG_LOCKED gives nonzero.
     */
    int MODE_NONE = 0;
    int MODE_DRAG = 1;
    int MODE_ZOOM = 1 << 1;

    int FLAG_LOCKED = 1 << 2;
    int FLAG_ANIMATING = 1 << 3;

    interface RedrawListener {
        void onRedraw();
    }

    boolean isReady();

    boolean isImageLoaded();

    float getScale();

    Rect getPanBounds();

    Rect getVisibleRect();

    void setImage(InputStream inputStream, Bitmap.Config config);

    void setBitmap(Bitmap bitmap, boolean recycle);

    void setViewSize(int w, int h);

    int getSampleSize(int imgWidth, int imgHeight);


    void resetState();


    boolean drawTo(@NonNull Canvas canvas, int left, int top);

    /**
     * May return null, which callers treat as a point that cannot be shown.
     */
    @Nullable
    PointF sourceToViewPoint(float sImgX, float sImgY);

    void animateScaleTo(float destScale, boolean zoom, long duration);

    void animateFlingTo(int scrollX, int scrollY, boolean settled, long duration);

    void animateScrollTo(int trX, int trY, boolean settled, long duration);

    void animateScaleCentered(int newLeft, int newWidth, float destScale, boolean zoom, long duration);

    void animatePanTo(int scrollX, int scrollY, boolean force, long duration);

    boolean isInside(int x, int y);

    void scaleAround(float scale, float cX, float cY);

    void addListener(RedrawListener listener);

    void removeListener(RedrawListener listener);

    void destroy();
}
