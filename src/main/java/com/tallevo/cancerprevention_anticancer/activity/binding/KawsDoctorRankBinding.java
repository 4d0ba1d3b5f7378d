/*
 * Gives typed access to the views of the activity_kaws_doctor_rank layout: a search row with its
 * icon and text field, and a pull-to-refresh list. The static factories inflate or take an
 * existing view and end in the constructor, which resolves the views once from sViewsWithIds and
 * schedules a first pass. The layout declares no variables or observable fields, so setVariable
 * and onFieldChange reject everything, and a pass does no view work.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsDoctorRankBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the slot numbers that mapBindings uses to place each view; the root takes slot 0, and
     * the four ids take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_search, 1);
        sViewsWithIds.put(R.id.img_search, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.lv_list, 4);
    }

    /**
     * Starts at all ones so hasPendingBindings reports true before the first pass. The field is
     * only touched while holding this object's lock.
     */
    private long mDirtyFlags = -1L;
    public final TextView etSearch;
    public final ImageView imgSearch;
    public final LinearLayout llSearch;
    public final PullToRefreshListView lvList;
    private final LinearLayout root;

    public KawsDoctorRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four registered ids. The casts below must match the view
        // types declared in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etSearch = (TextView) bindings[3];
        this.imgSearch = (ImageView) bindings[2];
        this.llSearch = (LinearLayout) bindings[1];
        this.lvList = (PullToRefreshListView) bindings[4];
        this.root = (LinearLayout) bindings[0];
        // Clears the layout marker that bind tested, on the root view only.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flags and requests a pass, so the binding counts as pending right after
        // construction.
        invalidateAll();
    }

    /**
     * Sets the flags to just 0x1 rather than adding bits, then requests a pass from the base
     * class.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set; the pass resets the bits to zero.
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
     * Every id is rejected because the layout binds no variables.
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
        // Swaps the flags out under the lock so updates during the pass are not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static KawsDoctorRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static KawsDoctorRankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, and the cast assumes that
        // class is this one.
        return (KawsDoctorRankBinding) DataBindingUtil.inflate(inflater, R.layout.activity_kaws_doctor_rank, root, attachToRoot, bindingComponent);
    }

    public static KawsDoctorRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static KawsDoctorRankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and no attaching, the inflated tree stands alone before bind
        // validates its tag.
        return bind(inflater.inflate(R.layout.activity_kaws_doctor_rank, null, false), bindingComponent);
    }

    public static KawsDoctorRankBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static KawsDoctorRankBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this check; equals called on the
        // literal handles a null tag.
        if (!"layout/activity_kaws_doctor_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KawsDoctorRankBinding(bindingComponent, view);
    }
}
