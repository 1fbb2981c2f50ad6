/*
 * Creates a TextView for the given context and assigns it the given view id.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

public final class TextViewFactory {

    public static TextView createTextView(Context context, int id) {
        TextView tv = new TextView(context);
        tv.setId(id);
        return tv;
    }
}
