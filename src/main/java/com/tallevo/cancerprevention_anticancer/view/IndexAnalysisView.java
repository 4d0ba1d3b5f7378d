/*
 * Draws a bar chart of 12 or 52 values, optionally with dashed horizontal reference lines.
 * setDatas stores the values and colors, works out the bar sizes and starts an animation in which
 * all bars grow from zero together, each stopping at its own value. Sizes are recomputed in
 * onMeasure as well, since setDatas may run before the view has a size. draw paints the reference
 * lines first and the bars over them, each bar in the color at its index.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;

import java.util.Arrays;

/**
 * 报告单项指标柱状图
 */

public class IndexAnalysisView extends View {
    public static final int DEFAULT_STATE = 0;

    public static final int COLOR_WHITE = Color.parseColor("#FFFFFFFF");
    public static final int COLOR_WHITE_TRANSLUCENT = Color.parseColor("#55FFFFFF");
    public static final int COLOR_RED = Color.parseColor("#FFff7676");
    public static final int COLOR_RED_TRANSLUCENT = Color.parseColor("#55ff7676");
    public static final int COLOR_GREEN = Color.parseColor("#FF50FFBB");

    /**
     * Only arrays of length 12 or 52 are ever stored here, and the bar height scale is taken from
     * their maximum.
     */
    private float[] values = new float[0];//初始化的Value值
    /**
     * Always the same length as values; the animation updates it and getBarRect reads it.
     */
    private float[] animatedValues = new float[0];//动画显示的值。
    /**
     * One color per bar. Bars are drawn only when this length equals the length of animatedValues.
     */
    private int[] colors = new int[0];

    private float refMax;//参考值的上限。小于最大值时画一条水平虚线
    private float refMin;//参考值的下限。不为0时画一条水平虚线

    /**
     * Pixels per data unit, set so that the largest value fills the content height.
     */
    private float unitHeight;
    private float barWidth;
    private float barGap;

    private float cornerRadius;
    private int animDuration = 1000;//动画执行时间,单位毫秒

    public IndexAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndexAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexAnalysisView(Context context) {
        this(context, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height_size = MeasureSpec.getSize(heightMeasureSpec);
        int width_size = MeasureSpec.getSize(widthMeasureSpec);

        // Recomputes the bar sizes from the measured spec, because sizes worked out in setDatas
        // before layout are based on a width and height of 0.
        updateSizes(width_size, height_size);

        // 调用父View的onMeasure函数
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // With no data, only the default View drawing happens.
        if (values.length == 0) {
            return;
        }

        drawRefMaxLine(canvas);
        drawRefMinLine(canvas);
        drawBars(canvas);
    }

    private void drawBars(Canvas canvas) {
        // Skips all bars when the color count does not match, for example when setDatas kept 12
        // values but got a 10-color array.
        if (animatedValues.length != colors.length) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rectF;
        int color;
        for (int i = 0; i < animatedValues.length; i++) {
            color = colors[i];
            paint.setColor(color);
            rectF = getBarRect(i);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

    private void drawRefMinLine(Canvas canvas) {
        if (refMin != 0) {
            drawHorizontalLine(canvas, refMin);
        }
    }

    private void drawRefMaxLine(Canvas canvas) {
        if (refMax < findMax(values)) {
            drawHorizontalLine(canvas, refMax);
        }
    }

    private void drawHorizontalLine(Canvas canvas, float value) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(COLOR_WHITE);

        // Value 0 sits on the bottom content edge. Example: a view 220 px high with 20 px bottom
        // padding and unitHeight 4 puts value 10 at y = 220 - 20 - 40 = 160.
        float y = getHeight() - getPaddingBottom() - unitHeight * value;

        Path path = new Path();
        path.moveTo(getPaddingLeft(), y);
        path.lineTo(getWidth() - getPaddingRight(), y);

        //虚线的线段和间隔长度都取可用宽度的1/78
        float dashWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 78;
        // The width sum is integer division, so 390 px of content gives dashes and gaps of 5 px
        // each, not 5.0 with a fraction. The interval pattern alternates drawn and empty lengths,
        // starting at phase 1.
        PathEffect pathEffect = new DashPathEffect(new float[]{dashWidth, dashWidth, dashWidth, dashWidth}, 1);
        paint.setPathEffect(pathEffect);

        float dip = 1.f;
        paint.setStrokeWidth(DensityUtils.dp2px(getContext(), dip));
        canvas.drawPath(path, paint);
    }

    private void startAnimation() {
        // One value runs from 0 to the overall maximum over animDuration, and every bar is derived
        // from it, so all bars rise at the same rate.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, findMax(values));
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                for (int i = 0; i < values.length; i++) {
                    // Each bar takes the smaller of the running value and its own value. Example:
                    // with values {2, 5} and a running value of 3, the bars show {2, 3}.
                    if (animatedValue <= values[i]) {
                        animatedValues[i] = animatedValue;
                    } else {
                        animatedValues[i] = values[i];
                    }
                }
                // Requests a redraw on each animation frame so the new heights appear.
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * @param index 第几个柱
     * @return rectangle
     */
    private RectF getBarRect(int index) {
        float bottom = getHeight() - getPaddingBottom();
        // Each bar takes a slot of barWidth + barGap. Example: index 2 with a 21 px bar and a 4 px
        // gap starts at 50 px.
        float left = (barWidth + barGap) * index;
        float top = bottom - animatedValues[index] * unitHeight;
        float right = left + barWidth;
        RectF rectF = new RectF();
        rectF.set(left, top, right, bottom);
        return rectF;
    }

    public void setDatas(float[] values, int[] colors) {
        this.colors = colors;
        // Any other length is ignored and no animation starts, but the colors above are still
        // replaced.
        if (values.length == 12 || values.length == 52) {
            this.values = values;
            animatedValues = new float[values.length];
            Arrays.fill(animatedValues, 0);
            updateSizes(getWidth(), getHeight());
            startAnimation();
        }
    }

    public void setColors(int[] newColors) {
        if (newColors == null) {
            return;
        }
        // Accepts only 12 or 52 colors; it redraws without restarting the animation.
        if (newColors.length == 12 || newColors.length == 52) {
            colors = newColors;
            postInvalidate();
        }
    }

    private void updateSizes(int width, int height) {
        if (values.length == 12 || values.length == 52) {
            float maxValue = findMax(values);
            // Example: 200 px of content height and a maximum value of 50 give 4 px per unit.
            unitHeight = (height - getPaddingBottom() - getPaddingTop()) / maxValue;
            if (values.length == 12) {
                cornerRadius = 8;
                barWidth = DensityUtils.dp2px(getContext(), 7.f);
                // Twelve bars are a fixed 7 dp wide, and the space left is split into 11 gaps.
                // Example: 300 px with 21 px bars leaves 48 px, so each gap is about 4.36 px.
                barGap = (width - getPaddingLeft() - getPaddingRight() - 12.f * barWidth) / 11.f;
            } else if (values.length == 52) {
                cornerRadius = 8;
                float availableSpace = width - getPaddingLeft() - getPaddingRight();
                // Fifty-two bars each get 1/52 of the width, two thirds for the bar and one third
                // for the gap. Example: 520 px gives a 10 px slot, a 6.67 px bar and a 3.33 px
                // gap.
                barWidth = availableSpace / 52.f * 2.f / 3.f;
                barGap = availableSpace / 52.f / 3.f;
            }
        }
    }

    private float findMax(float[] value) {
        // Starts at 0, so the result is never negative and an empty array gives 0.
        float max = 0;
        for (float num : value) {
            max = max < num ? num : max;
        }
        return max;
    }

    public float getRefMin() {
        return refMin;
    }

    public void setRefMin(float refMin) {
        this.refMin = refMin;
    }

    public float getRefMax() {
        return refMax;
    }

    public void setRefMax(float refMax) {
        this.refMax = refMax;
    }
}
