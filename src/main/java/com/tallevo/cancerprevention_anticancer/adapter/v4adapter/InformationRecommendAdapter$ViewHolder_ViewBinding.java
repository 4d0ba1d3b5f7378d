/*
 * Sets the eleven view fields of the recommended-article row holder from their views in the row
 * layout, and clears them again on unbind. The constructor looks up each field by its layout id in
 * the source view. Butter Knife's required lookups throw if an id is missing from the layout or
 * the view has the wrong class, so a layout change fails when the row is created rather than
 * later. Unbind nulls the same eleven fields and can succeed only once per binding.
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

/**
 * Holds the holder only between construction and unbind. The field doubles as the "still bound"
 * flag that unbind checks.
 */
public class InformationRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind. Null means the bindings are already
     * cleared.
     */
    private InformationRecommendAdapter.ViewHolder holder;

    /**
     * Must run on the UI thread. Each lookup below writes straight into the holder's
     * package-visible field, so those fields must keep the names and types used here.
     */
    @UiThread public InformationRecommendAdapter$ViewHolder_ViewBinding(InformationRecommendAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // The quoted text is only the field description Butter Knife puts in its error message
        // when the view is missing or mistyped.
        holder.llInfoBigImage = Utils.findRequiredViewAsType(source, R.id.ll_info_big_image, "field 'llInfoBigImage'", LinearLayout.class);
        holder.tvBigImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_big_image_title, "field 'tvBigImageTitle'", TextView.class);
        // Despite its tv prefix, this field is the big ImageView, and it is looked up as ImageView
        // to match the holder's declaration.
        holder.tvBigImage = Utils.findRequiredViewAsType(source, R.id.tv_big_image, "field 'tvBigImage'", ImageView.class);
        holder.tvThreeImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_three_image_title, "field 'tvThreeImageTitle'", TextView.class);
        holder.ivThreeImageOne = Utils.findRequiredViewAsType(source, R.id.iv_three_image_one, "field 'ivThreeImageOne'", ImageView.class);
        holder.ivThreeImageTwo = Utils.findRequiredViewAsType(source, R.id.iv_three_image_two, "field 'ivThreeImageTwo'", ImageView.class);
        holder.ivThreeImageThree = Utils.findRequiredViewAsType(source, R.id.iv_three_image_three, "field 'ivThreeImageThree'", ImageView.class);
        holder.llInfoThreeImage = Utils.findRequiredViewAsType(source, R.id.ll_info_three_image, "field 'llInfoThreeImage'", LinearLayout.class);
        holder.ivNormalImage = Utils.findRequiredViewAsType(source, R.id.iv_normal_image, "field 'ivNormalImage'", ImageView.class);
        holder.ivNormalTitle = Utils.findRequiredViewAsType(source, R.id.iv_normal_title, "field 'ivNormalTitle'", TextView.class);
        holder.llInfoNormal = Utils.findRequiredViewAsType(source, R.id.ll_info_normal, "field 'llInfoNormal'", LinearLayout.class);
    }

    /**
     * Releases the holder's view references so the row views can be collected. It throws if called
     * twice, because the first call cleared the holder reference.
     */
    @CallSuper @Override public void unbind() {
        InformationRecommendAdapter.ViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is cleared before the fields, so a second call hits the guard above
        // even though the fields are already null.
        this.holder = null;
        holder.llInfoBigImage = null;
        holder.tvBigImageTitle = null;
        holder.tvBigImage = null;
        holder.tvThreeImageTitle = null;
        holder.ivThreeImageOne = null;
        holder.ivThreeImageTwo = null;
        holder.ivThreeImageThree = null;
        holder.llInfoThreeImage = null;
        holder.ivNormalImage = null;
        holder.ivNormalTitle = null;
        holder.llInfoNormal = null;
    }
}
