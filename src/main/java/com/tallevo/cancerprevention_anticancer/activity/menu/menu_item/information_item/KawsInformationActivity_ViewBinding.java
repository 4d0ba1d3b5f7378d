/*
 * Connects each bound field of KawsInformationActivity to its view by id, and clears them again on
 * unbind. The two-argument constructor looks every view up in the given root and casts it to the
 * field's type. A view that is absent or of another type causes an error, so every id must exist
 * in the layout that is passed in. unbind nulls all twelve fields and may run only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabPageIndicator;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

/**
 * Holds the activity until unbind, which lets it detect a second call.
 */
public class KawsInformationActivity_ViewBinding implements Unbinder {
  private KawsInformationActivity target;

  @UiThread
  public KawsInformationActivity_ViewBinding(KawsInformationActivity target) {
    // Falls back to the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsInformationActivity_ViewBinding(KawsInformationActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id stops binding with an error that names the field in
    // the description string.
    target.indicatorInformation = Utils.findRequiredViewAsType(source, R.id.indicator_information, "field 'indicatorInformation'", TabPageIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.shlHead = Utils.findRequiredViewAsType(source, R.id.shl_head, "field 'shlHead'", StickHeaderLayout.class);
    target.rlInformationTitle = Utils.findRequiredViewAsType(source, R.id.rl_information_title, "field 'rlInformationTitle'", LinearLayout.class);
    target.imgAnticancerButlerLeft = Utils.findRequiredViewAsType(source, R.id.img_anticancer_butler_left, "field 'imgAnticancerButlerLeft'", ImageView.class);
    target.imgAnticancerButlerRight = Utils.findRequiredViewAsType(source, R.id.img_anticancer_butler_right, "field 'imgAnticancerButlerRight'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.image_red_message = Utils.findRequiredViewAsType(source, R.id.image_red_message, "field 'image_red_message'", ImageView.class);
    target.llImageAdd = Utils.findRequiredViewAsType(source, R.id.ll_image_add, "field 'llImageAdd'", LinearLayout.class);
    target.focusView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'focusView'", SliderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsInformationActivity target = this.target;
    // A second unbind throws instead of clearing fields of an activity that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field, so the activity's null checks on views such as indicatorInformation
    // and focusView treat them as gone.
    target.indicatorInformation = null;
    target.pager = null;
    target.shlHead = null;
    target.rlInformationTitle = null;
    target.imgAnticancerButlerLeft = null;
    target.imgAnticancerButlerRight = null;
    target.imgSearch = null;
    target.etSearch = null;
    target.llSearch = null;
    target.image_red_message = null;
    target.llImageAdd = null;
    target.focusView = null;
  }
}
