/*
 * Binds and releases MallConfirmrReceiptActivity's rootView field for ButterKnife. The
 * one-argument constructor searches the activity's decor view; the other finds R.id.root_layout
 * under the given source, failing if it is absent. unbind clears the field.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class MallConfirmrReceiptActivity_ViewBinding implements Unbinder {

    private MallConfirmrReceiptActivity target;

    @UiThread
    public MallConfirmrReceiptActivity_ViewBinding(MallConfirmrReceiptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallConfirmrReceiptActivity_ViewBinding(MallConfirmrReceiptActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        MallConfirmrReceiptActivity target = this.target;
        // The target is cleared before the field, so a second unbind call reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
    }
}
