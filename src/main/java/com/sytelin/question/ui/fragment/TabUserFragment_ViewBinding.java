/*
 * Fills each view field of a TabUserFragment from the inflated layout, and clears the fields again
 * on unbind. The constructor looks up fifteen views by id through the Finder. Typed lookups cast
 * the view to TextView, ImageView or Button, and the rest stay plain View. unbind works once: it
 * nulls every field and the stored target, and a second call throws IllegalStateException.
 */
package com.sytelin.question.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sytelin.question.R;

/**
 * 绑定名称和控件
 */
public class TabUserFragment_ViewBinding<T extends TabUserFragment> implements Unbinder {
  /**
   * Kept so unbind can reach the fields; it becomes null once the bindings are cleared.
   */
  protected T target;

  public TabUserFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups fail when the id is absent or the type does not match, and the quoted field
    // name identifies the binding in that error.
    target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = finder.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_choose_child_title = finder.findRequiredViewAsType(source, R.id.tv_choose_child_title, "field 'tv_choose_child_title'", TextView.class);
    target.img_avater = finder.findRequiredViewAsType(source, R.id.img_avater, "field 'img_avater'", ImageView.class);
    target.btn_sign = finder.findRequiredViewAsType(source, R.id.btn_sign, "field 'btn_sign'", Button.class);
    target.view_collect = finder.findRequiredView(source, R.id.view_collect, "field 'view_collect'");
    target.view_download = finder.findRequiredView(source, R.id.view_download, "field 'view_download'");
    target.view_wrong = finder.findRequiredView(source, R.id.view_wrong, "field 'view_wrong'");
    target.view_commont = finder.findRequiredView(source, R.id.view_commont, "field 'view_commont'");
    target.view_c_test = finder.findRequiredView(source, R.id.view_c_test, "field 'view_c_test'");
    target.view_c_history = finder.findRequiredView(source, R.id.view_c_history, "field 'view_c_history'");
    target.view_c_share_prize = finder.findRequiredView(source, R.id.view_c_share_prize, "field 'view_c_share_prize'");
    target.view_c_about = finder.findRequiredView(source, R.id.view_c_about, "field 'view_c_about'");
    target.view_c_update = finder.findRequiredView(source, R.id.view_c_update, "field 'view_c_update'");
    target.view_login_out = finder.findRequiredView(source, R.id.view_login_out, "field 'view_login_out'");
  }

  @Override public void unbind() {
    T target = this.target;
    // Prevents a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_choose_child_title = null;
    target.img_avater = null;
    target.btn_sign = null;
    target.view_collect = null;
    target.view_download = null;
    target.view_wrong = null;
    target.view_commont = null;
    target.view_c_test = null;
    target.view_c_history = null;
    target.view_c_share_prize = null;
    target.view_c_about = null;
    target.view_c_update = null;
    target.view_login_out = null;

    // Dropping the reference marks the bindings as cleared for the guard above.
    this.target = null;
  }
}
