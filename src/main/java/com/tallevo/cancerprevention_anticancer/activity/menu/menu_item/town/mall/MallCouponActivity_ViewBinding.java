/*
 * Binds MallCouponActivity's three radio-button fields to views by id and clears them again on
 * unbind; the one-argument constructor searches the activity's whole window.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class MallCouponActivity_ViewBinding implements Unbinder {
  private MallCouponActivity target;

  @UiThread
  public MallCouponActivity_ViewBinding(MallCouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

  @UiThread
  public MallCouponActivity_ViewBinding(MallCouponActivity target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing from the source or the view is not a RadioButton,
        // and the quoted field name is the one reported then.
        target.rbtnHaveUsed = Utils.findRequiredViewAsType(source, R.id.rbtn_have_used, "field 'rbtnHaveUsed'", RadioButton.class);
        target.available = Utils.findRequiredViewAsType(source, R.id.rbtn_friend, "field 'available'", RadioButton.class);
        target.unavailable = Utils.findRequiredViewAsType(source, R.id.rbtn_doctor, "field 'unavailable'", RadioButton.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    MallCouponActivity target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.rbtnHaveUsed = null;
        target.available = null;
        target.unavailable = null;
    }
}
