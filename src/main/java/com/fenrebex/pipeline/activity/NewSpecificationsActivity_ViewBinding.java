/*
 * Looks up fifteen views of a NewSpecificationsActivity under a root view and stores each in the
 * activity's matching field; unbind sets those same fields back to null. Binding happens in the
 * constructor, so the activity's layout must already be in place. Each instance serves only one
 * unbind.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrebex.pipeline.R;

/**
 * Assigns the activity's view fields by id and nulls them again on unbind.
 */
public class NewSpecificationsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on it.
     */
    public NewSpecificationsActivity target;

    @UiThread
    public NewSpecificationsActivity_ViewBinding(NewSpecificationsActivity target) {
        // The decor view is the window's root, so any id in the activity's content is found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSpecificationsActivity_ViewBinding(NewSpecificationsActivity target, View source) {
        this.target = target;

        // Every field is required. A missing id or a view of another class throws at once, with
        // the quoted field text in the message, instead of leaving a null field for later.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.l5, "field 'backIv'", ImageView.class);
        target.bendRadiusTv = Utils.findRequiredViewAsType(source, R.id.Xe, "field 'bendRadiusTv'", TextView.class);
        target.centerHeightTv = Utils.findRequiredViewAsType(source, R.id.cf, "field 'centerHeightTv'", TextView.class);
        target.filterArea = Utils.findRequiredViewAsType(source, R.id.s7, "field 'filterArea'", LinearLayout.class);
        target.inchTv = Utils.findRequiredViewAsType(source, R.id.zf, "field 'inchTv'", TextView.class);
        target.lrTv = Utils.findRequiredViewAsType(source, R.id.Gf, "field 'lrTv'", TextView.class);
        target.mmTv = Utils.findRequiredViewAsType(source, R.id.If, "field 'mmTv'", TextView.class);
        target.outerDiameter1HeaderTv = Utils.findRequiredViewAsType(source, R.id.Rf, "field 'outerDiameter1HeaderTv'", TextView.class);
        target.outerDiameter2HeaderTv = Utils.findRequiredViewAsType(source, R.id.Tf, "field 'outerDiameter2HeaderTv'", TextView.class);
        target.specRecyclerView = Utils.findRequiredViewAsType(source, R.id.qb, "field 'specRecyclerView'", RecyclerView.class);
        target.srTv = Utils.findRequiredViewAsType(source, R.id.Eg, "field 'srTv'", TextView.class);
        target.standardInfoIv = Utils.findRequiredViewAsType(source, R.id.i6, "field 'standardInfoIv'", ImageView.class);
        target.standardSpinner = Utils.findRequiredViewAsType(source, R.id.uc, "field 'standardSpinner'", Spinner.class);
        target.valueHeader1Tv = Utils.findRequiredViewAsType(source, R.id.Sg, "field 'valueHeader1Tv'", TextView.class);
        target.valueHeader2Tv = Utils.findRequiredViewAsType(source, R.id.Tg, "field 'valueHeader2Tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSpecificationsActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.bendRadiusTv = null;
        target.centerHeightTv = null;
        target.filterArea = null;
        target.inchTv = null;
        target.lrTv = null;
        target.mmTv = null;
        target.outerDiameter1HeaderTv = null;
        target.outerDiameter2HeaderTv = null;
        target.specRecyclerView = null;
        target.srTv = null;
        target.standardInfoIv = null;
        target.standardSpinner = null;
        target.valueHeader1Tv = null;
        target.valueHeader2Tv = null;
    }
}
