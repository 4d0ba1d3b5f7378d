/*
 * Connects the two views of a drug-guide list row to the fields of its
 * KawsDrugGuideAdapter.ViewHolder, and clears them again on unbind. The constructor fills the
 * fields once from the inflated row, and unbind may run only once after that.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsDrugGuideAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KawsDrugGuideAdapter.ViewHolder target;

    @UiThread
    public KawsDrugGuideAdapter$ViewHolder_ViewBinding(KawsDrugGuideAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup fails at once if the row layout has no view with this id, or if the view is
        // not of the requested type, so a layout change shows up when the holder is built rather
        // than later as a null field.
        target.tvDrugName = Utils.findRequiredViewAsType(source, R.id.tv_drug_name, "field 'tvDrugName'", TextView.class);
        target.layoutDrugName = Utils.findRequiredViewAsType(source, R.id.layout_drug_name, "field 'layoutDrugName'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsDrugGuideAdapter.ViewHolder target = this.target;
        // A second unbind call throws here instead of silently clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvDrugName = null;
        target.layoutDrugName = null;
    }
}
