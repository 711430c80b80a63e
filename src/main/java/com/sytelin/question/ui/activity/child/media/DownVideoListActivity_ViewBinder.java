/*
 * Supplies ButterKnife's binder for DownVideoListActivity: bind wraps target, finder and source in
 * a DownVideoListActivity_ViewBinding, whose constructor does the lookups.
 */
package com.sytelin.question.ui.activity.child.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownVideoListActivity_ViewBinder implements ViewBinder<DownVideoListActivity> {
  @Override
  public Unbinder bind(Finder finder, DownVideoListActivity target, Object source) {
    return new DownVideoListActivity_ViewBinding<>(target, finder, source);
  }
}
