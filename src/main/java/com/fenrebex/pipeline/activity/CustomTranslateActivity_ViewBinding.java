/*
 * Binds CustomTranslateActivity's view fields to views looked up by id, and clears them again in
 * unbind. The one-argument constructor searches the activity's window decor view. Each lookup uses
 * Butter Knife's findRequiredViewAsType, which fails with a message naming the field if the view
 * is missing or has another type.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class CustomTranslateActivity_ViewBinding implements Unbinder {
    public CustomTranslateActivity target;

    @UiThread
    public CustomTranslateActivity_ViewBinding(CustomTranslateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomTranslateActivity_ViewBinding(CustomTranslateActivity target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.item_back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'titleTv'", TextView.class);
        target.noDataLl = Utils.findRequiredViewAsType(source, R.id.item_no_data_ll, "field 'noDataLl'", LinearLayout.class);
        target.dataRv = Utils.findRequiredViewAsType(source, R.id.item_data_rv, "field 'dataRv'", RecyclerView.class);
        target.addIv = Utils.findRequiredViewAsType(source, R.id.item_add_iv, "field 'addIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomTranslateActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.noDataLl = null;
        target.dataRv = null;
        target.addIv = null;
    }
}
