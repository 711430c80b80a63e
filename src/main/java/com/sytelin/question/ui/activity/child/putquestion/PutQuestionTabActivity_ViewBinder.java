/*
 * Lets ButterKnife's ViewBinder interface build a PutQuestionTabActivity_ViewBinding for a target
 * activity and its view source.
 */
package com.sytelin.question.ui.activity.child.putquestion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PutQuestionTabActivity_ViewBinder implements ViewBinder<PutQuestionTabActivity> {
  @Override public Unbinder bind(Finder finder, PutQuestionTabActivity target, Object source) {
    return new PutQuestionTabActivity_ViewBinding<>(target, finder, source);
  }
}
