/*
 * Shows each loaded Drawable in the wrapped ImageView; both constructors pass their arguments
 * unchanged to ImageViewTarget.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * An ImageViewTarget that hands each Drawable, null included, straight to
 * ImageView.setImageDrawable.
 */
public class DrawableImageTarget extends ImageViewTarget<Drawable> {

    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public DrawableImageTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public void setResource(@Nullable Drawable drawable) {
        // Passing null clears the image the view was showing.
        view.setImageDrawable(drawable);
    }
}
