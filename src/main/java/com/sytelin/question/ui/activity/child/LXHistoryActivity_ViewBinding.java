/*
 * Looks up the two header text views, the refresh layout and the list by id in the source and
 * assigns them to the activity's fields. findRequiredViewAsType raises an error if any view is
 * missing or has another type. unbind nulls all four fields and can run only once.
 */
package com.sytelin.question.ui.activity.child;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LXHistoryActivity_ViewBinding<T extends LXHistoryActivity> implements Unbinder {
  protected T target;

  public LXHistoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_studyCount = finder.findRequiredViewAsType(source, R.id.tv_studyCount, "field 'tv_studyCount'", TextView.class);
    target.tv_studyDay = finder.findRequiredViewAsType(source, R.id.tv_studyDay, "field 'tv_studyDay'", TextView.class);
    target.view_refesh_layout = finder.findRequiredViewAsType(source, R.id.view_refesh_layout, "field 'view_refesh_layout'", PtrClassicFrameLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_studyCount = null;
    target.tv_studyDay = null;
    target.view_refesh_layout = null;
    target.recycleView = null;

    this.target = null;
  }
}
