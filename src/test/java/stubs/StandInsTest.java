package stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.miritec.chat.lib.domain.EaseUser;
import com.miritec.encryption.tool.Encryption;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The rules of the stand-ins that jobs rest on (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    @After
    public void reset() {
        // The chat test asserts at its end that this logout also empties the conversations, so
        // later tests start with no chat state.
        EMClient.getInstance().logout(true);
        // Puts back the default cancelled answer, which paymentAnswersCancelledUnlessATestSetsPaid
        // expects at its start.
        PaymentActivity.answerPaidForTest(false);
    }

    @Test
    public void chatKeepsSentMessagesCountsUnreadAndTellsListeners() {
        final List<EMMessage> changed = new ArrayList<>();
        final List<EMMessage> received = new ArrayList<>();
        EMClient.getInstance().login("me", "secret", null);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            public void onMessageReceived(List<EMMessage> messages) { received.addAll(messages); }
            public void onCmdMessageReceived(List<EMMessage> messages) { }
            public void onMessageReadAckReceived(List<EMMessage> messages) { }
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) { }
            public void onMessageChanged(EMMessage message, Object change) { changed.add(message); }
        });

        // A message to another user becomes the last message of that user's conversation and
        // counts as read (0 unread). It reaches the listener once, through onMessageChanged only.
        EMMessage toBob = EMMessage.createTxtSendMessage("hello", "bob");
        EMClient.getInstance().chatManager().sendMessage(toBob);
        EMConversation bob = EMClient.getInstance().chatManager().getAllConversations().get("bob");
        assertEquals(toBob, bob.getLastMessage());
        assertEquals(0, bob.getUnreadMsgCount());
        assertEquals(1, changed.size());

        // Sending to the logged-in user's own name loops each message back as a received one with
        // direction RECEIVE. So these two sends give 2 unread and 2 calls of onMessageReceived.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("a", "me"));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("b", "me"));
        EMConversation mine = EMClient.getInstance().chatManager().getAllConversations().get("me");
        assertEquals(2, mine.getUnreadMsgCount());
        assertEquals(2, received.size());
        assertEquals(EMMessage.Direct.RECEIVE, received.get(1).direct());

        // The conversation object fetched before this call sees the count drop to 0.
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
        assertEquals(0, mine.getUnreadMsgCount());

        // logout(true) ends the login and clears every conversation.
        EMClient.getInstance().logout(true);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
    }

    @Test
    public void paymentAnswersCancelledUnlessATestSetsPaid() {
        assertEquals("cancel", payResult());
        PaymentActivity.answerPaidForTest(true);
        assertEquals("success", payResult());
    }

    /**
     * Builds the activity with a charge JSON under the charge extra. It must finish during create
     * with RESULT_OK and give its answer in the pay_result extra.
     */
    private static String payResult() {
        Intent intent = new Intent().putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", "{\"id\":\"ch_1\"}");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("pay_result");
    }

    @Test
    public void contactInitialLetterComesFromPinyin() {
        // The initial comes from the pinyin of the leading character, so 张 gives "Z". A name
        // starting with a digit gets "#".
        assertEquals("Z", new EaseUser("张三").getInitialLetter());
        assertEquals("#", new EaseUser("9lives").getInitialLetter());
    }

    @Test
    public void nativeEncryptionIsHmacSha1UnderItsOwnKey() throws Exception {
        byte[] text = "GET\n1700000000\n/v4/users".getBytes("utf-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("stand-in encryption key".getBytes("utf-8"), "HmacSHA1"));
        assertArrayEquals(mac.doFinal(text), Encryption.HmacSHA1Encrypt(text));
    }
}
