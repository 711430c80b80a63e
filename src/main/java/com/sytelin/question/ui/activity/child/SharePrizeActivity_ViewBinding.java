/*
 * Binds SharePrizeActivity's btn_share_prize button from the layout when built and drops the
 * reference again on unbind.
 */
package com.sytelin.question.ui.activity.child;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

public class SharePrizeActivity_ViewBinding<T extends SharePrizeActivity> implements Unbinder {
  protected T target;

  public SharePrizeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btn_share_prize = finder.findRequiredViewAsType(source, R.id.btn_share_prize, "field 'btn_share_prize'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_share_prize = null;

    // Clearing target last marks the binding as spent, so unbind refuses a second call.
    this.target = null;
  }
}
