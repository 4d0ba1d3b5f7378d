/*
 * Binds the ptr_square PullToRefreshListView into the KawsMyTownComments fragment's ptrSquare
 * field from the layout root. unbind nulls that field and releases the fragment. A second unbind
 * throws IllegalStateException.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsMyTownComments_ViewBinding implements Unbinder {
  private KawsMyTownComments target;

  @UiThread
  public KawsMyTownComments_ViewBinding(KawsMyTownComments target, View source) {
    this.target = target;

    // Fails with a message naming field 'ptrSquare' if the id is missing or the view is of another
    // class.
    target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsMyTownComments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrSquare = null;
  }
}
