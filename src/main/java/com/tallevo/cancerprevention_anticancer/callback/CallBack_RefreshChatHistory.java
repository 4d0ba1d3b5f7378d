/*
 * Single no-argument callback through which a caller asks its implementer to reload chat history.
 */
package com.tallevo.cancerprevention_anticancer.callback;

/**
 * Function:刷新聊天记录
 * */
public interface CallBack_RefreshChatHistory {
	public void refreshChatHistory();
}
