/*
 * Draws four status dots in a row, joined by short lines and coloured by how many steps the status
 * counts as done. The four public setters can only store 1 through 4, and each one asks for a
 * redraw.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The four steps of an order's return or cancellation, as dots joined by a line; the steps up
 * to the current one are drawn in the theme colour, the rest in grey.
 */
public class ProgressStatusView extends View {

    private static final int STEPS = 4;
    private static final int DONE_COLOR = 0xFF3FB0A5;
    private static final int TODO_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The number of steps done. With status 2, dots 0 and 1 and the line between them are
     * coloured.
     */
    private int status = 1;

    public ProgressStatusView(Context context) {
        this(context, null);
    }

    public ProgressStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStatus() {
        return status;
    }

    private void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public void setStatus1() {
        setStatus(1);
    }

    public void setStatus2() {
        setStatus(2);
    }

    public void setStatus3() {
        setStatus(3);
    }

    public void setStatus4() {
        setStatus(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is a quarter of the height, capped at 8dp. The first and last dots touch the
        // left and right edges.
        float radius = Math.min(getHeight() / 4f, 8 * getResources().getDisplayMetrics().density);
        float cy = getHeight() / 2f;
        // For example, width 300 and radius 8 give a step of (300-16)/3 ≈ 94.7, with centres at 8,
        // 102.7, 197.3 and 292.
        float step = (getWidth() - 2 * radius) / (STEPS - 1);
        paint.setStrokeWidth(radius / 2);
        for (int i = 0; i < STEPS; i++) {
            float cx = radius + i * step;
            paint.setColor(i < status ? DONE_COLOR : TODO_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
            if (i < STEPS - 1) {
                // A line is coloured only when the dot after it is done.
                paint.setColor(i + 1 < status ? DONE_COLOR : TODO_COLOR);
                canvas.drawLine(cx + radius, cy, cx + step - radius, cy, paint);
            }
        }
    }
}
