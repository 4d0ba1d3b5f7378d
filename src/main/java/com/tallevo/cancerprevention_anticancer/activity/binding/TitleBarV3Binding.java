/*
 * Gives typed access to the v3_tittle_bar title bar and its private root. Its 34 views are found
 * by id and include the ibtBack and ibtCancer image buttons, the title text, several right-side
 * buttons, a V3 selector pair with two unread badges, a V4 selector pair, a search row, a cost
 * text and a progress bar. No variables or observed fields exist, so this class never sets any
 * view state; callers show, hide and fill the views through the public fields. Construction maps
 * all slots in one mapBindings() walk, and every static inflate/bind overload ends in bind(View,
 * DataBindingComponent), which checks the root's layout tag.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class TitleBarV3Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the listing order, 1 to 34, and the constructor reads each view from its
     * slot; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.ibt_back_v3_title_bar, 2);
        sViewsWithIds.put(R.id.ibt_cancer_v3_title_bar, 3);
        sViewsWithIds.put(R.id.txt_title_v3_title_bar, 4);
        sViewsWithIds.put(R.id.btn_center_v3_title_bar, 5);
        sViewsWithIds.put(R.id.btn_use_v3_title_bar, 6);
        sViewsWithIds.put(R.id.image_message, 7);
        sViewsWithIds.put(R.id.image_red_message, 8);
        sViewsWithIds.put(R.id.image_use_v3_title_bar, 9);
        sViewsWithIds.put(R.id.btn_use_v3_right, 10);
        sViewsWithIds.put(R.id.btn_use_v3_right_second, 11);
        sViewsWithIds.put(R.id.btn_use_v4_right_second_v40, 12);
        sViewsWithIds.put(R.id.btn_use_v4_right_second_v4, 13);
        sViewsWithIds.put(R.id.btn_use_v4_right_three_v40, 14);
        sViewsWithIds.put(R.id.btn_use_v4_right_v40, 15);
        sViewsWithIds.put(R.id.btn_use_v4_right_v4, 16);
        // The V4 selector group takes slots 17 to 19, and the V3 search row starts at slot 21.
        sViewsWithIds.put(R.id.layout_v4_titleBar_choose, 17);
        sViewsWithIds.put(R.id.btn_v4_titleBar_selectLeft, 18);
        sViewsWithIds.put(R.id.btn_v4_titleBar_selectRight, 19);
        sViewsWithIds.put(R.id.vew_line_v3_title_bar, 20);
        sViewsWithIds.put(R.id.layout_v3_titleBar_search, 21);
        sViewsWithIds.put(R.id.v4_image_search_back, 22);
        sViewsWithIds.put(R.id.image_search, 23);
        sViewsWithIds.put(R.id.edt_v3_titleBar_search, 24);
        sViewsWithIds.put(R.id.ic_v3_titleBar_clearEdt, 25);
        sViewsWithIds.put(R.id.image_telephone, 26);
        sViewsWithIds.put(R.id.btn_v3_titleBar_cancel, 27);
        // The V3 selector group interleaves its badges: 29 left button, 30 left badge, 31 right
        // button, 32 right badge.
        sViewsWithIds.put(R.id.layout_v3_titleBar_choose, 28);
        sViewsWithIds.put(R.id.btn_v3_titleBar_selectLeft, 29);
        sViewsWithIds.put(R.id.ic_left_unRead, 30);
        sViewsWithIds.put(R.id.btn_v3_titleBar_selectRight, 31);
        sViewsWithIds.put(R.id.ic_right_unRead, 32);
        sViewsWithIds.put(R.id.txt_contribution_cost_value, 33);
        sViewsWithIds.put(R.id.pb_progress, 34);
    }
    // views
    public final Button btnCenter;
    public final ImageButton btnUseRight;
    public final ImageButton btnUseRightSecond;
    public final Button btnUse;
    public final Button btnUseV4RightSecondV4;
    public final Button btnUseV4RightSecondV40;
    public final ImageButton btnUseV4RightThreeV40;
    public final ImageView ivUseV4Right;
    public final ImageButton btnUseV4RightV40;
    public final TextView tvCancel;
    public final TextView tvSelectLeftV3;
    public final TextView tvSelectRightV3;
    public final TextView tvSelectLeftV4;
    public final TextView tvSelectRightV4;
    public final EditText etSearch;
    public final ImageButton ibtBack;
    public final ImageButton ibtCancer;
    public final ImageView ivLeftUnread;
    public final ImageView ivRightUnread;
    public final ImageView ivClearSearch;
    public final ImageView ivMessage;
    public final ImageView ivRedMessage;
    public final ImageView ivSearch;
    public final ImageView ivTelephone;
    public final ImageView ivUseV3;
    public final LinearLayout layoutChooseV3;
    public final RelativeLayout layoutSearchV3;
    public final LinearLayout layoutChooseV4;
    public final ProgressBar pbProgress;
    public final RelativeLayout rlTitle;
    public final TextView tvContributionCostValue;
    public final TextView tvTitle;
    /**
     * The root stays private; callers reach it through getRoot().
     */
    private final RelativeLayout rootLayout;
    public final ImageView ivSearchBackV4;
    public final View viewLineV3;
    // variables
    private long dirtyFlags = -1L;

    public TitleBarV3Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, matching the empty onFieldChange().
        super(bindingComponent, root, 0);
        // 35 slots: the root plus the 34 views found by id. Each cast below throws
        // ClassCastException at construction if the layout changes that view's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.btnCenter = (Button) bindings[5];
        this.btnUseRight = (ImageButton) bindings[10];
        this.btnUseRightSecond = (ImageButton) bindings[11];
        this.btnUse = (Button) bindings[6];
        this.btnUseV4RightSecondV4 = (Button) bindings[13];
        this.btnUseV4RightSecondV40 = (Button) bindings[12];
        this.btnUseV4RightThreeV40 = (ImageButton) bindings[14];
        // Slot 16 (btn_use_v4_right_v4) is held as an ImageView named ivUseV4Right, while slot 15
        // is the ImageButton btnUseV4RightV40.
        this.ivUseV4Right = (ImageView) bindings[16];
        this.btnUseV4RightV40 = (ImageButton) bindings[15];
        // Slot 27 (btn_v3_titleBar_cancel) is the TextView tvCancel.
        this.tvCancel = (TextView) bindings[27];
        this.tvSelectLeftV3 = (TextView) bindings[29];
        this.tvSelectRightV3 = (TextView) bindings[31];
        // The V4 selectors come from slots 18 and 19; the V3 ones come from 29 and 31.
        this.tvSelectLeftV4 = (TextView) bindings[18];
        this.tvSelectRightV4 = (TextView) bindings[19];
        this.etSearch = (EditText) bindings[24];
        this.ibtBack = (ImageButton) bindings[2];
        this.ibtCancer = (ImageButton) bindings[3];
        this.ivLeftUnread = (ImageView) bindings[30];
        this.ivRightUnread = (ImageView) bindings[32];
        this.ivClearSearch = (ImageView) bindings[25];
        this.ivMessage = (ImageView) bindings[7];
        this.ivRedMessage = (ImageView) bindings[8];
        this.ivSearch = (ImageView) bindings[23];
        this.ivTelephone = (ImageView) bindings[26];
        this.ivUseV3 = (ImageView) bindings[9];
        this.layoutChooseV3 = (LinearLayout) bindings[28];
        this.layoutSearchV3 = (RelativeLayout) bindings[21];
        this.layoutChooseV4 = (LinearLayout) bindings[17];
        this.pbProgress = (ProgressBar) bindings[34];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.tvContributionCostValue = (TextView) bindings[33];
        this.tvTitle = (TextView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root had a layout marker tag to clear; setRootTag(root) then stores this
        // binding on it.
        this.rootLayout.setTag(null);
        this.ivSearchBackV4 = (ImageView) bindings[22];
        this.viewLineV3 = (View) bindings[20];
        setRootTag(root);
        invalidateAll();
    }

    // mark all bindings dirty
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lone bit, 0x1, is never tested in executeBindings(); it only keeps hasPendingBindings() true until executeBindings()
                // runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings() pass zeroes the flags.
            return dirtyFlags != 0;
        }
    }

    // set a layout variable by its id
    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id returns false.
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    // an observed field changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing outside invalidateAll() marks this binding dirty.
        return false;
    }

    // push the dirty values into the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only swaps the flags to zero under the lock; no view is written.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static TitleBarV3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarV3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it builds for v3_tittle_bar,
        // cast here to this class.
        return (TitleBarV3Binding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.v3_tittle_bar, root, attachToRoot, bindingComponent);
    }
    public static TitleBarV3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarV3Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent container, then checked and wrapped by bind().
        return bind(inflater.inflate(R.layout.v3_tittle_bar, null, false), bindingComponent);
    }
    public static TitleBarV3Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarV3Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or with no tag, throws RuntimeException before any slot is
        // read.
        if (!"layout/v3_tittle_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarV3Binding(bindingComponent, view);
    }
}
