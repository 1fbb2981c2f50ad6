/*
 * Static wrappers around the system Vibrator. Each call gets the service through getVibrator,
 * which looks it up lazily from the application returned by Utils.getApp() and caches it in a
 * static field. When the service is unavailable, the call does nothing.
 */
package app.core;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.RequiresPermission;

import com.blankj.utilcode.util.Utils;

/**
 * 震动相关
 *
 */

public final class VibrateUtils {
    public static Vibrator vibrator;

    public VibrateUtils() {
        // Throwing here blocks instantiation of this class, even through reflection that calls the
        // constructor.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @RequiresPermission("android.permission.VIBRATE")
    public static void vibrate(final long milliseconds) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) return;
        vibrator.vibrate(milliseconds);
    }

    @RequiresPermission("android.permission.VIBRATE")
    public static void vibratePattern(final long[] pattern, final int repeat) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) return;
        vibrator.vibrate(pattern, repeat);
    }

    @RequiresPermission("android.permission.VIBRATE")
    public static void cancel() {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) return;
        vibrator.cancel();
    }

    public static Vibrator getVibrator() {
        // If getSystemService returns null, nothing is cached and the next call tries the lookup
        // again.
        if (vibrator == null) {
            vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }
}
