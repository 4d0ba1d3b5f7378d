/*
 * Drives the health-butler screens end to end under Robolectric against an HTTP server loaded from
 * a JSON fixture whose keys are request paths. Before each case, static state is reset and the
 * app's base URL is pointed at a freshly started server; each case then signs a user in through
 * the local user database before opening any screen. Screens are built with open(), and the
 * intents they fire are followed through started, waitStarted or next. Asynchronous server answers
 * are awaited with waitFor polls. Server data is read back with get and replaced mid-case with
 * send, so assertions check what the app actually posted as well as what it shows.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.idle;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.screenshot;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.pingplusplus.android.PaymentActivity;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.BottomSelectActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.kawsScannerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsConfirmInformationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsManagerFillDataActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerServiceBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.ButlerHomeBuyFragment;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.ButlerHomeNeedBuyFragment;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.telrovan.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.scanner.DocScannerActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.db.UdeskDBManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import server.BackendServer;

/**
 * The health-butler jobs through the app's screens, against the backend stand-in with
 * src/test/resources/butler/butler.json: user u1 is no member, user m1 is one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButlerJobsTest {
    /**
     * The server for the current case. One case stops it and assigns a new instance, so stopServer
     * always stops whichever instance is current.
     */
    private BackendServer server;

    /**
     * Runs before each case. Static fields outlive a single case, so the cached user database
     * instance, the home screen's first-purchase flag and the simulated payment answer are reset
     * here, before any screen reads them.
     */
    @Before
    public void startServer() throws Exception {
        DbHelper.userInstance = null;
        ButlerHomeActivity.firstBuyShow = true;
        // Every case starts with payment answering unpaid; only the step that needs a paid answer
        // switches it on.
        PaymentActivity.answerPaidForTest(false);
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/butler/butler.json"), StandardCharsets.UTF_8));
        // BASE_URL is static, so every request the app makes in this case goes to this server; it
        // must be assigned before any screen is opened.
        AppConfig.BASE_URL = server.start(0);
    }

    @After
    public void stopServer() {
        // Stops the instance held in the field at the end of the case, including one replaced
        // inside the case.
        server.stop();
    }

    /** Joining asks for payment; unpaid, u1 stays no member; paid, the server has u1 a member. */
    @Test
    public void membershipIsOnOnlyOncePaid() throws Exception {
        // The fixture gives u1 no membership, so the home screen is expected to show its need-buy
        // fragment.
        signIn("u1");
        ButlerHomeActivity home = open(ButlerHomeActivity.class, new Intent());
        // fragment() waits until the tagged fragment has a view. The cast fails the case if the
        // fragment found under this tag has another type.
        ButlerHomeNeedBuyFragment join = (ButlerHomeNeedBuyFragment) fragment(home, "state_need_buy");
        screenshot(home, "butler-join");
        // Tapping the large buy image starts the fill-data form; started() idles the looper and
        // fails if nothing was started.
        join.getView().findViewById(R.id.img_buy_height_big).performClick();
        final KawsManagerFillDataActivity form = open(KawsManagerFillDataActivity.class, started(home));
        // Plans arrive asynchronously. The case takes rl_money3 reporting itself selected as the
        // sign that the plans have been bound.
        waitFor("membership plans", new Callable<Boolean>() {
            public Boolean call() {
                return form.findViewById(R.id.rl_money3).isSelected();
            }
        });
        screenshot(form, "butler-form");
        ((android.widget.ScrollView) form.findViewById(R.id.ll_header).getParent().getParent()).scrollTo(0, 2000);
        screenshot(form, "butler-form-2");
        ((EditText) form.findViewById(R.id.edit_name)).setText("小李");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13800138000");
        form.findViewById(R.id.tv_self).performClick();
        form.findViewById(R.id.tv_pay_confirm).performClick();
        // The form starts the confirm screen only after the server answers, hence waitStarted
        // rather than started.
        final KawsConfirmInformationActivity confirm = open(KawsConfirmInformationActivity.class, waitStarted(form));
        screenshot(confirm, "butler-confirm");
        // Joining the three texts with '|' makes one assertion whose failure message shows all
        // three fields at once.
        assertEquals("基础版|30天|13800138000", ((TextView) confirm.findViewById(R.id.tv_combo)).getText() + "|"
                + ((TextView) confirm.findViewById(R.id.tv_period1)).getText() + "|" + ((TextView) confirm.findViewById(R.id.tv_telephone)).getText());
        confirm.findViewById(R.id.tv_pay_confirm).performClick();
        // Confirming must start the payment screen; its intent is kept so it can be replayed twice
        // below.
        Intent pay = waitStarted(confirm);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());

        // setup() runs the payment screen with the unpaid answer. Its result code and intent are
        // then delivered to the confirm screen as the result of the start it made.
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup();
        shadowOf(confirm).receiveResult(pay, shadowOf(payment.get()).getResultCode(), shadowOf(payment.get()).getResultIntent());
        idle();
        // The cancel toast, the absence of a success page and a stored vip state of "none"
        // together show that an unpaid result grants nothing.
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertNull("no success page", shadowOf(confirm).getNextStartedActivity());
        // UserPrefs is read per user key, so this is u1's own stored membership state.
        assertEquals("none", new UserPrefs(confirm, "u1").getButlerHomeVipState());

        // Paid is on only while this second payment screen is built, then switched off again. Only
        // that build returns the paid result.
        PaymentActivity.answerPaidForTest(true);
        payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup();
        PaymentActivity.answerPaidForTest(false);
        shadowOf(confirm).receiveResult(pay, shadowOf(payment.get()).getResultCode(), shadowOf(payment.get()).getResultIntent());
        // The paid result must start a follow-up screen; started() fails the case otherwise.
        assertNotNull("success page", started(confirm));
        // The wait inside fragment() is this step's only check; no assertion follows it.
        fragment(open(ButlerHomeActivity.class, new Intent()), "state_buy"); // the server's membership_info now says enabled
    }

    /** The coupon of one period is not sent with the order of another period that has none. */
    @Test
    public void couponOfAnotherPeriodIsNotSentWithTheOrder() throws Exception {
        // The fixture has to change before the app reads its plans, so the default server is
        // stopped and rebuilt from edited data.
        server.stop();
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/butler/butler.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Replaces the plan list with one plan of two periods: id 11 for 30 days at 99.0, and id
        // 12 for 90 days at 199.0.
        data.add("/vip/membership_types", JsonParser.parseString("[{\"id\": \"1\", \"title\": \"基础版\", \"promotion_hint\": \"首月优惠\", \"types\": ["
                + "{\"id\": 11, \"duration_days\": 30, \"price\": 99.0, \"period_promotion_hint\": \"30天服务\"},"
                + " {\"id\": 12, \"duration_days\": 90, \"price\": 199.0, \"period_promotion_hint\": \"90天服务\"}]}]"));
        // Only period 11 at price 99.0 for u1 gets a coupon entry, because the query string is
        // part of the key. No entry is added for period 12.
        data.add("/vip/coupons?membership_type_id=11&price=99.0&userkey=u1",
                JsonParser.parseString("{\"items\": [{\"id\": \"c1\", \"name\": \"减20元\", \"discount_cash_amount\": 20}]}"));
        // The new server gets a new start() call, and its address replaces BASE_URL. stopServer
        // later stops this instance.
        server = new BackendServer(new java.io.StringReader(data.toString()));
        AppConfig.BASE_URL = server.start(0);
        signIn("u1");
        // The form is opened directly with this extra, without going through the home screen.
        final KawsManagerFillDataActivity form = open(KawsManagerFillDataActivity.class, new Intent().putExtra("again_or_not", "service_type"));
        final TextView coupon = (TextView) form.findViewById(R.id.cash_youhui);
        // The first period's coupon text showing proves the form started on the 30-day period and
        // fetched its coupon.
        waitFor("the coupon of 30 days", () -> "减20元".equals(coupon.getText().toString()));
        // Selecting rl_money3 switches to the 90-day period, whose coupon lookup finds nothing.
        form.findViewById(R.id.rl_money3).performClick();
        waitFor("no coupon for 90 days", () -> "暂无优惠券".equals(coupon.getText().toString()));
        ((EditText) form.findViewById(R.id.edit_name)).setText("小李");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13800138000");
        form.findViewById(R.id.tv_self).performClick();
        form.findViewById(R.id.tv_pay_confirm).performClick();
        // The order is posted before the next screen starts, so once a start is seen the server
        // already holds the order.
        waitStarted(form);
        com.google.gson.JsonArray orders = get("/vip/orders").getAsJsonArray();
        // The last entry is taken as the order this case just placed.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // Id 12 shows that the period switch reached the order.
        assertEquals("12", order.get("membership_type_id").getAsString());
        // Either an absent field or a JSON null passes; any coupon id fails, with the whole order
        // in the message.
        assertTrue(order.toString(), !order.has("cash_ticket_id") || order.get("cash_ticket_id").isJsonNull());
    }

    /** A member's butler page lists the butler's messages, and a folder lists its own. */
    @Test
    public void memberPageListsButlerMessagesAndFolders() throws Exception {
        // The fixture makes m1 a member, so the home screen shows the state_buy fragment.
        signIn("m1");
        ButlerHomeActivity home = open(ButlerHomeActivity.class, new Intent());
        // memberPage also waits for the header binding, which the later cases need.
        ButlerHomeBuyFragment member = memberPage(home);
        final ListView list = ((PullToRefreshListView) member.getView().findViewById(R.id.ptr_square)).getRefreshableView();
        // Only the first row is awaited. The second is read at once because both rows arrive in
        // the same answer.
        assertEquals("饮食建议", waitForMessage(list, 0).getTitle());
        assertEquals("请为管家打分", message(list, 1).getTitle());
        screenshot(home, "member");

        // Row 0's view is built through the adapter at the position after the headers and clicked
        // directly. The row's own listener, not ListView's item click, opens the folder.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        BulterFolderActivity folder = open(BulterFolderActivity.class, started(home));
        ListView rows = list(folder);
        assertEquals("多吃蔬菜少油腻", waitForMessage(rows, 0).getContent());
        screenshot(folder, "folder");
    }

    /** The service hall lists the butler services; the index analysis lists my tumour indexes. */
    @Test
    public void serviceHallOpensTheTumourIndexAnalysis() throws Exception {
        signIn("m1");
        ButlerHomeActivity home = open(ButlerHomeActivity.class, new Intent());
        // The service hall entry lives in the member page's bound header, so this only works after
        // memberPage's wait.
        memberPage(home).getHeadBinding().serviceHallLayout.performClick();
        final ButlerServiceActivity hall = open(ButlerServiceActivity.class, started(home));
        // openService pops the intent the hall starts. The index screen is opened before the
        // hall's rows are counted.
        final KawsIndexAnalysisActivity indexes = open(KawsIndexAnalysisActivity.class, openService(hall, "指标分析图谱"));
        ListView services = list(hall);
        // Headers and footers are subtracted so that only service rows are counted; the fixture is
        // expected to yield nine.
        assertEquals(9, services.getAdapter().getCount() - services.getHeaderViewsCount() - services.getFooterViewsCount());
        screenshot(hall, "hall");
        final ListView rows = list(indexes);
        // The item's type is checked as well as the count, so a row that is not an index row does
        // not end the wait.
        waitFor("tumour indexes", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount()
                        && rows.getAdapter().getItem(rows.getHeaderViewsCount()) instanceof IndexAnalysisBean;
            }
        });
        assertEquals("CEA", ((IndexAnalysisBean) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getName());
        screenshot(indexes, "indexes");
        // The same hall is reused; each openService call builds a fresh row view and pops the
        // newly started intent.
        ListView nurses = list(open(KawsNursingServiceActivity.class, openService(hall, "贴心护工推荐")));
        assertEquals("李阿姨，十年护理经验", waitForMessage(nurses, 0).getContent());
    }

    /** A list refreshed to no rows shows its blank page; the next refresh that finds rows lists them again. */
    @Test
    public void listsShowTheirRowsAgainAfterARefreshFoundNone() throws Exception {
        signIn("u1");
        // Each body gives its screen exactly one row: one message, one visit item, or one report
        // request.
        String nurse = "{\"messages\":[{\"id\":\"81\",\"type\":\"text\",\"title\":\"护工\",\"content\":\"李阿姨，十年护理经验\"}]}";
        String visit = "{\"remaining_times\":2,\"variant_id\":\"g1\",\"items\":[{\"id\":\"7\",\"state\":\"pending\",\"state_name\":\"审核中\","
                + "\"created_at\":\"2026-12-01T08:00:00+08:00\",\"hospital_name\":\"第二肿瘤医院\",\"city_name\":\"北京\",\"type_name\":\"挂号\"}]}";
        String report = "{\"id\":\"5\",\"title\":\"CT报告\",\"state\":\"pending\",\"state_name\":\"解读中\",\"created_at\":\"2026-12-01T08:00:00+08:00\"}";
        // Each row holds the screen class, then the request that gives the server one row for it,
        // then the request that takes it away. The report is added by POST and removed by DELETE
        // of its id 5; the other two are overwritten by PUT.
        Object[][] screens = {
                {KawsNursingServiceActivity.class, "PUT", "/vip/folder/nursing/messages", nurse, "PUT", "/vip/folder/nursing/messages", "{\"messages\":[]}"},
                {KawsGreenChannelActivity.class, "PUT", "/vip/p/green_channel_info", visit, "PUT", "/vip/p/green_channel_info", "{\"items\":[]}"},
                {KawsDiagnosticInterpretationActivity.class, "POST", "/vip/diagnostic_explains", report, "DELETE", "/vip/diagnostic_explains/5", "{}"}};
        for (Object[] screen : screens) {
            // Seeding happens before the screen opens, so its first load already finds one row.
            send((String) screen[1], (String) screen[2], (String) screen[3]);
            Activity shown = open((Class<? extends Activity>) screen[0], new Intent());
            final ListView rows = list(shown);
            // rowsShown accepts only a real adapter holding exactly the seeded row.
            waitFor("rows of " + screen[0], () -> rowsShown(rows));
            send((String) screen[4], (String) screen[5], (String) screen[6]);
            ((PullToRefreshListView) shown.findViewById(R.id.lv_list)).setRefreshing();
            // The blank page counts as shown once ListView's header wrapper holds an
            // EmptyStateAdapter.
            waitFor("the blank page of " + screen[0], () -> rows.getAdapter() instanceof HeaderViewListAdapter
                    && ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() instanceof EmptyStateAdapter);
            // The same row is given back, and a second refresh must replace the blank page with
            // it.
            send((String) screen[1], (String) screen[2], (String) screen[3]);
            ((PullToRefreshListView) shown.findViewById(R.id.lv_list)).setRefreshing();
            waitFor("rows of " + screen[0] + " again", () -> rowsShown(rows));
        }
    }

    /**
     * Unwraps the HeaderViewListAdapter that ListView uses when it has headers or footers. Only a
     * non-empty-state adapter with a count of exactly 1 passes, matching the single row each seed
     * gives.
     */
    private static boolean rowsShown(ListView rows) {
        ListAdapter adapter = rows.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() : rows.getAdapter();
        return adapter != null && !(adapter instanceof EmptyStateAdapter) && adapter.getCount() == 1;
    }

    /** A photographed report is cropped to its page, uploaded, and the request is stored. */
    @Test
    public void scannedReportIsCroppedUploadedAndSubmitted() throws Exception {
        // m1 is signed in before the hall opens, so the report request is stored under m1.
        signIn("m1");
        ButlerServiceActivity hall = open(ButlerServiceActivity.class, new Intent());
        KawsDiagnosticInterpretationActivity explains = open(KawsDiagnosticInterpretationActivity.class, openService(hall, "诊断报告解读"));
        // list() is called only to wait for lv_list to exist, since child() below looks up its
        // parent.
        list(explains);
        // Sibling 0 of lv_list is the view without an id that carries the click leading to the
        // write form.
        child(explains, R.id.lv_list, 0).performClick();
        screenshot(explains, "explains");
        final ButlerDiagnosticWriteActivity write = open(ButlerDiagnosticWriteActivity.class, next(ButlerDiagnosticWriteActivity.class));
        final NineBox pictures = photographAndCrop(write);
        // Confirming on the second scanner screen starts the picture's upload.
        open(kawsScannerActivity.class, next(kawsScannerActivity.class)).findViewById(R.id.img_sure).performClick();
        // The wait needs exactly one image id and every picture uploaded before the form is
        // submitted.
        waitFor("the upload", () -> pictures.getImageIDs().size() == 1 && pictures.allUploaded());
        screenshot(write, "report-form");
        write.findViewById(R.id.txt_bottom).performClick();
        next(KawsSubmitSuccessActivity.class);

        // Index 0 of each list is taken as this case's upload and request.
        JsonObject upload = get("/uploads").getAsJsonArray().get(0).getAsJsonObject();
        JsonObject request = get("/vip/diagnostic_explains").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("m1", request.get("userkey").getAsString());
        // The request must reference the uploaded image by the id the server assigned to it.
        assertEquals(upload.get("id").getAsString(), request.getAsJsonArray("image_ids").get(0).getAsString());
        // The stored file is downloaded over its URL so that its pixels can be checked.
        BufferedImage sent = ImageIO.read(new URL(upload.get("file").getAsString()));
        // photograph draws a 240-wide page on a 400-wide photo, so 240 shows the crop was applied.
        // The tolerance of 8 allows for slightly inexact crop edges.
        assertEquals("the page's width, not the photo's", 240, sent.getWidth(), 8);
        assertEquals("the page's height", 220, sent.getHeight(), 8);
        // & 0xff keeps the blue channel. Points (20,20) and (220,200) lie near opposite corners of
        // a 240x220 crop, and both must be light, so no dark table is left there.
        assertTrue("white paper", (sent.getRGB(20, 20) & 0xff) > 200 && (sent.getRGB(220, 200) & 0xff) > 200);
    }

    /** Back from the confirm screen reopens the scanner, whose crop is confirmed and uploaded as before. */
    @Test
    public void scannerReopenedFromTheConfirmScreenCropsAgain() throws Exception {
        signIn("m1");
        // A controller is kept so the form can be destroyed in finally.
        ActivityController<ButlerDiagnosticWriteActivity> form = Robolectric.buildActivity(ButlerDiagnosticWriteActivity.class).setup();
        try {
            final NineBox pictures = photographAndCrop(form.get());
            // Back on the confirm screen must reopen the crop screen, whose crop is then confirmed
            // again before the final confirm.
            open(kawsScannerActivity.class, next(kawsScannerActivity.class)).findViewById(R.id.img_back).performClick();
            open(DocScannerActivity.class, next(DocScannerActivity.class)).findViewById(R.id.img_sure).performClick();
            open(kawsScannerActivity.class, next(kawsScannerActivity.class)).findViewById(R.id.img_sure).performClick();
            waitFor("the upload", () -> pictures.getImageIDs().size() == 1 && pictures.allUploaded());
        } finally {
            form.destroy(); // its scanner subscription would otherwise take the next case's scans
        }
    }

    /** With free uses left, the green-channel form stores the application and shows success. */
    @Test
    public void greenChannelApplicationIsStored() throws Exception {
        // m1 is signed in, so the application is expected to be stored under m1.
        signIn("m1");
        ButlerServiceActivity hall = open(ButlerServiceActivity.class, new Intent());
        KawsGreenChannelActivity channel = open(KawsGreenChannelActivity.class, openService(hall, "预约挂号服务"));
        list(channel);
        // Sibling 2 of lv_list shows the remaining free uses from the server's answer.
        final TextView uses = (TextView) child(channel, R.id.lv_list, 2);
        waitFor("free uses", () -> "(2次免费资格)".equals(uses.getText().toString()));
        screenshot(channel, "green-channel");
        child(channel, R.id.lv_list, 0).performClick();
        final KawsSubmitGreenChannelActivity form = open(KawsSubmitGreenChannelActivity.class, next(KawsSubmitGreenChannelActivity.class));
        // tv_submit appears only once the form's content, including the hospitals, is shown.
        waitFor("the hospitals", () -> form.findViewById(R.id.tv_submit) != null);
        ((EditText) child(form, R.id.tv_submit, 1)).setText("小李");
        ((EditText) child(form, R.id.tv_submit, 3)).setText("13800138000");
        ((EditText) child(form, R.id.tv_submit, 5)).setText("李父");
        form.findViewById(R.id.cb_male).performClick();
        // The first wheel is indexed from its first year, so the subtraction gives row 45. The
        // second wheel is zero-based, so row 4 is the fifth month.
        pick(child(form, R.id.tv_submit, 9), 1960 - 1915, 4, 0); // birth date 1960-05-01
        pick(child(form, R.id.tv_submit, 11), 0, 1, 0); // 胃癌
        pick(child(form, R.id.tv_submit, 13), 0, 2, 0); // 治疗中
        pick(child(form, R.id.tv_submit, 15), 0, 1, 0); // 第二肿瘤医院
        screenshot(form, "green-channel-form");
        form.findViewById(R.id.tv_submit).performClick();
        next(KawsSubmitSuccessActivity.class);

        // Index 0 is taken as the application this case just submitted.
        JsonObject stored = get("/vip/green_channel_applications").getAsJsonArray().get(0).getAsJsonObject();
        StringBuilder fields = new StringBuilder();
        for (String name : new String[] {"userkey", "phone_user_name", "phone_number", "patient_name", "sex",
                "birth_date", "diseased_state_id", "stage_tag_id", "green_channel_hospital_id"}) {
            fields.append(stored.get(name).getAsString()).append(' ');
        }
        // Nine fields joined with spaces form one expected string, so every mismatch shows at
        // once. The trailing space comes from the append after the last field.
        assertEquals("m1 小李 13800138000 李父 男 1960-05-01 2 6003 h2 ", fields.toString());
    }

    /** The member page's online consultation opens the chat with my butler's IM account, and a sent message is in its conversation. */
    @Test
    public void onlineConsultationOpensTheButlerChat() throws Exception {
        signIn("m1");
        ButlerHomeActivity home = open(ButlerHomeActivity.class, new Intent());
        // The consultation entry sits in the member page's bound header.
        memberPage(home).getHeadBinding().onlineConsultationLayout.performClick();
        Intent chat = started(home);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's target key is the butler's IM account from the server's answer.
        assertEquals("agent7", chat.getStringExtra("toUserKey"));

        // The chat account is logged in before the screen opens, so that sending goes through the
        // chat client.
        ChatHelper.getInstance().login("m1");
        final ChatActivity talk = open(ChatActivity.class, chat);
        waitFor("chat input", () -> talk.findViewById(R.id.et_sendmessage) != null);
        ((TextView) talk.findViewById(R.id.et_sendmessage)).setText("复查前要空腹吗");
        talk.findViewById(R.id.btn_send).performClick();
        screenshot(talk, "butler-chat");
        // Exactly one message must be in the conversation with that account.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("agent7").getAllMsgCount());
    }

    /** Customer service opens the Udesk group chat, and the hotline opens the dialler. */
    @Test
    public void customerServiceOpensOnlineChatAndHotline() throws Exception {
        // A bare activity is enough as the caller of startOnline; only the intent it starts is
        // used.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CallDoctorAssistant.startOnline(caller);
        Intent start = shadowOf(caller).getNextStartedActivity();
        CallDoctorAssistant assistant = Robolectric.buildActivity(CallDoctorAssistant.class, start).setup().get();
        screenshot(assistant, "assistant");
        assistant.findViewById(R.id.btn_give_message).performClick();
        UdeskChatActivity chat = open(UdeskChatActivity.class, started(assistant));
        // The group id extra must carry the configured default group.
        assertEquals("<UDESK_DEFAULT_GROUP_ID>", chat.getIntent().getStringExtra(UdeskChatActivity.EXTRA_GROUP_ID));
        ((EditText) chat.findViewById(android.R.id.edit)).setText("请问怎么退款");
        chat.findViewById(android.R.id.button1).performClick();
        // The sent text must show as the chat list's first item and also be the last message in
        // the local database.
        assertEquals("请问怎么退款", ((ListView) chat.findViewById(android.R.id.list)).getAdapter().getItem(0));
        assertEquals("请问怎么退款", UdeskDBManager.getInstance().getLastMessage().getMsgContent());
        assistant.findViewById(R.id.btn_call_service).performClick();
        // The hotline button must start a dial intent, not a direct call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(assistant).getNextStartedActivity().getAction());
    }

    // ---- helpers ----

    private void signIn(String key) {
        // Screens read the signed-in user from the local database, so this must run before any
        // screen is opened. Only the key differs between users.
        new UserDataManager(RuntimeEnvironment.getApplication()).saveUser(key, "小李", null, "小李", "1");
    }

    /** The list of a butler list screen, once the screen shows its content. */
    private static ListView list(final Activity screen) throws Exception {
        // The list view exists only once the screen shows its content, so its presence is awaited.
        waitFor("the list of " + screen.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.lv_list) != null;
            }
        });
        return ((PullToRefreshListView) screen.findViewById(R.id.lv_list)).getRefreshableView();
    }

    /** Taps the service hall's row of that name; the screen it starts. */
    private static Intent openService(ButlerServiceActivity hall, String name) throws Exception {
        // Each adapter position is checked, and only service items are compared by name, so
        // headers and other row types are skipped.
        final ListView services = list(hall);
        waitFor("services", () -> services.getAdapter() != null && services.getAdapter().getCount() > 0);
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            Object item = services.getAdapter().getItem(i);
            if (item instanceof ButlerServiceBean && name.equals(((ButlerServiceBean) item).getServiceName())) {
                // A fresh row view is built and the view holding its listener is clicked.
                // started() then pops the intent the hall fired.
                clickable(services.getAdapter().getView(i, null, services)).performClick();
                return started(hall);
            }
        }
        // Reached only when no service row has that name.
        throw new AssertionError("no service " + name);
    }

    /** The i-th view beside the view with that id (the databinding layouts' views without an id). */
    static View child(Activity screen, int id, int i) {
        // The index counts every child of the parent, including the view that has the id.
        return ((ViewGroup) screen.findViewById(id).getParent()).getChildAt(i);
    }

    /** Taps a picker field, turns the popup's wheels to these rows and confirms. */
    private static void pick(View field, int first, int second, int third) {
        // The latest popup window of the application is taken to be this field's picker.
        field.performClick();
        PopupPicker picker = (PopupPicker) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getFirstWheel().setCurrentItem(first);
        picker.getSecondWheel().setCurrentItem(second);
        picker.getThirdWheel().setCurrentItem(third);
        picker.getSubmitButton().performClick();
        // idle() runs what the submit posted, so the field shows the picked value before the
        // caller goes on.
        idle();
    }

    /** Photographs a report into the form's picture box and confirms the scanner's crop; the confirm screen comes next. */
    private static NineBox photographAndCrop(final ButlerDiagnosticWriteActivity write) throws Exception {
        // Mounted storage and a provider under the media store authority are set up before the
        // form starts the camera request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        waitFor("the form", () -> write.findViewById(R.id.nine_box_write) != null);
        NineBox pictures = (NineBox) write.findViewById(R.id.nine_box_write);
        // The picture box's last child carries the click that starts picking a picture.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        // The bottom chooser's button with id btn_call_service leads to the camera request read on
        // the next line.
        open(BottomSelectActivity.class, next(BottomSelectActivity.class)).findViewById(R.id.btn_call_service).performClick();
        Intent camera = shadowOf(write).getNextStartedActivityForResult().intent;
        // The photo is written to the file named by the camera intent's output extra, where the
        // form expects it.
        photograph(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // RESULT_OK with no data tells the form that the photo was saved to the output file.
        shadowOf(write).receiveResult(camera, Activity.RESULT_OK, null);
        open(DocScannerActivity.class, next(DocScannerActivity.class)).findViewById(R.id.img_sure).performClick();
        return pictures;
    }

    /** What the camera saves: a 240x220 white page at (40,30) on a dark 400x300 table. */
    private static void photograph(File file) throws Exception {
        // The page spans x 40 to 279 and y 30 to 249 on a dark 400x300 background, so a correct
        // crop is about 240x220 and white. It is saved as JPEG.
        BufferedImage photo = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = photo.createGraphics();
        canvas.setColor(Color.DARK_GRAY);
        canvas.fillRect(0, 0, 400, 300);
        canvas.setColor(Color.WHITE);
        canvas.fillRect(40, 30, 240, 220);
        ImageIO.write(photo, "jpg", file);
    }

    /**
     * Fetches a path from the server and parses the body as JSON; try-with-resources closes the
     * stream.
     */
    private JsonElement get(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /**
     * Sends the JSON body with any method, including DELETE. Opening the input stream makes the
     * request happen, and with HttpURLConnection it throws on an error status.
     */
    private void send(String method, String path, String json) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod(method);
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        http.getInputStream().close();
    }

    /** The next screen of that type started by any screen, once the server has answered. */
    static Intent next(final Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The device's media store, as a camera request (target SDK 28) has it scan the photo's file: it keeps its address. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // true reports that the provider loaded, so Robolectric can register it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The member page once its header is bound. */
    private static ButlerHomeBuyFragment memberPage(ButlerHomeActivity home) throws Exception {
        // The header is bound after the fragment's view exists, so getHeadBinding is awaited
        // separately from fragment().
        final ButlerHomeBuyFragment member = (ButlerHomeBuyFragment) fragment(home, "state_buy");
        waitFor("member header", new Callable<Boolean>() {
            public Boolean call() {
                return member.getHeadBinding() != null;
            }
        });
        return member;
    }

    private static Fragment fragment(final ButlerHomeActivity home, final String tag) throws Exception {
        waitFor(tag, new Callable<Boolean>() {
            public Boolean call() {
                // A non-null view means the fragment has created its layout, not merely been
                // added.
                Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && f.getView() != null;
            }
        });
        // The lookup is repeated after the wait because the callable cannot return the fragment it
        // found.
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The i-th message row of a butler message list, once the server's answer is shown. */
    static BulterMessageBean.MessagesBean waitForMessage(final ListView list, final int i) throws Exception {
        // Polls message() until the row is present and of the message type.
        waitFor("message " + i, new Callable<Boolean>() {
            public Boolean call() {
                return message(list, i) != null;
            }
        });
        return message(list, i);
    }

    /**
     * i counts data rows after the headers. With one header and i = 0, position 1 is read. It
     * returns null while the row is missing or of another type, so callers can poll.
     */
    static BulterMessageBean.MessagesBean message(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        int at = list.getHeaderViewsCount() + i;
        if (adapter == null || adapter.getCount() <= at) {
            return null;
        }
        Object item = adapter.getItem(at);
        return item instanceof BulterMessageBean.MessagesBean ? (BulterMessageBean.MessagesBean) item : null;
    }

    /** The row's view that carries its click (the row itself or a bound child). */
    static View clickable(View view) {
        // Depth-first search: the first view in child order that has click listeners wins, and
        // null means none has one.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass pins the intent to this type, so intents popped from any screen can be
        // launched. setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static Intent started(Activity from) {
        // idle() first runs posted main-looper work, so a start posted by a click is recorded.
        // Each call pops one intent and fails if none is waiting.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started by " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    /** The next screen that an activity starts once the server has answered. */
    static Intent waitStarted(final Activity from) throws Exception {
        // Polls this activity's starts until one appears. Each poll pops the intent, so the one
        // found is returned and not seen again.
        final Intent[] next = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }


}
