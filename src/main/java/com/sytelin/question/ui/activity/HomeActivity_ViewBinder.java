/*
 * Binder entry that ButterKnife calls to create the HomeActivity view binding for its @BindView
 * fields, returned as the Unbinder.
 */
package com.sytelin.question.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}
