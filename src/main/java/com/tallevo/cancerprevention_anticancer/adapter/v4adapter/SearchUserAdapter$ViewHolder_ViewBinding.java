/*
 * Connects the views of a search user row to the fields of SearchUserAdapter.ViewHolder, and
 * clears them on unbind. Each required lookup throws if the id is missing from the source or the
 * view has a different type, and names the field in its message. unbind nulls the holder reference
 * before the fields, so a second call throws IllegalStateException.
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
import com.rockerhieu.emojicon.EmojiconTextView;

public class SearchUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchUserAdapter.ViewHolder target;

  @UiThread
  public SearchUserAdapter$ViewHolder_ViewBinding(SearchUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.roundimageUser = Utils.findRequiredViewAsType(source, R.id.roundimage_user, "field 'roundimageUser'", RoundImageView.class);
    target.etvUserName = Utils.findRequiredViewAsType(source, R.id.etv_user_name, "field 'etvUserName'", EmojiconTextView.class);
    target.imageUserLevel = Utils.findRequiredViewAsType(source, R.id.image_user_level, "field 'imageUserLevel'", ImageView.class);
    target.tvUserCancer = Utils.findRequiredViewAsType(source, R.id.tv_user_cancer, "field 'tvUserCancer'", TextView.class);
    // vLine is a plain View, so no type check is applied.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundimageUser = null;
    target.etvUserName = null;
    target.imageUserLevel = null;
    target.tvUserCancer = null;
    target.vLine = null;
  }
}
