/*
 * Looks up eight views of a PhotoTranslateActivity by id under a root view and writes them into
 * the activity's fields. unbind clears those fields again. The one-argument constructor uses the
 * window's decor view as the root, so it finds the views only after the activity's layout has been
 * set. unbind can run once per binding.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class PhotoTranslateActivity_ViewBinding implements Unbinder {
  public PhotoTranslateActivity target;

  @UiThread
  public PhotoTranslateActivity_ViewBinding(PhotoTranslateActivity target) {
    // The decor view holds the content view, so every id below is searched for across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoTranslateActivity_ViewBinding(PhotoTranslateActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class stops binding with an
    // exception that names the quoted field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.messagesRv = Utils.findRequiredViewAsType(source, R.id.messages_rv, "field 'messagesRv'", RecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.loadingMask = Utils.findRequiredViewAsType(source, R.id.loading_mask, "field 'loadingMask'", FrameLayout.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadingTv'", TextView.class);
    target.galleryIv = Utils.findRequiredViewAsType(source, R.id.gallery_iv, "field 'galleryIv'", ImageView.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'cameraIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoTranslateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.messagesRv = null;
    target.emptyLl = null;
    target.loadingMask = null;
    target.loadingTv = null;
    target.galleryIv = null;
    target.cameraIv = null;
  }
}
