/*
 * Connects the six view fields of KawsVipServicePayActivity to views found by id and clears them
 * on unbind. The one-argument constructor searches the window's decor view, and each lookup throws
 * if the id is missing or the view is of another type.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsVipServicePayActivity_ViewBinding implements Unbinder {
  private KawsVipServicePayActivity target;

  @UiThread
  public KawsVipServicePayActivity_ViewBinding(KawsVipServicePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsVipServicePayActivity_ViewBinding(KawsVipServicePayActivity target, View source) {
    this.target = target;

    // The two channel marks are bound as TextView, so their selected state carries the choice.
    target.tv_pay_confirm = Utils.findRequiredViewAsType(source, R.id.tv_pay_confirm, "field 'tv_pay_confirm'", TextView.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.ll_zfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'll_zfb'", LinearLayout.class);
    target.cb_wx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cb_wx'", TextView.class);
    target.cb_zfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cb_zfb'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsVipServicePayActivity target = this.target;
    // A second unbind finds target already null and throws; the target is cleared before the
    // fields, so the binding counts as released from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay_confirm = null;
    target.ll_wx = null;
    target.ll_zfb = null;
    target.cb_wx = null;
    target.cb_zfb = null;
    target.tv_money = null;
  }
}
