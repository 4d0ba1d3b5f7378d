/*
 * Finds the message screen's five annotated views in a source view and stores them in its fields,
 * then clears them on unbind. The one-argument constructor uses the window's decor view, which is
 * the form ButterKnife.bind(this) relies on after setContentView. findRequiredViewAsType fails if
 * an id is missing or the view has another type, and its message names the quoted field.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsMyFollowMessageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null means the bindings are already cleared.
     */
    private KawsMyFollowMessageActivity target;

    @UiThread
    public KawsMyFollowMessageActivity_ViewBinding(KawsMyFollowMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsMyFollowMessageActivity_ViewBinding(KawsMyFollowMessageActivity target, View source) {
        this.target = target;

        target.ibtBackV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'", ImageButton.class);
        target.txtTitleV3TitleBar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'", TextView.class);
        target.imageUseV3TitleBar = Utils.findRequiredViewAsType(source, R.id.image_use_v3_title_bar, "field 'imageUseV3TitleBar'", ImageView.class);
        target.rlFollowLeaveMessage = Utils.findRequiredViewAsType(source, R.id.rl_follow_leave_message, "field 'rlFollowLeaveMessage'", RelativeLayout.class);
        target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsMyFollowMessageActivity target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views once bindings are
        // released.
        target.ibtBackV3TitleBar = null;
        target.txtTitleV3TitleBar = null;
        target.imageUseV3TitleBar = null;
        target.rlFollowLeaveMessage = null;
        target.ptrSquare = null;
    }
}
