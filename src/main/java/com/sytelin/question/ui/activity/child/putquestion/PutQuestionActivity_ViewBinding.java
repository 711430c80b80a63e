/*
 * Fills PutQuestionActivity's three bound view fields from a source when constructed, and clears
 * them again in unbind. It keeps the target so that unbind can null those same fields and then
 * mark itself spent.
 */
package com.sytelin.question.ui.activity.child.putquestion;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.sytelin.question.ui.view.wiget.CustomtEdiTextView;

public class PutQuestionActivity_ViewBinding<T extends PutQuestionActivity> implements Unbinder {
  protected T target;

  public PutQuestionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has a different
    // type. The quoted field name is used in that error.
    target.btn_commit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.edit_input = finder.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", CustomtEdiTextView.class);
    target.tv_input_length = finder.findRequiredViewAsType(source, R.id.tv_input_length, "field 'tv_input_length'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second unbind call reaches this line and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_commit = null;
    target.edit_input = null;
    target.tv_input_length = null;

    // Dropping the reference also releases the activity from this binding.
    this.target = null;
  }
}
