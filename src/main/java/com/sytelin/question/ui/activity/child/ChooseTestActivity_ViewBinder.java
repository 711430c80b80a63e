/*
 * Implements ButterKnife's ViewBinder for ChooseTestActivity by creating a
 * ChooseTestActivity_ViewBinding from the target, finder and source; the returned Unbinder
 * releases those bindings.
 */
package com.sytelin.question.ui.activity.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseTestActivity_ViewBinder implements ViewBinder<ChooseTestActivity> {
  @Override public Unbinder bind(Finder finder, ChooseTestActivity target, Object source) {
    return new ChooseTestActivity_ViewBinding<>(target, finder, source);
  }
}
