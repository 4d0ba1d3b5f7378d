/*
 * Binds one personal-tailor list item: a title and a content text taken from a
 * BulterMessageBean.MessagesBean, plus a title image captured by id with no bound value.
 * setMessage registers the message in observable slot 0 and marks it dirty. Later property changes
 * on the message arrive through onFieldChange and onChangeMessage, which map field ids to the
 * title or content bit. executeBindings snapshots and clears the bits under the lock, then reads
 * and writes only the texts whose bits are set.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;

public class PersonalTailorItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Sends img_title to slot 3; the root and the two texts in slots 0 to 2 are found by their
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_title, 3);
    }

    public final ImageView titleImage;
    private final LinearLayout root;
    private final TextView titleText;
    private final TextView contentText;
    // dirty bits: 0x1 message, 0x2 title, 0x4 content, 0x8 rebind all
    private long mDirtyFlags = -1;
    private BulterMessageBean.MessagesBean message;

    public PersonalTailorItemBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observable slot, which setMessage fills.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleImage = (ImageView) bindings[3];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone passes both write masks, 0xb and 0xd, so the first pass sets title and
            // content.
            mDirtyFlags = 0x8l;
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
        // variable ids come from the generated BR class
        switch (variableId) {
            case 14:
                setMessage((BulterMessageBean.MessagesBean) variable);
                return true;
            default: return false; }
    }

    public void setMessage(BulterMessageBean.MessagesBean message) {
        // Moves the change listener to the new message, so the previous message's changes no
        // longer dirty this item.
        updateRegistration(0, message);
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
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
            case 0:
                {
                    return onChangeMessage((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean) object, fieldId);
                }
        }
        return false;
    }

    private boolean onChangeMessage(BulterMessageBean.MessagesBean message, int fieldId) {
        // Field id 0 means the whole message changed, so it sets bit 0x1, which both text masks
        // include.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized (this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageContent = null;
        com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean message = this.message;
        java.lang.String messageTitle = null;

        // 0xf covers all four bits, so any pending change enters this block.
        if ((dirtyFlags & 0xfl) != 0) {
            // Mask 0xd is message 0x1, content 0x4 and rebind-all 0x8. A title-only change (0x2)
            // skips this read.
            if ((dirtyFlags & 0xdl) != 0) {
                // A null message leaves both strings null, so both text views are set to null
                // text.
                if (message != null) {
                    // read message.content
                    messageContent = message.getContent();
                }
            }
            // Mask 0xb is message 0x1, title 0x2 and rebind-all 0x8.
            if ((dirtyFlags & 0xbl) != 0) {
                if (message != null) {
                    // read message.title
                    messageTitle = message.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0xbl) != 0) {
            TextViewBindingAdapter.setText(this.titleText, messageTitle);
        }
        if ((dirtyFlags & 0xdl) != 0) {
            TextViewBindingAdapter.setText(this.contentText, messageContent);
        }
    }
    public static PersonalTailorItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PersonalTailorItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates v4_item_personal_tailor through DataBindingUtil, which returns this binding
        // type for that layout.
        return (PersonalTailorItemBinding)DataBindingUtil.inflate(inflater, R.layout.v4_item_personal_tailor, root, attachToRoot, bindingComponent);
    }
    public static PersonalTailorItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PersonalTailorItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.v4_item_personal_tailor, null, false), bindingComponent);
    }
    public static PersonalTailorItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PersonalTailorItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries the root tag of v4_item_personal_tailor, so the
        // constructor's casts only see this layout.
        if (!"layout/v4_item_personal_tailor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalTailorItemBinding(bindingComponent, view);
    }
}
