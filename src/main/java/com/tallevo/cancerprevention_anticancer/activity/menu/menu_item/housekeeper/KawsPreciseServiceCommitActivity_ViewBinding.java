/*
 * Connects KawsPreciseServiceCommitActivity's annotated fields to views found under a source view,
 * and routes the back button's clicks to the activity's onClick method. The two-argument
 * constructor does all the work; the one-argument form passes the window's decor view as the
 * source. unbind reverses this by clearing every field and the back button listener, and it may be
 * called only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;

public class KawsPreciseServiceCommitActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private KawsPreciseServiceCommitActivity target;
    /**
     * Kept so that unbind can remove the listener it set.
     */
    private View backButtonView;

    @UiThread
    public KawsPreciseServiceCommitActivity_ViewBinding(KawsPreciseServiceCommitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsPreciseServiceCommitActivity_ViewBinding(
            final KawsPreciseServiceCommitActivity target,
            View source) {
        this.target = target;
        // Each lookup fails at once if the id is missing or the view has another type, and the
        // quoted field name appears in the error.
        target.tvConfirmBuy = Utils.findRequiredViewAsType(source,
                R.id.tv_confirm_buy,
                "field 'tvConfirmBuy'",
                TextView.class);
        target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source,
                R.id.txt_title_v3_title_bar,
                "field 'txt_title_v3_title_bar'",
                TextView.class);
        target.btn_doctorDetail_bottom = Utils.findRequiredViewAsType(source,
                R.id.btn_doctorDetail_bottom,
                "field 'btn_doctorDetail_bottom'",
                LinearLayout.class);
        target.edit_name = Utils.findRequiredViewAsType(source,
                R.id.edit_name,
                "field 'edit_name'",
                EditText.class);
        target.edit_phone = Utils.findRequiredViewAsType(source,
                R.id.edit_phone,
                "field 'edit_phone'",
                EditText.class);
        target.edit_detail = Utils.findRequiredViewAsType(source,
                R.id.edit_detail,
                "field 'edit_detail'",
                EditText.class);
        target.nineBox = Utils.findRequiredViewAsType(source,
                R.id.nine_box,
                "field 'nineBox'",
                NineBox.class);
        target.ll_code = Utils.findRequiredViewAsType(source,
                R.id.ll_code,
                "field 'll_code'",
                LinearLayout.class);
        target.tv_bingli = Utils.findRequiredViewAsType(source,
                R.id.tv_bingli,
                "field 'tv_bingli'",
                TextView.class);
        target.register_bt_obtain = Utils.findRequiredViewAsType(source,
                R.id.register_bt_obtain,
                "field 'register_bt_obtain'",
                Button.class);
        target.order_edit_verify = Utils.findRequiredViewAsType(source,
                R.id.order_edit_verify,
                "field 'order_edit_verify'",
                EditText.class);
        target.tv_check_all = Utils.findRequiredViewAsType(source,
                R.id.tv_check_all,
                "field 'tv_check_all'",
                TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ibt_back_v3_title_bar, "method 'onClick'");
        backButtonView = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so the back button calls finish once per press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();

            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        KawsPreciseServiceCommitActivity target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set is nulled, so the activity does not hold its views after
        // unbinding.
        target.tvConfirmBuy = null;
        target.txt_title_v3_title_bar = null;
        target.btn_doctorDetail_bottom = null;
        target.edit_name = null;
        target.edit_phone = null;
        target.edit_detail = null;
        target.nineBox = null;
        target.ll_code = null;
        target.tv_bingli = null;
        target.register_bt_obtain = null;
        target.order_edit_verify = null;
        target.tv_check_all = null;

        // The listener is removed from the view itself and the stored reference is dropped.
        backButtonView.setOnClickListener(null);
        backButtonView = null;

    }
}
