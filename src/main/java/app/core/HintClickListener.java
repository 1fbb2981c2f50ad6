/*
 * Opens a new HintDialog with a fixed icon, title and message on every click. The three
 * constructors differ only in how the text arrives. String resource ids are resolved once through
 * ResourceUtils when the listener is built, and plain strings are stored as given.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.fenrebex.pipeline.dialog.HintDialog;

public class HintClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String title;
    /**
     * Integer rather than int, so callers can pass null, as SaddleCalculator does for two hints.
     */
    public final Integer iconRes;
    public final String message;

    public HintClickListener(Activity activity, Integer iconRes, int title, int hintRes) {
        this.activity = activity;
        this.iconRes = iconRes;
        this.title = ResourceUtils.getString(title);
        this.message = ResourceUtils.getString(hintRes);
    }

    public HintClickListener(Activity activity, Integer iconRes, String title, int hintRes) {
        this.activity = activity;
        this.iconRes = iconRes;
        this.title = title;
        this.message = ResourceUtils.getString(hintRes);
    }

    public HintClickListener(Activity activity, Integer iconRes, String title, String message) {
        this.activity = activity;
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        new HintDialog(activity, iconRes, title, message).show();
    }
}
