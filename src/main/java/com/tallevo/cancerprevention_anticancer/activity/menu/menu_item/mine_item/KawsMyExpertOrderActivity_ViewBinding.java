/*
 * Binds the two view fields of the expert order screen by id from a source view, and clears them
 * again on unbind. The list is required, so a missing id throws, while the back button is optional
 * and may stay null. A second unbind throws because the target is cleared first.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsMyExpertOrderActivity_ViewBinding implements Unbinder {
    private KawsMyExpertOrderActivity target;

    @UiThread
    public KawsMyExpertOrderActivity_ViewBinding(KawsMyExpertOrderActivity target) {
        // Uses the activity window's decor view as the source for lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsMyExpertOrderActivity_ViewBinding(KawsMyExpertOrderActivity target, View source) {
        this.target = target;

        target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
        target.ibt_back_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsMyExpertOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ptrSquare = null;
        target.ibt_back_v3_title_bar = null;
    }
}
