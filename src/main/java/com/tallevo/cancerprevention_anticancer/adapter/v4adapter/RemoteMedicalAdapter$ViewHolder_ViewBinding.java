/*
 * Wires each view field of a RemoteMedicalAdapter.ViewHolder to the matching view inside an
 * inflated row, and clears those fields again on unbind. The constructor finds every id under the
 * source view and casts it to the field's type. unbind nulls the stored target and then every
 * field, so the binding has to be built before unbind is called, and a second unbind throws
 * IllegalStateException.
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
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

public class RemoteMedicalAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; null is how unbind tells that the
   * bindings are already cleared.
   */
  private RemoteMedicalAdapter.ViewHolder target;

  @UiThread
  public RemoteMedicalAdapter$ViewHolder_ViewBinding(RemoteMedicalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the row or the view has
    // another type; the quoted field name goes into that error message.
    target.imgDoctorHeaderOnline = Utils.findRequiredViewAsType(source, R.id.img_doctorHeader_online, "field 'imgDoctorHeaderOnline'", RoundImageView.class);
    target.icDoctorOnlineAuthentication = Utils.findRequiredViewAsType(source, R.id.ic_doctor_online_authentication, "field 'icDoctorOnlineAuthentication'", ImageView.class);
    target.tvDoctorNameDegree = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name_degree, "field 'tvDoctorNameDegree'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvHospitalNameDegree = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name_degree, "field 'tvHospitalNameDegree'", TextView.class);
    target.tvDoctorOnlineDepartment = Utils.findRequiredViewAsType(source, R.id.tv_doctor_online_department, "field 'tvDoctorOnlineDepartment'", TextView.class);
    target.llDoctorOnlineCancers = Utils.findRequiredViewAsType(source, R.id.ll_doctor_online_cancers, "field 'llDoctorOnlineCancers'", WordWrapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteMedicalAdapter.ViewHolder target = this.target;
    // The check runs before the field is nulled, so exactly one unbind succeeds per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from keeping references to the row's views after
    // unbind.
    target.imgDoctorHeaderOnline = null;
    target.icDoctorOnlineAuthentication = null;
    target.tvDoctorNameDegree = null;
    target.tvLabel = null;
    target.tvHospitalNameDegree = null;
    target.tvDoctorOnlineDepartment = null;
    target.llDoctorOnlineCancers = null;
  }
}
