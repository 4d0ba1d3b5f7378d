/*
 * Binds the note-id label and the delete link of an EndHolder row from the row view, and clears
 * them on unbind, which may run only once.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class IllNotePreviewAdapter$EndHolder_ViewBinding implements Unbinder {
  private IllNotePreviewAdapter.EndHolder target;

  @UiThread
  public IllNotePreviewAdapter$EndHolder_ViewBinding(IllNotePreviewAdapter.EndHolder target,
      View source) {
    this.target = target;

    target.tvNoteId = Utils.findRequiredViewAsType(source, R.id.tv_note_id, "field 'tvNoteId'", TextView.class);
    // The field delete maps to the id tv_delete; the adapter toggles this view's visibility and
    // attaches the delete confirmation listener to it.
    target.delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllNotePreviewAdapter.EndHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoteId = null;
    target.delete = null;
  }
}
