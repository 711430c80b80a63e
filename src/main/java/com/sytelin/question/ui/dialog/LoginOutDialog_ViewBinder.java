package com.sytelin.question.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginOutDialog_ViewBinder implements ViewBinder<LoginOutDialog> {
  /**
   * Returns the binding that fills this dialog's button fields from source.
   */
  @Override public Unbinder bind(Finder finder, LoginOutDialog target, Object source) {
    return new LoginOutDialog_ViewBinding<>(target, finder, source);
  }
}
