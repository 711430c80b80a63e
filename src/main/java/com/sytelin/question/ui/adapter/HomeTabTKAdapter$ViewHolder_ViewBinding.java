/*
 * Binds the row views of HomeTabTKAdapter.ViewHolder by id and later releases them. The
 * constructor looks up each required view in source through the Finder and stores it on the
 * holder. unbind nulls the same eight fields and drops the target, so it can run only once per
 * binding.
 */
package com.sytelin.question.ui.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

public class HomeTabTKAdapter$ViewHolder_ViewBinding<T extends HomeTabTKAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: if an id is missing, the lookup fails here, and the quoted field
   * name appears in the error message.
   */
  public HomeTabTKAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.view_item = finder.findRequiredView(source, R.id.view_item, "field 'view_item'");
    target.item_download = finder.findRequiredViewAsType(source, R.id.item_download, "field 'item_download'", ImageButton.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_listenNumber = finder.findRequiredViewAsType(source, R.id.tv_listenNumber, "field 'tv_listenNumber'", TextView.class);
    target.tv_feedbackNumber = finder.findRequiredViewAsType(source, R.id.tv_feedbackNumber, "field 'tv_feedbackNumber'", TextView.class);
    target.tv_accuracyNumber = finder.findRequiredViewAsType(source, R.id.tv_accuracyNumber, "field 'tv_accuracyNumber'", TextView.class);
    target.tv_question_study_number = finder.findRequiredViewAsType(source, R.id.tv_question_study_number, "field 'tv_question_study_number'", TextView.class);
    target.item_download_state = finder.findRequiredViewAsType(source, R.id.item_download_state, "field 'item_download_state'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_item = null;
    target.item_download = null;
    target.tv_title = null;
    target.tv_listenNumber = null;
    target.tv_feedbackNumber = null;
    target.tv_accuracyNumber = null;
    target.tv_question_study_number = null;
    target.item_download_state = null;

    // Clearing the reference marks this binding as spent.
    this.target = null;
  }
}
