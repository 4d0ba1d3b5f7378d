/*
 * Connects KawsPopupInformation's eleven @BindView fields to views in the view passed from
 * initView. The constructor assigns each field by id, and unbind nulls them and releases the
 * popup. ButterKnife.bind in initView creates this class, so these assignments must match the
 * annotated fields, including the three group LinearLayouts that initView shows or hides.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsPopupInformation_ViewBinding implements Unbinder {
	private KawsPopupInformation target;

	@UiThread
	public KawsPopupInformation_ViewBinding(KawsPopupInformation target, View source) {
		this.target = target;

		// Lookups run in order. The first id that is missing or of another type throws
		// IllegalStateException and leaves the later fields unset.
		target.llLayoutDiet = Utils.findRequiredViewAsType(source, R.id.ll_layout_diet, "field 'llLayoutDiet'", LinearLayout.class);
		target.tvPopuGeneral = Utils.findRequiredViewAsType(source, R.id.tv_popu_general, "field 'tvPopuGeneral'", TextView.class);
		target.tvPopuStone = Utils.findRequiredViewAsType(source, R.id.tv_popu_stone, "field 'tvPopuStone'", TextView.class);
		target.tvPopuRecipe = Utils.findRequiredViewAsType(source, R.id.tv_popu_recipe, "field 'tvPopuRecipe'", TextView.class);
		target.llLayoutChineseMedicine = Utils.findRequiredViewAsType(source, R.id.ll_layout_chinese_medicine, "field 'llLayoutChineseMedicine'", LinearLayout.class);
		target.tvPopuTreat = Utils.findRequiredViewAsType(source, R.id.tv_popu_treat, "field 'tvPopuTreat'", TextView.class);
		target.tvPopuHospitalDiet = Utils.findRequiredViewAsType(source, R.id.tv_popu_hospital_diet, "field 'tvPopuHospitalDiet'", TextView.class);
		target.tvPopuShare = Utils.findRequiredViewAsType(source, R.id.tv_popu_share, "field 'tvPopuShare'", TextView.class);
		target.llLayoutAsk = Utils.findRequiredViewAsType(source, R.id.ll_layout_ask, "field 'llLayoutAsk'", LinearLayout.class);
		target.tvPopuScience = Utils.findRequiredViewAsType(source, R.id.tv_popu_science, "field 'tvPopuScience'", TextView.class);
		target.tvPopuTreatment = Utils.findRequiredViewAsType(source, R.id.tv_popu_treatment, "field 'tvPopuTreatment'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		KawsPopupInformation target = this.target;
		// Unbinding twice throws, because target is cleared before the fields are nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the popup's fields are null, so any later access to them, such as
		// setListeners, throws NullPointerException.
		target.llLayoutDiet = null;
		target.tvPopuGeneral = null;
		target.tvPopuStone = null;
		target.tvPopuRecipe = null;
		target.llLayoutChineseMedicine = null;
		target.tvPopuTreat = null;
		target.tvPopuHospitalDiet = null;
		target.tvPopuShare = null;
		target.llLayoutAsk = null;
		target.tvPopuScience = null;
		target.tvPopuTreatment = null;
	}
}
