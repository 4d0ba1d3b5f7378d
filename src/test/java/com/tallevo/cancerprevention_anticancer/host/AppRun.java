/*
 * Static helpers for hosting the app in Robolectric. server starts BackendServer from a test
 * resource and writes its address into the global AppConfig.BASE_URL, so every later API call goes
 * to it. launch and follow build the activities the app starts. waitFor and settle pump the main
 * looper while network answers arrive, and screenshot renders a window to PNG.
 */
package com.tallevo.cancerprevention_anticancer.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.AppConfig;

import org.robolectric.Robolectric;
import org.junit.Assert;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Test helper: runs the app as Robolectric hosts it. Starts the backend stand-in with a data file
 * and points the app at it, starts the activities the app asks for, waits for network answers
 * (they arrive through the main looper) and saves screenshots.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the stand-in on a free port with a data file from the test resources. */
    public static BackendServer server(String resource) throws IOException {
        // A missing resource gives a null stream here, and the reader constructor then fails.
        BackendServer server = new BackendServer(new InputStreamReader(
                AppRun.class.getResourceAsStream(resource), StandardCharsets.UTF_8));
        // Port 0 lets the server pick a free port. The returned base URL replaces the app's static
        // one for the rest of the run.
        AppConfig.BASE_URL = server.start(0);
        return server;
    }

    /** Creates, starts and resumes the activity that intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The class is resolved from the intent's explicit component, so the intent must name
            // one.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible in order.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the next activity that from started, or returns null when it started none. */
    public static <T extends Activity> T follow(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call sees
        // the next one or null.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : AppRun.<T>launch(next);
    }

    /** Runs the tasks queued on the main looper. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for answers that come from the server. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Fifteen seconds are allowed for server answers.
        waitFor(what, condition, 15000);
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(String.valueOf(condition), condition, 10000);
    }

    private static void waitFor(String what, Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The looper is run once before the first check, so work that is already posted counts.
        idle();
        // Boolean.TRUE.equals treats a null answer from the condition as not yet.
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                // The failure message includes the latest toast, which often holds the screen's
                // error text.
                Assert.fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The 10 ms sleep between passes gives network threads time to post their answers.
            Thread.sleep(10);
            idle();
        }
    }

    /** Lets pending network answers arrive for a while. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Unlike waitFor, this always runs for the whole time and checks nothing.
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Draws the activity's window into dir/name.png (Robolectric NATIVE graphics). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The 1-pixel minimum keeps createBitmap from rejecting a window that has not been laid
        // out yet, with width or height 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property chooses the folder, with target/screenshots as the
        // default. A file with the same name is overwritten.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
