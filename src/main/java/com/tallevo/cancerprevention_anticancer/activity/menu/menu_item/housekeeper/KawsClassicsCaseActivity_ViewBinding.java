/*
 * Connects the case activity's view fields to the views with matching ids, and can clear them
 * again. A lookup fails with an exception when an id is missing or the view has the wrong type, so
 * the layout must contain all five views. unbind nulls the fields, and a second call throws.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsClassicsCaseActivity_ViewBinding implements Unbinder {
  private KawsClassicsCaseActivity target;

  @UiThread
  public KawsClassicsCaseActivity_ViewBinding(KawsClassicsCaseActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsClassicsCaseActivity_ViewBinding(KawsClassicsCaseActivity target, View source) {
    this.target = target;

    target.ibtBackV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'", ImageButton.class);
    target.txtTitleV3TitleBar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.btn_use_v4_right_v40, "field 'shareButton'", ImageButton.class);
    target.imgVideoBg = Utils.findRequiredViewAsType(source, R.id.img_video_bg, "field 'imgVideoBg'", ImageView.class);
    target.rlVideoContent = Utils.findRequiredViewAsType(source, R.id.rl_video_content, "field 'rlVideoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsClassicsCaseActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.ibtBackV3TitleBar = null;
    target.txtTitleV3TitleBar = null;
    target.shareButton = null;
    target.imgVideoBg = null;
    target.rlVideoContent = null;
  }
}
