// Stand-in for Easemob 2.x's EMGroupManager (the Easemob 2.x chat SDK is not served): the app
// has no groups on this chat, so there is nothing to load.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
    }
}
