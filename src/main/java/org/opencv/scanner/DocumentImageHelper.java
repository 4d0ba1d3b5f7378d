/*
 * Provides the OpenCV and bitmap routines the scanner screens use. detectCorners turns a bitmap
 * into an ordered four-point guess at the document outline: blur, per-channel edge detection, a
 * contour search, and selection of the largest near-rectangular quadrilateral, with a centred box
 * as fallback. decodeSampledBitmap loads an image downsampled by a power of two toward 1024
 * pixels, and rotateBitmap returns a rotated bitmap. cropAndSave maps the user's quad onto an
 * upright rectangle with a perspective warp and writes it to disk. The static initialiser runs
 * initDebug before any of these methods can run.
 */
package org.opencv.scanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.scanner.view.HighlightView;
import org.opencv.utils.Converters;

public class DocumentImageHelper {
    private static final String TAG = "ScannerHelper";
    /**
     * Target for the longer side in decodeSampledBitmap; because sampling uses powers of two, a
     * decoded side can still exceed it.
     */
    private static final int MAX_SIZE = 1024;

    // 加载 OpenCV 本地库
    static {
        // Runs once, when the class is first used, so every OpenCV call below comes after
        // initDebug.
        if (!OpenCVLoader.initDebug()) {
        }
    }

    /**
     * Returns the cosine of the angle at pt0 between the rays to pt1 and pt2, as the dot product
     * over the product of their lengths; the 1e-10 keeps the denominator non-zero when points
     * coincide. Example: pt0 (0,0), pt1 (4,0), pt2 (0,3) give 0 / sqrt(16*9 + 1e-10), about 0, a
     * right angle.
     */
    private static double angleCosine (Point pt1, Point pt2, Point pt0) {
        double dx1 = pt1.x - pt0.x;
        double dy1 = pt1.y - pt0.y;
        double dx2 = pt2.x - pt0.x;
        double dy2 = pt2.y - pt0.y;
        return (dx1 * dx2 + dy1 * dy2) / Math.sqrt( (dx1 * dx1 + dy1 * dy1) *
                (dx2 * dx2 + dy2 * dy2) + 1e-10);
    }

    /**
     * Returns four corners ordered top-left, bottom-left, bottom-right, top-right. With no
     * acceptable quad, or one under an eighth of gray0.cols()*gray0.rows(), it returns a centred quarter
     * box. Example: 800 cols and 600 rows give (200,150), (200,450), (600,450), (600,150).
     */
    public static ArrayList<Point> detectCorners(Bitmap bitmap) {
        Mat pyr = new Mat(), timg = new Mat(), gray0 = new Mat();
        Utils.bitmapToMat(bitmap, timg);
        // gray0 is the converted image; its cols and rows also size the fallback box and the area
        // threshold further down.
        Imgproc.cvtColor(timg, gray0, 4);
        Mat gray = gray0.clone();
        // A median blur with a 9-pixel aperture smooths noise and fine texture, so Canny finds
        // fewer small edges.
        Imgproc.medianBlur(gray0, gray, 9);
        Mat tgray = new Mat(gray.size(), 0);
        List<MatOfPoint> contours = new ArrayList();
        List<Mat> src = new ArrayList<>();
        src.add(gray);
        List<Mat> dst = new ArrayList<>();
        dst.add(tgray);
        // maxIdx stays -1 until a quad qualifies; maxArea starts at 0, so the first qualifying
        // quad is always taken.
        int maxIdx = -1;
        MatOfPoint maxContour = null;
        double maxArea = 0d;
        for (int c = 0; c < 3; c++) {
            int ch[] = {c, 0};
            // Copies channel c of the blurred image into the single-channel tgray, so each of
            // channels 0 to 2 is searched for edges on its own.
            Core.mixChannels(src, dst, new MatOfInt(ch));
            int threshold_level = 1;
            for (int l = 0; l < threshold_level; l++) {
                if (l == 0) {
                    // The Canny thresholds of 10 and 20 are low, so weak edges are kept. One
                    // dilation with the default 3x3 kernel closes small gaps so that outlines form
                    // closed contours.
                    Imgproc.Canny(tgray, pyr, 10, 20, 3, true);
                    Imgproc.dilate(pyr, pyr, new Mat(), new Point(-1, -1), 1);
                } else {
                    Imgproc.adaptiveThreshold(tgray, pyr,
                            1, 1,
                            0, (gray0.cols() + gray0.rows()) / 200, l);
                }
                Imgproc.findContours(pyr, contours, new Mat(), 1, 2);
                Iterator<MatOfPoint> each = contours.iterator();
                while (each.hasNext()) {
                    MatOfPoint item = each.next();
                    MatOfPoint2f contour = new MatOfPoint2f(item.toArray());
                    double area = Imgproc.contourArea(item);
                    MatOfPoint2f approxCurve = new MatOfPoint2f();
                    // Simplifies each contour with a tolerance of 2% of its perimeter. Example: a
                    // 400 by 300 outline has a perimeter of 1400, so points within 28 pixels of
                    // the approximating line are dropped.
                    Imgproc.approxPolyDP(contour, approxCurve, Imgproc.arcLength(contour, true)*0.02, true);
                    // Only four-vertex shapes at least as large as the best so far are tested; the
                    // area is that of the raw contour, not the simplified one.
                    if (approxCurve.total() == 4 && area >= maxArea) {
                        List<Point> pointList = approxCurve.toList();
                        double maxCosine = 0;
                        // j from 2 to 4 measures the angles at vertices 1, 2 and 3 (index j-1),
                        // with neighbours j-2 and j%4; the angle at vertex 0 is not measured.
                        for (int j = 2; j < 5; j++) {
                            double cosine = Math.abs(angleCosine(pointList.get(j%4), pointList.get(j-2), pointList.get(j-1)));
                            maxCosine = Math.max(maxCosine, cosine);
                        }
                        // An absolute cosine under 0.3 puts each measured angle roughly between 73
                        // and 107 degrees, so strongly skewed quads are skipped.
                        if (maxCosine < 0.3d) {
                            maxArea = area;
                            maxIdx = contours.indexOf(item);
                            maxContour = item;
                        }
                    }
                }
            }
        }
        ArrayList<Point> points = new ArrayList();
        // Integer division rounds each quarter down; for example, 801 cols give x values of 200
        // and 600.
        if (maxIdx == -1 ) {
            points.add(new Point(gray0.cols()/4, gray0.rows()/4));
            points.add(new Point(gray0.cols()/4, gray0.rows()/4*3));
            points.add(new Point(gray0.cols()/4*3, gray0.rows()/4*3));
            points.add(new Point(gray0.cols()/4*3, gray0.rows()/4));
        } else {
            int gray0Area = gray0.cols()*gray0.rows();
            // A quad smaller than an eighth of the image is replaced by the centred box. Example:
            // 800 by 600 gives 480000 / 8 = 60000, so a 240 by 240 quad (57600) is rejected.
            if (Imgproc.contourArea(maxContour) < gray0Area / 8) {
                points.add(new Point(gray0.cols()/4, gray0.rows()/4));
                points.add(new Point(gray0.cols()/4, gray0.rows()/4*3));
                points.add(new Point(gray0.cols()/4*3, gray0.rows()/4*3));
                points.add(new Point(gray0.cols()/4*3, gray0.rows()/4));
            } else {
                // The winning contour is simplified again with the same 2% tolerance, which yields
                // the same four vertices for sortCorners.
                MatOfPoint2f approxCurve = new MatOfPoint2f();
                MatOfPoint2f contour2f = new MatOfPoint2f(maxContour.toArray());
                double approxDistance = Imgproc.arcLength(contour2f, true) * 0.02;
                Imgproc.approxPolyDP(contour2f, approxCurve, approxDistance, true);
                points = sortCorners(approxCurve);
            }
        }
        return points;
    }

    /**
     * 按照左上，左下，右下，右上的顺序排列四个顶点
     */
    private static ArrayList<Point> sortCorners(MatOfPoint2f approxCurve) {
        // Only the first four points are read, so approxCurve must hold at least four.
        double p1[] = approxCurve.get(0,0);
        Point p1c = new Point(p1[0], p1[1]);

        double p2[] = approxCurve.get(1,0);
        Point p2c = new Point(p2[0], p2[1]);

        double p3[] = approxCurve.get(2,0);
        Point p3c = new Point(p3[0], p3[1]);

        double p4[] = approxCurve.get(3,0);
        Point p4c = new Point(p4[0], p4[1]);

        ArrayList<Point> points = new ArrayList();
        ArrayList<Point> result = new ArrayList();
        ArrayList<Point> source = new ArrayList();
        ArrayList<Point> sortedByX = new ArrayList();
        points.add(p1c);
        points.add(p2c);
        points.add(p3c);
        points.add(p4c);
        // 先按 y 坐标排序，前两个在上，后两个在下。然后两个两个再按 x 排序决定左右
        Collections.sort(points, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Point one = (Point) o1;
                Point two = (Point) o2;
                return compareY(one, two);
            }

            public int compareY(Point one, Point two) {
                return Double.compare(one.y, two.y);
            }
        });
        // The two smallest y values form the top pair; sorting them by x gives top-left, then
        // top-right.
        source.add(points.get(0));
        source.add(points.get(1));
        Collections.sort(source, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Point one = (Point) o1;
                Point two = (Point) o2;
                return compareX(one, two);
            }

            public int compareX(Point one, Point two) {
                return Double.compare(one.x, two.x);
            }
        });

        // The two largest y values form the bottom pair; sorting them by x gives bottom-left, then
        // bottom-right.
        sortedByX.add(points.get(2));
        sortedByX.add(points.get(3));
        Collections.sort(sortedByX, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Point one = (Point) o1;
                Point two = (Point) o2;
                return compareX(one, two);
            }

            public int compareX(Point one, Point two) {
                return Double.compare(one.x, two.x);
            }
        });
        // Example: (90,12), (10,10), (5,90), (85,95) sort by y to (10,10), (90,12), (5,90),
        // (85,95) and come out as (10,10), (5,90), (85,95), (90,12).
        result.add(source.get(0));
        result.add(sortedByX.get(0));
        result.add(sortedByX.get(1));
        result.add(source.get(1));
        return result;
    }

    /**
     * Any exception is swallowed and null is returned; BitmapFactory.decodeFile also returns null
     * for a file it cannot decode.
     */
    public static Bitmap decodeSampledBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            int height = options.outHeight;
            int width=options.outWidth;
            int reqHeight=MAX_SIZE;
            int reqWidth=MAX_SIZE;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                double std = (double) MAX_SIZE / Math.max(height, width);

                // log(std)/log(0.5) equals log2(longer side / 1024); rounding it gives the nearest
                // power of two. Example: 4000 by 3000 gives std 0.256 and exponent 1.97, which
                // rounds to 2, so the sample size is 4 and the bitmap is 1000 by 750. A 1400 side
                // gives exponent 0.45, so the sample size is 1 and the side stays 1400.
                inSampleSize = (int) Math.pow(2, Math.round(Math.log(std) / Math.log(0.5d)));
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = inSampleSize;
            options2.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options2);
        } catch (Exception e) {
        }

        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap origin, float alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * Warps the quad from cropView onto an upright width by height image and writes it to outpath;
     * Imgcodecs.imwrite picks the file format from the path's extension.
     */
    public static void cropAndSave(HighlightView cropView, Bitmap bitmap, String outpath) {
        float[] cropViewPoint = cropView.getCropPoints();
        RectF rect = new RectF(cropView.getCropRect());
        // The output size is the crop rectangle's size truncated to whole pixels.
        int width = (int)rect.width();
        int height = (int)rect.height();
        Mat source = new Mat(bitmap.getHeight(), bitmap.getHeight(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, source);
        // Uses the same colour code 4 conversion as detectCorners before warping.
        Imgproc.cvtColor(source, source, 4);
        Mat dest = new Mat(width, height, CvType.CV_8UC4);
        // The crop points are read as x,y pairs: indices 0-1 go to tl, 2-3 to tr, 4-5 to br and
        // 6-7 to bl, each truncated to an integer.
        Point tl = new Point((int)cropViewPoint[0], (int)cropViewPoint[1]);
        Point bl = new Point((int)cropViewPoint[6], (int)cropViewPoint[7]);
        Point br = new Point((int)cropViewPoint[4], (int)cropViewPoint[5]);
        Point tr = new Point((int)cropViewPoint[2], (int)cropViewPoint[3]);

        List<Point> src = new ArrayList<>();
        src.add(tl);
        src.add(bl);
        src.add(br);
        src.add(tr);
        Mat startM = Converters.vector_Point2f_to_Mat(src);

        // Destination corners pair with src by list position: tl goes to (0,0), bl to (0,height),
        // br to (width,height) and tr to (width,0). The list order, not the variable names,
        // decides the pairing. Example: a 400 by 300 rect sends bl to (0,300) and tr to (400,0).
        Point ttl = new Point(0, 0);
        Point ttr = new Point(0, height);
        Point tbl = new Point(width, height);
        Point tbr = new Point(width, 0);

        List<Point> dst = new ArrayList<>();
        dst.add(ttl);
        dst.add(ttr);
        dst.add(tbl);
        dst.add(tbr);
        Mat endM = Converters.vector_Point2f_to_Mat(dst);
        // getPerspectiveTransform takes the four matching point pairs and returns a 3x3 matrix,
        // and warpPerspective resamples the source through it into a width by height image.
        Mat M = Imgproc.getPerspectiveTransform(startM, endM);
        Imgproc.warpPerspective(source, dest, M, new Size(width, height), 1);
        Imgcodecs.imwrite(outpath, dest);
    }

}
