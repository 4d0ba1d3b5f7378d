/*
 * Wires the avatar, name, hospital, department, rating and divider fields of a
 * SearchDoctorAdapter.ViewHolder to views in the inflated row, and nulls them on unbind. Each
 * typed lookup throws if the id is missing or has the wrong type. After the first unbind clears
 * the stored target, any later unbind throws IllegalStateException.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

public class SearchDoctorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which nulls it.
   */
  private SearchDoctorAdapter.ViewHolder target;

  @UiThread
  public SearchDoctorAdapter$ViewHolder_ViewBinding(SearchDoctorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.roundimageDoctor = Utils.findRequiredViewAsType(source, R.id.roundimage_doctor, "field 'roundimageDoctor'", RoundImageView.class);
    target.tvSearchDoctorNameDegree = Utils.findRequiredViewAsType(source, R.id.tv_search_doctor_name_degree, "field 'tvSearchDoctorNameDegree'", TextView.class);
    target.tvSearchDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tv_search_doctor_hospital, "field 'tvSearchDoctorHospital'", TextView.class);
    target.tvSearchDoctorDepartment = Utils.findRequiredViewAsType(source, R.id.tv_search_doctor_department, "field 'tvSearchDoctorDepartment'", TextView.class);
    target.tvSearchDoctorRate = Utils.findRequiredViewAsType(source, R.id.tv_search_doctor_rate, "field 'tvSearchDoctorRate'", TextView.class);
    // The divider field is a plain View, so no cast is requested.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDoctorAdapter.ViewHolder target = this.target;
    // The null check comes before the clearing so that unbinding twice is reported rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundimageDoctor = null;
    target.tvSearchDoctorNameDegree = null;
    target.tvSearchDoctorHospital = null;
    target.tvSearchDoctorDepartment = null;
    target.tvSearchDoctorRate = null;
    target.vLine = null;
  }
}
