/*
 * Opens Udesk chats through the UdeskSDKManager singleton, and turns the stored user into the
 * key-value map of Udesk's customer fields.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;

import com.tallevo.cancerprevention_anticancer.database.UserDataManager;

import java.util.HashMap;
import java.util.Map;

import cn.udesk.UdeskSDKManager;

/**
 * The customer-service chat (Udesk): opens the chat of a service group and describes the
 * logged-in user to it.
 */
public class UdeskUtil2 {

    public static void launchGroupChat(Context context, String groupId) {
        UdeskSDKManager.getInstance().lanuchChatByGroupId(context, groupId);
    }

    public static void startChat(Context context, String groupId) {
        launchGroupChat(context, groupId);
    }

    /** The user as Udesk names it: the user key as its token, the nickname and the account. */
    public static Map<String, String> buildUserInfoMap(UserDataManager userData) {
        Map<String, String> info = new HashMap<>();
        // Values are read from UserDataManager at call time, so a map built before a login or a
        // profile change carries the old values.
        info.put("sdk_token", userData.getUserKey());
        info.put("nick_name", userData.getUserNick());
        info.put("cellphone", userData.getUserName());
        return info;
    }
}
