/*
 * Binds the lv_list ListView into the KawsIllNoteData fragment's lvList field when built with the
 * layout root. unbind nulls that field and throws IllegalStateException on a second call.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsIllNoteData_ViewBinding implements Unbinder {
  private KawsIllNoteData target;

  @UiThread
  public KawsIllNoteData_ViewBinding(KawsIllNoteData target, View source) {
    this.target = target;

    // A missing lv_list, or a view that is not a ListView, fails with a message naming field
    // 'lvList'.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsIllNoteData target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
