/*
 * Connects a KawsTelephoneConsultPayFragment to its layout's views. The constructor finds eleven
 * views by id under the given root and writes them into the fragment's package-visible fields, and
 * unbind nulls the same fields once. Binding must come before any use of these fields, which the
 * fragment reads right after ButterKnife.bind in onRefreshUi.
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

public class KawsTelephoneConsultPayFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private KawsTelephoneConsultPayFragment target;

    /**
     * Any id below that is absent from source, or bound to a view of another class, makes the
     * lookup throw with the field named in the message, so the layout must contain all eleven.
     */
    @UiThread
    public KawsTelephoneConsultPayFragment_ViewBinding(KawsTelephoneConsultPayFragment target,
                                                       View source) {
        this.target = target;

        target.tv_pay_confirm = Utils.findRequiredViewAsType(source, R.id.tv_pay_confirm, "field 'tv_pay_confirm'", TextView.class);
        target.tv_youhuiquan_name = Utils.findRequiredViewAsType(source, R.id.tv_youhuiquan_name, "field 'tv_youhuiquan_name'", TextView.class);
        target.pay_money = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'pay_money'", TextView.class);
        target.cb_wx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cb_wx'", TextView.class);
        target.cb_zfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cb_zfb'", TextView.class);
        target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
        target.ll_zfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'll_zfb'", LinearLayout.class);
        target.rl_youhuiquan = Utils.findRequiredViewAsType(source, R.id.rl_youhuiquan, "field 'rl_youhuiquan'", RelativeLayout.class);
        target.tv_telephone_consult_time = Utils.findRequiredViewAsType(source, R.id.tv_telephone_consult_time, "field 'tv_telephone_consult_time'", TextView.class);
        target.tv_telephone_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_telephone_doctor_name, "field 'tv_telephone_doctor_name'", TextView.class);
        target.tv_consult_time = Utils.findRequiredViewAsType(source, R.id.tv_consult_time, "field 'tv_consult_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsTelephoneConsultPayFragment target = this.target;
        // A second unbind throws here, because the first call nulled target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any later read of these fields by the fragment's listeners or
        // network callbacks returns null.
        target.tv_pay_confirm = null;
        target.tv_youhuiquan_name = null;
        target.pay_money = null;
        target.cb_wx = null;
        target.cb_zfb = null;
        target.ll_wx = null;
        target.ll_zfb = null;
        target.rl_youhuiquan = null;
        target.tv_telephone_consult_time = null;
        target.tv_telephone_doctor_name = null;
        target.tv_consult_time = null;
    }
}
