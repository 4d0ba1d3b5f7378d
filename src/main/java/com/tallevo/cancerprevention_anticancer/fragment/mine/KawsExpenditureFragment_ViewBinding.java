/*
 * Binds the two views that KawsExpenditureFragment reads through annotated fields. The constructor
 * looks each one up by id in the inflated layout and stores it on the fragment, and unbind clears
 * both again. A second unbind throws, because the first call drops the fragment reference.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsExpenditureFragment_ViewBinding implements Unbinder {
    private KawsExpenditureFragment target;

    @UiThread
    public KawsExpenditureFragment_ViewBinding(KawsExpenditureFragment target, View source) {
        this.target = target;

        target.plvList = Utils.findRequiredViewAsType(source, R.id.plv_list, "field 'plvList'", PullToRefreshListView.class);
        target.txtDoctorDetailBottom = Utils.findRequiredViewAsType(source, R.id.txt_doctorDetail_bottom, "field 'txtDoctorDetailBottom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsExpenditureFragment target = this.target;
        if (target == null) {
            // Reached when unbind runs again after the reference was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.plvList = null;
        target.txtDoctorDetailBottom = null;
    }
}
