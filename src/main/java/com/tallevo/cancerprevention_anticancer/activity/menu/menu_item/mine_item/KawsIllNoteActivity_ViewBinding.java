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
import com.tallevo.cancerprevention_anticancer.view.KawsStepView;
import com.tallevo.cancerprevention_anticancer.view.ViewPager_Town;

/**
 * Connects KawsIllNoteActivity to its layout: it stores the pager, step view and the two optional
 * title-bar views in the activity, and routes back-button clicks to onBack. unbind clears the
 * fields and the click listener, and may be called only once.
 */
public class KawsIllNoteActivity_ViewBinding implements Unbinder {
  private KawsIllNoteActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View backButtonView;

  @UiThread
  public KawsIllNoteActivity_ViewBinding(KawsIllNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsIllNoteActivity_ViewBinding(final KawsIllNoteActivity target, View source) {
    this.target = target;

    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager_Town.class);
    target.ksvStep = Utils.findRequiredViewAsType(source, R.id.ksv_step, "field 'ksvStep'", KawsStepView.class);
    // Optional lookups leave the field null when the id is absent instead of throwing. A missing
    // required view throws.
    target.title = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'title'", TextView.class);
    target.rightButton = Utils.findOptionalViewAsType(source, R.id.btn_use_v3_title_bar, "field 'rightButton'", Button.class);
    backButtonView = Utils.findRequiredView(source, R.id.ibt_back_v3_title_bar, "method 'onBack'");
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
    // one tap runs onBack once.
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsIllNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPager = null;
    target.ksvStep = null;
    target.title = null;
    target.rightButton = null;

    // Removing the listener drops the reference to the activity that it holds.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
