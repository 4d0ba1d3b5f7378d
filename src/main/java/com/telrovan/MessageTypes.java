/*
 * Chat string constants added on top of those inherited from ChatConstants: list item keys,
 * account state names, a message-type key and action names.
 */
package com.telrovan;

import com.miritec.chat.lib.ChatConstants;

/**
 * 聊天相关常量
 */
public class MessageTypes extends ChatConstants {

    public static final String NEW_FRIENDS_ITEM = "item_new_friends";
    public static final String GROUPS_ITEM = "item_groups";
    public static final String CHATROOM_ITEM = "item_chatroom";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String CONFLICT = "conflict";
    public static final String ROBOTS_ITEM = "item_robots";

    public static final String MSG_TYPE = "msgtype";
    public static final String GROUP_CHANGED_ACTION = "action_group_changed";
    public static final String CONTACT_CHANGED_ACTION = "action_contact_changed";

}
