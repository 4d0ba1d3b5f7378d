/*
 * Assigns the views of the activity's layout to its fields and clears them again. The constructor
 * looks each id up under the source view. Required views go through findRequiredViewAsType, which
 * throws and names the field when the view is missing or of another type. The two title-bar views
 * are optional and may be left null. unbind nulls the same fields and drops the target; a second
 * call throws.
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
 * The views of KawsRegisterGetCodeActivity as its $$ViewBinder binds them, in the form ButterKnife.bind looks up.
 */
public class KawsRegisterGetCodeActivity_ViewBinding implements Unbinder {
  private KawsRegisterGetCodeActivity target;

  @UiThread
  public KawsRegisterGetCodeActivity_ViewBinding(KawsRegisterGetCodeActivity target) {
    // The window's decor view is the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsRegisterGetCodeActivity_ViewBinding(KawsRegisterGetCodeActivity target, View source) {
    this.target = target;

    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.bt_regist = Utils.findRequiredViewAsType(source, R.id.bt_regist, "field 'bt_regist'", Button.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    // The title bar may be missing from this layout; then these two fields stay null.
    target.txt_title_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.ibt_back_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
    target.tv_voice_code = Utils.findRequiredViewAsType(source, R.id.tv_voice_code, "field 'tv_voice_code'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsRegisterGetCodeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.edit_code = null;
    target.bt_regist = null;
    target.tv_countdown = null;
    target.txt_title_v3_title_bar = null;
    target.ibt_back_v3_title_bar = null;
    target.tv_voice_code = null;
    target.tv_agreement = null;
  }
}
