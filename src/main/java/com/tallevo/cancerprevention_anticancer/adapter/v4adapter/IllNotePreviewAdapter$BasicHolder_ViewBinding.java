/*
 * Looks up every view a BasicHolder row shows, by id inside that row's inflated layout, and stores
 * each in the holder's fields so the adapter's bind code can set text and visibility on them.
 * ButterKnife.bind in the BasicHolder constructor creates this object with the holder and its item
 * view, and the constructor does all lookups in one pass. unbind later nulls the same fields. The
 * holder reference is the only state and is cleared on the first unbind, so the only valid order
 * is construct, then unbind at most once.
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

public class IllNotePreviewAdapter$BasicHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and later cleared; it becomes null once unbind has run, which
   * is how a repeated unbind is detected.
   */
  private IllNotePreviewAdapter.BasicHolder target;

  /**
   * A required lookup throws an exception naming the quoted field when the row view lacks the id,
   * and the typed variant also casts to the given class, so every id here must exist in the
   * basic-row layout with a matching widget type.
   */
  @UiThread
  public IllNotePreviewAdapter$BasicHolder_ViewBinding(IllNotePreviewAdapter.BasicHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvDiseasedState = Utils.findRequiredViewAsType(source, R.id.tv_diseased_state, "field 'tvDiseasedState'", TextView.class);
    // Rows held only as View, here and below, are ones that bind merely shows or hides.
    target.llDiseasedStateOther = Utils.findRequiredView(source, R.id.ll_diseased_state_other, "field 'llDiseasedStateOther'");
    target.lineDiseasedStateOther = Utils.findRequiredView(source, R.id.line_diseased_state_other, "field 'lineDiseasedStateOther'");
    target.tvDiseasedStateOther = Utils.findRequiredViewAsType(source, R.id.tv_diseased_state_other, "field 'tvDiseasedStateOther'", TextView.class);
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.lineTreatment = Utils.findRequiredView(source, R.id.line_treat_ment, "field 'lineTreatment'");
    target.tvTreatMethods = Utils.findRequiredViewAsType(source, R.id.tv_treat_methods, "field 'tvTreatMethods'", TextView.class);
    target.llTreatMent = Utils.findRequiredViewAsType(source, R.id.ll_treat_ment, "field 'llTreatMent'", LinearLayout.class);
    target.transfer = Utils.findRequiredViewAsType(source, R.id.transfer, "field 'transfer'", TextView.class);
    target.tvConfirmedDate = Utils.findRequiredViewAsType(source, R.id.tv_confirmed_date, "field 'tvConfirmedDate'", TextView.class);
    target.lineTransfer = Utils.findRequiredView(source, R.id.line_transfer, "field 'lineTransfer'");
    target.llTransfer = Utils.findRequiredViewAsType(source, R.id.ll_transfer, "field 'llTransfer'", LinearLayout.class);
    target.lineConfirmedDate = Utils.findRequiredView(source, R.id.line_confirmed_date, "field 'lineConfirmedDate'");
    target.llConfirmedDate = Utils.findRequiredViewAsType(source, R.id.ll_confirmed_date, "field 'llConfirmedDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllNotePreviewAdapter.BasicHolder target = this.target;
    // Because the target is cleared before the fields, a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvRelationship = null;
    target.tvArea = null;
    target.tvDiseasedState = null;
    target.llDiseasedStateOther = null;
    target.lineDiseasedStateOther = null;
    target.tvDiseasedStateOther = null;
    target.tvStage = null;
    target.lineTreatment = null;
    target.tvTreatMethods = null;
    target.llTreatMent = null;
    target.transfer = null;
    target.tvConfirmedDate = null;
    target.lineTransfer = null;
    target.llTransfer = null;
    target.lineConfirmedDate = null;
    target.llConfirmedDate = null;
  }
}
