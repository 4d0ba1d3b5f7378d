package com.tallevo.cancerprevention_anticancer.view.uplodadimg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImage extends ImageView {

    private double progress = 0.0;
    private Rect progressRect;
    private Paint maskPaint = new Paint();

    public ProgressImage(Context context) {
        this(context, null);
    }

    public ProgressImage(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public ProgressImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(Color.parseColor("#8f000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Masks from height * progress down to the bottom, so progress is a fraction. A value of 0
        // masks everything, 0.4 leaves the top 40% clear, and 1 or more draws nothing.
        progressRect = new Rect(0, (int) (getHeight() * progress), getWidth(), getHeight());
        canvas.drawRect(progressRect, maskPaint);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        // postInvalidate lets setProgress be called from any thread.
        postInvalidate();
    }


}
