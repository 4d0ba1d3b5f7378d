/*
 * ButterKnife view binding for the select screen: the constructor finds each required view by id
 * in the source view and assigns it to the activity's fields, and unbind clears them again.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.AnticanerGridView;

public class KawsSelectCancerTypeActivity_ViewBinding implements Unbinder {
  private KawsSelectCancerTypeActivity target;

  @UiThread
  public KawsSelectCancerTypeActivity_ViewBinding(KawsSelectCancerTypeActivity target) {
    // With no source given, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsSelectCancerTypeActivity_ViewBinding(KawsSelectCancerTypeActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing from the layout or has the
    // wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ibtCancer = Utils.findRequiredViewAsType(source, R.id.ibt_cancer, "field 'ibtCancer'", ImageButton.class);
    target.tvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'tvProgram'", TextView.class);
    target.gvGrid = Utils.findRequiredViewAsType(source, R.id.gv_grid, "field 'gvGrid'", AnticanerGridView.class);
    target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
    target.btnAskDialogCancel = Utils.findRequiredViewAsType(source, R.id.btn_askDialog_cancel, "field 'btnAskDialogCancel'", Button.class);
    target.btnAskDialogSub = Utils.findRequiredViewAsType(source, R.id.btn_askDialog_sub, "field 'btnAskDialogSub'", Button.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // vTop and vBottom are bound as plain View, so no cast is needed.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsSelectCancerTypeActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity no longer holds the views.
    target.tvTitle = null;
    target.ibtCancer = null;
    target.tvProgram = null;
    target.gvGrid = null;
    target.tvCheckAll = null;
    target.btnAskDialogCancel = null;
    target.btnAskDialogSub = null;
    target.llBottom = null;
    target.vTop = null;
    target.vBottom = null;
  }
}
