/*
 * Drives the information tab's screens under Robolectric against a BackendServer loaded with
 * info.json, with user u1 saved before each case so screens ask as a signed-in reader. Each case
 * builds or launches an activity and uses AppRun.waitFor to poll until the server's reply has
 * filled a pager or list. It then taps rows and buttons and checks the intent started, the URL a
 * WebView loaded, or what the server now holds. The helpers channelPager, filterRow and adapter
 * find the views several cases share, and has and get read the server's state over HTTP. After
 * each case the server stops and the RxBus singleton is cleared.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsCancerGuideActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.My_Favorites_Activity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnClickItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.host.AppRun;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The information tab, its articles, channels, columns, sections and partner pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InformationJobsTest {
    /**
     * A new server per case, so reads, collections and settings one case writes are gone in the
     * next; has and get read from its url().
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets the static DbHelper.userInstance so a user handle from an earlier case is not
        // reused with this case's saved user.
        DbHelper.userInstance = null;
        server = AppRun.server("/information/info.json");
        app = RuntimeEnvironment.getApplication();
        // ApiManager gets the application context before any screen is built, since the screens'
        // requests and the Gson used by the recommend case come from it.
        ApiManager.getInstance().setContext(app);
        // User u1 with nickname reader: the favourites case waits for that nickname on the mine
        // page, and the diet report URL must carry userkey=u1.
        new UserDataManager(app).saveUser("u1", "reader", null, "reader", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Screens a case leaves open stay on the bus; the next case's save (code 127) must reach only its own.
        java.lang.reflect.Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The channel's articles come from the server; one opens, is marked read, and once collected is in my favourites. */
    @Test
    public void channelArticlesListAndOneOpensAndIsCollected() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its channel
        // request is already under way when the pager is polled.
        final KawsInformationActivity info = Robolectric.buildActivity(KawsInformationActivity.class).setup().get();
        // Three channels is the count the server's data gives this user; the customise case starts
        // from the same three.
        final ViewPager pager = channelPager(info, 3);
        assertEquals("科普", pager.getAdapter().getPageTitle(2));

        pager.setCurrentItem(2);
        // The fragment comes from the activity's static fragments list at the index just selected,
        // so the lookup follows the page shown.
        final KawsInformationFragment channel = (KawsInformationFragment) KawsInformationActivity.fragments.get(2);
        // Polls until the pull-to-refresh list exists and its unwrapped adapter holds exactly the
        // channel's two articles; a bare non-null adapter could still be empty.
        AppRun.waitFor(() -> channel.getListView() != null && adapter(channel.getListView()) != null
                && adapter(channel.getListView()).getCount() == 2);
        ListAdapter articles = adapter(channel.getListView());
        // Gives layout and images 300 ms before the screenshot; the asserts don't depend on it.
        AppRun.settle(300);
        AppRun.screenshot(info, "channel");
        assertEquals("肺癌早筛怎么做", ((ArticleItemBean) articles.getItem(0)).getTitle());

        ListView list = channel.getListView().getRefreshableView();
        // The row is built with getView and the tap goes to its ll_item_information view; the
        // started intent is then taken from the activity's shadow instead of being run.
        articles.getView(0, null, list).findViewById(R.id.ll_item_information).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(InformationArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        InformationArticleDetailActivity detail = AppRun.launch(open);
        WebView page = (WebView) detail.findViewById(R.id.webView_info_articleDetail);
        // Only the suffix is checked, because the host and port of the loaded URL depend on the
        // server's free port.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/articles/301.html"));
        // has returns false on any error, so this keeps polling the server's read list until the
        // mark for article 301 appears there.
        AppRun.waitFor(() -> has("/articles/301/read"));
        AppRun.screenshot(detail, "article");

        final View collect = detail.findViewById(R.id.btn_use_v4_right_second_v40);
        collect.performClick();
        // The collect state is read from the button's background: it passes once the drawable was
        // created from ic_btn_collect_check.
        AppRun.waitFor(() -> shadowOf(collect.getBackground()).getCreatedFromResId() == R.drawable.ic_btn_collect_check);

        // MineActivity is built fresh and waited on until it shows the nickname saved in setUp,
        // proving its profile request has come back before the tap.
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        AppRun.waitFor(() -> "reader".equals(((TextView) mine.findViewById(R.id.txt_mine_nickName)).getText().toString()));
        mine.findViewById(R.id.mine_user_collect_lin).performClick();
        My_Favorites_Activity favourites = AppRun.follow(mine);
        final PullToRefreshListView kept = (PullToRefreshListView) favourites.findViewById(R.id.ptr_square);
        // Exactly one favourite, the article just collected; its id and title must match the
        // channel's first article.
        AppRun.waitFor(() -> adapter(kept) != null && adapter(kept).getCount() == 1);
        JumpItemBean favourite = (JumpItemBean) adapter(kept).getItem(0);
        assertEquals("301", favourite.getId());
        assertEquals("肺癌早筛怎么做", favourite.getTitle());
    }

    /** The cancer guide tab lists the guide articles and opens one. */
    @Test
    public void cancerGuideListsItsArticlesAndOpensOne() throws Exception {
        // which_page 1 is the extra sent to the guide activity, and page 1 of its pager is the
        // guide list read below.
        KawsCancerGuideActivity guide = AppRun.launch(new Intent(app, KawsCancerGuideActivity.class).putExtra("which_page", 1));
        final ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        final Fragment guidePage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Waits for the page's view, its ptr_square list and that list's adapter; the row count is
        // not checked, since only row 0 is read.
        AppRun.waitFor(() -> guidePage.getView() != null && guidePage.getView().findViewById(R.id.ptr_square) != null
                && adapter((PullToRefreshListView) guidePage.getView().findViewById(R.id.ptr_square)) != null);
        PullToRefreshListView list = (PullToRefreshListView) guidePage.getView().findViewById(R.id.ptr_square);
        // The page is selected only after its list is filled, so the screenshot shows the guide
        // page.
        pager.setCurrentItem(1);
        AppRun.screenshot(guide, "cancer-guide");
        View row = adapter(list).getView(0, null, list.getRefreshableView());
        TextView title = (TextView) row.findViewById(R.id.txt_item_treatmentGuides);
        assertEquals("肺癌诊疗指南", title.getText().toString());
        // The click goes to the title TextView of row 0, and the detail intent must carry that
        // guide article's id 611.
        title.performClick();
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(InformationArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("611", open.getStringExtra("articleId"));
    }

    /** A channel the user adds and a filter the user sets are kept: both come back from the server. */
    @Test
    public void customChannelsAndFiltersAreKept() throws Exception {
        KawsInformationActivity info = Robolectric.buildActivity(KawsInformationActivity.class).setup().get();
        // Waits for the starting three channels, so the later count of four shows that exactly one
        // channel was added.
        channelPager(info, 3);
        info.findViewById(R.id.ll_image_add).performClick();
        // The add button starts the label editor for a result, and that intent is kept to send the
        // result back.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        final KawsArticleLabelEditActivity labels = AppRun.launch(edit);
        GridView unselected = (GridView) labels.findViewById(R.id.grid_label_unselected);
        AppRun.screenshot(labels, "labels");
        // The unselected grid is clicked at the adapter position of the label; getPosition gives
        // -1 if the server's labels lack it.
        unselected.performItemClick(null, ((ArrayAdapter<String>) unselected.getAdapter()).getPosition("问答"), 0);
        // The title bar button saves the chosen labels and finishes the editor, which the next
        // line waits for.
        labels.findViewById(R.id.btn_use_v3_title_bar).performClick();
        AppRun.waitFor(labels::isFinishing);
        // Robolectric does not hand a result back by itself; receiveResult passes the editor's
        // code and intent to the information screen, which then shows the fourth channel at index
        // 3.
        shadowOf(info).receiveResult(edit, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("问答", channelPager(info, 4).getAdapter().getPageTitle(3));

        KawsInformationCustomActivity custom = AppRun.launch(new Intent(app, KawsInformationCustomActivity.class));
        // Selects stage two of the first disease on the custom tab before saving.
        filterRow(custom).findViewById(R.id.tv_stage_two).performClick();
        AppRun.screenshot(custom, "filters");
        custom.findViewById(R.id.btn_use_v3_title_bar).performClick();
        AppRun.waitFor(custom::isFinishing);
        // A second launch loads the setting again, so the selected stage shows it was stored, not
        // only held by the first screen.
        KawsInformationCustomActivity again = AppRun.launch(new Intent(app, KawsInformationCustomActivity.class));
        assertTrue(filterRow(again).findViewById(R.id.tv_stage_two).isSelected());
    }

    /** With one stage of a disease chosen, a tap on the disease name chooses all its stages, and that is kept. */
    @Test
    public void diseaseNameTapChoosesAllStagesAndIsKept() throws Exception {
        KawsInformationCustomActivity custom = AppRun.launch(new Intent(app, KawsInformationCustomActivity.class));
        View row = filterRow(custom);
        row.findViewById(R.id.tv_stage_two).performClick();
        // With stage two already chosen, the tap on the disease name is the step under test.
        row.findViewById(R.id.tv_cancel_name).performClick();
        custom.findViewById(R.id.btn_use_v3_title_bar).performClick();
        AppRun.waitFor(custom::isFinishing);
        View again = filterRow(AppRun.launch(new Intent(app, KawsInformationCustomActivity.class)));
        // Stage zero and stage five are the two ends of the row, so both selected after reopening
        // means the whole range was chosen and saved.
        assertTrue(again.findViewById(R.id.tv_stage_zero).isSelected() && again.findViewById(R.id.tv_stage_five).isSelected());
    }

    /** A recommended article that comes without a display type is listed in the plain layout. */
    @Test
    public void recommendedArticleWithoutDisplayTypeIsListed() throws Exception {
        // The adapter is built and filled directly, without a screen or server request.
        com.tallevo.cancerprevention_anticancer.adapter.v4adapter.InformationRecommendAdapter recommended =
                new com.tallevo.cancerprevention_anticancer.adapter.v4adapter.InformationRecommendAdapter();
        // The JSON holds only id and title, so the display type stays at the field's default after
        // Gson parses it.
        recommended.add(ApiManager.getInstance().getGson().fromJson("{\"id\":\"102\",\"title\":\"推荐：复查\"}", ArticleItemBean.class));
        // The ListView parent needs a context, taken from a throwaway Activity; row 0 is the only
        // item.
        View row = recommended.getView(0, null, new ListView(Robolectric.buildActivity(android.app.Activity.class).setup().get()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_info_normal).getVisibility());
        assertEquals("推荐：复查", ((TextView) row.findViewById(R.id.iv_normal_title)).getText().toString());
    }

    /** The channel pager of the information tab, once it shows that many channels. */
    private static ViewPager channelPager(final KawsInformationActivity info, final int count) throws Exception {
        // Polls until the pager exists, has an adapter and that adapter reports exactly count
        // pages, then looks the pager up again to return it.
        AppRun.waitFor(() -> info.findViewById(R.id.pager) != null && ((ViewPager) info.findViewById(R.id.pager)).getAdapter() != null
                && ((ViewPager) info.findViewById(R.id.pager)).getAdapter().getCount() == count);
        return (ViewPager) info.findViewById(R.id.pager);
    }

    /** The first disease row of the custom filters tab, once the user's setting has loaded. */
    private static View filterRow(KawsInformationCustomActivity custom) throws Exception {
        // The tap on ll_custom switches the custom screen to its disease filters, held by page 1
        // of pager_information_custom.
        custom.findViewById(R.id.ll_custom).performClick();
        final PullToRefreshListView list = (PullToRefreshListView) ((FragmentPagerAdapter) ((ViewPager) custom
                .findViewById(R.id.pager_information_custom)).getAdapter()).getItem(1).getView().findViewById(R.id.ptr_square);
        // Three diseases is the count in the server's data; the row returned is built fresh by
        // getView for disease 0, so taps reach that row's listeners.
        AppRun.waitFor(() -> adapter(list) != null && adapter(list).getCount() == 3);
        return adapter(list).getView(0, null, list.getRefreshableView());
    }

    /** A special column lists its articles. */
    @Test
    public void specialColumnOpensWithItsArticles() throws Exception {
        // typeId 24 picks the column list whose single column has read count 5 and topic id 7 in
        // the server's data.
        SpecialColumnActivity columns = AppRun.launch(new Intent(app, SpecialColumnActivity.class).putExtra("typeId", 24));
        final PullToRefreshListView list = (PullToRefreshListView) columns.findViewById(R.id.list_specialColumn);
        AppRun.waitFor(() -> adapter(list) != null && adapter(list).getCount() == 1);
        AppRun.screenshot(columns, "columns");
        ListView rows = list.getRefreshableView();
        assertEquals("5", ((TextView) adapter(list).getView(0, null, rows).findViewById(R.id.txt_item_specialColumn_readNum)).getText().toString());
        // performItemClick counts header views as positions, so getHeaderViewsCount() is the first
        // data row, for example 1 when the list has one header.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent open = shadowOf(columns).getNextStartedActivity();
        assertEquals("7", open.getStringExtra("topic_id"));
        SpecialColumnClickActivity column = AppRun.launch(open);
        final PullToRefreshListView articles = (PullToRefreshListView) column.findViewById(R.id.list_specialColumn_click);
        AppRun.waitFor(() -> adapter(articles) != null && adapter(articles).getCount() == 1);
        // The column page lists one article, id 71, and tapping its first data row must start a
        // screen with that articleId.
        assertEquals("71", ((SpecialColumnClickItemBean) adapter(articles).getItem(0)).getId());
        AppRun.screenshot(column, "column");
        ListView articleRows = articles.getRefreshableView();
        articleRows.performItemClick(null, articleRows.getHeaderViewsCount(), 0);
        assertEquals("71", shadowOf(column).getNextStartedActivity().getStringExtra("articleId"));
    }

    /** An information section lists its articles. */
    @Test
    public void infoSectionListsItsArticles() throws Exception {
        // sectionID 1 selects the section whose two articles and title come from the server.
        InfoSectionsActivity section = AppRun.launch(new Intent(app, InfoSectionsActivity.class).putExtra("sectionID", 1));
        final PullToRefreshListView list = (PullToRefreshListView) section.findViewById(R.id.list_hotInfo);
        AppRun.waitFor(() -> adapter(list) != null && adapter(list).getCount() == 2);
        assertEquals("本周热点", ((ArticleItemBean) adapter(list).getItem(0)).getTitle());
        // The title bar text is set from the section's data, not from the intent.
        assertEquals("热点资讯", ((TextView) section.findViewById(R.id.txt_title_v3_title_bar)).getText().toString());
        AppRun.screenshot(section, "section");
    }

    /** A section without a banner opens and cancels its search and shows its list again. */
    @Test
    public void infoSectionCancelsItsSearch() throws Exception {
        InfoSectionsActivity section = AppRun.launch(new Intent(app, InfoSectionsActivity.class).putExtra("sectionID", 1));
        final PullToRefreshListView list = (PullToRefreshListView) section.findViewById(R.id.list_hotInfo);
        AppRun.waitFor(() -> adapter(list) != null && adapter(list).getCount() == 2);
        // The right title bar button opens the search; the 700 ms settles let it open and close.
        section.findViewById(R.id.btn_use_v3_right).performClick();
        AppRun.settle(700);
        section.findViewById(R.id.btn_infoSection_cancel).performClick();
        AppRun.settle(700);
        // After cancelling, the list must show the section's two articles again.
        assertEquals(2, adapter(list).getCount());
    }

    /** A tap on the loading row under a column's list opens nothing and keeps the screen. */
    @Test
    public void columnFooterRowTapOpensNothing() throws Exception {
        SpecialColumnActivity columns = AppRun.launch(new Intent(app, SpecialColumnActivity.class).putExtra("typeId", 24));
        final PullToRefreshListView list = (PullToRefreshListView) columns.findViewById(R.id.list_specialColumn);
        AppRun.waitFor(() -> adapter(list) != null && adapter(list).getCount() == 1);
        ListView rows = list.getRefreshableView();
        // getCount() - 1 is the last row of the ListView, the loading row under the data; it is
        // tapped before the real row.
        rows.performItemClick(null, rows.getCount() - 1, 0);
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // getNextStartedActivity returns starts in order, so if the footer tap had started
        // something, this launch would take that intent instead of the column's.
        SpecialColumnClickActivity column = AppRun.launch(shadowOf(columns).getNextStartedActivity());
        final PullToRefreshListView articles = (PullToRefreshListView) column.findViewById(R.id.list_specialColumn_click);
        AppRun.waitFor(() -> adapter(articles) != null && adapter(articles).getCount() == 1);
        ListView articleRows = articles.getRefreshableView();
        // The same footer tap on the column page must leave nothing started.
        articleRows.performItemClick(null, articleRows.getCount() - 1, 0);
        assertEquals(null, shadowOf(column).getNextStartedActivity());
    }

    /** A doctor's lecture column lists an article dated without a time of day. */
    @Test
    public void lectureColumnListsAnArticleDatedWithoutATime() throws Exception {
        // typeId 18 with topic_id 5 opens the lecture column directly, bypassing the column list.
        SpecialColumnClickActivity column = AppRun.launch(new Intent(app, SpecialColumnClickActivity.class)
                .putExtra("typeId", 18).putExtra("topic_id", "5"));
        final PullToRefreshListView articles = (PullToRefreshListView) column.findViewById(R.id.list_specialColumn_click);
        AppRun.waitFor(() -> adapter(articles) != null && adapter(articles).getCount() == 1);
        View row = adapter(articles).getView(0, null, articles.getRefreshableView());
        // The row must show the server's date as a bare day, with no time of day appended.
        assertEquals("2024-05-01", ((TextView) row.findViewById(R.id.txt_item_info_time)).getText().toString());
    }

    /** A service intro on a partner's host gets no signature or token. */
    @Test
    public void serviceIntroOnAPartnerHostGetsNoSignedHeaders() {
        // type_id 4011 with a partner URL: the page must load, with the extra headers either
        // absent or lacking a token.
        ThirdPartnerActivity intro = AppRun.launch(new Intent(app, ThirdPartnerActivity.class)
                .putExtra("type_id", 4011).putExtra("partner_url", "https://partner.example/intro"));
        WebView page = (WebView) intro.findViewById(R.id.webView_info_articleDetail);
        assertEquals("https://partner.example/intro", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders() == null || !shadowOf(page).getLastAdditionalHttpHeaders().containsKey("token"));
    }

    /** A partner page loads its URL in the WebView. */
    @Test
    public void partnerPageLoadsItsUrl() throws Exception {
        // type_id 101 marks a partner page; the URL is loaded as given.
        ThirdPartnerActivity partner = AppRun.launch(new Intent(app, ThirdPartnerActivity.class)
                .putExtra("type_id", 101).putExtra("partner_url", "http://partner.example/page"));
        WebView page = (WebView) partner.findViewById(R.id.webView_info_articleDetail);
        assertEquals("http://partner.example/page", shadowOf(page).getLastLoadedUrl());
        AppRun.screenshot(partner, "partner");

        // JumpRouter opens the diet report from the partner screen with an empty JumpItemBean;
        // AppRun.follow launches what it started.
        JumpRouter.jumpToItem(partner, new JumpItemBean(), "test", JumpRouter.TYPE_704_DIET_REPORT);
        ThirdPartnerActivity report = AppRun.follow(partner);
        page = (WebView) report.findViewById(R.id.webView_info_articleDetail);
        // The report URL must end with the userkey of the user saved in setUp.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/vip/diet_report?userkey=u1"));
    }

    /**
     * Reads a server path as JSON; try-with-resources closes the stream, and an HTTP error status
     * surfaces as an IOException from openStream.
     */
    private JsonElement get(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /**
     * PullToRefreshListView wraps its adapter in a HeaderViewListAdapter once header or footer
     * rows are added; unwrapping gives the app's adapter, so getCount counts only data rows, for
     * example 2 articles and not 2 plus a footer.
     */
    private static ListAdapter adapter(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Whether the server keeps an item under path. */
    private boolean has(String path) {
        try {
            JsonElement value = get(path);
            // Accepts either a bare array or an object with an items array; an object without
            // items gives null and so a NullPointerException, which like any server error returns
            // false.
            return (value.isJsonArray() ? value.getAsJsonArray() : value.getAsJsonObject().getAsJsonArray("items")).size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
