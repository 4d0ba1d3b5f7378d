/*
 * Stand-in for the image slider library (com.daimajia.slider, the project's fork that loads images
 * with Universal-Image-Loader): one slide. Subclasses build its view; bindEventAndShow() wires the
 * click listener and loads the slide's image into the image view.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseSliderView {

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	private final Context mContext;
	private String mUrl;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private OnSliderClickListener mOnSliderClickListener;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public abstract View getView();

	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		mImageLoader = imageLoader;
	}

	public void setOptions(DisplayImageOptions options) {
		mOptions = options;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		mOnSliderClickListener = listener;
		return this;
	}

	protected void bindEventAndShow(View v, ImageView targetImageView) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnSliderClickListener != null) {
					mOnSliderClickListener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		if (mUrl != null && mImageLoader != null && targetImageView != null) {
			mImageLoader.displayImage(mUrl, targetImageView, mOptions);
		}
	}
}
