/*
 * Finds HintDialog's four views by id under a source view and stores them in its fields; unbind
 * sets them back to null. It runs through ButterKnife.bind in HintDialog.onCreate, after
 * setContentView.
 */
package com.fenrebex.pipeline.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class HintDialog_ViewBinding implements Unbinder {
  public HintDialog target;

  @UiThread
  public HintDialog_ViewBinding(HintDialog target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HintDialog_ViewBinding(HintDialog target, View source) {
    this.target = target;

    // A lookup throws when an id is absent or holds another view type, so layout w0 must contain
    // all four.
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.p5, "field 'closeIv'", ImageView.class);
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.C5, "field 'imgIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.Lf, "field 'nameTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.jf, "field 'descriptionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HintDialog target = this.target;
    // Refuses a repeat unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.imgIv = null;
    target.nameTv = null;
    target.descriptionTv = null;
  }
}
