/*
 * Connects KawsMarketIndex's annotated view fields to their layout views and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. The two-argument one
 * looks up each id in the given root, and a missing view or wrong type is reported with the named
 * field. Header views such as the shortcut text views are not bound here, because the activity
 * looks them up itself in its inflated header.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsMarketIndex_ViewBinding implements Unbinder {
  private KawsMarketIndex target;

  @UiThread
  public KawsMarketIndex_ViewBinding(KawsMarketIndex target) {
    // Uses the window's decor view, so any id in the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsMarketIndex_ViewBinding(KawsMarketIndex target, View source) {
    this.target = target;

    // Each lookup must succeed. The field name string is used only to describe a failed lookup or
    // cast.
    target.anticanerTitile = Utils.findRequiredViewAsType(source, R.id.include, "field 'anticanerTitile'", RelativeLayout.class);
    target.ivGoodsBack = Utils.findRequiredViewAsType(source, R.id.iv_goods_back, "field 'ivGoodsBack'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_goods_search_box, "field 'llSearch'", LinearLayout.class);
    target.tv_mall_search_default_text = Utils.findRequiredViewAsType(source, R.id.edt_goods_search, "field 'tv_mall_search_default_text'", TextView.class);
    target.button_account = Utils.findRequiredViewAsType(source, R.id.button_account, "field 'button_account'", Button.class);
    target.tv_order_manager = Utils.findRequiredViewAsType(source, R.id.tv_order_manager, "field 'tv_order_manager'", TextView.class);
    // mall and viewLineMall are kept as plain View fields, so they need no cast.
    target.mall = Utils.findRequiredView(source, R.id.ll_mall, "field 'mall'");
    target.viewLineMall = Utils.findRequiredView(source, R.id.view_line_mall, "field 'viewLineMall'");
    target.tv_cart_price = Utils.findRequiredViewAsType(source, R.id.tv_cart_price, "field 'tv_cart_price'", TextView.class);
    target.tv_much_goods = Utils.findRequiredViewAsType(source, R.id.tv_much_goods, "field 'tv_much_goods'", TextView.class);
    target.image_cart = Utils.findRequiredViewAsType(source, R.id.image_cart, "field 'image_cart'", ImageView.class);
    target.ptr_square = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptr_square'", PullToRefreshListView.class);
  }

  /**
   * Clears the stored target first so that a second call throws IllegalStateException. It then
   * nulls every field set in the constructor, which stops the activity from holding its views
   * after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    KawsMarketIndex target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anticanerTitile = null;
    target.ivGoodsBack = null;
    target.llSearch = null;
    target.tv_mall_search_default_text = null;
    target.button_account = null;
    target.tv_order_manager = null;
    target.mall = null;
    target.viewLineMall = null;
    target.tv_cart_price = null;
    target.tv_much_goods = null;
    target.image_cart = null;
    target.ptr_square = null;
  }
}
