/*
 * Data binding for a butler message item that shows one formatted timestamp. setMessage, reached
 * directly or through setVariable, registers the message for change callbacks. Both setMessage and
 * the property callbacks mark bits in dirtyFlags and ask for a rebind. executeBindings then reads
 * and clears the flags under the lock and, if any bit is set, formats the message's timestamp with
 * DateUtils2 and writes it into the single TextView. The static inflate and bind methods build the
 * binding from the item layout after checking the root's layout tag.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

public class ButlerBuyTimeBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no views found by id, so both bound views are located by
     * their binding tags alone.
     */
    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;

    private BulterMessageBean.MessagesBean message;

    private final FrameLayout rootLayout;
    private final TextView timeText;

    public ButlerBuyTimeBinding(DataBindingComponent bindingComponent, View root) {


        // One observable slot, index 0, which holds the message.
        super(bindingComponent, root, 1);

        // Two views are mapped: index 0 is the root frame and index 1 is the time text. Clearing
        // their tags afterwards marks them as already bound.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);


        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 means the message object was replaced, 0x2 means message property 67 changed, and
     * 0x4 means full invalidation. The constructor's call to invalidateAll replaces this all-ones
     * start value with 0x4.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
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

        boolean variableSet = true;
        switch (variableId) {

            // Variable id 14 is the only one handled; any other id returns false.
            case 14: {
                setMessage((BulterMessageBean.MessagesBean) variable);
                return true;
            }

            default: {
                variableSet = false;
            }

        }
        return variableSet;
    }

    public void setMessage(BulterMessageBean.MessagesBean Message) {
        // Moves the change listener from the previous message to this one, so later property
        // changes arrive through onFieldChange.
        updateRegistration(0, Message);
        this.message = Message;
        synchronized(this) {

            dirtyFlags |= 0x1L;

        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public BulterMessageBean.MessagesBean getMessage() {
        return message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the message, and no other slot exists.
                return onChange((BulterMessageBean.MessagesBean) object, fieldId);
        }
        return false;
    }
    private boolean onChange(BulterMessageBean.MessagesBean Message, int fieldId) {

        switch (fieldId) {
            // Field 0 marks the whole object as changed, and field 67 sets its own bit. Any other
            // field returns false and causes no rebind.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 67: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so changes that arrive during this pass
        // set fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String messageTimestamp = null;
        BulterMessageBean.MessagesBean message = this.message;

        // All three bits lead to the same work, so any change recomputes the text.
        if ((dirtyFlags & 0x7L) != 0) {



            if (message != null) {
                // read message.timestamp
                messageTimestamp = message.getTimestamp();
            }

            // Runs even when message is null, in which case a null timestamp is passed to the
            // formatter.
            messageTimestamp = DateUtils2.formatTimestamp(messageTimestamp);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, messageTimestamp);
        }
    }



    public static ButlerBuyTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent, inflation goes through DataBindingUtil and attaches to the parent as asked.
     * The overloads without a parent inflate a detached view and go through bind.
     */
    public static ButlerBuyTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ButlerBuyTimeBinding)DataBindingUtil.inflate(inflater, R.layout.v4_item_butler_home_buy_time, root, attachToRoot, bindingComponent);
    }
    public static ButlerBuyTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerBuyTimeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_time, null, false), bindingComponent);
    }
    public static ButlerBuyTimeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerBuyTimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's generated tag. Any other view, including one with no
        // tag, throws.
        if (!"layout/v4_item_butler_home_buy_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ButlerBuyTimeBinding(bindingComponent, view);
    }

}
