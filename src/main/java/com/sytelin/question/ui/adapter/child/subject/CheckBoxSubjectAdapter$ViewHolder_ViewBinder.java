/*
 * Connects ButterKnife to CheckBoxSubjectAdapter.ViewHolder: bind passes finder, holder and root
 * view to a new binding, which is returned as the Unbinder.
 */
package com.sytelin.question.ui.adapter.child.subject;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckBoxSubjectAdapter$ViewHolder_ViewBinder implements ViewBinder<CheckBoxSubjectAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CheckBoxSubjectAdapter.ViewHolder target, Object source) {
    return new CheckBoxSubjectAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
