/*
 * Binds the views of the anticancer butler screen into the fields of a
 * KawsAnticancerButlerActivity, and later releases them. Construction looks up each required view
 * by resource id under a root view and assigns it, cast to its declared type, straight into the
 * activity's fields. unbind clears the same fields. The binding keeps the activity as its only
 * state, so unbind can run only once and only after construction has found all views.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.DiscoverScrollView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object releases the view references
 * through unbind.
 */
public class KawsAnticancerButlerActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled. unbind sets it to null, which also marks the bindings as
     * already cleared.
     */
    private KawsAnticancerButlerActivity target;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window; the activity's content must already be set or the required lookups fail.
     */
    @UiThread
    public KawsAnticancerButlerActivity_ViewBinding(KawsAnticancerButlerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below is required: a missing id or a view of another class makes ButterKnife
     * throw, and the quoted field text names the field in the message, so the activity never
     * silently receives nulls from here.
     */
    @UiThread
    public KawsAnticancerButlerActivity_ViewBinding(KawsAnticancerButlerActivity target, View source) {
        this.target = target;

        target.rlDoctorOnline = Utils.findRequiredViewAsType(source, R.id.rl_doctor_online, "field 'rlDoctorOnline'", RelativeLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.dsvContent = Utils.findRequiredViewAsType(source, R.id.dsv_content, "field 'dsvContent'", DiscoverScrollView.class);
        // The view with id include is stored in anticanerTitile as a LinearLayout; the field name
        // and the id differ here, as they do for focusView and slider below.
        target.anticanerTitile = Utils.findRequiredViewAsType(source, R.id.include, "field 'anticanerTitile'", LinearLayout.class);
        target.imgAnticancerButlerLeft = Utils.findRequiredViewAsType(source, R.id.img_anticancer_butler_left, "field 'imgAnticancerButlerLeft'", ImageView.class);
        target.imgAnticancerButlerRight = Utils.findRequiredViewAsType(source, R.id.img_anticancer_butler_right, "field 'imgAnticancerButlerRight'", ImageView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.image_red_message = Utils.findRequiredViewAsType(source, R.id.image_red_message, "field 'image_red_message'", ImageView.class);
        target.ll_zhinengzhenduan = Utils.findRequiredViewAsType(source, R.id.ll_zhinengzhenduan, "field 'll_zhinengzhenduan'", LinearLayout.class);
        target.tv_steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tv_steps'", TextView.class);
        target.ll_love_sport = Utils.findRequiredViewAsType(source, R.id.ll_love_sport, "field 'll_love_sport'", LinearLayout.class);
        target.avfFlipper = Utils.findRequiredViewAsType(source, R.id.avf_flipper, "field 'avfFlipper'", AdapterViewFlipper.class);
        target.focusView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'focusView'", SliderLayout.class);
        target.rlHomeZjhz = Utils.findRequiredViewAsType(source, R.id.rl_home_zjhz, "field 'rlHomeZjhz'", RelativeLayout.class);
        target.rlHomeYytj = Utils.findRequiredViewAsType(source, R.id.rl_home_yytj, "field 'rlHomeYytj'", RelativeLayout.class);
        target.rlHomeHwjy = Utils.findRequiredViewAsType(source, R.id.rl_home_hwjy, "field 'rlHomeHwjy'", RelativeLayout.class);
        target.rlHomeYpqd = Utils.findRequiredViewAsType(source, R.id.rl_home_ypqd, "field 'rlHomeYpqd'", RelativeLayout.class);
        target.rlHomeYyzc = Utils.findRequiredViewAsType(source, R.id.rl_home_yyzc, "field 'rlHomeYyzc'", RelativeLayout.class);
        target.rlHomeJyjc = Utils.findRequiredViewAsType(source, R.id.rl_home_jyjc, "field 'rlHomeJyjc'", RelativeLayout.class);
        target.rlHomeYcyl = Utils.findRequiredViewAsType(source, R.id.rl_home_ycyl, "field 'rlHomeYcyl'", RelativeLayout.class);
        target.rlHomeYlbx = Utils.findRequiredViewAsType(source, R.id.rl_home_ylbx, "field 'rlHomeYlbx'", RelativeLayout.class);
        target.rlHomeZltj = Utils.findRequiredViewAsType(source, R.id.rl_home_zltj, "field 'rlHomeZltj'", RelativeLayout.class);
        target.rlHomeKfly = Utils.findRequiredViewAsType(source, R.id.rl_home_kfly, "field 'rlHomeKfly'", RelativeLayout.class);
        target.rlHomeQyjs = Utils.findRequiredViewAsType(source, R.id.rl_home_qyjs, "field 'rlHomeQyjs'", RelativeLayout.class);
        target.vip_image = Utils.findRequiredViewAsType(source, R.id.vip_image, "field 'vip_image'", ImageView.class);
        // doctorRank is looked up without a type, so it is kept as a plain View.
        target.doctorRank = Utils.findRequiredView(source, R.id.btn_doctor_rank, "field 'doctorRank'");
    }

    /**
     * CallSuper requires any overriding subclass to still reach this body.
     */
    @Override
    @CallSuper
    public void unbind() {
        KawsAnticancerButlerActivity target = this.target;
        // A second call finds target null and throws, so unbind works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so the binding drops its own reference while the
        // local copy is still used below.
        this.target = null;

        // Every field assigned in the constructor is nulled here in the same order, so the
        // activity no longer holds the views after unbinding.
        target.rlDoctorOnline = null;
        target.llContent = null;
        target.dsvContent = null;
        target.anticanerTitile = null;
        target.imgAnticancerButlerLeft = null;
        target.imgAnticancerButlerRight = null;
        target.imgSearch = null;
        target.etSearch = null;
        target.llSearch = null;
        target.image_red_message = null;
        target.ll_zhinengzhenduan = null;
        target.tv_steps = null;
        target.ll_love_sport = null;
        target.avfFlipper = null;
        target.focusView = null;
        target.rlHomeZjhz = null;
        target.rlHomeYytj = null;
        target.rlHomeHwjy = null;
        target.rlHomeYpqd = null;
        target.rlHomeYyzc = null;
        target.rlHomeJyjc = null;
        target.rlHomeYcyl = null;
        target.rlHomeYlbx = null;
        target.rlHomeZltj = null;
        target.rlHomeKfly = null;
        target.rlHomeQyjs = null;
        target.vip_image = null;
        target.doctorRank = null;
    }
}
