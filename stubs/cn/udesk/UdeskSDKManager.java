// Stand-in for Udesk's UdeskSDKManager (the Udesk SDK is not served). The customer-service
// connection can't be had: the push id and user are kept, a group's chat opens the stand-in's
// plain chat screen, and the unread count is that of the stand-in message store.
package cn.udesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.db.UdeskDBManager;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String registerId;
    private String userToken;
    private Map<String, String> userInfo = new HashMap<>();
    private String launchedGroupId;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void setRegisterId(Context context, String registerId) {
        this.registerId = registerId;
    }

    public void setUserInfo(Context context, String userToken, Map<String, String> info) {
        this.userToken = userToken;
        this.userInfo = info == null ? new HashMap<String, String>() : new HashMap<>(info);
    }

    /**
     * Empty, since no connection is ever opened here.
     */
    public void disConnectXmpp() {
    }

    /** Opens the chat screen for a customer-service group. */
    public void lanuchChatByGroupId(Context context, String groupId) {
        this.launchedGroupId = groupId;
        Intent chat = new Intent(context, UdeskChatActivity.class).putExtra(UdeskChatActivity.EXTRA_GROUP_ID, groupId);
        context.startActivity(context instanceof Activity ? chat : chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public String getLaunchedGroupId() {
        return launchedGroupId;
    }

    public int getCurrentConnectUnReadMsgCount() {
        return UdeskDBManager.getInstance().getUnreadCount();
    }
}
