/*
 * Looks up KawsMDTResult's six view fields under a root view and clears them again in unbind.
 * Every lookup is required, so a layout missing any of these ids fails during binding instead of
 * leaving a null field. No click listeners are attached here; the activity sets its own.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsMDTResult_ViewBinding implements Unbinder {
  private KawsMDTResult target;

  @UiThread
  public KawsMDTResult_ViewBinding(KawsMDTResult target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsMDTResult_ViewBinding(KawsMDTResult target, View source) {
    this.target = target;

    target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.ibt_back_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
    target.image_background = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'image_background'", ImageView.class);
    target.image_play = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'image_play'", ImageView.class);
    target.btn_use_v3_right = Utils.findRequiredViewAsType(source, R.id.btn_use_v3_right, "field 'btn_use_v3_right'", ImageButton.class);
    target.image_result = Utils.findRequiredViewAsType(source, R.id.image_result, "field 'image_result'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsMDTResult target = this.target;
    // Calling unbind twice fails, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title_v3_title_bar = null;
    target.ibt_back_v3_title_bar = null;
    target.image_background = null;
    target.image_play = null;
    target.btn_use_v3_right = null;
    target.image_result = null;
  }
}
