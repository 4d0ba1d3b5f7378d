/*
 * Butter Knife binding for the welfare screen: it fills the activity's list and title-bar view
 * fields from a source view by id, and unbind sets them back to null. Each lookup fails with an
 * error naming the quoted field when the id is missing or has the wrong type.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsMyWelfareActivity_ViewBinding implements Unbinder {
  private KawsMyWelfareActivity target;

  @UiThread
  public KawsMyWelfareActivity_ViewBinding(KawsMyWelfareActivity target) {
    // With no source given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsMyWelfareActivity_ViewBinding(KawsMyWelfareActivity target, View source) {
    this.target = target;

    target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
    target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.ibt_back_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
    target.vew_line_v3_title_bar = Utils.findRequiredView(source, R.id.vew_line_v3_title_bar, "field 'vew_line_v3_title_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsMyWelfareActivity target = this.target;
    // A second unbind throws; the target link is cleared before the fields, so the binding no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrSquare = null;
    target.txt_title_v3_title_bar = null;
    target.rl_title = null;
    target.ibt_back_v3_title_bar = null;
    target.vew_line_v3_title_bar = null;
  }
}
