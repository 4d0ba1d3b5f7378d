/*
 * Pairs a bitmap with a rotation in degrees and derives from them the display size and a Matrix
 * that turns the bitmap about its center and recenters it in the rotated display area.
 */
package org.opencv.scanner.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {
  public static final String TAG = "RotateBitmap";
  private Bitmap bitmap = null;
  private int rotation = 0;

  public RotateBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    this.rotation = 0;
  }

  public RotateBitmap(Bitmap bitmap, int rotation) {
    this.bitmap = bitmap;
    // Only this constructor reduces the angle modulo 360; setRotation stores its argument as
    // given.
    this.rotation = rotation % 360;
  }
  public void setRotation(int rotation) {
    this.rotation = rotation;
  }

  public int getRotation() {
    return this.rotation;
  }

  public Bitmap getBitmap() {
    return this.bitmap;
  }

  public void setBitmap (Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Matrix getMatrix () {
    Matrix matrix = new Matrix();
    // Rotation 0 yields the identity. Example: a 400x300 bitmap at 90 degrees is shifted by
    // (-200,-150), rotated, then moved to the 300x400 display center (150,200), all using integer
    // halves.
    if (rotation != 0) {
      // Put the bitmap center to be the rotation origin
      matrix.preTranslate(-(bitmap.getWidth()/2), -(bitmap.getHeight()/2));
      matrix.postRotate(rotation);
      // Move the bitmap to the new view center
      matrix.postTranslate((getDisplayWidth())/2, (getDisplayHeight())/2);
    }
    return matrix;
  }

  public boolean isSwapped() {
    // 90 and 270 give 1 and 3, so they are swapped; 180 gives 2 and is not; -90 gives -1, which
    // also counts as swapped.
    return (rotation / 90) % 2 != 0;
  }

  public int getDisplayHeight() {
    return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
  }

  public int getDisplayWidth() {
    return isSwapped() ? bitmap.getHeight() : bitmap.getWidth();
  }

  public void recycle () {
    if (bitmap != null) {
      // After this call getBitmap returns null.
      bitmap.recycle();
      bitmap = null;
    }
  }
}
