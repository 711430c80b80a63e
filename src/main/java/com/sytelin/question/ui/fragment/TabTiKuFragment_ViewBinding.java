/*
 * Connects the indicator and view pager of a TabTiKuFragment view tree to the fragment's fields,
 * and disconnects them again. The constructor looks each view up by id and fails if it is missing
 * or of another type; unbind clears both fields and drops the target, so a second unbind throws.
 */
package com.sytelin.question.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabTiKuFragment_ViewBinding<T extends TabTiKuFragment> implements Unbinder {
  protected T target;

  public TabTiKuFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is absent or has the wrong
    // type.
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
