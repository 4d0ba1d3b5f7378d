/*
 * Butter Knife binding for the product row holder of the collection adapter. The constructor looks
 * up the photo, name, price and time views by id in the row and stores them in the holder, failing
 * with the quoted field name if one is missing or has the wrong type. unbind nulls the same four
 * fields.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class Antican_Cancer_Com_New_Adapter1$ViewProductHodler_ViewBinding implements Unbinder {
  private Antican_Cancer_Com_New_Adapter1.ViewProductHodler target;

  @UiThread
  public Antican_Cancer_Com_New_Adapter1$ViewProductHodler_ViewBinding(
      Antican_Cancer_Com_New_Adapter1.ViewProductHodler target, View source) {
    this.target = target;

    target.ivProductPhoto = Utils.findRequiredViewAsType(source, R.id.iv_product_photo, "field 'ivProductPhoto'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductTime = Utils.findRequiredViewAsType(source, R.id.tv_product_time, "field 'tvProductTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Antican_Cancer_Com_New_Adapter1.ViewProductHodler target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductPhoto = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductTime = null;
  }
}
