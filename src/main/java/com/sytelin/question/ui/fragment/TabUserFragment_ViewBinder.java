/*
 * ButterKnife entry point: bind returns a new TabUserFragment_ViewBinding, which fills the
 * fragment's fields and serves as its Unbinder.
 */
package com.sytelin.question.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 绑定名称和控件
 */
public final class TabUserFragment_ViewBinder implements ViewBinder<TabUserFragment> {
  @Override public Unbinder bind(Finder finder, TabUserFragment target, Object source) {
    return new TabUserFragment_ViewBinding<>(target, finder, source);
  }
}
