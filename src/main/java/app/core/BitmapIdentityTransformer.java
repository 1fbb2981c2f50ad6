/*
 * Lets a Drawable transition factory be used for Bitmap loads in Glide: getBitmap returns the
 * loaded Bitmap unchanged, so the superclass applies the wrapped transitions to it as is.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.BitmapContainerTransitionFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * 无转换器
 */
public class BitmapIdentityTransformer extends BitmapContainerTransitionFactory<Bitmap> {

    public BitmapIdentityTransformer(@NonNull TransitionFactory<Drawable> target) {
        super(target);
    }

    @Override
    @NonNull
    public Bitmap getBitmap(@NonNull Bitmap resource) {
        return resource;
    }
}
