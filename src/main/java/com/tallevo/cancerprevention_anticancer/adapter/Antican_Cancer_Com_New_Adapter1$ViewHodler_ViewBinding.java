/*
 * Butter Knife binding for the article row holder in the collection adapter: the constructor fills
 * the holder's six view fields by looking up each id in the row view, and unbind sets them back to
 * null. Utils.findRequiredViewAsType fails with an error that names the field, using the quoted
 * description, when an id is missing or has the wrong type.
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

public class Antican_Cancer_Com_New_Adapter1$ViewHodler_ViewBinding implements Unbinder {
  private Antican_Cancer_Com_New_Adapter1.ViewHodler target;

  @UiThread
  public Antican_Cancer_Com_New_Adapter1$ViewHodler_ViewBinding(Antican_Cancer_Com_New_Adapter1.ViewHodler target,
      View source) {
    this.target = target;

    target.commUserMatterImage = Utils.findRequiredViewAsType(source, R.id.img_item_info, "field 'commUserMatterImage'", ImageView.class);
    target.commUserTitle = Utils.findRequiredViewAsType(source, R.id.txt_item_info_title, "field 'commUserTitle'", TextView.class);
    target.communicationDate = Utils.findRequiredViewAsType(source, R.id.txt_item_info_time, "field 'communicationDate'", TextView.class);
    target.ivCollectEye = Utils.findRequiredViewAsType(source, R.id.article_related_look, "field 'ivCollectEye'", ImageView.class);
    target.numberofreviews = Utils.findRequiredViewAsType(source, R.id.txt_item_info_lookNum, "field 'numberofreviews'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Antican_Cancer_Com_New_Adapter1.ViewHodler target = this.target;
    // A second unbind is rejected; target is cleared before its fields, so afterwards this binding
    // holds no reference to the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commUserMatterImage = null;
    target.commUserTitle = null;
    target.communicationDate = null;
    target.ivCollectEye = null;
    target.numberofreviews = null;
    target.viewLine = null;
  }
}
