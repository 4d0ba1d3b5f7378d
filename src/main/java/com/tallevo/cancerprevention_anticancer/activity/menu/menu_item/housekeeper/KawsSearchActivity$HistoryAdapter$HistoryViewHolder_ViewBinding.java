/*
 * Fills the view fields of a search history row holder from one inflated row and clears them
 * again. Lookups search only under the given source view, so each holder gets the views of its own
 * row; unbind may run once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * Fills the four row views of a HistoryAdapter row holder from an inflated history item. Each lookup is
 * required, so a missing id or wrong view type throws while binding.
 */
public class KawsSearchActivity$HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private KawsSearchActivity.HistoryAdapter.HistoryViewHolder target;

  @UiThread
  public KawsSearchActivity$HistoryAdapter$HistoryViewHolder_ViewBinding(KawsSearchActivity.HistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only goes into the error thrown when the id is missing or the view is
    // not a TextView.
    target.txtHistoryContent = Utils.findRequiredViewAsType(source, R.id.txt_history_content, "field 'txtHistoryContent'", TextView.class);
    target.rlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
    target.llItemSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_item_search_history, "field 'llItemSearchHistory'", LinearLayout.class);
    // line is fetched as a plain View with no cast, so any view type with that id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsSearchActivity.HistoryAdapter.HistoryViewHolder target = this.target;
    // Unbinding a second time throws. Otherwise the target is dropped and its view fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHistoryContent = null;
    target.rlCancel = null;
    target.llItemSearchHistory = null;
    target.line = null;
  }
}
