/*
 * Draws a circular progress indicator: a grey track ring, a white-filled inner oval, a coloured
 * arc whose sweep is proportional to the current value, and that value as centred text with a
 * percent sign. setCurrentValues clamps the value, turns it into degrees with degreesPerValue and
 * animates the arc from its present sweep. The animator's listener updates currentSweep and
 * currentValue, and onDraw, which invalidates itself every frame, picks those changes up.
 * degreesPerValue comes from setMaxValues, so a value is converted with whatever factor is in
 * place when it is set.
 */
package com.tallevo.cancerprevention_anticancer.view.uplodadimg;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class MyProgressBar extends View {

    private RectF arcRect;            //绘制圆弧的矩形范围
    private RectF innerRect;           //绘制白色圆环的矩形范围
    /**
     * Canvas angles run clockwise from three o'clock, so 270 starts the track and the arc at
     * twelve o'clock.
     */
    private float startAngle = 270;   //开始角度
    private float sweepAngle = 360;   //扫过的角度
    /**
     * Sweep in degrees that onDraw uses for the coloured arc; only the animator's listener writes
     * it.
     */
    private float currentSweep = 0;   //当前扫过的角度（动画）
    /**
     * Sweep at the moment of the latest setCurrentValues call, used as the animation's start so a
     * new value continues from where the arc currently is.
     */
    private float lastSweep;           //最后扫过的角度
    private Paint trackPaint;          //灰色背景
    private Paint progressPaint;       //前进的弧线
    private Paint ringPaint;           //白色空心圆环
    private float maxValue = 5000;    //最大值
    private float currentValue = 0.0f;   //当前值
    /**
     * 360 divided by maxValue: with the default 5000 each unit is 0.072 degrees, with a max of 100
     * each unit is 3.6 degrees.
     */
    private float degreesPerValue;     //单位数扫过的角度
    /**
     * Field initializers run after the View constructor, so getContext() is already available to
     * dpToPx here.
     */
    private float strokeWidth = dpToPx(8);//默认灰色进度条宽px
    private float progressStrokeWidth = dpToPx(8);//默认白色进度条宽px
    private int animDuration = 500;  //时间
    int viewWidth;
    private ValueAnimator animator;
    private String trackColor = "#ebebeb";//默认底层灰色
    private String progressColor = "#22c283";//默认前端绿色
    private PaintFlagsDrawFilter drawFilter;


    public MyProgressBar(Context context) {
        super(context, null);
        setMaxValues(this.maxValue);
        initPaints();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        applyAttributes(context, attrs);
        initPaints();
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
        initPaints();
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        setCurrentValues(this.currentValue);
        setMaxValues(this.maxValue);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Inset by half the stroke because strokes are centred on the path; for a 200px-wide view
        // and a 16px stroke the rect spans 8 to 192, so the ring reaches the edges without
        // clipping.
        arcRect = new RectF();
        arcRect.set((progressStrokeWidth / 2),
                (progressStrokeWidth / 2),
                viewWidth   - (progressStrokeWidth / 2),
                MeasureSpec.getSize(heightMeasureSpec) - (progressStrokeWidth / 2));
        // Inset by the full default stroke of 8dp, so the inner oval begins exactly where the
        // track band ends.
        innerRect = new RectF();
        innerRect.set(dpToPx(8),
                dpToPx(8),
                viewWidth - dpToPx(8),
                MeasureSpec.getSize(heightMeasureSpec) - dpToPx(8));
    }

    private void initPaints() {
        // 初始化灰色画笔
        this.trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor(trackColor));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // 初始化白色空心圆环画笔
        this.ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        // No style is set, so this paint keeps Paint's default FILL and the full-circle arc drawn
        // with it fills the inner oval white.
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // 初始化显示文字画笔（显示文字）
        this.textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Applied to the canvas in onDraw to turn on anti-aliasing and bitmap filtering for every
        // draw call; the 0 clears no flags.
        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }

    private Paint textPaint;


    //自定义色值
    public void setCurrentColor(String progressColor) {
        this.progressColor = progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 初始化弧形画笔
        this.progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setColor(Color.parseColor(progressColor));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        canvas.drawColor(Color.parseColor("#00000000"));
        canvas.setDrawFilter(drawFilter);
        //绘制底层灰色的背景弧度
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, trackPaint);
        //绘制中间的白色空心圆
        canvas.drawArc(innerRect, startAngle, sweepAngle, false, ringPaint);
        //绘制从上一次currentSweep扫到现在扫过的arc弧线
        canvas.drawArc(arcRect, startAngle, currentSweep, false, progressPaint);

        textPaint.setColor(Color.parseColor(progressColor));
        textPaint.setTextSize(dpToPx(20));
        // 测量Baseline绘制起始y坐标
        float baseline = textPaint.descent() + textPaint.ascent();
        float y = (getHeight()-baseline)/2.0f;
        // currentValue is truncated, so 39.9 shows as 39%; the percent sign is literal, so the
        // number is a percentage only when maxValue is 100.
        canvas.drawText( (int)currentValue + "%", getWidth()/2.0f, y, textPaint);

        // The animator's listener changes currentSweep without invalidating, so this call
        // schedules the next frame that shows those changes, and the view keeps redrawing
        // continuously.
        invalidate();
    }

    public void setMaxValues(float max) {
        this.maxValue = max;
        //初始化Sweep的最大值
        degreesPerValue = 360 / this.maxValue;
    }

    public void setCurrentValues(float currentValues) {
        // Input is clamped to the range 0 to maxValue before conversion; with max 100, setting 140
        // animates to 360 degrees and -5 animates to 0.
        if (currentValues > maxValue) { // 范围校对
            currentValues = maxValue;
        }

        if (currentValues < 0) {
            currentValues = 0;
        }

        this.currentValue = currentValues;
        this.lastSweep = currentSweep;
        // Example with max 100: from a sweep of 36, setting 40 animates the sweep from 36 to 144
        // over 500 ms.
        animateTo(this.lastSweep, this.currentValue
                * this.degreesPerValue, this.animDuration);
    }


    private void animateTo(float lastSweep, float newSweep, int animDuration) {
        this.animator = ValueAnimator.ofFloat(lastSweep, newSweep);
        animator.setDuration(animDuration);
        animator.setTarget(this.currentSweep);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentSweep = (Float) animation.getAnimatedValue();
                // Recomputes the shown value from the sweep, so the text counts along with the arc
                // instead of jumping to the target.
                currentValue = currentSweep / degreesPerValue;
            }
        });
        animator.start();
    }

    private int dpToPx(float dp){
        // Rounds half away from zero: 20dp at density 2.625 is 52.5 + 0.5, giving 53px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    private int getScreenWidth() {
        // Width of the default display in pixels, not of this view.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
