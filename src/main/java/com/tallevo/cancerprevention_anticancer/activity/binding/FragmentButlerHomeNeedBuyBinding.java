/*
 * Holds direct references to the views of the fragment_butler_home_need_buy layout and binds no
 * data. It accepts no variables and watches no objects, and its executeBindings only clears the
 * dirty bits. Its value lies in the one-time lookup done in the constructor, after which callers
 * use the public fields instead of searching the view tree. The static inflate and bind methods
 * create it, and bind checks the root's layout tag first.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.DiscoverScrollView;

public class FragmentButlerHomeNeedBuyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps thirteen view ids to slots 1 to 13. Slot 0, the root, is not in this map.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.v_statue_top, 1);
        sViewIds.put(R.id.img_back, 2);
        sViewIds.put(R.id.tv_bug_record, 3);
        sViewIds.put(R.id.img_butler_phone, 4);
        sViewIds.put(R.id.img_doctor_detail_share, 5);
        sViewIds.put(R.id.rl_message, 6);
        sViewIds.put(R.id.img_anticancer_butler_right, 7);
        sViewIds.put(R.id.image_red_message, 8);
        sViewIds.put(R.id.tv_join_vip_title, 9);
        sViewIds.put(R.id.dis_scroll, 10);
        sViewIds.put(R.id.img_buy_height_big, 11);
        sViewIds.put(R.id.webView, 12);
        sViewIds.put(R.id.img_buy_height_small, 13);
    }
    public final DiscoverScrollView discoverScroll;
    public final ImageView redMessageImage;
    public final ImageView butlerRightImage;
    public final ImageView backImage;
    public final ImageView butlerPhoneImage;
    public final ImageView buyHeightBigImage;
    public final ImageView buyHeightSmallImage;
    public final ImageView shareImage;
    /**
     * Not exposed as a field; callers reach the root through the base class's getRoot.
     */
    private final LinearLayout rootLayout;
    public final RelativeLayout messageLayout;
    public final TextView bugRecordText;
    public final TextView joinVipTitleText;
    public final View statusBarView;
    public final WebView webView;

    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public FragmentButlerHomeNeedBuyBinding(DataBindingComponent bindingComponent, View root) {
        // No observable objects, since this binding has no variables.
        super(bindingComponent, root, 0);
        // Fills a 14-slot array with the root plus every id in sViewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewIds);
        this.discoverScroll = ((DiscoverScrollView) bindings[10]);
        this.redMessageImage = ((ImageView) bindings[8]);
        this.butlerRightImage = ((ImageView) bindings[7]);
        this.backImage = ((ImageView) bindings[2]);
        this.butlerPhoneImage = ((ImageView) bindings[4]);
        this.buyHeightBigImage = ((ImageView) bindings[11]);
        this.buyHeightSmallImage = ((ImageView) bindings[13]);
        this.shareImage = ((ImageView) bindings[5]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.messageLayout = ((RelativeLayout) bindings[6]);
        this.bugRecordText = ((TextView) bindings[3]);
        this.joinVipTitleText = ((TextView) bindings[9]);
        this.statusBarView = ((View) bindings[1]);
        this.webView = ((WebView) bindings[12]);
        // Associates the root view with this binding, so the binding can be looked up from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses. It keeps hasPendingBindings true until
                // the first executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between construction or invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted; every id returns false, which tells the caller nothing was set.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No registrations exist, so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is not used afterwards; clearing the bits is what ends the pending
            // state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentButlerHomeNeedBuyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentButlerHomeNeedBuyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent with the given component.
        return (FragmentButlerHomeNeedBuyBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_butler_home_need_buy, root, attachToRoot, bindingComponent);
    }
    public static FragmentButlerHomeNeedBuyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentButlerHomeNeedBuyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not resolved against a
        // container, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_butler_home_need_buy, null, false), bindingComponent);
    }
    public static FragmentButlerHomeNeedBuyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentButlerHomeNeedBuyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the found tag when the view was not inflated from this
        // layout.
        if (!"layout/fragment_butler_home_need_buy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentButlerHomeNeedBuyBinding(bindingComponent, view);
    }
}
