/*
 * Turns remote image URLs into local file paths under the chat SDK's image directory, converts
 * file and media URIs into filesystem paths, and loads images into views. getImagePath2 and
 * getThumbnailPath take the file name the same way and differ only in the "th" prefix on the
 * thumbnail name. The two URI helpers stand alone, and displayImage passes the work to the
 * Universal Image Loader singleton.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.Activity;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.io.File;

public class ImageUtils {

    public static String getImagePath2(String remoteUrl) {
        // Keeps everything after the last "/", so "a/b/c.jpg" gives "c.jpg". A URL with no "/" is
        // kept whole, because lastIndexOf returns -1 and adding 1 starts the substring at 0.
        String imageName = remoteUrl.substring(
                remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        String path = PathUtil.getInstance().getImagePath() + "/" + imageName;
        EMLog.d("msg", "image path:" + path);
        return path;
    }


    public static final int TYPE_NONE = 0;

    public static final int TYPE_SDCARD = 1;

    public static final int TYPE_IMAGE = 2;

    public static final String SDCARD_MNT_PATH = "/mnt/sdcard";

    public static final String SDCARD_PATH = "/sdcard";

    public static String getPathFromUri(Uri uri) {
        String path = null;
        // Decoding first lets percent-escaped characters, such as spaces, match the prefixes and
        // appear unescaped in the returned path.
        String uriString = Uri.decode(uri.toString());
        // Both legacy SD card mount paths are accepted. Any other scheme or directory matches
        // neither prefix, and the method returns null.
        String prefix = "file://" + SDCARD_PATH + File.separator;
        String prefix2 = "file://" + SDCARD_MNT_PATH + File.separator;

        if (uriString.startsWith(prefix)) {
            path = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + uriString.substring(prefix.length());
        } else if (uriString.startsWith(prefix2)) {
            path = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + uriString.substring(prefix2.length());
        }
        return path;
    }

    public static String getThumbnailPath(String remoteUrl) {
        String imageName = remoteUrl.substring(
                remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        // The "th" prefix keeps the thumbnail apart from the full image in the same directory, so
        // "b.jpg" is stored as ".../thb.jpg".
        String path = PathUtil.getInstance().getImagePath() + "/" + "th" + imageName;
        EMLog.d("msg", "thum image path:" + path);
        return path;

    }

    public static String getPathFromActivityUri(Activity activity, Uri uri) {
        String path = "";
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor's lifecycle to the activity, which is why it is not closed
        // here. A null cursor or an empty result leaves the path as "" rather than null, and
        // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is absent.
        Cursor cursor = activity.managedQuery(uri, projection, null, null,
                null);

        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
        }
        return path;
    }

    /**
     * A data binding adapter that lets layouts bind an int resource id to android:src, which is
     * then passed to setImageResource.
     */
    @BindingAdapter({"android:src"})
    public static void setImageSrc(ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
    }

    /** Loads the image at url into imageView, showing placeholderRes while loading or on failure. */
    public static void displayImage(Activity activity, String url, ImageView imageView, int placeholderRes) {
        // The same placeholder is shown while loading, for an empty URL and on failure. Results
        // are cached both in memory and on disk.
        com.nostra13.universalimageloader.core.DisplayImageOptions options =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                        .showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
                        .showImageOnFail(placeholderRes).cacheInMemory(true).cacheOnDisk(true).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
    }

}
