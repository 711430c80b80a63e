/*
 * Gives ButterKnife's ViewBinder interface a way to build the PutQuestionActivity_ViewBinding that
 * fills the activity's bound view fields.
 */
package com.sytelin.question.ui.activity.child.putquestion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PutQuestionActivity_ViewBinder implements ViewBinder<PutQuestionActivity> {
  @Override public Unbinder bind(Finder finder, PutQuestionActivity target, Object source) {
    return new PutQuestionActivity_ViewBinding<>(target, finder, source);
  }
}
