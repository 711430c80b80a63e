/*
 * Wraps the activity, finder and view source into a new SharePrizeActivity_ViewBinding and returns
 * it as the Unbinder the caller keeps to undo the binding.
 */
package com.sytelin.question.ui.activity.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SharePrizeActivity_ViewBinder implements ViewBinder<SharePrizeActivity> {
  @Override public Unbinder bind(Finder finder, SharePrizeActivity target, Object source) {
    return new SharePrizeActivity_ViewBinding<>(target, finder, source);
  }
}
