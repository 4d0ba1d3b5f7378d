/*
 * Maps the four id-carrying views of the call-info layout into final fields and keeps the
 * data-binding bookkeeping. dirtyFlags starts at -1, invalidateAll sets it to 1 and requests a
 * rebind, and executeBindings clears it, so hasPendingBindings is true only between those two.
 * With no variables or observed fields there is nothing to bind, and setVariable always refuses.
 */
package com.miritec.chat.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritec.chat.lib.R;
import com.miritec.chat.lib.widget.CallChronometer;

/**
 * Binds the ease_call_info layout (the caller's avatar, name, call clock and network tip), which
 * the voice-call layout includes. It has no variables.
 */
public class CallInfoBinding extends android.databinding.ViewDataBinding {

    /**
     * Maps a view id to a slot index, which mapBindings uses to fill its array; for example
     * R.id.chronometer lands in slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_nick, 2);
        sViewsWithIds.put(R.id.chronometer, 3);
        sViewsWithIds.put(R.id.tv_network_tip, 4);
    }
    public final ImageView avatar;
    public final TextView nickName;
    public final CallChronometer chronometer;
    public final TextView networkTip;
    private long dirtyFlags = -1;

    public CallInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: slot 0 is not read here, and slots 1 to 4 follow the table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.nickName = (TextView) bindings[2];
        this.chronometer = (CallChronometer) bindings[3];
        this.networkTip = (TextView) bindings[4];
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Checks no layout tag, unlike VoiceCallBinding.bind; VoiceCallBinding calls it on the view
     * found in its slot 2.
     */
    public static CallInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        return new CallInfoBinding(bindingComponent, view);
    }
}
