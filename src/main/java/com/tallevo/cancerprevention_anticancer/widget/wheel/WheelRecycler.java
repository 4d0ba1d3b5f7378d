package com.tallevo.cancerprevention_anticancer.widget.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 *该类负责滚轮的视图回收。
 */
public class WheelRecycler {
	
    // Cached items
    private List<View> itemViews;

    // Cached items
    private List<View> otherViews;

    // Wheel view
    private WheelView wheel;

    /**
     * 构造函数
     * @param wheel the wheel instance
     */
    public WheelRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * 回收项目。
     * @param layout the layout containing items
     * @param firstItem the number of first item in layout
     * @param range the range of current items to be displayed
     * @return 布局中更新的第一个项目的数目
     */
    public int recycleItems(LinearLayout layout, int firstItem, WheelItemRange range) {
        // index is the adapter position of the child now at slot i. i moves on only when a child
        // is kept, because removeViewAt shifts the next child into slot i.
        int index = firstItem;
        for (int i = 0; i < layout.getChildCount();) {
            if (!range.contains(index)) {
                recycleView(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                // Only removals from the front move the first position. Example: firstItem 2 with
                // range 4..8 removes 2 and 3 and returns 4.
                if (i == 0) { // first item
                    firstItem++;
                }
            } else {
                i++; // go to next item
            }
            index++;
        }
        return firstItem;
    }

    /**
     * 从回收的视图中获取项目视图或空。
     * @return 项目视图或空。
     */
    public View getItemView() {
        return pollView(itemViews);
    }

    /**
     * 从其他回收的视图中获取项目视图或空。
     * @return 其他项目的视图或空。
     */
    public View getOtherItemView() {
        return pollView(otherViews);
    }

    /**
     * 清空所有缓存的视图
     */
    public void clearAll() {
        if (itemViews != null) {
            itemViews.clear();
        }
        if (otherViews != null) {
            otherViews.clear();
        }
    }

    /**
     * 将视图添加到给定的列表中
     * @param view the view to add
     * @param cache the list to add
     * @return the same list with added view
     */
    private List<View> addToList(View view, List<View> cache) {
        // Caches are created on first use and stay null until then, hence the null checks in
        // clearAll and pollView.
        if (cache == null) {
            cache = new LinkedList<View>();
        }
        cache.add(view);
        return cache;
    }

    /**
     * 将视图添加到合适的缓存中 true->项目空缓存; false->其他项缓存;
     * @param view the view to add
     * @param index the index of view
     */
    private void recycleView(View view, int index) {
        // Needs the wheel's view adapter to be set.
        int count = wheel.getViewAdapter().getItemsCount();

        // On a non-cyclic wheel, positions outside 0..count-1 go to otherViews. All other views go
        // to itemViews.
        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            // empty view
            otherViews = addToList(view, otherViews);
        } else {
            while (index < 0) {
                index = count + index;
            }
            index %= count;
            // item view
            itemViews = addToList(view, itemViews);
        }
    }

    /**
     * 返回列表中的第一个视图结构并将其删除
     * @param list the list
     * @return the first view in list 列表中的第一个视图
     */
    private View pollView(List<View> list) {
        View view = null;
        // Oldest recycled view first. Returns null when nothing is cached, so the caller must
        // create a new view.
        if (list != null && list.size() > 0) {
            view = list.get(0);
            list.remove(0);
        }
        return view;
    }
}
