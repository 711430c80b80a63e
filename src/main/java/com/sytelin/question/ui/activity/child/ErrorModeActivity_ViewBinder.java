/*
 * Creates an ErrorModeActivity_ViewBinding that fills the target activity's view fields from the
 * given source.
 */
package com.sytelin.question.ui.activity.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ErrorModeActivity_ViewBinder implements ViewBinder<ErrorModeActivity> {
  @Override
  public Unbinder bind(Finder finder, ErrorModeActivity target, Object source) {
    return new ErrorModeActivity_ViewBinding<>(target, finder, source);
  }
}
