// Stand-in for Easemob 2.x's EMChatManager (the Easemob 2.x chat SDK is not served). No chat
// server can be had, so conversations live in memory for the logged-in user: a sent message is
// stored in the conversation with its receiver and reported sent; a message sent to the
// logged-in user also arrives, unread, in the conversation with its sender, and the event
// listeners registered for new messages hear of it. Logging in takes the user name locally.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final EMChatOptions options = new EMChatOptions();
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(-1, "invalid user name");
            return;
        }
        synchronized (this) {
            if (!username.equals(currentUser)) {
                conversations.clear();
            }
            currentUser = username;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /**
     * Empty in this stub, unlike Easemob 2.x, where this loads the stored conversations from the
     * local database into memory.
     */
    public void loadAllConversations() {
    }

    /** The conversation with a user; an empty one is made when there is none. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username, options.getNumberOfMessagesLoaded());
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * Runs wholly on the caller's thread and calls back before it returns, unlike Easemob 2.x,
     * which sends through its server and reports to the callback later on another thread.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String me = currentUser;
        if (me == null) {
            message.status = EMMessage.Status.FAIL;
            callback.onError(-1, "not logged in");
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(me);
        }
        message.status = EMMessage.Status.SUCCESS;
        getConversation(message.getTo()).appendMessage(message);
        callback.onSuccess();
        if (me.equals(message.getTo())) {
            EMMessage received = message.receivedCopy();
            getConversation(received.getFrom()).appendMessage(received);
            notify(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, received));
        }
    }

    private void notify(EMNotifierEvent event) {
        Map<EMEventListener, List<EMNotifierEvent.Event>> listeners;
        synchronized (this) {
            listeners = new HashMap<>(eventListeners);
        }
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
            if (entry.getValue().contains(event.getEvent())) {
                entry.getKey().onEvent(event);
            }
        }
    }
}
