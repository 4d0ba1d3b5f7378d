package com.tallevo.cancerprevention_anticancer.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚动类处理滚轮滚动。
 */
public class WheelScroller {
	
    /**
     * 滑动事件的监听器
     */
    public interface ScrollingListener {
        /**
         * 当滚动开始时调用该方法。
         */
        void onStart();
        
        /**
         * This method gets called on every scrolling
         * 在每次滚动时都使用该方法。
         * @param distance
         */
        void onScroll2(int distance);
        
        /**
         * 当轮子停止滚动时调用该方法。
         */
        void onStop();

        /**
         *此方法在开始轮对齐时获取
         */
        void onJustify();
    }

    // Scrolling duration 滚动持续时间
    private static final int DEFAULT_SCROLL_DURATION = 400;
    
    // Minimum delta for scrolling 滚轮的最小增量
    public static final int MIN_DELTA_FOR_SCROLLING = 1;
 
    // Scrolling处理消息可以设置ID的
    private final int flingMessage = 0;
    private final int justifyMessage = 1;
    
    // 滑动之前的距离y坐标
    private int lastScrollY;
    // Touch处理的点击位置y坐标
    private float lastTouchY;
    // 是否滚动标志
    private boolean isScrolling;

    private Context context;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    //滚动监听器
    private ScrollingListener listener;

    /**
     * Constructor
     * @param context the current context
     * @param listener the scrolling listener
     */
    public WheelScroller(Context context, ScrollingListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a press held still before moving is still delivered as scroll or
        // fling.
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.listener = listener;
        this.context = context;
    }

    /**
     * Set the the specified scrolling interpolator
     * 设置指定的滚动插值器
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // Stops the running animation. The next handler tick reads the new scroller.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * 滚动指定的数量像素。
     * 参数distance是滚动的距离。
     * @param distance the scrolling distance
     * @param time the scrolling duration 滚动持续时间
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);//强制中止当前的动画
        // Handler deltas are measured from lastScrollY, and the new animation starts at y 0.
        lastScrollY = 0;
        
        //startScroll(int startX,int startY,int dx,int dy,int duration )
        //startX起始x坐标,startY起始y坐标，dx偏移量x，dy偏移量y, duration 完成滚动所需要的时间
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : DEFAULT_SCROLL_DURATION);
        // A fling message: when the animation ends, the handler calls finishScrolling. A time of 0
        // uses the 400 ms default.
        sendMessage(flingMessage);
        onScrollStart();
    }

    /**
     * 停止滚动
     */
     public void stopScrolling() {
         scroller.forceFinished(true);  //强制滚轮动画终止
     }

    /**
     * 处理触摸事件、处理符合滚动的处理程序
     * {@link GestureDetector#onTouchEvent(MotionEvent)}.
     * @param event the motion event 动作事件
     * @return 如果事件被消耗，则返回true
     */
    public boolean handleTouch(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:  //手指按下屏幕
            // Touching down cancels any animation and pending ticks but leaves isScrolling set.
            lastTouchY = event.getY(); //获取当前点y坐标
            scroller.forceFinished(true);//强制中止滚轮动画
            removeMessages(); //移除消息
            break;

        case MotionEvent.ACTION_MOVE:  //手指移动操作
            //获取滚轮移动的距离
            int distance = (int)(event.getY() - lastTouchY);
            if (distance != 0) {
                onScrollStart();
                listener.onScroll2(distance);
                lastTouchY = event.getY();
            }
            break;
        }

        // 手势检测器未处理抬起事件时，完成滚动并对齐
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScrolling();
        }
        return true;
    }

    /** 发送指定的滚轮消息
     * @param message the message to sent
     */
    private void sendMessage(int message) {
        // 移除未完成的信息
        removeMessages();
        
        // Pending ticks are removed first, so only one tick chain runs at a time.
        scrollHandler.sendEmptyMessage(message);
    }

    /**
     * 删除所有待处理的消息
     */
    private void removeMessages() {
        scrollHandler.removeMessages(flingMessage);
        scrollHandler.removeMessages(justifyMessage);
    }

    /**
     * 完成滚动
     */
    private void finishScrolling() {
        listener.onJustify();
        sendMessage(justifyMessage);
    }

    /**
     * Handles scrolling message. Computes new scrolling offset and send it back
     * to the listener to reflect it in UI.
     * 滚动处理消息，计算新的滚动偏移量并将
     * 它发回监听器以反映它在UI中
     */
    private Handler scrollHandler = new Handler() {
        // Created without a Looper argument, so the handler binds to the thread that constructs
        // this object, which needs a Looper.
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();// 返回值:如果为true，则表示当前动画未结束
            int currY = scroller.getCurrY(); // 返回值：Current Y offset.
            // Old minus new. Example: startScroll(100, 0) passes a total of -100 to onScroll2. The
            // fling negates velocityY so its sign matches touch moves.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            
            if (delta != 0) {
                listener.onScroll2(delta);
            }
            
            // 滚动是否已完成？
            if (Math.abs(currY - scroller.getFinalY()) < 1) {//getFinalY()返回值：The "other" FinalY offset 最终Y轴坐标
                currY = scroller.getFinalY();
                scroller.forceFinished(true); // 强制滚轮动画终止
            }
            // Each tick reposts the same message type. A finished fling leads to justify, and a
            // finished justify leads to onScrollStop.
            if (!scroller.isFinished()) {//没有结束 ,时不断的发送消息，不断刷新直到滚轮动画结束
            	
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == flingMessage) {
                finishScrolling();
            }else {
                onScrollStop();
            }
        }
    };

    /**
     * Handles gesture events and used on fling.
     * 处理辅助事件和滑动。
     * 重写OnGestureListener这个接口的onfling方法
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    	//e1:The first down motion event 第一个按下的接触点
    	//e2:当前移动的接触点的详细事件
    	//velocityX:X轴上每秒的速度 velocityY:Y轴上每秒的速度
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        	//当触摸事件产生的滑动产生事件后，触发：
            lastScrollY = 0;
            
            // The fling is effectively unbounded. minY is -maxY, not Integer.MIN_VALUE.
            final int maxY = 0x7FFFFFFF;
            final int minY = -maxY;
            
            /**fling(int startX, int startY, int velocityX, int velocityY,int minX, int maxX, int minY, int maxY)
             * 开启滚动的fling手势。 调用视图滚动到实际的计算值
             * startX:开始滚动X
             * startY:开始滚动Y
             * velocityX:滚动速度X
             * velocityY:滚动速度Y
             * minX:最小的X值
             * maxX:最大的X值
             * minY:最小的Y值
             * maxY:最大的Y值
             */
            scroller.fling(0, lastScrollY, 0, (int)-velocityY, 0, 0, minY, maxY);                    
            sendMessage(flingMessage);
            
            return true;
        }

        // Consumed here only, so the detector reports the gesture as handled. The actual movement
        // comes from handleTouch.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 滚动在handleTouch()中处理，这里只消费事件
            return true;
        }
    };

    /**
     * 通知滚动开始
     */
    private void onScrollStart() {
        // onStart fires once per scroll run until onScrollStop, and onStop fires only after a
        // start.
        if (!isScrolling) {
            isScrolling = true;
            listener.onStart();
        }
    }

    /**
     * 通知滚动停止
     */
    void onScrollStop() {
        if (isScrolling) {
            listener.onStop();
            isScrolling = false;
        }
    }
}
