/*
 * Checks three rules of the personal menu screens against a BackendServer that each test starts on
 * a free port from the mine JSON data, with AppConfig.BASE_URL pointed at it: a visitor is sent to
 * login, the expense form rejects a missing amount and a blank reason, and an empty favourites
 * list shows its reminder. Screens are opened through MineJobsTest.open. signIn saves user u1
 * through UserDataManager and must run before a screen that needs a logged-in user is opened.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.idle;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

/** The rules the mine jobs rest on: the login gate, the expense form's checks, an empty list. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The static outlives a single test in the same JVM, so it is reset before each test's
        // server and user data are set up.
        DbHelper.userInstance = null;
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/mine/mine.json"), StandardCharsets.UTF_8));
        // Port 0 lets start pick a free port, and the base URL it returns becomes the address of
        // every request the app makes.
        AppConfig.BASE_URL = server.start(0);
    }

    @After
    public void stopServer() {
        // Reads the field when the test ends, so a test that swaps in its own server has that one
        // stopped.
        server.stop();
    }

    @Test
    public void myPageSendsAVisitorToLogin() {
        // No user is saved in this test, so with setup extra 1 the screen must start LoginActivity
        // at once.
        MineActivity mine = open(MineActivity.class, new Intent().putExtra("setup", 1));
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expenseFormRefusesMissingAmountAndBlankReason() throws Exception {
        signIn();
        KawsExpenditureAddOrModify form = open(KawsExpenditureAddOrModify.class, new Intent());
        // All fields are still empty here, so the toast shows that the amount is checked before
        // the reason.
        form.findViewById(R.id.btn_use_v3_title_bar).performClick();
        assertEquals("请输入支出金额", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.et_cost)).setText("80");
        ((TextView) form.findViewById(R.id.et_title)).setText("   ");
        ((TextView) form.findViewById(R.id.tv_select_time)).setText("2016-05-03");
        // More than a second passes between the two submit clicks, and the second click has to
        // reach the checks for the newer toast to appear.
        Thread.sleep(1100);
        form.findViewById(R.id.btn_use_v3_title_bar).performClick();
        // Runs pending main-looper work so the toast posted by the click exists before it is read.
        idle();
        assertEquals("支出原由不能为纯空", ShadowToast.getTextOfLatestToast());
        // The form stays open because a reason of only spaces stops the save.
        assertFalse(form.isFinishing());
    }

    @Test
    public void emptyFavouritesShowTheReminder() throws Exception {
        // The shared server is replaced by one whose only route answers with an empty collection
        // list; the field now holds the new server, which stopServer stops.
        server.stop();
        server = new BackendServer(new StringReader("{\"/p/collections\": []}"));
        AppConfig.BASE_URL = server.start(0);
        signIn();
        final My_Favorites_Activity favourites = open(My_Favorites_Activity.class, new Intent().putExtra("yonghuid", 2));
        // Favourites load asynchronously, so the test polls until the reminder image is visible
        // and the list is hidden.
        waitFor("reminder", () -> favourites.findViewById(R.id.iv_myfavorite_remind).getVisibility() == View.VISIBLE
                && favourites.findViewById(R.id.ptr_square).getVisibility() == View.INVISIBLE);
    }

    private void signIn() {
        // Stores u1 as the current user through UserDataManager, which is how the screens see a
        // login.
        new UserDataManager(RuntimeEnvironment.getApplication()).saveUser("u1", "小周", null, "小周", "1");
    }
}
