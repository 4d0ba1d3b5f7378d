/*
 * Connects the views of one search service row to the fields of SearchServiceAdapter.ViewHolder,
 * and disconnects them again. The constructor looks up each view in the source by id and stores it
 * in the holder. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type,
 * and names the field in its message. unbind works only once: it drops the holder reference first,
 * so a second call throws IllegalStateException, and then it sets each view field to null.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

public class SearchServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchServiceAdapter.ViewHolder target;

  @UiThread
  public SearchServiceAdapter$ViewHolder_ViewBinding(SearchServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.rivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.riv_circle_photo, "field 'rivCirclePhoto'", RoundImageView.class);
    target.tvServiceDepartment = Utils.findRequiredViewAsType(source, R.id.tv_service_department, "field 'tvServiceDepartment'", TextView.class);
    target.tvServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tvServiceTitle'", TextView.class);
    target.tvServiceSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_service_subtitle, "field 'tvServiceSubtitle'", TextView.class);
    // vLine is a plain View, so it is looked up without a type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchServiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind fails at once instead of
    // nulling the fields again.
    this.target = null;

    target.ivPhoto = null;
    target.rivCirclePhoto = null;
    target.tvServiceDepartment = null;
    target.tvServiceTitle = null;
    target.tvServiceSubtitle = null;
    target.vLine = null;
  }
}
