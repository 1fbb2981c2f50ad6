/*
 * Connects KnowledgeBaseDetailActivity's five annotated view fields, including the WebView and
 * progress bar, to its layout, and clears them on unbind. Lookups start from the activity's decor
 * view unless a root view is supplied, and a missing or mistyped view fails at bind time rather
 * than later.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class KnowledgeBaseDetailActivity_ViewBinding implements Unbinder {
  public KnowledgeBaseDetailActivity target;

  @UiThread
  public KnowledgeBaseDetailActivity_ViewBinding(KnowledgeBaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeBaseDetailActivity_ViewBinding(KnowledgeBaseDetailActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.l5, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.Ng, "field 'titleTv'", TextView.class);
    target.downloadActionTv = Utils.findRequiredViewAsType(source, R.id.ng, "field 'downloadActionTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.Th, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pa, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeBaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws instead of running twice.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.downloadActionTv = null;
    target.webView = null;
    target.progressBar = null;
  }
}
