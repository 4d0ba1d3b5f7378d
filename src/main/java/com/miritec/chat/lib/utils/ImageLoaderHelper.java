package com.miritec.chat.lib.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.miritec.chat.lib.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BlurBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * single instance
 * <p>
 * Displays drawable resources as well as online pictures, for example avatars.
 */
public class ImageLoaderHelper {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ImageLoaderHelper instance;
    
    /**
     * Each options object is built on first use and then reused unchanged. Any placeholder id
     * passed on that first call stays in effect for all later calls, except for circle images.
     */
    private DisplayImageOptions circleOptions;
    private DisplayImageOptions plainOptions;
    private DisplayImageOptions circleYoyoOptions;
    private DisplayImageOptions blurYoyoOptions;
    private DisplayImageOptions roundedOptions;

    private ImageLoaderHelper() {

    }

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }

    /**
     * show into circular image
     * 
     * @param imageView
     * @param url
     * @param error default resource id
     */
    public void displayCircleImage(ImageView imageView, String url, int error) {
        displayCircleImage(imageView, url, error, null);
    }

    /**
     * show into circular image
     * 
     * @param imageView
     * @param url
     * @param error default resource id
     * @param listener
     */
    public void displayCircleImage(ImageView imageView, String url, int error, ImageLoadingListener listener) {
        if (circleOptions == null) {
            // Built only once; each call applies its own error id on a copy below. RGB_565 drops
            // the alpha channel and uses two bytes per pixel.
            circleOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(error)
                .showImageOnFail(error)
                .showImageOnLoading(error)
                .displayer(new CircleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cloneFrom(circleOptions)
            .showImageForEmptyUri(error)
            .showImageOnFail(error)
            .showImageOnLoading(error)
            .build();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }
    
    /**
     * Rounding
     * @param imageView
     * @param url
     */
    public void displayRoundedImage(ImageView imageView, String url) {
        // A null view returns at once; the other display methods pass the view on as is.
        if(imageView == null) {
            return;
        }
        if (roundedOptions == null) {
            // Corners are rounded with radius 6. No placeholders are set, so nothing is shown
            // while loading or on failure.
            roundedOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
        }
        
        ImageLoader.getInstance().displayImage(url, imageView, roundedOptions);
    }

    /**
     * display the normal picture
     * 
     * @param imageView view to display pictures
     * @param url image URL address
     * @param error image shown while loading, for an empty URL and when loading fails
     * @param size resize images to specified size, refer to{@link ImageLoader#loadImage(String, ImageSize, com.nostra13.universalimageloader.core.DisplayImageOptions, ImageLoadingListener)}
     * @param listener you need to do something hands after the picture load completion
     * @param progressListener listen to the progress of the picture loading, display loading progress
     */
    public void displayImageWithSize(ImageView imageView, String url, int error, int size, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // plainOptions is shared with loadImage2. If loadImage2 builds it first, this method gets
        // no loading, empty or failure placeholders, and vice versa.
        if (plainOptions == null) {
            plainOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(error)
                .showImageOnFail(error)
                .showImageOnLoading(error)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        }
        // Requests a square target size, so size 200 asks for about 200×200.
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), plainOptions, 
                new ImageSize(size,size), listener, progressListener);
    }

    public void displayImageWithSize(ImageView imageView, String url, int error, int size) {
        displayImageWithSize(imageView, url, error, size, null, null);
    }

    /**
     * load and display the normal picture
     * 
     * @param url image URL address
     * @param size resize images to specified size
     * @param listener you need to do something hands after the picture load completion
     * @param progressListener listen to the progress of the picture loading, display loading progress
     */
    public void loadImage2(String url, int size, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Builds the shared plainOptions without placeholders when this method runs first. That
        // choice then also applies to displayImageWithSize.
        if (plainOptions == null) {
            plainOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        }
        // No view is involved; the bitmap is handed only to the listener.
        ImageLoader.getInstance().loadImage(url, new ImageSize(size, size), plainOptions, listener, progressListener);
    }

    /**
     * show into circular image with placeholder
     */
    public void displayCircleWithPlaceholder(ImageView imageView, String url) {
        if (circleYoyoOptions == null) {
            // Adds an opaque white border 4 wide around the circle. The fixed placeholder drawable
            // is shown while loading, for an empty URL and on failure.
            circleYoyoOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.v4_chat_lib_yoyo)
                .showImageOnFail(R.drawable.v4_chat_lib_yoyo)
                .showImageOnLoading(R.drawable.v4_chat_lib_yoyo)
                .displayer(new CircleBitmapDisplayer(Integer.valueOf(0xFFFFFFFF), 4))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        }

        ImageLoader.getInstance().displayImage(url, imageView, circleYoyoOptions);
    }

    /**
     * show blur image
     */
    public void displayBlurImage(ImageView imageView, String url) {
        if (blurYoyoOptions == null) {
            // Blur with strength 12. Unlike the other options, this one uses ARGB_8888, which
            // keeps alpha and uses four bytes per pixel.
            blurYoyoOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.v4_chat_lib_yoyo)
                .showImageOnFail(R.drawable.v4_chat_lib_yoyo)
                .showImageOnLoading(R.drawable.v4_chat_lib_yoyo)
                .displayer(new BlurBitmapDisplayer(12))
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        }

        ImageLoader.getInstance().displayImage(url, imageView, blurYoyoOptions);
    }
}
