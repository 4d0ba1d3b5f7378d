/*
 * Looks up the activity's eight annotated views by id in a source view and assigns them to its
 * fields, throwing when a view is missing or has the wrong type. unbind later nulls the same
 * fields. One binding object serves a single bind-and-unbind cycle, because it drops its target on
 * unbind.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

public class KawsPatientEducationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private KawsPatientEducationActivity target;

  @UiThread
  public KawsPatientEducationActivity_ViewBinding(KawsPatientEducationActivity target) {
    // Defaults to the window's decor view, so the activity's layout must already be set for the
    // ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsPatientEducationActivity_ViewBinding(KawsPatientEducationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the given class; fields assigned before a failing lookup stay set.
    target.rlPatientTitle = Utils.findRequiredViewAsType(source, R.id.rl_patient_title, "field 'rlPatientTitle'", RelativeLayout.class);
    target.ibtBackV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'", ImageButton.class);
    target.btnV4TitleBarSelectLeft = Utils.findRequiredViewAsType(source, R.id.btn_v4_titleBar_selectLeft, "field 'btnV4TitleBarSelectLeft'", TextView.class);
    target.btnV4TitleBarSelectRight = Utils.findRequiredViewAsType(source, R.id.btn_v4_titleBar_selectRight, "field 'btnV4TitleBarSelectRight'", TextView.class);
    target.layoutV4TitleBarChoose = Utils.findRequiredViewAsType(source, R.id.layout_v4_titleBar_choose, "field 'layoutV4TitleBarChoose'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.shlHead = Utils.findRequiredViewAsType(source, R.id.shl_head, "field 'shlHead'", StickHeaderLayout.class);
    // focusView is bound to the slider id, which is why the activity can resolve R.id.slider from
    // focusView itself.
    target.focusView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'focusView'", SliderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsPatientEducationActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.rlPatientTitle = null;
    target.ibtBackV3TitleBar = null;
    target.btnV4TitleBarSelectLeft = null;
    target.btnV4TitleBarSelectRight = null;
    target.layoutV4TitleBarChoose = null;
    target.pager = null;
    target.shlHead = null;
    target.focusView = null;
  }
}
