/*
 * Checks the three unread dots that the ChatHelper singleton drives: the tab dot, the notice dot
 * and the chat dot. setUp initialises ChatHelper, logs in as me1 and hands it three fresh
 * ImageViews. Each test then calls updateUnreadBadges, or sends a chat message, and reads the
 * views' visibility. tearDown detaches the views and logs out of EMClient, so the singleton holds
 * nothing from a finished test.
 */
package com.tallevo.cancerprevention_anticancer.smack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unread red dots that ChatHelper keeps for the tabs and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    private ImageView tabDot;
    private ImageView noticeDot;
    private ImageView chatDot;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // init has to run before login and before the badge setters, since all of them go through
        // the same instance.
        ChatHelper.getInstance().init(app);
        ChatHelper.getInstance().login("me1");
        tabDot = new ImageView(app);
        noticeDot = new ImageView(app);
        chatDot = new ImageView(app);
        ChatHelper.getInstance().setUnreadBadge1(tabDot);
        ChatHelper.getInstance().setNoticeBadge(noticeDot);
        ChatHelper.getInstance().setChatBadge(chatDot);
    }

    @After
    public void tearDown() {
        // Nulls replace the views, so the singleton keeps no reference to views from this test
        // into the next.
        ChatHelper.getInstance().setUnreadBadge1(null);
        ChatHelper.getInstance().setNoticeBadge(null);
        ChatHelper.getInstance().setChatBadge(null);
        EMClient.getInstance().logout(false);
    }

    @Test
    public void aReceivedChatMessageShowsTheChatAndTabDots() {
        // The argument is the unread-notice count; with 0 and no chats, the hidden tab dot is
        // expected as INVISIBLE but the chat dot as GONE.
        ChatHelper.getInstance().updateUnreadBadges(0);
        assertEquals(View.INVISIBLE, tabDot.getVisibility());
        assertEquals(View.GONE, chatDot.getVisibility());

        // a message to oneself comes back as a received, unread one
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", "me1"));
        // Idling the main looper delivers the self-sent message and lets the callbacks it triggers
        // update the dots.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabDot.getVisibility());
        assertEquals(View.VISIBLE, chatDot.getVisibility());
        assertEquals(View.GONE, noticeDot.getVisibility());

        EMClient.getInstance().chatManager().markAllConversationsAsRead();
        // The badges are refreshed by hand after marking everything read, then expected hidden
        // again.
        ChatHelper.getInstance().updateUnreadBadges(0);
        assertEquals(View.INVISIBLE, tabDot.getVisibility());
        assertEquals(View.GONE, chatDot.getVisibility());
    }

    @Test
    public void unreadNoticesAloneShowTheNoticeDotOnly() {
        // Three unread notices with no chat messages light the tab and notice dots but leave the
        // chat dot GONE.
        ChatHelper.getInstance().updateUnreadBadges(3);
        assertEquals(View.VISIBLE, tabDot.getVisibility());
        assertEquals(View.VISIBLE, noticeDot.getVisibility());
        assertEquals(View.GONE, chatDot.getVisibility());
    }
}
