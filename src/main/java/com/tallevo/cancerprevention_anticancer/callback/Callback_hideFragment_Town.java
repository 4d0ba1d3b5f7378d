/*
 * Single no-argument callback through which a caller has its implementer hide a fragment.
 */
package com.tallevo.cancerprevention_anticancer.callback;

/**
 * Function:隐藏小镇页面的Demo页面
 * */
public interface Callback_hideFragment_Town {
	public void hideFragment();
}
