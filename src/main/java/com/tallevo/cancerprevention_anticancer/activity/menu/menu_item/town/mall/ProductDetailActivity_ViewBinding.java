/*
 * Attaches the views of the product detail screen to fields of a ProductDetailActivity and
 * detaches them again. Each constructor call looks up every listed id under a root view, checks
 * its type and stores it in the matching activity field. unbind then nulls those same fields and
 * drops the reference to the activity. Both run on the UI thread, and unbind succeeds only once
 * per binding.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.CountTimeView;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // current content view, and this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    // The target is stored first so that unbind can find it later.
    this.target = target;

    // If the id is missing under source, or the view found is not of the given class,
    // findRequiredViewAsType throws an IllegalStateException that names the quoted field. A layout
    // change therefore fails here instead of leaving a null field to fail later.
    target.rgpTabThree = Utils.findRequiredViewAsType(source, R.id.rgp_tab_three, "field 'rgpTabThree'", RadioGroup.class);
    target.indicatorThree = Utils.findRequiredViewAsType(source, R.id.indicator_three, "field 'indicatorThree'", UnderlinePageIndicator.class);
    target.llContributionV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ll_contribution_v3_title_bar, "field 'llContributionV3TitleBar'", LinearLayout.class);
    target.pagerProductDetail = Utils.findRequiredViewAsType(source, R.id.pager_product_detail, "field 'pagerProductDetail'", ViewPager.class);
    target.ibtBack = Utils.findRequiredViewAsType(source, R.id.ibt_back, "field 'ibtBack'", ImageButton.class);
    target.rbtnProduct = Utils.findRequiredViewAsType(source, R.id.rbtn_product, "field 'rbtnProduct'", RadioButton.class);
    target.rbtnDetail = Utils.findRequiredViewAsType(source, R.id.rbtn_detail, "field 'rbtnDetail'", RadioButton.class);
    target.rbtnEluv = Utils.findRequiredViewAsType(source, R.id.rbtn_eluv, "field 'rbtnEluv'", RadioButton.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    target.tvPhotoDetail = Utils.findRequiredViewAsType(source, R.id.tv_photo_detail, "field 'tvPhotoDetail'", TextView.class);
    target.ivDetailTop = Utils.findRequiredViewAsType(source, R.id.iv_detail_top, "field 'ivDetailTop'", ImageView.class);
    target.ivDetailService = Utils.findRequiredViewAsType(source, R.id.iv_detail_service, "field 'ivDetailService'", ImageView.class);
    // Despite its tv prefix, this field is looked up and cast as an ImageView, so the activity
    // must declare it with an ImageView-compatible type.
    target.tvCollectStatus = Utils.findRequiredViewAsType(source, R.id.tv_collect_status, "field 'tvCollectStatus'", ImageView.class);
    target.llBtnMoreProduct = Utils.findRequiredViewAsType(source, R.id.ll_btn_more_product, "field 'llBtnMoreProduct'", LinearLayout.class);
    target.tvMallShoppingCartNum = Utils.findRequiredViewAsType(source, R.id.tv_mall_shopping_cart_num, "field 'tvMallShoppingCartNum'", TextView.class);
    target.tvMallAddShoppingCart = Utils.findRequiredViewAsType(source, R.id.tv_mall_add_shopping_cart, "field 'tvMallAddShoppingCart'", TextView.class);
    target.llMallShoppingCart = Utils.findRequiredViewAsType(source, R.id.ll_mall_shopping_cart, "field 'llMallShoppingCart'", LinearLayout.class);
    target.tvMallQuickBuy = Utils.findRequiredViewAsType(source, R.id.tv_mall_quick_buy, "field 'tvMallQuickBuy'", TextView.class);
    target.llShoppingBottomNormal = Utils.findRequiredViewAsType(source, R.id.ll_shopping_bottom_normal, "field 'llShoppingBottomNormal'", LinearLayout.class);
    target.tvPromotionStatus = Utils.findRequiredViewAsType(source, R.id.tv_promotion_status, "field 'tvPromotionStatus'", TextView.class);
    target.ctvPromotionLimitCountDown = Utils.findRequiredViewAsType(source, R.id.ctv_promotion_limit_count_down, "field 'ctvPromotionLimitCountDown'", CountTimeView.class);
    target.llShoppingBottomText = Utils.findRequiredViewAsType(source, R.id.ll_shopping_bottom_text, "field 'llShoppingBottomText'", LinearLayout.class);
    target.tvMallRushBuy = Utils.findRequiredViewAsType(source, R.id.tv_mall_rush_buy, "field 'tvMallRushBuy'", TextView.class);
    target.llShoppingBottomRush = Utils.findRequiredViewAsType(source, R.id.ll_shopping_bottom_rush, "field 'llShoppingBottomRush'", LinearLayout.class);
    // The normal, text, rush and appointment bottom-bar containers are all required lookups, so
    // any layout used with this binding must contain every one of them.
    target.llShoppingBottomAppointment = Utils.findRequiredViewAsType(source, R.id.ll_shopping_bottom_appointment, "field 'llShoppingBottomAppointment'", LinearLayout.class);
    target.llMallPhoneConsult = Utils.findRequiredViewAsType(source, R.id.ll_mall_phone_consult, "field 'llMallPhoneConsult'", LinearLayout.class);
    target.llMallOnlineConsult = Utils.findRequiredViewAsType(source, R.id.ll_mall_online_consult, "field 'llMallOnlineConsult'", LinearLayout.class);
    target.tvMallQuickAppointment = Utils.findRequiredViewAsType(source, R.id.tv_mall_quick_appointment, "field 'tvMallQuickAppointment'", TextView.class);
    target.tvMallQuickRedemption = Utils.findRequiredViewAsType(source, R.id.tv_mall_quick_redemption, "field 'tvMallQuickRedemption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the lines below can still reach
    // the activity after the binding lets it go.
    ProductDetailActivity target = this.target;
    // A second unbind call finds target null and throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the old views be garbage-collected while the activity object
    // lives on; any code that reads these fields afterwards sees null.
    target.rgpTabThree = null;
    target.indicatorThree = null;
    target.llContributionV3TitleBar = null;
    target.pagerProductDetail = null;
    target.ibtBack = null;
    target.rbtnProduct = null;
    target.rbtnDetail = null;
    target.rbtnEluv = null;
    target.btnShare = null;
    target.tvPhotoDetail = null;
    target.ivDetailTop = null;
    target.ivDetailService = null;
    target.tvCollectStatus = null;
    target.llBtnMoreProduct = null;
    target.tvMallShoppingCartNum = null;
    target.tvMallAddShoppingCart = null;
    target.llMallShoppingCart = null;
    target.tvMallQuickBuy = null;
    target.llShoppingBottomNormal = null;
    target.tvPromotionStatus = null;
    target.ctvPromotionLimitCountDown = null;
    target.llShoppingBottomText = null;
    target.tvMallRushBuy = null;
    target.llShoppingBottomRush = null;
    target.llShoppingBottomAppointment = null;
    target.llMallPhoneConsult = null;
    target.llMallOnlineConsult = null;
    target.tvMallQuickAppointment = null;
    target.tvMallQuickRedemption = null;
  }
}
