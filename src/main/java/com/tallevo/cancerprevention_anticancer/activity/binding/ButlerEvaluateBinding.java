/*
 * Data binding for the butler evaluation screen that binds no variables and only exposes the
 * layout's views as public final fields. mapBindings collects eight views: the root by its tag and
 * seven others by id through viewsWithIds, and the index each id gets decides which array slot
 * each field reads. setVariable and onFieldChange always return false, and executeBindings only
 * clears the dirty flag, so binding never changes these views. Callers work with the fields
 * directly once they have the binding from inflate or bind.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class ButlerEvaluateBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the bindings array, where slot 0 is the root. Changing an
     * index here requires changing the matching cast in the constructor too.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.ll_butler_evaluate_start, 1);
        viewsWithIds.put(R.id.ll_evaluate, 2);
        viewsWithIds.put(R.id.tv_eva_good, 3);
        viewsWithIds.put(R.id.tv_eva_middle, 4);
        viewsWithIds.put(R.id.tv_eva_bad, 5);
        viewsWithIds.put(R.id.et_butler_evaluate, 6);
        viewsWithIds.put(R.id.ll_butler_evaluate_over, 7);
    }

    public final EditText evaluateInput;
    public final LinearLayout overLayout;
    public final LinearLayout startLayout;
    public final LinearLayout evaluateLayout;
    private final RelativeLayout rootLayout;

    public final TextView badText;

    public final TextView middleText;

    public final TextView goodText;

    public ButlerEvaluateBinding(DataBindingComponent bindingComponent, View root) {


        // No observable slots, because no variable is bound.
        super(bindingComponent, root, 0);

        // Eight slots: the root plus the seven ids registered above.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);


        this.evaluateInput = (EditText) bindings[6];
        this.overLayout = (LinearLayout) bindings[7];
        this.startLayout = (LinearLayout) bindings[1];
        this.evaluateLayout = (LinearLayout) bindings[2];
        // Only the root's tag is cleared; the views found by id are left as they are.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badText = (TextView) bindings[5];
        this.middleText = (TextView) bindings[4];
        this.goodText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Only bit 0x1 is used, set by invalidateAll. The constructor's call replaces the all-ones
     * start value.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, and it lets hasPendingBindings report false
        // afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }



    public static ButlerEvaluateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent, inflation goes through DataBindingUtil; without one, the layout is inflated
     * detached and passed to bind.
     */
    public static ButlerEvaluateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ButlerEvaluateBinding)DataBindingUtil.inflate(inflater, R.layout.activity_butler_evaluate, root, attachToRoot, bindingComponent);
    }
    public static ButlerEvaluateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerEvaluateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_butler_evaluate, null, false), bindingComponent);
    }
    public static ButlerEvaluateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerEvaluateBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's generated tag is accepted; anything else throws.
        if (!"layout/activity_butler_evaluate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ButlerEvaluateBinding(bindingComponent, view);
    }

}
