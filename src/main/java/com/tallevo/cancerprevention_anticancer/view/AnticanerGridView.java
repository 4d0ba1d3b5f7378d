/*
 * A GridView that caps its own height below what its parent offers, subtracting fixed pixel
 * amounts chosen by two flags whose setters trigger a new layout.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AnticanerGridView extends GridView {

    private boolean hasTopBar;
    private boolean hasBottomBar;

    public AnticanerGridView(Context context) {
        this(context, null);
    }

    public AnticanerGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnticanerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 1920 px offered with both flags false gives 1920 - 387 - 44 = 1489; with both
        // flags true it gives 1920 - 316 = 1604.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec = 0;
        if (hasTopBar) {
            heightSpec = heightSize - 316;
        } else {
            heightSpec = heightSize - 387;
        }

        if (!hasBottomBar) {
            heightSpec = heightSpec - 44;
        }
        // AT_MOST lets the grid be shorter than the computed cap but not taller, and the parent's
        // original mode is dropped.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHasTopBar(boolean hasTopBar) {
        this.hasTopBar = hasTopBar;
        requestLayout();
    }

    public void setHasBottomBar(boolean hasBottomBar) {
        this.hasBottomBar = hasBottomBar;
        requestLayout();
    }
}
