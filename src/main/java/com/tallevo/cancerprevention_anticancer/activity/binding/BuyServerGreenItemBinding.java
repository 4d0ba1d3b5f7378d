/*
 * Binds one message object to a frame holding title, content and extra-info text views, and keeps
 * those views in step as the object or its observable fields change. setMessage or setVariable
 * stores the object and registers a listener on it. onFieldChange turns each property notification
 * into a bit in mDirtyFlags. executeBindings later snapshots and clears those bits and rewrites
 * only the views whose inputs changed, hiding content and extra-info when their text is null or
 * empty. The static inflate and bind methods all end in the constructor, which requests a full
 * first rebind.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class BuyServerGreenItemBinding extends android.databinding.ViewDataBinding  {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The one view reached only by id goes to slot 4 of the array mapBindings fills; slots 0
        // to 3 come from the layout's binding tags, which is why the view count passed in is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_buy_server_green, 4);
    }
    // views
    public final android.widget.ImageView ivBuyServerGreen;
    // variables
    private com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message;

    private final FrameLayout root;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView extraInfoText;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x10; the bits follow the flag mapping at the end of the
     * class.
     */
    private long mDirtyFlags = -1L;

    public BuyServerGreenItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        // The 1 is the number of observed local fields: the message object, watched under local id
        // 0.
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivBuyServerGreen = (android.widget.ImageView) bindings[4];
        this.root = (FrameLayout) bindings[0];
        // Clears the binding tag on the root and on each text view once mapBindings has located
        // it.
        this.root.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.extraInfoText = (TextView) bindings[3];
        this.extraInfoText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so all three text views are written even before a message is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit; every mask tested in executeBindings includes it, so
            // the next pass rewrites every bound view.
            mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // Only variable id 14 (message) belongs to this layout; any other id returns false so the
        // caller can tell the variable was not taken.
        switch(variableId) {
            case 14 : // message
                setMessage((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;    }
        public void setMessage(com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message) {
            // Moves the property listener to this message under local field id 0, so its later
            // notifications reach onFieldChange.
            updateRegistration(0, message);
            this.message = message;
            synchronized(this) {
                // Bit 0 marks the whole object as replaced; it is in every mask, so title, content
                // and extra-info are all recomputed.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        public com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean getMessage() {
            return message;
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean Message, int fieldId) {
        switch (fieldId) {
            // Field id 0 means all properties changed and is treated like a new message; the other
            // cases set one bit each for title, content or extra_info. Returning true requests a
            // rebind, while unknown ids return false and change nothing.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 68: { // message.title
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 11: { // message.content
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 24: { // message.extra_info
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change notified while the views are being
        // written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageTitle = null;
        boolean messageExtra_infoIsEmpty = false;
        boolean messageContentIsEmpty = false;
        int contentTextVISIBLEContentTextGONE = 0;
        java.lang.String messageContent = null;
        com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message = this.message;
        java.lang.String messageExtra_info = null;
        int extraInfoTextVISIBLEExtraInfoTextGONE = 0;

        // 0x1f covers bits 0 to 4; with none of them set, no value is computed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 joins the message, content and full-refresh bits. Example: a content change
            // alone gives dirtyFlags 0x4, which matches here but not 0x13 or 0x19, so only
            // contentText is rewritten. A null message leaves messageContent null, which isEmpty
            // treats as empty, so the view becomes GONE.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (message != null) {
                        // read message.content
                        messageContent = message.getContent();
                    }


                    // read TextUtils.isEmpty(message.content)
                    messageContentIsEmpty = android.text.TextUtils.isEmpty(messageContent);
                if((dirtyFlags & 0x15L) != 0) {
                    if(messageContentIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read TextUtils.isEmpty(message.content) ? View.GONE : View.VISIBLE
                    contentTextVISIBLEContentTextGONE = messageContentIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // 0x13 joins the message, title and full-refresh bits; a null message leaves the title
            // null.
            if ((dirtyFlags & 0x13L) != 0) {


                    if (message != null) {
                        // read message.title
                        messageTitle = message.getTitle();
                    }
            }
            // 0x19 joins the message, extra_info and full-refresh bits; extraInfoText is GONE when
            // the value is null or "" and VISIBLE otherwise.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (message != null) {
                        // read message.extra_info
                        messageExtra_info = message.getExtra_info();
                    }


                    // read TextUtils.isEmpty(message.extra_info)
                    messageExtra_infoIsEmpty = android.text.TextUtils.isEmpty(messageExtra_info);
                if((dirtyFlags & 0x19L) != 0) {
                    if(messageExtra_infoIsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read TextUtils.isEmpty(message.extra_info) ? View.GONE : View.VISIBLE
                    extraInfoTextVISIBLEExtraInfoTextGONE = messageExtra_infoIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // Each write is guarded by the same mask that computed its value, so values still at their
        // null or 0 defaults are never pushed to a view.
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, messageTitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, messageContent);
            // Text and visibility come from the same snapshot, so a hidden view still holds the
            // current content.
            this.contentText.setVisibility(contentTextVISIBLEContentTextGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.extraInfoText, messageExtra_info);
            this.extraInfoText.setVisibility(extraInfoTextVISIBLEExtraInfoTextGONE);
        }
    }
    public static BuyServerGreenItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default one from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BuyServerGreenItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<BuyServerGreenItemBinding>inflate(inflater, R.layout.v4_item_butler_home_buy_server_green, root, attachToRoot, bindingComponent);
    }
    public static BuyServerGreenItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BuyServerGreenItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag is checked as for
        // any other view.
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_server_green, null, false), bindingComponent);
    }
    public static BuyServerGreenItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BuyServerGreenItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one with no tag,
        // fails here with a RuntimeException naming the tag found.
        if (!"layout/v4_item_butler_home_buy_server_green_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyServerGreenItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): message.title
        flag 2 (0x4L): message.content
        flag 3 (0x8L): message.extra_info
        flag 4 (0x10L): null
        flag 5 (0x20L): TextUtils.isEmpty(message.extra_info) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): TextUtils.isEmpty(message.extra_info) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): TextUtils.isEmpty(message.content) ? View.GONE : View.VISIBLE
        flag 8 (0x100L): TextUtils.isEmpty(message.content) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
