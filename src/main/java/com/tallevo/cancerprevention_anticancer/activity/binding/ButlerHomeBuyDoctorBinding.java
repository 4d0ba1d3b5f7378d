/*
 * Binds one message bean to a frame layout holding title, content and extra-info text views, plus
 * an avatar image that this binding only exposes. setMessages stores the bean, listens to it and
 * marks it dirty. Field-change callbacks from the bean mark only the text view whose field
 * changed. executeBindings later takes the dirty bits, clears them and copies the matching getters
 * into the text views. Every read and write of the dirty bits happens under synchronized(this), so
 * a setter or listener can mark work while a bind pass runs.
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

public class ButlerHomeBuyDoctorBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the avatar's view id to slot 4 of the bindings array. The avatar is found by id, which
     * is why the constructor never clears its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatar;
    public final TextView content;
    public final TextView extraInfo;
    // dirty bits: 1 messages, 2 title, 4 content, 8 extra info, 16 everything
    private long mDirtyFlags = -1;
    private MessagesBean mMessages;
    private final FrameLayout rootLayout;
    public final TextView title;

    static {
        sViewsWithIds.put(R.id.iv_buy_doctor_avatar, 4);
    }

    public ButlerHomeBuyDoctorBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed local fields. The messages bean is local field 0 in both
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // mapBindings walks 5 views: slot 0 is the root, slots 1 to 3 are the three text views and
        // slot 4 is the avatar located through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        // Tags used to locate views are cleared once they are mapped. setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.extraInfo = (TextView) bindings[3];
        this.extraInfo.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // Forces a full first pass so all three text views are written, even before any bean is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is contained in the masks 21, 19 and 25, so the next pass rewrites content, title
            // and extra info.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter, field change or invalidate until executeBindings zeroes
            // the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 14 is handled here. Other ids return false, so the caller learns the
        // variable was not taken. A value for 14 that is not a MessagesBean throws
        // ClassCastException at the cast.
        switch (variableId) {
            case 14:
                setMessages((MessagesBean) variable);
                return true;
            default:
                return false;
        }
    }

    public void setMessages(MessagesBean Messages) {
        // Moves the change listener to the new bean under local field 0, so later field changes of
        // this bean reach onFieldChange.
        updateRegistration(0, Messages);
        this.mMessages = Messages;
        synchronized (this) {
            // Bit 1 is part of every field mask, so a new bean, or null, refreshes all three
            // texts.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        // Schedules executeBindings instead of running it at once, so several changes made before
        // the pass share one pass.
        super.requestRebind();
    }

    public MessagesBean getMessages() {
        return this.mMessages;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable. A true result tells the base class that
        // a rebind is due.
        switch (localFieldId) {
            case 0:
                return onChangeMessages((MessagesBean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMessages(MessagesBean Messages, int fieldId) {
        // Each field id sets just the bit for one text view: 11 sets 4 (content), 24 sets 8 (extra
        // info) and 68 sets 2 (title). Field id 0 sets 1, which refreshes all three. Unknown ids
        // return false and cause no rebind.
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
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits and gets its own pass, instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String contentJavaLangStringGetContent = null;
        MessagesBean Messages = this.mMessages;
        String titleJavaLangStringGetTitle = null;
        String extraInfoJavaLangStringGetExtra_info = null;
        // Each mask joins one view's bit with 1 (new bean) and 16 (invalidate all): content 21 =
        // 16+4+1, title 19 = 16+2+1 and extra info 25 = 16+8+1. Example: a content-only change
        // leaves flags at 4. 21&4 is 4, while 19&4 and 25&4 are 0, so only getContent and the
        // content setText run.
        if ((31 & dirtyFlags) != 0) {
            if ((21 & dirtyFlags) != 0) {
                // With no bean the string stays null, and null is what the matching text view is
                // given.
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
        // Only views whose mask matched are written. The other views keep the text they already
        // show.
        if ((21 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.content, contentJavaLangStringGetContent);
        }
        if ((25 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.extraInfo, extraInfoJavaLangStringGetExtra_info);
        }
        if ((19 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.title, titleJavaLangStringGetTitle);
        }
    }

    public static ButlerHomeBuyDoctorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, and may attach the inflated view to the given
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyDoctorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ButlerHomeBuyDoctorBinding) DataBindingUtil.inflate(inflater, R.layout.v4_item_butler_home_buy_doctor, root, attachToRoot, bindingComponent);
    }

    public static ButlerHomeBuyDoctorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyDoctorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.v4_item_butler_home_buy_doctor, null, false), bindingComponent);
    }

    public static ButlerHomeBuyDoctorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ButlerHomeBuyDoctorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal means a null tag gives false and reaches the exception
        // instead of a NullPointerException.
        if ("layout/v4_item_butler_home_buy_doctor_0".equals(view.getTag())) {
            return new ButlerHomeBuyDoctorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
