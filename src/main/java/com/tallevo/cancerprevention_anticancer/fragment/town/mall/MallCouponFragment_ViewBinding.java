/*
 * Binds and releases the two annotated views of MallCouponFragment. The constructor looks up
 * ll_blank and tv_no_coupon in the source view and fails if either one is missing, while unbind
 * sets both fields to null.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class MallCouponFragment_ViewBinding implements Unbinder {
	private MallCouponFragment target;

	@UiThread
	public MallCouponFragment_ViewBinding(MallCouponFragment target, View source) {
		this.target = target;

		target.blank = Utils.findRequiredView(source, R.id.ll_blank, "field 'blank'");
		target.tvNoCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon, "field 'tvNoCoupon'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MallCouponFragment target = this.target;
		// A second unbind throws, because the target is cleared at the end of the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.blank = null;
		target.tvNoCoupon = null;

		this.target = null;
	}
}
