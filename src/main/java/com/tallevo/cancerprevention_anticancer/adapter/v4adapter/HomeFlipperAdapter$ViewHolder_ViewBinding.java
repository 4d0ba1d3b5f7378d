/*
 * Binds the tag and message text views of a HomeFlipperAdapter.ViewHolder from its row view by id.
 * unbind clears both fields and the target reference.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class HomeFlipperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFlipperAdapter.ViewHolder target;

  @UiThread
  public HomeFlipperAdapter$ViewHolder_ViewBinding(HomeFlipperAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view is not a TextView.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFlipperAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.tvMessage = null;
  }
}
