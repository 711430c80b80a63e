/*
 * Creates an LXHistoryActivity_ViewBinding that fills the target activity's view fields from the
 * given source.
 */
package com.sytelin.question.ui.activity.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LXHistoryActivity_ViewBinder implements ViewBinder<LXHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, LXHistoryActivity target, Object source) {
    return new LXHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
