/*
 * Implements ButterKnife's ViewBinder for ChooseSubjectsActivity by creating a
 * ChooseSubjectsActivity_ViewBinding from the target, finder and source; the returned Unbinder
 * releases those bindings.
 */
package com.sytelin.question.ui.activity.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseSubjectsActivity_ViewBinder implements ViewBinder<ChooseSubjectsActivity> {
  @Override public Unbinder bind(Finder finder, ChooseSubjectsActivity target, Object source) {
    return new ChooseSubjectsActivity_ViewBinding<>(target, finder, source);
  }
}
