/*
 * Appends the result of the view's oe() to the builder, then returns the builder's whole text.
 */
package app.core;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;

public final class RecyclerTextAppender {

    public static String appendText(RecyclerView view, StringBuilder builder) {
        builder.append(view.oe());
        return builder.toString();
    }
}
