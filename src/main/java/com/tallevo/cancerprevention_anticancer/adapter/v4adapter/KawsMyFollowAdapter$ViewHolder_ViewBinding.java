/*
 * Fills the four views of a follow-list row on a `KawsMyFollowAdapter.ViewHolder` from the
 * inflated row, including the two plain divider `View`s and the nested `MyListView`. `unbind`
 * nulls those fields and refuses to run twice.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.MyListView;

public class KawsMyFollowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KawsMyFollowAdapter.ViewHolder target;

  @UiThread
  public KawsMyFollowAdapter$ViewHolder_ViewBinding(KawsMyFollowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMyFollowName = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_name, "field 'tvMyFollowName'", TextView.class);
    // `findRequiredView` returns a plain `View` without a cast, because these two divider fields
    // are declared as `View`.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.mlvFollowDoctorItem = Utils.findRequiredViewAsType(source, R.id.mlv_follow_doctor_item, "field 'mlvFollowDoctorItem'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsMyFollowAdapter.ViewHolder target = this.target;
    // Once bindings are cleared, any further `unbind` throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyFollowName = null;
    target.viewLine = null;
    target.vLine = null;
    target.mlvFollowDoctorItem = null;
  }
}
