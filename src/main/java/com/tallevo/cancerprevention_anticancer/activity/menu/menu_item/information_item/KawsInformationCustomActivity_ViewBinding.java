/*
 * Binds the activity's view fields to views found by id under a root view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root, so it must run
 * after setContentView. Each lookup is required: a missing id or a view of the wrong type fails
 * during binding, with a message naming the field.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.ViewPager_Town;

public class KawsInformationCustomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null marks that the bindings were
   * already cleared, so a second unbind throws IllegalStateException.
   */
  private KawsInformationCustomActivity target;

  @UiThread
  public KawsInformationCustomActivity_ViewBinding(KawsInformationCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsInformationCustomActivity_ViewBinding(KawsInformationCustomActivity target,
      View source) {
    this.target = target;

    // Every id here must exist in the layout set in onCreate, because findRequiredViewAsType does
    // not accept a missing view.
    target.back = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'back'", ImageButton.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_use_v3_title_bar, "field 'btnSave'", Button.class);
    target.tv_information_custom = Utils.findRequiredViewAsType(source, R.id.tv_information_custom, "field 'tv_information_custom'", TextView.class);
    target.ll_tab_two = Utils.findRequiredViewAsType(source, R.id.ll_tab_two, "field 'll_tab_two'", LinearLayout.class);
    target.pagerCustom = Utils.findRequiredViewAsType(source, R.id.pager_information_custom, "field 'pagerCustom'", ViewPager_Town.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llCustom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
    target.ivChooseAll = Utils.findRequiredViewAsType(source, R.id.iv_choose_all, "field 'ivChooseAll'", ImageView.class);
    target.ivChooseCustom = Utils.findRequiredViewAsType(source, R.id.iv_choose_custom, "field 'ivChooseCustom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsInformationCustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so any later use of them in
    // the activity throws NullPointerException.
    target.back = null;
    target.btnSave = null;
    target.tv_information_custom = null;
    target.ll_tab_two = null;
    target.pagerCustom = null;
    target.llAll = null;
    target.llCustom = null;
    target.ivChooseAll = null;
    target.ivChooseCustom = null;
  }
}
