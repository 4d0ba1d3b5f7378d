/*
 * Finds the twenty views of the KawsExpertOrderDetailActivity screen in a layout and stores them
 * in that activity's fields, and clears those fields again on unbind. The constructor does every
 * lookup at once, so each listed id must be present with the listed view type. After unbind the
 * activity's view fields are null, and unbind may be called only once.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.MyListView;

public class KawsExpertOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It stays set until unbind, which uses it to detect a
   * second call.
   */
  private KawsExpertOrderDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the views are found anywhere in the
   * activity's window, including the title bar.
   */
  @UiThread
  public KawsExpertOrderDetailActivity_ViewBinding(KawsExpertOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The caller picks the root view to search. Each lookup fails with an exception naming the field
   * if the id is missing or the view has another type, and any later lookups are then not done.
   */
  @UiThread
  public KawsExpertOrderDetailActivity_ViewBinding(KawsExpertOrderDetailActivity target,
      View source) {
    this.target = target;

    // The quoted string is used only in the error message when this lookup fails.
    target.txt_title_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.txt_title_v3_title_bar, "field 'txt_title_v3_title_bar'", TextView.class);
    target.ibt_back_v3_title_bar = Utils.findRequiredViewAsType(source, R.id.ibt_back_v3_title_bar, "field 'ibt_back_v3_title_bar'", ImageButton.class);
    target.text_myorder_num = Utils.findRequiredViewAsType(source, R.id.text_myorder_num, "field 'text_myorder_num'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_service_xiangmu = Utils.findRequiredViewAsType(source, R.id.tv_service_xiangmu, "field 'tv_service_xiangmu'", TextView.class);
    target.tv_order_shijian = Utils.findRequiredViewAsType(source, R.id.tv_order_shijian, "field 'tv_order_shijian'", TextView.class);
    target.tv_order_dingjing = Utils.findRequiredViewAsType(source, R.id.tv_order_dingjing, "field 'tv_order_dingjing'", TextView.class);
    target.text_apponit_feiyong = Utils.findRequiredViewAsType(source, R.id.text_apponit_feiyong, "field 'text_apponit_feiyong'", TextView.class);
    target.but_pay = Utils.findRequiredViewAsType(source, R.id.but_pay, "field 'but_pay'", Button.class);
    target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextView.class);
    target.tv_doctor_hospital = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hospital, "field 'tv_doctor_hospital'", TextView.class);
    target.tv_doctor_department = Utils.findRequiredViewAsType(source, R.id.tv_doctor_department, "field 'tv_doctor_department'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    target.tv_patient_mobile = Utils.findRequiredViewAsType(source, R.id.tv_patient_mobile, "field 'tv_patient_mobile'", TextView.class);
    target.text_apponit_catrgory = Utils.findRequiredViewAsType(source, R.id.text_apponit_catrgory, "field 'text_apponit_catrgory'", TextView.class);
    // MyListView must be the view's actual class or a superclass of it, or the typed lookup fails.
    target.mylist = Utils.findRequiredViewAsType(source, R.id.mylist, "field 'mylist'", MyListView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_lookup = Utils.findRequiredViewAsType(source, R.id.tv_lookup, "field 'tv_lookup'", TextView.class);
    target.btn_use_v3_right = Utils.findRequiredViewAsType(source, R.id.btn_use_v3_right, "field 'btn_use_v3_right'", ImageButton.class);
  }

  /**
   * Subclasses that override this must call it, because it is what nulls the target's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    KawsExpertOrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.txt_title_v3_title_bar = null;
    target.ibt_back_v3_title_bar = null;
    target.text_myorder_num = null;
    target.tv_order_status = null;
    target.tv_service_xiangmu = null;
    target.tv_order_shijian = null;
    target.tv_order_dingjing = null;
    target.text_apponit_feiyong = null;
    target.but_pay = null;
    target.tv_doctor_name = null;
    target.tv_doctor_hospital = null;
    target.tv_doctor_department = null;
    target.tv_patient_name = null;
    target.tv_patient_mobile = null;
    target.text_apponit_catrgory = null;
    target.mylist = null;
    target.tv_service = null;
    target.tv_introduce = null;
    target.tv_lookup = null;
    target.btn_use_v3_right = null;
  }
}
