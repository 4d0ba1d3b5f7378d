package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.CompleteActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.CinemaActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.PrivateletterActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.PrivateletterEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** J66-J68: the old screens that nothing opens, started directly against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensJobsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/old/screens.json"), StandardCharsets.UTF_8));
        AppConfig.BASE_URL = server.start(0);
        ListHttpClients.PATH = AppConfig.BASE_URL + "/_fight_cancer_interface/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.call()) fail(what);
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private static ListAdapter rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    @Test
    public void j66_privateLetterShowsTheHistoryOldestFirstAndSendsAMessage() throws Exception {
        new SQuser(RuntimeEnvironment.getApplication()).addUser("u1");
        PrivateletterActivity letters = Robolectric.buildActivity(PrivateletterActivity.class,
                new Intent().putExtra("clickuserkey", "u2").putExtra("username", "Li")).setup().get();
        final ListView list = ((PullToRefreshListView) letters.findViewById(R.id.private_letter_listview)).getRefreshableView();
        await("the letters never arrived", () -> list.getAdapter() != null);
        assertEquals("earlier", ((PrivateletterEntity) rows(list).getItem(0)).getMsgcontent());

        ((EditText) letters.findViewById(R.id.private_letter_send_edittext)).setText("hello");
        letters.findViewById(R.id.private_letter_send).performClick();
        await("the letter was never sent", () -> rows(list).getCount() == 3);
        assertEquals("hello", ((PrivateletterEntity) rows(list).getItem(2)).getMsgcontent());
    }

    @Test
    public void j67_cinemaListsTheArticlesAndOpensTheTappedOne() throws Exception {
        CinemaActivity cinema = Robolectric.buildActivity(CinemaActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) cinema.findViewById(R.id.article_share_list)).getRefreshableView();
        await("the films never arrived", () -> list.getAdapter() != null && rows(list).getCount() == 2);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertEquals("32", shadowOf(cinema).getNextStartedActivity().getStringExtra("articleID"));
    }

    @Test
    public void j68_profileCompletionSendsTheChosenAreaAndCloses() throws Exception {
        post("/accounts/verify_code/send", "mobile=13800000001");
        String signedIn = post("/accounts/simple_sign_in", "mobile=13800000001&verify_code=" + server.smsCode("13800000001"));
        new UserDataManager(RuntimeEnvironment.getApplication()).saveUserKey("u1");
        new UserPrefs(RuntimeEnvironment.getApplication(), "u1").setToken(
                JsonParser.parseString(signedIn).getAsJsonObject().get("token").getAsString());
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, new Intent()
                .putExtra("userType", 1).putExtra("userKey", "u1").putExtra("nickName", "wang")).setup().get();
        ((TextView) complete.findViewById(R.id.txt_area)).setText("北京 朝阳");
        complete.findViewById(R.id.bt_complete).performClick();
        await("the profile was never sent", complete::isFinishing);
        String user = new Scanner(new URL(AppConfig.BASE_URL + "/users/u1").openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(user, user.contains("\"area\":\"北京,朝阳\""));
    }
}
