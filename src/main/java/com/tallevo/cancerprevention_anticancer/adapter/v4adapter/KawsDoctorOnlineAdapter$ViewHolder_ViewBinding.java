/*
 * Sets the ten view fields of the online-doctor row holder from their views in the row layout, and
 * clears them on unbind. Most fields use a typed required lookup that throws if the view is absent
 * or of another class. The divider is looked up untyped because its field is a plain View. Unbind
 * nulls the same fields and works only once.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

/**
 * Pairs with KawsDoctorOnlineAdapter.ViewHolder, writing directly into its package-visible fields.
 */
public class KawsDoctorOnlineAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind uses a null value here to detect a second call.
     */
    private KawsDoctorOnlineAdapter.ViewHolder holder;

    /**
     * Must be called on the UI thread with the inflated row as source. The avatar is expected to
     * be a RoundImageView and the service tag area a WordWrapView; any other class makes the typed
     * lookup throw.
     */
    @UiThread public KawsDoctorOnlineAdapter$ViewHolder_ViewBinding(KawsDoctorOnlineAdapter.ViewHolder holder,
                                                                     View source) {
        this.holder = holder;
        holder.imgDoctorHeaderOnline = Utils.findRequiredViewAsType(source, R.id.img_doctorHeader_online, "field 'imgDoctorHeaderOnline'", RoundImageView.class);
        holder.icDoctorOnlineAuthentication = Utils.findRequiredViewAsType(source, R.id.ic_doctor_online_authentication, "field 'icDoctorOnlineAuthentication'", ImageView.class);
        holder.tvDoctorNameDegree = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name_degree, "field 'tvDoctorNameDegree'", TextView.class);
        holder.tvDegreeDepartment = Utils.findRequiredViewAsType(source, R.id.tv_degree_department, "field 'tvDegreeDepartment'", TextView.class);
        holder.tvHospitalNameDegree = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name_degree, "field 'tvHospitalNameDegree'", TextView.class);
        // This field keeps its underscore name in both the holder and this binding; renaming it
        // requires changing both.
        holder.tv_cancer = Utils.findRequiredViewAsType(source, R.id.tv_cancer, "field 'tv_cancer'", TextView.class);
        holder.llDoctorOnlineCancers = Utils.findRequiredViewAsType(source, R.id.ll_doctor_online_cancers, "field 'llDoctorOnlineCancers'", WordWrapView.class);
        holder.llItemDoctorInfo = Utils.findRequiredViewAsType(source, R.id.ll_item_doctor_info, "field 'llItemDoctorInfo'", LinearLayout.class);
        // The untyped lookup still throws if the id is missing, but it does not check the view's
        // class.
        holder.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        holder.tvDoctorVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_doctor_vip_price, "field 'tvDoctorVipPrice'", TextView.class);
    }

    /**
     * Clears every field so the holder no longer keeps the row views reachable. It throws
     * IllegalStateException on a repeated call.
     */
    @CallSuper @Override public void unbind() {
        KawsDoctorOnlineAdapter.ViewHolder holder = this.holder;
        // The holder reference is nulled first, so any later unbind call fails at the guard above.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.imgDoctorHeaderOnline = null;
        holder.icDoctorOnlineAuthentication = null;
        holder.tvDoctorNameDegree = null;
        holder.tvDegreeDepartment = null;
        holder.tvHospitalNameDegree = null;
        holder.tv_cancer = null;
        holder.llDoctorOnlineCancers = null;
        holder.llItemDoctorInfo = null;
        holder.viewLine = null;
        holder.tvDoctorVipPrice = null;
    }
}
