/*
 * Base class for the medical tests: before each test it clears the DbHelper singletons, starts a
 * BackendServer on the data file and points ApiManager at the Robolectric application; after each
 * test it stops the server. logIn registers a user through the real API and stores the session
 * locally. serverGet and serverSend read and change server state over HTTP so tests can check what
 * the screens sent. open, next, awaitStarted and payThrough build and chain activities. click and
 * pickInPopup drive the UI while flushing pending work, and listIn, rows, listOf and texts read
 * what lists show.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.idle;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LoginBean;
import com.tallevo.cancerprevention_anticancer.host.AppRun;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.wheel.WheelView;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

/** The backend stand-in with the medical data file on a free port of 127.0.0.1, and screen helpers. */
public abstract class MedicalTestSupport {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // These DbHelper instances are static fields; nulling them before each test keeps helpers
        // built in one test from being reused in the next.
        DbHelper.userInstance = null;
        DbHelper.pushInstance = null;
        DbHelper.headInstance = null;
        // The started server's url() is the base that serverGet and serverSend address.
        server = AppRun.server(dataFile());
        app = RuntimeEnvironment.getApplication();
        ApiManager.getInstance().setContext(app);
    }

    /** The data file the stand-in serves, from the test resources. */
    protected String dataFile() {
        // Subclasses can override this to serve another resource file.
        return "/medical/medical.json";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A registered user, stored as logged in the way LoginActivity leaves it. */
    protected String logIn(String mobile) {
        // One "POST" signature serves both calls. toBlocking().first() blocks until each answer
        // arrives, so the account exists before it is saved.
        String sign = ApiManager.getInstance().buildSignature("POST");
        ApiManager.getInstance().getV4Api().sendRegisterCode(sign, mobile, "").toBlocking().first();
        LoginBean user = ApiManager.getInstance().getV4Api().registerAccount(sign, mobile, "user" + mobile, "secret1",
                server.smsCode(mobile), null, null, null, null, null, null, null).toBlocking().first();
        // The saved user and token are what later screens read as the logged-in session; the user
        // key is returned for intent extras.
        new UserDataManager(app).saveUser(user.getUserkey(), user.getUsername(), null, user.getUsername(), user.getType());
        new UserPrefs(app, user.getUserkey()).setToken(user.getToken());
        return user.getUserkey();
    }

    /** What the server holds at a path, read over HTTP. */
    protected JsonElement serverGet(String path) throws Exception {
        // openStream throws FileNotFoundException on a 404, which tests catch to show that nothing
        // exists at a path.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** Sends a JSON body to the stand-in and returns its answer. */
    protected JsonElement serverSend(String method, String path, String json) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod(method);
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // The body must be written before getInputStream sends the request; an error status makes
        // the read throw instead of returning JSON.
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes the caller's intent; setup() runs the activity through create, start
        // and resume before it is returned.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    /** The screen that the last click started, built from its intent. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Both a missing start and a start of another screen fail, with the received intent shown
        // in the message.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the screen starts once the server has answered. */
    protected static Intent awaitStarted(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda keeps the first non-null one
        // in the array instead of asking twice.
        waitFor("a screen to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the payment screen that the buy screen started and hands its answer back. */
    protected static void payThrough(Activity buyer, Intent pay) {
        // The payment activity runs its own lifecycle. Its result code and data are then delivered
        // to the buyer as the result for the pay intent, and idle lets the buyer react.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        shadowOf(buyer).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        idle();
    }

    protected static void click(View view) {
        // Idling before the click lets pending work settle; idling after runs the click's effects
        // before the caller asserts.
        idle();
        view.performClick();
        idle();
    }

    /** Picks entry index of the wheel popup that the screen just showed, and submits it. */
    protected static void pickInPopup(int index) {
        // This reads the application's latest popup, so it must run right after the click that
        // showed the wheel.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wheelView_popup2)).setCurrentItem(index);
        click(popup.getContentView().findViewById(R.id.btn_pop_submit));
    }

    protected static ListView listIn(Activity activity) {
        // Defaults to the ptr_square list id.
        return listIn(activity, R.id.ptr_square);
    }

    /** The list of a screen's pull-to-refresh view, or null if the screen shows none within 5 s. */
    protected static ListView listIn(Activity activity, int id) {
        // AppBaseActivity attaches its content once loading succeeds
        for (long end = System.currentTimeMillis() + 5000; activity.findViewById(id) == null
                && System.currentTimeMillis() < end; java.util.concurrent.locks.LockSupport.parkNanos(10000000L)) {
            idle();
        }
        View list = activity.findViewById(id);
        return list == null ? null : ((PullToRefreshListView) list).getRefreshableView();
    }

    protected static ListAdapter rows(ListView list) {
        // An empty adapter stands in for null, so polling lambdas can call getCount before the
        // list is loaded and simply see 0.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter == null) {
            return new android.widget.ArrayAdapter<Object>(RuntimeEnvironment.getApplication(), 0);
        }
        // Header wrappers are unwrapped so that positions and counts cover data rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    protected static ListView listOf(android.support.v4.app.Fragment fragment) {
        // Returns null while the fragment has no view yet or lacks ptr_square.
        View list = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.ptr_square);
        return list == null ? null : ((PullToRefreshListView) list).getRefreshableView();
    }

    /** The texts of the TextViews under a view, in order. */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            // Each text ends in "|" and the walk is depth-first, so a layout holding TextViews "A"
            // then "B" yields "A|B|"; views that are neither TextViews nor groups add nothing.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

}
