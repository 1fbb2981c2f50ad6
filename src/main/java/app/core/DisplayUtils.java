/*
 * Converts between dp and pixels using the display density of the application context.
 */
package app.core;

import android.util.DisplayMetrics;

import com.fenrebex.pipeline.base.PipelineApplication;

public class DisplayUtils {

    public static float getScreenWidthDp() {
        DisplayMetrics dm = PipelineApplication.getContext().getResources().getDisplayMetrics();
        // Gives the screen width in dp; for example, 1080 px at density 2.75 gives about 392.7.
        return dm.widthPixels / dm.density;
    }

    public static int dpToPx(float dpValue) {
        float scale = PipelineApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(float pxValue) {
        float scale = PipelineApplication.getContext().getResources().getDisplayMetrics().density;
        //(Px/缩放因子+0.5)  结果相当于四舍五入
        return (int) (pxValue / scale + 0.5f);
    }

}
