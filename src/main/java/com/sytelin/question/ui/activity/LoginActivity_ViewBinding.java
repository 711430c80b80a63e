/*
 * Binds LoginActivity's two buttons and two text fields to their layout ids and releases them
 * again. The constructor looks up each view through the Finder and writes it into the target's
 * fields. unbind nulls those fields and drops the target. unbind works once per binding, because a
 * second call finds target already null.
 */
package com.sytelin.question.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.sytelin.question.ui.view.wiget.CustomButton;
import com.sytelin.question.ui.view.wiget.CustomtEdiTextView;

@SuppressWarnings("unused")
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required. If an id is missing from the layout or its view has a different type,
   * the Finder call fails and binding stops there.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.btn_code = finder.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", CustomButton.class);
    target.btn_login = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", CustomButton.class);
    target.edit_phone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", CustomtEdiTextView.class);
    target.edit_code = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", CustomtEdiTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails fast here, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_code = null;
    target.btn_login = null;
    target.edit_phone = null;
    target.edit_code = null;

    // Releasing the target means this binding can no longer reach the activity once its views are
    // cleared.
    this.target = null;
  }
}
