/*
 * Keeps a title and a content text view in a frame layout in step with one observable message
 * bean; the avatar image is exposed but never written. setMessages swaps the observed bean and
 * marks it dirty. Bean field callbacks set one bit per changed view. executeBindings clears the
 * bits and writes only the views that are marked. Because the bits are shared across threads,
 * every access is made under synchronized(this).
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
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean.MessagesBean;

public class ButlerHomeBuyServerDietBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 3 is reserved for the avatar, which is found by its view id. The constructor therefore
     * leaves the avatar's tag untouched.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatar;
    public final TextView content;
    // dirty bits: 1 messages, 2 title, 4 content, 8 everything
    private long mDirtyFlags = -1;
    private MessagesBean mMessages;
    private final FrameLayout rootLayout;
    public final TextView title;

    static {
        sViewsWithIds.put(R.id.iv_buy_server_diet, 3);
    }

    public ButlerHomeBuyServerDietBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: the messages bean, registered as local field 0.
        super(bindingComponent, root, 1);
        // Maps 4 views: root at 0, title at 1, content at 2 and the avatar at 3 via sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears lookup tags once the views are mapped. setRootTag records this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // Schedules a full first pass so both text views start out written.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 sits in both the content mask (13) and the title mask (11), so both views are
            // rewritten.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work until executeBindings zeroes the bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 14 is the only one taken. Other ids return false, and a value for 14 that is
        // not a MessagesBean fails at the cast.
        switch (variableId) {
            case 14:
                setMessages((MessagesBean) variable);
                return true;
            default:
                return false;
        }
    }

    public void setMessages(MessagesBean Messages) {
        // Shifts the change listener onto the new bean under local field 0.
        updateRegistration(0, Messages);
        this.mMessages = Messages;
        synchronized (this) {
            // Bit 1 is in both masks, so title and content are both rewritten.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        // Requests a deferred pass. Intervening changes simply add bits.
        super.requestRebind();
    }

    public MessagesBean getMessages() {
        return this.mMessages;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the bean, is the only observable. A true result means a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeMessages((MessagesBean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMessages(MessagesBean Messages, int fieldId) {
        // 11 sets bit 4 for content, 68 sets bit 2 for title and 0 sets bit 1 for both. Every
        // other field id, including 24, returns false.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 11:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 68:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The lock-guarded swap keeps bits set during this pass for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String contentJavaLangStringGetContent = null;
        MessagesBean Messages = this.mMessages;
        String titleJavaLangStringGetTitle = null;
        // Returns early when none of bits 1, 2, 4 or 8 (15) is set.
        if ((15 & dirtyFlags) == 0) {
            return;
        }
        // Example: a title change sets flags to 2. 11&2 = 2 selects the title, while 13&2 = 0
        // skips the content getter and its setText.
        if ((13 & dirtyFlags) != 0) {
            // Without a bean the text stays null, and the view is set to null.
            if (Messages != null) {
                contentJavaLangStringGetContent = Messages.getContent();
            }
        }
        if ((11 & dirtyFlags) != 0) {
            if (Messages != null) {
                titleJavaLangStringGetTitle = Messages.getTitle();
            }
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.content, contentJavaLangStringGetContent);
        }
        if ((11 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.title, titleJavaLangStringGetTitle);
        }
    }

    public static ButlerHomeBuyServerDietBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component together with the given parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyServerDietBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ButlerHomeBuyServerDietBinding) DataBindingUtil.inflate(inflater, R.layout.v4_item_butler_home_buy_server_diet, root, attachToRoot, bindingComponent);
    }

    public static ButlerHomeBuyServerDietBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyServerDietBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and binds, which checks the tag.
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_server_diet, null, false), bindingComponent);
    }

    public static ButlerHomeBuyServerDietBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyServerDietBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails equals on the literal and reaches the exception, so no
        // NullPointerException is thrown here.
        if ("layout/v4_item_butler_home_buy_server_diet_0".equals(view.getTag())) {
            return new ButlerHomeBuyServerDietBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
