/*
 * Fills CollectionActivity's refresh layout and swipe list fields from the source view, by id and
 * expected type, and nulls them again on unbind.
 */
package com.sytelin.question.ui.activity.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  public CollectionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.view_refesh_layout = finder.findRequiredViewAsType(source, R.id.view_refesh_layout, "field 'view_refesh_layout'", PtrClassicFrameLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", SwipeMenuRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_refesh_layout = null;
    target.recycleView = null;

    this.target = null;
  }
}
