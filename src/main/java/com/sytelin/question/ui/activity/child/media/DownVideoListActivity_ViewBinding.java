/*
 * Fills the five @BindView fields of DownVideoListActivity from the layout and clears them again.
 * The constructor looks up each id in source through the Finder; findRequiredViewAsType also
 * checks the view's class. unbind nulls the fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.sytelin.question.ui.activity.child.media;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DownVideoListActivity_ViewBinding<T extends DownVideoListActivity> implements Unbinder {
  protected T target;

  public DownVideoListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // view_play_all is declared as a plain View, so it is fetched without a type check.
    target.view_play_all = finder.findRequiredView(source, R.id.view_play_all, "field 'view_play_all'");
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.image_play_state = finder.findRequiredViewAsType(source, R.id.image_play_state, "field 'image_play_state'", ImageView.class);
    target.view_refesh_layout = finder.findRequiredViewAsType(source, R.id.view_refesh_layout, "field 'view_refesh_layout'", PtrClassicFrameLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_play_all = null;
    target.tv_title = null;
    target.image_play_state = null;
    target.view_refesh_layout = null;
    target.recycleView = null;

    this.target = null;
  }
}
