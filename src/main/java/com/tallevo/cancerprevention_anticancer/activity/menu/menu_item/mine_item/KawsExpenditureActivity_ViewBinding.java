/*
 * Connects KawsExpenditureActivity's annotated fields and its back-button handler to views found
 * under a source view, and clears them again in unbind. Lookups of required views throw if the
 * view is missing. The title lookup is optional and may leave title null. The back button's view
 * is kept in backView so unbind can remove its click listener.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;

public class KawsExpenditureActivity_ViewBinding implements Unbinder {
  private KawsExpenditureActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public KawsExpenditureActivity_ViewBinding(KawsExpenditureActivity target) {
    // With no source given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsExpenditureActivity_ViewBinding(final KawsExpenditureActivity target, View source) {
    this.target = target;

    View view;
    target.rgpTab = Utils.findRequiredViewAsType(source, R.id.rgp_tab, "field 'rgpTab'", RadioGroup.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", UnderlinePageIndicator.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibt_back_v3_title_bar, "method 'onBack'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsExpenditureActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgpTab = null;
    target.indicator = null;
    target.vpPager = null;
    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
