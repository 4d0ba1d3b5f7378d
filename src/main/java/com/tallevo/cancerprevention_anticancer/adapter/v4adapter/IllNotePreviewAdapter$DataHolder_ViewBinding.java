/*
 * Finds a DataHolder row's views by id in the row view and assigns them to the holder: the two
 * connector segments, the time, stage and content texts, the image grid and the more link.
 * ButterKnife.bind in the holder's constructor triggers this. unbind nulls the same fields again
 * and throws if it is called a second time.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;

public class IllNotePreviewAdapter$DataHolder_ViewBinding implements Unbinder {
  private IllNotePreviewAdapter.DataHolder target;

  @UiThread
  public IllNotePreviewAdapter$DataHolder_ViewBinding(IllNotePreviewAdapter.DataHolder target,
      View source) {
    this.target = target;

    target.vLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'vLineTop'");
    target.vLineBottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'vLineBottom'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'tvStageName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imageNineBox = Utils.findRequiredViewAsType(source, R.id.image_nine_box, "field 'imageNineBox'", ImageNineBox.class);
    // The field named more is bound to the id tv_more, so the field name and the id differ; a
    // rename on either side must keep this pair in step.
    target.more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllNotePreviewAdapter.DataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind throws here.
    this.target = null;

    target.vLineTop = null;
    target.vLineBottom = null;
    target.tvTime = null;
    target.tvStageName = null;
    target.tvContent = null;
    target.imageNineBox = null;
    target.more = null;
  }
}
