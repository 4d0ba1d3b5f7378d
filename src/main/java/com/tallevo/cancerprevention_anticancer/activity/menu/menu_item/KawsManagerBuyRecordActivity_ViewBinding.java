/*
 * Finds the list's title TextView and pull-to-refresh list by id in the given root view and
 * assigns them to the activity's fields, failing if either view is missing or has the wrong type;
 * unbind nulls both fields again.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsManagerBuyRecordActivity_ViewBinding implements Unbinder {
    private KawsManagerBuyRecordActivity target;

    @UiThread
    public KawsManagerBuyRecordActivity_ViewBinding(KawsManagerBuyRecordActivity target) {
        // Without a root view, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsManagerBuyRecordActivity_ViewBinding(KawsManagerBuyRecordActivity target,
                                                    View source) {
        this.target = target;

        target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
        target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsManagerBuyRecordActivity target = this.target;
        // Calling unbind again throws, since the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title_v3_title_bar = null;
        target.ptrSquare = null;
    }
}
