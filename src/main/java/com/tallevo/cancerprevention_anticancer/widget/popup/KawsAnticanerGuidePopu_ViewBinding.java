/*
 * Connects KawsAnticanerGuidePopu's @BindView fields to views. The constructor looks up each id in
 * the source view and assigns the field, and unbind nulls them all and drops the target.
 * ButterKnife.bind finds this class by the popup's class name plus _ViewBinding, so its name and
 * field list must stay in step with the annotated fields.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsAnticanerGuidePopu_ViewBinding implements Unbinder {
	private KawsAnticanerGuidePopu target;

	@UiThread
	public KawsAnticanerGuidePopu_ViewBinding(KawsAnticanerGuidePopu target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException when an id is missing from the
		// layout or has another view type. The message names the field from the description
		// string.
		target.imgGuide1 = Utils.findRequiredViewAsType(source, R.id.img_guide_1, "field 'imgGuide1'", ImageView.class);
		target.imgGuide2 = Utils.findRequiredViewAsType(source, R.id.img_guide_2, "field 'imgGuide2'", ImageView.class);
		target.imgGuide4 = Utils.findRequiredViewAsType(source, R.id.img_guide_4, "field 'imgGuide4'", ImageView.class);
		target.imgGuide5 = Utils.findRequiredViewAsType(source, R.id.img_guide_5, "field 'imgGuide5'", ImageView.class);
		// vBlank uses findRequiredView without a type check because the field is a plain View.
		target.vBlank = Utils.findRequiredView(source, R.id.v_blank, "field 'vBlank'");
		target.llDoctorOnline = Utils.findRequiredViewAsType(source, R.id.ll_doctor_online, "field 'llDoctorOnline'", LinearLayout.class);
		target.llAccurateService = Utils.findRequiredViewAsType(source, R.id.ll_accurate_service, "field 'llAccurateService'", LinearLayout.class);
		target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
		target.imgGuide3 = Utils.findRequiredViewAsType(source, R.id.img_guide_3, "field 'imgGuide3'", ImageView.class);
		target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		KawsAnticanerGuidePopu target = this.target;
		// A second unbind throws, since the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgGuide1 = null;
		target.imgGuide2 = null;
		target.imgGuide4 = null;
		target.imgGuide5 = null;
		target.vBlank = null;
		target.llDoctorOnline = null;
		target.llAccurateService = null;
		target.llContent = null;
		target.imgGuide3 = null;
		target.rlRoot = null;
	}
}
