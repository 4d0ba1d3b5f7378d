/*
 * Binds the views of the activity_mall_head_pic_list layout to typed fields, so callers can reach
 * the header slider, the price, count and comment labels, the goods-type and sort rows, the
 * pull-to-refresh list and the title bar without looking up views. The constructor runs
 * mapBindings once over the inflated tree, casts each slot into a final field and tags the root.
 * Every static inflate and bind overload ends in that constructor. No variables are bound, so
 * dirtyFlags only records whether a rebind is pending, and executeBindings does nothing but clear
 * it.
 */
package com.tallevo.cancerprevention_anticancer.activity.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

public class MallHeadPicListBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings gets null here and walks only the views of
     * this one layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns. The constructor reads each
     * slot by the same number, so a change here must be made there too.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are absent because the root and the content layout are found by binding
        // tags rather than by id; the ids fill slots 2 through 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shl_head, 2);
        sViewsWithIds.put(R.id.slider, 3);
        sViewsWithIds.put(R.id.ll_share_buy_other, 4);
        sViewsWithIds.put(R.id.tv_count, 5);
        sViewsWithIds.put(R.id.ll_price, 6);
        sViewsWithIds.put(R.id.tv_price, 7);
        sViewsWithIds.put(R.id.image_price, 8);
        sViewsWithIds.put(R.id.tv_comment, 9);
        sViewsWithIds.put(R.id.rl_goods_list_goods_type, 10);
        sViewsWithIds.put(R.id.tv_mall_goods_type, 11);
        sViewsWithIds.put(R.id.rl_goods_list_sort, 12);
        sViewsWithIds.put(R.id.tv_mall_sort, 13);
        sViewsWithIds.put(R.id.lv_list, 14);
        sViewsWithIds.put(R.id.rl_action_title, 15);
        sViewsWithIds.put(R.id.ibt_back_v3_title_bar, 16);
        sViewsWithIds.put(R.id.txt_title_v3_title_bar, 17);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x1, so
     * hasPendingBindings reports true until executeBindings first runs.
     */
    private long dirtyFlags = -1L;
    // views
    public final ImageButton backButton;
    public final StickHeaderLayout stickHeaderLayout;
    public final SliderLayout bannerSlider;
    public final ImageView priceImage;
    public final LinearLayout priceLayout;
    public final TextView commentView;
    public final TextView countView;
    public final RelativeLayout goodsTypeLayout;
    public final TextView goodsTypeView;
    public final RelativeLayout sortLayout;
    public final TextView sortView;
    public final LinearLayout contentLayout;
    public final PullToRefreshListView goodsListView;
    public final TextView priceView;
    private final RelativeLayout rootLayout;
    public final RelativeLayout actionTitleLayout;
    public final TextView titleView;
    public final LinearLayout shareBuyOtherLayout;

    public MallHeadPicListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 is the slot count: 0 for the root, 1 for the tagged content layout, and 2 to 17 for
        // the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[16];
        this.priceImage = (ImageView) bindings[8];
        this.priceLayout = (LinearLayout) bindings[6];
        this.contentLayout = (LinearLayout) bindings[1];
        // Views found through a binding tag have that tag cleared once they are mapped. Only slots
        // 0 and 1 get this; views found by id keep their tags.
        this.contentLayout.setTag(null);
        this.shareBuyOtherLayout = (LinearLayout) bindings[4];
        this.goodsListView = (PullToRefreshListView) bindings[14];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionTitleLayout = (RelativeLayout) bindings[15];
        this.goodsTypeLayout = (RelativeLayout) bindings[10];
        this.sortLayout = (RelativeLayout) bindings[12];
        this.stickHeaderLayout = (StickHeaderLayout) bindings[2];
        this.bannerSlider = (SliderLayout) bindings[3];
        this.commentView = (TextView) bindings[9];
        this.countView = (TextView) bindings[5];
        this.goodsTypeView = (TextView) bindings[11];
        this.sortView = (TextView) bindings[13];
        this.priceView = (TextView) bindings[7];
        this.titleView = (TextView) bindings[17];
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind. Because executeBindings only resets the
        // flags, the visible effect is that hasPendingBindings is true until that rebind runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x1 is the only flag bit this
                // binding uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is refused, and false tells the caller
        // that nothing was set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observables to super and nothing is registered, so no field
        // change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock consumes the pending state; with no
        // variables, nothing else is applied to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static MallHeadPicListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent; the four-argument overload does the
        // inflating.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MallHeadPicListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root if asked, and returns the
        // binding it creates, cast to this type.
        return (MallHeadPicListBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_mall_head_pic_list, root, attachToRoot, bindingComponent);
    }
    public static MallHeadPicListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MallHeadPicListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then validates and wraps the result through bind.
        return bind(inflater.inflate(R.layout.activity_mall_head_pic_list, null, false), bindingComponent);
    }
    public static MallHeadPicListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MallHeadPicListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other view, including one with no tag,
        // gets a RuntimeException that names the tag it found.
        if (!("layout/activity_mall_head_pic_list_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MallHeadPicListBinding(bindingComponent, view);
    }

}
