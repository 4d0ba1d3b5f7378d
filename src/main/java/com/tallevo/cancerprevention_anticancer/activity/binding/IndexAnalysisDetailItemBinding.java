/*
 * Binds one item of the index analysis detail list: a category name and a name from a treatment,
 * restyled when the item is selected. setTreatment registers the treatment in observable slot 0,
 * so later property changes on it come back through onFieldChange and onChangeTreatment, which map
 * each field id to a dirty bit. setSelected sets its own bit directly. executeBindings reads and
 * clears the bits, reads only the treatment properties whose bits are set, and writes text, text
 * colors and background for the views affected. Every access to mDirtyFlags is synchronized on the
 * binding.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean;

public class IndexAnalysisDetailItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because every view in this layout is found through its layout tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final LinearLayout root;
    private final FrameLayout frame;
    private final TextView categoryText;
    private final TextView nameText;
    // dirty bits: 0x1 treatment, 0x2 selected, 0x4 categoryName, 0x8 name, 0x10 rebind all
    private long mDirtyFlags = -1L;
    private boolean selected;
    private IndexAnalysisBean.Treatment treatment;

    public IndexAnalysisDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument, 1, reserves one observable slot, which setTreatment fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 0 is the FrameLayout and slot 1 the inner LinearLayout, so the public field named
        // root is not the layout's outermost view.
        this.root = (LinearLayout) bindings[1];
        this.root.setTag(null);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.categoryText = (TextView) bindings[2];
        this.categoryText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone passes all three write masks (0x12, 0x15 and 0x19), so every view is
            // refreshed on the first pass.
            mDirtyFlags = 0x10l;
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
        // variable ids come from the generated BR class
        switch (variableId) {
            case 14:
                setTreatment((IndexAnalysisBean.Treatment) variable);
                return true;
            case 56:
                // This is an unboxing cast, so a null variable throws NullPointerException.
                setSelected((boolean) variable);
                return true;
            default: return false; }
    }

    public void setTreatment(IndexAnalysisBean.Treatment treatment) {
        // Registration moves the change listener to the new treatment, so property changes on the
        // previous one no longer mark this item dirty.
        updateRegistration(0, treatment);
        this.treatment = treatment;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public IndexAnalysisBean.Treatment getTreatment() {
        return treatment;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                {
                    // Only slot 0 is ever registered, so any other localFieldId falls through to
                    // false.
                    return onChangeTreatment((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean.Treatment) object, fieldId);
                }
        }
        return false;
    }

    private boolean onChangeTreatment(IndexAnalysisBean.Treatment treatment, int fieldId) {
        // Field id 0 reports that the whole object changed, so it sets the treatment bit 0x1,
        // which refreshes both texts.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized (this) {
                mDirtyFlags |= 0x8l;
            }
            return true;
        }
        // Other field ids return false, leaving the flags unchanged and scheduling no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable selectedBackground = null;
        int nameTextColor = 0;
        int categoryTextColor = 0;
        com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean.Treatment treatment = this.treatment;
        java.lang.String treatmentCategoryName = null;
        java.lang.String treatmentName = null;
        boolean selected = this.selected;

        // Mask 0x1d covers the treatment, categoryName, name and rebind-all bits. A change to
        // selected alone (0x2) skips reading the treatment.
        if ((dirtyFlags & 0x1dl) != 0) {
            // Mask 0x15 is treatment 0x1, categoryName 0x4 and rebind-all 0x10. For example, a
            // name-only change (0x8) leaves the category text alone.
            if ((dirtyFlags & 0x15l) != 0) {
                // With a null treatment both strings stay null, so both text views are set to null
                // text.
                if (treatment != null) {
                    // read treatment.categoryName
                    treatmentCategoryName = treatment.getCategoryName();
                }
            }
            if ((dirtyFlags & 0x19l) != 0) {
                if (treatment != null) {
                    // read treatment.name
                    treatmentName = treatment.getName();
                }
            }
        }
        // Mask 0x12 is the selected bit 0x2 plus the rebind-all bit 0x10. The background and both
        // text colors are all chosen from the same selected value.
        if ((dirtyFlags & 0x12l) != 0) {
            if ((dirtyFlags & 0x12l) != 0) {
                if (selected) {
                        dirtyFlags |= 0x40l;
                        dirtyFlags |= 0x100l;
                    dirtyFlags |= 0x400l;
                } else {
                        dirtyFlags |= 0x20l;
                        dirtyFlags |= 0x80l;
                    dirtyFlags |= 0x200l;
                }
            }
                // read selected ? @drawable/v4_shape_index_analysis_blue : @drawable/v4_shape_index_analysis_white
                selectedBackground = ((selected) ? (getDrawableFromResource(root, R.drawable.v4_shape_index_analysis_blue)) : (getDrawableFromResource(root, R.drawable.v4_shape_index_analysis_white)));
                // read selected ? @color/white : @color/check_text_color
                categoryTextColor = ((selected) ? (getColorFromResource(categoryText, R.color.white)) : (getColorFromResource(categoryText, R.color.check_text_color)));
                // read selected ? @color/white : @color/themecolor
                nameTextColor = ((selected) ? (getColorFromResource(this.nameText, R.color.white)) : (getColorFromResource(this.nameText, R.color.themecolor)));
        }
        if ((dirtyFlags & 0x12l) != 0) {
            // The background goes on the inner LinearLayout held in root, not on the FrameLayout.
            ViewBindingAdapter.setBackground(this.root, selectedBackground);
            this.categoryText.setTextColor(categoryTextColor);
            this.nameText.setTextColor(nameTextColor);
        }
        if ((dirtyFlags & 0x15l) != 0) {
            TextViewBindingAdapter.setText(this.categoryText, treatmentCategoryName);
        }
        if ((dirtyFlags & 0x19l) != 0) {
            TextViewBindingAdapter.setText(this.nameText, treatmentName);
        }
    }
    public static IndexAnalysisDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IndexAnalysisDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates v4_item_index_analysis_detail through DataBindingUtil, which returns this
        // binding type for that layout.
        return (IndexAnalysisDetailItemBinding)DataBindingUtil.inflate(inflater, R.layout.v4_item_index_analysis_detail, root, attachToRoot, bindingComponent);
    }
    public static IndexAnalysisDetailItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IndexAnalysisDetailItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.v4_item_index_analysis_detail, null, false), bindingComponent);
    }
    public static IndexAnalysisDetailItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IndexAnalysisDetailItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries the root tag of v4_item_index_analysis_detail, so the
        // constructor's casts only ever see this layout.
        if (!"layout/v4_item_index_analysis_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IndexAnalysisDetailItemBinding(bindingComponent, view);
    }
}
