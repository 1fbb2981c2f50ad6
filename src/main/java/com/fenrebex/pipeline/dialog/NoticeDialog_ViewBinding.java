/*
 * Binds NoticeDialog's body text, checkbox and confirm button by id under a source view, and nulls
 * them on unbind. It is driven by ButterKnife.bind in onCreate after setContentView.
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

public class NoticeDialog_ViewBinding implements Unbinder {
  public NoticeDialog target;

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target, View source) {
    this.target = target;

    // Throws if an id is missing from layout x0 or has the wrong view class.
    target.bodyTv = Utils.findRequiredViewAsType(source, R.id.Ye, "field 'bodyTv'", TextView.class);
    target.sureCb = Utils.findRequiredViewAsType(source, R.id.z1, "field 'sureCb'", CheckBox.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.Hg, "field 'sureTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyTv = null;
    target.sureCb = null;
    target.sureTv = null;
  }
}
