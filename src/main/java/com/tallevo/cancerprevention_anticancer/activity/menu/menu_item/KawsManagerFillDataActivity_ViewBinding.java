/*
 * Connects the fields of KawsManagerFillDataActivity to the views in its layout and later releases
 * them. The one-argument constructor passes the window's decor view as the search root, so the
 * activity's content must already be set. The two-argument constructor then looks up every field
 * by resource id with Utils.findRequiredViewAsType, which throws when an id is absent or the view
 * is of another type, naming the field from its description string. unbind reverses the binding
 * exactly once: it clears the stored target first and then nulls every field, so any later call
 * throws.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * Holds the only link to the bound activity; a non-null target means the bindings are live, and
 * null means unbind already ran.
 */
public class KawsManagerFillDataActivity_ViewBinding implements Unbinder {
  private KawsManagerFillDataActivity target;

  /**
   * Entry point for an activity: getWindow().getDecorView() is the root of the whole window, so
   * ids that sit outside the content layout, such as the title bar text, are found too.
   */
  @UiThread
  public KawsManagerFillDataActivity_ViewBinding(KawsManagerFillDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups run eagerly in declaration order. One missing or mistyped view aborts the
   * constructor with an exception, leaving the fields assigned so far set and the rest untouched.
   */
  @UiThread
  public KawsManagerFillDataActivity_ViewBinding(KawsManagerFillDataActivity target, View source) {
    this.target = target;

    // The title text view is found only when the source root contains the title bar layout that
    // holds this id.
    target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.tv_self = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tv_self'", TextView.class);
    target.image_self = Utils.findRequiredViewAsType(source, R.id.image_self, "field 'image_self'", ImageView.class);
    target.tv_relative = Utils.findRequiredViewAsType(source, R.id.tv_relative, "field 'tv_relative'", TextView.class);
    target.image_relative = Utils.findRequiredViewAsType(source, R.id.image_relative, "field 'image_relative'", ImageView.class);
    target.tv_advance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tv_advance'", TextView.class);
    target.tv_base = Utils.findRequiredViewAsType(source, R.id.tv_base, "field 'tv_base'", TextView.class);
    // Each lookup casts to the class given here, so changing a layout element to another widget
    // kind breaks at this point rather than where the field is used.
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl3, "field 'rl3'", RelativeLayout.class);
    target.tv_try = Utils.findRequiredViewAsType(source, R.id.tv_try, "field 'tv_try'", TextView.class);
    target.image_try = Utils.findRequiredViewAsType(source, R.id.image_try, "field 'image_try'", ImageView.class);
    target.rl_money1 = Utils.findRequiredViewAsType(source, R.id.rl_money1, "field 'rl_money1'", RelativeLayout.class);
    target.rl_money2 = Utils.findRequiredViewAsType(source, R.id.rl_money2, "field 'rl_money2'", RelativeLayout.class);
    target.rl_money3 = Utils.findRequiredViewAsType(source, R.id.rl_money3, "field 'rl_money3'", RelativeLayout.class);
    target.tv_money11 = Utils.findRequiredViewAsType(source, R.id.tv_money11, "field 'tv_money11'", TextView.class);
    target.tv_money12 = Utils.findRequiredViewAsType(source, R.id.tv_money12, "field 'tv_money12'", TextView.class);
    target.tv_money21 = Utils.findRequiredViewAsType(source, R.id.tv_money21, "field 'tv_money21'", TextView.class);
    target.tv_money22 = Utils.findRequiredViewAsType(source, R.id.tv_money22, "field 'tv_money22'", TextView.class);
    target.tv_money31 = Utils.findRequiredViewAsType(source, R.id.tv_money31, "field 'tv_money31'", TextView.class);
    target.tv_money32 = Utils.findRequiredViewAsType(source, R.id.tv_money32, "field 'tv_money32'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.tv_money_describe = Utils.findRequiredViewAsType(source, R.id.tv_money_describe, "field 'tv_money_describe'", TextView.class);
    target.image_advance = Utils.findRequiredViewAsType(source, R.id.image_advance, "field 'image_advance'", ImageView.class);
    target.image_base = Utils.findRequiredViewAsType(source, R.id.image_base, "field 'image_base'", ImageView.class);
    target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.tv_pay_confirm = Utils.findRequiredViewAsType(source, R.id.tv_pay_confirm, "field 'tv_pay_confirm'", TextView.class);
    // Both input fields are typed as EditText, so the layout must provide editable views for
    // edit_name and edit_phone.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.tv_vip_money = Utils.findRequiredViewAsType(source, R.id.tv_vip_money, "field 'tv_vip_money'", TextView.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.cash_youhui = Utils.findRequiredViewAsType(source, R.id.cash_youhui, "field 'cash_youhui'", TextView.class);
    target.tv_next_confirm = Utils.findRequiredViewAsType(source, R.id.tv_next_confirm, "field 'tv_next_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the remaining lines can
    // still reach the activity.
    KawsManagerFillDataActivity target = this.target;
    // Guards against a double unbind: the second call finds the field null and throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the view tree; activity code
    // that touches these fields after unbind sees null.
    target.txt_title_v3_title_bar = null;
    target.tv_self = null;
    target.image_self = null;
    target.tv_relative = null;
    target.image_relative = null;
    target.tv_advance = null;
    target.tv_base = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.tv_try = null;
    target.image_try = null;
    target.rl_money1 = null;
    target.rl_money2 = null;
    target.rl_money3 = null;
    target.tv_money11 = null;
    target.tv_money12 = null;
    target.tv_money21 = null;
    target.tv_money22 = null;
    target.tv_money31 = null;
    target.tv_money32 = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.tv_money_describe = null;
    target.image_advance = null;
    target.image_base = null;
    target.tv_test = null;
    target.tv_agreement = null;
    target.tv_pay_confirm = null;
    target.edit_name = null;
    target.edit_phone = null;
    target.tv_vip_money = null;
    target.ll_header = null;
    target.cash_youhui = null;
    target.tv_next_confirm = null;
  }
}
