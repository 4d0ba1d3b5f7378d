/*
 * Draws a line chart straight onto the canvas from fields filled by the setters. Nothing is
 * redrawn until rebuildView asks for a new layout and a redraw. onMeasure fixes the height at
 * 200dp unless the parent says otherwise, and onDraw takes every margin from the text size, so all
 * spacing scales with the font. Every value, limit and axis label goes through yOf, which clamps
 * to 0..axisMax, so the band, the points and the labels share one vertical scale.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of one test value over the records: the title and unit at the top, a vertical
 * axis from 0 to the axis maximum with a label every axis step, the normal range (min to max)
 * as a band, and the values joined by a line, out-of-range points in red.
 */
public class MyChartView extends View {

    /**
     * Shared by every draw call. onDraw sets its colour before each kind of shape, and its 12sp
     * text size sets all the chart margins.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title = "";
    private String unit = "";
    private List<Double> dataSeries = new ArrayList<>();
    /**
     * The setters turn zero or negative values into 1. This keeps the label loop in onDraw
     * advancing and keeps yOf from dividing by zero.
     */
    private double axisSteps = 1;
    private double axisMax = 10;
    /**
     * NaN means the limit is not set. The band needs both limits, but either limit alone still
     * marks points red.
     */
    private double min = Double.NaN;
    private double max = Double.NaN;

    public MyChartView(Context context) {
        this(context, null);
    }

    public MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDataSeries(List<Double> dataSeries) {
        this.dataSeries = dataSeries == null ? new ArrayList<Double>() : dataSeries;
    }

    public void setAxisSteps(double axisSteps) {
        this.axisSteps = axisSteps > 0 ? axisSteps : 1;
    }

    public void setAxisMax(double axisMax) {
        this.axisMax = axisMax > 0 ? axisMax : 1;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }

    /** Draws the chart again with the values set. */
    public void rebuildView() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize keeps 200dp unless the parent gives an exact height or a smaller at-most
        // height.
        int height = resolveSize((int) (200 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = paint.getTextSize();
        // Three text heights on the left leave room for the axis labels, which are drawn from x 0.
        // Three on top leave room for the title, whose baseline is at 1.5 text heights.
        float left = text * 3;
        float top = text * 3;
        float right = getWidth() - text;
        float bottom = getHeight() - text;
        paint.setColor(Color.DKGRAY);
        canvas.drawText(title + "  " + unit, left, text * 1.5f, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        // Puts a label every axisSteps from 0 up to axisMax. For example, axisMax 10 and step 2
        // give six labels, "0.0" to "10.0", because the value is a double.
        for (double v = 0; v <= axisMax; v += axisSteps) {
            float y = yOf(v, top, bottom);
            canvas.drawText(String.valueOf(v), 0, y + text / 3, paint);
        }
        if (!Double.isNaN(min) && !Double.isNaN(max)) {
            paint.setColor(0x3300AA00);
            canvas.drawRect(left, yOf(max, top, bottom), right, yOf(min, top, bottom), paint);
        }
        int count = dataSeries.size();
        // Spreads the points evenly and insets them half a text height at each end. For example,
        // with left 36, right 300 and text 12, the step is (300-36-12)/(n-1). A single point gets
        // step 0 and sits at left plus 6.
        float step = count > 1 ? (right - left - text) / (count - 1) : 0;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < count; i++) {
            double value = dataSeries.get(i);
            float x = left + text / 2 + step * i;
            float y = yOf(value, top, bottom);
            if (i > 0) {
                paint.setColor(Color.BLUE);
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            // && binds tighter than ||, so each limit is tested only when it is set.
            boolean outOfRange = !Double.isNaN(min) && value < min || !Double.isNaN(max) && value > max;
            paint.setColor(outOfRange ? Color.RED : Color.BLUE);
            canvas.drawCircle(x, y, text / 4, paint);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Maps a value to a pixel row, with 0 on the bottom line and axisMax on the top line. Values
     * outside are clamped: with axisMax 10, a value of 15 lands on the top line and -3 on the
     * bottom.
     */
    private float yOf(double value, float top, float bottom) {
        double clamped = Math.max(0, Math.min(axisMax, value));
        return (float) (bottom - (bottom - top) * clamped / axisMax);
    }
}
