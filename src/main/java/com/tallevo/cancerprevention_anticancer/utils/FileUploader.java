/*
 * upload may swap the file for a shrunk copy, builds a multipart form of the token and the file,
 * reports zero progress on the calling thread and enqueues the POST on the shared client. On the
 * response it parses the JSON and reports full progress and success. A network error, a
 * non-success status, an unreadable body or a missing field instead reaches onFailure with a
 * message text.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallevo.cancerprevention_anticancer.activity.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture with the upload token the server handed out, as a multipart POST to
 * "/uploads" of the API host. The answer names the stored file: its "id" and the URL in its
 * "file" field. Pictures not sent as originals are first shrunk (BitmapCompressUtil). The
 * callbacks come on the upload thread.
 */
public class FileUploader {

    public interface UploadCallback {
        void onProgress(String key, double percent);

        void onSuccess(String key, String url);

        void onFailure(String key);
    }

    /**
     * One client for all uploads, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void upload(boolean origin, File file, String uploadToken, final UploadCallback callback) {
        File toSend = origin ? file : compressed(file);
        // The key is the name of the file actually sent, so a compressed upload reports
        // "upload_<name>.jpg".
        final String key = toSend.getName();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", uploadToken == null ? "" : uploadToken)
                .addFormDataPart("file", key, RequestBody.create(MediaType.parse("image/*"), toSend))
                .build();
        Request request = new Request.Builder().url(AppConfig.BASE_URL + "/uploads").post(body).build();
        callback.onProgress(key, 0.0);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure("上传失败,请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        callback.onFailure("上传失败");
                        return;
                    }
                    JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    callback.onProgress(key, 1.0);
                    // Without an "id" in the answer the key stands in for it; a missing "file"
                    // field throws and ends in the failure callback.
                    String id = answer.has("id") ? answer.get("id").getAsString() : key;
                    callback.onSuccess(id, answer.get("file").getAsString());
                } catch (RuntimeException | IOException e) {
                    callback.onFailure("上传失败");
                } finally {
                    // Closing the response releases its connection whatever the outcome.
                    response.close();
                }
            }
        });
    }

    /** A shrunk JPEG copy beside the picture, or the picture itself when it can't be decoded. */
    private static File compressed(File file) {
        Bitmap bitmap = new BitmapCompressUtil().getimage(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        // The copy sits beside the source, and a second upload of the same file overwrites it.
        File target = new File(file.getParentFile(), "upload_" + file.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            // Re-encoded at quality 90 after BitmapCompressUtil's own compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target;
        } catch (IOException e) {
            return file;
        }
    }
}
