/*
 * Shows the cropped result stored at DocScannerActivity.outputFilePath and lets the user go back
 * to cropping, discard both images, or accept the result. Back, edit and the hardware back key all
 * relaunch DocScannerActivity with the three shared static values as intent extras, and that
 * activity reads them back into the same statics in onCreate. Delete removes both the input and
 * the output file. Accept calls the onConfirmed hook and then clears the statics. Every action
 * ends by finishing this activity.
 */
package org.opencv.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.opencv.R;
import android.util.Log;

public class DocConfirmActivity extends Activity {
    private ImageView backButton;
    private ImageView editButton;
    private ImageView deleteButton;
    private ImageView sureButton;
    private ImageView cropButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_confirm);
        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.img_back);
        editButton = findViewById(R.id.img_edit);
        deleteButton = findViewById(R.id.img_delete);
        sureButton = findViewById(R.id.img_sure);
        cropButton = findViewById(R.id.img_crop);
        // Decodes the output file, not the input, with the same downsampling the scanner uses;
        // decodeSampledBitmap returns null when the file cannot be decoded.
        Bitmap bitmap = DocumentImageHelper.decodeSampledBitmap(DocScannerActivity.outputFilePath);
        cropButton.setImageBitmap(bitmap);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current statics are passed back as extras because
                // DocScannerActivity.onCreate overwrites its statics from the intent, and a
                // missing extra would set them to null.
                Intent intent = new Intent(v.getContext(), DocScannerActivity.class);
                intent.putExtra(DocScannerActivity.INPUT_PATH_KEY, DocScannerActivity.inputFilePath);
                intent.putExtra(DocScannerActivity.OUTPUT_PATH_KEY, DocScannerActivity.outputFilePath);
                intent.putExtra("class", DocScannerActivity.nextActivityClass);
                startActivity(intent);
                finish();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both files are deleted, but the statics keep their paths unchanged.
                DocConfirmActivity.deleteImage(DocScannerActivity.inputFilePath);
                DocConfirmActivity.deleteImage(DocScannerActivity.outputFilePath);
                finish();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmed();
                // The statics are cleared only after onConfirmed returns, so an override can still
                // read the two paths and the class.
                DocScannerActivity.inputFilePath = null;
                DocScannerActivity.outputFilePath = null;
                DocScannerActivity.nextActivityClass = null;
                finish();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same relaunch as the back button.
                Intent intent = new Intent(v.getContext(), DocScannerActivity.class);
                intent.putExtra(DocScannerActivity.INPUT_PATH_KEY, DocScannerActivity.inputFilePath);
                intent.putExtra(DocScannerActivity.OUTPUT_PATH_KEY, DocScannerActivity.outputFilePath);
                intent.putExtra("class", DocScannerActivity.nextActivityClass);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Empty hook called by the accept button before the statics are cleared; a subclass may
     * override it to act on the file at outputFilePath.
     */
    protected void onConfirmed () {};

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is consumed and handled like the back button, relaunching the scanner
        // instead of only closing this screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, DocScannerActivity.class);
            intent.putExtra(DocScannerActivity.INPUT_PATH_KEY, DocScannerActivity.inputFilePath);
            intent.putExtra(DocScannerActivity.OUTPUT_PATH_KEY, DocScannerActivity.outputFilePath);
            intent.putExtra("class", DocScannerActivity.nextActivityClass);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown (keyCode, event );
    }


    /**
     * Logs the path, then deletes only if the file exists and ignores delete's boolean result; a
     * null path makes the File constructor throw NullPointerException.
     */
    protected static void deleteImage(String path) {
        Log.d("----->", "deleteImg " + path);
        File file = new File(path);
        if (file.exists()){
            file.delete();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
