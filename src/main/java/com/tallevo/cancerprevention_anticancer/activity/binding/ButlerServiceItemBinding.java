/*
 * Shows one ButlerServiceBean in a list item: its service name, its info text, an image chosen by
 * getServiceImgID() and the ivUnread indicator. Taps on llServiceItem go to
 * ButlerServiceRouter.navigateButlerService with the bean held at tap time. setButlerService(),
 * called directly or through setVariable id 57, registers the bean as observed local field 0 and
 * sets bit 0x1. Property notifications from the bean come back through onFieldChange() and set one
 * bit per property. executeBindings() takes and clears the flag word under the lock, calls only
 * the getters whose bits are set, then updates only the matching views.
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
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerServiceBean;

/**
 * Binds v4_item_activity_butler_service. It also serves as the click handler: taps on
 * llServiceItem arrive at _internalCallbackOnClick(int, View).
 */
public class ButlerServiceItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is found by id alone. All six slots come from binding tags in the layout,
     * which is why each field below is cleared with setTag(null).
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView ivServiceImg;
    public final ImageView ivUnread;
    public final LinearLayout llServiceItem;
    private final LinearLayout llRoot;
    private final TextView tvServiceName;
    private final TextView tvServiceInfo;
    // variables
    private ButlerServiceBean butlerService;
    // listeners
    private final View.OnClickListener callback;
    /**
     * Bits: 0x1 bean replaced or fieldId 0, 0x2 image id, 0x4 name, 0x8 read state, 0x10 info,
     * 0x20 full refresh, which also attaches the click listener. Starting at -1 keeps
     * hasPendingBindings() true until the first pass.
     */
    private long dirtyFlags = -1L;

    public ButlerServiceItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, index 0, which setButlerService() and
        // onFieldChange() use for the bean.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivServiceImg = (ImageView) bindings[2];
        this.ivServiceImg.setTag(null);
        this.ivUnread = (ImageView) bindings[4];
        this.ivUnread.setTag(null);
        this.llServiceItem = (LinearLayout) bindings[1];
        this.llServiceItem.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvServiceName = (TextView) bindings[3];
        this.tvServiceName.setTag(null);
        this.tvServiceInfo = (TextView) bindings[5];
        this.tvServiceInfo.setTag(null);
        setRootTag(root);
        // Created before invalidateAll() so the listener exists when the first full-refresh pass (0x20)
        // attaches it.
        this.callback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    // mark all bindings dirty
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask executeBindings() tests, so a full invalidate
                // re-reads all four getters and rewrites every bound view and the listener.
                dirtyFlags = 0x20L;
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
        // Only id 57 is accepted; any other id leaves the binding unchanged and returns false. A
        // value for 57 that is not a ButlerServiceBean throws ClassCastException at the cast.
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
                break;
            case 57:
                setButlerService((ButlerServiceBean) variable);
                break;
        }
        return variableSet;
    }
    /**
     * Sets 0x1, which is part of all four getter masks, so a new bean or null refreshes name,
     * info, image and read state. It does not reattach the click listener, which reads the field
     * at tap time.
     */
    public void setButlerService(ButlerServiceBean butlerService) {
        // observe the bean as local field 0
        updateRegistration(0, butlerService);
        this.butlerService = butlerService;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 57 matches the variable id handled in setVariable(int, Object).
        notifyPropertyChanged(57);
        // requestRebind() schedules executeBindings() instead of running it, so several setter
        // calls made before the pass collapse into one pass.
        super.requestRebind();
    }
    public ButlerServiceBean getButlerService() {
        return butlerService;
    }

    // an observed field changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the base class request a rebind. Any local field other than 0
        // returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeButlerService((ButlerServiceBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButlerService(ButlerServiceBean butlerService, int fieldId) {
        // Each property id gets its own bit, so executeBindings() touches only the view fed by
        // that getter. Example: fieldId 60 sets 0x4; 0x4 & 0x25 is nonzero, so only the name is
        // re-read and set, while 0x4 & 0x31 is 0, so the info text is left alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 58: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 60: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 52: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 59: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        // An unlisted property id adds no bit and returns false, so no rebind is requested for it.
        return false;
    }

    // push the dirty values into the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the word in one locked step keeps changes that arrive during
            // this pass for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int ivGoneAndroidVisibility = 0;
        // The field is read once, so a setButlerService() call on another thread cannot mix values
        // from two beans in one pass. With a null bean the defaults below are written: null texts,
        // image id 0 and indicator GONE.
        ButlerServiceBean butlerService = this.butlerService;
        java.lang.String butlerServiceServiceInfo = null;
        boolean butlerServiceReaded = false;
        java.lang.String butlerServiceServiceName = null;
        int butlerServiceServiceImgID = 0;

        // 0x3f covers all six change bits; with none of them set, the read phase is skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (butlerService != null) {
                        // read butlerService.getServiceInfo()
                        butlerServiceServiceInfo = butlerService.getServiceInfo();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (butlerService != null) {
                        // read butlerService.isReaded()
                        butlerServiceReaded = butlerService.isReaded();
                    }
                if((dirtyFlags & 0x29L) != 0) {
                    if(butlerServiceReaded) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read butlerServiceReaded ? View.VISIBLE : View.GONE
                    ivGoneAndroidVisibility = butlerServiceReaded ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (butlerService != null) {
                        // read butlerService.getServiceName()
                        butlerServiceServiceName = butlerService.getServiceName();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (butlerService != null) {
                        // read butlerService.getServiceImgID()
                        butlerServiceServiceImgID = butlerService.getServiceImgID();
                    }
            }
        }
        // In the write phase, each view is touched only under the same mask used to read its
        // value, so an unchanged view is not set again.
        if ((dirtyFlags & 0x23L) != 0) {

            com.tallevo.cancerprevention_anticancer.utils.ImageUtils.setImageSrc(this.ivServiceImg, butlerServiceServiceImgID);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.ivUnread.setVisibility(ivGoneAndroidVisibility);
        }
        // Only the full-refresh bit attaches the listener, and the same callback object is reused
        // for every later invalidate.
        if ((dirtyFlags & 0x20L) != 0) {

            this.llServiceItem.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvServiceName, butlerServiceServiceName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvServiceInfo, butlerServiceServiceInfo);
        }
    }
    // click callback registered on llServiceItem
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the bean at tap time, so the router gets whichever bean is set now, which may be
        // null.
        ButlerServiceBean butlerService = this.butlerService;

        com.tallevo.cancerprevention_anticancer.helpers.ButlerServiceRouter.navigateButlerService(callbackArg_0, butlerService);
    }
    public static ButlerServiceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ButlerServiceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ButlerServiceItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.v4_item_activity_butler_service, root, attachToRoot, bindingComponent);
    }
    public static ButlerServiceItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ButlerServiceItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.v4_item_activity_butler_service, null, false), bindingComponent);
    }
    public static ButlerServiceItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ButlerServiceItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Views inflated from other layouts, and views with no tag, are rejected with a
        // RuntimeException.
        if (!"layout/v4_item_activity_butler_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ButlerServiceItemBinding(bindingComponent, view);
    }
}
