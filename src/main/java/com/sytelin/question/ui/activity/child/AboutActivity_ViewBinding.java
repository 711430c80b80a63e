/*
 * Fills AboutActivity's tv_version from the layout on construction and empties it on unbind,
 * keeping the activity as target in between.
 */
package com.sytelin.question.ui.activity.child;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no R.id.tv_version view or that view is not a TextView.
    target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;

    this.target = null;
  }
}
