/*
 * Connects the selection and option text views of a stage selection row to
 * SmartStageAdapter.SelectionHolder, and clears them on unbind. A lookup throws when a view is
 * missing or is not a TextView. A second unbind throws IllegalStateException, because the holder
 * reference is cleared first.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class SmartStageAdapter$SelectionHolder_ViewBinding implements Unbinder {
  private SmartStageAdapter.SelectionHolder target;

  @UiThread
  public SmartStageAdapter$SelectionHolder_ViewBinding(SmartStageAdapter.SelectionHolder target,
      View source) {
    this.target = target;

    target.tvSelection = Utils.findRequiredViewAsType(source, R.id.tv_selection, "field 'tvSelection'", TextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartStageAdapter.SelectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelection = null;
    target.tvOption = null;
  }
}
