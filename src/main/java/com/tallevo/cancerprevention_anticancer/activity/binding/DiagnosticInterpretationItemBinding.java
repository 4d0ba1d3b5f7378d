/*
 * Binds one diagnostic interpretation record to a list-row layout with a title, a submission-time
 * line and a state label whose colour depends on the state. setInterpretation stores the record,
 * observes it in slot 0 and marks it dirty. Property changes on the record arrive through
 * onFieldChange, which sets narrower bits in dirtyFlags. executeBindings later takes and clears
 * those bits under the object lock and rewrites only the views whose mask they hit. Every inflate
 * and bind path ends in the constructor, whose invalidateAll makes the first pass fill every view.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

public class DiagnosticInterpretationItemBinding extends android.databinding.ViewDataBinding    {

    /**
     * No included sub-layouts are bound into this row, so there is nothing to map for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null means no view is looked up by id; all four views come from the layout's binding tags.
     */
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView titleText;
    private final android.widget.TextView timeText;
    private final android.widget.TextView stateText;
    /**
     * The only bound variable. A null record leaves the title and state name null, shows the time
     * label alone and colours the state grey.
     */
    private com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean interpretation;
    /**
     * Pending-update bits: 0x1 whole record, 0x2 time, 0x4 title, 0x8 state colour, 0x10 state
     * name, 0x20 full refresh. Starting at -1 keeps everything pending until the constructor's
     * invalidateAll narrows it to 0x20.
     */
    private long dirtyFlags = -1;

    public DiagnosticInterpretationItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 is the number of observed slots; setInterpretation uses slot 0.
        super(bindingComponent, root, 1);
        // Collects the 4 tagged views into an array indexed by tag number, so the indices read
        // below must match the layout's tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (android.widget.TextView) bindings[1];
        this.timeText.setTag(null);
        this.stateText = (android.widget.TextView) bindings[3];
        this.stateText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 is part of every mask in executeBindings, so this bit
            // alone refreshes all views and any finer bits add nothing.
            dirtyFlags = 0x20L;
        }
        // Schedules executeBindings for later instead of running it here.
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
        // Only variable id 14 is handled; any other id returns false so the caller sees it was not
        // consumed. A value of the wrong type fails the cast with ClassCastException.
        switch (variableId) {
            case 14 :
                setInterpretation((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean) variable);
                return true;
        }
        return false;
    }

    public void setInterpretation(com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean interpretation) {
        // Moves observation slot 0 to this record, so its later property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, interpretation);
        this.interpretation = interpretation;
        synchronized(this) {
            // 0x1 is part of every view mask, so a new record refreshes all of them.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean getInterpretation() {
        return interpretation;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeInterpretation((com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id of the record into the dirty bit of the views that depend on it.
     * Returning true lets a rebind be requested; unknown ids return false and change nothing.
     */
    private boolean onChangeInterpretation(com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean Interpretation, int fieldId) {
        // field ids come from the generated BR class
        switch (fieldId) {
            // Id 0 means the whole record changed, so it sets 0x1 just as setInterpretation does.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Id 13 marks only the time line (0x2, within mask 0x23).
            case 13: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
            // Id 65 marks only the state colour (0x8, within mask 0x29).
            case 65: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
            // Id 66 marks only the state-name text (0x10, within mask 0x31).
            case 66: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
            // Id 68 marks only the title (0x4, within mask 0x25).
            case 68: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. Changes arriving during this pass then set
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DiagnosticInterpretationBean interpretation = this.interpretation;
        java.lang.String interpretationState = null;
        int stateTextColor = 0;
        java.lang.String titleText = null;
        java.lang.String formattedCreatedAt = null;
        boolean createdAtIsEmpty = false;
        java.lang.String createdAt = null;
        java.lang.String stateName = null;
        java.lang.String stringCreatedAtFormatStringCreatedAt = null;
        boolean interpretationStateEqualsAS = false;

        // 0x3f covers all six request bits; when none is set, no property is read.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Each mask is one property bit plus 0x1 (new record) and 0x20 (full refresh), for
            // example 0x25 = 0x4 | 0x1 | 0x20.
            if ((dirtyFlags & 0x25L) != 0) {
                    if (interpretation != null) {
                        titleText = interpretation.getTitle();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                    if (interpretation != null) {
                        createdAt = interpretation.getCreatedAt();
                    }
                    // A null record or a null time both count as empty here.
                    createdAtIsEmpty = TextUtils.isEmpty(createdAt);
                // 0x100 marks the non-empty case, so the date is formatted only when it will be
                // shown.
                if((dirtyFlags & 0x23L) != 0) {
                    if(createdAtIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            else {
                    createdAt = null;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    if (interpretation != null) {
                        stateName = interpretation.getStateName();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    if (interpretation != null) {
                        interpretationState = interpretation.getState();
                    }
                    // Worked cases: "done" gives false and the theme colour; any other string, or
                    // null, gives true and step_gray.
                    interpretationStateEqualsAS = (interpretationState != null) ? (!(interpretationState.equals(
                        "done"))) : true;
                if((dirtyFlags & 0x29L) != 0) {
                    if(interpretationStateEqualsAS) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    stateTextColor = interpretationStateEqualsAS ? getColorFromResource(stateText, R.color.step_gray) : getColorFromResource(stateText, R.color.themecolor);
            }
        }
        // 0x100 is set only when the time was just re-read and found non-empty, so formatTime
        // never gets null or an empty string from this pass.
        if ((dirtyFlags & 0x100L) != 0) {

                formattedCreatedAt = DateUtils2.formatTime(
                    createdAt );
        }
        if ((dirtyFlags & 0x23L) != 0) {

                // An empty time leaves just the label prefix. Otherwise the formatted time follows
                // the prefix's colon directly, with no space.
                stringCreatedAtFormatStringCreatedAt = ("提交时间:" +
                    (createdAtIsEmpty ? "" : formattedCreatedAt));
        }

        // Views are written only after all values are computed, each under the same mask used to
        // compute its value, so unaffected views are not touched.
        if ((dirtyFlags & 0x23L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, stringCreatedAtFormatStringCreatedAt);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The colour is applied under 0x29 and the state-name text under 0x31, so either can
            // change without rewriting the other.
            this.stateText.setTextColor(stateTextColor);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.stateText, stateName);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
    }

    /**
     * Uses the default binding component; DataBindingUtil inflates the layout into the given
     * parent and builds this class.
     */
    public static DiagnosticInterpretationItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DiagnosticInterpretationItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DiagnosticInterpretationItemBinding)android.databinding.DataBindingUtil.<DiagnosticInterpretationItemBinding>inflate(inflater, com.tallevo.cancerprevention_anticancer.activity.R.layout.v4_item_diagnostic_interpretation, root, attachToRoot, bindingComponent);
    }
    public static DiagnosticInterpretationItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DiagnosticInterpretationItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag and wraps the view.
        return bind(inflater.inflate(com.tallevo.cancerprevention_anticancer.activity.R.layout.v4_item_diagnostic_interpretation, null, false), bindingComponent);
    }
    public static DiagnosticInterpretationItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DiagnosticInterpretationItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one without a tag,
        // throws instead of being bound to the wrong views.
        if (!"layout/v4_item_diagnostic_interpretation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiagnosticInterpretationItemBinding(bindingComponent, view);
    }

}
