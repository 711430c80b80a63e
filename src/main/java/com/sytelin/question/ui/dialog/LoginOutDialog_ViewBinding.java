package com.sytelin.question.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

public class LoginOutDialog_ViewBinding<T extends LoginOutDialog> implements Unbinder {
  protected T target;

  public LoginOutDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both buttons are required; binding fails if the layout lacks either id.
    target.view_d_confirm = finder.findRequiredView(source, R.id.view_d_confirm, "field 'view_d_confirm'");
    target.view_d_cancel = finder.findRequiredView(source, R.id.view_d_cancel, "field 'view_d_cancel'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_d_confirm = null;
    target.view_d_cancel = null;

    this.target = null;
  }
}
