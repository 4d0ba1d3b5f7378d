/*
 * Sets the fragment's ptrSquare field to the PullToRefreshListView with id ptr_square inside the
 * given view, and clears that field on unbind. Because target is set to null on the first unbind,
 * a second call throws IllegalStateException.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PreciseServiceCommonFragment_ViewBinding implements Unbinder {
  private PreciseServiceCommonFragment target;

  @UiThread
  public PreciseServiceCommonFragment_ViewBinding(PreciseServiceCommonFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists; the string names the field in that error.
    target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreciseServiceCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrSquare = null;
  }
}
