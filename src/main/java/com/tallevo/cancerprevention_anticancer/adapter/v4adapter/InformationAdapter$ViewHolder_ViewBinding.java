/*
 * Connects the seven view fields of InformationAdapter.ViewHolder to views inside one inflated
 * item layout, and later disconnects them. The constructor looks up each field's id under source,
 * and unbind nulls the same fields. The two must therefore list the same fields, or a holder is
 * left pointing at views it should have released.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class InformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private InformationAdapter.ViewHolder target;

  @UiThread
  public InformationAdapter$ViewHolder_ViewBinding(InformationAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given type. Otherwise ButterKnife
    // throws, with the quoted field name in its message.
    target.llItemInformation = Utils.findRequiredViewAsType(source, R.id.ll_item_information, "field 'llItemInformation'", LinearLayout.class);
    target.ivInformationPhoto = Utils.findRequiredViewAsType(source, R.id.iv_information_photo, "field 'ivInformationPhoto'", ImageView.class);
    target.tvInformationTitle = Utils.findRequiredViewAsType(source, R.id.tv_information_title, "field 'tvInformationTitle'", TextView.class);
    target.tvInformationContent = Utils.findRequiredViewAsType(source, R.id.tv_information_content, "field 'tvInformationContent'", TextView.class);
    target.tvInformationTime = Utils.findRequiredViewAsType(source, R.id.tv_information_time, "field 'tvInformationTime'", TextView.class);
    target.tvInformationRead = Utils.findRequiredViewAsType(source, R.id.tv_information_read, "field 'tvInformationRead'", TextView.class);
    target.tvInformationCollect = Utils.findRequiredViewAsType(source, R.id.tv_information_collect, "field 'tvInformationCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the holder.
    this.target = null;

    target.llItemInformation = null;
    target.ivInformationPhoto = null;
    target.tvInformationTitle = null;
    target.tvInformationContent = null;
    target.tvInformationTime = null;
    target.tvInformationRead = null;
    target.tvInformationCollect = null;
  }
}
