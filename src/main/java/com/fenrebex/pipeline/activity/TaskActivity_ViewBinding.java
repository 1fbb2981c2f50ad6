/*
 * Looks up each view that TaskActivity needs from a layout root and stores it in the activity's
 * public fields, then clears those same fields on unbind. The constructor must run after the
 * layout is set, because every lookup is required. Butter Knife's Utils.findRequiredViewAsType
 * throws an IllegalStateException naming the field when an id is absent or its view is not of the
 * requested class. Unbinding works once; a second call throws. The constructor and unbind list the
 * same fields, so a view added to one needs a matching line in the other.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  public TaskActivity target;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's window
    // can satisfy an id; the window must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    this.target = target;

    // The quoted description only appears in the exception message when a lookup fails; it plays
    // no part in which view is found.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.l5, "field 'backIv'", ImageView.class);
    target.allSignInCountTv = Utils.findRequiredViewAsType(source, R.id.Qe, "field 'allSignInCountTv'", TextView.class);
    // The reward, signIn, signInMark and signIn text groups each bind positions 1 to 7 as separate
    // numbered fields, one id per field, not as an array.
    target.reward1Iv = Utils.findRequiredViewAsType(source, R.id.L5, "field 'reward1Iv'", ImageView.class);
    target.reward2Iv = Utils.findRequiredViewAsType(source, R.id.M5, "field 'reward2Iv'", ImageView.class);
    target.reward3Iv = Utils.findRequiredViewAsType(source, R.id.N5, "field 'reward3Iv'", ImageView.class);
    target.reward4Iv = Utils.findRequiredViewAsType(source, R.id.O5, "field 'reward4Iv'", ImageView.class);
    target.reward5Iv = Utils.findRequiredViewAsType(source, R.id.P5, "field 'reward5Iv'", ImageView.class);
    target.reward6Iv = Utils.findRequiredViewAsType(source, R.id.Q5, "field 'reward6Iv'", ImageView.class);
    target.reward7Iv = Utils.findRequiredViewAsType(source, R.id.R5, "field 'reward7Iv'", ImageView.class);
    target.signIn1Iv = Utils.findRequiredViewAsType(source, R.id.U5, "field 'signIn1Iv'", ImageView.class);
    target.signIn2Iv = Utils.findRequiredViewAsType(source, R.id.V5, "field 'signIn2Iv'", ImageView.class);
    target.signIn3Iv = Utils.findRequiredViewAsType(source, R.id.W5, "field 'signIn3Iv'", ImageView.class);
    target.signIn4Iv = Utils.findRequiredViewAsType(source, R.id.X5, "field 'signIn4Iv'", ImageView.class);
    target.signIn5Iv = Utils.findRequiredViewAsType(source, R.id.Y5, "field 'signIn5Iv'", ImageView.class);
    target.signIn6Iv = Utils.findRequiredViewAsType(source, R.id.Z5, "field 'signIn6Iv'", ImageView.class);
    target.signIn7Iv = Utils.findRequiredViewAsType(source, R.id.a6, "field 'signIn7Iv'", ImageView.class);
    target.signInMark1Iv = Utils.findRequiredViewAsType(source, R.id.b6, "field 'signInMark1Iv'", ImageView.class);
    target.signInMark2Iv = Utils.findRequiredViewAsType(source, R.id.c6, "field 'signInMark2Iv'", ImageView.class);
    target.signInMark3Iv = Utils.findRequiredViewAsType(source, R.id.d6, "field 'signInMark3Iv'", ImageView.class);
    target.signInMark4Iv = Utils.findRequiredViewAsType(source, R.id.e6, "field 'signInMark4Iv'", ImageView.class);
    target.signInMark5Iv = Utils.findRequiredViewAsType(source, R.id.f6, "field 'signInMark5Iv'", ImageView.class);
    target.signInMark6Iv = Utils.findRequiredViewAsType(source, R.id.g6, "field 'signInMark6Iv'", ImageView.class);
    target.signInMark7Iv = Utils.findRequiredViewAsType(source, R.id.h6, "field 'signInMark7Iv'", ImageView.class);
    target.signIn1Tv = Utils.findRequiredViewAsType(source, R.id.rg, "field 'signIn1Tv'", TextView.class);
    target.signIn2Tv = Utils.findRequiredViewAsType(source, R.id.sg, "field 'signIn2Tv'", TextView.class);
    target.signIn3Tv = Utils.findRequiredViewAsType(source, R.id.tg, "field 'signIn3Tv'", TextView.class);
    target.signIn4Tv = Utils.findRequiredViewAsType(source, R.id.ug, "field 'signIn4Tv'", TextView.class);
    target.signIn5Tv = Utils.findRequiredViewAsType(source, R.id.vg, "field 'signIn5Tv'", TextView.class);
    target.signIn6Tv = Utils.findRequiredViewAsType(source, R.id.wg, "field 'signIn6Tv'", TextView.class);
    target.signIn7Tv = Utils.findRequiredViewAsType(source, R.id.xg, "field 'signIn7Tv'", TextView.class);
    target.signInTv = Utils.findRequiredViewAsType(source, R.id.qg, "field 'signInTv'", TextView.class);
    target.shareTaskIllustrateTv = Utils.findRequiredViewAsType(source, R.id.og, "field 'shareTaskIllustrateTv'", TextView.class);
    // Both RecyclerViews are only looked up here; their adapters and layout managers are not set.
    target.shareTaskRv = Utils.findRequiredViewAsType(source, R.id.ob, "field 'shareTaskRv'", RecyclerView.class);
    target.signInTaskRv = Utils.findRequiredViewAsType(source, R.id.pb, "field 'signInTaskRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // The first unbind nulls target, so calling again fails fast instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above trips on any later call even though
    // the local copy is still used below.
    this.target = null;

    // Nulling each field drops the activity's references to the layout's views; activity code that
    // reads these fields afterwards gets null.
    target.backIv = null;
    target.allSignInCountTv = null;
    target.reward1Iv = null;
    target.reward2Iv = null;
    target.reward3Iv = null;
    target.reward4Iv = null;
    target.reward5Iv = null;
    target.reward6Iv = null;
    target.reward7Iv = null;
    target.signIn1Iv = null;
    target.signIn2Iv = null;
    target.signIn3Iv = null;
    target.signIn4Iv = null;
    target.signIn5Iv = null;
    target.signIn6Iv = null;
    target.signIn7Iv = null;
    target.signInMark1Iv = null;
    target.signInMark2Iv = null;
    target.signInMark3Iv = null;
    target.signInMark4Iv = null;
    target.signInMark5Iv = null;
    target.signInMark6Iv = null;
    target.signInMark7Iv = null;
    target.signIn1Tv = null;
    target.signIn2Tv = null;
    target.signIn3Tv = null;
    target.signIn4Tv = null;
    target.signIn5Tv = null;
    target.signIn6Tv = null;
    target.signIn7Tv = null;
    target.signInTv = null;
    target.shareTaskIllustrateTv = null;
    target.shareTaskRv = null;
    target.signInTaskRv = null;
  }
}
