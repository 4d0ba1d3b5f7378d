/*
 * Binds one message object to a frame holding a single text view, which shows the message
 * timestamp after it passes through DateUtils2.formatTimestamp. setMessage or setVariable stores
 * and observes the object. onFieldChange marks the object or its timestamp dirty. executeBindings
 * recomputes and writes the text whenever any bit is set. invalidateAll sets bit 2, so the first
 * pass always runs.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class BuyTimeBigItemBinding extends android.databinding.ViewDataBinding  {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is reached by id alone, so only the two tagged slots, root and timestampText,
        // are mapped.
        sViewsWithIds = null;
    }
    // variables
    private com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message;

    private final FrameLayout root;
    private final TextView timestampText;
    /**
     * Starts with all bits set, so a bind counts as pending before invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public BuyTimeBigItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.timestampText = (TextView) bindings[1];
        this.timestampText.setTag(null);
        setRootTag(root);
        // Triggers the initial bind, which writes the formatted value even when no message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        switch(variableId) {
            // Only id 14, message, is accepted; other ids return false.
            case 14 : // message
                setMessage((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;    }
        public void setMessage(com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message) {
            // Watches this message under local field 0, so its property notifications reach
            // onFieldChange.
            updateRegistration(0, message);
            this.message = message;
            synchronized(this) {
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
    private boolean onChangeMessage(com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message, int fieldId) {
        switch (fieldId) {
            // Id 0 means all properties changed and is handled like a new message; id 67 marks
            // only the timestamp. Both return true to request a rebind, and any other id returns
            // false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 67: { // message.timestamp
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
        // Reading and clearing under the lock keeps notifications that arrive mid-bind for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageGetTimestamp = null;
        java.lang.String formattedTimestamp = null;
        com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message = this.message;

        // 0x7 is the message, timestamp and full-refresh bits, which is every bit in use, so any
        // change reformats the text. A null message passes null to formatTimestamp.
        if ((dirtyFlags & 0x7L) != 0) {



                if (message != null) {
                    // read message.timestamp
                    messageGetTimestamp = message.getTimestamp();
                }
                // read DateUtils2.formatTimestamp(message.timestamp)
                formattedTimestamp = com.tallevo.cancerprevention_anticancer.utils.DateUtils2.formatTimestamp(messageGetTimestamp);
        }
        // Uses the same mask as the computation above, so the text is written only after its value
        // was recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timestampText, formattedTimestamp);
        }
    }
    public static BuyTimeBigItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BuyTimeBigItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<BuyTimeBigItemBinding>inflate(inflater, R.layout.v4_item_butler_home_buy_time_big, root, attachToRoot, bindingComponent);
    }
    public static BuyTimeBigItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BuyTimeBigItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and checks the root tag through bind.
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_time_big, null, false), bindingComponent);
    }
    public static BuyTimeBigItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BuyTimeBigItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; otherwise a RuntimeException reports the tag
        // that was found.
        if (!"layout/v4_item_butler_home_buy_time_big_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyTimeBigItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): message.timestamp
        flag 2 (0x4L): null
    flag mapping end*/
}
