// Stand-in for Hyphenate's EMClient (the Hyphenate 3.x chat SDK is not served). No chat server
// can be had: logging in takes the user name locally (and tells the connection listeners),
// logging out drops the user's conversations, and the managers keep their state in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private static final int USER_LOGGED_OUT = 207;

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMCallManager callManager = new EMCallManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public void setDebugMode(boolean debug) {
    }

    /**
     * The password is ignored here, and the callback runs on the calling thread before login
     * returns; the SDK checks both with the server and calls back from another thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            if (callback != null) {
                callback.onError(101, "invalid user name");
            }
            return;
        }
        if (!username.equals(currentUser)) {
            chatManager.clear();
        }
        currentUser = username;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken) {
        logout(unbindToken, null);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        boolean wasLoggedIn = currentUser != null;
        currentUser = null;
        chatManager.clear();
        if (wasLoggedIn) {
            for (EMConnectionListener listener : connectionListeners) {
                listener.onDisconnected(USER_LOGGED_OUT);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
