package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsCancerGuideActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnClickItemBean;
import com.tallevo.cancerprevention_anticancer.host.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23-J28: the information tab, its articles, channels, columns, sections and partner pages. */
@RunWith(RobolectricTestRunner.class)
public class InformationJobsTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        DbHelper.userInstance = null;
        server = AppRun.server("/information/info.json");
        app = RuntimeEnvironment.getApplication();
        ApiManager.getInstance().setContext(app);
        new UserDataManager(app).saveUser("u1", "reader", null, "reader", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J24: the channel's articles come from the server; one opens, is marked read and collected. */
    @Test
    public void channelArticlesListAndOneOpensAndIsCollected() throws Exception {
        final KawsInformationActivity info = Robolectric.buildActivity(KawsInformationActivity.class).setup().get();
        final ViewPager pager = (ViewPager) info.findViewById(R.id.pager);
        AppRun.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("科普", pager.getAdapter().getPageTitle(2));

        pager.setCurrentItem(2);
        final KawsInformationFragment channel = (KawsInformationFragment) KawsInformationActivity.fragments.get(2);
        AppRun.waitFor(() -> channel.getListView() != null && adapter(channel.getListView()) != null
                && adapter(channel.getListView()).getCount() == 2);
        ListAdapter articles = adapter(channel.getListView());
        assertEquals("肺癌早筛怎么做", ((ArticleItemBean) articles.getItem(0)).getTitle());

        ListView list = channel.getListView().getRefreshableView();
        articles.getView(0, null, list).findViewById(R.id.ll_item_information).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(InformationArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        InformationArticleDetailActivity detail = AppRun.launch(open);
        WebView page = (WebView) detail.findViewById(R.id.webView_info_articleDetail);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/articles/301.html"));
        AppRun.waitFor(() -> has("/articles/301/read", null));

        detail.findViewById(R.id.btn_use_v4_right_second_v40).performClick();
        AppRun.waitFor(() -> has("/p/collections", "301"));
    }

    /** J23: the cancer guide tab lists the guide articles and opens one. */
    @Test
    public void cancerGuideListsItsArticlesAndOpensOne() throws Exception {
        KawsCancerGuideActivity guide = AppRun.launch(new Intent(app, KawsCancerGuideActivity.class).putExtra("which_page", 1));
        final ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        final Fragment guidePage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        AppRun.waitFor(() -> guidePage.getView() != null && guidePage.getView().findViewById(R.id.ptr_square) != null
                && adapter((PullToRefreshListView) guidePage.getView().findViewById(R.id.ptr_square)) != null);
        PullToRefreshListView list = (PullToRefreshListView) guidePage.getView().findViewById(R.id.ptr_square);
        View row = adapter(list).getView(0, null, list.getRefreshableView());
        TextView title = (TextView) row.findViewById(R.id.txt_item_treatmentGuides);
        assertEquals("肺癌诊疗指南", title.getText().toString());
        title.performClick();
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(InformationArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("611", open.getStringExtra("articleId"));
    }

    /** J25: the custom filters the user keeps are saved on the server. */
    @Test
    public void customFiltersAreSavedOnTheServer() throws Exception {
        KawsInformationCustomActivity custom = AppRun.launch(new Intent(app, KawsInformationCustomActivity.class));
        custom.findViewById(R.id.ll_custom).performClick();
        final PullToRefreshListView list = (PullToRefreshListView) ((ViewPager) custom.findViewById(R.id.pager_information_custom))
                .getChildAt(1).findViewById(R.id.ptr_square);
        AppRun.waitFor(() -> adapter(list) != null && adapter(list).getCount() == 3);
        custom.findViewById(R.id.btn_use_v3_title_bar).performClick();
        AppRun.waitFor(custom::isFinishing);
        JsonObject saved = get("/filtered/setting").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("filter", saved.get("type").getAsString());
        JsonObject kept = saved.getAsJsonArray("filters").get(0).getAsJsonObject();
        assertEquals("2", kept.get("diseased_state_id").getAsString());
        assertEquals("7", kept.getAsJsonArray("stage_tag_ids").get(0).getAsString());
    }

    /** J26: a special column lists its articles. */
    @Test
    public void specialColumnOpensWithItsArticles() throws Exception {
        SpecialColumnActivity columns = AppRun.launch(new Intent(app, SpecialColumnActivity.class).putExtra("typeId", 24));
        final PullToRefreshListView list = (PullToRefreshListView) columns.findViewById(R.id.list_specialColumn);
        AppRun.waitFor(() -> adapter(list) != null && adapter(list).getCount() == 1);
        ListView rows = list.getRefreshableView();
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent open = shadowOf(columns).getNextStartedActivity();
        assertEquals("7", open.getStringExtra("topic_id"));
        SpecialColumnClickActivity column = AppRun.launch(open);
        final PullToRefreshListView articles = (PullToRefreshListView) column.findViewById(R.id.list_specialColumn_click);
        AppRun.waitFor(() -> adapter(articles) != null && adapter(articles).getCount() == 1);
        assertEquals("71", ((SpecialColumnClickItemBean) adapter(articles).getItem(0)).getId());
    }

    /** J27: an information section lists its articles. */
    @Test
    public void infoSectionListsItsArticles() throws Exception {
        InfoSectionsActivity section = AppRun.launch(new Intent(app, InfoSectionsActivity.class).putExtra("sectionID", 1));
        final PullToRefreshListView list = (PullToRefreshListView) section.findViewById(R.id.list_hotInfo);
        AppRun.waitFor(() -> adapter(list) != null && adapter(list).getCount() == 2);
        assertEquals("本周热点", ((ArticleItemBean) adapter(list).getItem(0)).getTitle());
        assertEquals("热点资讯", ((TextView) section.findViewById(R.id.txt_title_v3_title_bar)).getText().toString());
    }

    /** J28: a partner page loads its URL in the WebView. */
    @Test
    public void partnerPageLoadsItsUrl() throws Exception {
        ThirdPartnerActivity partner = AppRun.launch(new Intent(app, ThirdPartnerActivity.class)
                .putExtra("type_id", 101).putExtra("partner_url", "http://partner.example/page"));
        WebView page = (WebView) partner.findViewById(R.id.webView_info_articleDetail);
        assertEquals("http://partner.example/page", shadowOf(page).getLastLoadedUrl());
    }

    private JsonElement get(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    private static ListAdapter adapter(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Whether the server keeps an item under path (with that item_pk, when given). */
    private boolean has(String path, String itemPk) {
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            JsonElement value = JsonParser.parseReader(in);
            JsonArray items = value.isJsonArray() ? value.getAsJsonArray() : value.getAsJsonObject().getAsJsonArray("items");
            for (JsonElement item : items) {
                if (itemPk == null || itemPk.equals(item.getAsJsonObject().get("item_pk").getAsString())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
