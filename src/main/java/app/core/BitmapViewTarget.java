/*
 * Displays a loaded Bitmap by passing it to the wrapped ImageView's setImageBitmap whenever the
 * parent target supplies a resource.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapViewTarget extends ImageViewTarget<Bitmap> {
    public BitmapViewTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public BitmapViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
