/*
 * Binds the logistics row holder. The constructor finds the content and time text views by id and
 * stores them in the holder, throwing if either is missing or of another type. unbind nulls both
 * fields and the target, and a second call throws because the target is already gone.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class MallLogisticsAdapter$Holder_ViewBinding implements Unbinder {
  private MallLogisticsAdapter.Holder target;

  @UiThread
  public MallLogisticsAdapter$Holder_ViewBinding(MallLogisticsAdapter.Holder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallLogisticsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
  }
}
