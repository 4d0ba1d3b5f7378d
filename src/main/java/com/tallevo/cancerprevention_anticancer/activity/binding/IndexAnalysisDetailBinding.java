/*
 * Gives typed access to the views of the activity_index_analysis_detail layout: the pager, the
 * previous and next labels, the date label and the dots container. Each inflate and bind factory
 * ends in the constructor, which walks the view tree once through sViewsWithIds and then marks the
 * binding dirty. The layout binds no variables, so there is nothing to compute; a binding pass
 * only clears the dirty flags.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class IndexAnalysisDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slot 0 is the root,
     * so the ids start at 1, and the constructor's casts read these same slot numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vp_pager, 1);
        sViewsWithIds.put(R.id.tv_pre, 2);
        sViewsWithIds.put(R.id.tv_next, 3);
        sViewsWithIds.put(R.id.tv_time_date, 4);
        sViewsWithIds.put(R.id.ll_dots, 5);
    }
    /**
     * Starts with every bit set, so a pass counts as pending from the moment the object exists.
     * Every read and write below takes this object's lock.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout llDots;
    public final TextView tvNext;
    public final TextView tvPre;
    public final TextView tvTimeDate;
    public final ViewPager vpPager;
    private final LinearLayout root;

    public IndexAnalysisDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array length of 6 covers the root plus the five ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llDots = (LinearLayout) bindings[5];
        this.root = (LinearLayout) bindings[0];
        // Removes the layout marker string that bind checked from the root view.
        this.root.setTag(null);
        this.tvNext = (TextView) bindings[3];
        this.tvPre = (TextView) bindings[2];
        this.tvTimeDate = (TextView) bindings[4];
        this.vpPager = (ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to the single bit 0x1 under the lock, then asks the base class to schedule
     * a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, and false once executeBindings has zeroed them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is rejected.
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
        long dirtyFlags = 0;
        // Copies and zeroes the flags inside one lock, so a change made during the pass sets a
        // fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static IndexAnalysisDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IndexAnalysisDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class that belongs to this
        // layout id.
        return (IndexAnalysisDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_index_analysis_detail, root, attachToRoot, bindingComponent);
    }
    public static IndexAnalysisDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IndexAnalysisDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.activity_index_analysis_detail, null, false), bindingComponent);
    }
    public static IndexAnalysisDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IndexAnalysisDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the constant string means a null tag fails the check and throws here,
        // rather than causing a NullPointerException.
        if (!"layout/activity_index_analysis_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IndexAnalysisDetailBinding(bindingComponent, view);
    }
}
