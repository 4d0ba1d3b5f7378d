/*
 * Binds the single title text of a TitleHolder row from the row view, and unbind clears it,
 * throwing if the bindings were already cleared.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class IllNotePreviewAdapter$TitleHolder_ViewBinding implements Unbinder {
  private IllNotePreviewAdapter.TitleHolder target;

  @UiThread
  public IllNotePreviewAdapter$TitleHolder_ViewBinding(IllNotePreviewAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // The id and the field both use the spelling titile, and it must match the layout and the
    // holder's annotation exactly.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllNotePreviewAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitile = null;
  }
}
