/*
 * Caches the seven views of the fragment_index_analysis_detail layout in fields and binds no data.
 * It accepts no variables and watches no objects, and executeBindings only clears the dirty bits.
 * The constructor does the lookup once. The static inflate and bind methods create instances after
 * bind checks the root's layout tag.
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
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.IndexAnalysisView;

public class FragmentIndexAnalysisDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps six view ids to slots 1 to 6. Slot 0, the root, is not in this map.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.tv_inddx_name, 1);
        sViewIds.put(R.id.tv_index_value, 2);
        sViewIds.put(R.id.tv_refers, 3);
        sViewIds.put(R.id.img_tip, 4);
        sViewIds.put(R.id.index_ana, 5);
        sViewIds.put(R.id.lv_list, 6);
    }
    public final ImageView tipImage;
    public final IndexAnalysisView indexAnalysisView;
    public final ListView listView;
    /**
     * Not exposed as a field; the root is available through the base class's getRoot.
     */
    private final LinearLayout rootLayout;
    public final TextView indexNameText;
    public final TextView indexValueText;
    public final TextView referencesText;

    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public FragmentIndexAnalysisDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable objects, because there are no variables to watch.
        super(bindingComponent, root, 0);
        // Fills a 7-slot array with the root and the six mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewIds);
        this.tipImage = ((ImageView) bindings[4]);
        this.indexAnalysisView = ((IndexAnalysisView) bindings[5]);
        this.listView = ((ListView) bindings[6]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.indexNameText = ((TextView) bindings[1]);
        this.indexValueText = ((TextView) bindings[2]);
        this.referencesText = ((TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit, so hasPendingBindings reports true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused and false is returned.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no change can matter.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits ends the pending state; no view is updated.
            mDirtyFlags = 0;
        }
    }
    public static FragmentIndexAnalysisDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIndexAnalysisDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent with the given component.
        return (FragmentIndexAnalysisDetailBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_index_analysis_detail, root, attachToRoot, bindingComponent);
    }
    public static FragmentIndexAnalysisDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIndexAnalysisDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root through bind.
        return bind(inflater.inflate(R.layout.fragment_index_analysis_detail, null, false), bindingComponent);
    }
    public static FragmentIndexAnalysisDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIndexAnalysisDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag causes a RuntimeException that includes the tag it
        // found.
        if (!"layout/fragment_index_analysis_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIndexAnalysisDetailBinding(bindingComponent, view);
    }
}
