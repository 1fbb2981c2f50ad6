/*
 * Wraps the bitmap an ImageSource already holds into a decode result through BitmapUtils2.obtain
 * with the pool given at construction, and accepts every source.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapDecoder implements ResourceDecoder<ImageSource, Bitmap> {
    public final BitmapPool pool;

    public BitmapDecoder(BitmapPool bitmapPool) {
        pool = bitmapPool;
    }


    @Override
    public boolean canDecodeSource(@NonNull ImageSource imageSource, @NonNull DecodeOptions options) {
        return true;
    }


    @Override
    public DecodeResult<Bitmap> decode(@NonNull ImageSource imageSource, int i, int i2, @NonNull DecodeOptions options) {
        return BitmapUtils2.obtain(imageSource.getBitmap(), pool);
    }
}
