/*
 * Connects the image, title, time and read-count views of an article row to the fields of its
 * KawsFreeMedicinesAdapter.ViewHolder. The constructor fills the fields once from the row, and
 * unbind clears them, allowed only once.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsFreeMedicinesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KawsFreeMedicinesAdapter.ViewHolder target;

    @UiThread
    public KawsFreeMedicinesAdapter$ViewHolder_ViewBinding(KawsFreeMedicinesAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws on construction if the row layout lacks one of these ids or a view has another
        // type.
        target.imgItemInfo = Utils.findRequiredViewAsType(source, R.id.img_item_info, "field 'imgItemInfo'", ImageView.class);
        target.txtItemInfoTitle = Utils.findRequiredViewAsType(source, R.id.txt_item_info_title, "field 'txtItemInfoTitle'", TextView.class);
        target.txtItemInfoTime = Utils.findRequiredViewAsType(source, R.id.txt_item_info_time, "field 'txtItemInfoTime'", TextView.class);
        target.txtItemInfoLookNum = Utils.findRequiredViewAsType(source, R.id.txt_item_info_lookNum, "field 'txtItemInfoLookNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsFreeMedicinesAdapter.ViewHolder target = this.target;
        // Stops a repeated unbind from touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgItemInfo = null;
        target.txtItemInfoTitle = null;
        target.txtItemInfoTime = null;
        target.txtItemInfoLookNum = null;
    }
}
