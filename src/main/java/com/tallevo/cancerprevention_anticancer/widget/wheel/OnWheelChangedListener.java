package com.tallevo.cancerprevention_anticancer.widget.wheel;

/**
 * 展示滚轮变化通知的接口。
 */
public interface OnWheelChangedListener {
    /**
     * 滚轮中的Callback方法，当当前项目改变时调用
     * @param wheel 已更新的轮。
     * @param oldValue 旧的当前项目。
     * @param newValue 新的当前项目。
     */
    public abstract void onChanged(final WheelView wheel, final int oldValue, final int newValue);
}
