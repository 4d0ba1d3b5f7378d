package com.sys.blackcat.stickheaderlayout;

/**
 * 头部滚动状态回调接口
 */
public interface ScrollCallback	{
	/**
	 * @return 是否可以滚动
	 */
	boolean canScroll();
	/**
	 * 头部收起
	 */
	void collapse();
	/**
	 * 头部展开
	 */
	void expand();
	/**
	 * 滚动回调
	 */
	void onScrolled(int touchX, int touchY);
}
