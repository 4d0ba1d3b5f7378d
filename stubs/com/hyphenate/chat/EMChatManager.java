// Stand-in for Hyphenate's EMChatManager (the Hyphenate 3.x chat SDK is not served). No chat
// server can be had, so conversations live in memory for the logged-in user: a sent message is
// stored in the conversation with its receiver and the listeners hear that it changed; a message
// sent to the logged-in user also arrives, unread, in the conversation with its sender, and the
// listeners hear that it was received.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The live map of conversations by user name; lock it while iterating. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    /**
     * Does nothing here, since conversations are only ever held in memory and are lost with the
     * process; the SDK loads them from its local database.
     */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    public void markAllConversationsAsRead() {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /**
     * The message is settled on the calling thread before this returns, as SUCCESS or FAIL; the
     * SDK sends in the background, and the status stays INPROGRESS until the server answers.
     */
    public void sendMessage(EMMessage message) {
        String me = client.getCurrentUser();
        if (me == null) {
            message.setStatus(EMMessage.Status.FAIL);
            for (EMMessageListener listener : listeners) {
                listener.onMessageChanged(message, EMMessage.Status.FAIL);
            }
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(me);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        conversationFor(message.getTo(), message.getChatType()).appendMessage(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageChanged(message, EMMessage.Status.SUCCESS);
        }
        if (me.equals(message.getTo()) && message.getChatType() == EMMessage.ChatType.Chat) {
            EMMessage received = message.receivedCopy();
            conversationFor(received.getFrom(), received.getChatType()).appendMessage(received);
            List<EMMessage> batch = Collections.singletonList(received);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(batch);
            }
        }
    }

    void clear() {
        conversations.clear();
    }

    private EMConversation conversationFor(String username, EMMessage.ChatType chatType) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                EMConversation.EMConversationType type = chatType == EMMessage.ChatType.GroupChat
                        ? EMConversation.EMConversationType.GroupChat
                        : chatType == EMMessage.ChatType.ChatRoom
                        ? EMConversation.EMConversationType.ChatRoom
                        : EMConversation.EMConversationType.Chat;
                conversation = new EMConversation(username, type);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }
}
