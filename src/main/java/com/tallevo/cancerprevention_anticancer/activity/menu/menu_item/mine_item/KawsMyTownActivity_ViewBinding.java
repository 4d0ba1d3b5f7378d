/*
 * Binds the seven view fields of the town screen by id from a source view, and clears them on
 * unbind. Five are required, so a missing pager, tab button or button row makes the lookup throw
 * with the field name in the message. The back button and title text are optional and stay null
 * when absent. unbind nulls the target reference first, so a second call throws instead of
 * clearing twice.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsMyTownActivity_ViewBinding implements Unbinder {
    private KawsMyTownActivity target;

    @UiThread
    public KawsMyTownActivity_ViewBinding(KawsMyTownActivity target) {
        // Looks views up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsMyTownActivity_ViewBinding(KawsMyTownActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // These two optional lookups return null instead of throwing when the id is missing.
        target.ibt_back_V3_title_bar = Utils.findOptionalViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_V3_title_bar'", ImageButton.class);
        target.txt_title_v3_title_bar = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
        target.btn_v4_titleBar_selectRight = Utils.findRequiredViewAsType(source, R.id.btn_v4_titleBar_Right, "field 'btn_v4_titleBar_selectRight'", TextView.class);
        target.btn_v4_titleBar_selectLeft = Utils.findRequiredViewAsType(source, R.id.btn_v4_titleBar_Left, "field 'btn_v4_titleBar_selectLeft'", TextView.class);
        target.layout_v4_titleBar = Utils.findRequiredViewAsType(source, R.id.layout_v4_titleBar, "field 'layout_v4_titleBar'", LinearLayout.class);
        target.btn_v4_titleBar_last = Utils.findRequiredViewAsType(source, R.id.btn_v4_titleBar_last, "field 'btn_v4_titleBar_last'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsMyTownActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the activity's references to the bound views.
        target.viewPager = null;
        target.ibt_back_V3_title_bar = null;
        target.txt_title_v3_title_bar = null;
        target.btn_v4_titleBar_selectRight = null;
        target.btn_v4_titleBar_selectLeft = null;
        target.layout_v4_titleBar = null;
        target.btn_v4_titleBar_last = null;
    }
}
