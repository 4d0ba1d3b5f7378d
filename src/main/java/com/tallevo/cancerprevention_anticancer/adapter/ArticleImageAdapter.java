/*
 * Shows each ImageBean URL in the list as an image tile loaded by Universal Image Loader. Each
 * tile is sized from the screen width, and tapping a tile opens ViewBigImageActivity with every
 * URL and the tapped index. The context must be a BaseActivity, because getView casts it both to
 * read the window metrics and to call openActivity.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ArticleImageAdapter extends BaseAdapter {

	private Context context;
	private List<ImageBean> list_adapter;
	private DisplayImageOptions options;

	public ArticleImageAdapter(Context context, List<ImageBean> list_adapter) {
		this.context = context;
		this.list_adapter = list_adapter;
		// A missing or failed URL shows the failed-loading drawable. The view is cleared before
		// each load, bitmaps are cached on disk, scaled exactly, decoded as RGB_565 and faded in
		// over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed)
				.showImageOnFail(R.drawable.bg_loading_focus_pic_failed)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return list_adapter == null ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Built on the first tap from the list's URLs at that moment, then reused by every later tap
	 * on any tile.
	 */
	private ArrayList<String> imageuri;
	/**
	 * Screen width in pixels; 0 means it has not been read yet, so the display is queried only on
	 * the first getView.
	 */
	private int winW = 0;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored. With a null parent,
		// the cast below needs the ImageView to sit inside a RelativeLayout in item_article_image.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_article_image, null);
		ImageView img_item_article = (ImageView) convertView
				.findViewById(R.id.img_item_article);
		ImageLoader.getInstance().displayImage(
				list_adapter.get(position).getUrl(), img_item_article, options);

		if (winW == 0) {

			WindowManager wm = ((BaseActivity) context).getWindowManager();
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			winW = dm.widthPixels;// 屏幕宽度
		}
		// A single image fills the width at half height, e.g. 1080 px gives 1080×540. Otherwise
		// each tile is square with side (winW − 80) / 3, e.g. (1080 − 80) / 3 = 333 px after
		// integer division.
		if (list_adapter.size() == 1) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_item_article
					.getLayoutParams();
			params.width = winW;
			params.height = winW/2;
			img_item_article.setLayoutParams(params);

		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_item_article
					.getLayoutParams();
			params.width = (winW - 40 - 40) / 3;
			params.height = (winW - 40 - 40) / 3;
			img_item_article.setLayoutParams(params);
		}
		img_item_article.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageuri == null) {
					imageuri = new ArrayList<String>();
					for (ImageBean imgBean : list_adapter) {
						imageuri.add(imgBean.getUrl());
					}
				}
				Bundle bundle = new Bundle();
				// "code" carries the tapped row's position, so the viewer can start at that image
				// within the imageuri list.
				bundle.putInt("selet", 1);
				bundle.putInt("code", position);
				bundle.putStringArrayList("imageuri", imageuri);
				((BaseActivity) context).openActivity(
						ViewBigImageActivity.class,
						bundle);
			}
		});
		return convertView;
	}

}
