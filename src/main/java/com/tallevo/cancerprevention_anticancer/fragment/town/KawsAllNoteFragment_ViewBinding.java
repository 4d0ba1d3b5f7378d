/*
 * Binds KawsAllNoteFragment's ptrSquare field to the PullToRefreshListView with id ptr_square in a
 * given root view, and clears it on unbind.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsAllNoteFragment_ViewBinding implements Unbinder {
    private KawsAllNoteFragment target;

    @UiThread
    public KawsAllNoteFragment_ViewBinding(KawsAllNoteFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or of another type, naming the field in the message.
        target.ptrSquare = Utils.findRequiredViewAsType(source, R.id.ptr_square, "field 'ptrSquare'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KawsAllNoteFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrSquare = null;
    }
}
