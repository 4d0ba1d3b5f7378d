// Stand-in for Easemob 2.x's EMConversation (the Easemob 2.x chat SDK is not served): the
// messages with one user, kept in memory in the order they came. Only the newest ones are
// loaded at first (EMChatOptions); loadMoreMsgFromDB loads older pages.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();
    private int loaded;

    EMConversation(String userName, int initiallyLoaded) {
        this.userName = userName;
        this.loaded = initiallyLoaded;
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
        loaded++;
    }

    public String getUserName() {
        return userName;
    }

    /** The loaded messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        int count = getMsgCount();
        return new ArrayList<>(messages.subList(messages.size() - count, messages.size()));
    }

    /** All messages, loaded or not. */
    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** The loaded messages. */
    public synchronized int getMsgCount() {
        return Math.min(loaded, messages.size());
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    /** Loads and returns, oldest first, up to pageSize messages older than the one with startMsgId. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(startMsgId)) {
                end = i;
                break;
            }
        }
        int start = Math.max(0, end - pageSize);
        loaded = Math.max(loaded, messages.size() - start);
        return new ArrayList<>(messages.subList(start, end));
    }
}
