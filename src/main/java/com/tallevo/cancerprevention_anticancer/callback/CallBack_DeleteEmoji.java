/*
 * Single no-argument callback that an implementer supplies to react to emoji deletion.
 */
package com.tallevo.cancerprevention_anticancer.callback;

/**
 * Function: 删除表情的回调接口
 * */
public interface CallBack_DeleteEmoji {
	public void deleteEmoji();
}
