/*
 * Binds the not-found image of the drug list activity. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. unbind clears the field
 * once and throws if called again.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsDrugNameListActivity_ViewBinding implements Unbinder {
  private KawsDrugNameListActivity target;

  @UiThread
  public KawsDrugNameListActivity_ViewBinding(KawsDrugNameListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsDrugNameListActivity_ViewBinding(KawsDrugNameListActivity target, View source) {
    this.target = target;

    // Fails immediately if the layout has no such id or the view is not an ImageView.
    target.imgDrugNoFond = Utils.findRequiredViewAsType(source, R.id.img_drug_no_fond, "field 'imgDrugNoFond'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsDrugNameListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDrugNoFond = null;
  }
}
