/*
 * Binds the butler write-info activity layout, capturing its root LinearLayout, a NineBox, an edit
 * text and a bottom text view as public fields. No variables are bound: setVariable accepts none
 * and executeBindings only clears the dirty flags. The class therefore serves as typed access to
 * these views once obtained through inflate or bind.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;

public class ButlerWriteInfoActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Sends the three id-mapped views to slots 1 to 3 of the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nine_box_write, 1);
        sViewsWithIds.put(R.id.et_write_info, 2);
        sViewsWithIds.put(R.id.txt_bottom, 3);
    }

    public final NineBox nineBox;
    public final EditText writeInfo;
    public final TextView bottomText;
    public final LinearLayout root;
    // dirty bits: 0x1 rebind all
    private long mDirtyFlags = -1L;

    public ButlerWriteInfoActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has four slots, and the casts below rely on the index order set in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.writeInfo = (EditText) bindings[2];
        this.nineBox = (NineBox) bindings[1];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.bottomText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no bound values, this single bit only makes hasPendingBindings report true
            // until the next executeBindings.
            mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always returns false, so any variable a caller passes is refused and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the only work done here, which makes hasPendingBindings false
        // after the first pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ButlerWriteInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerWriteInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ButlerWriteInfoActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_butler_write_info, root, attachToRoot, bindingComponent);
    }
    public static ButlerWriteInfoActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerWriteInfoActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and validates through bind, so the tag check still runs.
        return bind(inflater.inflate(R.layout.activity_butler_write_info, null, false), bindingComponent);
    }
    public static ButlerWriteInfoActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerWriteInfoActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries the root tag of activity_butler_write_info, which keeps
        // the constructor's casts from hitting views of another layout.
        if (!"layout/activity_butler_write_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ButlerWriteInfoActivityBinding(bindingComponent, view);
    }
}
