/*
 * Gives typed access to the views of the kaws_popup_message_menu layout. These are a text-size
 * section (llChangeTextSize, the arrow image, the seek bar and the rlBigSmall row), a blank view,
 * and the message-center row with the tvPopupAllReaded and tvPopupAllDelete text views. The class
 * declares no variables and observes nothing, so callers set all listeners, visibility and values
 * through the public fields. The static inflate and bind overloads all end in bind(View,
 * DataBindingComponent), which checks the root's layout tag before constructing.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class PopupMessageMenuBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to the slot the constructor casts, 1 to 8 in the order listed; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_change_text_size, 1);
        sViewsWithIds.put(R.id.iv_popu_arrow, 2);
        sViewsWithIds.put(R.id.seekBar_textsize_line, 3);
        sViewsWithIds.put(R.id.rl_big_samll, 4);
        sViewsWithIds.put(R.id.view_blank, 5);
        sViewsWithIds.put(R.id.ll_message_center, 6);
        sViewsWithIds.put(R.id.tv_popu_all_readed, 7);
        sViewsWithIds.put(R.id.tv_popu_all_delete, 8);
    }
    // views
    public final ImageView ivPopupArrow;
    public final LinearLayout llChangeTextSize;
    public final LinearLayout llMessageCenter;
    /**
     * The root is kept private; callers reach it through getRoot().
     */
    private final LinearLayout llRoot;
    public final RelativeLayout rlBigSmall;
    public final SeekBar seekBarTextSize;
    public final TextView tvPopupAllDelete;
    public final TextView tvPopupAllReaded;
    /**
     * Declared as a plain View, so the cast succeeds whatever view type the layout uses for
     * view_blank.
     */
    public final View viewBlank;
    // variables
    private long dirtyFlags = -1L;

    public PopupMessageMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, matching the empty onFieldChange().
        super(bindingComponent, root, 0);
        // 9 slots: the root plus the eight views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivPopupArrow = (ImageView) bindings[2];
        this.llChangeTextSize = (LinearLayout) bindings[1];
        this.llMessageCenter = (LinearLayout) bindings[6];
        this.llRoot = (LinearLayout) bindings[0];
        // Only the root had a layout marker tag to clear; setRootTag(root) then stores this
        // binding on it.
        this.llRoot.setTag(null);
        this.rlBigSmall = (RelativeLayout) bindings[4];
        this.seekBarTextSize = (SeekBar) bindings[3];
        this.tvPopupAllDelete = (TextView) bindings[8];
        this.tvPopupAllReaded = (TextView) bindings[7];
        this.viewBlank = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    // mark all bindings dirty
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit, 0x1, is never tested in executeBindings(); it only makes hasPendingBindings() return true until
                // executeBindings() runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings() pass zeroes the word.
            return dirtyFlags != 0;
        }
    }

    // set a layout variable by its id
    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every call returns false.
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    // an observed field changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered for observation, so there is nothing to mark.
        return false;
    }

    // push the dirty values into the views
    @Override
    protected void executeBindings() {
        // The only effect is clearing pending flags so that hasPendingBindings() returns false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static PopupMessageMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupMessageMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it builds for it, cast here
        // to this class.
        return (PopupMessageMenuBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.kaws_popup_message_menu, root, attachToRoot, bindingComponent);
    }
    public static PopupMessageMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupMessageMenuBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent container, then checked and wrapped by bind().
        return bind(inflater.inflate(R.layout.kaws_popup_message_menu, null, false), bindingComponent);
    }
    public static PopupMessageMenuBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupMessageMenuBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or with no tag, throws RuntimeException before the
        // constructor runs.
        if (!"layout/kaws_popup_message_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupMessageMenuBinding(bindingComponent, view);
    }
}
