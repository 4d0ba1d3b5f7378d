/*
 * Connects a SearchProductsAdapter.ViewHolder to the six views of a product row: two divider
 * lines, the photo, name, price and VIP price. The constructor assigns all six from the row by id.
 * unbind clears them and can run only once.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class SearchProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being filled, nulled by unbind; a null value makes a second unbind throw
     * IllegalStateException.
     */
    private SearchProductsAdapter.ViewHolder target;

    @UiThread
    public SearchProductsAdapter$ViewHolder_ViewBinding(SearchProductsAdapter.ViewHolder target, View source) {
        this.target = target;

        // The dividers use the untyped lookup, while the other views are also checked against
        // their expected class; every lookup throws, naming the field, when its id is absent.
        target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
        target.ivProductPhoto = Utils.findRequiredViewAsType(source, R.id.iv_product_photo, "field 'ivProductPhoto'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
        target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchProductsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTopLine = null;
        target.ivProductPhoto = null;
        target.tvProductName = null;
        target.tvProductPrice = null;
        target.tvVipPrice = null;
        target.viewBottomLine = null;
    }
}
