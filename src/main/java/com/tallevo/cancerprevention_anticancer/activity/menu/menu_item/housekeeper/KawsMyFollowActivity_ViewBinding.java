/*
 * Looks up the activity's five annotated views in a source view and stores them in its fields,
 * then clears them on unbind. findRequiredViewAsType fails if an id is absent or the view has
 * another type, and its error message names the quoted field.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsMyFollowActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null means the bindings are already cleared.
     */
    private KawsMyFollowActivity target;

    @UiThread
    public KawsMyFollowActivity_ViewBinding(KawsMyFollowActivity target) {
        // With no explicit source, views are looked up in the activity window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsMyFollowActivity_ViewBinding(KawsMyFollowActivity target, View source) {
        this.target = target;

        target.ibtBackV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'", ImageButton.class);
        target.btnUseV3TitleBar = Utils.findRequiredViewAsType(source, R.id.btn_use_v3_title_bar, "field 'btnUseV3TitleBar'", TextView.class);
        target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
        target.llFollowNoFond = Utils.findRequiredViewAsType(source, R.id.ll_follow_no_fond, "field 'llFollowNoFond'", LinearLayout.class);
        target.rlAddDoctor = Utils.findRequiredViewAsType(source, R.id.rl_add_doctor, "field 'rlAddDoctor'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsMyFollowActivity target = this.target;
        // target is nulled before the fields, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views after unbind.
        target.ibtBackV3TitleBar = null;
        target.btnUseV3TitleBar = null;
        target.ptrSquare = null;
        target.llFollowNoFond = null;
        target.rlAddDoctor = null;
    }
}
