/*
 * Fills a title and a content text view in a frame layout from one message bean, and exposes an
 * avatar image it never writes to. setMessages swaps the observed bean and marks it dirty. Field
 * changes on the bean mark only the affected view. executeBindings reads and clears the bits, then
 * sets just the views that are marked. This binding handles no extra-info field, so those field
 * changes are ignored.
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

public class ButlerHomeBuyGuideBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Puts the avatar id at slot 3. The avatar is found by id, so the constructor leaves its tag
     * alone.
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
        sViewsWithIds.put(R.id.iv_buy_guide_avatar, 3);
    }

    public ButlerHomeBuyGuideBinding(DataBindingComponent bindingComponent, View root) {
        // A single observed local field, the messages bean at local field 0.
        super(bindingComponent, root, 1);
        // 4 views are mapped: root at 0, title at 1, content at 2 and the avatar at 3 via
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Lookup tags are cleared after mapping, and setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes both text views even before a bean arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is part of both the content mask (13) and the title mask (11), so both views are
            // rewritten.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter, field change or invalidate until executeBindings clears the
            // bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 14 is accepted. Other ids return false. A non-MessagesBean value for 14
        // throws ClassCastException.
        switch (variableId) {
            case 14:
                setMessages((MessagesBean) variable);
                return true;
            default:
                return false;
        }
    }

    public void setMessages(MessagesBean Messages) {
        // Listens to the new bean as local field 0, so its field changes reach onChangeMessages.
        updateRegistration(0, Messages);
        this.mMessages = Messages;
        synchronized (this) {
            // Bit 1 is in both masks, so a new bean, or null, rewrites title and content.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        // Queues a pass instead of binding now. Repeated changes before the pass merge into the
        // bits.
        super.requestRebind();
    }

    public MessagesBean getMessages() {
        return this.mMessages;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean at local field 0 is the only observable. Returning true requests a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeMessages((MessagesBean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMessages(MessagesBean Messages, int fieldId) {
        // Field 11 marks content (4), 68 marks title (2) and 0 marks the whole bean (1). Field 24
        // is not listed here, so it falls to default and returns false like any other id.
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
            // Taking and resetting the bits under the lock keeps any change that arrives mid-pass
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String contentJavaLangStringGetContent = null;
        MessagesBean Messages = this.mMessages;
        String titleJavaLangStringGetTitle = null;
        // 15 covers bits 1, 2, 4 and 8. If none are set, neither getter nor setText runs.
        if ((15 & dirtyFlags) == 0) {
            return;
        }
        // Content uses 13 = 8+4+1 and title uses 11 = 8+2+1. Example: flags 4 from a content
        // change give 13&4 = 4 but 11&4 = 0, so only the content view is written.
        if ((13 & dirtyFlags) != 0) {
            // A null bean leaves the string null, and that null goes to the view.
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

    /**
     * Inflates the layout through DataBindingUtil with the default binding component and the
     * optional parent.
     */
    public static ButlerHomeBuyGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ButlerHomeBuyGuideBinding) DataBindingUtil.inflate(inflater, R.layout.v4_item_butler_home_buy_guide, root, attachToRoot, bindingComponent);
    }

    public static ButlerHomeBuyGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyGuideBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_guide, null, false), bindingComponent);
    }

    public static ButlerHomeBuyGuideBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyGuideBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag simply fails the match and reaches the
        // exception.
        if ("layout/v4_item_butler_home_buy_guide_0".equals(view.getTag())) {
            return new ButlerHomeBuyGuideBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
