/*
 * Looks up each of the activity's bound views by id in the given root view and assigns it to the
 * matching field. findRequiredViewAsType fails if a view is missing or has the wrong type. The
 * tv_period field is bound to R.id.tv_period1. unbind nulls the same fields so the activity no
 * longer holds them.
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

public class KawsConfirmInformationActivity_ViewBinding implements Unbinder {
    private KawsConfirmInformationActivity target;

    @UiThread
    public KawsConfirmInformationActivity_ViewBinding(KawsConfirmInformationActivity target) {
        // With no root given, the activity's decor view is searched, so every id must exist in its
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsConfirmInformationActivity_ViewBinding(KawsConfirmInformationActivity target,
                                                      View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_telephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tv_telephone'", TextView.class);
        target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
        target.tv_combo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'tv_combo'", TextView.class);
        target.tv_period = Utils.findRequiredViewAsType(source, R.id.tv_period1, "field 'tv_period'", TextView.class);
        target.pay_money = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'pay_money'", TextView.class);
        target.ll_zfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'll_zfb'", LinearLayout.class);
        target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
        target.cb_zfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cb_zfb'", TextView.class);
        target.cb_wx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cb_wx'", TextView.class);
        target.tv_pay_confirm = Utils.findRequiredViewAsType(source, R.id.tv_pay_confirm, "field 'tv_pay_confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsConfirmInformationActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the check above catches any repeated call.
        this.target = null;

        target.tv_name = null;
        target.tv_telephone = null;
        target.tv_identity = null;
        target.tv_combo = null;
        target.tv_period = null;
        target.pay_money = null;
        target.ll_zfb = null;
        target.ll_wx = null;
        target.cb_zfb = null;
        target.cb_wx = null;
        target.tv_pay_confirm = null;
    }
}
