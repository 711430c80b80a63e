/*
 * Implements ButterKnife's ViewBinder for AboutActivity by creating an AboutActivity_ViewBinding
 * from the target, finder and source; the returned Unbinder releases those bindings.
 */
package com.sytelin.question.ui.activity.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivity_ViewBinding<>(target, finder, source);
  }
}
