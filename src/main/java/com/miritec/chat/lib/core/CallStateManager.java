/*
 * Process-wide singleton: getInstance creates it on first use, and init must run once with a
 * context before getNotifier returns anything but null. init builds the ChatNotifier and then
 * registers one message listener on the chat client. Received messages that pass the settings gate
 * go to the notifier. Sent messages whose status turns to SUCCESS go to ChatProfileManager. The
 * settings provider can be swapped at any time, because the listener reads the field on every
 * callback.
 */
package com.miritec.chat.lib.core;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.miritec.chat.lib.domain.EaseUser;
import com.miritec.chat.lib.notification.ChatNotifier;
import com.miritec.chat.lib.utils.ChatProfileManager;

import java.util.List;

/**
 * The chat library's set-up: after init it listens to the chat client, notifies of received
 * messages as its SettingsProvider allows, and hands each message sent to ChatProfileManager's
 * listener. It also keeps whether a voice call is on (inCall) and the UserProvider that
 * EaseUserUtils reads.
 */
public class CallStateManager {
    private static CallStateManager instance;

    public boolean inCall;

    private ChatNotifier notifier;
    private SettingsProvider settingsProvider;
    private UserProvider userProvider;
    private boolean initialized;

    public interface SettingsProvider {
        boolean isEnabled();

        boolean isNotifyAllowed(EMMessage message);

        boolean isSoundAllowed(EMMessage message);

        boolean isVibrateAllowed(EMMessage message);
    }

    public interface UserProvider {
        EaseUser getUser(String username);
    }

    /**
     * Synchronized, so two threads calling it first at the same moment cannot create two
     * instances.
     */
    public static synchronized CallStateManager getInstance() {
        if (instance == null) {
            instance = new CallStateManager();
        }
        return instance;
    }

    /**
     * Sets the library up once; false without a context.
     */
    public synchronized boolean init(Context context) {
        if (context == null) {
            return false;
        }
        // A repeated init returns true without registering a second listener, which would notify
        // each message twice.
        if (initialized) {
            return true;
        }
        // The notifier is made before the listener is registered, so the callbacks never see it
        // null.
        notifier = new ChatNotifier(context);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    // With no provider set, every received message is notified; with one, it must
                    // be enabled and must allow this particular message.
                    if (settingsProvider == null || (settingsProvider.isEnabled() && settingsProvider.isNotifyAllowed(message))) {
                        notifier.onNewMsg(message);
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                // Only an outgoing message reaching SUCCESS is passed on; received messages and
                // other statuses such as FAIL are ignored.
                if (message.direct() == EMMessage.Direct.SEND && change == EMMessage.Status.SUCCESS) {
                    ChatProfileManager.getInstance().notifyMessage(message);
                }
            }
        });
        initialized = true;
        return true;
    }

    public ChatNotifier getNotifier() {
        return notifier;
    }

    public void setSettingsProvider(SettingsProvider provider) {
        settingsProvider = provider;
    }

    public UserProvider getUserProvider() {
        return userProvider;
    }
}
