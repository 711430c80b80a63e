/*
 * Gives ButterKnife a factory that wraps the target fragment and view source in a
 * RadioSubjectFragment_ViewBinding, returned as the Unbinder.
 */
package com.sytelin.question.ui.fragment.child.subject;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RadioSubjectFragment_ViewBinder implements ViewBinder<RadioSubjectFragment> {
  @Override
  public Unbinder bind(Finder finder, RadioSubjectFragment target, Object source) {
    return new RadioSubjectFragment_ViewBinding<>(target, finder, source);
  }
}
