/*
 * Wires the five views of a manual-article row to the matching `KawsManualAdapter.ViewHolder`
 * fields, and clears them again on `unbind`. The constructor must run before the holder's `bind`
 * reads those fields. `unbind` may be called only once per binding.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsManualAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KawsManualAdapter.ViewHolder target;

    @UiThread
    public KawsManualAdapter$ViewHolder_ViewBinding(KawsManualAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches `source` by resource id and casts the view to the given class. If
        // any required view is absent, construction fails. The quoted field name is there so that
        // failure says which field could not be filled.
        target.imgItemSectionClick = Utils.findRequiredViewAsType(source, R.id.img_item_sectionClick, "field 'imgItemSectionClick'", ImageView.class);
        target.txtItemSectionClickTitle = Utils.findRequiredViewAsType(source, R.id.txt_item_sectionClick_title, "field 'txtItemSectionClickTitle'", TextView.class);
        target.txtItemSectionClickDate = Utils.findRequiredViewAsType(source, R.id.txt_item_sectionClick_date, "field 'txtItemSectionClickDate'", TextView.class);
        target.textAdapterTag = Utils.findRequiredViewAsType(source, R.id.text_adapter_tag, "field 'textAdapterTag'", TextView.class);
        target.btnItemSectionClick = Utils.findRequiredViewAsType(source, R.id.btn_item_sectionClick, "field 'btnItemSectionClick'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsManualAdapter.ViewHolder target = this.target;
        // Checking the stored target before clearing it makes a second `unbind` throw instead of
        // silently doing nothing. Nulling `this.target` first is what turns any later call into
        // that error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgItemSectionClick = null;
        target.txtItemSectionClickTitle = null;
        target.txtItemSectionClickDate = null;
        target.textAdapterTag = null;
        target.btnItemSectionClick = null;
    }
}
