/*
 * Checks WordWrapView's flow layout: children are placed left to right with their margins, and a
 * child that would pass the width starts a new row. Three 40 by 20 tags with a 5-pixel right
 * margin are measured in a 100-pixel width. The test reads the resulting positions, then hides one
 * tag and lays out again.
 */
package com.tallevo.cancerprevention_anticancer.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tags flow left to right and wrap onto a new line when the next one would not fit. */
@RunWith(RobolectricTestRunner.class)
public class WordWrapViewTest {

    @Test
    public void tagsWrapWithTheirMargins() {
        WordWrapView view = new WordWrapView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(40, 20);
            params.rightMargin = 5;
            View tag = new View(view.getContext());
            tag.setLayoutParams(params);
            view.addView(tag);
        }
        // An exact width of 100 with an unspecified height, so the view sets its own height from
        // its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 100, view.getMeasuredHeight());

        // The first tag takes 0 to 45 with its margin, and the second 45 to 90. The third would
        // end at 130, past 100, so it wraps: two rows of 20 give a height of 40.
        assertEquals(40, view.getMeasuredHeight());
        assertEquals(0, view.getChildAt(0).getLeft());
        assertEquals(45, view.getChildAt(1).getLeft());
        assertEquals(0, view.getChildAt(1).getTop());
        assertEquals(0, view.getChildAt(2).getLeft());
        assertEquals(20, view.getChildAt(2).getTop());

        view.getChildAt(1).setVisibility(View.GONE);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 100, view.getMeasuredHeight());
        assertEquals(20, view.getMeasuredHeight());
        // A GONE child takes no space, so the third tag moves up into the second slot at 45 and a
        // single row of 20 remains.
        assertEquals(45, view.getChildAt(2).getLeft());
    }
}
