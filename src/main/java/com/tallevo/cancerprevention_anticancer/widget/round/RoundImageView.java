/*
 * Clips each draw of an ImageView to a centred circle, using a Path reused across frames.
 */
package com.tallevo.cancerprevention_anticancer.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn clipped to the largest circle that fits in it (avatars).
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 200x100 view gives radius 50 centred at (100, 50), so the wider side is cropped.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            // A zero-sized view skips drawing altogether, including the image.
            return;
        }
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving first and restoring to that count keeps the clip from reaching anything drawn
        // after the image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
