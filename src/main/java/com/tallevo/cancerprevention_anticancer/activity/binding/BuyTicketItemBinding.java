/*
 * Binds one message object to a ticket card, writing name, expiry, usage-limit and scope text and
 * toggling the discount view from the object's fields. setMessage or setVariable stores and
 * observes the object, and onFieldChange sets one bit per changed field in mDirtyFlags.
 * executeBindings snapshots and clears those bits and rewrites only the views they reach. Bit 6
 * (0x40) is the full refresh set by invalidateAll, and bit 0 stands for a replaced message. The
 * image, layout, line and favourable views are only looked up by id and exposed; nothing here
 * writes to them.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class BuyTicketItemBinding extends android.databinding.ViewDataBinding  {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views reached only by id take slots 6 to 13 after the tagged slots 0 to 5, which is why
        // mapBindings is given a count of 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll1, 6);
        sViewsWithIds.put(R.id.img_mall_left, 7);
        sViewsWithIds.put(R.id.img_mall_middle, 8);
        sViewsWithIds.put(R.id.img_mall_right, 9);
        sViewsWithIds.put(R.id.rl1, 10);
        sViewsWithIds.put(R.id.tv_favourable, 11);
        sViewsWithIds.put(R.id.line, 12);
        sViewsWithIds.put(R.id.ll_middle, 13);
    }
    // views
    public final android.widget.ImageView imgMallLeft;
    public final android.widget.ImageView imgMallMiddle;
    public final android.widget.ImageView imgMallRight;
    public final View lineView;
    public final android.widget.LinearLayout llFirst;
    public final android.widget.LinearLayout llMiddle;
    public final android.widget.RelativeLayout rlFirst;
    // variables
    private com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message;

    private final FrameLayout root;
    public final TextView nameText;
    public final TextView expiredText;
    public final TextView favourableText;
    public final TextView discountText;
    public final TextView usageLimitText;
    public final TextView scopeText;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x40, so a bind is
     * pending from the start.
     */
    private long mDirtyFlags = -1L;

    public BuyTicketItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.imgMallLeft = (android.widget.ImageView) bindings[7];
        this.imgMallMiddle = (android.widget.ImageView) bindings[8];
        this.imgMallRight = (android.widget.ImageView) bindings[9];
        this.lineView = (View) bindings[12];
        this.llFirst = (android.widget.LinearLayout) bindings[6];
        this.llMiddle = (android.widget.LinearLayout) bindings[13];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.rlFirst = (android.widget.RelativeLayout) bindings[10];
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.expiredText = (TextView) bindings[5];
        this.expiredText.setTag(null);
        this.favourableText = (TextView) bindings[11];
        this.discountText = (TextView) bindings[2];
        this.discountText.setTag(null);
        this.usageLimitText = (TextView) bindings[3];
        this.usageLimitText.setTag(null);
        this.scopeText = (TextView) bindings[4];
        this.scopeText.setTag(null);
        setRootTag(root);
        // Requests the first bind, so the expiry and scope labels are written even while no
        // message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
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
        switch(variableId) {
            // Only id 14, message, is accepted; any other id returns false so the caller knows it
            // was not applied.
            case 14 : // message
                setMessage((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;    }
        public void setMessage(com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message) {
            // Registers the property listener on this message as local field 0, so its
            // notifications reach onFieldChange.
            updateRegistration(0, message);
            this.message = message;
            synchronized(this) {
                // Bit 0 is part of every mask in executeBindings, so replacing the message
                // refreshes every field-driven view.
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
            // Id 0 stands for all properties and marks the whole message dirty; each other case
            // sets one field's bit (name 0x2, discountType 0x4, orderTotalUseLimitStr 0x8, scope
            // 0x10, expiredAt 0x20). Unlisted ids return false and cause no rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 44: { // message.name
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 17: { // message.discountType
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 46: { // message.orderTotalUseLimitStr
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 55: { // message.scope
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 23: { // message.expiredAt
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the lock; changes that arrive during the writes below
        // land in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int discountTextVISIBLEDiscountTextGONE = 0;
        java.lang.String messageExpiredAtString = null;
        java.lang.String messageOrderTotalUseLimitStr = null;
        java.lang.String messageDiscountType = null;
        java.lang.String messageName = null;
        java.lang.String messageScopeString = null;
        boolean messageDiscountTypeEqualsCash = false;
        com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message = this.message;

        // 0x7f covers bits 0 to 6, so any pending change enters this block.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x49 joins the message, orderTotalUseLimitStr and full-refresh bits.
            if ((dirtyFlags & 0x49L) != 0) {
                    if (message != null) {
                        // read message.orderTotalUseLimitStr
                        messageOrderTotalUseLimitStr = message.getOrderTotalUseLimitStr();
                    }
            }
            // 0x61 joins the message, expiredAt and full-refresh bits. The expiry is formatted
            // even when message is null, in which case formatExpiryDate receives null, and its
            // result follows a fixed label.
            if ((dirtyFlags & 0x61L) != 0) {


                    // read "有效期至:" + DateUtils2.formatExpiryDate(message.expiredAt)
                    messageExpiredAtString = ("有效期至:") + (com.tallevo.cancerprevention_anticancer.utils.DateUtils2.formatExpiryDate(message != null ? message.getExpiredAt() : null));
            }
            // 0x45 joins the message, discountType and full-refresh bits. Example: discountType
            // "cash" gives true and makes discountText GONE; any other value, or a null type or
            // message, leaves it VISIBLE.
            if ((dirtyFlags & 0x45L) != 0) {


                    if (message != null) {
                        // read message.discountType
                        messageDiscountType = message.getDiscountType();
                    }


                    // read message.discountType.equals("cash")
                    messageDiscountTypeEqualsCash = (messageDiscountType)!=null?(messageDiscountType.equals("cash")):(false);
                if((dirtyFlags & 0x45L) != 0) {
                    if(messageDiscountTypeEqualsCash) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read message.discountType.equals("cash") ? View.GONE : View.VISIBLE
                    discountTextVISIBLEDiscountTextGONE = messageDiscountTypeEqualsCash ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // 0x43 joins the message, name and full-refresh bits; with no message the name stays
            // null.
            if ((dirtyFlags & 0x43L) != 0) {


                    if (message != null) {
                        // read message.name
                        messageName = message.getName();
                    }
            }
            // 0x51 joins the message, scope and full-refresh bits. Java string concatenation turns
            // a null message or scope into the text "null" after the label.
            if ((dirtyFlags & 0x51L) != 0) {


                    // read "使用范围:" + message.scope
                    messageScopeString = ("使用范围:") + (message != null ? message.getScope() : null);
            }
        }
        // Each write reuses its computation mask, so a view is touched only when its value was
        // recomputed in this pass; for example, a name change (0x2) rewrites nameText alone.
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, messageName);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.expiredText, messageExpiredAtString);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Only visibility is driven here; this binding never sets the discount view's text.
            this.discountText.setVisibility(discountTextVISIBLEDiscountTextGONE);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.usageLimitText, messageOrderTotalUseLimitStr);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.scopeText, messageScopeString);
        }
    }
    public static BuyTicketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BuyTicketItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the ticket layout through DataBindingUtil, attaching it to root when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<BuyTicketItemBinding>inflate(inflater, R.layout.v4_item_butler_home_buy_ticket, root, attachToRoot, bindingComponent);
    }
    public static BuyTicketItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BuyTicketItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflation goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_ticket, null, false), bindingComponent);
    }
    public static BuyTicketItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BuyTicketItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's, throwing a RuntimeException that
        // shows the tag found.
        if (!"layout/v4_item_butler_home_buy_ticket_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyTicketItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): message.name
        flag 2 (0x4L): message.discountType
        flag 3 (0x8L): message.orderTotalUseLimitStr
        flag 4 (0x10L): message.scope
        flag 5 (0x20L): message.expiredAt
        flag 6 (0x40L): null
        flag 7 (0x80L): message.discountType.equals("cash") ? View.GONE : View.VISIBLE
        flag 8 (0x100L): message.discountType.equals("cash") ? View.GONE : View.VISIBLE
    flag mapping end*/
}
