/*
 * Shows one message bean in a frame layout with title, content and extra-info text views, and
 * exposes an image view it never writes to. setMessages swaps the observed bean and marks
 * everything dirty. Field-change callbacks mark only the affected text view. executeBindings then
 * takes a snapshot of the bits, clears them and pushes the matching getter results into the views.
 * The dirty bits are shared between setters, listeners and the bind pass, and every access holds
 * synchronized(this).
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

public class ButlerHomeBuyDrugBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds the image's id at slot 4. The image is looked up by id rather than by a binding tag,
     * so its tag is left as is.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView content;
    public final TextView extraInfo;
    public final ImageView image;
    // dirty bits: 1 messages, 2 title, 4 content, 8 extra info, 16 everything
    private long mDirtyFlags = -1;
    private MessagesBean mMessages;
    private final FrameLayout rootLayout;
    public final TextView title;

    static {
        sViewsWithIds.put(R.id.image_drug, 4);
    }

    public ButlerHomeBuyDrugBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: the messages bean, registered as local field 0.
        super(bindingComponent, root, 1);
        // 5 views are mapped: 0 is the root, 1 to 3 are title, content and extra info, and 4 is
        // the image taken from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        // Mapped views have their lookup tags cleared. setRootTag then ties this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.extraInfo = (TextView) bindings[3];
        this.extraInfo.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // Guarantees a complete first pass, so the text views are written even if no bean is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is inside the content (21), title (19) and extra-info (25) masks, so every
            // text view is rewritten.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from the moment any bit is set until executeBindings zeroes the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 14; any other id returns false. A value for 14 must be a
        // MessagesBean, or the cast throws.
        switch (variableId) {
            case 14:
                setMessages((MessagesBean) variable);
                return true;
            default:
                return false;
        }
    }

    public void setMessages(MessagesBean Messages) {
        // Re-registers the change listener on the new bean as local field 0, so the old bean's
        // later changes no longer reach this binding.
        updateRegistration(0, Messages);
        this.mMessages = Messages;
        synchronized (this) {
            // Bit 1 appears in all three masks, so replacing the bean rewrites title, content and
            // extra info.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        // Only schedules a pass. Changes made before it runs are merged through the dirty bits.
        super.requestRebind();
    }

    public MessagesBean getMessages() {
        return this.mMessages;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed. Returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeMessages((MessagesBean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMessages(MessagesBean Messages, int fieldId) {
        // Field 11 dirties content (4), 24 extra info (8), 68 title (2), and 0 the whole bean (1).
        // Any other field id returns false and changes nothing.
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
            case 24:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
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
        String extraInfoGetExtra_info;
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset happen under one lock, so bits set by a listener during
            // this pass survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String contentJavaLangStringGetContent = null;
        MessagesBean Messages = this.mMessages;
        String titleJavaLangStringGetTitle = null;
        String extraInfoJavaLangStringGetExtra_info = null;
        // Example: a title-only change gives flags 2. 19&2 is 2, while 21&2 and 25&2 are 0, so
        // only getTitle runs and only the title view is written. A new bean gives 1, which all
        // three masks contain.
        if ((31 & dirtyFlags) != 0) {
            if ((21 & dirtyFlags) != 0) {
                // If no bean is set, each selected string stays null and its view is given null.
                if (Messages != null) {
                    contentJavaLangStringGetContent = Messages.getContent();
                }
            }
            if ((19 & dirtyFlags) != 0) {
                if (Messages != null) {
                    titleJavaLangStringGetTitle = Messages.getTitle();
                }
            }
            if ((25 & dirtyFlags) != 0) {
                if (Messages != null) {
                    extraInfoGetExtra_info = Messages.getExtra_info();
                } else {
                    extraInfoGetExtra_info = null;
                }
                extraInfoJavaLangStringGetExtra_info = extraInfoGetExtra_info;
            }
        }
        // Each view is written only when its mask matched. Views whose bits were clear keep their
        // current text.
        if ((25 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.extraInfo, extraInfoJavaLangStringGetExtra_info);
        }
        if ((21 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.content, contentJavaLangStringGetContent);
        }
        if ((19 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.title, titleJavaLangStringGetTitle);
        }
    }

    public static ButlerHomeBuyDrugBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component along with the optional parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyDrugBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ButlerHomeBuyDrugBinding) DataBindingUtil.inflate(inflater, R.layout.v4_item_butler_home_buy_drug, root, attachToRoot, bindingComponent);
    }

    public static ButlerHomeBuyDrugBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyDrugBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and no attachment, and then binds, which includes the
        // tag check.
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_drug, null, false), bindingComponent);
    }

    public static ButlerHomeBuyDrugBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyDrugBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a null view tag lands on the exception rather
        // than throwing a NullPointerException.
        if ("layout/v4_item_butler_home_buy_drug_0".equals(view.getTag())) {
            return new ButlerHomeBuyDrugBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
