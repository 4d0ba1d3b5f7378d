/*
 * Binds the butler service activity layout and keeps one text view's text and visibility in step
 * with two bound values. It captures the root LinearLayout, the info text, a pull-to-refresh list
 * and an image. Callers get an instance through inflate or bind and then call setInfo and
 * setVisible. Each of those setters stores its value, raises its dirty bit and requests a rebind,
 * and executeBindings later reads and clears the bits and writes only the views whose inputs
 * changed. The dirty-flag word is shared by the setters and executeBindings and is always touched
 * while synchronized on the binding.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.helpers.NursingServiceRequester;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ButlerServiceActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expression to their slot in the array returned by
     * mapBindings. Slots 0 and 1, the root and the info text, are found through their layout tags
     * instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_list, 2);
        sViewsWithIds.put(R.id.img_green_channel_info, 3);
    }

    public final ImageView greenChannelImage;
    public final PullToRefreshListView listView;
    public final TextView infoText;
    private final LinearLayout root;
    // dirty bits: 0x2 visible, 0x4 info, 0x8 rebind all
    private long mDirtyFlags = -1L;
    private NursingServiceRequester viewModel;
    private boolean visible;
    private String info;

    public ButlerServiceActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots in all, and the casts below depend on this exact index order from
        // sViewsWithIds and the layout tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.greenChannelImage = (ImageView) bindings[3];
        this.listView = (PullToRefreshListView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // Clears the tag that let mapBindings find this view, now that the field holds it.
        this.root.setTag(null);
        this.infoText = (TextView) bindings[1];
        this.infoText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes both text and visibility
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x8 alone already passes both the 0xa and 0xc
            // masks in executeBindings.
            mDirtyFlags = 0x8l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings consumes the flags; any later setter call makes it
            // true again.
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
            case 50:
                // setViewModel only stores the reference and raises no dirty bit, because
                // executeBindings never reads the view model.
                setViewModel((NursingServiceRequester) variable);
                return true;
            case 1:
                setInfo((String) variable);
                return true;
            case 2:
                // This is an unboxing cast, so a null variable throws NullPointerException here.
                setVisible((boolean) variable);
                return true;
            default: return false; }
    }

    public void setViewModel(NursingServiceRequester viewModel) {
        this.viewModel = viewModel;
    }
    public NursingServiceRequester getViewModel() {
        return viewModel;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x2l;
        }
        // Uses the same id that setVariable matches (2), so property listeners on this binding
        // hear of the change before the view is rebound.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public boolean isVisible() {
        return visible;
    }
    public void setInfo(String info) {
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public String getInfo() {
        return info;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a setter that runs concurrently either lands in this
        // pass or raises a fresh bit for the next one, so no change is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int infoVisibility = 0;

        boolean visible = this.visible;
        java.lang.String info = this.info;

        // Mask 0xa is the visible bit 0x2 plus the rebind-all bit 0x8. For example, after only
        // setInfo the flags are 0x4, this block is skipped and the visibility is left untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (visible) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read visible ? View.VISIBLE : View.GONE
                infoVisibility = ((visible) ? (View.VISIBLE) : (View.GONE));
        }
        // Null and empty info both display as "". For example, info == null yields "" rather than
        // passing null to the text view.
        java.lang.String infoDisplayText = null;

        boolean infoEmpty = false;

        // Mask 0xc is the info bit 0x4 plus the rebind-all bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
                // read TextUtils.isEmpty(info)
                infoEmpty = TextUtils.isEmpty(info);
            if ((dirtyFlags & 0xcL) != 0) {
                if (infoEmpty) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read TextUtils.isEmpty(info) ? "" : info
                infoDisplayText = ((infoEmpty) ? ("") : (info));
        }
        // Each write is guarded by the same mask as the computation that feeds it, so a view is
        // only set from a value computed in this pass.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.infoText, infoDisplayText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.infoText.setVisibility(infoVisibility);
        }
    }
    public static ButlerServiceActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerServiceActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ButlerServiceActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_butler_service, root, attachToRoot, bindingComponent);
    }
    public static ButlerServiceActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerServiceActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.activity_butler_service, null, false), bindingComponent);
    }
    public static ButlerServiceActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerServiceActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not the one from activity_butler_service; without
        // this check the casts in the constructor could fail or capture the wrong views.
        if (!"layout/activity_butler_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ButlerServiceActivityBinding(bindingComponent, view);
    }
}
