/*
 * Binds the symptom tag wrap view and the free-text symptom view of a DescHolder row by id in the
 * row view. unbind clears both, and a second unbind throws because the stored holder is already
 * null.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;

public class IllNotePreviewAdapter$DescHolder_ViewBinding implements Unbinder {
  private IllNotePreviewAdapter.DescHolder target;

  @UiThread
  public IllNotePreviewAdapter$DescHolder_ViewBinding(IllNotePreviewAdapter.DescHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so the description layout must contain these ids with these
    // widget types.
    target.wwvWord = Utils.findRequiredViewAsType(source, R.id.wwv_word, "field 'wwvWord'", WordWrapView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllNotePreviewAdapter.DescHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wwvWord = null;
    target.tvContent = null;
  }
}
