/*
 * Binds KawsSmartCurrentActivity's seven view fields by resource id and clears them again.
 * ButterKnife.bind(activity, contentView) in onRefreshUi reaches the two-argument constructor with
 * the inflated content as source, while the one-argument form searches the window's decor view.
 * unbind first drops the target, then nulls every field; a second call finds no target and throws
 * IllegalStateException.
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

public class KawsSmartCurrentActivity_ViewBinding implements Unbinder {
  private KawsSmartCurrentActivity target;

  @UiThread
  public KawsSmartCurrentActivity_ViewBinding(KawsSmartCurrentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsSmartCurrentActivity_ViewBinding(KawsSmartCurrentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type, so the
    // layout must contain every bound id.
    target.imagePic = Utils.findRequiredViewAsType(source, R.id.image_pic, "field 'imagePic'", ImageView.class);
    target.tvDiagnosisTitle = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis_title, "field 'tvDiagnosisTitle'", TextView.class);
    target.llDiagnosisInfo = Utils.findRequiredViewAsType(source, R.id.ll_diagnosis_info, "field 'llDiagnosisInfo'", LinearLayout.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llProgram = Utils.findRequiredViewAsType(source, R.id.ll_program, "field 'llProgram'", LinearLayout.class);
    // llSuggestion is a plain View field, so only its presence is checked and no type cast is
    // needed.
    target.llSuggestion = Utils.findRequiredView(source, R.id.ll_suggestion, "field 'llSuggestion'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsSmartCurrentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePic = null;
    target.tvDiagnosisTitle = null;
    target.llDiagnosisInfo = null;
    target.tvSuggestion = null;
    target.llContent = null;
    target.llProgram = null;
    target.llSuggestion = null;
  }
}
