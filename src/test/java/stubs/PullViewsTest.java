/*
 * Checks the pull-to-refresh list and the sticky header layout that the list screens are built on.
 * drag sends a synthetic touch sequence down the view's dispatch path, and layOut fixes a 480 by
 * 800 frame so distances in pixels behave the same on every run. Each test records listener calls
 * in a list, then asserts on that list and on the views' state after each gesture.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sys.blackcat.stickheaderlayout.ScrollCallback;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The pull-to-refresh and sticky-header rules that the list screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PullViewsTest {

    /**
     * setup() takes the activity through its start-up, so views set as its content are attached to
     * a window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The first y becomes ACTION_DOWN, the last ACTION_UP and any in between ACTION_MOVE, all at x
     * 50 and 10 ms apart. With only three values there is a single move.
     */
    private static void drag(View view, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, 50, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void pullOrSetRefreshingCallsTheListenerAndCompleteEndsLoading() {
        PullToRefreshListView list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        layOut(list);
        final List<PullToRefreshBase.Mode> refreshes = new ArrayList<>();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshes.add(refreshView.getCurrentMode());
            }
        });

        // a short pull is let go without a refresh
        drag(list, 100, 110, 120, 120);
        assertTrue(refreshes.isEmpty());
        assertFalse(list.isRefreshing());

        // A pull of 320 pixels refreshes once, with the pull-from-start mode in effect.
        drag(list, 100, 400, 420, 420);
        assertEquals(1, refreshes.size());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refreshes.get(0));
        assertTrue(list.isRefreshing());

        // Loading is set first, so the next line shows that onRefreshComplete clears both the
        // refreshing and the loading flag.
        list.setIsLoadingData(true);
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        assertFalse(list.isLoadingData());

        // setRefreshing(true) shows the header and calls the listener once the view runs its posts
        list.setRefreshing(true);
        // The refreshing flag is set at once, but the listener runs only after the main looper is
        // idled, which brings the count to 2.
        assertTrue(list.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, refreshes.size());

        // a disabled view neither pulls nor refreshes
        list.onRefreshComplete();
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(list, 100, 400, 420, 420);
        list.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the drag nor setRefreshing adds a call once the mode is DISABLED.
        assertEquals(2, refreshes.size());
    }

    @Test
    public void headerCollapsesUpwardsAndComesBackOnlyWhileTheContentIsAtItsTop() {
        StickHeaderLayout layout = new StickHeaderLayout(activity);
        layout.addView(new View(activity), new ViewGroup.LayoutParams(480, 300));
        layout.addView(new View(activity), new ViewGroup.LayoutParams(480, 500));
        // A 300-pixel header keeping 100 pixels in view can scroll up by at most 300 − 100 = 200.
        layout.setRetentionHeight(100);
        activity.setContentView(layout);
        layOut(layout);
        final List<String> calls = new ArrayList<>();
        // An array, so the anonymous callback can read a value the test changes later; canScroll
        // reports whether the content is at its top.
        final boolean[] atTop = {false};
        layout.setScroll(new ScrollCallback() {
            public boolean canScroll() { return atTop[0]; }
            public void collapse() { calls.add("collapse"); }
            public void expand() { calls.add("expand"); }
            public void onScrolled(int scrolled, int max) { calls.add(scrolled + "/" + max); }
        });

        // An upward drag of 400 pixels stops at the 200 limit.
        drag(layout, 700, 600, 300, 300);
        assertEquals(200, layout.getScrollY());
        // Earlier moves logged their own scrolled/max pairs, so only the last two entries are
        // checked: the final 200/200, then collapse.
        assertEquals("200/200", calls.get(calls.size() - 2));
        assertEquals("collapse", calls.get(calls.size() - 1));

        calls.clear();
        // A downward drag while canScroll is false moves nothing and makes no callback.
        drag(layout, 300, 400, 500, 500);
        assertEquals(200, layout.getScrollY());
        assertTrue(calls.isEmpty());

        atTop[0] = true;
        drag(layout, 300, 350, 350);
        // With the content at its top, pulling down by 50 brings the scroll from 200 to 150. The
        // callback order is onScrolled first, then expand.
        assertEquals(150, layout.getScrollY());
        assertEquals("[150/200, expand]", calls.toString());
    }
}
