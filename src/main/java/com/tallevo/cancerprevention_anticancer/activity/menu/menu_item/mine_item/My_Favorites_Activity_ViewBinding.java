/*
 * Binds the activity's two annotated fields to required views, found by id under a source view
 * that defaults to the window's decor view. A lookup fails when a view is missing or has the wrong
 * type. unbind nulls the fields and clears the target, so a second call throws.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * My_Favorites_Activity的绑定
 */
public class My_Favorites_Activity_ViewBinding implements Unbinder {
    private My_Favorites_Activity target;

    @UiThread
    public My_Favorites_Activity_ViewBinding(My_Favorites_Activity target) {
        // The decor view is the root of the whole window, so both ids are searched across the
        // activity's entire layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public My_Favorites_Activity_ViewBinding(My_Favorites_Activity target, View source) {
        this.target = target;
        target.txtTitleV3TitleBar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'", TextView.class);
        target.ivMyfavoriteRemind = Utils.findRequiredViewAsType(source, R.id.iv_myfavorite_remind, "field 'ivMyfavoriteRemind'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        My_Favorites_Activity target = this.target;
        // Clearing target before the fields makes unbind single-use, and a repeated call fails
        // with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitleV3TitleBar = null;
        target.ivMyfavoriteRemind = null;
    }
}
