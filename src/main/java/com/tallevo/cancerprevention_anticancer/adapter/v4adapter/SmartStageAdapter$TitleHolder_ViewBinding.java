/*
 * Connects the single title text view of a stage title row to SmartStageAdapter.TitleHolder, and
 * clears it on unbind. The lookup throws if the view is missing or is not a TextView. unbind
 * clears the holder reference first, so calling it again throws IllegalStateException.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class SmartStageAdapter$TitleHolder_ViewBinding implements Unbinder {
  private SmartStageAdapter.TitleHolder target;

  @UiThread
  public SmartStageAdapter$TitleHolder_ViewBinding(SmartStageAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartStageAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitile = null;
  }
}
