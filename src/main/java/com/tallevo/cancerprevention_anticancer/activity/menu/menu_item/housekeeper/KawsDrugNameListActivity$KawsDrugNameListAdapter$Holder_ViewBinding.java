/*
 * Connects a list row's holder to its views. The constructor looks up the price text, the name
 * text and the row layout by id inside the row view and stores them in the holder's fields. unbind
 * clears those fields again. A binding can be released only once, because unbind drops its own
 * reference to the holder before clearing anything.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsDrugNameListActivity$KawsDrugNameListAdapter$Holder_ViewBinding implements Unbinder {
  private KawsDrugNameListActivity.KawsDrugNameListAdapter.Holder target;

  @UiThread
  public KawsDrugNameListActivity$KawsDrugNameListAdapter$Holder_ViewBinding(KawsDrugNameListActivity.KawsDrugNameListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or the view there has another type.
    target.tvDrugListPrice = Utils.findRequiredViewAsType(source, R.id.tv_drug_list_price, "field 'tvDrugListPrice'", TextView.class);
    target.tvDrugListName = Utils.findRequiredViewAsType(source, R.id.tv_drug_list_name, "field 'tvDrugListName'", TextView.class);
    target.llItemDrugName = Utils.findRequiredViewAsType(source, R.id.ll_item_drug_name, "field 'llItemDrugName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsDrugNameListActivity.KawsDrugNameListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDrugListPrice = null;
    target.tvDrugListName = null;
    target.llItemDrugName = null;
  }
}
