package com.tallevo.cancerprevention_anticancer.smack;

/**
 * 消息列表的回调
 * 
 */
public interface ChatList_CallBack {
	/** 刷新聊天记录列表 */
	public void updateChatList();
}
