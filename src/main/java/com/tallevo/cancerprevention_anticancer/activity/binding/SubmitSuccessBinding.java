/*
 * Holds typed references to the root LinearLayout and the tv_completed button of
 * activity_kaws_submit_scuess_acitivity, found once by mapBindings in the constructor. No
 * variables are bound, so the flags only mark a pending rebind, which executeBindings clears. The
 * static inflate and bind overloads all end in the constructor, and bind checks the root tag
 * first.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class SubmitSuccessBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_completed is mapped to slot 1; slot 0 is the root, found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_completed, 1);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    public final Button completeButton;

    public SubmitSuccessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag, so only its tag is cleared; the button keeps its
        // own.
        this.rootLayout.setTag(null);
        this.completeButton = (Button) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, so plain assignment is enough.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // This layout has no variables, so every id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observables to super, so no field change arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flag; there is nothing to apply to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static SubmitSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SubmitSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SubmitSuccessBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_kaws_submit_scuess_acitivity, root, attachToRoot, bindingComponent);
    }
    public static SubmitSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SubmitSuccessBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_kaws_submit_scuess_acitivity, null, false), bindingComponent);
    }
    public static SubmitSuccessBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SubmitSuccessBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root, including an untagged one, and names
        // the tag it found.
        if (!("layout/activity_kaws_submit_scuess_acitivity_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubmitSuccessBinding(bindingComponent, view);
    }

}
