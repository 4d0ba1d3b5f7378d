/*
 * Connects the activity's ButterKnife-annotated fields to views in a layout and later releases
 * them. Each constructor looks up 16 views by resource id, checks their type, and assigns them
 * straight into the activity's package-visible fields. Calling unbind nulls those fields and the
 * held activity reference, so a single binding can be released only once. The activity's
 * onRefreshUi runs ButterKnife.bind on the inflated content view, which is how these fields become
 * non-null.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

public class RemoteDoctorDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the fields can be cleared; unbind sets it to null and uses that as a
     * marker that the bindings are already released.
     */
    private RemoteDoctorDetailActivity target;

    @UiThread
    public RemoteDoctorDetailActivity_ViewBinding(RemoteDoctorDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemoteDoctorDetailActivity_ViewBinding(RemoteDoctorDetailActivity target, View source) {
        this.target = target;

        target.scrollViewDetail = Utils.findRequiredViewAsType(source, R.id.scroll_view_detail, "field 'scrollViewDetail'", ScrollView.class);
        target.imgDoctorHeaderOnline = Utils.findRequiredViewAsType(source, R.id.img_doctorHeader_online, "field 'imgDoctorHeaderOnline'", RoundImageView.class);
        target.tvDoctorNameDegree = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name_degree, "field 'tvDoctorNameDegree'", TextView.class);
        target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
        target.tvDoctorOnlineDepartment = Utils.findRequiredViewAsType(source, R.id.tv_doctor_online_department, "field 'tvDoctorOnlineDepartment'", TextView.class);
        target.txtDoctorHeaderGoodAt = Utils.findRequiredViewAsType(source, R.id.txt_doctorHeader_goodAt, "field 'txtDoctorHeaderGoodAt'", TextView.class);
        target.txtDoctorHeaderDetail = Utils.findRequiredViewAsType(source, R.id.txt_doctorHeader_detail, "field 'txtDoctorHeaderDetail'", TextView.class);
        target.imgVideoBg = Utils.findRequiredViewAsType(source, R.id.img_video_bg, "field 'imgVideoBg'", ImageView.class);
        target.rlVideoContent = Utils.findRequiredViewAsType(source, R.id.rl_video_content, "field 'rlVideoContent'", RelativeLayout.class);
        target.llCaseVideo = Utils.findRequiredViewAsType(source, R.id.ll_case_video, "field 'llCaseVideo'", LinearLayout.class);
        target.ivRemoteDoctorCause = Utils.findRequiredViewAsType(source, R.id.iv_remote_doctor_cause, "field 'ivRemoteDoctorCause'", ImageView.class);
        target.llRemoteDoctorCause = Utils.findRequiredViewAsType(source, R.id.ll_remote_doctor_cause, "field 'llRemoteDoctorCause'", LinearLayout.class);
        target.ivReadStatus = Utils.findRequiredViewAsType(source, R.id.iv_read_status, "field 'ivReadStatus'", ImageView.class);
        target.tvRemoteServiceExplain = Utils.findRequiredViewAsType(source, R.id.tv_remote_service_explain, "field 'tvRemoteServiceExplain'", TextView.class);
        target.tvRemoteProcessExplain = Utils.findRequiredViewAsType(source, R.id.tv_remote_process_explain, "field 'tvRemoteProcessExplain'", TextView.class);
        target.tvServiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'tvServiceStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemoteDoctorDetailActivity target = this.target;
        // A second unbind call throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so even a partial clear leaves
        // this binding marked as released.
        this.target = null;

        // After this the activity's view fields are null again, and any later code in the activity
        // that touches them would fail.
        target.scrollViewDetail = null;
        target.imgDoctorHeaderOnline = null;
        target.tvDoctorNameDegree = null;
        target.tvHospitalName = null;
        target.tvDoctorOnlineDepartment = null;
        target.txtDoctorHeaderGoodAt = null;
        target.txtDoctorHeaderDetail = null;
        target.imgVideoBg = null;
        target.rlVideoContent = null;
        target.llCaseVideo = null;
        target.ivRemoteDoctorCause = null;
        target.llRemoteDoctorCause = null;
        target.ivReadStatus = null;
        target.tvRemoteServiceExplain = null;
        target.tvRemoteProcessExplain = null;
        target.tvServiceStatus = null;
    }
}
