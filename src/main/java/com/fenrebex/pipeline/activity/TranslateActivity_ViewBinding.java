/*
 * Finds the seven views TranslateActivity uses, stores them in its bound fields and nulls them
 * again on unbind. Each lookup is required, so the constructor throws if the layout lacks one of
 * these ids or holds a different view class there. A second unbind throws because target is
 * already null.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class TranslateActivity_ViewBinding implements Unbinder {
  public TranslateActivity target;

  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity target) {
    // Searches the window's whole decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.l5, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.Ng, "field 'titleTv'", TextView.class);
    target.setTv = Utils.findRequiredViewAsType(source, R.id.ng, "field 'setTv'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.Qb, "field 'searchView'", SearchView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.tf, "field 'hintTv'", TextView.class);
    // The view at this id must be a SmartRefreshLayout or a subclass, or the lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.Ia, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.translateRv = Utils.findRequiredViewAsType(source, R.id.sb, "field 'translateRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.setTv = null;
    target.searchView = null;
    target.hintTv = null;
    target.refreshLayout = null;
    target.translateRv = null;
  }
}
