/*
 * Connects a KawsAskDoctorConsultFragment to the views of an inflated layout and later disconnects
 * it. The constructor looks up twelve views by resource id inside the given root and stores each
 * one in the matching field of the fragment. unbind then nulls those same fields and forgets the
 * fragment. Construction must come first, and unbind may run only once per binding.
 */
package com.tallevo.cancerprevention_anticancer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;

public class KawsAskDoctorConsultFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private KawsAskDoctorConsultFragment target;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. A missing id
   * or a view of an incompatible type makes the lookup throw, and the quoted field description
   * appears in the message. Fields assigned before the failing lookup keep their values.
   */
  @UiThread
  public KawsAskDoctorConsultFragment_ViewBinding(KawsAskDoctorConsultFragment target,
      View source) {
    this.target = target;

    target.tv_instant_consult = Utils.findRequiredViewAsType(source, R.id.tv_instant_consult, "field 'tv_instant_consult'", TextView.class);
    target.tv_record_name = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tv_record_name'", TextView.class);
    target.ll_new_record = Utils.findRequiredViewAsType(source, R.id.ll_new_record, "field 'll_new_record'", LinearLayout.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
    target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
    target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
    target.edit_describe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'edit_describe'", EditText.class);
    // The upload grid is cast to NineBox, so the layout must declare that class or a subclass of
    // it.
    target.grid_footer_albumGrid = Utils.findRequiredViewAsType(source, R.id.grid_footer_albumGrid, "field 'grid_footer_albumGrid'", NineBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsAskDoctorConsultFragment target = this.target;
    // The target is read into a local and the field is cleared before any view is nulled, so a
    // second unbind fails here with IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field means the fragment no longer references the view tree after unbind.
    target.tv_instant_consult = null;
    target.tv_record_name = null;
    target.ll_new_record = null;
    target.edit_name = null;
    target.rg_sex = null;
    target.rb_male = null;
    target.rb_female = null;
    target.tv_age = null;
    target.tv_state = null;
    target.edit_title = null;
    target.edit_describe = null;
    target.grid_footer_albumGrid = null;
  }
}
