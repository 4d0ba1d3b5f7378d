/*
 * Binds the head_butler_home_buy layout to a ButlerVipStateBean and also keeps a BadgesBean. The
 * text of vipStateText and the visibility of vipInfoLayout are both computed from the VIP state by
 * static helpers on ButlerHomeBuyFragment, then applied in executeBindings. setButlerVipState
 * registers for the bean's changes, sets bit 0x1 and requests a rebind; the bean reporting field
 * id 0 sets the same bit. executeBindings clears the bits under the lock and rewrites both views
 * when 0x1 or the invalidateAll bit 0x4 is set.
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
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerVipStateBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.BadgesBean;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.ButlerHomeBuyFragment;

public class HeadButlerHomeBuyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps five view ids to slots 3 to 7. Slots 0 to 2, the root, vipInfoLayout and vipStateText,
     * are not in this map.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.ll_online_consultation, 3);
        sViewIds.put(R.id.image_red_message_butler, 4);
        sViewIds.put(R.id.img_butler_call, 5);
        sViewIds.put(R.id.ll_service_hall, 6);
        sViewIds.put(R.id.image_red_message, 7);
    }
    public final ImageView redMessageImage;
    public final ImageView butlerRedMessageImage;
    public final ImageView callImage;
    public final LinearLayout onlineConsultationLayout;
    public final LinearLayout serviceHallLayout;
    public final LinearLayout vipInfoLayout;
    private final LinearLayout rootLayout;
    /**
     * Not exposed; its text is set only in executeBindings.
     */
    private final TextView vipStateText;
    /**
     * May be null. It is passed to the helpers as is, so how a null state is shown is up to them.
     */
    private ButlerVipStateBean mButlerVipState;
    private BadgesBean mBadges;

    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public HeadButlerHomeBuyBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: local id 0 for the VIP state bean and local id 1 for badges.
        super(bindingComponent, root, 2);
        // Fills an 8-slot array with the root, vipInfoLayout, vipStateText and the five mapped
        // views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewIds);
        this.redMessageImage = ((ImageView) bindings[7]);
        this.butlerRedMessageImage = ((ImageView) bindings[4]);
        this.callImage = ((ImageView) bindings[5]);
        this.onlineConsultationLayout = ((LinearLayout) bindings[3]);
        this.serviceHallLayout = ((LinearLayout) bindings[6]);
        this.vipInfoLayout = ((LinearLayout) bindings[1]);
        this.vipInfoLayout.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.vipStateText = ((TextView) bindings[2]);
        this.vipStateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit and lies inside the 0x5 mask, so both views are
                // written on the first pass.
                mDirtyFlags = 0x4L;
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
        // Variable id 14 goes to setButlerVipState and 6 goes to setBadges. Other ids return false
        // and change nothing.
        switch (variableId) {
            case 14 :
                setButlerVipState((ButlerVipStateBean) variable);
            break;
            case 6 :
                setBadges((BadgesBean) variable);
            break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setButlerVipState(ButlerVipStateBean butlerVipState) {
        // Stops listening to the previous bean and listens to this one under local id 0, so its
        // field changes reach onChangeButlerVipState.
        updateRegistration(0, butlerVipState);
        this.mButlerVipState = butlerVipState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the VIP state variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public ButlerVipStateBean getButlerVipState() {
        return mButlerVipState;
    }

    public void setBadges(BadgesBean badges) {
        this.mBadges = badges;
    }
    public BadgesBean getBadges() {
        return mBadges;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are dispatched to the matching handler by type; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeButlerVipState((ButlerVipStateBean) object, fieldId);
            case 1 :
                return onChangeBadges((BadgesBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButlerVipState(ButlerVipStateBean ButlerVipState, int fieldId) {
        // Only field id 0 counts, and it sets the same bit 0x1 as setButlerVipState. Returning
        // true lets the base class request a rebind, while other fields return false and change
        // nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBadges(BadgesBean Badges, int fieldId) {
        switch (fieldId) {
            case 0: {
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
            // Takes and clears the pending bits in one locked step, so changes made during this
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vipState = null;
        int vipStateInfoLayoutVIPGoneVIPVisible = 0;
        com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerVipStateBean butlerVipState = mButlerVipState;

        // Mask 0x5 covers the state bit 0x1 and the refresh bit 0x4. For example, a call to
        // setButlerVipState leaves 0x1, and 0x1 & 0x5 = 1, so both helpers run once with the
        // current bean.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read ButlerHomeBuyFragment.getVipStateText(butlerVipState)
                    vipState = ButlerHomeBuyFragment.getVipStateText(butlerVipState);
                    // read ButlerHomeBuyFragment.getVipBarVisibility(butlerVipState)
                    vipStateInfoLayoutVIPGoneVIPVisible = ButlerHomeBuyFragment.getVipBarVisibility(butlerVipState);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both views are written in the same pass, so the bar's visibility and its text come
            // from the same bean reading.
            this.vipInfoLayout.setVisibility(vipStateInfoLayoutVIPGoneVIPVisible);
            TextViewBindingAdapter.setText(this.vipStateText, vipState);
        }
    }
    public static HeadButlerHomeBuyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HeadButlerHomeBuyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent with the given component.
        return (HeadButlerHomeBuyBinding)DataBindingUtil.inflate(inflater, R.layout.head_butler_home_buy, root, attachToRoot, bindingComponent);
    }
    public static HeadButlerHomeBuyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HeadButlerHomeBuyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root through bind.
        return bind(inflater.inflate(R.layout.head_butler_home_buy, null, false), bindingComponent);
    }
    public static HeadButlerHomeBuyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeadButlerHomeBuyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's root tag is rejected with a RuntimeException naming the tag
        // found.
        if (!"layout/head_butler_home_buy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeadButlerHomeBuyBinding(bindingComponent, view);
    }
}
