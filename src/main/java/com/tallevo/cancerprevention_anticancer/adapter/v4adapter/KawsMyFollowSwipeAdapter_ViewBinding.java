/*
 * Binds five views of a follow-list row to fields on a KawsMyFollowSwipeAdapter and later releases
 * them. The constructor finds each view by id under source and casts it, and fails if any one is
 * missing. unbind clears those fields, and can do so only once.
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

public class KawsMyFollowSwipeAdapter_ViewBinding implements Unbinder {
    /**
     * Views are written onto the adapter itself, so a later binding for another row replaces them.
     */
    private KawsMyFollowSwipeAdapter target;

    @UiThread
    public KawsMyFollowSwipeAdapter_ViewBinding(KawsMyFollowSwipeAdapter target, View source) {
        this.target = target;

        target.ivFollowDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_follow_doctor_avatar, "field 'ivFollowDoctorAvatar'", RoundImageView.class);
        target.tvFollowDoctorNameDegree = Utils.findRequiredViewAsType(source, R.id.tv_follow_doctor_name_degree, "field 'tvFollowDoctorNameDegree'", TextView.class);
        target.tvFollowHospital = Utils.findRequiredViewAsType(source, R.id.tv_follow_hospital, "field 'tvFollowHospital'", TextView.class);
        target.tvFollowDoctorDepartment = Utils.findRequiredViewAsType(source, R.id.tv_follow_doctor_department, "field 'tvFollowDoctorDepartment'", TextView.class);
        // Cast to LinearLayout, so the view with id ll_item_follow in the layout must be one.
        target.llItemFollow = Utils.findRequiredViewAsType(source, R.id.ll_item_follow, "field 'llItemFollow'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsMyFollowSwipeAdapter target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFollowDoctorAvatar = null;
        target.tvFollowDoctorNameDegree = null;
        target.tvFollowHospital = null;
        target.tvFollowDoctorDepartment = null;
        target.llItemFollow = null;
    }
}
