/*
 * Fills and clears the view fields of DeprecatedSpecificationsActivity. ButterKnife.bind
 * constructs this class in the activity's onCreate. The constructors look up each view by id under
 * a root view, and unbind nulls the six fields and allows only one call.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class DeprecatedSpecificationsActivity_ViewBinding implements Unbinder {
    public DeprecatedSpecificationsActivity target;

    @UiThread
    public DeprecatedSpecificationsActivity_ViewBinding(DeprecatedSpecificationsActivity target) {
        // Uses the window's decor view as the root, so each id lookup searches the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeprecatedSpecificationsActivity_ViewBinding(DeprecatedSpecificationsActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // under source or the view has another type, so a partial binding stops at the first
        // failure.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.l5, "field 'backIv'", ImageView.class);
        target.specificationsMmTv = Utils.findRequiredViewAsType(source, R.id.Bg, "field 'specificationsMmTv'", TextView.class);
        target.specificationsInchTv = Utils.findRequiredViewAsType(source, R.id.Ag, "field 'specificationsInchTv'", TextView.class);
        target.specificationRv = Utils.findRequiredViewAsType(source, R.id.rb, "field 'specificationRv'", RecyclerView.class);
        target.headTl = Utils.findRequiredViewAsType(source, R.id.Od, "field 'headTl'", TableLayout.class);
        target.bodyTl = Utils.findRequiredViewAsType(source, R.id.Nd, "field 'bodyTl'", TableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeprecatedSpecificationsActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the reference to the activity before clearing its fields, so this binding no
        // longer holds the activity.
        this.target = null;

        target.backIv = null;
        target.specificationsMmTv = null;
        target.specificationsInchTv = null;
        target.specificationRv = null;
        target.headTl = null;
        target.bodyTl = null;
    }
}
