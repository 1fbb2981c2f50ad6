/*
 * Binds PipelineDialog's five TextViews by id under a source view and releases them on unbind. It
 * is reached through ButterKnife.bind in onCreate after setContentView, so layout y0 must contain
 * every id.
 */
package com.fenrebex.pipeline.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class PipelineDialog_ViewBinding implements Unbinder {
  public PipelineDialog target;

  @UiThread
  public PipelineDialog_ViewBinding(PipelineDialog target) {
    // The decor view of the dialog window serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PipelineDialog_ViewBinding(PipelineDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.Ng, "field 'titleTv'", TextView.class);
    target.bodyTv = Utils.findRequiredViewAsType(source, R.id.Ye, "field 'bodyTv'", TextView.class);
    // Looked up as required like the others, so the layout must include id Gg.
    target.supplementTv = Utils.findRequiredViewAsType(source, R.id.Gg, "field 'supplementTv'", TextView.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.Df, "field 'leftTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.hg, "field 'rightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PipelineDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.bodyTv = null;
    target.supplementTv = null;
    target.leftTv = null;
    target.rightTv = null;
  }
}
