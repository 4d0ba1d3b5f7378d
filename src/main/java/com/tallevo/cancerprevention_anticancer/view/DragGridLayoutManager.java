/*
 * Measures a RecyclerView grid so that it can wrap its content when a dimension is not EXACTLY.
 * onMeasure walks the items in order and uses measureChild to write each one's size into the
 * shared childSize array, then sums one child per row for vertical grids or one per column for
 * horizontal ones. measureChild borrows each view from the recycler, measures it against padding,
 * margins and decoration insets, and hands it back. forceInsetsDirty sets a private
 * RecyclerView.LayoutParams flag by reflection around that measurement, caches the Field, and
 * switches reflection off for every instance after its first failure. When both specs are EXACTLY,
 * the grid's own measurement is used unchanged.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

public class DragGridLayoutManager extends GridLayoutManager {

    /**
     * Fallback extent in px along the scrolling axis before any child has been measured: a height
     * for vertical grids and a width for horizontal ones.
     */
    private static final int DEFAULT_SIZE = 100;

    /**
     * Static, so a single reflection failure disables forceInsetsDirty for every instance in the
     * process.
     */
    private static boolean sReflectionEnabled = true;
    /**
     * Cached lookup of mInsetsDirty, shared across instances and filled on first use.
     */
    private static Field insetsDirtyField = null;

    /**
     * Output buffer of measureChild: [0] is the width and [1] the height, margins included. It
     * keeps the last measured values between items and between passes, so an item that is skipped
     * or whose view lookup fails reuses the previous item's size in the totals.
     */
    private final int[] childSize = new int[2];
    private final RecyclerView recyclerView = null;

    private int defaultSize = DEFAULT_SIZE;

    private static final int MODE_NONE = 0;
    private static final int MODE_ONE = 1;

    private int layoutMode = MODE_NONE;

    private final Rect decorRect = new Rect();

    public DragGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public DragGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public DragGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        final boolean measureWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean measureHeight = heightMode != View.MeasureSpec.UNSPECIFIED;

        final boolean width = widthMode == View.MeasureSpec.EXACTLY;
        final boolean height = heightMode == View.MeasureSpec.EXACTLY;

        int unspecifiedSpec = unspecifiedSpec();
        if (width && height) {
            // Both dimensions are exact: use the default measurement
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            final boolean vertical = getOrientation() == VERTICAL;
            // Seeds childSize only while both entries are 0, that is before anything has been
            // measured. A vertical grid whose first position cannot be measured still counts 100
            // px per row this way.
            initDefaultSizes(widthSize, heightSize, vertical);

            int totalWidth = 0;
            int totalHeight = 0;

            recycler.clear();

            int stateItemCount = state.getItemCount();
            int itemCount = getItemCount();

            for (int i = 0; i < itemCount; i++) {
                if (vertical) {
                    // Positions at or past the state's item count are not measured, and childSize
                    // keeps the previous item's size for the row sum below.
                    if (i < stateItemCount) {
                        // The child's height spec is UNSPECIFIED, so its natural height is what
                        // gets summed.
                        measureChild(recycler, i, widthSize, unspecifiedSpec, childSize);
                    } else {
                        skipItem(i);
                    }

                    // First item of each row adds the row height
                    if (i % getSpanCount() == 0) {
                        // Reached only when i is a multiple of getSpanCount(). One child stands for its whole
                        // row: with getSpanCount() = 3, 7 items and 100 px children, i = 0, 3 and 6 give 300
                        // px.
                        totalHeight += childSize[1];
                    }
                    if (i == 0) {
                        // Width of the first item
                        totalWidth = childSize[0];
                    }
                    // Stops once the rows reach the available height. A 500 px limit is met after
                    // five 100 px rows, and later items are never measured.
                    if (measureHeight && totalHeight >= heightSize) {
                        // Completely filling the vertical space
                        break;
                    }
                } else {
                    // Horizontal
                    if (i < stateItemCount) {
                        measureChild(recycler, i, unspecifiedSpec, heightSize, childSize);
                    } else {
                        skipItem(i);
                    }

                    // First item of each column adds the column width
                    if (i % getSpanCount() == 0) {
                        totalWidth += childSize[0];
                    }
                    if (i == 0) {
                        // Height of the first item
                        totalHeight = childSize[1];
                    }
                    // Same early stop as the vertical case, applied to the summed column widths.
                    if (measureWidth && totalWidth >= widthSize) {
                        break;
                    }
                }

            }

            // An exact dimension keeps the spec size; otherwise padding is added to the summed
            // content. For example, 300 px of rows with 16 px top and bottom padding gives h =
            // 332.
            int w = (width ? widthSize : getPaddingLeft() + getPaddingRight() + totalWidth);
            int h = (height ? heightSize : getPaddingTop() + getPaddingBottom() + totalHeight);

            // Make them not exceed the boundary of parent
            if (!width && measureWidth) {
                // Reached only for AT_MOST: the wrapped size is clamped to the limit. With
                // UNSPECIFIED, the summed size stands as it is.
                w = Math.min(w, widthSize);
            }
            if (!height && measureHeight) {
                h = Math.min(h, heightSize);
            }
            setMeasuredDimension(w, h);

            if (recyclerView != null && layoutMode == MODE_ONE) {
                boolean fits = (vertical && (!measureHeight || h < heightSize)) || (!vertical && (!measureWidth || w < widthSize));
                ViewCompat.setOverScrollMode(recyclerView, (fits ? ViewCompat.OVER_SCROLL_NEVER : ViewCompat.OVER_SCROLL_ALWAYS));
            }
        }

    }

    /**
     * A spec of size 0 in UNSPECIFIED mode, which lets a child take its natural extent along the
     * scrolling axis.
     */
    public static int unspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void initDefaultSizes(int widthSize, int heightSize, boolean vertical) {
        if (childSize[0] == 0 && childSize[1] == 0) {
            if (vertical) {
                childSize[0] = widthSize;
                childSize[1] = defaultSize;
            } else {
                childSize[0] = defaultSize;
                childSize[1] = heightSize;
            }
        }
    }

    /**
     * Measures the view for one position and writes its decorated size plus margins into
     * childSize. If the recycler throws IndexOutOfBoundsException for the position, childSize is
     * left untouched. The view is recycled before returning, so none is kept.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int parentWidthSpec, int parentHeightSpec, int[] childSize) {
        View child;

        try {
            child = recycler.getViewForPosition(position);
        } catch (java.lang.IndexOutOfBoundsException ignored) {
            // Position is not available
            return;
        }

        //noinspection ConstantConditions
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();

        int hMargin = p.leftMargin + p.rightMargin;
        int vMargin = p.topMargin + p.bottomMargin;

        // Called both before the decoration lookup and after measuring, so the params always leave
        // with field mInsetsDirty set to true.
        forceInsetsDirty(p);
        // Computes the item decorations' insets for this child; the per-side getters below read
        // them back, so decoration space is kept out of what the child may take.
        calculateItemDecorationsForChild(child, decorRect);
        int hDecor = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        int vDecor = getTopDecorationHeight(child) + getBottomDecorationHeight(child);
        // The last argument tells getChildMeasureSpec whether that axis scrolls, which lets
        // wrap-content children size themselves freely along the scroll direction.
        child.measure(
                getChildMeasureSpec(parentWidthSpec, hPadding + hMargin + hDecor, p.width, canScrollHorizontally()),
                getChildMeasureSpec(parentHeightSpec, vPadding + vMargin + vDecor, p.height, canScrollVertically()));

        // Example: a child with a decorated width of 90 px and 5 px left and right margins stores
        // 100 in childSize[0].
        childSize[0] = getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
        childSize[1] = getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;

        forceInsetsDirty(p);
        //noinspection ConstantConditions
        recycler.recycleView(child);
    }

    // Sets the private field mInsetsDirty of the layout params through reflection; disabled after the first failure
    @SuppressWarnings({"JavaReflectionMemberAccess", "ReflectionForUnavailableAPI"})
    private static void forceInsetsDirty(RecyclerView.LayoutParams p) {
        if (sReflectionEnabled) {
            try {
                if (insetsDirtyField == null) {
                    // Looked up only once; setAccessible lets the private field be written.
                    insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }
                insetsDirtyField.set(p, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // A failed lookup or write turns reflection off for the rest of the process
                // instead of retrying on every child.
                disableReflection();
            }
        }
    }

    private static void disableReflection() {
        sReflectionEnabled = false;
    }

    private void skipItem(int position) {

    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
    }
}
