/*
 * Draws a strip of index letters, one equal-height cell each, and turns touches into the letter of
 * the cell under the finger. dispatchTouchEvent works out the cell from the touch's y position and
 * stores it in choose. Only when the cell changes does it notify both listeners and update the
 * optional text dialog. onDraw reads choose to colour that letter, and lifting or cancelling
 * resets choose to -1 and hides the dialog.
 */
package com.tallevo.cancerprevention_anticancer.widget.sortListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of an alphabetical list: "A" to "Z" and "#" from top to bottom.
 * Touching or sliding over a letter tells the listener and shows the letter in the given
 * TextView until the finger is lifted.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener touchingListener;
    private OnLetterChangedListener letterListener;
    private TextView textDialog;
    /**
     * Index into LETTERS of the touched cell. -1 means none, and it is the only out-of-range value
     * ever stored.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A size of 12 scaled pixels, converted through scaledDensity so the letters follow the
        // user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        touchingListener = listener;
    }

    /**
     * Same name as the setter above, but Java picks this overload by the argument's type. The two
     * listener fields are independent, so both may be set and both get called.
     */
    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        letterListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3FB0A5") : Color.GRAY);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits three quarters of the way down each cell. With a height of 540
            // each cell is 20 px, so letter 1 gets its baseline at y 35.
            canvas.drawText(LETTERS[i], x, cellHeight * i + cellHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scales y to a cell. With height 540, y 100 gives 100 / 540 * 27 = 5, so "F". A y above
        // or below the view gives an index that the range check below rejects.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Comparing with choose keeps repeated moves inside one cell from notifying again.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            String letter = LETTERS[index];
            if (touchingListener != null) {
                touchingListener.onTouchingLetterChanged(letter);
            }
            if (letterListener != null) {
                letterListener.onLetterChanged(letter);
            }
            if (textDialog != null) {
                textDialog.setText(letter);
                textDialog.setVisibility(VISIBLE);
            }
            invalidate();
        }
        // Always true, so this view takes every event of the gesture. Because super is not called,
        // onTouchEvent and any OnTouchListener are never reached.
        return true;
    }
}
