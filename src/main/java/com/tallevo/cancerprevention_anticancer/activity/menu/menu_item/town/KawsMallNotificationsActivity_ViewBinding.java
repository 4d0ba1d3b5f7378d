/*
 * Looks up the two views of KawsMallNotificationsActivity by id and assigns them to its fields,
 * and unbind clears them again. The one-argument constructor searches the activity window's decor
 * view. findRequiredViewAsType fails if a view is missing or of the wrong type. unbind nulls the
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsMallNotificationsActivity_ViewBinding implements Unbinder {
    private KawsMallNotificationsActivity target;

    @UiThread
    public KawsMallNotificationsActivity_ViewBinding(KawsMallNotificationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsMallNotificationsActivity_ViewBinding(KawsMallNotificationsActivity target, View source) {
        this.target = target;

        target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
        target.imgMallNoFond = Utils.findRequiredViewAsType(source, R.id.img_mall_no_fond, "field 'imgMallNoFond'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsMallNotificationsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrSquare = null;
        target.imgMallNoFond = null;
    }
}
