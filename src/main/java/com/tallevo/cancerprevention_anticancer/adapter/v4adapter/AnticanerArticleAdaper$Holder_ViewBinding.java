/*
 * Connects an AnticanerArticleAdaper.Holder to its row. The constructor looks up the picture, tip,
 * description and "more" views inside source and stores them in the holder's fields, and unbind
 * later clears them. Create it once per holder on the UI thread after the row is inflated, and
 * call unbind no more than once.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * Binds the four Holder views by id. Every view is required, so a layout missing any of these ids
 * fails at bind time instead of leaving a null field.
 */
public class AnticanerArticleAdaper$Holder_ViewBinding implements Unbinder {
  private AnticanerArticleAdaper.Holder target;

  @UiThread
  public AnticanerArticleAdaper$Holder_ViewBinding(AnticanerArticleAdaper.Holder target, View source) {
    this.target = target;
    // The quoted field text only goes into the exception message when a lookup fails, naming the
    // holder field that could not be bound.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.tvTipInfo = Utils.findRequiredViewAsType(source,
            R.id.tv_tip_info, "field 'tvTipInfo'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source,
            R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source,
            R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once. A second call throws because target has already been dropped.
    AnticanerArticleAdaper.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference marks the bindings as cleared and stops the unbinder from keeping
    // the holder alive.
    this.target = null;

    // After this the holder's four view fields are null, so any later use of them throws
    // NullPointerException.
    target.imgPic = null;
    target.tvTipInfo = null;
    target.tvDesc = null;
    target.tvMore = null;
  }
}
