/*
 * Fills PutQuestionTabActivity's pager and indicator fields when constructed, and nulls them in
 * unbind. It keeps the target so unbind knows which fields to clear.
 */
package com.sytelin.question.ui.activity.child.putquestion;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.sytelin.question.ui.view.wiget.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PutQuestionTabActivity_ViewBinding<T extends PutQuestionTabActivity> implements Unbinder {
  protected T target;

  public PutQuestionTabActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Binding fails here if view_pager is missing or is not a CustomViewPager. The same holds for
    // magic_indicator with MagicIndicator.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target becomes null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mMagicIndicator = null;

    // Clearing target both marks the binding as spent and drops the reference to the activity.
    this.target = null;
  }
}
