/*
 * Wires the title, content, time and divider fields of a SearchCommunityAdapter.ViewHolder to the
 * row's views, and nulls them on unbind. Only the first unbind after construction succeeds; a
 * repeated call throws IllegalStateException.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class SearchCommunityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCommunityAdapter.ViewHolder target;

  @UiThread
  public SearchCommunityAdapter$ViewHolder_ViewBinding(SearchCommunityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCommunityTitle = Utils.findRequiredViewAsType(source, R.id.tv_community_title, "field 'tvCommunityTitle'", TextView.class);
    target.tvCommunityContent = Utils.findRequiredViewAsType(source, R.id.tv_community_content, "field 'tvCommunityContent'", TextView.class);
    target.tvCommunityTime = Utils.findRequiredViewAsType(source, R.id.tv_community_time, "field 'tvCommunityTime'", TextView.class);
    // The divider is bound as a plain View without a cast, but a missing id still throws.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCommunityAdapter.ViewHolder target = this.target;
    // This check followed by clearing target is what makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommunityTitle = null;
    target.tvCommunityContent = null;
    target.tvCommunityTime = null;
    target.vLine = null;
  }
}
