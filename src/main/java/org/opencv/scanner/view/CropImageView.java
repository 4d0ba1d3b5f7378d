/*
 * Fits the bitmap into the view through one matrix, draws each HighlightView over it and routes
 * drags to the outline first touched. getImageViewMatrix combines the bitmap's rotation with a
 * centred fit scale. It is reapplied when the image is set and on layout, and HighlightView uses
 * it to map between view and image coordinates. A drag goes through three steps: the down event
 * picks an outline and handle through getHit, moves send pixel deltas to handleMotion, and up ends
 * it.
 */
package org.opencv.scanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the scanned photo fitted into the view and the crop outlines added to it; a drag moves the
 * touched corner, edge or whole outline of the HighlightView under the finger.
 */
public class CropImageView extends ImageView {
    /**
     * When false, touches are not consumed and go back to the parent.
     */
    public boolean cropEnabled = true;
    private final List<HighlightView> highlights = new ArrayList<>();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Null until an image is set; getImageViewMatrix returns identity while it is.
     */
    private RotateBitmap base;
    private HighlightView motionHighlight;
    /**
     * The handle code getHit returned, kept for the whole drag.
     */
    private int motionHandle;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean reset) {
        setImageRotateBitmapResetBase(new RotateBitmap(bitmap), reset);
    }

    public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean reset) {
        base = bitmap;
        // Without a reset, existing outlines stay at the same image coordinates over the new
        // bitmap.
        if (reset) {
            highlights.clear();
        }
        setImageBitmap(bitmap.getBitmap());
        // Before layout the view size is 0, so the fit falls back to the bitmap's own size and
        // scale 1. onLayout sets it again once the size is known.
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    public void add(HighlightView hv) {
        highlights.add(hv);
        invalidate();
    }

    /**
     * Image to view coordinates: the bitmap's own rotation, then scaled to fit the view and centred.
     */
    public Matrix getImageViewMatrix() {
        // The same Matrix object is returned every time, so a caller who keeps it sees it change
        // on the next call.
        displayMatrix.reset();
        if (base == null || base.getBitmap() == null) {
            return displayMatrix;
        }
        displayMatrix.set(base.getMatrix());
        float w = base.getDisplayWidth(), h = base.getDisplayHeight();
        float vw = getWidth() > 0 ? getWidth() : w, vh = getHeight() > 0 ? getHeight() : h;
        // Fits inside and centres. A 2000 x 1000 image in a 1000 x 800 view gets scale min(0.5,
        // 0.8) = 0.5, showing 1000 x 500 shifted down by 150.
        float scale = Math.min(vw / w, vh / h);
        displayMatrix.postScale(scale, scale);
        displayMatrix.postTranslate((vw - w * scale) / 2, (vh - h * scale) / 2);
        return displayMatrix;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView hv : highlights) {
            hv.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first outline in list order that reports a hit wins.
                for (HighlightView hv : highlights) {
                    int handle = hv.getHit(event.getX(), event.getY());
                    if (handle != 0) {
                        motionHighlight = hv;
                        motionHandle = handle;
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    // Passes the movement since the last event in view pixels; HighlightView
                    // converts it to image pixels.
                    motionHighlight.handleMotion(motionHandle, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the outline makes later moves do nothing until a new down event hits
                // one.
                motionHighlight = null;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }
}
