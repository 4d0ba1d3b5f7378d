package com.tallevo.cancerprevention_anticancer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsThirdRegisterActivity$$ViewBinder<T extends KawsThirdRegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The two title-bar views are looked up as optional and stay null when the bound view lacks
    // them. All other views are required, and binding fails if any is missing.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findOptionalView(source, R.id.txt_title_v3_title_bar, null);
    target.txt_title_v3_title_bar = finder.castView(view, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'");
    view = finder.findOptionalView(source, R.id.ibt_back_v3_title_bar, null);
    target.ibt_back_v3_title_bar = finder.castView(view, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'");
    view = finder.findRequiredView(source, R.id.tv_third_name, "field 'tv_third_name'");
    target.tv_third_name = finder.castView(view, R.id.tv_third_name, "field 'tv_third_name'");
    view = finder.findRequiredView(source, R.id.edit_invite_code, "field 'edit_invite_code'");
    target.edit_invite_code = finder.castView(view, R.id.edit_invite_code, "field 'edit_invite_code'");
    view = finder.findRequiredView(source, R.id.but_next, "field 'but_next'");
    target.but_next = finder.castView(view, R.id.but_next, "field 'but_next'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.et_valid_code, "field 'etValidCode'");
    target.etValidCode = finder.castView(view, R.id.et_valid_code, "field 'etValidCode'");
    view = finder.findRequiredView(source, R.id.but_valid_code, "field 'butValidCode'");
    target.butValidCode = finder.castView(view, R.id.but_valid_code, "field 'butValidCode'");
    view = finder.findRequiredView(source, R.id.tv_voice_code, "field 'tvVoiceCode'");
    target.tvVoiceCode = finder.castView(view, R.id.tv_voice_code, "field 'tvVoiceCode'");
    return unbinder;
  }

  /**
   * Kept as a separate method so subclasses can supply their own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends KawsThirdRegisterActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, because the target is cleared after the first one.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears every field that bind assigned, so the activity keeps no views after unbinding.
     */
    protected void unbindViews(T target) {
      target.txt_title_v3_title_bar = null;
      target.ibt_back_v3_title_bar = null;
      target.tv_third_name = null;
      target.edit_invite_code = null;
      target.but_next = null;
      target.tv_agreement = null;
      target.editPhone = null;
      target.etValidCode = null;
      target.butValidCode = null;
      target.tvVoiceCode = null;
    }
  }
}
