package com.tallevo.cancerprevention_anticancer.smack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.interfaces.CancelCallback;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.miritec.chat.lib.utils.CommonUtils;

import java.util.List;

/**
 * The app's side of the IM chat: logs the user in to the chat client, keeps the unread red dots
 * of the tabs and the message centre in step with unread chat messages and the notice count
 * (given by the push receiver), and tells the open conversation list (eventListener) when a
 * message arrives. "connected" is true while a chat screen is shown.
 */
public class ChatHelper {
    private static final String TAG = "ChatHelper";
    private static ChatHelper instance;

    /** Told to reload when chat messages arrive or change. */
    public CancelCallback eventListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private int noticeCount;
    private View mainBadge;
    private View noticeBadge;
    private View chatBadge;
    private final View[] unreadBadges = new View[5];

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            onChatChanged();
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
            onChatChanged();
        }
    };

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            LogUtils.d(TAG, "chat connected");
        }

        @Override
        public void onDisconnected(int error) {
            LogUtils.d(TAG, "chat disconnected: " + error);
        }
    };

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /** Unread chat messages of all conversations. */
    public static int getUnreadMessageCount() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    public void init(Context context) {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /** Logs the user (by user key) in to the chat client. */
    public void login(final String userKey) {
        EMClient.getInstance().login(userKey, userKey, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtils.d(TAG, "chat login: " + userKey);
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.d(TAG, "chat login failed: " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Shows the red dots when there are unread notices or chat messages, else hides them. */
    public void updateUnreadBadges(int unreadNotices) {
        noticeCount = unreadNotices;
        boolean chatUnread = getUnreadMessageCount() > 0;
        int state = noticeCount > 0 || chatUnread ? View.VISIBLE : View.INVISIBLE;
        for (View badge : unreadBadges) {
            if (badge != null) {
                badge.setVisibility(state);
            }
        }
        if (noticeBadge != null) {
            noticeBadge.setVisibility(noticeCount > 0 ? View.VISIBLE : View.GONE);
        }
        if (chatBadge != null) {
            chatBadge.setVisibility(chatUnread ? View.VISIBLE : View.GONE);
        }
    }

    /** A customer-service (Udesk) message came: it shows in the chat list. */
    public void updateUdeskBadges() {
        for (View badge : unreadBadges) {
            if (badge != null) {
                badge.setVisibility(View.VISIBLE);
            }
        }
        if (chatBadge != null) {
            chatBadge.setVisibility(View.VISIBLE);
        }
        if (eventListener != null) {
            eventListener.onCancel();
        }
    }

    private void onChatChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateUnreadBadges(noticeCount);
                if (eventListener != null) {
                    eventListener.onCancel();
                }
            }
        });
    }

    public String getMessageDigest(EMMessage message, Context context) {
        return CommonUtils.getMessageDigest(message, context);
    }

    public EMConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public View getMainBadge() {
        return mainBadge;
    }

    public void setMainBadge(View badge) {
        mainBadge = badge;
    }

    public void setNoticeBadge(View badge) {
        noticeBadge = badge;
    }

    public void setChatBadge(View badge) {
        chatBadge = badge;
    }

    public void setUnreadBadge1(View badge) {
        unreadBadges[0] = badge;
    }

    public void setUnreadBadge2(View badge) {
        unreadBadges[1] = badge;
    }

    public void setUnreadBadge3(View badge) {
        unreadBadges[2] = badge;
    }

    public void setUnreadBadge4(View badge) {
        unreadBadges[3] = badge;
    }

    public void setUnreadBadge5(View badge) {
        unreadBadges[4] = badge;
    }
}
