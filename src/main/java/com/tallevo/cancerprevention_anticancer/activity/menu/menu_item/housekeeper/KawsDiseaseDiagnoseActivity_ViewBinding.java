/*
 * Connects the diagnose activity's grid field to the view with the matching id, and can clear it
 * again. A missing or wrongly typed view makes the lookup throw.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsDiseaseDiagnoseActivity_ViewBinding implements Unbinder {
  private KawsDiseaseDiagnoseActivity target;

  @UiThread
  public KawsDiseaseDiagnoseActivity_ViewBinding(KawsDiseaseDiagnoseActivity target) {
    // Searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsDiseaseDiagnoseActivity_ViewBinding(KawsDiseaseDiagnoseActivity target, View source) {
    this.target = target;

    target.mGvDiseaseDiagnose = Utils.findRequiredViewAsType(source, R.id.gv_disease_diagnose, "field 'mGvDiseaseDiagnose'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsDiseaseDiagnoseActivity target = this.target;
    // Throws when the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvDiseaseDiagnose = null;
  }
}
