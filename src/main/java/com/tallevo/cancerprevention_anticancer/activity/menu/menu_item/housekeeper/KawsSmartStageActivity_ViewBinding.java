/*
 * Links the activity's list and next-button fields to the views with ids lv_list and button_next,
 * searched in a given root view or by default the window's decor view; unbind later clears both
 * fields and the stored target.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsSmartStageActivity_ViewBinding implements Unbinder {
    private KawsSmartStageActivity target;

    @UiThread
    public KawsSmartStageActivity_ViewBinding(KawsSmartStageActivity target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KawsSmartStageActivity_ViewBinding(KawsSmartStageActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the exception thrown when the view is missing or has
        // the wrong type.
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
        target.buttonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsSmartStageActivity target = this.target;
        // A second unbind fails because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvList = null;
        target.buttonNext = null;
    }
}
