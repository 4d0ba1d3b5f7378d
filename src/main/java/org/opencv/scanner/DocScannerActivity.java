/*
 * Lets the user crop a captured photo. It decodes the image at inputFilePath, shows it in a
 * CropImageView with a HighlightView seeded by detectCorners, and on confirm writes a
 * perspective-corrected crop to outputFilePath, then starts nextActivityClass. The three statics
 * are filled from the launching intent in onCreate and are shared with DocConfirmActivity, which
 * reads them directly. Rotation replaces the bitmap and reruns corner detection. Back opens the
 * camera to retake into the same input file, and onActivityResult reloads that file or finishes on
 * a non-OK result. The statics are also saved to and restored from the instance-state bundle.
 */
package org.opencv.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.opencv.R;
import org.opencv.scanner.view.CropImageView;
import org.opencv.scanner.view.HighlightView;
import org.opencv.scanner.view.RotateBitmap;

public class DocScannerActivity extends Activity {
    private ImageView backButton;
    private ImageView deleteButton;
    private ImageView leftRotateButton;
    private ImageView rightRotateButton;
    private ImageView sureButton;
    private CropImageView cropImageView;
    private Bitmap bitmap;
    private HighlightView highlightView;
    /**
     * Request code checked in onActivityResult to recognise the camera retake.
     */
    public static final  int REQUEST_IMAGE_CAPTURE = 9001;
    /**
     * Set once a crop has been written, so later taps on confirm do nothing.
     */
    public boolean saved = false;
    public static final String INPUT_PATH_KEY = "inPutFilePath";
    public static final String OUTPUT_PATH_KEY = "outPutFilePath";
    // 以下三个参数在进入本类时写入
    public static String inputFilePath;
    public static String outputFilePath;
    /**
     * Activity started after a successful save; it travels through intents and the bundle as a
     * Serializable under the key "class".
     */
    public static Class nextActivityClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_scanner);
        // Order matters: the statics must be set before initViews decodes inputFilePath, and
        // initViews must set bitmap and cropImageView before initHighlight reads them.
        readIntentExtras();
        initViews();
        initHighlight();


    }

    private void initHighlight () {
        // The highlight bounds cover the whole current bitmap, and its starting quad comes from
        // detectCorners on that bitmap, so both are recomputed after each rotation or retake.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, w, h);
        HighlightView hv = new HighlightView(cropImageView, imageRect, DocumentImageHelper.detectCorners(bitmap));
        cropImageView.add(hv);
        cropImageView.invalidate();
        highlightView = hv;
        highlightView.setFocus(true);
    }

    private void readIntentExtras () {
        DocScannerActivity.inputFilePath = getIntent().getStringExtra(INPUT_PATH_KEY);
        DocScannerActivity.outputFilePath = getIntent().getStringExtra(OUTPUT_PATH_KEY);
        // Any extra missing from the intent sets its static to null.
        DocScannerActivity.nextActivityClass = (Class) getIntent().getSerializableExtra("class");
    }


    private void initViews() {
        backButton = findViewById(R.id.img_back);
        deleteButton = findViewById(R.id.img_delete);
        leftRotateButton = findViewById(R.id.img_left_rotation);
        rightRotateButton = findViewById(R.id.img_right_rotation);
        sureButton = findViewById(R.id.img_sure);
        cropImageView = (CropImageView) findViewById(R.id.img_crop);
        bitmap = DocumentImageHelper.decodeSampledBitmap(DocScannerActivity.inputFilePath);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back retakes the photo instead of leaving: EXTRA_OUTPUT tells the camera to
                // write to the same input file, and the outcome arrives in onActivityResult.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(inputFilePath);
                Uri file_uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, file_uri);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        leftRotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with Matrix.postRotate, negative degrees turn the image counter-clockwise and
                // positive degrees turn it clockwise.
                rotateImage(-90f);
            }
        });
        rightRotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage(90f);
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard blocks a second save and requires both a highlight and the crop view's
                // cropEnabled flag; otherwise the tap is ignored.
                if (!saved) {
                    if (highlightView != null && cropImageView.cropEnabled) {
                        saved = true;
                        DocumentImageHelper.cropAndSave(highlightView, bitmap, outputFilePath);
                        // cropAndSave has written the file before this activity finishes and the
                        // next one starts, so the next screen can read outputFilePath.
                        finish();
                        Intent intent = new Intent(v.getContext(), DocScannerActivity.nextActivityClass);
                        startActivity(intent);
                    }
                }
            }
        });
        cropImageView.setImageBitmapResetBase(bitmap, true); //bitmap set to cropImageView
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap may be null if decoding failed; recycle releases the pixel memory of the
        // bitmap held at destruction.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private void rotateImage(float degree) {
        // rotateBitmap returns a new bitmap whose width and height swap for ±90 degrees; the field
        // now points to it, so a later save uses the rotated pixels.
        bitmap = DocumentImageHelper.rotateBitmap(bitmap, degree);
        RotateBitmap rotateBitmap = new RotateBitmap(bitmap);
        cropImageView.setImageRotateBitmapResetBase(rotateBitmap, true);
        // The old quad and bounds were computed on the unrotated bitmap, so detection runs again.
        initHighlight();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back also retakes the photo rather than leaving; other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(inputFilePath);
            Uri file_uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, file_uri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            return true;
        }
        return super.onKeyDown (keyCode, event );
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so the bitmap has already been decoded from the intent's path;
        // the restored statics serve the later actions.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            inputFilePath = savedInstanceState.getString(INPUT_PATH_KEY);
            outputFilePath = savedInstanceState.getString(OUTPUT_PATH_KEY);
            nextActivityClass = (Class<?>) savedInstanceState.getSerializable("class");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The statics belong to the class rather than the instance, so they are written to the
        // bundle to rebuild them when the activity is recreated.
        outState.putString(INPUT_PATH_KEY, inputFilePath);
        outState.putString(OUTPUT_PATH_KEY, outputFilePath);
        outState.putSerializable("class", nextActivityClass);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancelled camera, closes the scanner whatever the request
        // code.
        if (resultCode != Activity.RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // The camera wrote to inputFilePath, so the file is decoded again and the crop view
            // and highlight are rebuilt.
            bitmap = DocumentImageHelper.decodeSampledBitmap(inputFilePath);
            cropImageView.setImageBitmapResetBase(bitmap, true); //把bitmap传入cropImageView
            initHighlight();
        }
    }


}
