/*
 * Wraps the activity, finder and view source into a new DownLoadListActivity_ViewBinding and
 * returns it as the Unbinder that undoes the binding.
 */
package com.sytelin.question.ui.activity.child.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownLoadListActivity_ViewBinder implements ViewBinder<DownLoadListActivity> {
  @Override public Unbinder bind(Finder finder, DownLoadListActivity target, Object source) {
    return new DownLoadListActivity_ViewBinding<>(target, finder, source);
  }
}
