/*
 * Three Robolectric tests check medical screens against the local backend that MedicalTestSupport
 * starts. The first covers a staging questionnaire: answering an earlier question again trims the
 * later rows, and the next button waits for the last answer. The second covers a deposit purchase:
 * it refuses to charge without a payment channel and reaches the success screen only on a paid
 * result. The third covers a daily step prize: guests are sent to login, and the prize is claimed
 * once a day. Each test drives screens with open(), click() and pickInPopup(), then checks both
 * the screen and what serverGet() reads from the server.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import static com.tallevo.cancerprevention_anticancer.host.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.util.HashMap;

/** The rules the medical jobs rest on: staging steps, the deposit payment and the daily prize. */
@RunWith(RobolectricTestRunner.class)
public class MedicalRulesTest extends MedicalTestSupport {

    @Test
    public void stagingAnEarlierAnswerAgainDropsTheLaterQuestionsAndNextWaitsForTheEnd() throws Exception {
        final KawsSmartStageActivity stage = open(KawsSmartStageActivity.class, new Intent().putExtra("id", "1"));
        // The questions load asynchronously, so the test waits until the first load has produced
        // its two rows.
        waitFor("first question", () -> stage.lvList != null && rows(stage.lvList).getCount() == 2);
        // Row 1 holds the first question; clicking it opens a wheel popup, and submitting entry 0
        // makes the server add rows until there are four.
        click(rows(stage.lvList).getView(1, null, stage.lvList));
        pickInPopup(0);
        waitFor("TNM question", () -> rows(stage.lvList).getCount() == 4);

        // 小细胞肺癌 carries its own question: it replaces the TNM rows without asking the server
        click(rows(stage.lvList).getView(1, null, stage.lvList));
        // Entry 1 of the same wheel leaves three rows: the two earlier ones plus a single question
        // containing 分期. The TNM rows are gone without a wait, because no request is made.
        pickInPopup(1);
        assertEquals(3, rows(stage.lvList).getCount());
        assertTrue(texts(rows(stage.lvList).getView(2, null, stage.lvList)).contains("分期"));
        // Next stays disabled while the last question is unanswered.
        assertFalse(stage.buttonNext.isEnabled());

        click(rows(stage.lvList).getView(2, null, stage.lvList));
        pickInPopup(0);
        // Enabling happens after the answer is processed asynchronously, so the test polls rather
        // than asserting at once.
        waitFor("end of the questions", stage.buttonNext::isEnabled);
        click(stage.buttonNext);
        // The answers travel as the serializable HashMap extra "parameters". Exactly two keys
        // proves the dropped TNM answers left no entries behind.
        HashMap<?, ?> answers = (HashMap<?, ?>) shadowOf(stage).getNextStartedActivity().getSerializableExtra("parameters");
        assertEquals("12", answers.get("pathology_id"));
        assertEquals("21", answers.get("stage_id"));
        assertEquals(2, answers.size());
    }

    /**
     * Each call builds a fresh purchase screen for order 51 in deposit mode, with pay_deposit set
     * to true and the given user key.
     */
    private KawsPreciseServiceBuyActivity depositPage(String userKey) {
        return open(KawsPreciseServiceBuyActivity.class, new Intent().putExtra("md_order_id", "51")
                .putExtra("price", 5000.0).putExtra("deposit", 500.0).putExtra("userkey", userKey)
                .putExtra("leader_name", "孙教授").putExtra("pay_deposit", true));
    }

    @Test
    public void depositIsChargedOnlyWithAChannelAndOnlyAPaidAnswerLeadsOn() throws Exception {
        String userKey = logIn("13900000031");
        KawsPreciseServiceBuyActivity buy = depositPage(userKey);
        // With no channel chosen, paying only shows a toast and starts no screen.
        click(buy.findViewById(R.id.tv_pay_now));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());
        try {
            // openStream throws FileNotFoundException when the server answers 404 for an order
            // with no charge, so reaching the next line would mean a charge was made.
            serverGet("/p/mdt/md_orders/51/charge");
            throw new AssertionError("charged without a channel");
        } catch (FileNotFoundException expected) {
            // nothing was charged
        }

        click(buy.findViewById(R.id.ll_zfb));
        click(buy.findViewById(R.id.tv_pay_now));
        // The payment screen starts only after the server answers the charge request, so
        // awaitStarted polls for it.
        Intent pay = awaitStarted(buy);
        assertEquals("alipay", serverGet("/p/mdt/md_orders/51/charge").getAsJsonArray().get(0)
                .getAsJsonObject().get("channel").getAsString());
        // Forces PaymentActivity to report a paid result; the finally block restores the unpaid
        // default so later tests are unaffected.
        PaymentActivity.answerPaidForTest(true);
        try {
            payThrough(buy, pay);
        } finally {
            PaymentActivity.answerPaidForTest(false);
        }
        Intent success = shadowOf(buy).getNextStartedActivity();
        assertEquals(KawsPreciseServiceBuyScuessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(success.getBooleanExtra("pay_deposit", false));

        // leaving without paying asks first, then closes the purchase flow
        KawsPreciseServiceBuyActivity again = depositPage(userKey);
        // The back key shows an AskDialog instead of finishing; only its sub button closes the
        // screen.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(again.isFinishing());
        click(((AskDialog) ShadowDialog.getLatestDialog()).getSubButton());
        assertTrue(again.isFinishing());
    }

    @Test
    public void theDailyPrizeNeedsALoginAndIsClaimedOncePerDay() throws Exception {
        // 6000 steps reach the target, which tv_get shows as selected; a guest's claim therefore
        // opens LoginActivity.
        final LoveSportActivity guest = open(LoveSportActivity.class, new Intent().putExtra("todaySteps", "6000"));
        waitFor("target reached", () -> guest.findViewById(R.id.tv_get) != null && guest.findViewById(R.id.tv_get).isSelected());
        click(guest.findViewById(R.id.tv_get));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // logIn stores the session, so screens opened from here on run as that user.
        logIn("13900000032");
        final LoveSportActivity sport = open(LoveSportActivity.class, new Intent().putExtra("todaySteps", "6000"));
        waitFor("target reached", () -> sport.findViewById(R.id.tv_get) != null && sport.findViewById(R.id.tv_get).isSelected());
        click(sport.findViewById(R.id.tv_get));
        waitFor("prize", () -> "已领取".equals(((TextView) sport.findViewById(R.id.tv_get)).getText().toString()));

        // A new screen with more steps still shows the claimed label and is not selected, and the
        // server holds one prize record, so no second claim is offered that day.
        final LoveSportActivity later = open(LoveSportActivity.class, new Intent().putExtra("todaySteps", "6500"));
        waitFor("pedometer", () -> later.findViewById(R.id.tv_get) != null
                && "已领取".equals(((TextView) later.findViewById(R.id.tv_get)).getText().toString()));
        assertFalse(later.findViewById(R.id.tv_get).isSelected());
        assertEquals(1, serverGet("/p/pedometer_prizes/taking").getAsJsonArray().size());
    }
}
