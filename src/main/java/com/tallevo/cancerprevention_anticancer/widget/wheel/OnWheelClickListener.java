package com.tallevo.cancerprevention_anticancer.widget.wheel;

/**
 * 滚轮项目点事件的侦听器，当项目单击时调用。
 */
public interface OnWheelClickListener {
    /**
     * 滚轮中项目点击方法项目点击时调用
     * @param wheel 已点击的轮。
     * @param itemIndex 已点击项目的索引。
     */
    public abstract void onItemClicked(final WheelView wheel, int itemIndex);
}
