/*
 * Connects the activity's annotated view fields to the views in a given tree, and clears them
 * again. The two-argument constructor looks up each field's view by id inside the source view, and
 * ButterKnife.bind(this, view) in the activity uses that form. unbind sets every field back to
 * null. The binding can be cleared only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsPatientEduArticleDetailActivity_ViewBinding implements Unbinder {
  private KawsPatientEduArticleDetailActivity target;

  @UiThread
  public KawsPatientEduArticleDetailActivity_ViewBinding(KawsPatientEduArticleDetailActivity target) {
    // Uses the activity window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsPatientEduArticleDetailActivity_ViewBinding(KawsPatientEduArticleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message, so the layout must contain every one of these ids.
    target.ivPatientEduDoctorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_patient_edu_doctor_photo, "field 'ivPatientEduDoctorPhoto'", ImageView.class);
    target.tvPatientEduDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_patient_edu_doctor_name, "field 'tvPatientEduDoctorName'", TextView.class);
    target.tvPatientEduHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_patient_edu_hospital_name, "field 'tvPatientEduHospitalName'", TextView.class);
    target.tvPatientEduDoctorDepartmentDegree = Utils.findRequiredViewAsType(source, R.id.tv_patient_edu_doctor_department_degree, "field 'tvPatientEduDoctorDepartmentDegree'", TextView.class);
    target.tvPatientEduTitle = Utils.findRequiredViewAsType(source, R.id.tv_patient_edu_title, "field 'tvPatientEduTitle'", TextView.class);
    target.tvPatientEduAuthor = Utils.findRequiredViewAsType(source, R.id.tv_patient_edu_author, "field 'tvPatientEduAuthor'", TextView.class);
    target.tvPatientEduTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_edu_time, "field 'tvPatientEduTime'", TextView.class);
    target.tvPatientEduContent = Utils.findRequiredViewAsType(source, R.id.tv_patient_edu_content, "field 'tvPatientEduContent'", TextView.class);
    target.rlPatientEduWin = Utils.findRequiredViewAsType(source, R.id.rl_patient_edu_win, "field 'rlPatientEduWin'", RelativeLayout.class);
    target.tvPatientEduWin = Utils.findRequiredViewAsType(source, R.id.tv_patient_edu_win, "field 'tvPatientEduWin'", TextView.class);
    // Bound as a plain View, so any view type with this id fits.
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.imgVideoBg = Utils.findRequiredViewAsType(source, R.id.img_video_bg, "field 'imgVideoBg'", ImageView.class);
    target.rlVideoContent = Utils.findRequiredViewAsType(source, R.id.rl_video_content, "field 'rlVideoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsPatientEduArticleDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.ivPatientEduDoctorPhoto = null;
    target.tvPatientEduDoctorName = null;
    target.tvPatientEduHospitalName = null;
    target.tvPatientEduDoctorDepartmentDegree = null;
    target.tvPatientEduTitle = null;
    target.tvPatientEduAuthor = null;
    target.tvPatientEduTime = null;
    target.tvPatientEduContent = null;
    target.rlPatientEduWin = null;
    target.tvPatientEduWin = null;
    target.image = null;
    target.imgVideoBg = null;
    target.rlVideoContent = null;
  }
}
