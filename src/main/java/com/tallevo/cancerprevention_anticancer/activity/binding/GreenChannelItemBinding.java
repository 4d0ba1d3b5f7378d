/*
 * Binds one green-channel request item to a list-row layout of five text views: submission time,
 * hospital, city, type, and a state label whose text and colour are set separately. setItem stores
 * the item in observed slot 0, and onFieldChange maps each property id of the item to one dirty
 * bit. executeBindings takes and clears the pending bits and reads only the properties whose masks
 * are hit. It then builds the labelled strings and writes only the affected views. The inflate and
 * bind factories all end in the constructor, whose invalidateAll makes the first pass fill every
 * view.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

public class GreenChannelItemBinding extends android.databinding.ViewDataBinding    {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null means no view is looked up by id; all six views come from binding tags.
     */
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView hospitalText;
    private final android.widget.TextView timeText;
    private final android.widget.TextView cityText;
    private final android.widget.TextView typeText;
    private final android.widget.TextView stateText;
    /**
     * The only bound variable. A null item leaves the hospital null, shows the city, type and time
     * lines as bare labels, empties the state text and colours it grey.
     */
    private com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean.ItemsBean item;
    /**
     * Pending-update bits: 0x1 whole item, 0x2 time, 0x4 hospital, 0x8 city, 0x10 type, 0x20 state
     * text, 0x40 state colour, 0x80 full refresh. The initial -1 keeps everything pending until
     * invalidateAll sets 0x80.
     */
    private long dirtyFlags = -1;

    public GreenChannelItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // Six tagged views, indexed by tag number; the indices below must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (android.widget.TextView) bindings[1];
        this.timeText.setTag(null);
        this.hospitalText = (android.widget.TextView) bindings[2];
        this.hospitalText.setTag(null);
        this.cityText = (android.widget.TextView) bindings[3];
        this.cityText.setTag(null);
        this.typeText = (android.widget.TextView) bindings[4];
        this.typeText.setTag(null);
        this.stateText = (android.widget.TextView) bindings[5];
        this.stateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask, so this bit alone refreshes all six views.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 14 is handled; any other id returns false.
        switch (variableId) {
            case 14 :
                setItem((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean.ItemsBean) variable);
                return true;
        }
        return false;
    }

    public void setItem(com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean.ItemsBean item) {
        // Moves observation slot 0 to this item so its property changes reach onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean.ItemsBean getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean.ItemsBean) object, fieldId);
        }
        return false;
    }
    /**
     * Bits do not follow id order: 9 sets city 0x8, 13 time 0x2, 34 hospital 0x4, 65 colour 0x40,
     * 66 state text 0x20 and 70 type 0x10. Unknown ids return false.
     */
    private boolean onChangeItem(com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.GreenChannelBean.ItemsBean Item, int fieldId) {
        // field ids come from the generated BR class
        switch (fieldId) {
            // Id 0 means the whole item changed and sets 0x1 like setItem.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 13: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 34: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 65: {
                synchronized(this) {
                        dirtyFlags |= 0x40L;
                }
                return true;
            }
            case 66: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
            // Id 70 marks only the type line (0x10, within mask 0x91).
            case 70: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so updates arriving during this pass set new
        // bits and schedule another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemStateName = null;
        int stateTextColor = 0;
        java.lang.String cityTextCityStringFormatItemCityName = null;
        boolean itemStateNameIsEmpty = false;
        java.lang.String itemState = null;
        java.lang.String stringCreatedAtFormatStringCreatedAt = null;
        java.lang.String typeTextTypeStringFormatItemTypeName = null;
        GreenChannelBean.ItemsBean item = this.item;
        boolean createdAtIsEmpty = false;
        java.lang.String itemTypeName = null;
        java.lang.String itemCityName = null;
        java.lang.String stateTextColorStepGrayStateTextColorThemecolor = null;
        java.lang.String itemHospitalName = null;
        java.lang.String formattedCreatedAt = null;
        boolean itemTypeNameIsEmpty = false;
        java.lang.String itemCreatedAt = null;
        boolean itemStateNotDone = false;
        boolean itemCityNameIsEmpty = false;

        // 0xff covers all eight request bits; with none set, no property is read.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0x89 = city bit 0x8 | new item 0x1 | full refresh 0x80; each mask below follows
            // the same pattern.
            if ((dirtyFlags & 0x89L) != 0) {
                    if (item != null) {
                        itemCityName = item.getCityName();
                    }
                    // Null and "" both count as empty, which leaves the city line as the label
                    // alone.
                    itemCityNameIsEmpty = TextUtils.isEmpty(itemCityName);
                if((dirtyFlags & 0x89L) != 0) {
                    if(itemCityNameIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            else {
                    itemCityName = null;
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (item != null) {
                        itemTypeName = item.getTypeName();
                    }
                    // Empty type name is treated like empty city: the type line keeps only its
                    // label.
                    itemTypeNameIsEmpty = TextUtils.isEmpty(itemTypeName);
                if((dirtyFlags & 0x91L) != 0) {
                    if(itemTypeNameIsEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            else {
                    itemTypeName = null;
            }
            // The hospital name has no empty check, so null goes straight to the view.
            if ((dirtyFlags & 0x85L) != 0) {
                    if (item != null) {
                        itemHospitalName = item.getHospitalName();
                    }
            }
            if ((dirtyFlags & 0x83L) != 0) {
                    if (item != null) {
                        itemCreatedAt = item.getCreatedAt();
                    }
                    // A null or empty time means the time line shows only its label.
                    createdAtIsEmpty = TextUtils.isEmpty(itemCreatedAt);
                // 0x4000 marks the non-empty case, so the time is formatted only when it will be
                // shown.
                if((dirtyFlags & 0x83L) != 0) {
                    if(createdAtIsEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            else {
                    itemCreatedAt = null;
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (item != null) {
                        itemStateName = item.getStateName();
                    }
                    // This empty check lets a null state name be shown as an empty string.
                    itemStateNameIsEmpty = TextUtils.isEmpty(itemStateName);
                if((dirtyFlags & 0xa1L) != 0) {
                    if(itemStateNameIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            else {
                    itemStateName = null;
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (item != null) {
                        itemState = item.getState();
                    }
                    // Worked cases: "done" gives false and the theme colour; any other string, or
                    // null, gives true and step_gray.
                    itemStateNotDone = (itemState != null) ? (!(itemState.equals(
                        "done"))) : true;
                if((dirtyFlags & 0xc1L) != 0) {
                    if(itemStateNotDone) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    stateTextColor = itemStateNotDone ? getColorFromResource(stateText, R.color.step_gray) : getColorFromResource(stateText, R.color.themecolor);
            }
        }
        if ((dirtyFlags & 0xa1L) != 0) {

                // For a null or empty name the view gets "" instead of null; otherwise it gets the
                // name unchanged.
                stateTextColorStepGrayStateTextColorThemecolor = itemStateNameIsEmpty ? "" : itemStateName;
        }
        if ((dirtyFlags & 0x89L) != 0) {

                // Worked case: an empty city name gives just the label; a non-empty one is
                // appended after the label's colon and space.
                cityTextCityStringFormatItemCityName = ("城市: " +
                    (itemCityNameIsEmpty ? "" : itemCityName));
        }
        // Set only when the time was just re-read and found non-empty, so formatTime never gets
        // null or an empty string from this pass.
        if ((dirtyFlags & 0x4000L) != 0) {

                formattedCreatedAt = DateUtils2.formatTime(
                    itemCreatedAt );
        }
        if ((dirtyFlags & 0x91L) != 0) {

                // Same pattern as the city line, using the type label.
                typeTextTypeStringFormatItemTypeName = ("类型: " +
                    (itemTypeNameIsEmpty ? "" : itemTypeName));
        }
        if ((dirtyFlags & 0x83L) != 0) {

                // The formatted time follows the label's colon directly, with no space.
                stringCreatedAtFormatStringCreatedAt = ("提交时间:" +
                    (createdAtIsEmpty ? "" : formattedCreatedAt));
        }

        // Views are written only after all values exist, each under the mask that produced its
        // value, so unaffected views are left alone.
        if ((dirtyFlags & 0x83L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, stringCreatedAtFormatStringCreatedAt);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            TextViewBindingAdapter.setText(this.hospitalText, itemHospitalName);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            TextViewBindingAdapter.setText(this.cityText, cityTextCityStringFormatItemCityName);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.typeText, typeTextTypeStringFormatItemTypeName);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // State text (0xa1) and state colour (0xc1) have separate bits, so either can change
            // without rewriting the other.
            TextViewBindingAdapter.setText(this.stateText, stateTextColorStepGrayStateTextColorThemecolor);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.stateText.setTextColor(stateTextColor);
        }
    }

    public static GreenChannelItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GreenChannelItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and builds this class.
        return (GreenChannelItemBinding)android.databinding.DataBindingUtil.<GreenChannelItemBinding>inflate(inflater, R.layout.v4_item_green_channel, root, attachToRoot, bindingComponent);
    }
    public static GreenChannelItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GreenChannelItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag and wraps the view.
        return bind(inflater.inflate(R.layout.v4_item_green_channel, null, false), bindingComponent);
    }
    public static GreenChannelItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GreenChannelItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view with another or missing tag throws instead
        // of binding the wrong views.
        if (!"layout/v4_item_green_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GreenChannelItemBinding(bindingComponent, view);
    }

}
