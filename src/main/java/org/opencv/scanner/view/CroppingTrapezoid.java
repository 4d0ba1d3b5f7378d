/*
 * Holds an editable four-corner crop outline in image coordinates as one x,y float array and
 * handles touch-driven editing of it. getTouchedHandle turns a touch into a corner, edge or
 * whole-shape code. moveHandle or moveBy then applies a drag delta for that code, and each ends in
 * constrainPoints, which clamps the corners and keeps dragged sides apart. Bounding boxes come
 * from computeBounds, used directly, after squaring the outline in getAdjustedRect, or after
 * mapping through a caller's Matrix. getAdjustedRect and getScreenPoints share one scratch array,
 * so an array returned by getScreenPoints is overwritten by the next call to either.
 */
package org.opencv.scanner.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

import org.opencv.core.Point;

public class CroppingTrapezoid {
  private static final String TAG = CroppingTrapezoid.class.getSimpleName();

  /**
   * Corners as x,y pairs in the order top left, top right, bottom right, bottom left, so indices
   * 0/1, 2/3, 4/5 and 6/7 are read that way throughout; for example, computeBounds takes left from
   * 0 and 6 and bottom from 5 and 7.
   */
  private final float[] points = new float[8];
  private final float[] scratchPoints = new float[8];
  /**
   * Copied limits of the image: the clamp methods check all four sides against it, while
   * constrainPoints uses only its right and bottom.
   */
  private final Rect imageRect;

  public CroppingTrapezoid(ArrayList<Point> m,  Rect src ) {

    Log.e("myApp","from inside CroppingTrapezoid ");

    // The Rect is copied, so later changes to src do not move the limits; list entries are then
    // read in the order 0, 3, 2, 1, so the list must hold at least four points given as top left,
    // bottom left, bottom right, top right.
    imageRect = new Rect(src);
    points[0] = (float)m.get(0).x;
    points[1] = (float)m.get(0).y;
    points[2] = (float)m.get(3).x;
    points[3] = (float)m.get(3).y;
    points[4] = (float)m.get(2).x;
    points[5] = (float)m.get(2).y;
    points[6] = (float)m.get(1).x;
    points[7] = (float)m.get(1).y;

    Log.e("myApp","mPoints from constr of trpzd points are");
    Log.e("myApp","p0 "+points[0] );
    Log.e("myApp","p1 "+points[1]);
    Log.e("myApp","p2 "+points[2]);
    Log.e("myApp","p3 "+points[3]);
    Log.e("myApp","p4 "+points[4] );
    Log.e("myApp","p5 "+points[5]);
    Log.e("myApp","p6 "+points[6]);
    Log.e("myApp","p7 "+points[7]);

  }

  public Rect getBoundingRect(){
    Log.e("myApp","inside cropTrp.getBoundingrect");
    return computeBounds(points);

  }

  /**
   * Maps only the left/top and right/bottom corners of the axis-aligned bounds, not the four
   * outline corners, and returns them as a new x,y,x,y array.
   */
  private float[] getBoundingPoints(Matrix reverseMatrix) {
    Log.e("myApp","inside cropTrp.getBoundingpoints");

    // Map the bounding box edges through the given matrix
    Rect remappedBounds = computeBounds(points);
    float[] bounds = new float[] {
        remappedBounds.left,
        remappedBounds.top,
        remappedBounds.right,
        remappedBounds.bottom
    };
    reverseMatrix.mapPoints(bounds);
   return bounds;
  }

  /**
   * Squares the outline on a copy and returns only the bounds of that copy, leaving points
   * unchanged; each pair of sides is stretched by one plus the difference of the opposite sides
   * divided by the longer of them.
   */
  public Rect getAdjustedRect(){
    final float[] p = scratchPoints;
    System.arraycopy(points, 0, scratchPoints, 0, 8);
    float wTop = p[2] - p[0];
    float wBot = p[4] - p[6];
    float lLeft = p[7] - p[1];
    float lRight = p[5] - p[3];
    // Both differences are taken before either branch changes a length, so the second branch
    // chooses by the original side lengths but scales the widths by a ratio built from lengths the
    // first branch has already stretched.
    float wDiffLengthBy2 = (wTop - wBot);
    float lDiffLengthBy2 = (lLeft - lRight);

    if(wDiffLengthBy2 < 0){
      // top smaller

      float ratio = (Math.abs(wDiffLengthBy2) + wBot)/wBot;
      // The bottom corners stay fixed here and the top y values are recomputed from them using the
      // stretched lengths.
      lLeft= lLeft*ratio;
      lRight= lRight*ratio;
      p[1]= p[7]-lLeft;
      p[3]= p[5]-lRight;
    }else{
      // bottom smaller

      float ratio = (wDiffLengthBy2 + wTop)/wTop;
      // Example: a top running from x 0 to 100 and a bottom from 10 to 90 give wDiff 20 and ratio
      // (20+100)/100 = 1.2, so both side lengths grow by 1.2 and the bottom corners move down from
      // the fixed top ones.
      lLeft= lLeft*ratio;
      lRight= lRight*ratio;
      p[7]= p[1]+lLeft;
      p[5]= p[3]+lRight;

    }
    // Works like the length pass: when the left side is shorter, the right corners stay and the
    // left x values are recomputed from them; otherwise the left corners stay and the right x
    // values move.
    if(lDiffLengthBy2 < 0){
      // left smaller

      float ratio = (Math.abs(lDiffLengthBy2) + lRight)/lRight;
      wTop= wTop*ratio;
      wBot= ratio*wBot;
      p[0]= p[2]-wTop;
      p[6]= p[4]-wBot;
    }else{
      // right smaller

      float ratio = (lDiffLengthBy2 + lLeft)/lLeft;
      wTop= wTop*ratio;
      wBot= ratio*wBot;
      p[2]= wTop+p[0];
      p[4]= wBot+p[6];

    }

    return computeBounds(scratchPoints);
  }

  public Rect getMappedBoundingRect(Matrix matrix){
    // The mapped pair can come back swapped, for instance under a 90 or 180 degree rotation, so
    // min and max rebuild an ordered Rect.
    float points[] = getBoundingPoints(matrix);
    Rect rect  = new Rect((int)Math.min(points[0], points[2]),(int) Math.min(points[1], points[3]),(int) Math.max(points[0],  points[2]), (int)Math.max(points[1], points[3]));
    return rect;
  }

  public float[] getScreenPoints(Matrix reverseMatrix){
    Log.e("myApp","mPoints insode getscreen  points are");
    Log.e("myApp","p0 "+points[0] );
    Log.e("myApp","p1 "+points[1]);
    Log.e("myApp","p2 "+points[2]);
    Log.e("myApp","p3 "+points[3]);
    Log.e("myApp","p4 "+points[4] );
    Log.e("myApp","p5 "+points[5]);
    Log.e("myApp","p6 "+points[6]);
    Log.e("myApp","p7 "+points[7]);


    // Writes into the shared scratch array and returns it, so a kept result changes on the next
    // getScreenPoints or getAdjustedRect call; points itself is not modified.
    reverseMatrix.mapPoints(scratchPoints, points);
    return scratchPoints;
  }

  public float[] getPoints(){
    // Returns the live array, so writes by the caller change the outline directly.
    return points;
  }

  public Point getTopLeft(){
    // The casts truncate toward zero, so a corner at x 12.9 reports 12.
    return new Point((int)points[0], (int)points[1]);
  }
  public Point getTopRight(){
    return new Point((int)points[2], (int)points[3]);
  }
  public Point getBottomRight(){
    return new Point((int)points[4], (int)points[5]);
  }
  public Point getBottomLeft(){
    return new Point((int)points[6], (int)points[7]);
  }

  public void moveBy(float x,float y){

    // The delta is first limited so the bounding box stays inside the image, then handle 0 makes
    // constrainPoints apply only its edge clamps, skipping the minimum-gap checks.
    Rect rect = getBoundingRect();
    x=clampHorizontal(x, rect);
    y=clampVertical(y, rect);
    for (int idx =0; idx < 8; idx+=2)
    {
      points[idx ] +=x;
      points[idx+1] +=y;
    }
    constrainPoints(0);
  }

  private float clampVertical(float y, Rect rect) {
    // Example: with box bottom 900, image bottom 1000 and y 150, 900+150 reaches 1000, so y
    // becomes 100 and the box ends flush with the image; only one of the two sides is adjusted per
    // call.
    if (rect.bottom + y >= imageRect.bottom) {
      y = imageRect.bottom - rect.bottom;
    } else if (rect.top + y <= imageRect.top) {
      y = imageRect.top - rect.top;
    }
    return y;
  }

  private float clampHorizontal(float x, Rect rect) {
    if (rect.right + x >= imageRect.right) {
      x = imageRect.right - rect.right;
    } else if (imageRect.left >= rect.left + x) {
      x = imageRect.left - rect.left;
    }
    return x;
  }

  // Handle codes: edges are 2 left, 4 right, 8 top, 16 bottom; corners combine them
  // (10 top left, 12 top right, 20 bottom right, 18 bottom left); 32 moves the whole shape.
  public void moveHandle(int handle,float x,float y){

    // Each corner code moves one corner and each single-edge code moves its two corners together;
    // any other code, including 32 and values such as 24 that combine opposite edges, moves
    // nothing and only runs constrainPoints.
    if (10 == handle)
    {
      points[0] +=x;
      points[1] +=y;
      // Passing the corner code lets constrainPoints keep both sides meeting at that corner apart
      // from the opposite sides, since 10 carries bits 2 and 8.
      constrainPoints(handle);
    }else if (12 == handle)
    {
      points[2] +=x;
      points[3] +=y;
      constrainPoints(handle);
    }else if (20 == handle)
    {
      points[4] +=x;
      points[5] +=y;
      constrainPoints(handle);
    }else if (18 == handle)
    {
      points[6] +=x;
      points[7] +=y;
      constrainPoints(handle);
    }else
    {
      if (2 == handle)
      {
        points[0] +=x;
        points[1] +=y;
        points[6] +=x;
        points[7] +=y;
      }
      if (4 == handle)
      {
        points[2] +=x;
        points[3] +=y;
        points[4] +=x;
        points[5] +=y;
      }
      if (8 == handle)
      {
        points[0] +=x;
        points[1] +=y;
        points[2] +=x;
        points[3] +=y;
      }
      if (16==handle)
      {
        points[4] +=x;
        points[5] +=y;
        points[6] +=x;
        points[7] +=y;
      }
      constrainPoints(handle);

    }

  }

  public int getTouchedHandle(float x, float y,float touchTolerance){

    // Corners are tested first in a fixed order and the first one within tolerance wins; edges are
    // tested only when no corner is near, and their bits are ORed.
    int handle = 0;
    if (touchTolerance >= distance(this.points[0], this.points[1], x, y))
    {
      Log.i(TAG, "top left");
      handle =10;
    }
    else if (touchTolerance >= distance(this.points[2], this.points[3], x, y))
    {
      Log.i(TAG, "top right");
      handle =12;
    }else if (touchTolerance >= distance(this.points[4], this.points[5], x, y))
    {
      Log.i(TAG, "bottom right");
      handle =20;
    }
    else if (touchTolerance >= distance(this.points[6], this.points[7], x, y))
    {
      Log.i(TAG, "bottom left");
      handle =18;
    }
    else
    {
      // Two adjacent edges hit together give the same value as their shared corner, such as top 8
      // with right 4 giving 12, so moveHandle treats them as that corner.
      if (touchTolerance >= distanceToEdge(this.points[0], this.points[1], this.points[2], this.points[3], x, y))
      {
        Log.i(TAG, "top");
        handle |= 8;
      }
      if (touchTolerance >= distanceToEdge(this.points[2], this.points[3], this.points[4], this.points[5], x, y))
      {
        Log.i(TAG, "right");
        handle= 4 |handle;
      }
      if (touchTolerance >= distanceToEdge(this.points[6], this.points[7], this.points[4], this.points[5], x, y))
      {
        Log.i(TAG, "bottom");
        handle=16 |handle;
      }
      if (touchTolerance >= distanceToEdge(this.points[0], this.points[1], this.points[6], this.points[7], x, y))
      {
        Log.i(TAG, "left");
        handle= 2 |handle;
      }
      // No edge touched: move the whole shape if the touch lies within its edges
      if ((handle==0) && !(perpendicularX(this.points[2], this.points[3], this.points[4], this.points[5], x, y) < x - touchTolerance) && !(perpendicularX(this.points[0], this.points[1], this.points[6], this.points[7], x, y) > x + touchTolerance) && !(perpendicularY(this.points[0], this.points[1], this.points[2], this.points[3], x, y) > y + touchTolerance) && !(perpendicularY(this.points[4], this.points[5], this.points[6], this.points[7], x, y) < y - touchTolerance))
      {
        // The inside test allows the tolerance beyond each edge, comparing the touch with the x of
        // the left and right edges at the touch height and the y of the top and bottom edges at
        // the touch x.
        Log.i(TAG, "move");
        handle=32;
      }
    }
    // 0 means nothing near was touched and the touch lies outside the outline.
    return handle;


  }

  /**
   * Left is the smaller x of the two left corners and right the larger x of the two right corners,
   * and likewise for top and bottom; the int casts drop fractions.
   */
  private Rect computeBounds(float[] pts) {
    int left = (int) Math.min( pts[0], pts[6]);
    int right =(int) Math.max( pts[2], pts[4]);
    int top =(int) Math.min( pts[1], pts[3]);
    int bottom =(int) Math.max( pts[5], pts[7]);
    return new Rect(left, top, right, bottom);
  }

  // Keeps the corners inside the image and the dragged sides at least 50 apart from the opposite ones
  private void constrainPoints(int handle){
    // Corners are clamped below by 0 rather than by imageRect.left or top, and above only by
    // imageRect.right and bottom.
    points[0] = Math.max(0, points[0]);
    points[1] = Math.max(0, points[1]);
    points[2] = Math.min(imageRect.right, points[2]);
    points[3] = Math.max(0, points[3]);
    points[4] = Math.min(imageRect.right, points[4]);
    points[5] = Math.min(imageRect.bottom, points[5]);
    points[6] = Math.max(0, points[6]);
    points[7] = Math.min(imageRect.bottom, points[7]);
    // The gaps are computed once from the clamped corners, before any side moves. Example: left
    // corners at x 100 and 120 give minRight 170, so a right-edge drag to 150 is held at 170.
    float minRight = Math.max(points[0], points[6]) + 50;
    float maxLeft = Math.min(points[2], points[4]) - 50;
    float minBottom = Math.max(points[1], points[3]) + 50;
    float maxTop = Math.min(points[7], points[5]) - 50;
    if ((handle & 2) > 0)
    {
      points[0] = Math.min(points[0], maxLeft);
      points[6] = Math.min(points[6], maxLeft);
    }
    if ((handle & 4) > 0)
    {
      points[2] = Math.max(points[2], minRight);
      points[4] = Math.max(points[4], minRight);
    }
    if ((handle & 8) > 0)
    {
      points[1] = Math.min(points[1], maxTop);
      points[3] = Math.min(points[3], maxTop);
    }
    if ((handle & 0x10) > 0)
    {
      points[7] = Math.max(points[7], minBottom);
      points[5] = Math.max(points[5], minBottom);

    }
  }


  private double distanceToEdge(float p1x, float p1y, float p2x, float p2y, float px, float py)
  {
    // Returns MAX_VALUE unless the touch lies strictly between the endpoints along x or along y,
    // so touches near the line's extension beyond the edge do not count.
    if (!(px > p1x && px < p2x || py > p1y && py < p2y)) {
      return Double.MAX_VALUE;
    }
    if (p1x == p2x) {
      return Math.abs(p1x - px);
    }
    float m = slope(p1x, p1y, p2x, p2y);
    float b = yIntercept(p1x, p1y, m);
    if (m == 0.0F) {
      return Math.abs(b - py);
    }
    // A sloped edge is measured to the foot of the perpendicular through the touch. Example: edge
    // (0,0) to (10,10) and touch (0,10) give m 1, b 0, negInvM -1, perpB 10, ix (0-10)/(-2) = 5,
    // foot (5,5), distance about 7.07.
    float negInvM = -1.0F / m;
    float perpB = yIntercept(px, py, negInvM);
    float ix = (b - perpB) / (negInvM - m);
    return distance(ix, solveY(negInvM, ix, perpB), px, py);
  }

  private double distance(float p1x, float p1y, float p2x, float p2y)
  {
    return Math.sqrt((p2x - p1x) * (p2x - p1x) + (p2y - p1y) * (p2y - p1y));
  }

  /**
   * Returns the x at which the edge's line reaches height py, used as a left or right limit in the
   * inside test; a vertical edge gives p1x at any height.
   */
  private float perpendicularX(float p1x, float p1y, float p2x, float p2y, float px, float py)
  {
    if (p1x == p2x) {
      return p1x;
    }
    float m = slope(p1x, p1y, p2x, p2y);
    float b = yIntercept(p1x, p1y, m);
    return solveX(m, py, b);
  }

  private float solveX(float m, float y, float b)
  {
    return (y - b) / m;
  }

  private float solveY(float m, float x, float b)
  {
    return m * x + b;
  }

  /**
   * Returns the y of the edge's line at px, used as a top or bottom limit in the inside test; a
   * horizontal edge gives p1y for every px.
   */
  private float perpendicularY(float p1x, float p1y, float p2x, float p2y, float px, float py)
  {
    if (p1y == p2y) {
      return p1y;
    }
    float m = slope(p1x, p1y, p2x, p2y);
    float b = yIntercept(p1x, p1y, m);
    return solveY(m, px, b);
  }

  private float yIntercept(float x, float y, float m)
  {
    return y - x * m;
  }

  private float slope(float p1x, float p1y, float p2x, float p2y)
  {
    return (p1y - p2y) / (p1x - p2x);

  }


  /**
   * Rotates all four corners by angle radians about (fx, fy) with the standard 2D rotation; no
   * clamping follows.
   */
  public void rotate( double angle,float  fx, float  fy  )
  {
    float[] copyOfArray = new float[8];
    // Each new pair needs both old coordinates, so the copy keeps y from being computed from an x
    // that has already been rotated.
    System.arraycopy(points, 0, copyOfArray, 0, 8);
    points[0]=(float)((copyOfArray[0] -  fx) * Math.cos(angle) - (copyOfArray[1] -  fy) * Math.sin(angle)) + fx;
    points[1]=(float)((copyOfArray[0] -  fx) * Math.sin(angle) + (copyOfArray[1] -  fy) * Math.cos(angle)) + fy;

    points[2]=(float)((copyOfArray[2] -  fx) * Math.cos(angle) - (copyOfArray[3] -  fy) * Math.sin(angle)) + fx;
    points[3]=(float)((copyOfArray[2] -  fx) * Math.sin(angle) + (copyOfArray[3] -  fy) * Math.cos(angle)) + fy;


    points[4]=(float)((copyOfArray[4] -  fx) * Math.cos(angle) - (copyOfArray[5] -  fy) * Math.sin(angle)) + fx;
    points[5]=(float)((copyOfArray[4] -  fx) * Math.sin(angle) + (copyOfArray[5] -  fy) * Math.cos(angle)) + fy;

    points[6]=(float)((copyOfArray[6] -  fx) * Math.cos(angle) - (copyOfArray[7] -  fy) * Math.sin(angle)) + fx;
    points[7]=(float)((copyOfArray[6] -  fx) * Math.sin(angle) + (copyOfArray[7] -  fy) * Math.cos(angle)) + fy;


  }

  // Returns the first corner angle, rounded to degrees and negated, that is negative; otherwise 0
  public double cornerAngle(){

    double angle = 0.0;

    Point P2, P1, P3;
    for (int i = 0; i < 4; i += 1)
    {
      switch (i)
      {
        case 0:

          P2 = new Point(points[2], points[3]);
          P1 = new Point(points[6], points[7]);
          P3 = new Point(points[0], points[1]);


          break;
        case 1:

          P2 = new Point(points[4], points[5]);
          P1 = new Point(points[0], points[1]);
          P3 = new Point(points[2], points[3]);



          break;
        case 2:
          P2 = new Point(points[6], points[7]);
          P1 = new Point(points[2], points[3]);
          P3 =new Point(points[4], points[5]);




          break;
        default: // 3
          P2 = new Point(points[0], points[1]);
          P1 = new Point(points[4], points[5]);
          P3 = new Point(points[6], points[7]);




          break;
      }
      // V21 runs from P3 to P2 and V20 from P1 to P2; atan2 of their cross and dot products gives
      // the signed angle between them, between -pi and pi.
      Point V21 = new Point(P2.x - P3.x, P2.y - P3.y);
      Point V20 = new Point(P2.x - P1.x, P2.y - P1.y);
      double dp = V21.x * V20.x + V21.y * V20.y;
      double cp = V21.x * V20.y - V21.y * V20.x;
      angle = Math.atan2(cp, dp);
      // Degrees come from multiplying by 180/3.14 and rounding half up with floor(x+0.5). Example:
      // top left (0,0), top right (100,0) and bottom left (0,100) give, for i 0, V21 (100,0) and
      // V20 (100,-100), an angle near -0.785, about -45.02 degrees rounded to -45, so rotation is
      // 45 and the loop goes on.
      float rotation = -1 * (float) (Math.floor((angle * 180 / 3.14) + 0.5));

      if (rotation < 0)
      {
        // Recomputes the same value as rotation, but at double rather than float precision.
        return -1 * (float) (Math.floor((angle * 180 / 3.14) + 0.5));
      }

    }
    return 0;
  }

}
