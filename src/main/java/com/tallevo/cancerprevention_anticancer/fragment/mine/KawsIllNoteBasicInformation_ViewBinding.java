/*
 * Binds the views of the inflated basic-information layout into the fields of a
 * KawsIllNoteBasicInformation fragment and releases them again. The constructor runs once with the
 * layout root and fills every field. unbind later sets the same fields to null and drops the
 * fragment reference. The two calls must come in that order, and each binding object can be
 * unbound only once.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsIllNoteBasicInformation_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. A null value means the bindings are already
   * cleared, and unbind tests for that.
   */
  private KawsIllNoteBasicInformation target;

  /**
   * Must run on the UI thread, and source must be the root of the layout that holds every id
   * below. Every lookup is required. A missing id, or a view that is not of the requested class,
   * raises an exception whose message includes the quoted field description.
   */
  @UiThread
  public KawsIllNoteBasicInformation_ViewBinding(KawsIllNoteBasicInformation target, View source) {
    this.target = target;

    // Each field gets the class given as the last argument, not the one its prefix suggests.
    // etName is an EditText, but etBirthDate and etRelationship are bound as plain TextViews, so
    // only TextView methods can be called on them.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etBirthDate = Utils.findRequiredViewAsType(source, R.id.et_birth_date, "field 'etBirthDate'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAnticaner = Utils.findRequiredViewAsType(source, R.id.tv_anticaner, "field 'tvAnticaner'", TextView.class);
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.tvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'tvProgram'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    target.tvTipName = Utils.findRequiredViewAsType(source, R.id.tv_tip_name, "field 'tvTipName'", TextView.class);
    target.tvTipSex = Utils.findRequiredViewAsType(source, R.id.tv_tip_sex, "field 'tvTipSex'", TextView.class);
    target.tvTipBrithday = Utils.findRequiredViewAsType(source, R.id.tv_tip_brithday, "field 'tvTipBrithday'", TextView.class);
    target.tvTipCity = Utils.findRequiredViewAsType(source, R.id.tv_tip_city, "field 'tvTipCity'", TextView.class);
    target.tvTipAnticancer = Utils.findRequiredViewAsType(source, R.id.tv_tip_anticancer, "field 'tvTipAnticancer'", TextView.class);
    target.tvTipStage = Utils.findRequiredViewAsType(source, R.id.tv_tip_stage, "field 'tvTipStage'", TextView.class);
    target.tvTipProgram = Utils.findRequiredViewAsType(source, R.id.tv_tip_program, "field 'tvTipProgram'", TextView.class);
    target.tvTipTransfer = Utils.findRequiredViewAsType(source, R.id.tv_tip_transfer, "field 'tvTipTransfer'", TextView.class);
    target.tvTipConfirmedDate = Utils.findRequiredViewAsType(source, R.id.tv_tip_confirmed_date, "field 'tvTipConfirmedDate'", TextView.class);
    target.tvTipRelationship = Utils.findRequiredViewAsType(source, R.id.tv_tip_relationship, "field 'tvTipRelationship'", TextView.class);
    target.etRelationship = Utils.findRequiredViewAsType(source, R.id.et_relationship, "field 'etRelationship'", TextView.class);
    target.llProgram = Utils.findRequiredViewAsType(source, R.id.ll_program, "field 'llProgram'", LinearLayout.class);
    // findRequiredView with no class argument returns a plain View. The lineProgram, lineTransfer,
    // lineTime and lineOtherAnticaner fields therefore hold Views, and they are looked up by the
    // include_line_* and line_other_anticaner ids.
    target.lineProgram = Utils.findRequiredView(source, R.id.include_line_program, "field 'lineProgram'");
    target.tvTransferTrue = Utils.findRequiredViewAsType(source, R.id.tv_transfer_true, "field 'tvTransferTrue'", TextView.class);
    target.tvTransferFalse = Utils.findRequiredViewAsType(source, R.id.tv_transfer_false, "field 'tvTransferFalse'", TextView.class);
    target.lineTransfer = Utils.findRequiredView(source, R.id.include_line_transfer, "field 'lineTransfer'");
    target.llTransfer = Utils.findRequiredViewAsType(source, R.id.ll_transfer, "field 'llTransfer'", LinearLayout.class);
    target.lineTime = Utils.findRequiredView(source, R.id.include_line_time, "field 'lineTime'");
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTipOtherAnticaner = Utils.findRequiredViewAsType(source, R.id.tv_tip_other_anticaner, "field 'tvTipOtherAnticaner'", TextView.class);
    target.etOtherAnticaner = Utils.findRequiredViewAsType(source, R.id.et_other_anticaner, "field 'etOtherAnticaner'", EditText.class);
    target.llOtherAnticaner = Utils.findRequiredViewAsType(source, R.id.ll_other_anticaner, "field 'llOtherAnticaner'", LinearLayout.class);
    target.lineOtherAnticaner = Utils.findRequiredView(source, R.id.line_other_anticaner, "field 'lineOtherAnticaner'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsIllNoteBasicInformation target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled. The fragment then holds no views from
    // a layout that may be discarded, and this binder no longer holds the fragment.
    this.target = null;

    target.etName = null;
    target.etBirthDate = null;
    target.tvCity = null;
    target.tvAnticaner = null;
    target.tvStage = null;
    target.tvProgram = null;
    target.tvTime = null;
    target.tvMan = null;
    target.tvWoman = null;
    target.tvTipName = null;
    target.tvTipSex = null;
    target.tvTipBrithday = null;
    target.tvTipCity = null;
    target.tvTipAnticancer = null;
    target.tvTipStage = null;
    target.tvTipProgram = null;
    target.tvTipTransfer = null;
    target.tvTipConfirmedDate = null;
    target.tvTipRelationship = null;
    target.etRelationship = null;
    target.llProgram = null;
    target.lineProgram = null;
    target.tvTransferTrue = null;
    target.tvTransferFalse = null;
    target.lineTransfer = null;
    target.llTransfer = null;
    target.lineTime = null;
    target.llTime = null;
    target.tvTipOtherAnticaner = null;
    target.etOtherAnticaner = null;
    target.llOtherAnticaner = null;
    target.lineOtherAnticaner = null;
  }
}
