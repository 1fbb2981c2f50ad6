/*
 * Connects KnowledgeBaseActivity's annotated view fields to the views in its layout, and clears
 * them again. The one-argument constructor searches the activity's decor view, while the
 * two-argument one assigns each field from the given root. unbind nulls the fields and may run
 * only once per binding.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class KnowledgeBaseActivity_ViewBinding implements Unbinder {
  public KnowledgeBaseActivity target;

  @UiThread
  public KnowledgeBaseActivity_ViewBinding(KnowledgeBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeBaseActivity_ViewBinding(KnowledgeBaseActivity target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing or the view's class differs, and the
    // message names the field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.l5, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.Ng, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.Cc, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.knowledgeRv = Utils.findRequiredViewAsType(source, R.id.ib, "field 'knowledgeRv'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.p7, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeBaseActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.refreshLayout = null;
    target.knowledgeRv = null;
    target.emptyLayout = null;
  }
}
