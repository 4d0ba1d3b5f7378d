// Stand-in for Udesk's UdeskDBManager (the Udesk SDK is not served): the customer-service
// messages, kept in memory. No agent service can be had, so only the user's own messages, typed
// in the stand-in's chat screen, are added.
package cn.udesk.db;

import java.util.ArrayList;
import java.util.List;

import udesk.core.model.MessageInfo;

public class UdeskDBManager {
    private static final UdeskDBManager INSTANCE = new UdeskDBManager();

    /**
     * Held in memory only, so messages are lost when the process ends, unlike Udesk's database
     * store.
     */
    private final List<MessageInfo> messages = new ArrayList<>();

    public static UdeskDBManager getInstance() {
        return INSTANCE;
    }

    public synchronized MessageInfo getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void addMessage(MessageInfo message) {
        messages.add(message);
    }

    public synchronized List<MessageInfo> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getMessageCount() {
        return messages.size();
    }

    public synchronized int getUnreadCount() {
        int count = 0;
        for (MessageInfo message : messages) {
            if (!message.isRead()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void deleteAllMsg() {
        messages.clear();
    }

    public synchronized void updateAllMsgRead() {
        for (MessageInfo message : messages) {
            message.setRead(true);
        }
    }
}
