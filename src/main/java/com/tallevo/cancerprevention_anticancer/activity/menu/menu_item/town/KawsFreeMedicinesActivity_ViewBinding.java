/*
 * Binds and releases the two views that KawsFreeMedicinesActivity marks with @BindView. The
 * constructor looks up each id under the given root, which is the window's decor view by default.
 * It fails if a view is missing or has the wrong type. unbind nulls both fields and throws if it
 * is called a second time.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsFreeMedicinesActivity_ViewBinding implements Unbinder {
  private KawsFreeMedicinesActivity target;

  @UiThread public KawsFreeMedicinesActivity_ViewBinding(KawsFreeMedicinesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public KawsFreeMedicinesActivity_ViewBinding(KawsFreeMedicinesActivity target, View source) {
    this.target = target;

    target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
    target.imgMedicinesNoFond = Utils.findRequiredViewAsType(source, R.id.img_medicines_no_fond, "field 'imgMedicinesNoFond'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    KawsFreeMedicinesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.ptrSquare = null;
    target.imgMedicinesNoFond = null;
  }
}
