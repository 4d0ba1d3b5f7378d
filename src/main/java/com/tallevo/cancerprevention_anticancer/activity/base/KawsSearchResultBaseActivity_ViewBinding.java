/*
 * Fills imgDoctorNoFond on a KawsSearchResultBaseActivity and clears it again. Construction fails
 * if no ic_find_searchNone view is found.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsSearchResultBaseActivity_ViewBinding implements Unbinder {
  private KawsSearchResultBaseActivity target;

  @UiThread
  public KawsSearchResultBaseActivity_ViewBinding(KawsSearchResultBaseActivity target) {
    // Without an explicit root, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KawsSearchResultBaseActivity_ViewBinding(KawsSearchResultBaseActivity target, View source) {
    this.target = target;

    target.imgDoctorNoFond = Utils.findRequiredViewAsType(source, R.id.ic_find_searchNone, "field 'imgDoctorNoFond'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    KawsSearchResultBaseActivity target = this.target;
    // unbind works only once: a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDoctorNoFond = null;
  }
}
