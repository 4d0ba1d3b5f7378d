/*
 * Connects the fields of a KawsInformationActivity to the views of its layout and later releases
 * them. The one-argument constructor uses the activity's window decor view as the root to search,
 * and the two-argument one accepts any root, so both run the same lookups. Binding must come after
 * the layout is inflated, and unbind must come last and run only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabPageIndicator;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

/**
 * Binds the seven views of the activity layout. Every id is looked up with findRequiredView, so a
 * layout missing any of them fails at bind time.
 */
public class KawsInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; its null state is what marks the
   * binding as already released.
   */
  private KawsInformationActivity target;

  @UiThread
  public KawsInformationActivity_ViewBinding(KawsInformationActivity target) {
    // The decor view covers the whole window, so this form works only once setContentView has
    // inflated the layout; before that every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsInformationActivity_ViewBinding(KawsInformationActivity target, View source) {
    this.target = target;
    // Each call finds the view and casts it to the given class; the quoted field name is only used
    // in the error message when the id is absent or the type differs.
    target.llHeaderViewpager = Utils.findRequiredViewAsType(source, R.id.ll_header_viewpager, "field 'llHeaderViewpager'", LinearLayout.class);
    target.indicatorInformation = Utils.findRequiredViewAsType(source, R.id.indicator_information, "field 'indicatorInformation'", TabPageIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.shlHead = Utils.findRequiredViewAsType(source, R.id.shl_head, "field 'shlHead'", StickHeaderLayout.class);
    target.ibtBackV3TitleBar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibtBackV3TitleBar'", ImageButton.class);
    target.txtTitleV3TitleBar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txtTitleV3TitleBar'", TextView.class);
    target.rlInformationTitle = Utils.findRequiredViewAsType(source, R.id.rl_information_title, "field 'rlInformationTitle'", RelativeLayout.class);
  }

  /**
   * Holds the activity only until unbind. After that the target is null, and a second unbind
   * throws. Every bound field is nulled, so the activity's own null checks (shlHead,
   * indicatorInformation) see null after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    KawsInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the binder no longer keeps any part of the layout
    // reachable through the activity.
    target.llHeaderViewpager = null;
    target.indicatorInformation = null;
    target.pager = null;
    target.shlHead = null;
    target.ibtBackV3TitleBar = null;
    target.txtTitleV3TitleBar = null;
    target.rlInformationTitle = null;
  }
}
