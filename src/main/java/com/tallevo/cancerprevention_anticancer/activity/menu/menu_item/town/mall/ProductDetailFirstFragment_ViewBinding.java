/*
 * Attaches the views of the first product detail page to fields of a ProductDetailFirstFragment
 * and detaches them again. The single constructor looks up each listed id under the view it is
 * given, checks the type where a class is passed, and stores the result in the fragment field.
 * unbind nulls the same fields and forgets the fragment. Both run on the UI thread, and unbind
 * works only once per binding.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.ysnowscrolllview.SlidingMenu;
import com.tallevo.cancerprevention_anticancer.ysnowscrolllview.YsnowWebView;

public class ProductDetailFirstFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null to detect a repeat call.
   */
  private ProductDetailFirstFragment target;

  /**
   * Unlike the activity binding, there is no constructor that finds a root by itself. The caller
   * passes the fragment's inflated view, so binding must wait until that view exists.
   */
  @UiThread
  public ProductDetailFirstFragment_ViewBinding(ProductDetailFirstFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of the wrong class, throws an
    // IllegalStateException whose message names the quoted field.
    target.ivProductArrow = Utils.findRequiredViewAsType(source, R.id.iv_product_arrow, "field 'ivProductArrow'", ImageView.class);
    target.tvProductExplain = Utils.findRequiredViewAsType(source, R.id.tv_product_explain, "field 'tvProductExplain'", TextView.class);
    target.scrollViewPageOne = Utils.findRequiredViewAsType(source, R.id.ysv_page_one, "field 'scrollViewPageOne'", ScrollView.class);
    target.webview_list = Utils.findRequiredViewAsType(source, R.id.ysnowswebview, "field 'webview_list'", YsnowWebView.class);
    target.expandedMenu = Utils.findRequiredViewAsType(source, R.id.expanded_menu, "field 'expandedMenu'", SlidingMenu.class);
    target.vPagerPhoto = Utils.findRequiredViewAsType(source, R.id.vPager_photo, "field 'vPagerPhoto'", ViewPager.class);
    target.tvProductIndex = Utils.findRequiredViewAsType(source, R.id.tv_product_index, "field 'tvProductIndex'", TextView.class);
    target.rlProductDetailPhoto = Utils.findRequiredViewAsType(source, R.id.rl_product_detail_photo, "field 'rlProductDetailPhoto'", RelativeLayout.class);
    target.tvProductDetailName = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_name, "field 'tvProductDetailName'", TextView.class);
    target.tvProductDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_price, "field 'tvProductDetailPrice'", TextView.class);
    target.tvProductOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_old_price, "field 'tvProductOldPrice'", TextView.class);
    target.mlvProductPromotionInfos = Utils.findRequiredViewAsType(source, R.id.mlv_product_promotion_infos, "field 'mlvProductPromotionInfos'", MyListView.class);
    target.tvPromotionExplain = Utils.findRequiredViewAsType(source, R.id.tv_promotion_explain, "field 'tvPromotionExplain'", TextView.class);
    // findRequiredView checks only that the id exists. With no class given, the result is stored
    // as a plain View without any type check.
    target.viewDetailLine = Utils.findRequiredView(source, R.id.view_detail_line, "field 'viewDetailLine'");
    target.mgvProductBuyAlso = Utils.findRequiredViewAsType(source, R.id.mgv_product_buy_also, "field 'mgvProductBuyAlso'", MyGridView.class);
    target.tvDetailPriceIntro = Utils.findRequiredViewAsType(source, R.id.tv_detail_price_intro, "field 'tvDetailPriceIntro'", TextView.class);
    target.llLayoutVip = Utils.findRequiredViewAsType(source, R.id.ll_layout_vip, "field 'llLayoutVip'", LinearLayout.class);
    target.tvProductDetailVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_vip_price, "field 'tvProductDetailVipPrice'", TextView.class);
    target.tvSharingDeduct = Utils.findRequiredViewAsType(source, R.id.tv_sharing_deduct, "field 'tvSharingDeduct'", TextView.class);
    target.llRelateVariant = Utils.findRequiredViewAsType(source, R.id.ll_relate_variant, "field 'llRelateVariant'", LinearLayout.class);
    target.wwViewTags = Utils.findRequiredViewAsType(source, R.id.wwView_tags, "field 'wwViewTags'", WordWrapView.class);
    target.viewTenLineRelate = Utils.findRequiredView(source, R.id.view_ten_line_relate, "field 'viewTenLineRelate'");
    target.tvProductEvalueNum = Utils.findRequiredViewAsType(source, R.id.tv_product_evalue_num, "field 'tvProductEvalueNum'", TextView.class);
    target.tvProductRate = Utils.findRequiredViewAsType(source, R.id.tv_product_rate, "field 'tvProductRate'", TextView.class);
    target.tv_has_sale = Utils.findRequiredViewAsType(source, R.id.tv_has_sale, "field 'tv_has_sale'", TextView.class);
    target.llProductRate = Utils.findRequiredViewAsType(source, R.id.ll_product_rate, "field 'llProductRate'", LinearLayout.class);
    // Bound as a RelativeLayout despite the ll prefix; the cast follows the class argument, not
    // the field name.
    target.llUserEvalueTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_user_evalue_titleBar, "field 'llUserEvalueTitleBar'", RelativeLayout.class);
    target.mlvUserEvalue = Utils.findRequiredViewAsType(source, R.id.mlv_user_evalue, "field 'mlvUserEvalue'", MyListView.class);
    target.tvProductNoEvalue = Utils.findRequiredViewAsType(source, R.id.tv_product_no_evalue, "field 'tvProductNoEvalue'", TextView.class);
    // Like the other untyped lookups, this one accepts any view class, so changing this widget in
    // the layout does not break binding.
    target.viewProductNoEvalue = Utils.findRequiredView(source, R.id.view_product_no_evalue, "field 'viewProductNoEvalue'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below can still
    // reach the fragment.
    ProductDetailFirstFragment target = this.target;
    // A null target means unbind has already run; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A fragment's view can be torn down and re-inflated while the fragment object survives, so
    // nulling every bound field lets the old views be garbage-collected. These fields read null
    // until a new binding is made.
    target.ivProductArrow = null;
    target.tvProductExplain = null;
    target.scrollViewPageOne = null;
    target.webview_list = null;
    target.expandedMenu = null;
    target.vPagerPhoto = null;
    target.tvProductIndex = null;
    target.rlProductDetailPhoto = null;
    target.tvProductDetailName = null;
    target.tvProductDetailPrice = null;
    target.tvProductOldPrice = null;
    target.mlvProductPromotionInfos = null;
    target.tvPromotionExplain = null;
    target.viewDetailLine = null;
    target.mgvProductBuyAlso = null;
    target.tvDetailPriceIntro = null;
    target.llLayoutVip = null;
    target.tvProductDetailVipPrice = null;
    target.tvSharingDeduct = null;
    target.llRelateVariant = null;
    target.wwViewTags = null;
    target.viewTenLineRelate = null;
    target.tvProductEvalueNum = null;
    target.tvProductRate = null;
    target.tv_has_sale = null;
    target.llProductRate = null;
    target.llUserEvalueTitleBar = null;
    target.mlvUserEvalue = null;
    target.tvProductNoEvalue = null;
    target.viewProductNoEvalue = null;
  }
}
