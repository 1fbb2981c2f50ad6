/*
 * Attaches MaterialComparisonActivity's back image, search view and recycler view, found by id
 * under a source view, to the activity's fields, and detaches them on unbind. The single-argument
 * constructor uses the window's decor view as source, which requires the layout to be set first.
 * After unbind nulls target and the three fields, any further unbind call throws
 * IllegalStateException.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class MaterialComparisonActivity_ViewBinding implements Unbinder {
   public MaterialComparisonActivity target;

   @UiThread
   public MaterialComparisonActivity_ViewBinding(MaterialComparisonActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @Override // butterknife.Unbinder
   @CallSuper
   public void unbind() {
      MaterialComparisonActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.backIv = null;
         target.searchView = null;
         target.materialRv = null;
      }
   }

   @UiThread
   public MaterialComparisonActivity_ViewBinding(MaterialComparisonActivity target, View source) {
      this.target = target;
      target.backIv = Utils.findRequiredViewAsType(source, R.id.l5, "field 'backIv'", ImageView.class);
      target.searchView = Utils.findRequiredViewAsType(source, R.id.Qb, "field 'searchView'", SearchView.class);
      target.materialRv = Utils.findRequiredViewAsType(source, R.id.jb, "field 'materialRv'", RecyclerView.class);
   }
}
