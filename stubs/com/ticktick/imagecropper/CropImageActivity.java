// Stand-in for the ticktick image cropper's CropImageActivity (not served). It has no cropping
// frame: it writes the picture it was given (the intent's data) unchanged to the address in
// MediaStore.EXTRA_OUTPUT and hands that address back; a picture it can't read or write gives
// RESULT_CANCELED.
package com.ticktick.imagecropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (source == null || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            copy(source, output);
            Intent result = new Intent();
            result.putExtra(MediaStore.EXTRA_OUTPUT, output);
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void copy(Uri source, Uri output) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot read " + source);
        }
        OutputStream out = null;
        try {
            if ("file".equals(output.getScheme())) {
                File file = new File(output.getPath());
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new FileOutputStream(file);
            } else {
                out = getContentResolver().openOutputStream(output);
            }
            if (out == null) {
                throw new IOException("cannot write " + output);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
