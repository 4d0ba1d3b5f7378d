/*
 * Connects ViewLocalBigImageActivity's view fields to the views in its layout and disconnects them
 * again. The constructors look up each id under a source view, cast it to the field's type and
 * keep the activity, so that unbind can later null each of those fields. unbind may run only once
 * per binding, since it clears the stored target and treats a missing target as an error.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.miritec.chat.lib.widget.HackyViewPager;

public class ViewLocalBigImageActivity_ViewBinding implements Unbinder {
  private ViewLocalBigImageActivity target;

  @UiThread
  public ViewLocalBigImageActivity_ViewBinding(ViewLocalBigImageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewLocalBigImageActivity_ViewBinding(ViewLocalBigImageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted field
    // name goes into that message.
    target.veryImageViewpager =  Utils.findRequiredViewAsType(source, R.id.very_image_viewpager, "field 'veryImageViewpager'",HackyViewPager.class);
    target.btnBackCommonTitlebar =  Utils.findRequiredViewAsType(source, R.id.btn_back_common_titlebar, "field 'btnBackCommonTitlebar'",LinearLayout.class);
    target.tvPicNumbers =  Utils.findRequiredViewAsType(source, R.id.tv_pic_numbers, "field 'tvPicNumbers'",TextView.class);
    target.btnSelectpicOk =  Utils.findRequiredViewAsType(source, R.id.btn_selectpic_ok, "field 'btnSelectpicOk'",Button.class);
    target.titleTop =  Utils.findRequiredViewAsType(source, R.id.title_top, "field 'titleTop'",RelativeLayout.class);
    target.imgSelected =  Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'",ImageView.class);
    target.check =  Utils.findRequiredViewAsType(source, R.id.check, "field 'check'",ImageView.class);
    target.llBottom =  Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'",LinearLayout.class);
    target.tvSelectPic =  Utils.findRequiredViewAsType(source, R.id.tv_select_pic, "field 'tvSelectPic'",TextView.class);
    target.tvPicSize =  Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewLocalBigImageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second unbind call fails the check above instead of
    // nulling fields again.
    this.target = null;

    target.veryImageViewpager = null;
    target.btnBackCommonTitlebar = null;
    target.tvPicNumbers = null;
    target.btnSelectpicOk = null;
    target.titleTop = null;
    target.imgSelected = null;
    target.check = null;
    target.llBottom = null;
    target.tvSelectPic = null;
    target.tvPicSize = null;
  }
}
