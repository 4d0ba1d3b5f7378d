package com.tallevo.cancerprevention_anticancer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.MedicineDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsDoctorOnlineActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsRemoteMedicalActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunitySquareActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.KawsMarketIndex;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.host.AppRun;
import com.tallevo.cancerprevention_anticancer.receiver.MyJPushReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Links and pushes are routed by JumpRouter to the screen of their type. */
@RunWith(RobolectricTestRunner.class)
public class JumpRouterTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server("/start/app.json");
        // the user store is static and outlives other tests: start logged out
        new UserDataManager(RuntimeEnvironment.getApplication()).clearUsers();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void kawsLinkIsLookedUpAndOpensItsScreen() throws Exception {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        final Activity menu = controller.get();
        // The link's path is a topic wrapped in URL-encoded '#' signs, and the test waits because
        // the topic is looked up before its screen starts.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kaws://open/%23抗癌广场%23")));
        AppRun.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(CommunitySquareActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kawsLinkWithAPercentSignInItsTopicLeavesTheMenuUp() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        // %25 encodes a literal percent sign in the topic, and the menu must not finish when it is
        // given such a link.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kaws://open/%23降低50%25风险%23")));
        assertEquals(false, controller.get().isFinishing());
    }

    @Test
    public void eachTypeOpensItsScreen() {
        // Each pair is a type number and the activity that type must start. Types 0 and 2 both go
        // to the article screen.
        Object[][] routes = {
                {0, InformationArticleDetailActivity.class}, {2, InformationArticleDetailActivity.class},
                {28, DoctorDetailActivity.class}, {31, MedicineDetailsActivity.class},
                {1006, KawsDoctorOnlineActivity.class}, {2238, KawsRemoteMedicalActivity.class},
                {602, KawsMarketIndex.class}, {1014, CommunitySquareActivity.class}};
        // A bare Activity is the starting context. Each jump's intent is taken off the record at
        // once, so the next round reads only its own.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] route : routes) {
            JumpRouter.jumpToItem(from, item("5"), "test", (Integer) route[0]);
            Intent started = shadowOf(from).getNextStartedActivity();
            assertEquals("type " + route[0], ((Class<?>) route[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void gatedTypesAskForLoginAndUnknownTypesOpenNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 201 needs a logged-in user. With the store cleared in setUp, it opens LoginActivity
        // instead and passes the requested type as type_id.
        JumpRouter.jumpToItem(from, item("9"), "test", 201);
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(201, login.getIntExtra("type_id", 0));

        JumpRouter.jumpToItem(from, item("9"), "test", 1999);
        // Types 1999 and 110 start nothing, so the record stays empty and assertNull proves
        // neither one left an intent.
        JumpRouter.jumpToItem(from, item("9"), "test", 110);
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void menuTypesSwitchTheTab() {
        // The one-slot array is written by the receiver, and -1 means no broadcast arrived.
        final int[] tab = {-1};
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tab[0] = intent.getIntExtra("whereid", -1);
            }
        }, new IntentFilter("com.tallevo.cancerprevention_anticancer.activity.menu.switchtab"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 601 broadcasts a tab switch in whereid, which reaches the receiver only after the
        // main looper idles. It also starts MenuActivity.
        JumpRouter.jumpToItem(from, item("1"), "test", 601);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MenuActivity.TAB_TOWN, tab[0]);
        assertEquals(MenuActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedPushRoutesItsListTypeWithTheMenuBeneath() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"from\":{\"item_pk\":\"7\",\"list_type\":28}}");
        new MyJPushReceiver().onReceive(app, push);
        // started together, the menu first so that it lies beneath the routed screen
        assertEquals(DoctorDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // without list_type the push's own type is used
        assertEquals(202, MyJPushReceiver.parseJumpItems(app, "{\"from\":{\"item_pk\":\"7\",\"type\":202}}").get(0).getType());
    }

    @Test
    public void openedPushWithoutExtraDataShowsTheNotice() {
        Application app = RuntimeEnvironment.getApplication();
        new MyJPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "1"));
        // With no extra data, opening the notification starts no route and only shows this toast.
        assertEquals("对不起,服务器出现状况,请稍等...", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both item_pk and id are set to the same key. The route is chosen by the type argument passed
     * alongside.
     */
    private static JumpItemBean item(String pk) {
        JumpItemBean item = new JumpItemBean();
        item.setItem_pk(pk);
        item.setId(pk);
        return item;
    }
}
