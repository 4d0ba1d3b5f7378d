/*
 * Shows one image full-screen on a black popup, and tapping the image closes it. The constructor
 * stores the context, type and url, then initView inflates the layout, starts the image load and
 * calls initPopUp to size and style the window. The context must be an Activity, because initPopUp
 * casts it to read display metrics.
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
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class PopUp_CheckPics extends PopupWindow {
	private Context context;
	private int screenHeight = 0;
	private int statusBarHeight = 0;
	private View mView;
	private PhotoView zoom_image_view;
	private int type;
	private String url;

	public PopUp_CheckPics(Context context, int type, String url) {
		this.context = context;
		this.type = type;
		this.url = url;
		initView();
	}

	public void initView() {
		mView = LayoutInflater.from(context).inflate(R.layout.viewpager_very_image, null);
		zoom_image_view = (PhotoView) mView.findViewById(R.id.zoom_image_view);
		// type 为 0 时 url 是本地文件路径
		if (type == 0) {
			// When type is 0, the path is turned into a file Uri string so the image loader can
			// read it; any other type passes url to the loader unchanged.
			ImageLoader.getInstance().displayImage(Uri.fromFile(new File(url)).toString(), zoom_image_view, Tools_Chat.getCircleOptions(0));
		} else {
			ImageLoader.getInstance().displayImage(url, zoom_image_view, Tools_Chat.getCircleOptions(0));
		}
		zoom_image_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		initPopUp();
	}

	/**
	 * 初始化Popup属性
	 */
	@SuppressWarnings("deprecation")
	public void initPopUp() {
		// screenHeight starts at 0, so the display metrics are read only on the first call for
		// this instance.
		if (screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenHeight = dm.heightPixels;
			Rect frame = new Rect();
			((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// frame.top is the top edge of the window's visible area, taken as the status bar
			// height.
			statusBarHeight = frame.top;

		}
		setOutsideTouchable(true);
		setContentView(mView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height is the full display height in pixels, not MATCH_PARENT.
		setHeight(screenHeight);
		setFocusable(true);
		setAnimationStyle(R.style.popupwindow_style_check_pics);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
		// Outside touches need this background drawable together with setOutsideTouchable to
		// dismiss the popup.
		setBackgroundDrawable(dw);
	}
}
