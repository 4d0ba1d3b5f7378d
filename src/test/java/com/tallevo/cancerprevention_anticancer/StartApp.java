/*
 * Drives the whole app once for a demo run, with no pass/fail check: a BackendServer loaded from
 * start/app.json serves the client, the launcher intent is sent twice, and each resulting screen
 * is saved as a screenshot. The first launch shows the guide, and lastSlide pages it to its end
 * and taps it. The activities that AppRun.follow returns are then shot as the menu, splash and
 * menu again. The server is stopped in finally so that a failed step does not leave it running.
 */
package com.tallevo.cancerprevention_anticancer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.host.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The start command (README "Start the app"), not a test: mvn -q -Dtest=StartApp test.
 * Starts the backend stand-in with start/app.json, launches the app through its launcher intent
 * twice (first start: guide slides, the last one opens the menu; next start: splash, then the
 * menu) and saves a screenshot of each screen under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = AppRun.server("/start/app.json");
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

            // The first launch has no earlier run behind it, so the first activity is the guide
            // and is shot as it opens.
            Activity guide = AppRun.launch(launcher);
            shot(guide, "1-guide");
            Activity menu = AppRun.follow(lastSlide(guide));
            // AppRun.settle is given 2000 before each menu screenshot, so the menu has time to
            // load before it is captured.
            AppRun.settle(2000);
            shot(menu, "2-menu");

            // The same launcher intent is sent a second time, and its first activity is handed
            // straight to follow, which here yields the splash screen.
            Activity guideAgain = AppRun.launch(launcher);
            Activity splash = AppRun.follow(guideAgain);
            shot(splash, "3-splash");
            Activity menuAgain = AppRun.follow(splash);
            AppRun.settle(2000);
            shot(menuAgain, "4-menu");
        } finally {
            server.stop();
        }
    }

    /** Swipes to the last guide slide and taps it, as a user does to leave the guide. */
    public static Activity lastSlide(Activity guide) {
        SliderLayout slider = (SliderLayout) guide.findViewById(R.id.slider);
        // The slider's first child is taken as its ViewPager, and the cast throws if that child is
        // anything else.
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        // The last page index is count − 1: with 4 slides the position is 3.
        slider.setPosition(pager.getAdapter().getCount() - 1);
        // Running the queued main-looper work lets the pager lay out the new page before its
        // children are inspected.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Every attached page that has a click listener is clicked, not only the visible one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        return guide;
    }

    /**
     * Prints the activity's simple class name together with whatever AppRun.screenshot returns for
     * the given name.
     */
    private static void shot(Activity activity, String name) throws Exception {
        System.out.println("screen " + activity.getClass().getSimpleName() + ": "
                + AppRun.screenshot(activity, name));
    }
}
