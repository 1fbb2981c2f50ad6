package app.core;

import android.app.Activity;
import android.view.View;

public final class HintBinder {
    /**
     * Makes target open a HintDialog with the icon (may be null), title and message.
     */
    public static void bind(Activity activity, Integer iconRes, int title, int message, View target) {
        target.setOnClickListener(new HintClickListener(activity, iconRes, title, message));
    }
}
