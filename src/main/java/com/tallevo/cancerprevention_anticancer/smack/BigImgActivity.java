/*
 * Shows one image full screen from the "path" extra, loaded from a URL through ImageLoader or from
 * a local file. A touch listener on the GestureImageView tells touch gestures apart. A single tap
 * closes the page after 300 ms, and a second tap in that window cancels the close. A 500 ms press
 * without moving sets isDialogShow, which stops the next tap-up from closing. Tapping the outer
 * layout finishes with result -17. finish clears the shared Tools_Chat.base64Img_Str and the
 * displayed image.
 */
package com.tallevo.cancerprevention_anticancer.smack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.polites.GestureImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class BigImgActivity extends Activity {
	private String tag = "BigImgActivity";
	/**
	 * These hold the raw screen coordinates at down and at move or up; x and y are start minus
	 * end.
	 */
	private float x_start, x_end, x, y_start, y_end, y;
	/**
	 * Counts downs since the last reset; a value of 1 at up means a single tap.
	 */
	private int click_Num = 0;
	/**
	 * Screen width, filled in the first time a long press fires.
	 */
	private int winW = 0;

	private GestureImageView imageView_popup_bigImg;
	private RelativeLayout layout_bigImg;

	/**
	 * True from down until up or a move of more than 12 px; runnable_dialog acts only while it is
	 * true.
	 */
	private boolean showDialog = true;
	/**
	 * Set by a long press; it blocks one tap-close and is cleared by rb_finish.
	 */
	private boolean isDialogShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_big_img);
		imageView_popup_bigImg = (GestureImageView) findViewById(R.id.imageView_popup_bigImg);
		layout_bigImg = (RelativeLayout) findViewById(R.id.layout_bigImg);
		Intent intent_img = getIntent();
		String path = intent_img.getStringExtra("path");
		// When false (the default), path is read as a local file path.
		boolean isUrl = intent_img.getBooleanExtra("isUrl", false);
		if (isUrl) {
			ImageLoader.getInstance().displayImage(path, imageView_popup_bigImg, Tools_Chat.getCircleOptions(0));
		} else {
			Log.d(tag, "==path:" + path);
			Log.d(tag, "==exists:" + new File(path).exists());
			imageView_popup_bigImg.setImageURI(Uri.fromFile(new File(path)));
		}
		bindListener();
	}

	public void bindListener() {
		imageView_popup_bigImg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						showDialog = true;
						// Starts the 500 ms long-press timer; up removes it.
						handler.postDelayed(runnable_dialog, 500);
						x_start = event.getRawX();
						y_start = event.getRawY();
						click_Num += 1;
						break;
					case MotionEvent.ACTION_MOVE:
						x_end = event.getRawX();
						y_end = event.getRawY();
						x = x_start - x_end;
						y = y_start - y_end;
						// Moving more than 12 px on either axis cancels the long press, though the
						// posted runnable still runs and sees false.
						if ((Math.abs(x) > 12) || (Math.abs(y) > 12)) {
							showDialog = false;
						}
						break;
					case MotionEvent.ACTION_UP:
						showDialog = false;
						handler.removeCallbacks(runnable_dialog);
						x_end = event.getRawX();
						y_end = event.getRawY();
						x = x_start - x_end;
						y = y_start - y_end;
						// The first up delays the close by 300 ms. If a second down lands inside
						// that window, click_Num is 2 here, so the close is cancelled and the
						// count reset.
						if (click_Num == 1) {// 单击
							handler.postDelayed(rb_finish, 300);// 延时
						} else {// 双击
							handler.removeCallbacks(rb_finish);// 取消等待执行的任务
							click_Num = 0;
						}
						break;
				}
				// Returning false leaves the event to GestureImageView, so zoom and pan still
				// work.
				return false;
			}
		});
		layout_bigImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(-17, null);
				finish();
			}
		});
	}

	/** 单击屏幕：关闭页面 */
	private Handler handler = new Handler();
	private Runnable rb_finish = new Runnable() {

		@Override
		public void run() {
			// Closes only if the finger moved under 3 px on both axes and no long press fired,
			// e.g. down at (100,200) and up at (101,201) gives x = -1 and y = -1, so it finishes.
			if ((Math.abs(x) < 3) && (Math.abs(y) < 3) && !isDialogShow) {
				finish();
			} else {
				isDialogShow = false;
				click_Num = 0;
			}
		}
	};

	/** 长按屏幕：标记弹出窗状态 */
	private Runnable runnable_dialog = new Runnable() {

		@Override
		public void run() {
			if (showDialog) {
				if (winW == 0) {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					winW = dm.widthPixels;
				}

				isDialogShow = true;
			}
		}
	};

	/**
	 * Decodes a Base64 image string. It returns null if the text is not valid Base64 (caught) or
	 * the bytes are not an image.
	 */
	public Bitmap stringtoBitmap(String string) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void finish() {
		// Clears the shared string before the activity closes.
		Tools_Chat.base64Img_Str = "";
		imageView_popup_bigImg.setImageBitmap(null);
		super.finish();

	}

}
