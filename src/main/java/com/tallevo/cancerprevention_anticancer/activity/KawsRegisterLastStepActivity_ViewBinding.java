/*
 * Binds the views of KawsRegisterLastStepActivity's layout to that activity's fields and clears
 * them again on unbind. The constructor looks each id up under a root view and stores the result
 * in the matching field. Required lookups fail fast when a view is missing or of the wrong type,
 * while the title-bar lookups accept absence and leave null. unbind may be called once; afterwards
 * every bound field is null.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KawsRegisterLastStepActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; null marks that the bindings are already cleared.
	 */
	private KawsRegisterLastStepActivity target;

	@UiThread
	public KawsRegisterLastStepActivity_ViewBinding(KawsRegisterLastStepActivity target) {
		// Searches the window's decor view, so the content view must already be set when this runs
		// or the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public KawsRegisterLastStepActivity_ViewBinding(KawsRegisterLastStepActivity target, View source) {
		this.target = target;

		// Each required lookup throws with the quoted field description if the id is absent under
		// source, and the cast fails if the view is not of the given class.
		target.ll_image_head = Utils.findRequiredViewAsType(source, R.id.ll_image_head, "field 'll_image_head'", LinearLayout.class);
		target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", ImageView.class);
		// Bound as a plain View with no type check.
		target.view_color1 = Utils.findRequiredView(source, R.id.view_color1, "field 'view_color1'");
		target.view_color2 = Utils.findRequiredView(source, R.id.view_color2, "field 'view_color2'");
		target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
		target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
		target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
		target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
		target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
		target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
		target.button_finish = Utils.findRequiredViewAsType(source, R.id.button_finish, "field 'button_finish'", Button.class);
		target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
		// The three title-bar views are optional: when the layout lacks them the fields become
		// null, so callers must check before use.
		target.txt_title_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
		target.ibt_back_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
		target.rl_title = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
		// Same optional behaviour through a direct findViewById, with no type cast.
		target.vew_line_v3_title_bar = source.findViewById(R.id.vew_line_v3_title_bar);
		// Cast to EditText, so the view at this id must be an editable text field.
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
		target.ll_nickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'll_nickname'", LinearLayout.class);
		target.ll_invitation = Utils.findRequiredViewAsType(source, R.id.ll_invitation, "field 'll_invitation'", LinearLayout.class);
		target.edit_invitation = Utils.findRequiredViewAsType(source, R.id.edit_invitation, "field 'edit_invitation'", EditText.class);
		target.ll_cellphone = Utils.findRequiredViewAsType(source, R.id.ll_cellphone, "field 'll_cellphone'", LinearLayout.class);
		target.ll_valid_code = Utils.findRequiredViewAsType(source, R.id.ll_valid_code, "field 'll_valid_code'", LinearLayout.class);
		target.edit_cellphone = Utils.findRequiredViewAsType(source, R.id.edit_cellphone, "field 'edit_cellphone'", EditText.class);
		target.edit_valid_code = Utils.findRequiredViewAsType(source, R.id.edit_valid_code, "field 'edit_valid_code'", EditText.class);
		target.but_valid_code = Utils.findRequiredViewAsType(source, R.id.but_valid_code, "field 'but_valid_code'", Button.class);
		target.image_xiangji = Utils.findRequiredViewAsType(source, R.id.image_xiangji, "field 'image_xiangji'", ImageView.class);
		target.ic_arrow_nickName = Utils.findRequiredViewAsType(source, R.id.ic_arrow_nickName, "field 'ic_arrow_nickName'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		KawsRegisterLastStepActivity target = this.target;
		// A second unbind call lands here and throws instead of silently nulling again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so this binding no longer references the activity.
		this.target = null;

		// Nulling every field drops the activity's references to its views; any code touching
		// these fields after unbind gets null.
		target.ll_image_head = null;
		target.image_head = null;
		target.view_color1 = null;
		target.view_color2 = null;
		target.rg_sex = null;
		target.rb_male = null;
		target.rb_female = null;
		target.tv_age = null;
		target.tv_city = null;
		target.tv_relation = null;
		target.button_finish = null;
		target.ll_address = null;
		target.txt_title_v3_title_bar = null;
		target.ibt_back_v3_title_bar = null;
		target.rl_title = null;
		target.vew_line_v3_title_bar = null;
		target.tv_name = null;
		target.ll_nickname = null;
		target.ll_invitation = null;
		target.edit_invitation = null;
		target.ll_cellphone = null;
		target.ll_valid_code = null;
		target.edit_cellphone = null;
		target.edit_valid_code = null;
		target.but_valid_code = null;
		target.image_xiangji = null;
		target.ic_arrow_nickName = null;
	}
}
