package app.core;

import android.view.View;
import android.view.ViewGroup;

public final class ViewSizer {
    /**
     * Sets the view's layout height in pixels.
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Sets the view's top and left margins in pixels.
     */
    public static void setMargins(View view, int top, int left) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = top;
        params.leftMargin = left;
        view.setLayoutParams(params);
    }
}
