/*
 * Shows a window of an adapter's items centred on currentItem, shifted by scrollingOffset pixels
 * while moving. WheelScroller reports drag and fling distances to scrollingListener, which calls
 * doScroll. doScroll turns whole item heights of offset into a new currentItem through
 * setCurrentItem, which notifies the changing listeners, and keeps the remainder as the offset.
 * rebuildItems keeps itemsLayout holding views for the range getItemsRange computes, with
 * firstItem as the adapter index of its first child. onDraw then translates that layout so the
 * current item sits between two lines. Adapter changes arrive through dataObserver and drop the
 * built views.
 */
package com.tallevo.cancerprevention_anticancer.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tallevo.cancerprevention_anticancer.widget.wheel.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A picker wheel: the adapter's items stacked vertically, a few of them visible, the middle one
 * the current item between two lines. Dragging and flinging scroll it (WheelScroller); when it
 * stops it settles on the nearest item. Item views are reused through WheelRecycler. A cyclic
 * wheel goes round from the last item to the first.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelViewAdapter viewAdapter;
    /**
     * Stays within 0 to count - 1, because setCurrentItem wraps or rejects any other index.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * 0 until a child has been measured; getItemHeight falls back while it is 0.
     */
    private int itemHeight;
    private boolean isCyclic;

    private final WheelScroller scroller;
    private boolean isScrollingPerformed;
    /**
     * Pixels the items are shifted down from rest, so a positive value shows earlier items.
     * doScroll leaves in it only the part of the movement not yet turned into whole items.
     */
    private int scrollingOffset;

    /** The views of the items in sight, from firstItem on. */
    private LinearLayout itemsLayout;
    /**
     * May be negative or past the last item, since the layout also holds empty places around the
     * ends.
     */
    private int firstItem;
    private final WheelRecycler recycle = new WheelRecycler(this);

    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickListener> clickingListeners = new LinkedList<>();

    /**
     * A content change keeps the recycler's cache; invalidation clears it and the offset too.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    private final WheelScroller.ScrollingListener scrollingListener = new WheelScroller.ScrollingListener() {
        @Override
        public void onStart() {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(WheelView.this);
            }
        }

        @Override
        public void onScroll2(int distance) {
            // The offset is clamped to one view height either way, and the scroller stopped, so a
            // fast fling cannot run the offset past a screen.
            doScroll(distance);
            int height = getHeight();
            if (scrollingOffset > height) {
                scrollingOffset = height;
                scroller.stopScrolling();
            } else if (scrollingOffset < -height) {
                scrollingOffset = -height;
                scroller.stopScrolling();
            }
        }

        @Override
        public void onStop() {
            if (isScrollingPerformed) {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
                isScrollingPerformed = false;
            }
            // Whatever offset is left when scrolling stops is dropped, and the wheel redraws at
            // rest on currentItem.
            scrollingOffset = 0;
            invalidate();
        }

        @Override
        public void onJustify() {
            // Starts a settling scroll over the remaining offset. Offsets within
            // MIN_DELTA_FOR_SCROLLING are left as they are.
            if (Math.abs(scrollingOffset) > WheelScroller.MIN_DELTA_FOR_SCROLLING) {
                scroller.startScroll(scrollingOffset, 0);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new WheelScroller(context, scrollingListener);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2);
    }

    public void setVisibleItems(int count) {
        // Must be positive: getItemHeight divides by it while the item height is still unknown.
        visibleItems = count;
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer reach this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Clears all cached views, because they were made by the previous adapter.
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickListener listener) {
        clickingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes the item at {@code index} the current one; out of range it wraps on a cyclic wheel
     * and is ignored otherwise. {@code animated} scrolls there instead of jumping.
     */
    public void setCurrentItem(int index, boolean animated) {
        // When index is out of range on a cyclic wheel it wraps: with 10 items, -3 becomes 7 and
        // 23 becomes 3.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        // Nothing is notified when the item does not change.
        if (index == currentItem) {
            return;
        }
        if (animated) {
            int itemsToScroll = index - currentItem;
            if (isCyclic) {
                // Steps going round the other way. With 10 items, current 1 and target 9, the
                // direct way is 8 and round the end is 10 + 1 - 9 = 2. Since 2 is shorter,
                // itemsToScroll becomes -2.
                int scroll = count + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (scroll < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                }
            }
            // The animated path leaves currentItem alone here; it changes as the scroller's
            // distances pass through doScroll.
            scroller.startScroll(itemsToScroll * getItemHeight(), 0);
        } else {
            // A jump discards any partial drag before listeners see the new item.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    /** Drops the item views, all of them when {@code clearCaches}, so they are made again. */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycle.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            // Hands the current views back to recycle. The invalidate below makes onDraw call
            // rebuildItems, which builds them again.
            recycle.recycleItems(itemsLayout, firstItem, new WheelItemRange());
        }
        invalidate();
    }

    /**
     * The cached height comes first, then the first child's laid-out height, then the view height
     * divided by visibleItems (250 / 5 = 50). The fallback is never cached.
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            if (itemHeight != 0) {
                return itemHeight;
            }
        }
        return getHeight() / visibleItems;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items are built first so the first child's measured height can set itemHeight. Without
        // an exact height the wheel asks for itemHeight times visibleItems, e.g. 48 * 5 = 240,
        // limited by resolveSize to what the parent allows.
        rebuildItems();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified height lets the column grow as tall as all its children.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View first = itemsLayout.getChildAt(0);
        if (first != null) {
            itemHeight = first.getMeasuredHeight();
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (itemsLayout != null) {
            // itemsLayout is never added as a child; this view measures, lays out and draws it
            // itself.
            itemsLayout.layout(0, 0, r - l, itemsLayout.getMeasuredHeight());
        }
    }

    /**
     * Fills itemsLayout with the views of the items in sight (and one more each side): views out
     * of range go back to the recycler, missing ones are added before and after.
     */
    private void rebuildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        WheelItemRange range = getItemsRange();
        // firstItem is updated from what recycleItems returns once it has taken back the views
        // outside range.
        firstItem = recycle.recycleItems(itemsLayout, firstItem, range);
        // With no views left, building starts at the start of the range.
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.getFirst();
        }
        // Views are prepended downwards from firstItem - 1, and firstItem follows so it always
        // names child 0.
        for (int i = firstItem - 1; i >= range.getFirst(); i--) {
            addItemView(i, true);
            firstItem = i;
        }
        // Views are appended after the last existing child up to the end of the range.
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getLast(); i++) {
            addItemView(i, false);
        }
    }

    private WheelItemRange getItemsRange() {
        // Keeps one spare item on each side. For currentItem 10 and 5 visible: first = 10 - 2 - 1
        // = 7 and count 7, giving items 7 to 13.
        int first = currentItem - visibleItems / 2 - 1;
        int count = visibleItems + 2;
        if (scrollingOffset != 0 && getItemHeight() > 0) {
            int shift = scrollingOffset / getItemHeight();
            // Widens the range by the offset. With offset 120 and height 50: shift 2, first drops
            // by 3 to 4 and count becomes 10, giving items 4 to 13.
            first -= shift + (scrollingOffset > 0 ? 1 : 0);
            count += Math.abs(shift) + 1;
        }
        return new WheelItemRange(first, count);
    }

    private void addItemView(int index, boolean first) {
        View view = getItemView(index);
        if (view == null) {
            // an empty place keeps the views in step with the item indexes
            view = new View(getContext());
            view.setMinimumHeight(itemHeight);
        }
        // A view may have only one parent, and addView throws when it already has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (first) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
    }

    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                // Outside the range on a plain wheel, the adapter's empty view fills the place,
                // reusing a recycled one if any.
                return viewAdapter.getEmptyItem(recycle.getOtherItemView(), itemsLayout);
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        return viewAdapter.getItem(index, recycle.getItemView(), itemsLayout);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // Rebuilt, measured and laid out on every draw, because the offset may have moved the
            // range since the last measure.
            rebuildItems();
            int width = getWidth();
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
            int height = getItemHeight();
            int centerTop = (getHeight() - height) / 2;
            // The current item's view is drawn centred, moved by the scroll offset.
            int top = centerTop - (currentItem - firstItem) * height + scrollingOffset;
            // With view height 250 and item height 50, centerTop is 100. For currentItem 10 and
            // firstItem 7, top = 100 - 150 + offset = -50 + offset, so child 3 (at y 150) lands on
            // 100.
            canvas.save();
            canvas.translate(0, top);
            itemsLayout.draw(canvas);
            canvas.restore();
            // The two lines frame the slot of the current item.
            canvas.drawLine(0, centerTop, width, centerTop, linePaint);
            canvas.drawLine(0, centerTop + height, width, centerTop + height, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // A disabled wheel, or one without an adapter, still consumes the touch.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Stops a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !isScrollingPerformed) {
            // A tap rounds its distance from the centre to whole items. With height 50 in a 250
            // view, y 190 gives distance 65 and (65 + 25) / 50 = 1 item down. y 40 gives -85 and
            // -110 / 50 = -2.
            int distance = (int) event.getY() - getHeight() / 2;
            int height = getItemHeight();
            if (height > 0) {
                int items = (distance + (distance > 0 ? height / 2 : -height / 2)) / height;
                int item = currentItem + items;
                // On a cyclic wheel every index passes, so listeners may receive one outside 0 to
                // count - 1.
                if (isValidItemIndex(item)) {
                    for (OnWheelClickListener listener : clickingListeners) {
                        listener.onItemClicked(this, item);
                    }
                }
            }
        }
        // Every event, taps included, also goes to the scroller, whose result is returned.
        return scroller.handleTouch(event);
    }

    private boolean isValidItemIndex(int index) {
        return viewAdapter != null && viewAdapter.getItemsCount() > 0
                && (isCyclic || index >= 0 && index < viewAdapter.getItemsCount());
    }

    /** Moves the wheel by {@code delta} pixels, changing the current item per item height. */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        if (height == 0) {
            return;
        }
        // Whole items covered by the offset. Dragging down, a positive offset, moves back to
        // earlier items.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        // The adapter is set here, because scrolling starts only from onTouchEvent or
        // setCurrentItem, and both return early without one.
        int itemCount = viewAdapter.getItemsCount();
        // A remainder beyond half an item counts as one more. With height 50 and offset 130: count
        // 2 and remainder 30 > 25, so pos becomes current - 3, count 3, and the offset ends at 130
        // - 150 = -20.
        int fixPos = scrollingOffset % height;
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // A plain wheel stops at its ends and keeps the excess as offset. With current 1 and
            // offset 130: pos -1 is clamped to 0, count becomes 1, and the offset ends at 130 - 50
            // = 80.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        // Saved first, because setCurrentItem(pos, false) resets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        // Removes the pixels already turned into item changes.
        scrollingOffset = offset - count * height;
        if (scrollingOffset > getHeight()) {
            // An offset above the view height is folded to below twice it. With height 250, 600
            // becomes 350.
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }
}
