/*
 * Connects the title, content, time and notification views of a message row to the fields of its
 * KawsMallNotificationsAdapter.ViewHolder. The constructor fills the fields from the row, and
 * unbind nulls them, with a second call rejected.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class KawsMallNotificationsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KawsMallNotificationsAdapter.ViewHolder target;

    @UiThread
    public KawsMallNotificationsAdapter$ViewHolder_ViewBinding(KawsMallNotificationsAdapter.ViewHolder target, View source) {
        this.target = target;
        target.officalTitle = Utils.findRequiredViewAsType(source, R.id.offical_title, "field 'officalTitle'", TextView.class);
        target.officalContent = Utils.findRequiredViewAsType(source, R.id.offical_content, "field 'officalContent'", TextView.class);
        target.officalTime = Utils.findRequiredViewAsType(source, R.id.offical_time, "field 'officalTime'", TextView.class);
        // Although named like an image, this field is looked up and stored as a TextView, to match
        // the field's declared type.
        target.ivNotification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'ivNotification'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsMallNotificationsAdapter.ViewHolder target = this.target;
        // Makes unbind usable only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.officalTitle = null;
        target.officalContent = null;
        target.officalTime = null;
        target.ivNotification = null;
    }
}
