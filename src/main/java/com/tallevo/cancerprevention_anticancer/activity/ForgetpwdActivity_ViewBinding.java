/*
 * Binds ForgetpwdActivity's view fields by id from a source view, and clears them again on unbind.
 * Required lookups fail when a view is missing, while the two title-bar lookups are optional and
 * may leave their fields null, matching their @Nullable annotations. unbind can be called only
 * once per binding.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class ForgetpwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private ForgetpwdActivity target;

  @UiThread
  public ForgetpwdActivity_ViewBinding(ForgetpwdActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetpwdActivity_ViewBinding(ForgetpwdActivity target, View source) {
    this.target = target;

    target.forgetpwd_phone = Utils.findRequiredViewAsType(source, R.id.forgetpwd_phone, "field 'forgetpwd_phone'", EditText.class);
    target.forgetpwd_bt_obtain = Utils.findRequiredViewAsType(source, R.id.forgetpwd_bt_obtain, "field 'forgetpwd_bt_obtain'", Button.class);
    target.forgetpwd_edit_verify = Utils.findRequiredViewAsType(source, R.id.forgetpwd_edit_verify, "field 'forgetpwd_edit_verify'", EditText.class);
    target.forgetpwd_submit = Utils.findRequiredViewAsType(source, R.id.forgetpwd_submit, "field 'forgetpwd_submit'", Button.class);
    target.tv_voice_code = Utils.findRequiredViewAsType(source, R.id.tv_voice_code, "field 'tv_voice_code'", TextView.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.edit_password_again = Utils.findRequiredViewAsType(source, R.id.edit_password_again, "field 'edit_password_again'", EditText.class);
    // The optional lookups allow layouts without the title-bar views.
    target.txt_title_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.ibt_back_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetpwdActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind call takes the exception branch.
    this.target = null;

    target.forgetpwd_phone = null;
    target.forgetpwd_bt_obtain = null;
    target.forgetpwd_edit_verify = null;
    target.forgetpwd_submit = null;
    target.tv_voice_code = null;
    target.edit_password = null;
    target.edit_password_again = null;
    target.txt_title_v3_title_bar = null;
    target.ibt_back_v3_title_bar = null;
    target.tv_tip = null;
  }
}
