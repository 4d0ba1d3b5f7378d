/*
 * Binds the views of MineActivity's layout into the activity's fields and later releases them. The
 * constructor looks up each view by resource id under a root view, checks its type and assigns it
 * to the matching field of the target. unbind then drops the stored activity and sets every one of
 * those fields back to null. The object keeps the activity reference between the two calls, and
 * unbind may run only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; its being null is how a second unbind call is detected.
   */
  private MineActivity activity;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups below fail.
   */
  @UiThread public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups throw IllegalStateException naming the field when an id is absent or the view
   * has another type. A layout missing any of these views therefore fails here, at bind time,
   * rather than later with a NullPointerException.
   */
  @UiThread public MineActivity_ViewBinding(MineActivity target, View source) {
    // Stored first so that unbind can reach the same activity later.
    this.activity = target;

    target.ll_service_unread_dot =
        Utils.findRequiredViewAsType(source, R.id.ll_service_unread_dot, "field 'll_service_unread_dot'", LinearLayout.class);
    target.iv_red_setting = Utils.findRequiredViewAsType(source, R.id.iv_red_setting, "field 'iv_red_setting'", ImageView.class);
    target.rl_shezhi = Utils.findRequiredViewAsType(source, R.id.rl_shezhi, "field 'rl_shezhi'", RelativeLayout.class);
    target.tv_zhengzhuangzijian =
        Utils.findRequiredViewAsType(source, R.id.tv_zhengzhuangzijian, "field 'tv_zhengzhuangzijian'", TextView.class);
    target.tv_shixiangtixing =
        Utils.findRequiredViewAsType(source, R.id.tv_shixiangtixing, "field 'tv_shixiangtixing'", TextView.class);
    target.tv_zhichutongji =
        Utils.findRequiredViewAsType(source, R.id.tv_zhichutongji, "field 'tv_zhichutongji'", TextView.class);
    target.tv_kunhuojieda =
        Utils.findRequiredViewAsType(source, R.id.tv_kunhuojieda, "field 'tv_kunhuojieda'", TextView.class);
    target.tv_patient_manager =
        Utils.findRequiredViewAsType(source, R.id.tv_patient_manager, "field 'tv_patient_manager'", TextView.class);
    target.rl_personal_service =
        Utils.findRequiredViewAsType(source, R.id.rl_personal_service, "field 'rl_personal_service'", RelativeLayout.class);
    target.tv_my_town = Utils.findRequiredViewAsType(source, R.id.tv_my_town, "field 'tv_my_town'", TextView.class);
    target.tv_mall_order = Utils.findRequiredViewAsType(source, R.id.tv_mall_order, "field 'tv_mall_order'", TextView.class);
    target.tv_youhuiquan = Utils.findRequiredViewAsType(source, R.id.tv_youhuiquan, "field 'tv_youhuiquan'", TextView.class);
    target.tv_gongxianzhi = Utils.findRequiredViewAsType(source, R.id.tv_gongxianzhi, "field 'tv_gongxianzhi'", TextView.class);
    target.tv_yaoqingma = Utils.findRequiredViewAsType(source, R.id.tv_yaoqingma, "field 'tv_yaoqingma'", TextView.class);
    target.txt_mine_nickName =
        Utils.findRequiredViewAsType(source, R.id.txt_mine_nickName, "field 'txt_mine_nickName'", TextView.class);
    target.txt_mine_fans_num =
        Utils.findRequiredViewAsType(source, R.id.txt_mine_fans_num, "field 'txt_mine_fans_num'", TextView.class);
    target.txt_mine_collect_num =
        Utils.findRequiredViewAsType(source, R.id.txt_mine_collect_num, "field 'txt_mine_collect_num'", TextView.class);
    target.txt_level_mine = Utils.findRequiredViewAsType(source, R.id.txt_level_mine, "field 'txt_level_mine'", TextView.class);
    target.txt_mine_attention_num =
        Utils.findRequiredViewAsType(source, R.id.txt_mine_attention_num, "field 'txt_mine_attention_num'", TextView.class);
    target.img_mine_head = Utils.findRequiredViewAsType(source, R.id.img_mine_head, "field 'img_mine_head'", ImageView.class);
    // The view with this id must be a TextView for this cast to succeed, whatever the field's
    // prefix suggests.
    target.img_how_level_mine =
        Utils.findRequiredViewAsType(source, R.id.img_how_level_mine, "field 'img_how_level_mine'", TextView.class);
    target.mine_user_fans_lin =
        Utils.findRequiredViewAsType(source, R.id.mine_user_fans_lin, "field 'mine_user_fans_lin'", RelativeLayout.class);
    target.mine_user_my_attention_lin =
        Utils.findRequiredViewAsType(source, R.id.mine_user_my_attention_lin, "field 'mine_user_my_attention_lin'", RelativeLayout.class);
    target.mine_user_collect_lin =
        Utils.findRequiredViewAsType(source, R.id.mine_user_collect_lin, "field 'mine_user_collect_lin'", RelativeLayout.class);
    target.rlyt_user_head_mine =
        Utils.findRequiredViewAsType(source, R.id.rlyt_user_head_mine, "field 'rlyt_user_head_mine'", RelativeLayout.class);
    // Optional lookup: when the layout has no title bar text, the field is left null instead of
    // throwing.
    target.txt_title_v3_title_bar =
        Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.tv_dianhua = Utils.findRequiredViewAsType(source, R.id.tv_dianhua, "field 'tv_dianhua'", TextView.class);
    target.tv_suifang = Utils.findRequiredViewAsType(source, R.id.tv_suifang, "field 'tv_suifang'", TextView.class);
    target.tv_mima = Utils.findRequiredViewAsType(source, R.id.tv_mima, "field 'tv_mima'", TextView.class);
    target.ll_youhuiquan =
        Utils.findRequiredViewAsType(source, R.id.ll_youhuiquan, "field 'll_youhuiquan'", LinearLayout.class);
    target.ll_gongxianzhi =
        Utils.findRequiredViewAsType(source, R.id.ll_gongxianzhi, "field 'll_gongxianzhi'", LinearLayout.class);
    // Optional like the title text above, so rl_title stays null when the id is absent.
    target.rl_title = Utils.findOptionalViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // Plain lookup with no type check and no error text; the field is simply null when the id is
    // missing.
    target.vew_line_v3_title_bar = source.findViewById(R.id.vew_line_v3_title_bar);
    // The field is bound to the id image_red_message, not to an id of its own name; the quoted
    // description names the field, so an error message points at the field rather than the id.
    target.image_red_message_mine = Utils.findRequiredViewAsType(source, R.id.image_red_message, "field 'image_red_message_mine'", ImageView.class);
    target.image_message = Utils.findRequiredViewAsType(source, R.id.image_message, "field 'image_message'", ImageView.class);
  }

  /**
   * Releases the bindings taken by the constructor, and may be called only once per binding
   * object.
   */
  @CallSuper @Override public void unbind() {
    MineActivity target = this.activity;
    // The constructor always stores a non-null activity, so null here means unbind has already
    // run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call stops at the check above instead of repeating
    // the work.
    this.activity = null;

    // Every field set in the constructor, optional ones included, is nulled so the activity no
    // longer references the views. Activity code that runs after unbinding must expect null in
    // each of them.
    target.ll_service_unread_dot = null;
    target.iv_red_setting = null;
    target.rl_shezhi = null;
    target.tv_zhengzhuangzijian = null;
    target.tv_shixiangtixing = null;
    target.tv_zhichutongji = null;
    target.tv_kunhuojieda = null;
    target.tv_patient_manager = null;
    target.rl_personal_service = null;
    target.tv_my_town = null;
    target.tv_mall_order = null;
    target.tv_youhuiquan = null;
    target.tv_gongxianzhi = null;
    target.tv_yaoqingma = null;
    target.txt_mine_nickName = null;
    target.txt_mine_fans_num = null;
    target.txt_mine_collect_num = null;
    target.txt_level_mine = null;
    target.txt_mine_attention_num = null;
    target.img_mine_head = null;
    target.img_how_level_mine = null;
    target.mine_user_fans_lin = null;
    target.mine_user_my_attention_lin = null;
    target.mine_user_collect_lin = null;
    target.rlyt_user_head_mine = null;
    target.txt_title_v3_title_bar = null;
    target.tv_dianhua = null;
    target.tv_suifang = null;
    target.tv_mima = null;
    target.ll_youhuiquan = null;
    target.ll_gongxianzhi = null;
    target.rl_title = null;
    target.vew_line_v3_title_bar = null;
    target.image_red_message_mine = null;
    target.image_message = null;
  }
}
