/*
 * Drives the home tab and the search screens under Robolectric against a BackendServer that setUp
 * starts from the app.json resource and tearDown stops. Each test launches an activity and waits
 * with AppRun.waitFor until the server's answers fill its adapters. It then checks counts and
 * texts and takes screenshots. The search tests follow the typed word into the result screen, or
 * reopen the search screen to read its stored history.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.HospitalsBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchDoctorsBean;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.host.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab filled from the server, and a search from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Started fresh in setUp for every test and stopped in tearDown, so no test sees another
     * test's server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server("/start/app.json");
        // the user store is static and outlives other tests: start logged out
        new UserDataManager(RuntimeEnvironment.getApplication()).clearUsers();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeTabShowsTheServersBannersHeadlinesAndServices() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The home tab runs as an embedded activity, reached through the menu's
        // LocalActivityManager rather than started on its own.
        final KawsAnticancerButlerActivity home =
                (KawsAnticancerButlerActivity) menu.getLocalActivityManager().getCurrentActivity();
        // Headlines and banners arrive asynchronously. The slider's first child is its ViewPager,
        // whose adapter has no pages until the banner answer is in.
        AppRun.waitFor(() -> home.findViewById(R.id.avf_flipper) != null
                && ((AdapterViewFlipper) home.findViewById(R.id.avf_flipper)).getAdapter() != null
                && ((ViewPager) ((SliderLayout) home.findViewById(R.id.slider)).getChildAt(0)).getAdapter().getCount() > 0);

        AdapterViewFlipper flipper = (AdapterViewFlipper) home.findViewById(R.id.avf_flipper);
        assertEquals(2, flipper.getAdapter().getCount());
        // Builds the first headline's row view to read the text the adapter puts in it.
        TextView headline = (TextView) flipper.getAdapter().getView(0, null, flipper).findViewById(R.id.tv_message);
        assertEquals("新的靶向药进入医保", headline.getText().toString());
        SliderLayout banner = (SliderLayout) home.findViewById(R.id.slider);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        AppRun.screenshot(menu, "home");
        // Scrolls the content 400 pixels so the second screenshot shows the lower part of the tab.
        home.findViewById(R.id.dsv_content).scrollBy(0, 400);
        AppRun.screenshot(menu, "home-scrolled");

        home.findViewById(R.id.rl_home_zjhz).performClick();
        // Robolectric records the started intent without launching it, so only its target class
        // and service_type extra are checked.
        Intent service = shadowOf(home).getNextStartedActivity();
        assertEquals(KawsPreciseServiceCommonActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("expert", service.getStringExtra("service_type"));
    }

    @Test
    public void searchShowsTheHotWordsAndTheResultsForAWord() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KawsSearchActivity.class)
                .putExtra("search_where", "home");
        KawsSearchActivity search = AppRun.launch(open);
        final GridView hotWords = (GridView) search.findViewById(R.id.gdv_hot_search_v4);
        AppRun.waitFor(() -> hotWords.getAdapter() != null);
        assertEquals(3, hotWords.getAdapter().getCount());
        AppRun.screenshot(search, "search");

        ((EditText) search.findViewById(R.id.edt_find_search)).setText("肺癌");
        // This click submits the typed word; AppRun.follow then opens the activity it started,
        // which must carry the word as keyWord.
        search.findViewById(R.id.btn_personalCustom_cancel).performClick();
        final KawsSearchResultActivity results = AppRun.follow(search);
        assertEquals("肺癌", results.getIntent().getStringExtra("keyWord"));
        // Each item of the result adapter is itself a list; the first group holds doctors and the
        // second holds hospitals.
        AppRun.waitFor(() -> groups(results) != null && groups(results).getCount() > 0);

        AppRun.screenshot(results, "results");
        ListAdapter groups = groups(results);
        assertEquals(2, groups.getCount());
        assertEquals("王建国", ((SearchDoctorsBean) ((List<?>) groups.getItem(0)).get(0)).getName());
        assertTrue(((List<?>) groups.getItem(1)).get(0) instanceof HospitalsBean);
    }

    @Test
    public void aWordThatEndsAnEarlierSearchIsKeptBesideItInTheHistory() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KawsSearchActivity.class)
                .putExtra("search_where", "home");
        KawsSearchActivity search = AppRun.launch(open);
        EditText word = (EditText) search.findViewById(R.id.edt_find_search);
        word.setText("肺癌");
        search.findViewById(R.id.btn_personalCustom_cancel).performClick();
        // "癌" is the tail of the earlier "肺癌"; the history must keep both as separate entries, not
        // fold one into the other.
        word.setText("癌");
        search.findViewById(R.id.btn_personalCustom_cancel).performClick();

        // A second launch builds a new search screen, so the two entries must have been stored by
        // the first one; the newest is listed first.
        ListAdapter history = ((ListView) AppRun.<KawsSearchActivity>launch(open).findViewById(R.id.mlv_program_head)).getAdapter();
        assertEquals(2, history.getCount());
        assertEquals("癌", history.getItem(0));
        assertEquals("肺癌", history.getItem(1));
    }

    /** The result list's groups, once the results have been shown. */
    private static ListAdapter groups(KawsSearchResultActivity results) {
        PullToRefreshListView list = (PullToRefreshListView) results.findViewById(R.id.ptr_square);
        // The list is null until the result layout is in place; returning null then keeps waitFor
        // polling instead of failing.
        ListAdapter adapter = list == null ? null : list.getRefreshableView().getAdapter();
        // A ListView with headers or footers wraps its adapter in HeaderViewListAdapter;
        // unwrapping it makes the counts cover data groups only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
