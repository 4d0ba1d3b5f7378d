/*
 * Shows a list of activity entries; each row has a preview image, title, creation time and a
 * status badge. The list passed to the constructor is used directly as the data source. Images
 * load through the shared ImageLoader, with one drawable used for the placeholder, empty and
 * failure images, and caching both in memory and on disk.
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
import com.tallevo.cancerprevention_anticancer.entity.MyActiveListEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyActiveListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MyActiveListEntity> activeList = new ArrayList<MyActiveListEntity>();
	/**
	 * These view fields are overwritten on every getView call, so they only ever hold the views of
	 * the row built most recently.
	 */
	private ImageView pic_my_active_list_item;
	private ImageView shot_my_active_list_item;

	private TextView time_my_active_list_item;
	private TextView title_my_active_list_item;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MyActiveListAdapter(Context c, ArrayList<MyActiveListEntity> list) {
		activeList = list;
		mContext = c;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_img_content_item_list)
				.showImageForEmptyUri(R.drawable.ic_img_content_item_list)
				.showImageOnFail(R.drawable.ic_img_content_item_list)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return activeList.size();
	}

	@Override
	public Object getItem(int position) {
		return activeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and does not use convertView, so no state carries over
		// from earlier rows. For the same reason, the badge needs no reset when the status matches
		// none of the cases below.
		View view = LayoutInflater.from(mContext).inflate(R.layout.my_active_list_item, null);
		
		pic_my_active_list_item = (ImageView)view.findViewById(R.id.pic_my_active_list_item);//列表图片
		shot_my_active_list_item = (ImageView)view.findViewById(R.id.shot_my_active_list_item);//活动图片
		
		title_my_active_list_item = (TextView)view.findViewById(R.id.title_my_active_list_item);//标题
		time_my_active_list_item = (TextView)view.findViewById(R.id.time_my_active_list_item);//时间
		
		
		title_my_active_list_item.setText(activeList.get(position).title);
		time_my_active_list_item.setText(activeList.get(position).createtime);
		System.out.println("MyActiveListAdapter---pic="+activeList.get(position).piclist);
		// The piclist value is appended to a fixed base path to build the preview image address.
		imageLoader.displayImage("http://img.example/pic/articleimg/preview/"+activeList.get(position).piclist, pic_my_active_list_item,options);

		// Only the values 1, 2 and 3 make the badge visible with a matching drawable; any other
		// value, including null, leaves the badge as the layout defines it.
		if ("1".equals(activeList.get(position).userStatus)) {// 审核通过
			
			shot_my_active_list_item.setVisibility(View.VISIBLE);
			shot_my_active_list_item.setBackgroundResource(R.drawable.ic_yes_shot_my_active_list);			
		}
		if ("2".equals(activeList.get(position).userStatus)) {// 审核未通过
			
			shot_my_active_list_item.setVisibility(View.VISIBLE);
			shot_my_active_list_item.setBackgroundResource(R.drawable.ic_not_shot_my_active_list);			
		}
		if ("3".equals(activeList.get(position).userStatus)) {// 礼品已领取
			
			shot_my_active_list_item.setVisibility(View.VISIBLE);
			shot_my_active_list_item.setBackgroundResource(R.drawable.ic_receive_shot_my_active_list);			
			
		}

		return view;
	}

}
