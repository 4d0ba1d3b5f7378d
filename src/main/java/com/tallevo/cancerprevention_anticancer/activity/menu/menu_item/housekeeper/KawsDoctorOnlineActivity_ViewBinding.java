/*
 * Looks up each bound view of KawsDoctorOnlineActivity by its id and stores it in the matching
 * field. Utils.findRequiredViewAsType takes the field name for its error message when a view is
 * missing or of the wrong type. unbind clears those fields and allows only one call.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsDoctorOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private KawsDoctorOnlineActivity target;

  @UiThread
  public KawsDoctorOnlineActivity_ViewBinding(KawsDoctorOnlineActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsDoctorOnlineActivity_ViewBinding(KawsDoctorOnlineActivity target, View source) {
    this.target = target;

    // The quoted field names only label the error raised for a missing view.
    target.ibtBackV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'", ImageButton.class);
    target.btnUseV3Right = Utils.findRequiredViewAsType(source, R.id.btn_use_v3_right, "field 'btnUseV3Right'", ImageButton.class);
    target.txtTitleV3TitleBar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'", TextView.class);
    target.tvDoctorCity = Utils.findRequiredViewAsType(source, R.id.tv_doctor_city, "field 'tvDoctorCity'", TextView.class);
    target.rlDoctorCity = Utils.findRequiredViewAsType(source, R.id.rl_doctor_city, "field 'rlDoctorCity'", RelativeLayout.class);
    target.tvDoctorCancerType = Utils.findRequiredViewAsType(source, R.id.tv_doctor_cancer_type, "field 'tvDoctorCancerType'", TextView.class);
    target.rlDoctorCancerType = Utils.findRequiredViewAsType(source, R.id.rl_doctor_cancer_type, "field 'rlDoctorCancerType'", RelativeLayout.class);
    target.tvDoctorDegree = Utils.findRequiredViewAsType(source, R.id.tv_doctor_degree, "field 'tvDoctorDegree'", TextView.class);
    target.rlDoctorDegree = Utils.findRequiredViewAsType(source, R.id.rl_doctor_degree, "field 'rlDoctorDegree'", RelativeLayout.class);
    target.tvDoctorService = Utils.findRequiredViewAsType(source, R.id.tv_doctor_service, "field 'tvDoctorService'", TextView.class);
    target.rlDoctorService = Utils.findRequiredViewAsType(source, R.id.rl_doctor_service, "field 'rlDoctorService'", RelativeLayout.class);
    target.bg_showPop = Utils.findRequiredViewAsType(source, R.id.bg_showPop, "field 'bg_showPop'", TextView.class);
    target.llDoctorTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_doctor_type_layout, "field 'llDoctorTypeLayout'", LinearLayout.class);
    target.imgDoctorNoFond = Utils.findRequiredViewAsType(source, R.id.img_doctor_no_fond, "field 'imgDoctorNoFond'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsDoctorOnlineActivity target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding drops its reference to the activity.
    this.target = null;

    // Nulls every view field so the activity no longer holds its views; any later use of them gets
    // null.
    target.ibtBackV3TitleBar = null;
    target.btnUseV3Right = null;
    target.txtTitleV3TitleBar = null;
    target.tvDoctorCity = null;
    target.rlDoctorCity = null;
    target.tvDoctorCancerType = null;
    target.rlDoctorCancerType = null;
    target.tvDoctorDegree = null;
    target.rlDoctorDegree = null;
    target.tvDoctorService = null;
    target.rlDoctorService = null;
    target.bg_showPop = null;
    target.llDoctorTypeLayout = null;
    target.imgDoctorNoFond = null;
  }
}
