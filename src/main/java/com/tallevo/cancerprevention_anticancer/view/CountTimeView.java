/*
 * Counts down by re-posting one Runnable on the view every second. start sets the end time and
 * runs the first tick at once, and each tick recomputes the seconds left from the clock, so late
 * ticks do not add up. Detaching removes the pending tick but keeps running set, and attaching
 * again resumes toward the same end time.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.interfaces.DragStateCallback;

import java.util.Locale;

/**
 * A text that counts down once a second as "HH:mm:ss" (with days, "N天HH:mm:ss"). When it
 * reaches zero it stops and tells the time-stop listener.
 */
public class CountTimeView extends TextView {

    private long endMillis;
    private boolean running;
    private DragStateCallback timeStopListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Rounds up: 1500 ms left shows 2 seconds, 1 ms shows 1, and exactly 0 gives 0, which
            // stops the count.
            long left = (endMillis - System.currentTimeMillis() + 999) / 1000;
            if (left <= 0) {
                running = false;
                setText(format(0));
                if (timeStopListener != null) {
                    timeStopListener.onReset();
                }
                return;
            }
            setText(format(left));
            postDelayed(this, 1000);
        }
    };

    public CountTimeView(Context context) {
        super(context);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeStopListener(DragStateCallback listener) {
        this.timeStopListener = listener;
    }

    /**
     * Starts counting: {@code isDeadline} true reads the value as the Unix time in seconds to
     * count to, false as the seconds left.
     */
    public void start(long value, boolean isDeadline) {
        endMillis = isDeadline ? value * 1000 : System.currentTimeMillis() + value * 1000;
        // Drops any pending tick first, so a restart never leaves two loops running.
        removeCallbacks(tick);
        running = true;
        tick.run();
    }

    /** Counts to the deadline, a Unix time in seconds. */
    public void startCountDown(long deadline) {
        start(deadline, true);
    }

    public void startCountdown(long deadline) {
        start(deadline, true);
    }

    static String format(long seconds) {
        // 90061 seconds gives 1 day; 90061 % 86400 = 3661 gives hour 01, and 90061 % 3600 = 61
        // gives minute 01 and second 01, so the day prefix is followed by "01:01:01".
        long days = seconds / 86400;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            tick.run();
        }
    }
}
