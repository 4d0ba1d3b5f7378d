/*
 * Connects KawsExpenditureViewActivity to its layout: the constructor looks up each bound view in
 * a source view, stores it in the matching field, and wires the back button to onBack. unbind
 * reverses this by clearing the fields and the back listener, and it may be called only once per
 * binding.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsExpenditureViewActivity_ViewBinding implements Unbinder {
  private KawsExpenditureViewActivity target;

  private View backView;

  @UiThread
  public KawsExpenditureViewActivity_ViewBinding(KawsExpenditureViewActivity target) {
    // Without an explicit source view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsExpenditureViewActivity_ViewBinding(final KawsExpenditureViewActivity target,
      View source) {
    this.target = target;

    View view;
    // title is looked up as optional, so it can stay null when the layout lacks that id; the
    // required lookups that follow fail instead of returning null.
    target.title = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'title'", TextView.class);
    target.modify = Utils.findRequiredViewAsType(source, R.id.btn_use_v3_title_bar, "field 'modify'", Button.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.txtDoctorDetailBottom = Utils.findRequiredViewAsType(source, R.id.txt_doctorDetail_bottom, "field 'txtDoctorDetailBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibt_back_v3_title_bar, "method 'onBack'");
    // The back view is kept so unbind can remove its click listener later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsExpenditureViewActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.modify = null;
    target.tvMoney = null;
    target.tvReason = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.txtDoctorDetailBottom = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
