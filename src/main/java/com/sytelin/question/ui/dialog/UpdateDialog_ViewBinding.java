package com.sytelin.question.ui.dialog;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {
  protected T target;

  public UpdateDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Typed lookups also check the class, so binding fails if the view with this id is not a
    // TextView or ProgressBar.
    target.tv_up_info = finder.findRequiredViewAsType(source, R.id.tv_up_info, "field 'tv_up_info'", TextView.class);
    target.tv_progress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.progressBar_update = finder.findRequiredViewAsType(source, R.id.progressBar_update, "field 'progressBar_update'", ProgressBar.class);
    // Plain View fields only require that the id exists in the layout.
    target.view_d_confirm = finder.findRequiredView(source, R.id.view_d_confirm, "field 'view_d_confirm'");
    target.view_d_cancel = finder.findRequiredView(source, R.id.view_d_cancel, "field 'view_d_cancel'");
    target.view_update_prosses = finder.findRequiredView(source, R.id.view_update_prosses, "field 'view_update_prosses'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // One-shot: after unbind the dialog's fields are null, so the progress setters silently do
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_up_info = null;
    target.tv_progress = null;
    target.progressBar_update = null;
    target.view_d_confirm = null;
    target.view_d_cancel = null;
    target.view_update_prosses = null;

    this.target = null;
  }
}
