/*
 * Hands ButterKnife a factory for LoginActivity: each bind call builds a LoginActivity_ViewBinding
 * that looks up and assigns the activity's four views.
 */
package com.sytelin.question.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unused")
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, final LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
