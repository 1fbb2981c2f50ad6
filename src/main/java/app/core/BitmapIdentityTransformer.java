package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * 无转换器
 */
public class BitmapIdentityTransformer extends BaseTransformer<Bitmap> {

    public BitmapIdentityTransformer(@NonNull DrawableTarget<Drawable> target) {
        super(target);
    }

    @Override
    @NonNull
    public Bitmap transform(@NonNull Bitmap resource) {
        // Returns the very same Bitmap instance, neither copied nor changed.
        return resource;
    }
}
