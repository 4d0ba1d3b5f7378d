/*
 * Binds one row of the index analysis list: name, value, unit and record date texts from an
 * IndexAnalysisBean, with the value colored by whether the index is normal. setIndexAnalysis
 * registers the bean in observable slot 0, so later property changes on it reach
 * onChangeIndexAnalysis, which turns each known field id into its own dirty bit. executeBindings
 * takes and clears those bits under the lock. For each text view it reads and writes only when
 * that view's bit, the bean bit 0x1 or the rebind-all bit 0x40 is set. The image view is captured
 * by id only and receives no bound value.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean;

public class IndexAnalysisItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Sends image_analysis to slot 5; slots 0 to 4 hold the container and the four texts, which
     * are found by their tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_analysis, 5);
    }

    public final ImageView imageAnalysis;
    // dirty bits: 0x1 indexAnalysis, 0x2 name, 0x4 indexValue, 0x8 normal, 0x10 unit, 0x20 recordDate, 0x40 rebind all
    private long mDirtyFlags = -1;
    private IndexAnalysisBean indexAnalysis;
    private final FrameLayout container;
    private final TextView nameText;
    private final TextView valueText;
    private final TextView unitText;
    private final TextView recordDateText;

    public IndexAnalysisItemBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observable slot, used for the bean.
        super(bindingComponent, root, 1);
        // Six slots in all, and the casts below depend on this index order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageAnalysis = (ImageView) bindings[5];
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        this.unitText = (TextView) bindings[3];
        this.unitText.setTag(null);
        this.recordDateText = (TextView) bindings[4];
        this.recordDateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone passes every write mask (0x43, 0x45, 0x49, 0x51 and 0x61), so the first
            // pass fills every view.
            mDirtyFlags = 0x40l;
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
                setIndexAnalysis((IndexAnalysisBean) variable);
                return true;
            default: return false; }
    }

    public void setIndexAnalysis(IndexAnalysisBean indexAnalysis) {
        // Moves the change listener to the new bean, so the previous bean's property changes no
        // longer dirty this row.
        updateRegistration(0, indexAnalysis);
        this.indexAnalysis = indexAnalysis;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public IndexAnalysisBean getIndexAnalysis() {
        return indexAnalysis;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                {
                    // Only slot 0 is registered, so other local ids fall through to false.
                    return onChangeIndexAnalysis((IndexAnalysisBean) object, fieldId);
                }
        }
        return false;
    }

    private boolean onChangeIndexAnalysis(IndexAnalysisBean indexAnalysis, int fieldId) {
        // Field id 0 means the whole bean changed. It sets bit 0x1, which every read mask
        // includes, so all five outputs are refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized (this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized (this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized (this) {
                mDirtyFlags |= 0x8l;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x10l;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x20l;
            }
            return true;
        }
        // Unknown field ids return false and leave the flags untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int indexAnalysisNormalColor = 0;
        java.lang.String indexAnalysisName = null;
        java.lang.String indexAnalysisValue = null;
        java.lang.String indexAnalysisUnit = null;
        java.lang.String indexAnalysisRecordDate = null;
        com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean indexAnalysis = this.indexAnalysis;

        // 0x7f covers every bit from 0x1 to 0x40, so any pending change enters this block; the
        // inner masks then pick which properties to read.
        if ((dirtyFlags & 0x7fl) != 0) {
            // Mask 0x51 is bean 0x1 plus unit 0x10 plus rebind-all 0x40.
            if ((dirtyFlags & 0x51l) != 0) {
                if (indexAnalysis != null) {
                    // read indexAnalysis.unit
                    indexAnalysisUnit = indexAnalysis.getUnit();
                }
            }
            // Mask 0x49 is bean, normal 0x8 and rebind-all. A null bean leaves indexAnalysisNormal
            // false, so the value text gets the shop_red color.
            if ((dirtyFlags & 0x49l) != 0) {
                boolean indexAnalysisNormal = false;
                if (indexAnalysis != null) {
                    // read indexAnalysis.normal
                    indexAnalysisNormal = indexAnalysis.isNormal();
                }
                if ((dirtyFlags & 0x49l) != 0) {
                    if (indexAnalysisNormal) {
                        dirtyFlags |= 0x100l;
                    } else {
                        dirtyFlags |= 0x80l;
                    }
                }
                // read indexAnalysis.normal ? @color/themecolor : @color/shop_red
                indexAnalysisNormalColor = ((indexAnalysisNormal) ? (getColorFromResource(this.valueText, R.color.themecolor)) : (getColorFromResource(this.valueText, R.color.shop_red)));
            }
            // Mask 0x43 is bean, name 0x2 and rebind-all.
            if ((dirtyFlags & 0x43l) != 0) {
                if (indexAnalysis != null) {
                    // read indexAnalysis.name
                    indexAnalysisName = indexAnalysis.getName();
                }
            }
            // Mask 0x61 is bean, recordDate 0x20 and rebind-all.
            if ((dirtyFlags & 0x61l) != 0) {
                if (indexAnalysis != null) {
                    // read indexAnalysis.recordDate
                    indexAnalysisRecordDate = indexAnalysis.getRecordDate();
                }
            }
            // Mask 0x45 is bean, indexValue 0x4 and rebind-all.
            if ((dirtyFlags & 0x45l) != 0) {
                if (indexAnalysis != null) {
                    // read indexAnalysis.indexValue
                    indexAnalysisValue = indexAnalysis.getIndexValue();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is only ever set from a value
        // actually read in this pass, never from a leftover default.
        if ((dirtyFlags & 0x43l) != 0) {
            TextViewBindingAdapter.setText(this.nameText, indexAnalysisName);
        }
        if ((dirtyFlags & 0x45l) != 0) {
            TextViewBindingAdapter.setText(this.valueText, indexAnalysisValue);
        }
        if ((dirtyFlags & 0x49l) != 0) {
            this.valueText.setTextColor(indexAnalysisNormalColor);
        }
        if ((dirtyFlags & 0x51l) != 0) {
            TextViewBindingAdapter.setText(this.unitText, indexAnalysisUnit);
        }
        if ((dirtyFlags & 0x61l) != 0) {
            TextViewBindingAdapter.setText(this.recordDateText, indexAnalysisRecordDate);
        }
    }
    public static IndexAnalysisItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IndexAnalysisItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates v4_item_index_analysis through DataBindingUtil, which returns this binding type
        // for that layout.
        return (IndexAnalysisItemBinding)DataBindingUtil.inflate(inflater, R.layout.v4_item_index_analysis, root, attachToRoot, bindingComponent);
    }
    public static IndexAnalysisItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IndexAnalysisItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.v4_item_index_analysis, null, false), bindingComponent);
    }
    public static IndexAnalysisItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IndexAnalysisItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries the root tag of v4_item_index_analysis, which keeps the
        // constructor's casts on this layout.
        if (!"layout/v4_item_index_analysis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IndexAnalysisItemBinding(bindingComponent, view);
    }
}
