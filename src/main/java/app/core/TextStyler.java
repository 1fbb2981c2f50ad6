package app.core;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class TextStyler {
    /**
     * Sets the paint's typeface to the family in the given style and returns an empty builder for
     * the label drawn with it.
     */
    public static StringBuilder applyTypeface(Typeface family, int style, Paint paint) {
        paint.setTypeface(Typeface.create(family, style));
        return new StringBuilder();
    }
}
