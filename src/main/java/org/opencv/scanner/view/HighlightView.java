/*
 * Keeps a crop outline's corners in image pixels inside a CroppingTrapezoid and bridges them to
 * the view. Drawing maps the corners through the CropImageView's current image matrix. Touches are
 * mapped back through its inverse, and drag deltas are divided by the matrix's scale. Because
 * every conversion reads the live matrix, the outline stays on the same image points when the fit
 * changes.
 */
package org.opencv.scanner.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;

import org.opencv.core.Point;

/**
 * The four-corner crop outline of a CropImageView, kept in image coordinates by a
 * CroppingTrapezoid and drawn through the view's image matrix.
 */
public class HighlightView {
    /**
     * The touch radius in dp on screen; getHit converts it to image pixels.
     */
    private static final float TOUCH_TOLERANCE_DP = 24f;
    private final CropImageView view;
    private final CroppingTrapezoid trapezoid;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focused;

    public HighlightView(CropImageView view, Rect imageRect, ArrayList<Point> corners) {
        this.view = view;
        this.trapezoid = new CroppingTrapezoid(corners, imageRect);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
        handlePaint.setColor(Color.WHITE);
    }

    public void setFocus(boolean focus) {
        focused = focus;
    }

    public boolean hasFocus() {
        return focused;
    }

    /** Corners in image pixels: TL (0,1), TR (2,3), BR (4,5), BL (6,7). */
    public float[] getCropPoints() {
        // A clone, so changing the returned array leaves the outline as it is.
        return trapezoid.getPoints().clone();
    }

    public Rect getCropRect() {
        return trapezoid.getBoundingRect();
    }

    void draw(Canvas canvas) {
        float[] p = new float[8];
        // The corners are mapped on every draw, so the outline follows any change of the view's
        // fit.
        view.getImageViewMatrix().mapPoints(p, trapezoid.getPoints());
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        path.lineTo(p[2], p[3]);
        path.lineTo(p[4], p[5]);
        path.lineTo(p[6], p[7]);
        path.close();
        canvas.drawPath(path, linePaint);
        if (focused) {
            for (int i = 0; i < 8; i += 2) {
                // Corner dots are drawn only while focused, with a radius of 12 view pixels.
                canvas.drawCircle(p[i], p[i + 1], 12f, handlePaint);
            }
        }
    }

    /** Which handle a touch at view point (x, y) grabs, as CroppingTrapezoid codes it; 0 is none. */
    int getHit(float x, float y) {
        float[] pt = {x, y};
        Matrix inverse = new Matrix();
        view.getImageViewMatrix().invert(inverse);
        inverse.mapPoints(pt);
        // Converts the screen radius to image pixels. At density 2 and scale 0.5: 24 * 2 / 0.5 =
        // 96 image pixels, which is 48 view pixels, still 24 dp.
        float tolerance = TOUCH_TOLERANCE_DP * view.getResources().getDisplayMetrics().density
                / scale();
        return trapezoid.getTouchedHandle(pt[0], pt[1], tolerance);
    }

    /** Moves the grabbed handle by a drag of (dx, dy) view pixels. */
    void handleMotion(int handle, float dx, float dy) {
        float s = scale();
        // Handle code 32 moves the whole outline; any other code moves that handle.
        if (handle == 32) {
            trapezoid.moveBy(dx / s, dy / s);
        } else {
            trapezoid.moveHandle(handle, dx / s, dy / s);
        }
    }

    private float scale() {
        float[] v = new float[9];
        view.getImageViewMatrix().getValues(v);
        // The length of the matrix's first column stays the same under rotation. Rotated 90
        // degrees at scale 0.5, MSCALE_X is 0 and MSKEW_Y is 0.5, giving 0.5. Returning 1 instead
        // of 0 keeps the divisions above finite.
        float s = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        return s > 0 ? s : 1f;
    }
}
