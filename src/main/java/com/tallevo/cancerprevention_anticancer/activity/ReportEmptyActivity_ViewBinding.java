/*
 * Finds the eight views of ReportEmptyActivity by id, stores them in its package-visible fields
 * and clears them on unbind. findRequiredViewAsType checks that each view exists and has the
 * expected type, and its error message uses the quoted field name.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReportEmptyActivity_ViewBinding implements Unbinder {
  private ReportEmptyActivity target;

  @UiThread
  public ReportEmptyActivity_ViewBinding(ReportEmptyActivity target) {
    // This constructor searches the whole window's decor view, which needs the activity's content
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportEmptyActivity_ViewBinding(ReportEmptyActivity target, View source) {
    this.target = target;

    target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    // btn_appoint is filled from R.id.btn3, matching the annotation in ReportEmptyActivity.
    target.btn_appoint = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn_appoint'", Button.class);
    target.tv_blank_content2 = Utils.findRequiredViewAsType(source, R.id.tv_blank_content2, "field 'tv_blank_content2'", TextView.class);
    target.tv_blank_title = Utils.findRequiredViewAsType(source, R.id.tv_blank_title, "field 'tv_blank_title'", TextView.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    target.tv_blankcontent = Utils.findRequiredViewAsType(source, R.id.tv_blankcontent, "field 'tv_blankcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportEmptyActivity target = this.target;
    // Setting target to null makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.txt_title_v3_title_bar = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn_appoint = null;
    target.tv_blank_content2 = null;
    target.tv_blank_title = null;
    target.img_empty = null;
    target.tv_blankcontent = null;
  }
}
