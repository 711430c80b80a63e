/*
 * Butter Knife view binder that returns a TabTiKuFragment_ViewBinding for the fragment and source
 * as its Unbinder.
 */
package com.sytelin.question.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabTiKuFragment_ViewBinder implements ViewBinder<TabTiKuFragment> {
  @Override
  public Unbinder bind(Finder finder, TabTiKuFragment target, Object source) {
    return new TabTiKuFragment_ViewBinding<>(target, finder, source);
  }
}
