package com.sytelin.question.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateDialog_ViewBinder implements ViewBinder<UpdateDialog> {
  /**
   * Returns the binding that fills this dialog's view fields from source.
   */
  @Override public Unbinder bind(Finder finder, UpdateDialog target, Object source) {
    return new UpdateDialog_ViewBinding<>(target, finder, source);
  }
}
