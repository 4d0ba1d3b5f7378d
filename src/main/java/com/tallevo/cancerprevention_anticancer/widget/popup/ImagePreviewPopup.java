/*
 * Full-screen preview of one image in a zoomable PhotoView. The constructor stores the source type
 * and path, and initViews loads the image through ImageLoader and makes a tap dismiss the popup.
 * configureWindow then sizes the window to the screen height on a black background. The context
 * must be an Activity, because window metrics are read through a cast.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewPopup extends PopupWindow {

	private Context context;
	private String imagePath;
	private int sourceType;
	private View contentView;
	private int screenHeight = 0;
	private int statusBarHeight = 0;
	private PhotoView imageView;

	public ImagePreviewPopup(Context context, int type, String path) {
		this.context = context;
		this.sourceType = type;
		this.imagePath = path;
		initViews();
	}

	public void initViews() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.viewpager_very_image, null);
		imageView = (PhotoView) contentView
				.findViewById(R.id.zoom_image_view);
		// type 0 means a local file path, otherwise a URL
		if (sourceType == 0) {
			ImageLoader.getInstance().displayImage(
					Uri.fromFile(new File(imagePath)).toString(), imageView,
					ChatUtils.createImageOptions(0, 1));
		} else {
			ImageLoader.getInstance().displayImage(imagePath, imageView,
					ChatUtils.createImageOptions(0, 1));
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				ImagePreviewPopup.this.dismiss();
			}
		});
		// Called last because it sets contentView as the window content, so the layout must
		// already be inflated.
		configureWindow();
	}

	public void configureWindow() {
		// Measures only while screenHeight is still 0, so later calls on the same instance reuse
		// the first measurement.
		if (screenHeight == 0) {
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			screenHeight = metric.heightPixels;
			Rect frame = new Rect();
			((Activity) context).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}
		this.setOutsideTouchable(true);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// The height is the display's pixel height from DisplayMetrics, not MATCH_PARENT.
		this.setHeight(screenHeight);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupwindow_style_check_pics);
		this.setBackgroundDrawable(new ColorDrawable(
				context.getResources().getColor(R.color.black)));

	}
}
