/*
 * Draws a Gallery's children as a cover flow. Each child's offset from the centre, as a fraction
 * of half the view width, drives its alpha, scale, Y-axis rotation and colour saturation in
 * getChildStaticTransformation. getChildDrawingOrder draws the selected child last, so it overlaps
 * the turned neighbours. The setters only store values and read them on the next draw.
 */
package com.tallevo.cancerprevention_anticancer.view.coverview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A horizontal row of cards with the selected one in the middle. The further a card is from the
 * middle (up to the action distance), the smaller (down to the unselected scale, anchored at the
 * scale-down gravity: 0 top, 1 bottom), the more transparent, the greyer and the more turned
 * (up to the maximum rotation) it is drawn.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /**
     * Alpha at full distance; the selected card is drawn at 1.
     */
    private float unselectedAlpha = 0.3f;
    /**
     * Saturation at full distance; 0 is grey and 1 or more leaves the colours untouched.
     */
    private float unselectedSaturation = 0f;
    private float unselectedScale = 0.75f;
    private int maxRotation = 75;
    private float scaleDownGravity = 0.5f;
    /**
     * Only narrows the reach below half the view width; the default MAX_VALUE means half the
     * width.
     */
    private int actionDistance = Integer.MAX_VALUE;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without these two calls Gallery never asks for the per-child transformation or the
        // custom drawing order.
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        // Gallery keeps its own copy as well, so both stay the same.
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // the selected card is drawn last, over its neighbours
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        // When the selected item is not among the visible children, the normal left-to-right order
        // is used.
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        // Indices from the selected one onward shift by one to close the gap left by moving it to
        // the end. For example, with 5 children and selected 2, i = 0..4 gives 0, 1, 3, 4, 2.
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // The max with 1 keeps the divisor nonzero before layout, when the width is 0.
        int distance = Math.min(actionDistance, Math.max(getWidth() / 2, 1));
        // Signed and clamped to -1..1. For example, width 1000 and child centre 750 give (750 -
        // 500) / 500 = 0.5, so alpha is 1 - 0.5 * 0.7 = 0.65 and scale is 1 - 0.5 * 0.25 = 0.875
        // with the defaults.
        float effect = Math.max(-1f, Math.min(1f, (childCenter - center) / (float) distance));
        float amount = Math.abs(effect);

        // clear() resets the matrix to identity, so no transform from the previous frame builds
        // up.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - amount * (1f - unselectedAlpha));

        Matrix matrix = t.getMatrix();
        float scale = 1f - amount * (1f - unselectedScale);
        float pivotX = child.getWidth() / 2f;
        float pivotY = child.getHeight() * scaleDownGravity;
        // Translating by -pivot, scaling, then translating back scales about the pivot, so gravity
        // 1 keeps the bottom edges lined up.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postScale(scale, scale);
        matrix.postTranslate(pivotX, pivotY);
        if (maxRotation != 0) {
            android.graphics.Camera camera = new android.graphics.Camera();
            Matrix rotation = new Matrix();
            camera.save();
            // The sign turns cards on the right and on the left in opposite directions. At effect
            // 0.5 and 75 degrees, the angle is -37.5.
            camera.rotateY(-effect * maxRotation);
            camera.getMatrix(rotation);
            camera.restore();
            // The turn is always about the vertical middle of the child, whatever the scale
            // gravity is.
            rotation.preTranslate(-pivotX, -child.getHeight() / 2f);
            rotation.postTranslate(pivotX, child.getHeight() / 2f);
            matrix.postConcat(rotation);
        }

        if (unselectedSaturation < 1f) {
            ColorMatrix saturation = new ColorMatrix();
            saturation.setSaturation(1f - amount * (1f - unselectedSaturation));
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(saturation));
            // The colour filter only acts through a layer paint. The child is switched to a
            // software layer once, and afterwards only the paint is replaced.
            if (child.getLayerType() != LAYER_TYPE_SOFTWARE) {
                child.setLayerType(LAYER_TYPE_SOFTWARE, paint);
            } else {
                child.setLayerPaint(paint);
            }
        }
        return true;
    }
}
