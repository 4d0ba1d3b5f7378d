/*
 * Copies fifteen views of the precise service screen from a source view into the activity's fields
 * and nulls them on unbind. The constructor does a required lookup for each id. All but one field
 * are cast to their declared type. unbind() clears the stored target first, so calling it twice
 * throws. The title bar container and back button fields are not covered, since they lack
 * bindings.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsPreciseServiceIndexActivity_ViewBinding implements Unbinder {
  private KawsPreciseServiceIndexActivity target;

  @UiThread
  public KawsPreciseServiceIndexActivity_ViewBinding(KawsPreciseServiceIndexActivity target) {
    // The decor view serves as the root when no source is passed, so lookups search the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsPreciseServiceIndexActivity_ViewBinding(KawsPreciseServiceIndexActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type stops binding with an error that names the quoted
    // field.
    target.ll_presice_service = Utils.findRequiredViewAsType(source, R.id.ll_presice_service, "field 'll_presice_service'", LinearLayout.class);
    target.tv_expert = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'tv_expert'", TextView.class);
    target.tv_jene = Utils.findRequiredViewAsType(source, R.id.tv_jene, "field 'tv_jene'", TextView.class);
    target.tv_overseas = Utils.findRequiredViewAsType(source, R.id.tv_overseas, "field 'tv_overseas'", TextView.class);
    target.tv_insurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tv_insurance'", TextView.class);
    target.tv_treate = Utils.findRequiredViewAsType(source, R.id.tv_treate, "field 'tv_treate'", TextView.class);
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    target.tv_examination = Utils.findRequiredViewAsType(source, R.id.tv_examination, "field 'tv_examination'", TextView.class);
    target.tv_support = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tv_support'", TextView.class);
    target.tv_technology = Utils.findRequiredViewAsType(source, R.id.tv_technology, "field 'tv_technology'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // This field is declared as a plain View, so the untyped lookup is used and no cast is needed.
    target.vew_line_v3_title_bar = Utils.findRequiredView(source, R.id.vew_line_v3_title_bar, "field 'vew_line_v3_title_bar'");
    target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.tv_remote_medical = Utils.findRequiredViewAsType(source, R.id.tv_remote_medical, "field 'tv_remote_medical'", TextView.class);
    // The slider binds from the "slider" id into focusView, the field the activity's resume and
    // pause hooks check for null.
    target.focusView = Utils.findRequiredViewAsType(source, R.id.slider, "field 'focusView'", SliderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsPreciseServiceIndexActivity target = this.target;
    // Because target is cleared below, a repeated unbind() is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use these fields after unbind, since each one becomes null.
    target.ll_presice_service = null;
    target.tv_expert = null;
    target.tv_jene = null;
    target.tv_overseas = null;
    target.tv_insurance = null;
    target.tv_treate = null;
    target.tv_channel = null;
    target.tv_examination = null;
    target.tv_support = null;
    target.tv_technology = null;
    target.rl_title = null;
    target.vew_line_v3_title_bar = null;
    target.txt_title_v3_title_bar = null;
    target.tv_remote_medical = null;
    target.focusView = null;
  }
}
