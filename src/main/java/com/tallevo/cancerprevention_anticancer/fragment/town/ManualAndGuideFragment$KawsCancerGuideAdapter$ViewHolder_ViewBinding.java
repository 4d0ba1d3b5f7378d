/*
 * Generated ButterKnife binder for the guide list's row holder. The constructor fills the holder's
 * title TextView from the row view, and unbind sets that field back to null so the holder no
 * longer refers to the view.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class ManualAndGuideFragment$KawsCancerGuideAdapter$ViewHolder_ViewBinding implements Unbinder{
    private ManualAndGuideFragment.KawsCancerGuideAdapter.ViewHolder target;

    @UiThread
    public ManualAndGuideFragment$KawsCancerGuideAdapter$ViewHolder_ViewBinding(ManualAndGuideFragment.KawsCancerGuideAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming this field if the row layout has no
        // view with this id, or if that view is not a TextView.
        target.txtItemTreatmentGuides = Utils.findRequiredViewAsType(source, R.id.txt_item_treatmentGuides, "field 'txtItemTreatmentGuides'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualAndGuideFragment.KawsCancerGuideAdapter.ViewHolder target = this.target;
        // A second unbind is rejected. The target is cleared before its fields, so the binder
        // keeps no reference to the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtItemTreatmentGuides = null;
    }
}
