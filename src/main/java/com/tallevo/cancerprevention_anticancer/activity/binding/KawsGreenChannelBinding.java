/*
 * Binds the activity_kaws_green_channel layout to two values, a free count and a green channel
 * code, and derives the two status texts from the count. The setters store a value, set its dirty
 * bit and request a pass. executeBindings later reads the stored fields, builds the texts and, on
 * a full pass, attaches the click listener. A click on the channel row arrives through the
 * callback OnClickListener made in the constructor at _internalCallbackOnClick. That method hands
 * the clicked view, the current code and the current count to
 * KawsGreenChannelActivity.openProductOrSubmit.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.KawsGreenChannelActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KawsGreenChannelBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the unbound views are registered here. The three views that receive values are
        // found by their layout tags, in slots 1 to 3.
        sViewsWithIds.put(R.id.lv_list, 4);
        sViewsWithIds.put(R.id.img_green_channel_info, 5);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout root;
    public final ImageView imgGreenChannelInfo;
    public final PullToRefreshListView lvList;
    /**
     * Read both during a pass and at click time. A click therefore sees the latest value set, even
     * if no pass has run since.
     */
    private int mFreeCount;
    private final LinearLayout llGreenChannel;
    private final TextView tvStatus;
    private final TextView tvSubStatus;
    private String mGreenChannelCode;
    private final View.OnClickListener mClickListener;

    public KawsGreenChannelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root in slot 0, the three bound views in slots 1 to 3, and the two
        // registered ids in slots 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgGreenChannelInfo = (ImageView) bindings[5];
        this.lvList = (PullToRefreshListView) bindings[4];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.llGreenChannel = (LinearLayout) bindings[1];
        // Clears the per-view tags that mapBindings used to find the bound row and text views.
        this.llGreenChannel.setTag(null);
        this.tvStatus = (TextView) bindings[2];
        this.tvStatus.setTag(null);
        this.tvSubStatus = (TextView) bindings[3];
        this.tvSubStatus.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick. The listener is built
        // before invalidateAll, so the first pass has something to attach.
        mClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls in both the 0x5 text mask and the 0x4 listener mask, so a full pass sets
            // the texts and attaches the listener.
            mDirtyFlags = 0x4L;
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
        // Id 27 sets the count and id 73 sets the code; any other id returns false. A non-Integer
        // value for 27 throws ClassCastException, and a null value throws NullPointerException on
        // unboxing.
        boolean variableSet = true;
        switch (variableId) {
            case 27:
                setFreeCount(((Integer) variable).intValue());
                break;
            case 73:
                setGreenChannelCode((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFreeCount(int freeCount) {
        this.mFreeCount = freeCount;
        synchronized(this) {
            // Bit 0x1 marks a count change. Together with 0x4 it forms the 0x5 mask that
            // recomputes both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public int getFreeCount() {
        return mFreeCount;
    }

    public void setGreenChannelCode(String greenChannelCode) {
        this.mGreenChannelCode = greenChannelCode;
        synchronized(this) {
            // Bit 0x2 marks a code change. No text depends on the code; it is only read when the
            // row is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    public String getGreenChannelCode() {
        return mGreenChannelCode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // 0x1: free count changed, 0x2: green channel code changed, 0x4: full rebind
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int freeCount = mFreeCount;
        java.lang.String greenChannelCode = mGreenChannelCode;
        java.lang.String tvStatusJavaLangObjectNullTvStatusPublicTvNull = null;
        boolean freeCountEq0 = false;
        java.lang.String tvSubStatusFreeCount0String0 = null;

        // Both texts depend only on the count, so a changed count (0x1) or a full pass (0x4) is
        // enough to recompute them.
        if ((dirtyFlags & 0x5L) != 0) {
            freeCountEq0 = (freeCount) == (0);
            if ((dirtyFlags & 0x5L) != 0) {
                if (freeCountEq0) {
                    // Records which branch was taken: 0x10 and 0x40 for a zero count, 0x8 and 0x20
                    // otherwise. Of these, only 0x20 is tested below.
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // A zero count selects the first label, and any other count, including a negative one,
            // selects the second.
            tvStatusJavaLangObjectNullTvStatusPublicTvNull = freeCountEq0 ? "请购买后使用" : "申请预约挂号";
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Example: a count of 3 gives the fixed text with 3 between the parentheses. This runs
            // only when the non-zero branch set 0x20.
            tvSubStatusFreeCount0String0 = "(" + (freeCount) + "次免费资格)";
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A zero count skipped the 0x20 block, so this line supplies its sub-status. For any
            // other count the text built above is kept.
            if (freeCountEq0) tvSubStatusFreeCount0String0 = "(点击购买)";
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener never changes after construction, so it is attached only on a full
            // pass.
            this.llGreenChannel.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvStatus, tvStatusJavaLangObjectNullTvStatusPublicTvNull);
            TextViewBindingAdapter.setText(this.tvSubStatus, tvSubStatusFreeCount0String0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Uses the current field values rather than those from the last pass. sourceId is not
        // read, since this binding creates only one listener.
        KawsGreenChannelActivity.openProductOrSubmit(callbackArg_0, mGreenChannelCode, mFreeCount);
    }
    public static KawsGreenChannelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static KawsGreenChannelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (KawsGreenChannelBinding) DataBindingUtil.inflate(inflater, R.layout.activity_kaws_green_channel, root, attachToRoot, bindingComponent);
    }
    public static KawsGreenChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static KawsGreenChannelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_kaws_green_channel, null, false), bindingComponent);
    }
    public static KawsGreenChannelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static KawsGreenChannelBinding bind(View view, DataBindingComponent bindingComponent) {
        // The string comparison rejects a null tag, or a tag from another layout, with a
        // RuntimeException before any views are mapped.
        if (!"layout/activity_kaws_green_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KawsGreenChannelBinding(bindingComponent, view);
    }
}
