/*
 * Binds LoginActivity's login-form views to that activity's fields and clears them on unbind.
 * Lookups run under a root view; missing required views fail at bind time, while the two optional
 * title-bar fields may stay null. A second unbind throws.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
	/**
	 * Held only between construction and unbind; null afterwards.
	 */
	private LoginActivity target;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		// Uses the decor view as root, so it must run after the content view is set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		this.target = target;

		// Required lookup: throws with the quoted description if the id is missing, and a view of
		// another class fails the cast.
		target.edit_user = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'edit_user'", EditText.class);
		target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
		target.forget_pwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forget_pwd'", TextView.class);
		target.voice_yanzheng = Utils.findRequiredViewAsType(source, R.id.voice_yanzheng, "field 'voice_yanzheng'", TextView.class);
		target.iv_weibo_login = Utils.findRequiredViewAsType(source, R.id.iv_weibo_login, "field 'iv_weibo_login'", ImageView.class);
		target.iv_qq_login = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'iv_qq_login'", ImageView.class);
		target.iv_wechat_login = Utils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'iv_wechat_login'", ImageView.class);
		target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
		// btn_use_v3_title_bar and txt_title_v3_title_bar are optional here and become null when
		// the layout lacks them.
		target.btn_use_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.btn_use_v3_title_bar, "field 'btn_use_v3_title_bar'", Button.class);
		target.txt_title_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
		// Unlike the two lines above, the back button of the same title bar is required, so a
		// layout without it fails at bind time.
		target.ibt_back_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
		target.rl_last_login_info = Utils.findRequiredViewAsType(source, R.id.rl_last_login_info, "field 'rl_last_login_info'", RelativeLayout.class);
		target.tv_last_login_info = Utils.findRequiredViewAsType(source, R.id.tv_last_login_info, "field 'tv_last_login_info'", TextView.class);
		target.ll_login_style = Utils.findRequiredViewAsType(source, R.id.ll_login_style, "field 'll_login_style'", LinearLayout.class);
		target.tv_agree_button = Utils.findRequiredViewAsType(source, R.id.tv_agree_button, "field 'tv_agree_button'", TextView.class);
		target.ll_login_style_class = Utils.findRequiredViewAsType(source, R.id.ll_login_style_class, "field 'll_login_style_class'", LinearLayout.class);
		target.ll_register_agreement = Utils.findRequiredViewAsType(source, R.id.ll_register_agreement, "field 'll_register_agreement'", LinearLayout.class);
		target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
		target.ll_password = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'll_password'", LinearLayout.class);
		// Last bound field; each field here has a matching null assignment in unbind, and a new
		// field needs both.
		target.but_valid_code = Utils.findRequiredViewAsType(source, R.id.but_valid_code, "field 'but_valid_code'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = this.target;
		// Rejects a repeated unbind rather than nulling an already cleared activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this block the activity holds no view references from this binding, and its fields
		// read null.
		target.edit_user = null;
		target.edit_pwd = null;
		target.forget_pwd = null;
		target.voice_yanzheng = null;
		target.iv_weibo_login = null;
		target.iv_qq_login = null;
		target.iv_wechat_login = null;
		target.bt_login = null;
		target.btn_use_v3_title_bar = null;
		target.txt_title_v3_title_bar = null;
		target.ibt_back_v3_title_bar = null;
		target.rl_last_login_info = null;
		target.tv_last_login_info = null;
		target.ll_login_style = null;
		target.tv_agree_button = null;
		target.ll_login_style_class = null;
		target.ll_register_agreement = null;
		target.tv_agreement = null;
		target.ll_password = null;
		target.but_valid_code = null;
	}
}
