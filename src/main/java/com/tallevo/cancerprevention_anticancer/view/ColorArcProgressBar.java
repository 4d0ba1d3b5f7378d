/*
 * Draws a step-count gauge: grey track arcs, a 280-degree gradient progress arc over them, and the
 * count, encouragement text and goal in the middle. All geometry is fixed in initPaints from the
 * display width, not from the view's measured size, and onMeasure sets the height to match.
 * setMaxValues sets degrees per unit. setCurrentValues clamps the value and starts a ValueAnimator
 * whose updates move currentSweep, recompute the shown number and invalidate so onDraw repaints.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ColorArcProgressBar extends View {

    private Paint valueTextPaint;
    private Paint messageTextPaint;
    private Paint goalLabelPaint;
    private Paint stepLabelPaint;
    private Paint goalValuePaint;
    private Paint unitTextPaint;
    /**
     * Raw value last passed to setCurrentValues, never clamped; onDraw compares it with maxValue
     * and prints it once the goal is reached.
     */
    private float currentValue;

    // 圆形的矩形区域
    private RectF arcRect;
    // 内部进度条的区域
    private RectF innerArcRect;
    private Paint backgroundArcPaint;
    private Paint trackArcPaint;
    private Paint progressArcPaint;

    // 画笔（中心部分圆）
    private Paint circlePaint;
    private Paint outerRingPaint;

    // 进度条梯度颜色
    private SweepGradient sweepGradient;
    /**
     * Every constructor replaces this array in readAttributes before initPaints builds the shader,
     * so these defaults never reach the gradient.
     */
    private int[] gradientColors = {Color.GREEN, Color.YELLOW};
    private Matrix gradientMatrix;

    private float centerX;
    private float centerY;

    // 进度条其实位置
    private float startAngle = 130;
    // 进度条最大弧度
    private float sweepRange = 280;
    // 当前进度弧度
    private float currentSweep = 0;
    // 一个单位所占弧度
    private float degreePerUnit;

    // 记录最大数值
    private float maxValue = 5000;
    // 最后进度数值, 默认0
    private float clampedValue = 0;

    // 缺省宽度, px
    private float strokeWidth = 7 * getScreenWidth() / 100;
    /**
     * Both widths are 7% of the screen width in pixels: 7 * 1080 / 100 = 75 with integer division.
     */
    private float progressStrokeWidth = 7 * getScreenWidth() / 100;
    private float valueTextSize = dpToPx(70);
    private float smallTextSize = dpToPx(14);
    //  圆弧数字动画时间
    private int animDuration = 1000;
    // 圆弧区域尺寸, px
    private int arcSize;

    private String messageColor = "#999999";
    private String darkColor = "#111111";
    private String trackColor = "#ebebeb";

    private ValueAnimator animator;
    /**
     * Sweep at the moment setCurrentValues was called, so a new animation continues from wherever
     * the previous one had reached.
     */
    private float startSweep;

    private PaintFlagsDrawFilter drawFilter;

    public ColorArcProgressBar(Context context) {
        super(context, null);
        readAttributes(context, null);
        initPaints();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs);
        initPaints();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // 进度条梯度颜色
        gradientColors = new int[2];
        // Two-stop colours for the progress arc; the first matches the value text colour.
        gradientColors[0] = Color.parseColor("#ff8855");
        gradientColors[1] = Color.parseColor("#ff6655");

        // 设置当前数据和最大进度数
        setCurrentValues(clampedValue);
        // setCurrentValues has already run while degreePerUnit was still 0, so its animation ends
        // at 0; only now does degreePerUnit become 280 / 5000 = 0.056.
        setMaxValues(maxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at four fifths of the screen width, the same as arcSize, so a ring
        // of that diameter centred at arcSize / 2 fits vertically.
        setMeasuredDimension(widthMeasureSpec, 4 * getScreenWidth() / 5);
    }

    private void initPaints() {
        // For a 1080 px wide display arcSize is 864, so centerY is 432 and centerX is 540.
        arcSize = 4 * getScreenWidth() / 5;

        // 最外层进度条的矩形区域
        arcRect = new RectF();
        // Outer arc box: for 1080 px it spans 162..918 by 54..810, a 756 px square centred on
        // (540, 432), matching centerX and centerY.
        arcRect.top = 5 * getScreenWidth() / 100;
        arcRect.left = 15 * getScreenWidth() / 100;
        arcRect.bottom = 75 * getScreenWidth() / 100;
        arcRect.right = 85 * getScreenWidth() / 100;

        // 内部进度条的区域
        innerArcRect = new RectF();
        // The inner box is 5% of the width smaller on every side (216..864 by 108..756 for 1080
        // px) and keeps the same centre.
        innerArcRect.top = 10 * getScreenWidth() / 100;
        innerArcRect.left = 20 * getScreenWidth() / 100;
        innerArcRect.right = 80 * getScreenWidth() / 100;
        innerArcRect.bottom = 70 * getScreenWidth() / 100;

        centerX = getScreenWidth() / 2;
        centerY = arcSize / 2;
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor(darkColor));

        // 底部进度条背景
        backgroundArcPaint = new Paint();
        backgroundArcPaint.setAntiAlias(true);
        backgroundArcPaint.setStyle(Paint.Style.STROKE);
        backgroundArcPaint.setStrokeWidth(strokeWidth);
        backgroundArcPaint.setColor(Color.parseColor(trackColor));
        backgroundArcPaint.setStrokeCap(Paint.Cap.ROUND);

        // 内部底部进度条背景
        trackArcPaint = new Paint();
        // No style is set, so this paint keeps Paint's default FILL, and it has no stroke width.
        trackArcPaint.setAntiAlias(true);
        trackArcPaint.setColor(Color.parseColor(trackColor));
        trackArcPaint.setStrokeCap(Paint.Cap.ROUND);

        // 最外层灰色圆环
        outerRingPaint = new Paint();
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(dpToPx(1));
        String outerRingColor = "#ebebeb";
        outerRingPaint.setColor(Color.parseColor(outerRingColor));
        outerRingPaint.setStrokeCap(Paint.Cap.ROUND);

        // 当前进度条画笔
        progressArcPaint = new Paint();
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setStrokeCap(Paint.Cap.ROUND);
        progressArcPaint.setStrokeWidth(progressStrokeWidth);
        progressArcPaint.setColor(Color.GREEN);

        // 当前数值画笔
        valueTextPaint = new Paint();
        valueTextPaint.setTextSize(valueTextSize);
        valueTextPaint.setColor(Color.parseColor("#ff8855"));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);

        /**"目标"*/
        goalLabelPaint = new Paint();
        goalLabelPaint.setTextSize(dpToPx(17));
        goalLabelPaint.setColor(Color.parseColor("#666666"));
        goalLabelPaint.setTextAlign(Paint.Align.CENTER);

        /** 提示文字 */
        messageTextPaint = new Paint();
        messageTextPaint.setTextSize(smallTextSize);
        messageTextPaint.setColor(Color.parseColor(messageColor));
        messageTextPaint.setTextAlign(Paint.Align.CENTER);

        unitTextPaint = new Paint();
        unitTextPaint.setTextSize(dpToPx(17));
        unitTextPaint.setColor(Color.parseColor("#ff8855"));
        unitTextPaint.setTextAlign(Paint.Align.CENTER);

        /** 目标值 */
        goalValuePaint = new Paint();
        goalValuePaint.setTextSize(dpToPx(17));
        goalValuePaint.setColor(Color.parseColor("#22c283"));
        goalValuePaint.setTextAlign(Paint.Align.CENTER);

        /**"步数"*/
        stepLabelPaint = new Paint();
        stepLabelPaint.setTextSize(smallTextSize);
        stepLabelPaint.setColor(Color.parseColor("#999999"));
        stepLabelPaint.setTextAlign(Paint.Align.CENTER);

        // Once onDraw sets it on the canvas, it adds anti-aliasing and bitmap filtering to every
        // paint drawn, whatever their own flags.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // 数字进度条梯度颜色
        sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        // A sweep gradient begins at 0 degrees (three o'clock); rotating it 125 degrees about the
        // arc centre puts that seam just before the arc's 130-degree start, so colour runs from
        // #ff8855 to #ff6655 along the progress.
        gradientMatrix = new Matrix();

        // 梯度旋转一个角度
        gradientMatrix.setRotate(125, centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
        progressArcPaint.setShader(sweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(Color.WHITE);
        canvas.setDrawFilter(drawFilter);
        // 画最外圆环
        canvas.drawCircle(centerX, centerY, arcSize / 2, outerRingPaint);

        // 画最外层的圆形进度条
        canvas.drawArc(arcRect, startAngle, sweepRange, false, backgroundArcPaint);
        // 画内部圆形进度条
        canvas.drawArc(innerArcRect, startAngle, sweepRange, false, trackArcPaint);
        // 当前数值进度条
        if (currentSweep != 0) {
            // 画进度条
            canvas.drawArc(arcRect, startAngle, currentSweep, false, progressArcPaint);
        }

        //中心部分界面的绘制 小于目标步数和大于目标步数界面不同
        if (currentValue >= maxValue) {
            // Once the goal is met the raw currentValue is printed, so 6200 against a goal of 5000
            // shows 6200 even though the arc stops at 280 degrees.
            canvas.drawText(String.format("%.0f", currentValue), centerX, centerY + valueTextSize / 5, valueTextPaint);
            canvas.drawText("太厉害了，恭喜您完成目标", centerX, centerY + valueTextSize * 2 / 3, messageTextPaint);
            canvas.drawText("明日继续保持努力哦", centerX, centerY + valueTextSize * 2 / 3 + dpToPx(20), messageTextPaint);
        } else {
            // Below the goal the animated clampedValue is printed, so the number counts up
            // together with the arc.
            canvas.drawText(String.format("%.0f", clampedValue), centerX, centerY + valueTextSize / 5, valueTextPaint);
            canvas.drawText("为了目标，努力加油!", centerX, centerY + valueTextSize * 2 / 3, messageTextPaint);
            canvas.drawText("滚蛋吧，肿瘤君!", centerX, centerY + valueTextSize * 2 / 3 + dpToPx(20), messageTextPaint);
        }
        /** "步数" */
        canvas.drawText("步数", centerX, centerY - valueTextSize * 2 / 3 - dpToPx(15), stepLabelPaint);
        // The goal row's baseline sits 8% of the width above the ring's bottom: 432 + 432 - 86 =
        // 778 px on a 1080 px screen, with label and value offset either side of centre.
        canvas.drawText("目标:", centerX - dpToPx(30), centerY + arcSize / 2 - 8 * getScreenWidth() / 100, goalLabelPaint);
        canvas.drawText(String.format("%.0f", maxValue) + "步", centerX + dpToPx(25), centerY + arcSize / 2 - 8 * getScreenWidth() / 100, goalValuePaint);
    }

    /**
     * 设置最大进度数值
     * 把最大进度用角度大小来表示
     * 并用角度大小所占比例值来计算每个单位数值所占角度大小
     */
    public void setMaxValues(float maxValue) {
        this.maxValue = maxValue;
        // Converts value to angle: the default 5000 gives 280 / 5000 = 0.056 degrees per unit. The
        // current sweep is not recomputed here, so call this before setCurrentValues.
        degreePerUnit = sweepRange / maxValue;
    }

    /**
     * 设置当前数据，并进行动画展示
     * 当前进度大小用具体的数值大小来表示，再通过准备设置好的每单位对应大小来计算所占角度
     * 再对当前进度条进行角度的动画设置
     */
    public void setCurrentValues(float currentValue) {
        this.currentValue = currentValue;
        // Clamps into 0..maxValue: 7000 becomes 5000 and -3 becomes 0, while currentValue keeps
        // the raw number.
        clampedValue = currentValue > maxValue ? maxValue : currentValue;
        clampedValue = clampedValue < 0 ? 0 : clampedValue;
        // 动画设置
        startSweep = currentSweep;
        // The target angle is clampedValue * degreePerUnit, e.g. 2500 * 0.056 = 140 degrees,
        // animated over animDuration (1000 ms).
        animateSweep(startSweep, clampedValue * degreePerUnit, animDuration);
    }

    private void animateSweep(float start, float end, int duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setTarget(currentSweep);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the angle and converts it back to a value (140 / 0.056 =
                // 2500), so the printed number follows the arc; invalidate then schedules onDraw.
                currentSweep = (Float) animation.getAnimatedValue();
                clampedValue = currentSweep / degreePerUnit;
                invalidate();
            }
        });
        animator.start();
    }

    private int dpToPx(float dp) {
        // Scales by display density and rounds half away from zero: 17 dp at density 1.5 gives
        // 25.5 + 0.5 = 26 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 获取屏幕宽度
     *
     * @return int
     */
    private int getScreenWidth() {
        // Queried fresh on every call from the default display's metrics and returns its width in
        // pixels; initPaints and onDraw call it repeatedly.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
