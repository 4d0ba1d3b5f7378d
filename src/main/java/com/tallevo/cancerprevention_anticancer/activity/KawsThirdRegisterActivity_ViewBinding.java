/*
 * Binds the views of the activity's layout to its fields and clears them on unbind. The
 * constructor searches under the given source view. The title-bar views are optional and may come
 * back null. Every other view is required, so a missing id or a wrong type throws with the field
 * name. Several field names differ from their ids, such as editPhone from edit_phone. unbind drops
 * the target first, nulls each field, and throws if called again.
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

/**
 * The views of KawsThirdRegisterActivity as its $$ViewBinder binds them, in the form ButterKnife.bind looks up.
 */
public class KawsThirdRegisterActivity_ViewBinding implements Unbinder {
  private KawsThirdRegisterActivity target;

  @UiThread
  public KawsThirdRegisterActivity_ViewBinding(KawsThirdRegisterActivity target) {
    // Uses the decor view as root, covering the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsThirdRegisterActivity_ViewBinding(KawsThirdRegisterActivity target, View source) {
    this.target = target;

    target.txt_title_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.ibt_back_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
    // This field is typed EditText, so the view under this id must be one or the lookup throws.
    target.tv_third_name = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tv_third_name'", EditText.class);
    target.edit_invite_code = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'edit_invite_code'", EditText.class);
    target.but_next = Utils.findRequiredViewAsType(source, R.id.but_next, "field 'but_next'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    // The field and id names differ here; the quoted description names the field in any error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.etValidCode = Utils.findRequiredViewAsType(source, R.id.et_valid_code, "field 'etValidCode'", EditText.class);
    target.butValidCode = Utils.findRequiredViewAsType(source, R.id.but_valid_code, "field 'butValidCode'", Button.class);
    target.tvVoiceCode = Utils.findRequiredViewAsType(source, R.id.tv_voice_code, "field 'tvVoiceCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsThirdRegisterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so a second unbind is caught by the check above.
    this.target = null;

    target.txt_title_v3_title_bar = null;
    target.ibt_back_v3_title_bar = null;
    target.tv_third_name = null;
    target.edit_invite_code = null;
    target.but_next = null;
    target.tv_agreement = null;
    target.editPhone = null;
    target.etValidCode = null;
    target.butValidCode = null;
    target.tvVoiceCode = null;
  }
}
