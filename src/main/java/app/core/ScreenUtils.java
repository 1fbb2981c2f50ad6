package app.core;

import android.content.res.Resources;

public final class ScreenUtils {
    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
