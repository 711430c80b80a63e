/*
 * ButterKnife binder that, given a ChapterSubjectFragment, a finder and a source, returns a new
 * ChapterSubjectFragment_ViewBinding for that target.
 */
package com.sytelin.question.ui.fragment.child.subject;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChapterSubjectFragment_ViewBinder implements ViewBinder<ChapterSubjectFragment> {
  @Override public Unbinder bind(Finder finder, ChapterSubjectFragment target, Object source) {
    return new ChapterSubjectFragment_ViewBinding<>(target, finder, source);
  }
}
