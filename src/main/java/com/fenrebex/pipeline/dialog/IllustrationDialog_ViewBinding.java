/*
 * Finds the dialog's three text views by id and assigns them to its fields, then nulls them in
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. A second unbind throws IllegalStateException.
 */
package com.fenrebex.pipeline.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

public class IllustrationDialog_ViewBinding implements Unbinder {
    public IllustrationDialog target;

    @UiThread
    public IllustrationDialog_ViewBinding(IllustrationDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IllustrationDialog_ViewBinding(IllustrationDialog target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is absent or not a TextView.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.De, "field 'titleTv'", TextView.class);
        target.bodyTv = Utils.findRequiredViewAsType(source, R.id.id, "field 'bodyTv'", TextView.class);
        target.knowTv = Utils.findRequiredViewAsType(source, R.id.Cd, "field 'knowTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IllustrationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.bodyTv = null;
        target.knowTv = null;
    }
}
