package com.tallevo.cancerprevention_anticancer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.StartApp;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsAnticancerButlerActivity;
import com.tallevo.cancerprevention_anticancer.host.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the start through the launcher, and the guide-or-splash rule it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server("/start/app.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherLeadsThroughTheGuideToTheMenuWithFiveTabs() {
        Context app = RuntimeEnvironment.getApplication();
        Activity guide = AppRun.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(guide instanceof GuidanceActivity);

        MenuActivity menu = AppRun.follow(StartApp.lastSlide(guide));
        TabWidget tabs = menu.getTabWidget();
        assertEquals(5, tabs.getTabCount());
        int[] labels = {R.id.text_news, R.id.text_information, R.id.text_keeper, R.id.text_town, R.id.text_mine};
        String[] texts = {"私人定制", "资讯", "管家", "小镇", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(texts[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(labels[i])).getText().toString());
        }
        assertTrue(menu.getLocalActivityManager().getCurrentActivity() instanceof KawsAnticancerButlerActivity);
    }

    @Test
    public void guideShowsTheInstallSlideOnlyOnceTheInstallIsMarked() {
        assertEquals(3, slides(Robolectric.buildActivity(GuidanceActivity.class).setup().get()));
        // the first run wrote the install marker; the guide was left, so no version was saved
        assertEquals(4, slides(Robolectric.buildActivity(GuidanceActivity.class).setup().get()));
    }

    @Test
    public void finishedGuideIsSkippedForTheSplashUntilTheVersionChanges() {
        GuidanceActivity first = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        first.getPreferences(0).edit().putString("versionname", BaseActivity.currentVersionName).commit();
        GuidanceActivity again = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(CanLogoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());

        first.getPreferences(0).edit().putString("versionname", "0.9").commit();
        GuidanceActivity updated = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        assertEquals(null, shadowOf(updated).getNextStartedActivity());
        assertEquals(3, slides(updated));
    }

    private static int slides(Activity guide) {
        SliderLayout slider = (SliderLayout) guide.findViewById(R.id.slider);
        return ((ViewPager) slider.getChildAt(0)).getAdapter().getCount();
    }
}
