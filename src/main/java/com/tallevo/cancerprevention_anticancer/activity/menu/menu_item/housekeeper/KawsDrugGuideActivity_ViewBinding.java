/*
 * Connects KawsDrugGuideActivity's @BindView fields to its views and clears them again. The
 * constructor looks up each id under a root view, by default the window's decor view, and casts it
 * to the field's type. unbind nulls every field and can run only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsDrugGuideActivity_ViewBinding implements Unbinder {
  private KawsDrugGuideActivity target;

  @UiThread
  public KawsDrugGuideActivity_ViewBinding(KawsDrugGuideActivity target) {
    // Uses the decor view as root so the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsDrugGuideActivity_ViewBinding(KawsDrugGuideActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and checks its type. A missing view or a wrong type fails
    // with an error naming the quoted field.
    target.ibtBackV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'", ImageButton.class);
    target.txtTitleV3TitleBar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'", TextView.class);
    target.tvDrugSearchDefaultText = Utils.findRequiredViewAsType(source, R.id.tv_drug_search_default_text, "field 'tvDrugSearchDefaultText'", TextView.class);
    target.rlDrugGuideSearch = Utils.findRequiredViewAsType(source, R.id.rl_drug_guide_search, "field 'rlDrugGuideSearch'", RelativeLayout.class);
    target.tvCancerType = Utils.findRequiredViewAsType(source, R.id.tv_cancer_type, "field 'tvCancerType'", TextView.class);
    target.rlCancerType = Utils.findRequiredViewAsType(source, R.id.rl_cancer_type, "field 'rlCancerType'", RelativeLayout.class);
    target.tvDrugType = Utils.findRequiredViewAsType(source, R.id.tv_drug_type, "field 'tvDrugType'", TextView.class);
    target.rlDrugType = Utils.findRequiredViewAsType(source, R.id.rl_drug_type, "field 'rlDrugType'", RelativeLayout.class);
    target.tvDrugForm = Utils.findRequiredViewAsType(source, R.id.tv_drug_form, "field 'tvDrugForm'", TextView.class);
    target.rlDrugForm = Utils.findRequiredViewAsType(source, R.id.rl_drug_form, "field 'rlDrugForm'", RelativeLayout.class);
    target.imgDrugNoFond = Utils.findRequiredViewAsType(source, R.id.img_drug_no_fond, "field 'imgDrugNoFond'", ImageView.class);
    target.bg_showPop = Utils.findRequiredViewAsType(source, R.id.bg_showPop, "field 'bg_showPop'", TextView.class);
    target.llTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_type_layout, "field 'llTypeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsDrugGuideActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding references to its views once unbound.
    target.ibtBackV3TitleBar = null;
    target.txtTitleV3TitleBar = null;
    target.tvDrugSearchDefaultText = null;
    target.rlDrugGuideSearch = null;
    target.tvCancerType = null;
    target.rlCancerType = null;
    target.tvDrugType = null;
    target.rlDrugType = null;
    target.tvDrugForm = null;
    target.rlDrugForm = null;
    target.imgDrugNoFond = null;
    target.bg_showPop = null;
    target.llTypeLayout = null;
  }
}
