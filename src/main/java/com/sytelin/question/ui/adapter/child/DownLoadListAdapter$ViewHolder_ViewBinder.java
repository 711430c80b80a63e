/*
 * Lets ButterKnife bind a DownLoadListAdapter.ViewHolder by returning a new ViewBinding, which
 * looks up the row's views as soon as it is built.
 */
package com.sytelin.question.ui.adapter.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownLoadListAdapter$ViewHolder_ViewBinder
    implements ViewBinder<DownLoadListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DownLoadListAdapter.ViewHolder target, Object source) {
    return new DownLoadListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
