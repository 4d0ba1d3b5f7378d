/*
 * Connects DebugLogActivity's tvLog field to the tv_log view, looked up in the window decor view
 * when no source view is given, and clears that field on unbind.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DebugLogActivity_ViewBinding implements Unbinder {
  private DebugLogActivity target;

  @UiThread
  public DebugLogActivity_ViewBinding(DebugLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugLogActivity_ViewBinding(DebugLogActivity target, View source) {
    this.target = target;

    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tvLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugLogActivity target = this.target;
    // A second unbind call throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLog = null;
  }
}
