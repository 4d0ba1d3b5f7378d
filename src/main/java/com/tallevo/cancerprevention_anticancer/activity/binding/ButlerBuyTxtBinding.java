/*
 * Data binding for a butler message item that shows the message's text content. setMessage, or
 * setVariable with id 14, stores the message, registers it for change callbacks and marks bit 0x1.
 * Callbacks for field 0 or field 11 mark further bits, and executeBindings reads and resets the
 * flags under the lock and copies getContent() into the one TextView whenever any bit was set. The
 * static factories inflate the item layout or bind an existing view after checking its layout tag.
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

public class ButlerBuyTxtBinding extends ViewDataBinding {

    /**
     * Nothing is included and nothing is found by id; both views are located through binding tags.
     */
    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;

    private BulterMessageBean.MessagesBean message;

    private final FrameLayout rootLayout;
    private final TextView contentText;

    public ButlerBuyTxtBinding(DataBindingComponent bindingComponent, View root) {


        // A single observable slot, index 0, is reserved for the message.
        super(bindingComponent, root, 1);

        // Index 0 of the mapped array is the root frame and index 1 is the content text. Their
        // tags are cleared once they are picked up.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);


        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[1];
        this.contentText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 means the message was replaced, 0x2 means field 11 changed, and 0x4 means
     * invalidateAll was called, which the constructor does, replacing this start value.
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

            // Only id 14 is accepted; every other id returns false and nothing is stored.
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
        // Registers this message in slot 0, which drops any listener on the previous message.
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
                // Property changes from the message in slot 0 land here; nothing else is observed.
                return onChange((BulterMessageBean.MessagesBean) object, fieldId);
        }
        return false;
    }
    private boolean onChange(BulterMessageBean.MessagesBean Message, int fieldId) {

        switch (fieldId) {
            // Field 0 counts as a whole-object change, and field 11 sets its own bit. Other fields
            // return false, so they trigger no rebind.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 11: {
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
        // Reading and clearing the flags together under the lock keeps bits that are set during
        // the pass for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String messageContent = null;
        BulterMessageBean.MessagesBean message = this.message;

        // Any of the three bits recomputes the text. With no message, messageContent stays null
        // and the view's text is set from null.
        if ((dirtyFlags & 0x7L) != 0) {



            if (message != null) {
                // read message.content
                messageContent = message.getContent();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.contentText, messageContent);
        }
    }



    public static ButlerBuyTxtBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent, DataBindingUtil inflates and attaches as asked. The versions without a parent
     * inflate detached and go through bind.
     */
    public static ButlerBuyTxtBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ButlerBuyTxtBinding)DataBindingUtil.inflate(inflater, R.layout.v4_item_butler_home_buy_txt, root, attachToRoot, bindingComponent);
    }
    public static ButlerBuyTxtBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerBuyTxtBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_txt, null, false), bindingComponent);
    }
    public static ButlerBuyTxtBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ButlerBuyTxtBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's generated tag, or that has no tag, is
        // rejected with a RuntimeException.
        if (!"layout/v4_item_butler_home_buy_txt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ButlerBuyTxtBinding(bindingComponent, view);
    }

}
