/*
 * Fills the dialog's five view fields by looking up each id in a view tree, the window's decor
 * view by default, and clears them again in unbind. findRequiredViewAsType throws if an id is
 * absent or has another type, so the layout must contain all five with these types.
 */
package com.fenrebex.pipeline.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class UpdateDialog_ViewBinding implements Unbinder {

    public UpdateDialog target;

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
        this.target = target;

        target.versionTv = Utils.findRequiredViewAsType(source, R.id.Wg, "field 'versionTv'", TextView.class);
        target.bodyTv = Utils.findRequiredViewAsType(source, R.id.Ye, "field 'bodyTv'", TextView.class);
        target.updateBtn = Utils.findRequiredViewAsType(source, R.id.Pg, "field 'updateBtn'", TextView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.u1, "field 'cancelBtn'", TextView.class);
        target.skipCb = Utils.findRequiredViewAsType(source, R.id.y1, "field 'skipCb'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDialog target = this.target;
        // target is nulled on the first unbind, so a second call throws. Clearing the fields lets
        // the dialog drop its view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionTv = null;
        target.bodyTv = null;
        target.updateBtn = null;
        target.cancelBtn = null;
        target.skipCb = null;
    }
}
