/*
 * Wires an ExpenditureAdapter.Holder to its row view. The constructor finds seven views by id and
 * assigns them to the holder's fields, and unbind releases all of them.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class ExpenditureAdapter$Holder_ViewBinding implements Unbinder {
  private ExpenditureAdapter.Holder target;

  @UiThread
  public ExpenditureAdapter$Holder_ViewBinding(ExpenditureAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing, and typed lookups
    // also check the view class, so a layout mismatch shows up as soon as the row is created.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.vBlank = Utils.findRequiredView(source, R.id.v_blank, "field 'vBlank'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    target.tvCostStr = Utils.findRequiredViewAsType(source, R.id.tv_cost_str, "field 'tvCostStr'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.lineBottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'lineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenditureAdapter.Holder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.vBlank = null;
    target.tvTime = null;
    target.tvTitile = null;
    target.tvCostStr = null;
    target.llDetail = null;
    target.lineBottom = null;
  }
}
