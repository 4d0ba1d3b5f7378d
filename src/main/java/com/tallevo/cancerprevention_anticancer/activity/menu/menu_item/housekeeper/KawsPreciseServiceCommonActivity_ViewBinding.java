/*
 * Assigns the activity's annotated view fields from a source view and clears them again on unbind.
 * The two-argument constructor does every lookup, and each lookup must find a view of the right
 * type. The one-argument form uses the window's decor view as the source. unbind sets every bound
 * field back to null and may be called only once per binding.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

public class KawsPreciseServiceCommonActivity_ViewBinding implements Unbinder {
  private KawsPreciseServiceCommonActivity target;

  @UiThread
  public KawsPreciseServiceCommonActivity_ViewBinding(KawsPreciseServiceCommonActivity target) {
    // Searches from the window's top-level view, so the content must already be attached to the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsPreciseServiceCommonActivity_ViewBinding(KawsPreciseServiceCommonActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes it throw with the
    // quoted field name, so the layout must keep all of these ids.
    target.select_radiogroup = Utils.findRequiredViewAsType(source, R.id.select_radiogroup, "field 'select_radiogroup'", RadioGroup.class);
    target.rb_left = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rb_left'", RadioButton.class);
    target.rb_middle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'rb_middle'", RadioButton.class);
    target.rb_right = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rb_right'", RadioButton.class);
    target.viewpager_common = Utils.findRequiredViewAsType(source, R.id.viewpager_common, "field 'viewpager_common'", ViewPager.class);
    target.ll_sticky = Utils.findRequiredViewAsType(source, R.id.ll_sticky, "field 'll_sticky'", StickHeaderLayout.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    target.but1 = Utils.findRequiredViewAsType(source, R.id.but1, "field 'but1'", Button.class);
    target.but2 = Utils.findRequiredViewAsType(source, R.id.but2, "field 'but2'", Button.class);
    // The field is typed as a plain View, so no type check is made for it.
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.focusView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'focusView'", SliderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsPreciseServiceCommonActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the bound fields; views the activity finds with findViewById are not touched.
    target.select_radiogroup = null;
    target.rb_left = null;
    target.rb_middle = null;
    target.rb_right = null;
    target.viewpager_common = null;
    target.ll_sticky = null;
    target.ll_button = null;
    target.but1 = null;
    target.but2 = null;
    target.llSearch = null;
    target.focusView = null;
  }
}
