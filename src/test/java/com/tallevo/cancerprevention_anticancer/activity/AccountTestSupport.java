/*
 * Provides the per-test setup and helpers for the account tests. Before each test, the static
 * user-database helpers are dropped and a BackendServer is started on a free port from
 * account/account.json. Its URL goes into AppConfig.BASE_URL, and the client singleton is pointed
 * at the current application. After each test the server stops and the helpers are dropped again.
 * Subclasses create accounts through the app's own ApiService, record a finished login with
 * signedIn, read server state over HTTP with serverGet, and drive screens with type and click,
 * polling with AppRun.waitFor for anything asynchronous.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.idle;
import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LoginBean;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in on a free port of 127.0.0.1 with the account data file, and screen helpers. */
public abstract class AccountTestSupport {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // The helpers are dropped before the start as well as in the teardown, so whatever an
        // earlier test class left behind cannot carry over.
        forgetUserDb();
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/account/account.json"), StandardCharsets.UTF_8));
        // Port 0 lets the server pick a free port. The base URL it returns is set before any
        // client call uses it.
        AppConfig.BASE_URL = server.start(0);
        app = RuntimeEnvironment.getApplication();
        // the client is a singleton made with the first test's application; this test's one holds
        // the logged-in user's token
        ApiManager.getInstance().setContext(app);
    }

    @After
    public void stopServer() {
        server.stop();
        forgetUserDb();
    }

    /** user.db's helpers are static: each test starts with its own, logged-out database. */
    private static void forgetUserDb() {
        DbHelper.userInstance = null;
        DbHelper.pushInstance = null;
        DbHelper.headInstance = null;
    }

    protected ApiService api() {
        return ApiManager.getInstance().getV4Api();
    }

    /**
     * The client signs each request for its HTTP method, and the tests pass this signature as the
     * first argument of every ApiService call.
     */
    protected String sign(String method) {
        return ApiManager.getInstance().buildSignature(method);
    }

    /** An account made on the server through the app's client: SMS code, then register. */
    protected LoginBean signUp(String mobile, String name, String password) {
        // The register code is requested first so that the server has a code on record, and
        // registerAccount reads it back through server.smsCode. Callers may pass a null password,
        // as the SMS-login test does. toBlocking().first() waits for the reply and throws if the
        // call fails.
        api().sendRegisterCode(sign("POST"), mobile, "").toBlocking().first();
        return api().registerAccount(sign("POST"), mobile, name, password, server.smsCode(mobile),
                null, null, null, null, null, null, null).toBlocking().first();
    }

    /** The stores a login leaves: the user in user.db and the token in its prefs. */
    protected void signedIn(LoginBean user) {
        // Both stores are written: the user row supplies the current user key, and the token is
        // kept in the prefs under that key.
        new UserDataManager(app).saveUser(user.getUserkey(), user.getUsername(), null, user.getUsername(), user.getType());
        new UserPrefs(app, user.getUserkey()).setToken(user.getToken());
    }

    protected String storedUserKey() {
        return new UserDataManager(app).getUserKey();
    }

    protected JsonElement serverGet(String path) throws Exception {
        // The GET goes straight to the server's URL without the app's client, and
        // try-with-resources closes the reader.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points any intent at the activity class, so callers can pass a bare new
        // Intent() or one taken from getNextStartedActivity. setup() then takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    /**
     * The login screen switched to its nickname/password page the way the app does it: the
     * "昵称/密码登录" link starts LoginActivity again, which (singleTask) takes the new intent.
     */
    protected LoginActivity passwordLogin() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class)).setup();
        click(controller.get(), R.id.voice_yanzheng);
        // The started intent is delivered back to the same controller, so the returned activity is
        // the original one, now showing the password page.
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        return controller.get();
    }

    protected static void type(Activity activity, int id, String text) {
        // Idling first lets the work posted by earlier clicks finish before the field is set.
        idle();
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // The click is wrapped in idles on both sides, so the screen is settled when it is pressed
        // and its immediate main-thread work is done on return. Network replies still need
        // waitFor.
        idle();
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }



    /** Waits for the SMS code the screen just asked for: one other than the code before. */
    protected String awaitNewCode(final String mobile, final String before) throws Exception {
        // With a null before, any code counts. Comparing against before stops an older code for
        // the same number from being returned.
        waitFor("SMS code", () -> server.smsCode(mobile) != null && !server.smsCode(mobile).equals(before));
        return server.smsCode(mobile);
    }

    protected static void waitForToast(final String text) throws Exception {
        // The latest toast is polled. A matching toast shown earlier also counts, because the
        // record is not reset here.
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
