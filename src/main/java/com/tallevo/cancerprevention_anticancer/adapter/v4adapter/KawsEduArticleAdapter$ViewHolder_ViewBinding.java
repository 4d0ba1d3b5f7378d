/*
 * Connects the container, the two images and the title text of an education-article row to the
 * fields of its KawsEduArticleAdapter.ViewHolder. The constructor fills the fields from the
 * inflated row, and unbind nulls them once.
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

public class KawsEduArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KawsEduArticleAdapter.ViewHolder target;

    @UiThread
    public KawsEduArticleAdapter$ViewHolder_ViewBinding(KawsEduArticleAdapter.ViewHolder target, View source) {
        this.target = target;
        // Every one of the four lookups throws if the id is missing from the row layout or the
        // view has another type, so each field is non-null after construction.
        target.llItemArticle = Utils.findRequiredViewAsType(source, R.id.ll_item_article, "field 'llItemArticle'", LinearLayout.class);
        target.imgActionCenterItem = Utils.findRequiredViewAsType(source, R.id.img_actionCenter_item, "field 'imgActionCenterItem'", ImageView.class);
        target.ivActionCenterStudyHappening = Utils.findRequiredViewAsType(source, R.id.iv_actionCenter_study_happening, "field 'ivActionCenterStudyHappening'", ImageView.class);
        target.txtActionCenterItem = Utils.findRequiredViewAsType(source, R.id.txt_actionCenter_item, "field 'txtActionCenterItem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsEduArticleAdapter.ViewHolder target = this.target;
        // Guards against a second unbind, which would otherwise run on bindings that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llItemArticle = null;
        target.imgActionCenterItem = null;
        target.ivActionCenterStudyHappening = null;
        target.txtActionCenterItem = null;
    }
}
