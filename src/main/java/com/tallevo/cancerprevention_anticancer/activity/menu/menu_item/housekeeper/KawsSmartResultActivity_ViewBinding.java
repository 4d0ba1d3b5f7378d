/*
 * Binds KawsSmartResultActivity's six view fields by resource id and clears them again.
 * ButterKnife.bind in onRefreshUi reaches the two-argument constructor with the inflated content
 * as source; the one-argument form uses the window's decor view. unbind drops the target before
 * nulling the fields, so a second call throws IllegalStateException.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsSmartResultActivity_ViewBinding implements Unbinder {
  private KawsSmartResultActivity target;

  @UiThread
  public KawsSmartResultActivity_ViewBinding(KawsSmartResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsSmartResultActivity_ViewBinding(KawsSmartResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the field's type, so
    // layout_smartresult must define all six ids.
    target.imagePic = Utils.findRequiredViewAsType(source, R.id.image_pic, "field 'imagePic'", ImageView.class);
    target.tvDiagnosisTitle = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis_title, "field 'tvDiagnosisTitle'", TextView.class);
    target.llDiagnosisInfo = Utils.findRequiredViewAsType(source, R.id.ll_diagnosis_info, "field 'llDiagnosisInfo'", LinearLayout.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llProgram = Utils.findRequiredViewAsType(source, R.id.ll_program, "field 'llProgram'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsSmartResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePic = null;
    target.tvDiagnosisTitle = null;
    target.llDiagnosisInfo = null;
    target.tvSuggestion = null;
    target.llContent = null;
    target.llProgram = null;
  }
}
