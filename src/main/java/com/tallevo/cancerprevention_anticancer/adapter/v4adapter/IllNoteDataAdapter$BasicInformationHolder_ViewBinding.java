/*
 * Looks up the four views of a basic-information row in the given root view and stores them in the
 * holder's fields, then clears those fields on unbind. Each lookup throws if the id is missing
 * from the layout or the view has a different type, so the holder is never left partly bound.
 * Unbind works once.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IllNoteDataAdapter$BasicInformationHolder_ViewBinding implements Unbinder {
  private com.tallevo.cancerprevention_anticancer.adapter.v4adapter.IllNoteDataAdapter.BasicInformationHolder target;

  @android.support.annotation.UiThread
  public IllNoteDataAdapter$BasicInformationHolder_ViewBinding(com.tallevo.cancerprevention_anticancer.adapter.v4adapter.IllNoteDataAdapter.BasicInformationHolder target, android.view.View source) {
    this.target = target;

    target.tvDescribe = Utils.findRequiredViewAsType(source, com.tallevo.cancerprevention_anticancer.activity.R.id.tv_describe, "field 'tvDescribe'", android.widget.TextView.class);
    target.wwvWord = Utils.findRequiredViewAsType(source, com.tallevo.cancerprevention_anticancer.activity.R.id.wwv_word, "field 'wwvWord'", com.tallevo.cancerprevention_anticancer.view.WordWrapView.class);
    target.tvDescribeTip = Utils.findRequiredViewAsType(source, com.tallevo.cancerprevention_anticancer.activity.R.id.tv_describe_tip, "field 'tvDescribeTip'", android.widget.TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, com.tallevo.cancerprevention_anticancer.activity.R.id.img_add, "field 'imgAdd'", android.widget.ImageView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    com.tallevo.cancerprevention_anticancer.adapter.v4adapter.IllNoteDataAdapter.BasicInformationHolder target = this.target;
    // The stored target is nulled before the fields are cleared, so a second unbind call finds
    // null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribe = null;
    target.wwvWord = null;
    target.tvDescribeTip = null;
    target.imgAdd = null;
  }
}
