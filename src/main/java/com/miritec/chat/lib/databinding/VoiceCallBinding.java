/*
 * Finds the call screen's views by id once and exposes them as final fields. The included
 * caller-info view gets its own CallInfoBinding, so its avatar, name and clock are reached as
 * callInfo fields. bind checks the root's layout tag before building anything, and the constructor
 * tags the root with this binding. The dirty-flag cycle matches CallInfoBinding: set on
 * invalidateAll, cleared by executeBindings, with nothing bound in between.
 */
package com.miritec.chat.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miritec.chat.lib.R;

/**
 * Binds the ease_chat_call_voice layout: the blurred background avatar, the included caller info
 * (callInfo), the answer/refuse row of an incoming call and the mute/hang-up/hands-free row of a
 * call that is on. It has no variables.
 */
public class VoiceCallBinding extends android.databinding.ViewDataBinding {

    /**
     * One slot per id; the array passed to mapBindings needs one more entry than the highest slot,
     * hence 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar_background, 1);
        sViewsWithIds.put(R.id.call_info, 2);
        sViewsWithIds.put(R.id.ll_coming_call, 3);
        sViewsWithIds.put(R.id.img_refuse_call, 4);
        sViewsWithIds.put(R.id.img_answer_call, 5);
        sViewsWithIds.put(R.id.ll_call_control, 6);
        sViewsWithIds.put(R.id.iv_mute, 7);
        sViewsWithIds.put(R.id.img_hangup_call, 8);
        sViewsWithIds.put(R.id.iv_handsfree, 9);
    }
    public final ImageView avatarBackground;
    public final CallInfoBinding callInfo;
    public final LinearLayout comingCallLayout;
    public final ImageView imgRefuseCall;
    public final ImageView imgAnswerCall;
    public final LinearLayout callControlLayout;
    public final ImageView ivMute;
    public final ImageView imgHangupCall;
    public final ImageView ivHandsfree;
    private long dirtyFlags = -1;

    public VoiceCallBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, null, sViewsWithIds);
        this.avatarBackground = (ImageView) bindings[1];
        // Slot 2 holds the included layout's root view, which gets its own binding rather than a
        // plain view cast.
        this.callInfo = CallInfoBinding.bind((View) bindings[2], bindingComponent);
        this.comingCallLayout = (LinearLayout) bindings[3];
        this.imgRefuseCall = (ImageView) bindings[4];
        this.imgAnswerCall = (ImageView) bindings[5];
        this.callControlLayout = (LinearLayout) bindings[6];
        this.ivMute = (ImageView) bindings[7];
        this.imgHangupCall = (ImageView) bindings[8];
        this.ivHandsfree = (ImageView) bindings[9];
        // Stores this binding on the root view, so data binding can return it for that view later.
        setRootTag(root);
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

    /**
     * There are no variables, so every id is refused with false.
     */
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

    public static VoiceCallBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // This is the tag data binding puts on this layout's root; any other view, or a null tag,
        // makes bind throw.
        if (!"layout/ease_chat_call_voice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VoiceCallBinding(bindingComponent, view);
    }
}
