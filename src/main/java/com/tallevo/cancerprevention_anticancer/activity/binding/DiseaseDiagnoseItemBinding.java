/*
 * Shows the name of a DiseaseDiagnoseBean in tvDiseaseTitle of the item_disease_diagnose layout.
 * ivDisease and tvDiseaseSubtitle are only exposed as public fields for callers to fill.
 * setDiagnoseBean(), called directly or through setVariable id 6, registers the bean as observed
 * local field 0 and marks it dirty; change notifications from the bean come back through
 * onFieldChange(). executeBindings() takes and clears the flags under the lock and, when any bit
 * in 0x7 is set, re-reads getName() and writes it to the title.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiseaseDiagnoseBean;

public class DiseaseDiagnoseItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the image (slot 2) and subtitle (slot 3) are found by id. The root (0) and title (1)
     * come from binding tags, which is why only those two get setTag(null).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_disease, 2);
        sViewsWithIds.put(R.id.tv_disease_subtitle, 3);
    }
    // views
    public final ImageView ivDisease;
    public final LinearLayout llRoot;
    public final TextView tvDiseaseTitle;
    public final TextView tvDiseaseSubtitle;
    // variables
    private DiseaseDiagnoseBean diagnoseBean;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings() reports pending work until the first executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public DiseaseDiagnoseItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves observable slot 0 for the bean.
        super(bindingComponent, root, 1);
        // 4 slots, one more than the highest index used, 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivDisease = (ImageView) bindings[2];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvDiseaseTitle = (TextView) bindings[1];
        this.tvDiseaseTitle.setTag(null);
        this.tvDiseaseSubtitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    // mark all bindings dirty
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. 0x1 marks a replaced bean or fieldId 0, and 0x2
                // marks fieldId 44. executeBindings() tests 0x7, so any of the three refreshes the title.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    // set a layout variable by its id
    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted; any other id returns false without changing anything. A value
        // that is not a DiseaseDiagnoseBean throws ClassCastException at the cast.
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
                break;
            case 6:
                setDiagnoseBean((DiseaseDiagnoseBean) variable);
                break;
        }
        return variableSet;
    }
    public void setDiagnoseBean(DiseaseDiagnoseBean diagnoseBean) {
        // observe the bean as local field 0
        updateRegistration(0, diagnoseBean);
        this.diagnoseBean = diagnoseBean;
        synchronized(this) {
            // 0x1 is inside the 0x7 mask, so replacing the bean, or clearing it to null, always
            // rewrites the title.
            dirtyFlags |= 0x1L;
        }
        // 6 is the same id that setVariable(int, Object) routes to this setter.
        notifyPropertyChanged(6);
        // The pass runs later, so several changes made before it collapse into one title update.
        super.requestRebind();
    }
    public DiseaseDiagnoseBean getDiagnoseBean() {
        return diagnoseBean;
    }

    // an observed field changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class for a rebind; local fields other than 0 are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDiagnoseBean((DiseaseDiagnoseBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDiagnoseBean(DiseaseDiagnoseBean DiagnoseBean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            // fieldId 44 has its own bit, 0x2, which executeBindings() includes in its 0x7 mask.
            case 44: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Any other fieldId sets no bit and returns false, so it triggers no rebind. Example: a
        // notification for fieldId 44 sets 0x2, and 0x2 & 0x7 is nonzero, so the title is re-read;
        // a notification for an unlisted id leaves the flags at 0.
        return false;
    }

    // push the dirty values into the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags under the lock keeps a change that lands mid-pass for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String diagnoseBeanName = null;

        // The field is read once, so a concurrent setDiagnoseBean() cannot switch beans between
        // the null check and getName().
        DiseaseDiagnoseBean diagnoseBean = this.diagnoseBean;

        if ((dirtyFlags & 0x7L) != 0) {

            // With a null bean the name stays null, and null is passed to setText.
            if (diagnoseBean != null) {
                // read DiseaseDiagnoseBean.name
                diagnoseBeanName = diagnoseBean.getName();
            }
        }
        // Uses the same mask as the read, so the title is written only when its value was re-read.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiseaseTitle, diagnoseBeanName);
        }
    }
    public static DiseaseDiagnoseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DiseaseDiagnoseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DiseaseDiagnoseItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_disease_diagnose, root, attachToRoot, bindingComponent);
    }
    public static DiseaseDiagnoseItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DiseaseDiagnoseItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_disease_diagnose, null, false), bindingComponent);
    }
    public static DiseaseDiagnoseItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DiseaseDiagnoseItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Views from another layout, or with no tag, are rejected with a RuntimeException.
        if (!"layout/item_disease_diagnose_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiseaseDiagnoseItemBinding(bindingComponent, view);
    }
}
