/*
 * String keys for the chat code: message attributes that mark voice and video calls, an
 * account-removed flag, and two list item usernames.
 */
package com.tallevo.cancerprevention_anticancer.smack;

/**
 * 常量
 * 
 */
public class Constant {

	/** 发出打开语音聊天通话界面的动作 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	/** 发出打开视频聊天通话界面的动作 */
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	/** 账号在别处登录 */
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";

}
