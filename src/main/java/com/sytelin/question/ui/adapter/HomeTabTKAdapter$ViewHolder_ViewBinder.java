/*
 * Supplies the ButterKnife binder for the adapter's ViewHolder; bind creates a binding that looks
 * up the holder's views and can later clear them.
 */
package com.sytelin.question.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeTabTKAdapter$ViewHolder_ViewBinder implements ViewBinder<HomeTabTKAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeTabTKAdapter.ViewHolder target, Object source) {
    return new HomeTabTKAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
