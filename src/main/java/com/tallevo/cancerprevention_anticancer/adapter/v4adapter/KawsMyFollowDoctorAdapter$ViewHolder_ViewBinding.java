/*
 * Looks up the avatar, the three text views, the clickable container and the divider line of a
 * followed-doctor row, and assigns them to the `KawsMyFollowDoctorAdapter.ViewHolder` fields.
 * `unbind` clears all six fields and throws if they were already cleared.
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
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

public class KawsMyFollowDoctorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KawsMyFollowDoctorAdapter.ViewHolder target;

  @UiThread
  public KawsMyFollowDoctorAdapter$ViewHolder_ViewBinding(KawsMyFollowDoctorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar is cast to `RoundImageView`, so the layout must use that class for this id or the
    // lookup fails.
    target.ivFollowDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_follow_doctor_avatar, "field 'ivFollowDoctorAvatar'", RoundImageView.class);
    target.tvFollowDoctorNameDegree = Utils.findRequiredViewAsType(source, R.id.tv_follow_doctor_name_degree, "field 'tvFollowDoctorNameDegree'", TextView.class);
    target.tvFollowHospital = Utils.findRequiredViewAsType(source, R.id.tv_follow_hospital, "field 'tvFollowHospital'", TextView.class);
    target.tvFollowDoctorDepartment = Utils.findRequiredViewAsType(source, R.id.tv_follow_doctor_department, "field 'tvFollowDoctorDepartment'", TextView.class);
    target.llItemFollow = Utils.findRequiredViewAsType(source, R.id.ll_item_follow, "field 'llItemFollow'", LinearLayout.class);
    // The divider is kept as a plain `View`. The holder only toggles its visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsMyFollowDoctorAdapter.ViewHolder target = this.target;
    // The null check guards against double release. Without it, a second call would simply repeat
    // the nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFollowDoctorAvatar = null;
    target.tvFollowDoctorNameDegree = null;
    target.tvFollowHospital = null;
    target.tvFollowDoctorDepartment = null;
    target.llItemFollow = null;
    target.viewLine = null;
  }
}
