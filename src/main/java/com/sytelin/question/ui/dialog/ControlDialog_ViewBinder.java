package com.sytelin.question.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ControlDialog_ViewBinder implements ViewBinder<ControlDialog> {
  /**
   * Returns the binding that fills this dialog's view fields from source.
   */
  @Override public Unbinder bind(Finder finder, ControlDialog target, Object source) {
    return new ControlDialog_ViewBinding<>(target, finder, source);
  }
}
