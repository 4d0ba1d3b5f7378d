/*
 * Connects the activity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each field is looked up by id and
 * cast to its expected type, and a view that is missing or of the wrong type fails with a message
 * naming the field. unbind nulls every field and refuses to run a second time.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;

public class KawsMyFollowMessageDetailActivity_ViewBinding implements Unbinder{
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private KawsMyFollowMessageDetailActivity target;

  @UiThread public KawsMyFollowMessageDetailActivity_ViewBinding(KawsMyFollowMessageDetailActivity target) {
    // Searches the whole window, so it finds the fields only once setContentView has installed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public KawsMyFollowMessageDetailActivity_ViewBinding(KawsMyFollowMessageDetailActivity target,
      View source) {
    this.target = target;

    target.ibtBackV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'", ImageButton.class);
    target.ibtCancerV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_cancer_v3_title_bar, "field 'ibtCancerV3TitleBar'", ImageButton.class);
    target.txtTitleV3TitleBar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'", TextView.class);
    target.btnUseV3TitleBar = Utils.findRequiredViewAsType(source, R.id.btn_use_v3_title_bar, "field 'btnUseV3TitleBar'", Button.class);
    target.etMessageBody = Utils.findRequiredViewAsType(source, R.id.et_message_body, "field 'etMessageBody'", EditText.class);
    target.nineBoxMessage = Utils.findRequiredViewAsType(source, R.id.nine_box_message, "field 'nineBoxMessage'", NineBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    KawsMyFollowMessageDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references lets the views be released even if the activity object stays
    // alive.
    target.ibtBackV3TitleBar = null;
    target.ibtCancerV3TitleBar = null;
    target.txtTitleV3TitleBar = null;
    target.btnUseV3TitleBar = null;
    target.etMessageBody = null;
    target.nineBoxMessage = null;
  }
}
