/*
 * Drives the app's start through Robolectric against a BackendServer built from "/start/app.json".
 * The launcher intent opens GuidanceActivity, and following its last slide leads to MenuActivity
 * with five tabs. The other tests pin down three rules: how many slides the guide shows, how a
 * saved "versionname" equal to BaseActivity.currentVersionName sends the guide straight to
 * CanLogoActivity, and how the splash picks a cached JumpItemBean by its start and end times. The
 * last test covers UpdateChecker's choice between starting DownloadService and showing
 * UpdateDialog. setUp and tearDown own one server per test, and preferences written by one
 * activity are read by the next one built in the same test.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.StartApp;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsAnticancerButlerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsDoctorOnlineActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.host.AppRun;
import com.tallevo.cancerprevention_anticancer.update.DownloadService;
import com.tallevo.cancerprevention_anticancer.update.UpdateChecker;
import com.tallevo.cancerprevention_anticancer.update.UpdateDialog;
import com.tallevo.cancerprevention_anticancer.utils.FileUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start through the launcher, and the guide, splash and menu rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Replaced inside the update test, so tearDown always stops whichever server is current when
     * the test ends.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server from the start resource and a logged-out user store, so no
        // login or server state leaks between tests.
        server = AppRun.server("/start/app.json");
        // the user store is static and outlives other tests: start logged out
        new UserDataManager(RuntimeEnvironment.getApplication()).clearUsers();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherLeadsThroughTheGuideToTheMenuWithFiveTabs() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the package manager the way a real launcher would
        // resolve it, so the manifest, not the test, decides the first screen.
        Activity guide = AppRun.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(guide instanceof GuidanceActivity);

        // Leaving the guide by its last slide is expected to land directly on MenuActivity.
        MenuActivity menu = AppRun.follow(StartApp.lastSlide(guide));
        TabWidget tabs = menu.getTabWidget();
        assertEquals(5, tabs.getTabCount());
        // labels and texts are parallel arrays: tab i must show texts[i] in its child view with id
        // labels[i], so the tab order is part of what is checked.
        int[] labels = {R.id.text_news, R.id.text_information, R.id.text_keeper, R.id.text_town, R.id.text_mine};
        String[] texts = {"私人定制", "资讯", "管家", "小镇", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(texts[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(labels[i])).getText().toString());
        }
        // The activity embedded at start is the butler screen, although it is the third tab and
        // not the first.
        assertTrue(menu.getLocalActivityManager().getCurrentActivity() instanceof KawsAnticancerButlerActivity);
    }

    @Test
    public void guideShowsTheInstallSlideOnlyOnceTheInstallIsMarked() {
        // Robolectric resets preferences and files between tests, so the first guide built here
        // always sees a fresh install and shows three slides.
        assertEquals(3, slides(Robolectric.buildActivity(GuidanceActivity.class).setup().get()));
        // the first run wrote the install marker; the guide was left, so no version was saved
        assertEquals(4, slides(Robolectric.buildActivity(GuidanceActivity.class).setup().get()));
    }

    @Test
    public void finishedGuideIsSkippedForTheSplashUntilTheVersionChanges() {
        GuidanceActivity first = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        // getPreferences(0) is keyed by the activity class, so every GuidanceActivity built later
        // in this test reads the version written through the first instance.
        first.getPreferences(0).edit().putString("versionname", BaseActivity.currentVersionName).commit();
        GuidanceActivity again = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        // With a matching version, the guide starts CanLogoActivity and finishes itself during
        // setup, before any slide is used.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(CanLogoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());

        // A stored version that differs from the current one counts as an update: the guide starts
        // nothing and shows its slides again.
        first.getPreferences(0).edit().putString("versionname", "0.9").commit();
        GuidanceActivity updated = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        assertEquals(null, shadowOf(updated).getNextStartedActivity());
        assertEquals(3, slides(updated));
    }

    @Test
    public void splashShowsTheCachedItemOfItsTimeWindowAndATapOpensItOverTheMenu() {
        Context app = RuntimeEnvironment.getApplication();
        // The splash maps item type 1006 to KawsDoctorOnlineActivity, as the tap below asserts;
        // the item key and image URL travel with it.
        JumpItemBean ad = new JumpItemBean();
        ad.setType_id(1006);
        ad.setItem_pk("3");
        ad.setUrl(AppConfig.BASE_URL + "/files/ad.png");
        // The start and end times bracket the present, so the item lies inside its time window
        // when the splash reads it.
        ad.setStart_at("2000-01-01 00:00:00");
        ad.setEnd_at("2999-01-01 00:00:00");
        // The splash reads the cached list when it is created, so the list must be saved before
        // the activity is built.
        FileUtils.saveSplashItems(app, new ArrayList<JumpItemBean>(Collections.singletonList(ad)));
        // created only: the splash animation has not run out yet
        CanLogoActivity splash = Robolectric.buildActivity(CanLogoActivity.class).create().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.canlogo_image).performClick();
        // newest first: the splash opens the menu, then the item's screen is started last, over the menu
        assertEquals(KawsDoctorOnlineActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // MenuActivity is recorded twice; each getNextStartedActivity call removes the intent it
        // returns, so this check reads a separate start.
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Moving the end time before the present puts the item outside its window, so the splash
        // skips its wait, opens the menu and finishes at once.
        ad.setEnd_at("2001-01-01 00:00:00");
        FileUtils.saveSplashItems(app, new ArrayList<JumpItemBean>(Collections.singletonList(ad)));
        CanLogoActivity expired = Robolectric.buildActivity(CanLogoActivity.class).create().get();
        assertEquals(MenuActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
        assertTrue(expired.isFinishing());
    }

    @Test
    public void updateCheckDownloadsANewVersionOrAsksWhenAutoUpdateIsOff() throws Exception {
        // The default server is swapped for one whose /check_update reply reports a new version,
        // and BASE_URL is pointed at its port, chosen freely through start(0).
        server.stop();
        server = new BackendServer(new StringReader("{\"/check_update\": {\"has_new\": 1, \"version\": \"9.9.9\","
                + " \"text\": \"新版本说明\", \"download_address\": \"http://127.0.0.1:9/kaws.apk\"}}"));
        AppConfig.BASE_URL = server.start(0);
        final Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The check's result arrives asynchronously, so the test polls with AppRun.waitFor until a
        // service start is recorded.
        new UpdateChecker(app).checkUpdate(false);
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The download URL from the reply is passed unchanged as the "downUrl" extra.
        assertEquals("http://127.0.0.1:9/kaws.apk", download.getStringExtra("downUrl"));

        // With auto-update switched off in the "config" preferences, the same reply shows
        // UpdateDialog with the reply's text and starts no service.
        SharedPrefs.put("config", "CONFIG_AUTO_UPDATE", false);
        new UpdateChecker(app).checkUpdate(false);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals("新版本说明", ((UpdateDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Counts the guide's pages by reading the adapter of the ViewPager that SliderLayout holds as
     * its first child.
     */
    private static int slides(Activity guide) {
        SliderLayout slider = (SliderLayout) guide.findViewById(R.id.slider);
        return ((ViewPager) slider.getChildAt(0)).getAdapter().getCount();
    }
}
