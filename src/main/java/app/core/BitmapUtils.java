/*
 * Static helpers for turning image URIs into bitmaps: a sample size that shrinks a decode to a
 * target area, a size cap from screen and canvas limits, an asynchronous load handed to
 * BitmapLoadingTask, and EXIF orientation reading. exifToDegrees and exifToSign split one EXIF
 * orientation code into a rotation and a mirror sign. rotateBitmap applies any Matrix and falls
 * back to its input.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static final String TAG = "BitmapLoadUtils";
    public static final String SCHEME_CONTENT = "content";

    /**
     * Process options and create sample size that will be used to load bitmap into memory.
     * 根据目标显示区域大小和原图尺寸计算采样间隔inSampleSize
     */
    // 假设原图尺寸为1000x1000
    // getOptimalSampleSize(options, 500, 500) → 返回2（次幂：1000/2=500）。
    // getOptimalSampleSize(options, 300, 300) → 返回4（次幂：1000/4=250 ≤300）。
    public static int getOptimalSampleSize(@NonNull BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The method uses integer division and only doubles, so the result is always a power of
        // two. For example, a 4000×3000 image for 1080×1920 goes 1 → 2 → 4, because 4000/2 = 2000
        // still exceeds 1080 but 1000 and 750 fit.
        int sampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            while ((options.outHeight / sampleSize > reqHeight) || (options.outWidth / sampleSize > reqWidth)) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Starts from SqrtUtil applied to the screen height and the squared width. It then lowers the
     * value to the canvas limit and to BitmapLimits.getMaxSize, each only when that limit is
     * positive. Without a WindowManager the point stays 0×0, so the starting value comes from
     * zeros.
     */
    public static int getMaxBitmapSize(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        int maxTextureSize = (int) SqrtUtil.sqrtOfPowerSum(point.y, 2, Math.pow(point.x, 2));
        Canvas canvas = new Canvas();
        int maxCanvasSize = Math.min(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight());
        if (maxCanvasSize > 0) {
            maxTextureSize = Math.min(maxTextureSize, maxCanvasSize);
        }
        int maxBitmapImage = BitmapLimits.getMaxSize();
        if (maxBitmapImage > 0) {
            maxTextureSize = Math.min(maxTextureSize, maxBitmapImage);
        }
        return maxTextureSize;
    }

    public static void loadBitmapAsync(@NonNull Context context,
                                       @NonNull Uri contentUri,
                                       @Nullable Uri outputUri,
                                       int requiredWidth,
                                       int requiredHeight,
                                       final BitmapLoadingCallback loadCallback) {
        BitmapLoadingTask task = new BitmapLoadingTask(context, contentUri, outputUri, requiredWidth, requiredHeight, loadCallback);
        // THREAD_POOL_EXECUTOR lets several loads run in parallel instead of queueing on
        // AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns 0 when the resolver yields no stream or any IOException occurs, including
     * FileNotFoundException for a missing URI. The stream is closed on both the success path and
     * the IOException path.
     */
    public static int readExifOrientation(@NonNull Context context, @NonNull Uri imageUri) {
        int orientation = 0;
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(imageUri);
            if (stream == null) {
                return 0;
            }
            orientation = new ExifReader(stream).getOrientation();
            closeQuietly(stream);
            return orientation;
        } catch (IOException e) {
            closeQuietly(stream);
            return orientation;
        }
    }

    /**
     * Returns the input unchanged if createBitmap runs out of memory or produces a bitmap equal to
     * it; the input is never recycled here.
     */
    public static Bitmap rotateBitmap(@NonNull Bitmap bitmap, @NonNull Matrix matrix) {
        Bitmap result = bitmap;
        try {
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (!result.sameAs(rotatedBitmap)) {
                result = rotatedBitmap;
            }
        } catch (OutOfMemoryError e) {
        }
        return result;
    }

    public static void closeQuietly(@Nullable Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Pairs with exifToSign: code 5 yields 90 here and −1 there, and code 6 yields 90 and 1.
     * Unknown codes such as 0 give no rotation.
     */
    public static int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case 3:
            case 4:
                return 180;
            case 5:
            case 6:
                return 90;
            case 7:
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    public static int exifToSign(int exifOrientation) {
        // Codes 2, 4, 5 and 7 are the mirrored EXIF orientations, so only they get −1.
        if (exifOrientation == 2 || exifOrientation == 7 || exifOrientation == 4 || exifOrientation == 5) {
            return -1;
        }
        return 1;
    }

    public static boolean isContentUri(Uri uri) {
        // Null-safe, and the scheme comparison is case-sensitive.
        return uri != null && SCHEME_CONTENT.equals(uri.getScheme());
    }
}
