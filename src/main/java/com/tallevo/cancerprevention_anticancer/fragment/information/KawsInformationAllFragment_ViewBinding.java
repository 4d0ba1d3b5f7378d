/*
 * Connects the fragment's tvAllCustom field to the view with id tv_all_custom inside the given
 * root, and clears that field again on unbind. Binding fails at once if the view is missing or is
 * not a TextView. unbind may be called only once per binding.
 */
package com.tallevo.cancerprevention_anticancer.fragment.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsInformationAllFragment_ViewBinding implements Unbinder {
  private KawsInformationAllFragment target;

  @UiThread
  public KawsInformationAllFragment_ViewBinding(KawsInformationAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, so a
    // layout change shows up at bind time.
    target.tvAllCustom = Utils.findRequiredViewAsType(source, R.id.tv_all_custom, "field 'tvAllCustom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsInformationAllFragment target = this.target;
    // A second unbind is rejected, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllCustom = null;
  }
}
