/*
 * Wires views from a TownActivity layout into that activity's fields and later clears them. Either
 * constructor looks each id up under a root view and checks that the match has the declared type,
 * failing with the quoted field description if it is missing or of another type. The target
 * reference is kept until unbind, which drops it and then nulls every bound field, so the binder
 * can be used for one bind and one unbind only.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;

public class TownActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect that it already
   * ran.
   */
  private TownActivity target;

  @UiThread
  public TownActivity_ViewBinding(TownActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TownActivity_ViewBinding(TownActivity target, View source) {
    this.target = target;

    // Every lookup is required: a single missing or mistyped view aborts the constructor, leaving
    // earlier fields assigned and later ones untouched.
    target.iv_xinqingbiji = Utils.findRequiredViewAsType(source, R.id.iv_xinqingbiji, "field 'iv_xinqingbiji'", ImageView.class);
    target.iv_kangaiguangchang = Utils.findRequiredViewAsType(source, R.id.iv_kangaiguangchang, "field 'iv_kangaiguangchang'", ImageView.class);
    target.iv_youyougou = Utils.findRequiredViewAsType(source, R.id.iv_youyougou, "field 'iv_youyougou'", ImageView.class);
    target.iv_kangairenwu = Utils.findRequiredViewAsType(source, R.id.iv_kangairenwu, "field 'iv_kangairenwu'", ImageView.class);
    target.iv_huodongzhongxin = Utils.findRequiredViewAsType(source, R.id.iv_huodongzhongxin, "field 'iv_huodongzhongxin'", ImageView.class);
    target.iv_huanjiaoxueyuan = Utils.findRequiredViewAsType(source, R.id.iv_huanjiaoxueyuan, "field 'iv_huanjiaoxueyuan'", ImageView.class);
    // The field name differs from the id here, so the string names the field for error messages
    // rather than the id.
    target.focusView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'focusView'", SliderLayout.class);
    target.image_qiandao = Utils.findRequiredViewAsType(source, R.id.image_qiandao, "field 'image_qiandao'", ImageView.class);
    target.image_huan = Utils.findRequiredViewAsType(source, R.id.image_huan, "field 'image_huan'", ImageView.class);
    target.rl_background = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
    target.image_news = Utils.findRequiredViewAsType(source, R.id.image_news, "field 'image_news'", ImageView.class);
    target.rl_message = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
    target.rl_qiandao = Utils.findRequiredViewAsType(source, R.id.rl_qiandao, "field 'rl_qiandao'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.image_red_message = Utils.findRequiredViewAsType(source, R.id.image_red_message, "field 'image_red_message'", ImageView.class);
    // As with the slider, the title image is found by an id unlike its field name.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.img_anticancer_butler_left, "field 'titleLeft'", ImageView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.layout_town_first = Utils.findRequiredViewAsType(source, R.id.layout_town_first, "field 'layout_town_first'", LinearLayout.class);
    target.rl_welcome_town_contribution1 = Utils.findRequiredViewAsType(source, R.id.rl_welcome_town_contribution1, "field 'rl_welcome_town_contribution1'", RelativeLayout.class);
  }

  /**
   * CallSuper makes overriding subclasses call this method, so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    TownActivity target = this.target;
    // A second call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the activity's references to these views; the fields must not be used after
    // this.
    target.iv_xinqingbiji = null;
    target.iv_kangaiguangchang = null;
    target.iv_youyougou = null;
    target.iv_kangairenwu = null;
    target.iv_huodongzhongxin = null;
    target.iv_huanjiaoxueyuan = null;
    target.focusView = null;
    target.image_qiandao = null;
    target.image_huan = null;
    target.rl_background = null;
    target.image_news = null;
    target.rl_message = null;
    target.rl_qiandao = null;
    target.tv_content = null;
    target.image_red_message = null;
    target.titleLeft = null;
    target.ll_search = null;
    target.layout_town_first = null;
    target.rl_welcome_town_contribution1 = null;
  }
}
