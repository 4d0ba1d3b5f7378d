/*
 * Connects a KawsAskDoctorPayFragment to its payment layout. The constructor looks up ten views by
 * id inside the given root and stores them in the fragment's fields, and unbind later sets those
 * fields back to null. unbind may run once; a second call throws.
 */
package com.tallevo.cancerprevention_anticancer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsAskDoctorPayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; it is null after unbind, which is how a repeated unbind is detected.
   */
  private KawsAskDoctorPayFragment target;

  /**
   * Runs on the UI thread. Each lookup throws with the quoted field description if its id is
   * missing from source or the view has an incompatible type.
   */
  @UiThread
  public KawsAskDoctorPayFragment_ViewBinding(KawsAskDoctorPayFragment target, View source) {
    this.target = target;

    target.tv_pay_confirm = Utils.findRequiredViewAsType(source, R.id.tv_pay_confirm, "field 'tv_pay_confirm'", TextView.class);
    target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextView.class);
    target.tv_service_money = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'tv_service_money'", TextView.class);
    target.tv_youhuiquan_name = Utils.findRequiredViewAsType(source, R.id.tv_youhuiquan_name, "field 'tv_youhuiquan_name'", TextView.class);
    target.pay_money = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'pay_money'", TextView.class);
    // The two payment markers are bound as TextView, so the layout may use any TextView subclass
    // for them.
    target.cb_wx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cb_wx'", TextView.class);
    target.cb_zfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cb_zfb'", TextView.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.ll_zfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'll_zfb'", LinearLayout.class);
    target.rl_youhuiquan = Utils.findRequiredViewAsType(source, R.id.rl_youhuiquan, "field 'rl_youhuiquan'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsAskDoctorPayFragment target = this.target;
    // Clearing this.target before the view fields makes a second call fail here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views after unbind.
    target.tv_pay_confirm = null;
    target.tv_doctor_name = null;
    target.tv_service_money = null;
    target.tv_youhuiquan_name = null;
    target.pay_money = null;
    target.cb_wx = null;
    target.cb_zfb = null;
    target.ll_wx = null;
    target.ll_zfb = null;
    target.rl_youhuiquan = null;
  }
}
