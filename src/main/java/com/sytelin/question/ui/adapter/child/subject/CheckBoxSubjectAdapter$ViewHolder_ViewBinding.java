/*
 * Resolves the five view fields of a CheckBoxSubjectAdapter.ViewHolder from the source view, and
 * later nulls them. Construction does every lookup at once. unbind clears the fields and forgets
 * the holder, so each binding can be released once.
 */
package com.sytelin.question.ui.adapter.child.subject;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.sytelin.question.ui.view.richtext.RichText;

public class CheckBoxSubjectAdapter$ViewHolder_ViewBinding<T extends CheckBoxSubjectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CheckBoxSubjectAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws, naming the field, when the id is absent. The AsType variant used
    // below also rejects a view of the wrong class.
    target.view_item = finder.findRequiredView(source, R.id.view_item, "field 'view_item'");
    target.view_check_item = finder.findRequiredView(source, R.id.view_check_item, "field 'view_check_item'");
    target.img_check_stats = finder.findRequiredViewAsType(source, R.id.img_check_stats, "field 'img_check_stats'", ImageView.class);
    target.img_sub_stats = finder.findRequiredViewAsType(source, R.id.img_sub_stats, "field 'img_sub_stats'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", RichText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a repeated unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_item = null;
    target.view_check_item = null;
    target.img_check_stats = null;
    target.img_sub_stats = null;
    target.tv_title = null;

    this.target = null;
  }
}
