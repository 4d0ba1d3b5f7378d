/*
 * Fills MallViewLogisticsActivity's three view fields by id and clears them again. The
 * one-argument constructor searches from the window's decor view. findRequiredViewAsType fails
 * when a view is missing, and its description string names the field. unbind clears the stored
 * target before nulling the fields, so a second call throws IllegalStateException.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class MallViewLogisticsActivity_ViewBinding implements Unbinder {
  private MallViewLogisticsActivity target;

  @UiThread
  public MallViewLogisticsActivity_ViewBinding(MallViewLogisticsActivity target) {
    // Uses the whole window as the search root, so this works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallViewLogisticsActivity_ViewBinding(MallViewLogisticsActivity target, View source) {
    this.target = target;

    target.tvShippingCompany = Utils.findRequiredViewAsType(source, R.id.tv_shipping_company, "field 'tvShippingCompany'", TextView.class);
    target.tvShippingNo = Utils.findRequiredViewAsType(source, R.id.tv_shipping_no, "field 'tvShippingNo'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallViewLogisticsActivity target = this.target;
    // Guards against a double unbind, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShippingCompany = null;
    target.tvShippingNo = null;
    target.llContent = null;
  }
}
