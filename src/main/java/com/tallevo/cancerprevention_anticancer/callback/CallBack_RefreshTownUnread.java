/*
 * Single no-argument callback that lets a caller ask its implementer to refresh, passing no data.
 */
package com.tallevo.cancerprevention_anticancer.callback;

/**
 * Function:刷新小镇页面返回后的未读消息数量
 * */
public interface CallBack_RefreshTownUnread {
	public void refresh();
}
