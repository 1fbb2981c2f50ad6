package app.core;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fenrebex.pipeline.base.PipelineApplication;

/**
 * Resource lookups through the application context, for code that holds no Context of its own.
 */
public class ResourceUtils {

    public static String getString(int id) {
        return PipelineApplication.getContext().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(PipelineApplication.getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(PipelineApplication.getContext(), id);
    }
}
