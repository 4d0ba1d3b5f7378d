/*
 * Connects KawsPreciseServiceBuyActivity's annotated view fields to views found under a root view,
 * and wires the title bar back button to the activity's onClick method. Both constructors must run
 * on the UI thread. unbind clears the fields and the listener again and may be called only once
 * per instance.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsPreciseServiceBuyActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null target marks the bindings as already cleared.
     */
    private KawsPreciseServiceBuyActivity target;
    /**
     * Kept so that unbind can remove the click listener it was given.
     */
    private View backView;

    @UiThread
    public KawsPreciseServiceBuyActivity_ViewBinding(KawsPreciseServiceBuyActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsPreciseServiceBuyActivity_ViewBinding(final KawsPreciseServiceBuyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // text names the field or method in that error.
        target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", TextView.class);
        target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
        target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", TextView.class);
        target.llZfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'llZfb'", LinearLayout.class);
        target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'tvPayNow'", TextView.class);
        target.btn_use_v3_title_bar = Utils.findRequiredViewAsType(source,R.id.btn_use_v3_title_bar, "field 'btn_use_v3_title_bar'", Button.class);
        target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source,R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
        target.tv_deposit = Utils.findRequiredViewAsType(source,R.id.tv_deposit, "field 'tv_deposit'", TextView.class);
        target.tv_depositTip = Utils.findRequiredViewAsType(source,R.id.tv_deposit_tip, "field 'tv_depositTip'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source,R.id.tv_name, "field 'tv_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibt_back_v3_title_bar, "method 'onClick'");
        backView = view;
        // ButterKnife's debouncing listener filters rapid repeat taps before calling
        // target.onClick, which opens the exit dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsPreciseServiceBuyActivity target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbWx = null;
        target.llWx = null;
        target.cbZfb = null;
        target.llZfb = null;
        target.tvPayNow = null;
        target.btn_use_v3_title_bar = null;
        target.txt_title_v3_title_bar = null;
        target.tv_deposit = null;
        target.tv_depositTip = null;
        target.tv_name = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
