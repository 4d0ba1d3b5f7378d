/*
 * Connects KawsIllNotePreviewActivity's view fields and its back-button handler to views found
 * under a root view, and undoes this in unbind. The title text and the right button are optional
 * lookups and may stay null, while the list and the back button are required lookups that fail
 * when the view is absent.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsIllNotePreviewActivity_ViewBinding implements Unbinder {
  private KawsIllNotePreviewActivity activity;

  private View backButtonView;

  @UiThread
  public KawsIllNotePreviewActivity_ViewBinding(KawsIllNotePreviewActivity activity) {
    // Without an explicit root, the activity's window decor view is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public KawsIllNotePreviewActivity_ViewBinding(final KawsIllNotePreviewActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.title = Utils.findOptionalViewAsType(source, R.id.txt_title_v3_title_bar, "field 'title'", TextView.class);
    activity.rightButton = Utils.findOptionalViewAsType(source, R.id.btn_use_v3_title_bar, "field 'rightButton'", Button.class);
    activity.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ibt_back_v3_title_bar, "method 'onBack'");
    // The back button view is kept so that unbind can detach its listener.
    backButtonView = view;
    // The debouncing listener forwards each accepted click to onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KawsIllNotePreviewActivity activity = this.activity;
    // A second call fails, because the activity reference was cleared by the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.title = null;
    activity.rightButton = null;
    activity.lvList = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
