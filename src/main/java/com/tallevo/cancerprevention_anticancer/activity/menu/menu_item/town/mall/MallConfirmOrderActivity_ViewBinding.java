/*
 * Binds the two annotated fields, tvCoupon and ll_consignee, from the given view tree, and clears
 * them again in unbind.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class MallConfirmOrderActivity_ViewBinding implements Unbinder {
  private MallConfirmOrderActivity target;

  @UiThread
  public MallConfirmOrderActivity_ViewBinding(MallConfirmOrderActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallConfirmOrderActivity_ViewBinding(MallConfirmOrderActivity target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is absent or tv_coupon is not a TextView.
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.ll_consignee = Utils.findRequiredView(source, R.id.ll_consignee, "field 'll_consignee'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallConfirmOrderActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoupon = null;
    target.ll_consignee = null;
  }
}
