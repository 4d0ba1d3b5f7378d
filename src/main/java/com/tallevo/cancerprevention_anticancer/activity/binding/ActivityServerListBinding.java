/*
 * Connects the activity_server_list layout to one MembershipBean. The constructor looks up the
 * layout's views once and exposes them as fields, and the binding copies the bean's title into
 * titleText. Setting the bean, or a change the bean reports, ORs a bit into mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under the object lock and pushes
 * the title to the view. Instances come from the static inflate or bind methods, which check the
 * root view's layout tag before constructing.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MembershipBean;

public class ActivityServerListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slots in the array that mapBindings returns. Slots 0 and 1,
     * the root and titleText, are not in this map.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.iv_server, 2);
        sViewIds.put(R.id.tv_service_time, 3);
        sViewIds.put(R.id.tv_renew, 4);
        sViewIds.put(R.id.wb_server_list, 5);
    }
    public final LinearLayout rootLayout;
    public final ImageView serverIcon;
    public final TextView titleText;
    public final TextView renewText;
    public final TextView serviceTimeText;
    public final WebView serverWebView;
    /**
     * The bean currently shown. It may be null, in which case null is passed as the title.
     */
    private MembershipBean mMembership;

    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public ActivityServerListBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable objects this binding can watch; setMembership
        // registers the bean at local id 0.
        super(bindingComponent, root, 1);
        // Fills a 6-slot array with the root, titleText and the four views listed in sViewIds, at
        // the indexes read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.serverIcon = ((ImageView) bindings[2]);
        this.titleText = ((TextView) bindings[1]);
        this.titleText.setTag(null);
        this.renewText = ((TextView) bindings[4]);
        this.serviceTimeText = ((TextView) bindings[3]);
        this.serverWebView = ((WebView) bindings[5]);
        setRootTag(root);
        // Schedules the first pass, so the title is written even if setMembership is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit and lies inside the 0x7 mask, so the title is
                // rewritten on the next pass. It replaces any pending bits rather than ORing with
                // them.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, and again whenever a new bit
            // is set.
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
            // Only the membership variable is accepted. Any other id leaves the binding untouched
            // and returns false.
            case 6 :
                setMembership((MembershipBean) variable);
            break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setMembership(MembershipBean membership) {
        // Stops listening to the previous bean and listens to this one under local id 0, so its
        // changes arrive in onFieldChange.
        updateRegistration(0, membership);
        this.mMembership = membership;
        synchronized(this) {
            // Bit 0x1 records that the bean was replaced.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that the membership variable changed, before
        // the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public MembershipBean getMembership() {
        return mMembership;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registration, made by setMembership; other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMembership((MembershipBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMembership(MembershipBean Membership, int fieldId) {
        // Field id 0 sets the same bit as replacing the bean, and field id 68 sets 0x2. Returning
        // true lets the base class request a rebind. Any other field returns false and changes
        // nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 68: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits in one locked step. A change that arrives while
            // the views are being updated therefore sets fresh bits and triggers a later pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String membershipTitle = null;
        MembershipBean membership = mMembership;

        // Any of the three bits is enough: for example, setMembership alone gives 0x1 & 0x7 = 0x1,
        // so the title is read again. A null bean leaves membershipTitle null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (membership != null) {
                    // read membership.getTitle()
                    membershipTitle = membership.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, membershipTitle);
        }
    }
    public static ActivityServerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityServerListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_server_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityServerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServerListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container, then validates and wraps the view through bind.
        return bind(inflater.inflate(R.layout.activity_server_list, null, false), bindingComponent);
    }
    public static ActivityServerListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServerListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException naming the actual
        // tag is thrown.
        if (!"layout/activity_server_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityServerListBinding(bindingComponent, view);
    }
}
