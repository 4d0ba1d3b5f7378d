/*
 * Looks up the five views of a dated record row (description, time, tip text, image grid and add
 * button) in the given root view and stores them in a DataHolder, then clears them on unbind. Each
 * lookup throws when its id is absent or the view has another type.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IllNoteDataAdapter$DataHolder_ViewBinding implements Unbinder {
  private com.tallevo.cancerprevention_anticancer.adapter.v4adapter.IllNoteDataAdapter.DataHolder target;

  @android.support.annotation.UiThread
  public IllNoteDataAdapter$DataHolder_ViewBinding(com.tallevo.cancerprevention_anticancer.adapter.v4adapter.IllNoteDataAdapter.DataHolder target, android.view.View source) {
    this.target = target;

    target.tvDescribe = Utils.findRequiredViewAsType(source, com.tallevo.cancerprevention_anticancer.activity.R.id.tv_describe, "field 'tvDescribe'", android.widget.TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.tallevo.cancerprevention_anticancer.activity.R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
    target.tvDescribeTip = Utils.findRequiredViewAsType(source, com.tallevo.cancerprevention_anticancer.activity.R.id.tv_describe_tip, "field 'tvDescribeTip'", android.widget.TextView.class);
    // The grid is looked up as ImageNineBox, so the layout element with this id must be that class
    // or a subclass, or the lookup throws.
    target.imgNineBox = Utils.findRequiredViewAsType(source, com.tallevo.cancerprevention_anticancer.activity.R.id.img_nine_box, "field 'imgNineBox'", com.tallevo.cancerprevention_anticancer.view.ImageNineBox.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, com.tallevo.cancerprevention_anticancer.activity.R.id.img_add, "field 'imgAdd'", android.widget.ImageView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    com.tallevo.cancerprevention_anticancer.adapter.v4adapter.IllNoteDataAdapter.DataHolder target = this.target;
    // Because target is nulled first, a repeated unbind throws here rather than clearing the
    // holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribe = null;
    target.tvTime = null;
    target.tvDescribeTip = null;
    target.imgNineBox = null;
    target.imgAdd = null;
  }
}
