package com.tallevo.cancerprevention_anticancer.widget.wheel;

/**
 * 轮滚动事件的接口,当轮子滚动时调用。
 */
public interface OnWheelScrollListener {
    /**
     * 当轮开始滚动时调用该方法。
     * @param wheel wheel滚动。
     */
    public abstract void onScrollingStarted(WheelView wheel);
    
    /**
     * 当轮停止滚动时调用该方法。
     * @param wheel The wheel view.
     */
    public abstract void onScrollingFinished(WheelView wheel);
}
