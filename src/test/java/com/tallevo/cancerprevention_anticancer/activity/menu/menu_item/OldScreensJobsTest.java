/*
 * Robolectric tests that start legacy activities directly and check that each loads, shows and
 * sends its data. They run against a local BackendServer seeded from /old/screens.json.
 * startServer gives each test a fresh server and points both AppConfig.BASE_URL and the legacy
 * ListHttpClients.PATH at it; stopServer ends it. Several tests stop it early to get network
 * failures. Answers arrive on background threads, so tests poll with await, waitFor or drawn while
 * draining the main looper. They read list data through rows, so header and footer views do not
 * shift positions. A test that needs other data replaces a server resource with put before opening
 * its screen. The asked list records every request, so a test can check the URL a screen asked
 * for.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.CompleteActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.SearchActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.CinemaActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.GalleryActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover.PersonalCustomActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover.RecommendDoctorListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.SectionClickActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.PersonalInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.PrivateletterActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Chat_GroupActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.AskDocterActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MyQuestionActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AvailableAskActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.DoctorLectureActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.GalleryDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.HeartnotesActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MedicTimerActivityNew;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.MedicTimerAddActivityNew;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.MyPersonalServiceActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MyServiceOrderAdapter;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item.MoreCityActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item.DoingActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item.Doing_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item.MyDoing_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MyHeartnotesActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.AnticanCancerHomeArticleFragmentClassifyDetail;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.AnticanCancerHomeEatActivity;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Adapter;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.Antican_Cancer_Com_New_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.ShareSearchResultsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item.VipListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.DoctorClubActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Send_Friends_Messages_Activity;
import com.tallevo.cancerprevention_anticancer.entity.CommentEntity;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.entity.CustomArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.GroupChatEntity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.db.MedicTimerDao;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.AnsweredQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.entity.AskItem;
import com.tallevo.cancerprevention_anticancer.entity.HeartNote;
import com.tallevo.cancerprevention_anticancer.entity.MedicTimer;
import com.tallevo.cancerprevention_anticancer.entity.MedicTimerTime;
import com.tallevo.cancerprevention_anticancer.entity.PrivateletterEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UserUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.MyDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.ChatServer;

/** The old screens that nothing opens, started directly against the stand-in server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class OldScreensJobsTest {
    /**
     * Replaced in every startServer, so a server stopped by one test does not carry into the next.
     */
    private BackendServer server;
    /** The method and address of each request the stand-in was sent. */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/old/screens.json"), StandardCharsets.UTF_8)) {
            @Override
            public synchronized void handle(HttpExchange ex) throws java.io.IOException {
                asked.add(ex.getRequestMethod() + " " + ex.getRequestURI());
                // Falls through for any non-DELETE request and for a DELETE outside
                // /_fight_cancer_interface/.
                if (!"DELETE".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().startsWith("/_fight_cancer_interface/")) {
                    super.handle(ex);
                    return;
                }
                byte[] done = "{\"status\": \"1\"}".getBytes(StandardCharsets.UTF_8); // the old API's deletes, which the stand-in answers with {}
                // The declared length is the byte count of the UTF-8 body, not the character
                // count. The headers go out before the body is written, and close ends the
                // exchange.
                ex.sendResponseHeaders(200, done.length);
                ex.getResponseBody().write(done);
                ex.close();
            }
        };
        // start(0) returns the base URL the server listens on. It is written into the static
        // config that the app's clients read.
        AppConfig.BASE_URL = server.start(0);
        // The legacy list client appends paths to PATH, so the prefix keeps its trailing slash.
        ListHttpClients.PATH = AppConfig.BASE_URL + "/_fight_cancer_interface/";
    }

    @After
    public void stopServer() {
        // Runs even when the test already stopped the server mid-test.
        server.stop();
    }

    private static void await(String what, Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of a 25 ms sleep followed by a main-looper drain, so about 5 s at most.
        // The drain lets UI updates posted by background callbacks run between checks.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more check after the loop, so a condition met in the last round still passes;
        // otherwise the test fails with the given message.
        if (!done.call()) fail(what);
    }

    /**
     * Sends a form-encoded POST and returns the whole answer body: the \A delimiter makes Scanner
     * read it as one token. An empty body makes next() throw NoSuchElementException.
     */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Replaces a JSON resource on the server. Reading the input stream sends the request and waits
     * for the answer, so the change is in place before the next screen opens.
     */
    private static void put(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.BASE_URL + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
    }

    /**
     * ListView wraps its adapter in HeaderViewListAdapter when it has headers or footers.
     * Unwrapping numbers the data rows from 0; with one header, list position 1 is position 0
     * here.
     */
    private static ListAdapter rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /**
     * The ids passed here belong to pull-to-refresh wrappers; the ListView that holds the adapter
     * is their refreshable view.
     */
    private static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    @Test
    public void broughtInScreensLoadTheirListsFromTheirIntents() throws Exception {
        // The screens below read this stored user key to ask for their own data.
        new UserDataManager(RuntimeEnvironment.getApplication()).saveUserKey("u1");
        ListView questions = list(Robolectric.buildActivity(MyQuestionActivity.class).setup().get(), R.id.ptr_square);
        await("my questions never arrived", () -> questions.getAdapter() != null && rows(questions).getCount() == 1);
        assertEquals("术后怎么吃", ((AnsweredQuestionItemBean) rows(questions).getItem(0)).getTitle());

        ListView notes = list(Robolectric.buildActivity(HeartnotesActivity.class).setup().get(), R.id.heartnotes_listview);
        await("the notes never arrived", () -> notes.getAdapter() != null && rows(notes).getCount() == 2);
        assertEquals("复查顺利", ((HeartNote) rows(notes).getItem(1)).getContent());

        ListView asks = list(Robolectric.buildActivity(AvailableAskActivity.class).setup().get(), R.id.list_availableAsk);
        await("the open questions never arrived", () -> asks.getAdapter() != null && rows(asks).getCount() == 1);
        assertEquals("还能追问吗", ((AskItem) rows(asks).getItem(0)).getTitle());

        ListView doctors = list(Robolectric.buildActivity(RecommendDoctorListActivity.class).setup().get(), R.id.list_doctorList);
        await("the doctors never arrived", () -> doctors.getAdapter() != null && rows(doctors).getCount() == 2);
        // Asks the list's own adapter for a view, so the position counts the headers: headerCount
        // + 1 is the second doctor.
        assertEquals("李医生", ((TextView) doctors.getAdapter().getView(doctors.getHeaderViewsCount() + 1, null, doctors)
                .findViewById(R.id.txt_item_recommendDoctor_name)).getText().toString());
        // The list's context is its activity, which screenshot needs.
        screenshot((Activity) doctors.getContext(), "recommend-doctors");

        ListView orders = list(Robolectric.buildActivity(MyPersonalServiceActivity.class).setup().get(), R.id.ptr_square);
        await("the phone orders never arrived", () -> orders.getAdapter() != null && rows(orders).getCount() == 1);
        assertEquals("张医生", ((MyServiceOrderAdapter) rows(orders)).getOrders().get(0).getDoctor().getName());
        assertEquals("张医生", ((TextView) rows(orders).getView(0, null, orders).findViewById(R.id.doctor_name_level)).getText().toString());

        // MedicTimerActivityNew reads the local database, not the server. A timer inserted first
        // is therefore on the first row right after setup, without waiting.
        MedicTimer medic = new MedicTimer();
        medic.setName("阿司匹林");
        new MedicTimerDao(RuntimeEnvironment.getApplication()).insertTimer(medic);
        ListView medics = (ListView) Robolectric.buildActivity(MedicTimerActivityNew.class).setup().get().findViewById(R.id.lv_medics);
        assertEquals("阿司匹林", ((MedicTimer) medics.getAdapter().getItem(0)).getName());

        GridView hot = (GridView) Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.gdv_hot_search);
        await("the hot words never arrived", () -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);

        ListView lectures = list(Robolectric.buildActivity(DoctorLectureActivity.class).setup().get(), R.id.list_doctorLecture);
        await("the lectures never arrived", () -> lectures.getAdapter() != null && rows(lectures).getCount() == 1);
        screenshot((Activity) lectures.getContext(), "doctor-lecture");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        screenshot(gallery, "gallery");
        // The price image must have been laid out to a nonzero height. Its click starts
        // GalleryDetailActivity, which is built from that Intent.
        assertTrue(gallery.findViewById(R.id.iv_price_gallery).getHeight() > 0);
        gallery.findViewById(R.id.iv_price_gallery).performClick();
        ListView prices = (ListView) Robolectric.buildActivity(GalleryDetailActivity.class, shadowOf(gallery).getNextStartedActivity())
                .setup().get().findViewById(R.id.lv_medicseacher);
        await("the drug prices never arrived", () -> prices.getAdapter() != null && prices.getAdapter().getCount() == 1);
        screenshot((Activity) prices.getContext(), "drug-prices");

        ListView news = list(Robolectric.buildActivity(InformationActivity.class).setup().get(), R.id.list_info);
        await("the news never arrived", () -> news.getAdapter() != null && rows(news).getCount() == 1);
        screenshot((Activity) news.getContext(), "information");
        // The first data row of the news list, at position headerCount, must have a click listener
        // on its button; the same holds for the answered list below.
        assertTrue(news.getAdapter().getView(news.getHeaderViewsCount(), null, news).findViewById(R.id.btn_item_info).hasOnClickListeners());
        ListView answered = list(Robolectric.buildActivity(AskDocterActivity.class).setup().get(), R.id.askDoctor_listview);
        await("the answers never arrived", () -> answered.getAdapter() != null && rows(answered).getCount() == 1);
        screenshot((Activity) answered.getContext(), "ask-doctor");
        assertTrue(answered.getAdapter().getView(answered.getHeaderViewsCount(), null, answered).findViewById(R.id.btn_item_answeredQustion).hasOnClickListeners());

        // PersonalCustomActivity needs a local user row and the diseased-state flag for u1 before
        // it loads the custom articles.
        new SQuser(RuntimeEnvironment.getApplication()).addUser("u1", "u1", "", "wang", "1");
        new UserUtils(RuntimeEnvironment.getApplication(), "u1").saveHasSetDiseasedState(true);
        ListView custom = (ListView) Robolectric.buildActivity(PersonalCustomActivity.class).setup().get().findViewById(R.id.list_personalCustom_article);
        await("the custom articles never arrived", () -> custom.getAdapter() != null && custom.getAdapter().getCount() == 2);
        assertEquals("复查要带什么", ((CustomArticleItemBean) custom.getAdapter().getItem(1)).getTitle());

        Activity article = Robolectric.buildActivity(Antican_Cancer_Com_New_Item_Click_Activity.class,
                new Intent().putExtra("articleid", "5").putExtra("type", "2")).setup().get();
        TextView content = (TextView) article.findViewById(R.id.txt_article_content);
        await("the article never arrived", () -> content.getText().length() > 0);
        assertEquals("多吃蔬菜", content.getText().toString());
        assertEquals("有用", ((CommentEntity) ((ListView) article.findViewById(R.id.list_article_comment)).getAdapter().getItem(0)).comment);
        ListView comments = (ListView) article.findViewById(R.id.list_article_comment);
        android.view.View reply = comments.getAdapter().getView(0, null, comments).findViewById(R.id.reply_com_click_item);
        assertEquals("回复", ((TextView) ((android.view.ViewGroup) reply).getChildAt(0)).getText().toString());
        // Replying to the first comment and then sending must put the reply at index 0 and grow
        // the list from one to two. The reply carries the local user's name and the replied-to
        // user's name.
        reply.performClick();
        ((EditText) article.findViewById(R.id.edt_article_comment)).setText("thanks");
        article.findViewById(R.id.btn_article_send).performClick();
        await("the reply was never listed", () -> comments.getAdapter().getCount() == 2);
        CommentEntity sent = (CommentEntity) comments.getAdapter().getItem(0);
        // Comment, sender and recipient are joined with spaces, so one comparison checks all
        // three.
        assertEquals("thanks wang Li", sent.comment + " " + sent.username + " " + sent.toUserName);
        screenshot(article, "commented-article");
        // Each entry pairs a screen with its list id. One Intent carries every extra any of these
        // screens reads, so the same launch serves them all.
        for (Object[] screen : new Object[][] {{MyElctronicRecord.class, R.id.list_myElctronicRecord}, {DoctorClubActivity.class, R.id.list_doctorClub},
                {VipListActivity.class, R.id.vip_list_listview}, {MoreCityActivity.class, R.id.more_city_listview},
                {Send_Friends_Messages_Activity.class, R.id.send_friends_messages_listview},
                {Antican_Cancer_Com_New_Activity.class, R.id.article_share_list}, {DoingActivity.class, R.id.doing_all_listview}}) {
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) screen[0], new Intent().putExtra("userkey", "u1")
                    .putExtra("cityid", "1").putExtra("code", "9").putExtra("data", "抗癌人物")).setup().get();
            android.view.View v = a.findViewById((Integer) screen[1]);
            // Some ids point at a plain ListView, others at a pull-to-refresh wrapper.
            ListView rows = v instanceof ListView ? (ListView) v : ((PullToRefreshListView) v).getRefreshableView();
            await(screen[0] + " never showed its list", () -> rows.getAdapter() != null && rows(rows).getCount() == 1);
        }
    }

    /** A daily reminder at 08:00 whose time row started on 2020-01-02; returns its id. */
    private static int storedReminderStartedIn2020(MedicTimerDao dao) {
        MedicTimer medic = new MedicTimer();
        medic.setName("阿司匹林");
        medic.setDosage(1);
        // insertTimer returns the row id as a long. It is narrowed to int for the time row's timer
        // id and for the alarmId extra.
        int id = (int) dao.insertTimer(medic);
        MedicTimerTime time = new MedicTimerTime();
        time.setTimerId(id);
        time.setTime("08:00");
        time.setStartDate("2020-01-02");
        dao.insertTime(time);
        return id;
    }

    @Test
    public void theNotePagesKeepTheirKindAndCoverAfterTheScreenIsRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<HeartnotesActivity> screen = Robolectric.buildActivity(HeartnotesActivity.class).setup();
        // recreate destroys and rebuilds the activity. The fragment manager then holds the
        // restored pages: index 0 is the all-notes page and index 1 the followed-notes page.
        screen.recreate(); // as after a rotation
        java.util.List<android.support.v4.app.Fragment> pages = screen.get().getSupportFragmentManager().getFragments();
        ListView followed = ((PullToRefreshListView) pages.get(1).getView().findViewById(R.id.heartnotes_listview)).getRefreshableView();
        await("the followed notes never arrived", () -> followed.getAdapter() != null);
        assertEquals(0, rows(followed).getCount()); // only the notes of those followed, none here
        assertEquals(android.view.View.VISIBLE, pages.get(1).getView().findViewById(R.id.iv_heartnotes_remind_nofocus).getVisibility());

        ((com.tallevo.cancerprevention_anticancer.fragment.town.AllNoteFragment) pages.get(0)).getCoverImage().performClick();
        ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0).performClick(); // 更改封面
        // Tapping the cover and the first entry of its dialog opens a picker. Its first option
        // must be the expected photo choice, which shows the page kept its kind after recreation.
        android.app.AlertDialog pick = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("拍照", pick.getListView().getAdapter().getItem(0));
    }

    @Test
    public void aReminderStartedBeforeTodayIsSavedWhenEdited() throws Exception {
        MedicTimerDao dao = new MedicTimerDao(RuntimeEnvironment.getApplication());
        int id = storedReminderStartedIn2020(dao);
        Activity medics = Robolectric.buildActivity(MedicTimerActivityNew.class).setup().get();
        ListView list = (ListView) medics.findViewById(R.id.lv_medics);
        // The row click starts the editor with the Intent the list built. Saving from the
        // title-bar button must finish the editor and write the new name, even though the start
        // date lies in the past.
        list.getAdapter().getView(0, null, list).performClick();
        Activity edit = Robolectric.buildActivity(MedicTimerAddActivityNew.class, shadowOf(medics).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_medic_name)).setText("布洛芬");
        edit.findViewById(R.id.btn_use_v3_title_bar).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("布洛芬", dao.getTimer(id).getName());
    }

    @Test
    public void anEditedReminderKeepsItsNewStartDate() throws Exception {
        MedicTimerDao dao = new MedicTimerDao(RuntimeEnvironment.getApplication());
        int id = storedReminderStartedIn2020(dao);
        // Opens the editor directly with alarmId. The start-date view is set directly, as the
        // picker would set it, and after saving the first time row must hold that date.
        Activity edit = Robolectric.buildActivity(MedicTimerAddActivityNew.class, new Intent().putExtra("alarmId", id)).setup().get();
        ((TextView) edit.findViewById(R.id.tv_medic_start_time)).setText("2099-01-02");
        edit.findViewById(R.id.btn_use_v3_title_bar).performClick();
        assertEquals("2099-01-02", dao.getTimes(id).get(0).getStartDate());
    }

    @Test
    public void aReminderTakenAsNeededOpensForEditing() throws Exception {
        MedicTimer medic = new MedicTimer();
        medic.setName("布洛芬");
        // A timer taken as needed gets no time rows here; tapping it must still open the editor
        // with its name filled in.
        medic.setTimes("按需服用");
        new MedicTimerDao(RuntimeEnvironment.getApplication()).insertTimer(medic);
        Activity medics = Robolectric.buildActivity(MedicTimerActivityNew.class).setup().get();
        ListView list = (ListView) medics.findViewById(R.id.lv_medics);
        list.getAdapter().getView(0, null, list).performClick();
        Activity edit = Robolectric.buildActivity(MedicTimerAddActivityNew.class, shadowOf(medics).getNextStartedActivity()).setup().get();
        assertEquals("布洛芬", ((EditText) edit.findViewById(R.id.et_medic_name)).getText().toString());
    }

    @Test
    public void privateLetterShowsTheHistoryOldestFirstAndSendsAMessage() throws Exception {
        new SQuser(RuntimeEnvironment.getApplication()).addUser("u1", "u1", "", "王", "1");
        PrivateletterActivity letters = Robolectric.buildActivity(PrivateletterActivity.class,
                new Intent().putExtra("clickuserkey", "u2").putExtra("username", "Li")).setup().get();
        final ListView list = ((PullToRefreshListView) letters.findViewById(R.id.private_letter_listview)).getRefreshableView();
        await("the letters never arrived", () -> list.getAdapter() != null);
        // Row 0 of the history is the oldest letter. Sending one more appends it at the end, so
        // the count goes from two to three.
        assertEquals("earlier", ((PrivateletterEntity) rows(list).getItem(0)).getMsgcontent());

        ((EditText) letters.findViewById(R.id.private_letter_send_edittext)).setText("hello");
        letters.findViewById(R.id.private_letter_send).performClick();
        await("the letter was never sent", () -> rows(list).getCount() == 3);
        assertEquals("hello", ((PrivateletterEntity) rows(list).getItem(2)).getMsgcontent());
        screenshot(letters, "letters");

        // the group chat joins its city's room on the chat server stand-in, where a second occupant
        // talks too; what the room passes on is drawn, an empty text is refused, back leaves the room
        ChatServer chatServer = new ChatServer();
        AppConfig.XMPP_HOST = "127.0.0.1";
        // The chat server's start(0) returns the port. Host and port are static config read by the
        // group chat screen.
        AppConfig.XMPP_PORT = chatServer.start(0);
        try {
            // A second client joins anonymously the room of city id 1, so the room has two
            // occupants once the activity has joined it.
            XMPPConnection li = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", AppConfig.XMPP_PORT, "203.0.113.48"));
            li.connect();
            li.loginAnonymously();
            MultiUserChat room = new MultiUserChat(li, "1@room11.203.0.113.48");
            room.join("Li");
            Chat_GroupActivity group = Robolectric.buildActivity(Chat_GroupActivity.class, new Intent().putExtra("cityid", "1")).setup().get();
            waitFor("the chat never joined the room", () -> room.getOccupantsCount() == 2);
            ListView messages = list(group, R.id.message_list);
            ((EditText) group.findViewById(R.id.message_text)).setText("大家好");
            group.findViewById(R.id.send_txt_btn).performClick();
            // The screen's own message is listed only after it comes back through the room.
            waitFor("the own message never came back", () -> drawn(messages, 1));
            room.sendMessage("[1]欢迎");
            waitFor("Li's message never arrived", () -> drawn(messages, 2));
            assertEquals("大家好", ((GroupChatEntity) rows(messages).getItem(0)).getMsg());
            assertEquals("Li", ((GroupChatEntity) rows(messages).getItem(1)).getUsername());
            // Nothing has been typed since the first send, so this tap must be refused with a
            // toast.
            group.findViewById(R.id.send_txt_btn).performClick();
            assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
            screenshot(group, "group-chat");
            group.findViewById(R.id.btn_back_common_titlebar).performClick();
            // Back must leave the room, dropping it to one occupant, while the list keeps both
            // messages.
            waitFor("back never left the room", () -> room.getOccupantsCount() == 1);
            assertEquals(2, rows(messages).getCount());
        } finally {
            // Stops the chat server even when an assertion above fails.
            chatServer.stop();
        }
    }

    @Test
    public void profileListsTheUsersNotes() throws Exception {
        Activity profile = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent().putExtra("otherUserKey", "u2")).setup().get();
        ListView notes = list(profile, R.id.personalinformantion_list);
        await("the notes never arrived", () -> notes.getAdapter() != null && rows(notes).getCount() == 1);
        assertEquals("5", ((CommunicationEntity) rows(notes).getItem(0)).articleid);
    }

    @Test
    public void sendMessageOnAProfileSaysWhyTheAccountLookupFailed() throws Exception {
        Activity profile = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent().putExtra("otherUserKey", "u2")).setup().get();
        // The first tap fails with the server-error toast. After the server stops, the same tap
        // must give the different no-connection toast.
        profile.findViewById(R.id.rl_personal_sendmessage).performClick(); // the stand-in knows no such lookup
        waitFor("the lookup never failed", () -> "服务器错误,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        server.stop(); // no network
        profile.findViewById(R.id.rl_personal_sendmessage).performClick();
        waitFor("the lookup never failed offline", () -> "无法连接服务器,请查看网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void groupChatOpenedOfflineTellsWhyAndBackCloses() throws Exception {
        new SQuser(RuntimeEnvironment.getApplication()).addUser("u1", "u1", "", "王", "1");
        // With no active network, the screen reports the lost connection during setup itself, so
        // the toast is checked without waiting.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Chat_GroupActivity group = Robolectric.buildActivity(Chat_GroupActivity.class, new Intent().putExtra("cityid", "1")).setup().get();
        assertEquals("无法连接服务器,请查看网络", ShadowToast.getTextOfLatestToast());
        group.findViewById(R.id.btn_back_common_titlebar).performClick();
        assertTrue(group.isFinishing());
    }

    @Test
    public void tappingTheFooterBelowTheArticlesOpensNothing() throws Exception {
        Activity articles = Robolectric.buildActivity(Antican_Cancer_Com_New_Activity.class, new Intent().putExtra("code", "9")).setup().get();
        ListView rows = list(articles, R.id.article_share_list);
        await("the articles never arrived", () -> rows.getAdapter() != null && rows(rows).getCount() == 1);
        // With one data row at position headerCount, the footer sits at headerCount + 1. Clicking
        // it must start nothing.
        int footer = rows.getHeaderViewsCount() + 1;
        rows.performItemClick(rows.getAdapter().getView(footer, null, rows), footer, 0);
        assertEquals(null, shadowOf(articles).getNextStartedActivity());
    }

    @Test
    public void anArticleRowReusedAfterAHiddenOneShowsAgain() throws Exception {
        Activity articles = Robolectric.buildActivity(Antican_Cancer_Com_New_Activity.class, new Intent().putExtra("code", "9")).setup().get();
        ListView rows = list(articles, R.id.article_share_list);
        // The adapter is built directly with two entries. The first has an empty id and renders as
        // a zero-height row. Reusing that view as convertView for the valid second entry must give
        // it a height again.
        Antican_Cancer_Com_New_Adapter adapter = new Antican_Cancer_Com_New_Adapter(articles, new java.util.ArrayList<>(java.util.Arrays.asList(
                new CommunicationEntity("", "多吃蔬菜", "抗癌饮食", "u2", "2016-04-12 09:30:00", "3", ""),
                new CommunicationEntity("5", "多吃蔬菜", "抗癌饮食", "u2", "2016-04-12 09:30:00", "3", ""))));
        android.view.View hidden = adapter.getView(0, null, rows);
        assertEquals(0, hidden.getLayoutParams().height);
        assertTrue(adapter.getView(1, hidden, rows).getLayoutParams().height != 0);
    }

    @Test
    public void anOpenQuestionWithoutADoctorShowsNoDoctorOfTheRowBefore() throws Exception {
        new UserDataManager(RuntimeEnvironment.getApplication()).saveUserKey("u1");
        MyQuestionActivity mine = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        // The second fragment lists the open questions. Row 1 has no doctor, so drawing it into
        // row 0's view must clear the doctor name left by row 0.
        ListView open = ((PullToRefreshListView) mine.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.ptr_square)).getRefreshableView();
        await("my open questions never arrived", () -> open.getAdapter() != null && rows(open).getCount() == 2);
        android.view.View row = rows(open).getView(0, null, open);
        assertEquals("", ((TextView) rows(open).getView(1, row, open).findViewById(R.id.txt_item_myQuestion_name)).getText().toString());
    }

    @Test
    public void shareSearchFindsTheTypedWords() throws Exception {
        // The typed query holds two words joined by &. The search must still find the one matching
        // article.
        Activity results = Robolectric.buildActivity(ShareSearchResultsActivity.class, new Intent()
                .putExtra("shareearch_quesition_string", "放疗&化疗").putExtra("code", "2")).setup().get();
        ListView found = list(results, R.id.sharesearchreults_list);
        await("the search results never arrived", () -> found.getAdapter() != null && rows(found).getCount() == 1);
        assertEquals("放疗和化疗的饮食", ((CommunicationEntity) rows(found).getItem(0)).title);
    }

    @Test
    public void replyOnAnActivitysCommentDoesNotCrash() throws Exception {
        new SQuser(RuntimeEnvironment.getApplication()).addUser("u1", "u1", "", "wang", "1");
        Activity doing = Robolectric.buildActivity(Doing_Item_Click_Activity.class,
                new Intent().putExtra("activeid", "1").putExtra("cityid", "1")).setup().get();
        ListView comments = list(doing, R.id.doing_item_click_listview);
        await("the comments never arrived", () -> comments.getAdapter() != null && rows(comments).getCount() == 1);
        rows(comments).getView(0, null, comments).findViewById(R.id.reply_com_click_item).performClick();
        // Tapping reply on the first comment must leave the screen running.
        assertTrue(!doing.isFinishing());
    }

    @Test
    public void theAvatarOnMyOwnActivityOpensMyPage() throws Exception {
        Activity doing = Robolectric.buildActivity(MyDoing_Item_Click_Activity.class, new Intent().putExtra("activeid", "1")).setup().get();
        doing.findViewById(R.id.my_doing_item_user_image).performClick();
        assertEquals(MineActivity.class.getName(), shadowOf(doing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishAndParticipantsTappedBeforeTheActivityLoadedDoNothing() throws Exception {
        Activity doing = Robolectric.buildActivity(MyDoing_Item_Click_Activity.class, new Intent().putExtra("activeid", "1")).setup().get();
        // Both taps come before the activity's details have loaded and must start nothing.
        doing.findViewById(R.id.my_doing_item_user_i_want_to_participate).performClick();
        doing.findViewById(R.id.llyt_my_doing_item_user_number_of_people).performClick();
        assertEquals(null, shadowOf(doing).getNextStartedActivity());
    }

    @Test
    public void membersFooterAndLettersBeforeTheListLoadedOpenNothing() throws Exception {
        Activity members = Robolectric.buildActivity(VipListActivity.class, new Intent().putExtra("cityid", "1")).setup().get();
        ListView rows = list(members, R.id.vip_list_listview);
        await("the members never arrived", () -> rows.getAdapter() != null && rows(rows).getCount() == 1);
        int footer = rows.getHeaderViewsCount() + 1;
        // The footer at headerCount + 1 must open nothing.
        rows.performItemClick(rows.getAdapter().getView(footer, null, rows), footer, 0);
        assertEquals(null, shadowOf(members).getNextStartedActivity());
        // An executor that drops every task keeps the next screen's first page from ever loading.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(r -> { }); // the first page never arrives
        Activity loading = Robolectric.buildActivity(VipListActivity.class, new Intent().putExtra("cityid", "1")).setup().get();
        // MotionEvent action 0 is ACTION_DOWN, here at (1, 1) on the side index bar. The letter
        // dialog must show the first letter even with no members loaded.
        loading.findViewById(R.id.sidrbar_vip_list).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        assertEquals("A", ((TextView) loading.findViewById(R.id.dialog_vip_list)).getText().toString());
    }

    @Test
    public void membersStayThroughAFailedRefreshAndALoadMoreAfterAFailedFirstLoadListsThem() throws Exception {
        PullToRefreshListView pull = (PullToRefreshListView) Robolectric.buildActivity(VipListActivity.class,
                new Intent().putExtra("cityid", "1")).setup().get().findViewById(R.id.vip_list_listview);
        ListView rows = pull.getRefreshableView();
        waitFor("the members never arrived", () -> rows.getAdapter() != null && rows(rows).getCount() == 1);
        String path = ListHttpClients.PATH;
        // Port 1 has nothing listening, so every request to this PATH fails.
        ListHttpClients.PATH = "http://127.0.0.1:1/"; // nothing answers there
        int shown = ShadowToast.shownToastCount();
        pull.setRefreshing();
        // Advances the looper past the refresh's 2 s delay. A toast count one above the saved
        // count then marks the failed refresh, and the row must still be listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the refresh starts 2 s late
        waitFor("the refresh never failed", () -> ShadowToast.shownToastCount() == shown + 1);
        assertEquals(1, rows(rows).getCount());

        PullToRefreshListView late = (PullToRefreshListView) Robolectric.buildActivity(VipListActivity.class,
                new Intent().putExtra("cityid", "1")).setup().get().findViewById(R.id.vip_list_listview);
        // The second screen's first load also fails, taking the toast count to two above the saved
        // count. PATH is restored only after that, so the load-more can succeed.
        waitFor("the first load never failed", () -> ShadowToast.shownToastCount() == shown + 2);
        ListHttpClients.PATH = path;
        // firstVisible 0, visible 1 and total 1 put the last item on screen; the following idle
        // state starts the load-more.
        late.onScroll(late.getRefreshableView(), 0, 1, 1); // scrolled to the end: load more
        late.onScrollStateChanged(late.getRefreshableView(), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the load-more starts 1 s late
        waitFor("the members never came with the load-more", () -> late.getRefreshableView().getAdapter() != null
                && rows(late.getRefreshableView()).getCount() == 1);
    }

    @Test
    public void aLetterTheServerRefusedIsNotListedAndItsReasonShows() throws Exception {
        new SQuser(RuntimeEnvironment.getApplication()).addUser("u1", "u1", "", "王", "1");
        PrivateletterActivity letters = Robolectric.buildActivity(PrivateletterActivity.class,
                new Intent().putExtra("clickuserkey", "u2").putExtra("username", "Li")).setup().get();
        final ListView list = ((PullToRefreshListView) letters.findViewById(R.id.private_letter_listview)).getRefreshableView();
        await("the letters never arrived", () -> list.getAdapter() != null && rows(list).getCount() == 2);
        ((EditText) letters.findViewById(R.id.private_letter_send_edittext)).setText("hello");
        // Builds the send's answer by hand and handles it synchronously, so no request is made.
        // The list must keep its two rows, the reason must be toasted, and the typed text must
        // stay in the field.
        android.os.Message refused = letters.handler.obtainMessage(3); // the send's answer: status 0 with its reason
        refused.getData().putString("status", "0");
        refused.getData().putString("errormessage", "对方不接收私信");
        letters.handler.handleMessage(refused);
        assertEquals(2, rows(list).getCount());
        assertEquals("对方不接收私信", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", ((EditText) letters.findViewById(R.id.private_letter_send_edittext)).getText().toString());
    }

    @Test
    public void myMoodNotesListTheNotes() throws Exception {
        Activity mine = Robolectric.buildActivity(MyHeartnotesActivity.class, new Intent().putExtra("userkey", "u2")).setup().get();
        ListView notes = list(mine, R.id.list_mine_heartnotes);
        await("my notes never arrived", () -> notes.getAdapter() != null && rows(notes).getCount() == 1);
        // Draining past the posted refresh keeps it from replacing the rows after the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the second load's refresh is posted 150 ms late
        assertEquals("5", ((CommunicationEntity) rows(notes).getItem(0)).articleid);
    }

    @Test
    public void myMoodNotesPullsWithoutTheServerEndAndLoadMoreStaysOn() throws Exception {
        Activity mine = Robolectric.buildActivity(MyHeartnotesActivity.class, new Intent().putExtra("userkey", "u2")).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) mine.findViewById(R.id.list_mine_heartnotes);
        waitFor("my notes never arrived", () -> pull.getRefreshableView().getAdapter() != null
                && rows(pull.getRefreshableView()).getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the second load's refresh is posted 150 ms late
        // With the server stopped, a refresh must end without dropping the listed row.
        server.stop(); // no network
        pull.setRefreshing();
        waitFor("the refresh never ended", () -> !pull.isRefreshing());
        assertEquals(1, rows(pull.getRefreshableView()).getCount());
        pull.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
        pull.setRefreshing(); // a pull from the end
        waitFor("the load-more never ended", () -> !pull.isRefreshing());
        // The failed pull from the end must toast the load error and leave the mode at
        // PULL_FROM_END, so loading more stays possible.
        assertEquals("无法加载,请查看网络", ShadowToast.getTextOfLatestToast());
        assertEquals(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END, pull.getMode());
    }

    @Test
    public void theVegetableTabOfTheEatScreenShowsItsOwnPage() throws Exception {
        Activity eat = Robolectric.buildActivity(AnticanCancerHomeEatActivity.class).setup().get();
        TextView vegetable = (TextView) eat.findViewById(R.id.fragment_title_vegetable);
        vegetable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped tab turns white, and the other tab takes the unselected colour rgb(175, 245,
        // 175).
        assertEquals(android.graphics.Color.rgb(255, 255, 255), vegetable.getCurrentTextColor());
        assertEquals(android.graphics.Color.rgb(175, 245, 175), ((TextView) eat.findViewById(R.id.fragment_title_recipe)).getCurrentTextColor());
        awaitEatArticles(eat);
    }

    /** Waits for the articles of each eat page shown, so that no page's answer comes in a later test. */
    private static void awaitEatArticles(Activity eat) throws Exception {
        // Returns false while any page with a view still has no adapter on its list. Pages without
        // a view are skipped.
        await("the eat pages' articles never arrived", () -> {
            for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) eat).getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && ((PullToRefreshListView) page.getView().findViewById(R.id.article_share_list_eat)).getRefreshableView().getAdapter() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void theEatScreenWithoutFocusPicturesShowsAnEmptyPager() throws Exception {
        // An empty picture list must give the pager an adapter with zero pages rather than none.
        put("/_fight_cancer_interface/sys/focuspic.json", "{\"status\": \"1\", \"list\": []}");
        Activity eat = Robolectric.buildActivity(AnticanCancerHomeEatActivity.class).setup().get();
        android.support.v4.view.ViewPager pictures = (android.support.v4.view.ViewPager) eat.findViewById(R.id.antican_viewpager);
        await("the focus pictures never arrived", () -> pictures.getAdapter() != null);
        assertEquals(0, pictures.getAdapter().getCount());
        awaitEatArticles(eat);
    }

    @Test
    public void pullingUpATopicsArticlesAsksForTheNextPage() throws Exception {
        // A single article means one row after the first load.
        put("/_fight_cancer_interface/article/getTopicInfoList.json", "{\"status\": \"1\", \"list\": [{\"articleid\": \"5\", \"content\": \"多吃蔬菜\","
                + " \"title\": \"抗癌饮食\", \"userkey\": \"u2\", \"createtime\": \"2016-04-12 09:30:00\", \"readNUM\": \"3\", \"piclist\": []}]}");
        Activity topic = Robolectric.buildActivity(AnticanCancerHomeArticleFragmentClassifyDetail.class,
                new Intent().putExtra("type", "270").putExtra("topicid", "7").putExtra("topicname", "饮食")).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) topic.findViewById(R.id.article_share_list_detail);
        await("the topic's articles never arrived", () -> pull.getRefreshableView().getAdapter() != null && rows(pull.getRefreshableView()).getCount() == 1);
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END); // a pull up from the list's end
        // Starts the pull without its animation.
        pull.setRefreshing(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the next page is asked for 1 s after the pull
        await("the next page was never asked for", () -> !pull.isRefreshing());
        // The asked list is in the failure message, so a miss shows every URL that was requested.
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.contains("getTopicInfoList.json") && a.contains("pageno=2")));
    }

    @Test
    public void aDeletedBloodTestIsLeftOutOfTheChart() throws Exception {
        // The two %d fill the day's last digit and the id. format(record, 1, 1) gives datetime
        // 2016-04-11 with id r1, and (2, 2) gives 2016-04-12 with r2.
        String record = "{\"datetime\": \"2016-04-1%d\", \"whiteBloodCell\": \"5\", \"neutralParticleCount\": \"3\", \"redBloodCount\": \"4\","
                + " \"hemoglobin\": \"120\", \"bloodCells\": \"200\", \"picname\": \"null\", \"remark\": \"\", \"routinebloodtestid\": \"r%d\"}";
        put("/_fight_cancer_interface/medicalrecord/getMedicalrecord.json", "{\"status\": \"1\", \"list\": ["
                + String.format(record, 1, 1) + ", " + String.format(record, 2, 2) + "]}");
        Activity tests = Robolectric.buildActivity(ChooseCaseTypeClickActivity.class,
                new Intent().putExtra("title", "血常规").putExtra("userkey", "u1")).setup().get();
        android.view.ViewGroup table = (android.view.ViewGroup) tests.findViewById(R.id.layout_caseType_click);
        // Deleting one test through the confirm dialog leaves three children.
        await("the blood tests never arrived", () -> table.getChildCount() == 4); // the header, two rows and the spacer
        ((android.view.ViewGroup) table.getChildAt(1)).getChildAt(7).findViewById(R.id.title_item_caseType_click).performClick();
        ((MyDialog) ShadowDialog.getLatestDialog()).getSubmitButton().performClick();
        await("the blood test was never deleted", () -> table.getChildCount() == 3);
        // The right title-bar button starts the chart, and list1 must hold only the one remaining
        // test.
        tests.findViewById(R.id.text_right_common_titlebar).performClick();
        assertEquals(1, shadowOf(tests).getNextStartedActivity().getStringArrayListExtra("list1").size());
    }

    @Test
    public void theLiverAndKidneyFormHintsItsOwnRanges() throws Exception {
        Activity form = Robolectric.buildActivity(AddCaseActivity.class,
                new Intent().putExtra("title", "肝肾功能").putExtra("userkey", "u1")).setup().get();
        ListView rows = (ListView) form.findViewById(R.id.list_addCase);
        // Rows 1 and 3 of this form must carry their own range hints, not those of another form.
        assertEquals("0-60IU/L", ((EditText) rows(rows).getView(1, null, rows).findViewById(R.id.edt_item_addCase)).getHint().toString());
        assertEquals("40-110umol/L", ((EditText) rows(rows).getView(3, null, rows).findViewById(R.id.edt_item_addCase)).getHint().toString());
    }

    private static boolean drawn(ListView messages, int count) {
        // Called inside waitFor, so each poll first drains past the posted list refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list refresh is posted 50 ms late
        return rows(messages).getCount() == count;
    }

    @Test
    public void customArticlesSearchAfterTheFirstPageFailedShowsTheResults() throws Exception {
        new UserDataManager(RuntimeEnvironment.getApplication()).saveUserKey("u1");
        // loadType 2 makes the screen load custom articles. Its first page fails while no
        // info_items exist, which shows as a toast naming that path.
        Activity section = Robolectric.buildActivity(SectionClickActivity.class, new Intent().putExtra("loadType", 2)).setup().get();
        await("the first page never failed", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("info_items"));
        // Posts an article with its section as JSON; reading the input stream sends it and waits
        // for the answer.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.BASE_URL + "/p/personal/info_items").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write("{\"title\": \"复查要带什么\", \"section\": {\"name\": \"复查\", \"category\": \"Article\"}}"
                .getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
        // The right button opens the title-bar search field, and IME_ACTION_SEARCH runs the search
        // as the keyboard would.
        section.findViewById(R.id.btn_use_v3_right).performClick();
        EditText search = (EditText) section.findViewById(R.id.edt_v3_titleBar_search);
        search.setText("复查");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = list(section, R.id.list_sectionsClick_articles);
        await("the search results never arrived", () -> found.getAdapter() != null && rows(found).getCount() == 1);
        assertEquals("复查要带什么", ((CustomArticleItemBean) rows(found).getItem(0)).getTitle());
    }

    @Test
    public void cinemaListsTheArticlesAndOpensTheTappedOne() throws Exception {
        CinemaActivity cinema = Robolectric.buildActivity(CinemaActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) cinema.findViewById(R.id.article_share_list)).getRefreshableView();
        await("the films never arrived", () -> list.getAdapter() != null && rows(list).getCount() == 2);
        screenshot(cinema, "cinema");
        // Position headerCount + 1 is the second film, which must open with its article ID.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertEquals("32", shadowOf(cinema).getNextStartedActivity().getStringExtra("articleID"));
        // headerCount - 1 is the last header, which must start nothing.
        list.performItemClick(null, list.getHeaderViewsCount() - 1, 0); // the focus-picture header
        assertTrue(shadowOf(cinema).getNextStartedActivity() == null);
    }

    @Test
    public void profileCompletionSendsTheChosenAreaAndCloses() throws Exception {
        // Signs in over HTTP with the code the server logged. u1 and the returned token are
        // stored, so CompleteActivity sends its profile update with that token.
        post("/accounts/verify_code/send", "mobile=13800000001");
        String signedIn = post("/accounts/simple_sign_in", "mobile=13800000001&verify_code=" + server.smsCode("13800000001"));
        new UserDataManager(RuntimeEnvironment.getApplication()).saveUserKey("u1");
        new UserPrefs(RuntimeEnvironment.getApplication(), "u1").setToken(
                JsonParser.parseString(signedIn).getAsJsonObject().get("token").getAsString());
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, new Intent()
                .putExtra("userType", 1).putExtra("userKey", "u1").putExtra("nickName", "wang")).setup().get();
        ((TextView) complete.findViewById(R.id.txt_area)).setText("北京 朝阳");
        screenshot(complete, "complete");
        ((android.view.View) complete.findViewById(R.id.llyt_area_complete).getParent().getParent()).scrollBy(0, 300);
        screenshot(complete, "complete-scrolled");
        complete.findViewById(R.id.bt_complete).performClick();
        await("the profile was never sent", complete::isFinishing);
        String user = new Scanner(new URL(AppConfig.BASE_URL + "/users/u1").openStream(), "UTF-8").useDelimiter("\\A").next();
        // The area typed with a space must reach the server as comma-separated values.
        assertTrue(user, user.contains("\"area\":\"北京,朝阳\""));
    }

    @Test
    public void patientApplicationShowsTheApplicantAndStaysOpenWhileTheAnswerIsNotSent() throws Exception {
        new SQuser(RuntimeEnvironment.getApplication()).addUser("u1", "u1", "", "wang", "1");
        // Runs each AsyncTask on the thread that starts it, so a request and its callback finish
        // inside the click.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a request runs as soon as it starts
        Activity patient = Robolectric.buildActivity(
                com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.ApplyPatientDetailActivity.class, new Intent().putExtra("logid", "3")
                .putExtra("userkey", "u3").putExtra("touserkey", "u3").putExtra("tousername", "李四").putExtra("usertype", "1")
                .putExtra("applyuserkey", "u3")).setup().get();
        TextView name = (TextView) patient.findViewById(R.id.tv_firstline_name);
        await("the applicant never arrived", () -> name.length() > 0);
        assertEquals("李四", name.getText().toString());
        server.stop(); // no network
        patient.findViewById(R.id.tv_medictimer_agree).performClick();
        await("the answer never failed", () -> "无法连接服务器,请查看网络".equals(ShadowToast.getTextOfLatestToast()));
        // The failed answer must leave the screen open.
        assertTrue(!patient.isFinishing());
    }

    @Test
    public void doctorApplicationStaysOpenWhileTheAnswerIsNotSent() throws Exception {
        server.stop(); // no network
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a request runs as soon as it starts
        Activity doctor = Robolectric.buildActivity(
                com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.ApplyDoctorDetailActivity.class, new Intent().putExtra("logid", "3")
                .putExtra("userkey", "u1").putExtra("touserkey", "d7").putExtra("tousername", "张医生").putExtra("usertype", "1")
                .putExtra("applyuserkey", "d7")).setup().get();
        // The server is already stopped, so the screen's own opening request fails during this
        // drain, before the toast count is saved.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = ShadowToast.shownToastCount();
        doctor.findViewById(R.id.tv_medictimer_refuse).performClick();
        await("the answer never failed", () -> ShadowToast.shownToastCount() == shown + 2); // the doctor again, and the answer
        assertEquals("无法连接服务器,请查看网络", ShadowToast.getTextOfLatestToast());
        assertTrue(!doctor.isFinishing());
    }
}
