/*
 * Fills the five view fields of a DownLoadListAdapter.ViewHolder from the row view when it is
 * constructed, and sets them back to null in unbind. Every lookup is required, so a missing id or
 * a view of the wrong type fails at construction. The error names the quoted field.
 */
package com.sytelin.question.ui.adapter.child;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;
import com.sytelin.question.ui.view.wiget.CustomButton;

public class DownLoadListAdapter$ViewHolder_ViewBinding<T extends DownLoadListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DownLoadListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.view_item = finder.findRequiredView(source, R.id.view_item, "field 'view_item'");
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.img_state = finder.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.btn_media_down = finder.findRequiredViewAsType(source, R.id.btn_media_down, "field 'btn_media_down'", CustomButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_item = null;
    target.tv_title = null;
    target.tv_count = null;
    target.img_state = null;
    target.btn_media_down = null;

    this.target = null;
  }
}
