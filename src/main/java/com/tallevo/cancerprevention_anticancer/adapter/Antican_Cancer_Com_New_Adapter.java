/*
 * Shows a list of CommunicationEntity items as rows with a title, a read count, a formatted
 * creation time and a preview image. The list passed in is held directly, not copied. Rows without
 * an article id stay in the count but are collapsed to zero height. The row's original height is
 * kept in its holder so a recycled row can be shown again.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class Antican_Cancer_Com_New_Adapter extends BaseAdapter {

	private ArrayList<CommunicationEntity> list;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The same placeholder covers loading, empty URI and failure; images are cached in memory and
	 * on disk, and RGB_565 uses two bytes per pixel.
	 */
	DisplayImageOptions options, headoptions;
	public int oldPosition = 0;
	/**
	 * Set on every getView call, so it holds the last row bound, not a selected row.
	 */
	public int position = 0;

	private SharedPreferences isRead;

	public Antican_Cancer_Com_New_Adapter(Context context, ArrayList<CommunicationEntity> list) {
		super();
		this.context = context;
		this.list = list;
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_img_content_item_list)//
				.showImageForEmptyUri(R.drawable.ic_img_content_item_list)//
				.showImageOnFail(R.drawable.ic_img_content_item_list)//
				.cacheInMemory(true)//
				.cacheOnDisc(true)//
				.bitmapConfig(Bitmap.Config.RGB_565)//
				.build();
		// Private preference file named "isRead", read with article ids as keys.
		isRead = context.getSharedPreferences("isRead", Context.MODE_PRIVATE);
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
	@SuppressLint({ "ResourceAsColor", "ViewHolder" })
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		final ViewHolder mHolder;
		if (convertView == null) {
			// Passing the parent with false builds layout params from the XML without attaching
			// the row, so getLayoutParams below is not null.
			convertView = LayoutInflater.from(context).inflate(R.layout.communication_item, parent, false);
			mHolder = new ViewHolder();
			// Read once when the row is created, before any collapsing, so the row can later be
			// restored to this height.
			mHolder.rowHeight = convertView.getLayoutParams().height;
			mHolder.comm_user_title = (TextView) convertView.findViewById(R.id.comm_user_title);
			mHolder.comm_user_matter_image = (ImageView) convertView.findViewById(R.id.comm_user_matter_image);
			mHolder.numberofreviews = (TextView) convertView.findViewById(R.id.numberofreviews);
			mHolder.communication_date = (TextView) convertView.findViewById(R.id.communication_date);
			mHolder.communication_item_readbar = (ImageView) convertView.findViewById(R.id.communication_item_readbar);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		CommunicationEntity comm = list.get(position);
		// isEmpty is true for both null and "", so either case shows the content instead.
		if (TextUtils.isEmpty(comm.title)) {
			mHolder.comm_user_title.setText(comm.content);
		} else {
			mHolder.comm_user_title.setText(comm.title);
		}
		mHolder.numberofreviews.setText(comm.readNUM);
		// 时间
		if (comm.createtime != null && TextUtils.isEmpty(comm.createtime) == false && !"null".equals(comm.createtime)) {
			String time = DateUtils2.formatTime(comm.createtime);
			mHolder.communication_date.setText(time);
		}

		String piclist = comm.piclist;
		// Only the first decoded picture name is used, appended to the fixed preview URL prefix.
		List<String> strings = piclist == null ? null : ShareListJsonDecoder.decodemap2ImageList(piclist);
		if (strings != null && !strings.isEmpty()) {
			String url = "http://img.app.example/pic/articleimg/preview/" + strings.get(0);
			System.out.println("url" + url);
			imageLoader.displayImage(url, mHolder.comm_user_matter_image, options);
		}

		isRead.getBoolean(comm.articleid, false);
		// An entry with an empty article id still counts in getCount but takes no height on
		// screen.
		if (TextUtils.isEmpty(comm.articleid)) {
			// 没有文章 id 的条目隐藏
			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			params.height = 0;
		} else {
			// Needed because a recycled row may have been collapsed to zero for an earlier entry.
			convertView.getLayoutParams().height = mHolder.rowHeight;
		}
		return convertView;
	}

	/**
	 * A static holder keeps no reference to the adapter; rowHeight stores each row's height from
	 * inflation.
	 */
	static class ViewHolder {
		TextView comm_user_title;
		ImageView comm_user_matter_image;
		TextView numberofreviews;
		TextView communication_date;
		ImageView communication_item_readbar;
		int rowHeight;
	}
}
