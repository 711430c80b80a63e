/*
 * Looks up the refresh layout and the swipe list by id in the source and assigns them to the
 * activity's fields. findRequiredViewAsType raises an error if either view is missing or has
 * another type. unbind nulls both fields and can run only once; a second call throws
 * IllegalStateException.
 */
package com.sytelin.question.ui.activity.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ErrorModeActivity_ViewBinding<T extends ErrorModeActivity> implements Unbinder {
  protected T target;

  public ErrorModeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.view_refesh_layout = finder.findRequiredViewAsType(source, R.id.view_refesh_layout, "field 'view_refesh_layout'", PtrClassicFrameLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_refesh_layout = null;
    target.recycleView = null;

    this.target = null;
  }
}
