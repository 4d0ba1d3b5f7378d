/*
 * Connects an AnticanerSelectAdapter.Holder to its inflated row view. The constructor finds the
 * choice button by id and stores it in the holder's checked field, and unbind later drops both
 * that field and the holder reference.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class AnticanerSelectAdapter$Holder_ViewBinding implements Unbinder {
  private AnticanerSelectAdapter.Holder target;

  @UiThread
  public AnticanerSelectAdapter$Holder_ViewBinding(AnticanerSelectAdapter.Holder target, View source) {
    this.target = target;

    // Throws an exception that names field 'checked' if the layout has no view with this id or
    // that view is not a Button.
    target.checked = Utils.findRequiredViewAsType(source, R.id.btn_choice_item_new_ill_note_text, "field 'checked'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnticanerSelectAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checked = null;
  }
}
