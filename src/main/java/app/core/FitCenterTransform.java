/*
 * Scales a bitmap to fit within the requested width and height through Glide's
 * TransformationUtils.fitCenter, reusing bitmaps from the given pool. All instances compare equal
 * and return one fixed hash code. The disk cache key receives only the bytes of the fixed ID
 * string, so every instance produces the same cache key.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitCenterTransform extends BitmapTransformation {
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.FitCenter";
    public static final byte[] ID_BYTES = ID.getBytes(CacheKey.UTF8);

    @Override
    public Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int i, int i2) {
        return TransformationUtils.fitCenter(bitmapPool, bitmap, i, i2);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FitCenterTransform;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
