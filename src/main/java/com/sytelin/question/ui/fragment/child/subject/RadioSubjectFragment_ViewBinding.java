/*
 * Connects a RadioSubjectFragment's recycleView field to the list with that id, failing if it is
 * missing. unbind clears the field and forgets the fragment, so a second unbind throws.
 */
package com.sytelin.question.ui.fragment.child.subject;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

public class RadioSubjectFragment_ViewBinding<T extends RadioSubjectFragment> implements Unbinder {
  protected T target;

  public RadioSubjectFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted name appears in the error when no RecyclerView has this id.
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;

    this.target = null;
  }
}
