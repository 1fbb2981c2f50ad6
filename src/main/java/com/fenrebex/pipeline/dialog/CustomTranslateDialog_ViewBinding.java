/*
 * Assigns CustomTranslateDialog's six view fields by finding their ids under a source view, and
 * clears them on unbind. ButterKnife.bind in the dialog's onCreate drives it, so it must come
 * after setContentView or the lookups fail.
 */
package com.fenrebex.pipeline.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class CustomTranslateDialog_ViewBinding implements Unbinder {
  public CustomTranslateDialog target;

  @UiThread
  public CustomTranslateDialog_ViewBinding(CustomTranslateDialog target) {
    // The dialog window's decor view is the lookup root, which contains the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomTranslateDialog_ViewBinding(CustomTranslateDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.Ng, "field 'titleTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.k7, "field 'contentLl'", LinearLayout.class);
    target.chineseEt = Utils.findRequiredViewAsType(source, R.id.t3, "field 'chineseEt'", EditText.class);
    target.englishEt = Utils.findRequiredViewAsType(source, R.id.w3, "field 'englishEt'", EditText.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.Df, "field 'leftTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.hg, "field 'rightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTranslateDialog target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentLl = null;
    target.chineseEt = null;
    target.englishEt = null;
    target.leftTv = null;
    target.rightTv = null;
  }
}
