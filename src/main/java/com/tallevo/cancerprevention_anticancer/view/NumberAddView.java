/*
 * A horizontal row of three TextViews built in code: minus and plus change a count held here, and
 * the middle one shows it. setCount is the one place that updates the text and enables each button
 * against the bounds. The click handlers call setCount and then fire the four callbacks for their
 * direction in a fixed order. setMaxValue clips the current count to the new maximum without
 * telling the listener.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity chooser: "-", the count, "+". The count stays between 1 and the maximum. A tap
 * changes the count first and then tells the listener, which may set it back.
 */
public class NumberAddView extends LinearLayout {

    /** Hears the count change; every method has an empty default. */
    public interface NumberChangeListener {

        /**
         * A tap on plus calls onIncrease, onCountAdded, onCountChanged and onChange in that order,
         * each with the new count. A tap on minus calls the matching decrease methods in the same
         * order.
         */
        default void onIncrease(int count) {
        }

        default void onDecrease(int count) {
        }

        default void onCountAdded(int count) {
        }

        default void onCountReduced(int count) {
        }

        default void onCountChanged(int count) {
        }

        default void onChange(int count) {
        }
    }

    private final TextView minusView;
    private final TextView countView;
    private final TextView plusView;
    /**
     * Starts at 1 to match the "1" shown in the middle view. setCount stores the value it is
     * given; the bounds are kept by the click handlers and by setMaxValue.
     */
    private int count = 1;
    private int maxValue = Integer.MAX_VALUE;
    private NumberChangeListener listener;

    public NumberAddView(Context context) {
        this(context, null);
    }

    public NumberAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 30dp in pixels is the height and minimum width of each part. The count view is made one
        // and a half times as wide.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        minusView = button("-", size);
        countView = button("1", size);
        countView.setMinWidth(size * 3 / 2);
        plusView = button("+", size);
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the tap does nothing and no callback fires.
                if (count <= 1) {
                    return;
                }
                // The count changes before the callbacks run, so they receive the new value and
                // can call setCount to put it back.
                setCount(count - 1);
                if (listener != null) {
                    listener.onDecrease(count);
                    listener.onCountReduced(count);
                    listener.onCountChanged(count);
                    listener.onChange(count);
                }
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the maximum the tap does nothing and no callback fires. The default maximum
                // is Integer.MAX_VALUE.
                if (count >= maxValue) {
                    return;
                }
                setCount(count + 1);
                if (listener != null) {
                    listener.onIncrease(count);
                    listener.onCountAdded(count);
                    listener.onCountChanged(count);
                    listener.onChange(count);
                }
            }
        });
    }

    private TextView button(String text, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Views are added in call order, so minus, count and plus run left to right.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        view.setMinWidth(size);
        return view;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        countView.setText(String.valueOf(count));
        minusView.setEnabled(count > 1);
        plusView.setEnabled(count < maxValue);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // For example, a count of 5 and a new maximum of 3 set the count to 3 without any
        // callback.
        setCount(Math.min(count, maxValue));
    }

    public void setNumberchangeListener(NumberChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        minusView.setEnabled(enabled && count > 1);
        plusView.setEnabled(enabled && count < maxValue);
    }
}
