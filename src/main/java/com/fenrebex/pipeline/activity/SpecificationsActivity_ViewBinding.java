/*
 * Binds six views of a DeprecatedSpecificationsActivity (a back icon, two text views, a recycler
 * list and two table layouts) into its public fields, and clears them again. A constructor looks
 * each view up by id under a root view, checks its type and stores it on the activity. unbind()
 * nulls those fields and can succeed only once per binding object.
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

public class SpecificationsActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind() runs, and set to null there to mark the binding as spent.
     */
    public DeprecatedSpecificationsActivity target;

    @UiThread
    public SpecificationsActivity_ViewBinding(DeprecatedSpecificationsActivity target) {
        // With no root given, the activity window's decor view serves as the root, so all six ids
        // are searched in the whole content tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecificationsActivity_ViewBinding(DeprecatedSpecificationsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, so the
        // constructor either binds all six fields or fails.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.l5,"field 'backIv'", ImageView.class);
        target.specificationsMmTv = Utils.findRequiredViewAsType(source, R.id.Bg,"field 'specificationsMmTv'", TextView.class);
        target.specificationsInchTv = Utils.findRequiredViewAsType(source, R.id.Ag,"field 'specificationsInchTv'", TextView.class);
        target.specificationRv = Utils.findRequiredViewAsType(source, R.id.rb,"field 'specificationRv'", RecyclerView.class);
        target.headTl = Utils.findRequiredViewAsType(source, R.id.Od,"field 'headTl'", TableLayout.class);
        target.bodyTl = Utils.findRequiredViewAsType(source, R.id.Nd,"field 'bodyTl'", TableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeprecatedSpecificationsActivity target = this.target;
        // A second unbind() call lands here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.specificationsMmTv = null;
        target.specificationsInchTv = null;
        target.specificationRv = null;
        target.headTl = null;
        target.bodyTl = null;
    }
}
