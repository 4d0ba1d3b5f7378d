/*
 * Binds the coupon row holder's annotated fields. The constructor finds each view by id in the row
 * and assigns it to the matching field of the holder, and unbind sets all those fields back to
 * null. The holder is kept as target so that unbind can reach it, and clearing the target marks
 * the binding as used up.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class MallCouponAdapter$Holder_ViewBinding implements Unbinder {
  private MallCouponAdapter.Holder target;

  @UiThread
  public MallCouponAdapter$Holder_ViewBinding(MallCouponAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the row or the view has another type, so a layout mismatch shows up when the
    // holder is built.
    target.scope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'scope'", TextView.class);
    target.expiredAt = Utils.findRequiredViewAsType(source, R.id.tv_expired_at, "field 'expiredAt'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'couponName'", TextView.class);
    target.imgMallLeft = Utils.findRequiredViewAsType(source, R.id.img_mall_left, "field 'imgMallLeft'", ImageView.class);
    target.imgMallMiddle = Utils.findRequiredViewAsType(source, R.id.img_mall_middle, "field 'imgMallMiddle'", ImageView.class);
    target.imgMallRight = Utils.findRequiredViewAsType(source, R.id.img_mall_right, "field 'imgMallRight'", ImageView.class);
    target.tvFavourableTip = Utils.findRequiredViewAsType(source, R.id.tv_favourable_tip, "field 'tvFavourableTip'", TextView.class);
    target.tvLimt = Utils.findRequiredViewAsType(source, R.id.tv_limt, "field 'tvLimt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCouponAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind meets the null check above and
    // throws.
    this.target = null;

    target.scope = null;
    target.expiredAt = null;
    target.couponName = null;
    target.imgMallLeft = null;
    target.imgMallMiddle = null;
    target.imgMallRight = null;
    target.tvFavourableTip = null;
    target.tvLimt = null;
  }
}
