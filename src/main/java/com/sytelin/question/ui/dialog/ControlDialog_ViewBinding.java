package com.sytelin.question.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

public class ControlDialog_ViewBinding<T extends ControlDialog> implements Unbinder {
  protected T target;

  public ControlDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails at bind time instead of
    // leaving a field null.
    target.view_share_wexin_f = finder.findRequiredView(source, R.id.view_share_wexin_f, "field 'view_share_wexin_f'");
    target.view_share_wexin_circle = finder.findRequiredView(source, R.id.view_share_wexin_circle, "field 'view_share_wexin_circle'");
    target.view_c_putquestion = finder.findRequiredView(source, R.id.view_c_putquestion, "field 'view_c_putquestion'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_share_wexin_f = null;
    target.view_share_wexin_circle = null;
    target.view_c_putquestion = null;

    this.target = null;
  }
}
