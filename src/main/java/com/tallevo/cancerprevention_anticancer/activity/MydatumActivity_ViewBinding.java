/*
 * Assigns MydatumActivity's view fields from views found by id under a root view, and clears them
 * again in unbind. The three text fields and the submit button use required lookups. The two title
 * bar views use optional lookups, so those fields may stay null.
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

public class MydatumActivity_ViewBinding implements Unbinder {
  private MydatumActivity target;

  @UiThread
  public MydatumActivity_ViewBinding(MydatumActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MydatumActivity_ViewBinding(MydatumActivity target, View source) {
    this.target = target;

    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    target.edit_mypwd = Utils.findRequiredViewAsType(source, R.id.edit_mypwd, "field 'edit_mypwd'", EditText.class);
    target.edit_invitation = Utils.findRequiredViewAsType(source, R.id.edit_invitation, "field 'edit_invitation'", EditText.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    // Optional lookups leave the field null when the id is absent from the root.
    target.ibt_back_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
    target.txt_title_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MydatumActivity target = this.target;
    // Unbind works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_nickname = null;
    target.edit_mypwd = null;
    target.edit_invitation = null;
    target.bt_submit = null;
    target.ibt_back_v3_title_bar = null;
    target.txt_title_v3_title_bar = null;
  }
}
