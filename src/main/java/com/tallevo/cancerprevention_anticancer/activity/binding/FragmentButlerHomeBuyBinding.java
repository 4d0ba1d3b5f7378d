/*
 * Binds the fragment_butler_home_buy layout, finding its views once and exposing most of them as
 * fields. One view, buyPanel, is driven by the needBuy boolean. setNeedBuy records the value, sets
 * a dirty bit and requests a rebind. executeBindings then clears the bits and makes buyPanel
 * visible when needBuy is true and gone when it is false. No observable objects are registered, so
 * only setNeedBuy and invalidateAll cause updates.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FragmentButlerHomeBuyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 7. Slots 0 and 1, the root and buyPanel, are not in this map.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.v_statue_top, 2);
        sViewIds.put(R.id.tv_server_list, 3);
        sViewIds.put(R.id.rl_message, 4);
        sViewIds.put(R.id.img_anticancer_butler_right, 5);
        sViewIds.put(R.id.image_red_message, 6);
        sViewIds.put(R.id.ptr_square, 7);
    }
    public final ImageView redMessageImage;
    public final ImageView butlerRightImage;
    private final LinearLayout rootLayout;
    /**
     * Not exposed; its visibility is set only by executeBindings.
     */
    private final View buyPanel;
    public final PullToRefreshListView pullToRefreshList;
    public final RelativeLayout messageLayout;
    public final TextView serverListTitle;
    public final View statusBarView;
    /**
     * False until setNeedBuy is called, so the first pass hides buyPanel.
     */
    private boolean mNeedBuy;

    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public FragmentButlerHomeBuyBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable objects: needBuy is a plain boolean, so nothing reaches onFieldChange.
        super(bindingComponent, root, 0);
        // Fills an 8-slot array with the root, buyPanel and the six views from sViewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewIds);
        this.redMessageImage = ((ImageView) bindings[6]);
        this.butlerRightImage = ((ImageView) bindings[5]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.buyPanel = ((View) bindings[1]);
        this.buyPanel.setTag(null);
        this.pullToRefreshList = ((PullToRefreshListView) bindings[7]);
        this.messageLayout = ((RelativeLayout) bindings[4]);
        this.serverListTitle = ((TextView) bindings[3]);
        this.statusBarView = ((View) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit, and 0x1 is the bit setNeedBuy sets. Both fall
                // inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Casts to Boolean and unboxes. A null or non-Boolean value therefore throws instead
            // of returning false.
            case 62 :
                setNeedBuy((Boolean) variable);
            break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setNeedBuy(boolean needBuy) {
        this.mNeedBuy = needBuy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the needBuy variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public boolean getNeedBuy() {
        return mNeedBuy;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change is ever relevant.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean needBuy = mNeedBuy;
        int needBuyBuyPanelGoneBuyPanelVisible = 0;

        // needBuy is inverted before use. With mNeedBuy true, !true is false and the panel gets
        // View.VISIBLE; with mNeedBuy false it gets View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                // read !needBuy
                needBuy = !needBuy;
            if((dirtyFlags & 0x3L) != 0) {
                if(needBuy) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read !needBuy ? View.GONE : View.VISIBLE
                needBuyBuyPanelGoneBuyPanelVisible = ((needBuy) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applied only when a bit in 0x3 was pending, so a pass with no bits leaves the panel
            // as it is.
            this.buyPanel.setVisibility(needBuyBuyPanelGoneBuyPanelVisible);
        }
    }
    public static FragmentButlerHomeBuyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentButlerHomeBuyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent with the given component. The cast holds because this
        // layout's binding is this class.
        return (FragmentButlerHomeBuyBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_butler_home_buy, root, attachToRoot, bindingComponent);
    }
    public static FragmentButlerHomeBuyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentButlerHomeBuyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root through bind.
        return bind(inflater.inflate(R.layout.fragment_butler_home_buy, null, false), bindingComponent);
    }
    public static FragmentButlerHomeBuyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentButlerHomeBuyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag is rejected with a RuntimeException.
        if (!"layout/fragment_butler_home_buy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentButlerHomeBuyBinding(bindingComponent, view);
    }
}
