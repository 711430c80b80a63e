/*
 * Fills HomeActivity's mBottomBar from the layout on construction and empties it on unbind,
 * keeping the activity as target in between.
 */
package com.sytelin.question.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.sytelin.question.ui.view.BottomBar;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBottomBar = finder.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomBar = null;

    this.target = null;
  }
}
