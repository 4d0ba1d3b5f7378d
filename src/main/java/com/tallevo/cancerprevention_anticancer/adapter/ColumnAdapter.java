/*
 * Lists ColumnEntity topics with view holders. Each row shows the topic name, read count and
 * introduction, and loads the topic picture through Universal Image Loader with a placeholder
 * image.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.ColumnEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ColumnAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ColumnEntity> list;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	DisplayImageOptions headoptions;

	/**
	 * Public fields for callers; getView overwrites position with the last row bound, while
	 * oldPosition is not changed here.
	 */
	public int oldPosition = 0;
	public int position = 0;

	public ColumnAdapter(Context context, ArrayList<ColumnEntity> list) {
		this.context = context;
		this.list = list;
		// One placeholder covers loading, empty URI and failure. Bitmaps are cached in memory and
		// on disk, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_img_content_item_list)
				.showImageForEmptyUri(R.drawable.ic_img_content_item_list)
				.showImageOnFail(R.drawable.ic_img_content_item_list)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Records the most recently bound row; with recycling and scrolling, this is whichever row
		// was drawn last, not a selected one.
		this.position = position;
		final ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.column_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.comm_user_title = (TextView) convertView
					.findViewById(R.id.comm_user_title);
			mHolder.comm_user_matter_image = (ImageView) convertView
					.findViewById(R.id.comm_user_matter_image);
			mHolder.numberofreviews = (TextView) convertView
					.findViewById(R.id.numberofreviews);
			mHolder.communication_date = (TextView) convertView
					.findViewById(R.id.communication_date);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		ColumnEntity comm = list.get(position);
		mHolder.numberofreviews.setText(comm.readNUM);
		mHolder.comm_user_title.setText(comm.topicname);

		// The introduction text goes into the view held as communication_date.
		mHolder.communication_date.setText(comm.introduction);

		imageLoader.displayImage(comm.topicpic, mHolder.comm_user_matter_image,
				options);

		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter; the four views are looked up once per
	 * inflated row.
	 */
	static class ViewHolder {
		ImageView comm_user_matter_image;
		TextView comm_user_title;
		TextView communication_date;
		TextView numberofreviews;
	}
}
