/*
 * Binds a list of activity entries to list rows. Each row shows a title, a formatted creation
 * time, a rounded image loaded through Universal Image Loader, and a status label chosen from the
 * entry's user status. Each inflated row looks up its views once and keeps them in a ViewHolder
 * stored as the row's tag, so recycled rows skip findViewById. Tapping a row opens the detail
 * screen through the host's openActivity, passing the entry id under the key activity_id, so the
 * constructor's context must be a BaseActivity.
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
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item.MydoingsDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.ActivitiesItemBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MyDoingsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null: getCount then reports 0, and getList swaps in an empty ArrayList.
	 */
	private List<ActivitiesItemBean> list;
	private DisplayImageOptions displayImageOptions;
	
	public MyDoingsAdapter(Context context,List<ActivitiesItemBean> list) {
		super();
		this.context = context;
		this.list = list;
		// All rows share these options: one placeholder drawable for loading, failure and an empty
		// URI, memory and disk caching, and corners rounded with radius 6.
		displayImageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_img_content_item_list)
		.showImageOnFail(R.drawable.ic_img_content_item_list)
		.showImageForEmptyUri(R.drawable.ic_img_content_item_list)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(6)).build();
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so a caller can add entries and then call
	 * notifyDataSetChanged.
	 */
	public List<ActivitiesItemBean> getList() {
		if(list == null){
			list = new ArrayList<ActivitiesItemBean>();
		}
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws if the list is null or the position is out of range; the ListView only asks for
		// positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	class ViewHolder{
		ImageView img_content_item_my_doings;
		TextView txt_content_item_my_doings;
		TextView txt_time_item_my_doings;
		TextView txt_status_item_my_doings;
		RelativeLayout rlyt_item_my_doings;
		public ViewHolder(View view) {
			img_content_item_my_doings = (ImageView) view.findViewById(R.id.img_content_item_my_doings);
			txt_content_item_my_doings = (TextView) view.findViewById(R.id.txt_content_item_my_doings);
			txt_time_item_my_doings = (TextView) view.findViewById(R.id.txt_time_item_my_doings);
			txt_status_item_my_doings = (TextView) view.findViewById(R.id.txt_status_item_my_doings);
			rlyt_item_my_doings = (RelativeLayout) view.findViewById(R.id.rlyt_item_my_doings);
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			// Passing the parent with attachToRoot false applies the parent's layout params while
			// leaving the attaching to the ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_doings, parent,false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txt_content_item_my_doings.setText(list.get(position).getTitle());
		viewHolder.txt_time_item_my_doings.setText(DateUtils2.formatTime(list.get(position).getCreated_at()));
		// Expects getImage() to be non-null for every entry; a null or empty URL shows the
		// placeholder.
		ImageLoader.getInstance().displayImage(list.get(position).getImage().getUrl(), viewHolder.img_content_item_my_doings, displayImageOptions);
		//1 已中奖,2 未中奖 ,3 已领奖  
		switch (list.get(position).getUser_status()) {
		// Codes 1, 2 and 3 each set both text and background; codes 2 and 3 share the same
		// drawable.
		case 1:
			viewHolder.txt_status_item_my_doings.setText("已中奖");
			viewHolder.txt_status_item_my_doings.setBackgroundResource(R.drawable.bg_my_doings_bingo);
			break;
		case 2:
			viewHolder.txt_status_item_my_doings.setText("未中奖");
			viewHolder.txt_status_item_my_doings.setBackgroundResource(R.drawable.bg_my_doings_pass);
			break;
		case 3:
			viewHolder.txt_status_item_my_doings.setText("已领奖");
			viewHolder.txt_status_item_my_doings.setBackgroundResource(R.drawable.bg_my_doings_pass);
			break;

		default:
			break;
		}
		// A new listener is set on each bind, replacing the one a recycled row carried, and it
		// captures this bind's final position.
		viewHolder.rlyt_item_my_doings.setOnClickListener(new View.OnClickListener() {
			
			/**
			 * 通知Intent：Keys = activity_id
			 */
			@Override
			public void onClick(View v) {
				// The id comes from the entry at the captured position at click time; the cast on
				// the next step needs the context to be a BaseActivity.
				Bundle bundle = new Bundle();
				bundle.putString("activity_id", list.get(position).getId());
				((BaseActivity)context).openActivity(MydoingsDetailActivity.class, bundle);
			}
		});
		return convertView;
	}

}
