/*
 * Gives ButterKnife a factory that wraps the target fragment and view source in a
 * CheckBoxSubjectFragment_ViewBinding, returned as the Unbinder.
 */
package com.sytelin.question.ui.fragment.child.subject;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckBoxSubjectFragment_ViewBinder implements ViewBinder<CheckBoxSubjectFragment> {
  @Override
  public Unbinder bind(Finder finder, CheckBoxSubjectFragment target, Object source) {
    return new CheckBoxSubjectFragment_ViewBinding<>(target, finder, source);
  }
}
