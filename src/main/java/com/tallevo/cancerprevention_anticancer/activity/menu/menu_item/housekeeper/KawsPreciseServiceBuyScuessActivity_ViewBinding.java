/*
 * Looks up the success screen's six annotated view fields under a root view and assigns them.
 * unbind nulls them again. Construction must run on the UI thread, and unbind may run only once
 * per instance.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsPreciseServiceBuyScuessActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private KawsPreciseServiceBuyScuessActivity target;

    @UiThread
    public KawsPreciseServiceBuyScuessActivity_ViewBinding(KawsPreciseServiceBuyScuessActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsPreciseServiceBuyScuessActivity_ViewBinding(KawsPreciseServiceBuyScuessActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another class. The quoted text
        // names the field in that error.
        target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source,R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
        target.ibt_back_v3_title_bar = Utils.findRequiredViewAsType(source,R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
        target.btn_use_v3_title_bar = Utils.findRequiredViewAsType(source,R.id.btn_use_v3_title_bar, "field 'btn_use_v3_title_bar'", Button.class);
        target.tv_contnet = Utils.findRequiredViewAsType(source,R.id.tv_content, "field 'tv_contnet'", TextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source,R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.tv_contact = Utils.findRequiredViewAsType(source,R.id.tv_contact, "field 'tv_contact'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsPreciseServiceBuyScuessActivity target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were set by this binding, so unbind only nulls the fields.
        target.txt_title_v3_title_bar = null;
        target.ibt_back_v3_title_bar = null;
        target.btn_use_v3_title_bar = null;
        target.tv_contnet = null;
        target.ll_bottom = null;
        target.tv_contact = null;
    }
}
