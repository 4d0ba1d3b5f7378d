/*
 * A zoomable, pannable image view driven by a matrix. fitImage sets the base fit, and the pinch,
 * scroll and fling handlers post-multiply that matrix. Every change goes through applyMatrix,
 * which clamps the translation so the image covers or centres in the view. Flings run as a
 * self-reposting Runnable that steps the FlingAnimation every 16 ms until it reports it is done.
 * The internal touch listener feeds both detectors. A caller's listener stored through
 * setOnTouchListener is consulted first.
 */
package com.tallevo.cancerprevention_anticancer.widget.polites;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view at first and can be zoomed with two fingers (1x to 5x), moved with
 * one and flung (FlingAnimation slows the fling down frame by frame). A touch listener set on it
 * sees the events first; returning false leaves them to the view.
 */
public class GestureImageView extends ImageView {

    private static final float MAX_SCALE = 5f;
    private static final long FRAME_MILLIS = 16;

    /**
     * Holds fit, zoom and pan together; it is reset only by fitImage.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * Scale that makes the image fit the view, computed in fitImage.
     */
    private float fitScale = 1f;
    /**
     * Zoom relative to the fit: 1 means fitted and MAX_SCALE means 5x the fit.
     */
    private float scale = 1f;
    private OnTouchListener customTouchListener;
    private FlingAnimation fling;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private final Runnable flingFrame = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself while update returns true. A touch-down removes the pending frame,
            // which ends the loop.
            if (fling != null && fling.update(GestureImageView.this, FRAME_MILLIS)) {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The result is clamped to 1..5, and only the ratio to the old scale is applied.
                // For example, scale 4 with factor 1.5 targets 6, is held at 5, and applies 1.25
                // about the pinch focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector's distances are previous minus current position, so they are
                // negated to move the image with the finger.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Each fling replaces the previous animation.
                fling = new FlingAnimation();
                fling.setVelocityX(velocityX);
                fling.setVelocityY(velocityY);
                fling.setListener(new FlingAnimationListener() {
                    @Override
                    public void onMove(float dx, float dy) {
                        imageMatrix.postTranslate(dx, dy);
                        applyMatrix();
                    }

                    @Override
                    public void onComplete() {
                        // Clearing the field makes a pending frame do nothing.
                        fling = null;
                    }
                });
                // Keeps a single frame loop running when a new fling starts during an old one.
                removeCallbacks(flingFrame);
                post(flingFrame);
                return true;
            }
        });
        // Installed on super, because this class's setOnTouchListener only stores the caller's
        // listener.
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                // A caller's listener that returns true consumes the event, and the gestures then
                // never see it.
                if (customTouchListener != null && customTouchListener.onTouch(v, event)) {
                    return true;
                }
                // A new touch stops a running fling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    removeCallbacks(flingFrame);
                }
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                // Always claims the event, so the view keeps receiving the rest of the gesture.
                return true;
            }
        });
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        customTouchListener = listener;
    }

    public float getScale() {
        return scale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits again at the new size, which also resets the zoom.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also runs during construction, when the size is still 0, so fitImage returns early
        // before the matrix is used.
        fitImage();
    }

    /** Scales the image to fit the view, centred, and resets the zoom. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // For example, a 500x500 image in a 1000x800 view gives min(2, 1.6) = 1.6: 800x800,
        // shifted by (100, 0) to centre it.
        fitScale = Math.min(getWidth() / dw, getHeight() / dh);
        scale = 1f;
        imageMatrix.reset();
        imageMatrix.postScale(fitScale, fitScale);
        imageMatrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
        setImageMatrix(imageMatrix);
    }

    /** Keeps the image from leaving the view: a small side is centred, a large one covers it. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            float[] values = new float[9];
            imageMatrix.getValues(values);
            // Reading the scale entries is enough to get the drawn size, because the matrix only
            // ever scales and translates.
            float width = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
            float height = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
            float dx = correction(values[Matrix.MTRANS_X], width, getWidth());
            float dy = correction(values[Matrix.MTRANS_Y], height, getHeight());
            imageMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(imageMatrix);
    }

    /**
     * Returns the shift needed on one axis. For example, with view 1000 and image 1600, position
     * 100 gives -100 and position -700 gives +100, since its far edge at 900 leaves a gap. An
     * image 600 wide is moved to position 200.
     */
    private static float correction(float position, float size, float viewSize) {
        if (size <= viewSize) {
            return (viewSize - size) / 2 - position;
        }
        if (position > 0) {
            return -position;
        }
        if (position + size < viewSize) {
            return viewSize - (position + size);
        }
        return 0;
    }
}
