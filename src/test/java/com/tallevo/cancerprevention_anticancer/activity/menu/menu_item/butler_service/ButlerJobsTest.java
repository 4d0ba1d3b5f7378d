package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingplusplus.android.PaymentActivity;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsConfirmInformationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsManagerFillDataActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerServiceBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.ButlerHomeBuyFragment;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.ButlerHomeNeedBuyFragment;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.telrovan.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.udesk.UdeskSDKManager;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * The health-butler jobs (J29-J35) through the app's screens, against the backend stand-in with
 * src/test/resources/butler/butler.json: user u1 is no member, user m1 is one.
 */
@RunWith(RobolectricTestRunner.class)
public class ButlerJobsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        DbHelper.userInstance = null;
        ButlerHomeActivity.firstBuyShow = true;
        PaymentActivity.answerPaidForTest(false);
        server = new BackendServer(new InputStreamReader(
                getClass().getResourceAsStream("/butler/butler.json"), StandardCharsets.UTF_8));
        AppConfig.BASE_URL = server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** J29: joining asks for payment; the payment stand-in answers unpaid, so u1 stays no member. */
    @Test
    public void unpaidMembershipOrderLeavesTheUserANonMember() throws Exception {
        signIn("u1");
        ButlerHomeActivity home = open(ButlerHomeActivity.class, new Intent());
        ButlerHomeNeedBuyFragment join = (ButlerHomeNeedBuyFragment) fragment(home, "state_need_buy");
        join.getView().findViewById(R.id.img_buy_height_big).performClick();
        final KawsManagerFillDataActivity form = open(KawsManagerFillDataActivity.class, started(home));
        waitFor("membership plans", new Callable<Boolean>() {
            public Boolean call() {
                return form.findViewById(R.id.rl_money3).isSelected();
            }
        });
        ((EditText) form.findViewById(R.id.edit_name)).setText("小李");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13800138000");
        form.findViewById(R.id.tv_self).performClick();
        form.findViewById(R.id.tv_pay_confirm).performClick();
        final KawsConfirmInformationActivity confirm = open(KawsConfirmInformationActivity.class, waitStarted(form));
        confirm.findViewById(R.id.tv_pay_confirm).performClick();
        Intent pay = waitStarted(confirm);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());

        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup();
        shadowOf(confirm).receiveResult(pay, shadowOf(payment.get()).getResultCode(), shadowOf(payment.get()).getResultIntent());
        idle();
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertNull("no success page", shadowOf(confirm).getNextStartedActivity());
        assertEquals("none", new UserPrefs(confirm, "u1").getButlerHomeVipState());
    }

    /** J30: a member's butler page lists the butler's messages, and a folder lists its own. */
    @Test
    public void memberPageListsButlerMessagesAndFolders() throws Exception {
        signIn("m1");
        ButlerHomeActivity home = open(ButlerHomeActivity.class, new Intent());
        ButlerHomeBuyFragment member = memberPage(home);
        final ListView list = ((PullToRefreshListView) member.getView().findViewById(R.id.ptr_square)).getRefreshableView();
        assertEquals("饮食建议", waitForMessage(list, 0).getTitle());
        assertEquals("请为管家打分", message(list, 1).getTitle());

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        BulterFolderActivity folder = open(BulterFolderActivity.class, started(home));
        ListView rows = list(folder);
        assertEquals("多吃蔬菜少油腻", waitForMessage(rows, 0).getContent());
    }

    /** J31: the service hall lists the butler services; the index analysis lists my tumour indexes. */
    @Test
    public void serviceHallOpensTheTumourIndexAnalysis() throws Exception {
        signIn("m1");
        ButlerHomeActivity home = open(ButlerHomeActivity.class, new Intent());
        memberPage(home).getHeadBinding().serviceHallLayout.performClick();
        final ButlerServiceActivity hall = open(ButlerServiceActivity.class, started(home));
        final ListView services = list(hall);
        waitFor("services", new Callable<Boolean>() {
            public Boolean call() {
                return services.getAdapter() != null && services.getAdapter().getCount() > 0;
            }
        });
        int row = -1;
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            Object item = services.getAdapter().getItem(i);
            if (item instanceof ButlerServiceBean && "指标分析图谱".equals(((ButlerServiceBean) item).getServiceName())) {
                row = i;
            }
        }
        assertEquals(9, services.getAdapter().getCount() - services.getHeaderViewsCount() - services.getFooterViewsCount());
        clickable(services.getAdapter().getView(row, null, services)).performClick();
        final KawsIndexAnalysisActivity indexes = open(KawsIndexAnalysisActivity.class, started(hall));
        final ListView rows = list(indexes);
        waitFor("tumour indexes", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount()
                        && rows.getAdapter().getItem(rows.getHeaderViewsCount()) instanceof IndexAnalysisBean;
            }
        });
        assertEquals("CEA", ((IndexAnalysisBean) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getName());
    }

    /** J34: the member page's online consultation opens the chat with my butler's IM account. */
    @Test
    public void onlineConsultationOpensTheButlerChat() throws Exception {
        signIn("m1");
        ButlerHomeActivity home = open(ButlerHomeActivity.class, new Intent());
        memberPage(home).getHeadBinding().onlineConsultationLayout.performClick();
        Intent chat = started(home);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("agent7", chat.getStringExtra("toUserKey"));
    }

    /** J35: customer service opens the Udesk group chat, and the hotline opens the dialler. */
    @Test
    public void customerServiceOpensOnlineChatAndHotline() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CallDoctorAssistant.startOnline(caller);
        Intent start = shadowOf(caller).getNextStartedActivity();
        CallDoctorAssistant assistant = Robolectric.buildActivity(CallDoctorAssistant.class, start).setup().get();
        assistant.findViewById(R.id.btn_give_message).performClick();
        assertEquals("<UDESK_DEFAULT_GROUP_ID>", UdeskSDKManager.getInstance().getLaunchedGroupId());
        assistant.findViewById(R.id.btn_call_service).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(assistant).getNextStartedActivity().getAction());
    }

    // ---- helpers ----

    private void signIn(String key) {
        new UserDataManager(RuntimeEnvironment.getApplication()).saveUser(key, "小李", null, "小李", "1");
    }

    /** The list of a butler list screen, once the screen shows its content. */
    private static ListView list(final Activity screen) throws Exception {
        waitFor("the list of " + screen.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.lv_list) != null;
            }
        });
        return ((PullToRefreshListView) screen.findViewById(R.id.lv_list)).getRefreshableView();
    }

    /** The member page once its header is bound. */
    private static ButlerHomeBuyFragment memberPage(ButlerHomeActivity home) throws Exception {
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
                Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && f.getView() != null;
            }
        });
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The i-th message row of a butler message list, once the server's answer is shown. */
    static BulterMessageBean.MessagesBean waitForMessage(final ListView list, final int i) throws Exception {
        waitFor("message " + i, new Callable<Boolean>() {
            public Boolean call() {
                return message(list, i) != null;
            }
        });
        return message(list, i);
    }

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
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static Intent started(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started by " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    /** The next screen that an activity starts once the server has answered. */
    static Intent waitStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(10);
            idle();
        }
    }
}
