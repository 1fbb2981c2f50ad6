/*
 * Applies a bitmap transformation to GIF drawables by transforming the first frame and handing the
 * transformation to the drawable for its frames. Equality, hash and digest all delegate to the
 * wrapped transformation, so wrappers around equal transformations compare and key alike.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;
import java.util.Objects;

public class GifBitmapTransformation implements ResourceTransformation<GifDrawable> {
    public final ResourceTransformation<Bitmap> transformation;

    public GifBitmapTransformation(ResourceTransformation<Bitmap> transformation) {
        this.transformation = Objects.requireNonNull(transformation, "Argument must not be null");
    }

    @NonNull
    @Override
    public DecodeResult<GifDrawable> transform(@NonNull Context context, @NonNull DecodeResult<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable gifDrawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap firstFrame = gifDrawable.getFirstFrame();
        // The first frame is wrapped with the bitmap pool so the wrapped transformation can handle
        // it as a bitmap resource.
        BitmapUtils2 bitmapUtils2 = new BitmapUtils2(firstFrame, bitmapPool);
        DecodeResult<Bitmap> transformed = this.transformation.transform(context, bitmapUtils2, outWidth, outHeight);
        // The wrapper is recycled only when the transformation returned a different resource, so a
        // wrapper returned unchanged stays usable.
        if (!bitmapUtils2.equals(transformed)) bitmapUtils2.recycle();
        Bitmap transformedFirstFrame = transformed.get();
        // The drawable keeps the transformation and the transformed first frame, and the same GIF
        // resource is returned, changed in place.
        gifDrawable.setFrameTransformation(this.transformation, transformedFirstFrame);
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifBitmapTransformation) {
            GifBitmapTransformation other = (GifBitmapTransformation) o;
            return this.transformation.equals(other.transformation);
        } else {
            return false;
        }
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        this.transformation.updateDigest(messageDigest);
    }

    @Override
    public int hashCode() {
        return this.transformation.hashCode();
    }
}
