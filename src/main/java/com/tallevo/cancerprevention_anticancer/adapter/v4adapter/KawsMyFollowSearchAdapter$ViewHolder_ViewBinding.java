/*
 * Binds the five views of one follow-search row to the fields of a
 * KawsMyFollowSearchAdapter.ViewHolder and later releases them. The constructor looks each view up
 * by id under source and casts it to the field's type, and unbind drops those references again.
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

public class KawsMyFollowSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, which marks the binding as cleared.
     */
    private KawsMyFollowSearchAdapter.ViewHolder target;

    @UiThread
    public KawsMyFollowSearchAdapter$ViewHolder_ViewBinding(KawsMyFollowSearchAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source, and names the field in
        // its message, so the row layout must contain all five ids.
        target.ivFollowSearchAvatar = Utils.findRequiredViewAsType(source, R.id.iv_follow_search_avatar, "field 'ivFollowSearchAvatar'", RoundImageView.class);
        target.tvFollowSearchDoctorNameDegree = Utils.findRequiredViewAsType(source, R.id.tv_follow_search_doctor_name_degree, "field 'tvFollowSearchDoctorNameDegree'", TextView.class);
        target.tvFollowSearchHospital = Utils.findRequiredViewAsType(source, R.id.tv_follow_search_hospital, "field 'tvFollowSearchHospital'", TextView.class);
        target.tvFollowSearchDoctorDepartment = Utils.findRequiredViewAsType(source, R.id.tv_follow_search_doctor_department, "field 'tvFollowSearchDoctorDepartment'", TextView.class);
        target.tvFollowSearchAdd = Utils.findRequiredViewAsType(source, R.id.tv_follow_search_add, "field 'tvFollowSearchAdd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsMyFollowSearchAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFollowSearchAvatar = null;
        target.tvFollowSearchDoctorNameDegree = null;
        target.tvFollowSearchHospital = null;
        target.tvFollowSearchDoctorDepartment = null;
        target.tvFollowSearchAdd = null;
    }
}
