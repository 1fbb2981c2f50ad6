/*
 * Binds SplashDialog's body text, agree button and disagree text by id under a source view, and
 * clears them on unbind. ButterKnife.bind in onCreate calls it after setContentView.
 */
package com.fenrebex.pipeline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class SplashDialog_ViewBinding implements Unbinder {
  public SplashDialog target;

  @UiThread
  public SplashDialog_ViewBinding(SplashDialog target) {
    // Uses the decor view of the dialog window as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashDialog_ViewBinding(SplashDialog target, View source) {
    this.target = target;

    target.bodyTv = Utils.findRequiredViewAsType(source, R.id.Ye, "field 'bodyTv'", TextView.class);
    // Requested as a Button, so the view with id e1 must be a Button or a subclass.
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.e1, "field 'agreeBtn'", Button.class);
    target.disagreeTv = Utils.findRequiredViewAsType(source, R.id.kf, "field 'disagreeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashDialog target = this.target;
    // Blocks a second unbind after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyTv = null;
    target.agreeBtn = null;
    target.disagreeTv = null;
  }
}
