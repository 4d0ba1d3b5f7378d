/*
 * Binds each view field of PreciseServiceMDTAdapter.ViewHolder to its view in an inflated item
 * layout, and clears those fields again. ButterKnife.bind in the holder's constructor finds this
 * class by its name and calls the constructor. The constructor looks up every id under the given
 * root view. unbind then drops the holder and nulls every field, and it may run only once per
 * binding.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

public class PreciseServiceMDTAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set to null by unbind, and a second unbind call
   * detects that null.
   */
  private PreciseServiceMDTAdapter.ViewHolder target;

  @UiThread
  public PreciseServiceMDTAdapter$ViewHolder_ViewBinding(PreciseServiceMDTAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // under source or the view has another type, so a layout without any of these ids fails when
    // the holder is built, not later in bind.
    target.wwvExpertCancers = Utils.findRequiredViewAsType(source, R.id.wwv_expert_cancers, "field 'wwvExpertCancers'", WordWrapView.class);
    target.tvExpertForm = Utils.findRequiredViewAsType(source, R.id.tv_expert_form, "field 'tvExpertForm'", TextView.class);
    target.tv_expert_weekday = Utils.findRequiredViewAsType(source, R.id.tv_expert_weekday, "field 'tv_expert_weekday'", TextView.class);
    target.tv_expert_money = Utils.findRequiredViewAsType(source, R.id.tv_expert_money, "field 'tv_expert_money'", TextView.class);
    target.tv_expert_hosptial = Utils.findRequiredViewAsType(source, R.id.tv_expert_hosptial, "field 'tv_expert_hosptial'", TextView.class);
    target.tv_expert_composite = Utils.findRequiredViewAsType(source, R.id.tv_expert_composite, "field 'tv_expert_composite'", TextView.class);
    target.tv_expert_leader = Utils.findRequiredViewAsType(source, R.id.tv_expert_leader, "field 'tv_expert_leader'", TextView.class);
    target.roundiamge_head = Utils.findRequiredViewAsType(source, R.id.roundiamge_head, "field 'roundiamge_head'", RoundImageView.class);
    target.but_appoint = Utils.findRequiredViewAsType(source, R.id.but_appoint, "field 'but_appoint'", Button.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreciseServiceMDTAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently nulling fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the item views reachable after unbind.
    target.wwvExpertCancers = null;
    target.tvExpertForm = null;
    target.tv_expert_weekday = null;
    target.tv_expert_money = null;
    target.tv_expert_hosptial = null;
    target.tv_expert_composite = null;
    target.tv_expert_leader = null;
    target.roundiamge_head = null;
    target.but_appoint = null;
    target.tv_label = null;
  }
}
