/*
 * Binds and clears the two view fields of a DownLoadListActivity. The constructor looks up each
 * view by id in source and assigns it straight into the target's public field; the lookup is
 * required and cast to the expected type. unbind sets both fields and the target to null, and a
 * second call throws IllegalStateException.
 */
package com.sytelin.question.ui.activity.child.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DownLoadListActivity_ViewBinding<T extends DownLoadListActivity> implements Unbinder {
  protected T target;

  public DownLoadListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.view_refesh_layout = finder.findRequiredViewAsType(source, R.id.view_refesh_layout, "field 'view_refesh_layout'", PtrClassicFrameLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", SwipeMenuRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_refesh_layout = null;
    target.recycleView = null;

    this.target = null;
  }
}
