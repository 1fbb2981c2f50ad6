/*
 * Wires a DrawActivity's view fields to the views found by resource id under a root view, and
 * clears them again. The one-argument constructor uses the window's decor view as that root, so
 * the activity's content view must be set first. The two-argument constructor does the lookups,
 * and unbind nulls the same sixteen fields so the activity no longer holds its views. An instance
 * binds one target once: after unbind it refuses a second call.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.view.draw.DrawLabelOverlayView;
import com.fenrebex.pipeline.view.photoview.XPhotoView;
import com.google.android.material.textfield.TextInputEditText;

import butterknife.internal.Utils;

public class DrawActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, which is how a second unbind is detected.
   */
  public DrawActivity target;

  @UiThread
  public DrawActivity_ViewBinding(DrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawActivity_ViewBinding(DrawActivity target, View source) {
    this.target = target;

    // Each lookup is required. ButterKnife's findRequiredViewAsType throws an exception quoting
    // the field text when the id is missing under source or the view is not of the given class, so
    // a layout change surfaces here rather than as a later null.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.l5, "field 'backIv'", ImageView.class);
    target.enlargeIv = Utils.findRequiredViewAsType(source, R.id.z5, "field 'enlargeIv'", ImageView.class);
    target.narrowIv = Utils.findRequiredViewAsType(source, R.id.E5, "field 'narrowIv'", ImageView.class);
    target.diameterEt = Utils.findRequiredViewAsType(source, R.id.v3, "field 'diameterEt'", TextInputEditText.class);
    target.diameterIv = Utils.findRequiredViewAsType(source, R.id.t5, "field 'diameterIv'", ImageView.class);
    target.radiusEt = Utils.findRequiredViewAsType(source, R.id.z3, "field 'radiusEt'", TextInputEditText.class);
    target.radiusIv = Utils.findRequiredViewAsType(source, R.id.H5, "field 'radiusIv'", ImageView.class);
    target.inputRv = Utils.findRequiredViewAsType(source, R.id.hb, "field 'inputRv'", RecyclerView.class);
    target.misalignmentBtn = Utils.findRequiredViewAsType(source, R.id.m1, "field 'misalignmentBtn'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.h1, "field 'deleteBtn'", Button.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.d1, "field 'addBtn'", Button.class);
    target.drawIv = Utils.findRequiredViewAsType(source, R.id.u5, "field 'drawIv'", ImageView.class);
    target.downRl = Utils.findRequiredViewAsType(source, R.id.Sa, "field 'downRl'", RelativeLayout.class);
    target.labelOverlayView = Utils.findRequiredViewAsType(source, R.id.Eh, "field 'labelOverlayView'", DrawLabelOverlayView.class);
    target.fullRl = Utils.findRequiredViewAsType(source, R.id.Ta, "field 'fullRl'", RelativeLayout.class);
    target.fullDrawIv = Utils.findRequiredViewAsType(source, R.id.A5, "field 'fullDrawIv'", XPhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call throws instead of touching the
    // activity again.
    this.target = null;

    target.backIv = null;
    target.enlargeIv = null;
    target.narrowIv = null;
    target.diameterEt = null;
    target.diameterIv = null;
    target.radiusEt = null;
    target.radiusIv = null;
    target.inputRv = null;
    target.misalignmentBtn = null;
    target.deleteBtn = null;
    target.addBtn = null;
    target.drawIv = null;
    target.downRl = null;
    target.labelOverlayView = null;
    target.fullRl = null;
    target.fullDrawIv = null;
  }
}
