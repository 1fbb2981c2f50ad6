/*
 * Binds MainActivity's pager, radio group and three tab radio buttons to views found by id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity window's
 * decor view, so the content view must already be set. Each lookup throws if its view is missing
 * or has another type. unbind nulls target first, so it can run once; a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
   public MainActivity target;

   @UiThread
   public MainActivity_ViewBinding(MainActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @Override // butterknife.Unbinder
   @CallSuper
   public void unbind() {
      MainActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.vpMain = null;
         target.mainRg = null;
         target.homeTab = null;
         target.informationTab = null;
         target.mineTab = null;
      }
   }

   @UiThread
   public MainActivity_ViewBinding(MainActivity target, View source) {
      this.target = target;
      target.vpMain = Utils.findRequiredViewAsType(source, R.id.Ph, "field 'vpMain'", ViewPager.class);
      target.mainRg = Utils.findRequiredViewAsType(source, R.id.Na, "field 'mainRg'", RadioGroup.class);
      target.homeTab = Utils.findRequiredViewAsType(source, R.id.t4, "field 'homeTab'", RadioButton.class);
      target.informationTab = Utils.findRequiredViewAsType(source, R.id.L4, "field 'informationTab'", RadioButton.class);
      target.mineTab = Utils.findRequiredViewAsType(source, R.id.z8, "field 'mineTab'", RadioButton.class);
   }
}
