/*
 * Shows a list of ImageBean as square thumbnails for a grid, each sized from the screen width, and
 * opens a full image viewer at the tapped index. Two fields are shared across calls: imageSize
 * holds the screen width, read once, and imageUrls holds the URL list, built on the first tap and
 * then reused for every later tap. The viewer is started through the context, which must be a
 * BaseActivity.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.chat.lib.ui.ViewBigImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private ArrayList<String> imageUrls;

	private Context context;
	
	/**
	 * A value of 0 means the screen width has not been read yet, and getView fills it in on first
	 * use.
	 */
	private int imageSize = 0;

	private List<ImageBean> images;

	public ImageGridAdapter(Context context, List<ImageBean> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int i) {
		return images.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_article_image, null);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.img_item_article);
		ImageBean imageBean = images.get(position);

		if (imageSize == 0) {
			imageSize = context.getResources().getDisplayMetrics().widthPixels;
		}
		
		RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		// Each side is (screen width - 80) / 3 with integer division. For example, a width of 1080
		// gives (1080 - 80) / 3 = 333 pixels.
		relativeLayoutParams.width = (imageSize - 80) / 3;
		relativeLayoutParams.height = (imageSize - 80) / 3;
		imageView.setLayoutParams(relativeLayoutParams);

		// A null bean still goes through the loader, with a null URL.
		if (imageBean != null) {
			HttpUtils.getInstance().displayWithPlaceholder(
					imageView, imageBean.getUrl() + "-smallthumb",
					3);
		} else {
			HttpUtils.getInstance().displayWithPlaceholder(imageView, null, 3);
		}

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The URL list is built once per adapter on the first tap. A null bean adds null,
				// so list indexes still match grid positions, but later changes to images are not
				// picked up.
				if (imageUrls == null) {
					imageUrls = new ArrayList<>();
					for (ImageBean imageBean : images) {
						imageUrls.add(imageBean == null ? null : imageBean.getUrl());
					}
				}

				// The tapped position becomes the viewer's start index, and the cast on the
				// following line needs the context to be a BaseActivity.
				Bundle bundle = new Bundle();
				bundle.putInt("selet", 1);
				bundle.putInt("code", position);
				bundle.putStringArrayList("imageuri", imageUrls);
				((BaseActivity)context).openActivity(ViewBigImageActivity.class, bundle);
			}
		});

		return convertView;
	}
}
