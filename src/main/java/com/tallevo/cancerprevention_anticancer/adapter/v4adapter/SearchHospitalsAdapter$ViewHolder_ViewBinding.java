/*
 * Connects a SearchHospitalsAdapter.ViewHolder to the views of its hospital row. The constructor
 * finds the photo, name, degree, address and divider views by id and assigns them to the holder.
 * unbind clears them again and may run only once per binding.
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

public class SearchHospitalsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being filled. unbind sets it to null and throws IllegalStateException if it
     * is already null.
     */
    private SearchHospitalsAdapter.ViewHolder target;

    @UiThread
    public SearchHospitalsAdapter$ViewHolder_ViewBinding(SearchHospitalsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is absent from the row or,
        // for typed lookups, when the view is of the wrong class.
        target.ivHospitalPhoto = Utils.findRequiredViewAsType(source, R.id.iv_hospital_photo, "field 'ivHospitalPhoto'", ImageView.class);
        target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
        target.tvHospitalDegree = Utils.findRequiredViewAsType(source, R.id.tv_hospital_degree, "field 'tvHospitalDegree'", TextView.class);
        target.tvHospitalAddress = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'tvHospitalAddress'", TextView.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHospitalsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHospitalPhoto = null;
        target.tvHospitalName = null;
        target.tvHospitalDegree = null;
        target.tvHospitalAddress = null;
        target.vLine = null;
    }
}
