/*
 * Connects an AnticanerProgramAdaper.Holder to its row. It looks up the picture, description and
 * service-entrance views inside source and stores them in the holder's fields, and unbind clears
 * those fields. Build it on the UI thread after inflation and unbind it once.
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
 * Binds the three Holder views by id. Each id is required, so a layout missing one fails at bind
 * time.
 */
public class AnticanerProgramAdaper$Holder_ViewBinding implements Unbinder {
  private AnticanerProgramAdaper.Holder target;

  @UiThread
  public AnticanerProgramAdaper$Holder_ViewBinding(AnticanerProgramAdaper.Holder target, View source) {
    this.target = target;
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source,
            R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The quoted field text is used only in the exception message when the lookup fails.
    target.tvServiceEntrance = Utils.findRequiredViewAsType(source,
            R.id.tv_service_entrance, "field 'tvServiceEntrance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once. A repeat call throws because target was already released.
    AnticanerProgramAdaper.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the target marks the bindings as cleared for later unbind calls.
    this.target = null;

    // From here on the holder's three view fields are null, and touching them throws
    // NullPointerException.
    target.imgPic = null;
    target.tvDesc = null;
    target.tvServiceEntrance = null;
  }
}
