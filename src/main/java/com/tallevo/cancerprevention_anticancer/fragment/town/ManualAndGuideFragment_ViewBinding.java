/*
 * Generated ButterKnife binder that fills the fragment's empty-state ImageView from the inflated
 * content view and clears it again on unbind.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class ManualAndGuideFragment_ViewBinding implements Unbinder{
    private ManualAndGuideFragment target;

    @UiThread
    public ManualAndGuideFragment_ViewBinding(ManualAndGuideFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not an ImageView.
        target.imgGuideNoFond = Utils.findRequiredViewAsType(source, R.id.img_guide_no_fond, "field 'imgGuideNoFond'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualAndGuideFragment target = this.target;
        // A second unbind is rejected. The target is cleared before the field, so the binder drops
        // its reference to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgGuideNoFond = null;
    }
}
