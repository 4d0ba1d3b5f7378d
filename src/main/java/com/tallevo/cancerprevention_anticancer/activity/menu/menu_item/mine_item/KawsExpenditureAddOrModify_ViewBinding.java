/*
 * Connects KawsExpenditureAddOrModify's annotated fields and its back-button handler to views
 * found under a source view, and clears them in unbind. Every lookup except titleBar is required
 * and throws if its view is missing. titleBar may be left null. The back button's view is kept in
 * backView so unbind can remove the listener that calls onBack. unbind nulls the target first, so
 * it can run only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsExpenditureAddOrModify_ViewBinding implements Unbinder {
  private KawsExpenditureAddOrModify target;

  private View backView;

  @UiThread
  public KawsExpenditureAddOrModify_ViewBinding(KawsExpenditureAddOrModify target) {
    // With no source given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsExpenditureAddOrModify_ViewBinding(final KawsExpenditureAddOrModify target,
      View source) {
    this.target = target;

    View view;
    // The only optional lookup, so titleBar is null when the layout has no title text view.
    target.titleBar = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'titleBar'", TextView.class);
    target.etCost = Utils.findRequiredViewAsType(source, R.id.et_cost, "field 'etCost'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.btn_use_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.btn_use_v3_title_bar, "field 'btn_use_v3_title_bar'", Button.class);
    view = Utils.findRequiredView(source, R.id.ibt_back_v3_title_bar, "method 'onBack'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so finish is called once per burst.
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
    KawsExpenditureAddOrModify target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etCost = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvSelectTime = null;
    target.btn_use_v3_title_bar = null;

    // Removing the listener stops the button from reaching the activity after the bindings are
    // cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
