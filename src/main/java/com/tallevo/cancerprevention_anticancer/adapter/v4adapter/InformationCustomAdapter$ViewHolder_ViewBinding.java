/*
 * Connects the seven TextView fields of InformationCustomAdapter.ViewHolder, the disease name and
 * six stage chips, to views in one inflated row, and nulls them again on unbind. Each lookup
 * demands a TextView with that id under source and fails with the quoted field name otherwise.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class InformationCustomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set until unbind. A null here makes a second unbind throw instead of running twice.
   */
  private InformationCustomAdapter.ViewHolder target;

  @UiThread
  public InformationCustomAdapter$ViewHolder_ViewBinding(InformationCustomAdapter.ViewHolder target, View source) {
    this.target = target;

    // The order of lookups differs from the field order in the holder, which does not matter
    // because each field is matched by id.
    target.tvCancelName = Utils.findRequiredViewAsType(source, R.id.tv_cancel_name, "field 'tvCancelName'", TextView.class);
    target.tvStageZero = Utils.findRequiredViewAsType(source, R.id.tv_stage_zero, "field 'tvStageZero'", TextView.class);
    target.tvStageThree = Utils.findRequiredViewAsType(source, R.id.tv_stage_three, "field 'tvStageThree'", TextView.class);
    target.tvStageOne = Utils.findRequiredViewAsType(source, R.id.tv_stage_one, "field 'tvStageOne'", TextView.class);
    target.tvStageFour = Utils.findRequiredViewAsType(source, R.id.tv_stage_four, "field 'tvStageFour'", TextView.class);
    target.tvStageTwo = Utils.findRequiredViewAsType(source, R.id.tv_stage_two, "field 'tvStageTwo'", TextView.class);
    target.tvStageFive = Utils.findRequiredViewAsType(source, R.id.tv_stage_five, "field 'tvStageFive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationCustomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, then every field the constructor set is nulled so the holder
    // keeps no views.
    this.target = null;

    target.tvCancelName = null;
    target.tvStageZero = null;
    target.tvStageThree = null;
    target.tvStageOne = null;
    target.tvStageFour = null;
    target.tvStageTwo = null;
    target.tvStageFive = null;
  }
}
