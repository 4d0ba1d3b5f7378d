/*
 * Connects the reviews fragment's annotated fields to the views in its inflated layout and later
 * clears them. The constructor looks up each required view in source by id, checks its type and
 * assigns it to the fragment. unbind nulls every one of those fields and forgets the fragment, so
 * a second unbind throws.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class ProductEvaluationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound: set in the constructor and set to null by unbind, which uses it to
     * tell a first unbind from a repeat.
     */
    private ProductEvaluationFragment target;

    @UiThread
    public ProductEvaluationFragment_ViewBinding(ProductEvaluationFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from source or the view has a different type;
        // the quoted field name is used only in that error message.
        target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
        target.tvEvaluNum = Utils.findRequiredViewAsType(source, R.id.tv_evalu_num, "field 'tvEvaluNum'", TextView.class);
        target.tv_has_sale = Utils.findRequiredViewAsType(source, R.id.tv_has_sale, "field 'tv_has_sale'", TextView.class);
        target.tvEvaluRate = Utils.findRequiredViewAsType(source, R.id.tv_evalu_rate, "field 'tvEvaluRate'", TextView.class);
        target.tvEvalueAllNum = Utils.findRequiredViewAsType(source, R.id.tv_evalue_all_num, "field 'tvEvalueAllNum'", TextView.class);
        target.llEvalueAll = Utils.findRequiredViewAsType(source, R.id.ll_evalue_all, "field 'llEvalueAll'", LinearLayout.class);
        target.tvEvalueGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_evalue_good_num, "field 'tvEvalueGoodNum'", TextView.class);
        target.llEvalueGood = Utils.findRequiredViewAsType(source, R.id.ll_evalue_good, "field 'llEvalueGood'", LinearLayout.class);
        target.tvEvalueMiddleNum = Utils.findRequiredViewAsType(source, R.id.tv_evalue_middle_num, "field 'tvEvalueMiddleNum'", TextView.class);
        target.llEvalueMiddle = Utils.findRequiredViewAsType(source, R.id.ll_evalue_middle, "field 'llEvalueMiddle'", LinearLayout.class);
        target.tvEvalueBadNum = Utils.findRequiredViewAsType(source, R.id.tv_evalue_bad_num, "field 'tvEvalueBadNum'", TextView.class);
        target.llEvalueBad = Utils.findRequiredViewAsType(source, R.id.ll_evalue_bad, "field 'llEvalueBad'", LinearLayout.class);
        target.tvEvaluePhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_evalue_photo_num, "field 'tvEvaluePhotoNum'", TextView.class);
        target.llEvaluePhoto = Utils.findRequiredViewAsType(source, R.id.ll_evalue_photo, "field 'llEvaluePhoto'", LinearLayout.class);
        target.llLayoutEvalue = Utils.findRequiredViewAsType(source, R.id.ll_layout_evalue, "field 'llLayoutEvalue'", LinearLayout.class);
        // All sixteen annotated fields are filled here, the same set that unbind clears.
        target.llEvaluEmpty = Utils.findRequiredViewAsType(source, R.id.ll_evalu_empty, "field 'llEvaluEmpty'", LinearLayout.class);
    }

    /**
     * Marked CallSuper, so any subclass that overrides it must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProductEvaluationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // clearing the fields twice.
        this.target = null;

        target.ll_header = null;
        target.tvEvaluNum = null;
        target.tv_has_sale = null;
        target.tvEvaluRate = null;
        target.tvEvalueAllNum = null;
        target.llEvalueAll = null;
        target.tvEvalueGoodNum = null;
        target.llEvalueGood = null;
        target.tvEvalueMiddleNum = null;
        target.llEvalueMiddle = null;
        target.tvEvalueBadNum = null;
        target.llEvalueBad = null;
        target.tvEvaluePhotoNum = null;
        target.llEvaluePhoto = null;
        target.llLayoutEvalue = null;
        target.llEvaluEmpty = null;
    }
}
