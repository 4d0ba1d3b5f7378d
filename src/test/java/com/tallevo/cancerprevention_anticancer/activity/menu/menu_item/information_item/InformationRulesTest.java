/*
 * Checks the rules behind the information jobs under Robolectric, with a fresh info.json server
 * per case and no user saved in setUp, so each case starts as a guest. A guest gets the channel
 * titles from Constants, and the collect button sends them to login. With a user saved, a partner
 * page sends the signed headers only when its URL is on the app's own host. With user u2 the
 * channel load fails and leaves no article rows.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.host.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the information jobs rest on: guests, the signed partner header, failed loads. */
@RunWith(RobolectricTestRunner.class)
public class InformationRulesTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets the cached user handle so a user saved by an earlier case cannot make this case's
        // guest look signed in.
        DbHelper.userInstance = null;
        server = AppRun.server("/information/info.json");
        app = RuntimeEnvironment.getApplication();
        ApiManager.getInstance().setContext(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A guest gets the fixed channels, and collecting an article sends the guest to login. */
    @Test
    public void guestGetsTheFixedChannelsAndMustLogInToCollect() throws Exception {
        KawsInformationActivity info = Robolectric.buildActivity(KawsInformationActivity.class).setup().get();
        final ViewPager pager = pagerOf(info);
        AppRun.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // The guest's channel count and titles equal Constants.CATEGORY_TITLES, so no server
        // channel list is used.
        assertEquals(Constants.CATEGORY_TITLES.length, pager.getAdapter().getCount());
        assertEquals(Constants.CATEGORY_TITLES[2], pager.getAdapter().getPageTitle(2));

        // The detail screen is opened directly with article 301 and type_id 3; with no user saved,
        // the collect tap must start LoginActivity.
        InformationArticleDetailActivity detail = AppRun.launch(new Intent(app, InformationArticleDetailActivity.class)
                .putExtra("articleId", "301").putExtra("type_id", 3));
        detail.findViewById(R.id.btn_use_v4_right_second_v40).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The user's signature and token go only to the app's own host, never to a partner's. */
    @Test
    public void onlyTheAppsOwnHostGetsTheSignedHeaders() {
        // The user is saved before either page opens, so the headers can carry userkey u1.
        new UserDataManager(app).saveUser("u1", "reader", null, "reader", "1");
        WebView own = partnerPage("https://report.service.example/vip");
        Map<String, String> headers = shadowOf(own).getLastAdditionalHttpHeaders();
        // Only the presence of the "a" header is checked, not its value; userkey must be the saved
        // uid.
        assertNotNull(headers.get("a"));
        assertEquals("u1", headers.get("userkey"));

        WebView other = partnerPage("http://partner.example/page");
        Map<String, String> none = shadowOf(other).getLastAdditionalHttpHeaders();
        // For the partner host the headers are either absent or lack "a", while the URL still
        // loads unchanged.
        assertTrue(none == null || !none.containsKey("a"));
        assertEquals("http://partner.example/page", shadowOf(other).getLastLoadedUrl());
    }

    /** A channel whose articles the server doesn't have shows the error state, not a list. */
    @Test
    public void aFailedChannelLoadShowsNoArticles() throws Exception {
        // User u2 has no channel articles in the server's data, so the request for them fails.
        new UserDataManager(app).saveUser("u2", "reader", null, "reader", "1");
        KawsInformationActivity info = Robolectric.buildActivity(KawsInformationActivity.class).setup().get();
        final ViewPager pager = pagerOf(info);
        // Three channels still load for u2; only the articles of channel 2 are missing.
        AppRun.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2);
        final KawsInformationFragment channel = (KawsInformationFragment) KawsInformationActivity.fragments.get(2);
        // A failed load gives nothing to poll for, so a fixed 1500 ms settle comes before the
        // checks.
        AppRun.settle(1500);
        assertTrue(channel.getListView() == null || channel.getListView().getRefreshableView().getAdapter() == null);
        // articleAdapter is read directly, so the check holds whether or not the list view was
        // built.
        assertFalse(channel.articleAdapter.getCount() > 0);
    }

    /**
     * Always type_id 101, so the two calls differ only in the URL's host.
     */
    private WebView partnerPage(String url) {
        ThirdPartnerActivity partner = AppRun.launch(new Intent(app, ThirdPartnerActivity.class)
                .putExtra("type_id", 101).putExtra("partner_url", url));
        return (WebView) partner.findViewById(R.id.webView_info_articleDetail);
    }

    /** AppBaseActivity's LoadingView attaches the content once loading succeeds. */
    private static ViewPager pagerOf(KawsInformationActivity info) throws Exception {
        // Waits only for the pager view; callers then wait separately for its adapter and count.
        AppRun.waitFor(() -> info.findViewById(R.id.pager) != null);
        return (ViewPager) info.findViewById(R.id.pager);
    }
}
