/*
 * Binds a list of PersonalArticleListEntity items to rows of the
 * personalinformation_and_mine_list_item layout, shown as a timeline. Each row is switched by
 * articletype. Type 7 shows the content text with one timeline icon, and types 13 and 14 show the
 * title with the other icon. Every row shows the date part of createtime. Row views are recycled
 * through a ViewHolder kept in the row's tag.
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
import com.tallevo.cancerprevention_anticancer.entity.PersonalArticleListEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MineAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PersonalArticleListEntity> list;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	/**
	 * Keeps the caller's list by reference; a null list counts as empty in getCount.
	 */
	public MineAdapter(Context context, ArrayList<PersonalArticleListEntity> list) {
		this.context = context;
		this.list = list;
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.station_bitmap)
		.showImageForEmptyUri(R.drawable.station_bitmap).showImageOnFail(R.drawable.station_bitmap)
		.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		return (list==null)?0:list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position is used as the id, so ids shift when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.personalinformation_and_mine_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PersonalArticleListEntity personal = list.get(position);
        // articletype must be non-null here, because equals is called on it directly.
        if(personal.articletype.equals("7")){
        	// INVISIBLE keeps each icon's space in the layout, while the unused text view is set
        	// to GONE and takes no space.
        	viewHolder.interaction_timeline_mine.setVisibility(View.INVISIBLE);
        	viewHolder.heartnotes_timeline_mine.setVisibility(View.VISIBLE);
        	viewHolder.personalInformationAdapter_title.setVisibility(View.GONE);
        	viewHolder.personalInformationAdapter_message.setVisibility(View.VISIBLE);
        	viewHolder.personalInformationAdapter_message.setText(personal.content);

        }else if(personal.articletype.equals("14") || personal.articletype.equals("13")){
        	// Types 13 and 14 are handled alike; other types set no visibility, so a recycled row
        	// keeps the state from the item it showed before.
        	viewHolder.heartnotes_timeline_mine.setVisibility(View.INVISIBLE);
        	viewHolder.interaction_timeline_mine.setVisibility(View.VISIBLE);

        	viewHolder.personalInformationAdapter_title.setVisibility(View.VISIBLE);
        	viewHolder.personalInformationAdapter_message.setVisibility(View.GONE);
        	viewHolder.personalInformationAdapter_title.setText(personal.title);
        }


        // Keeps only the part before the first space: a createtime of "A B" yields "A", and a
        // value with no space is shown whole; createtime must be non-null.
        viewHolder.personalInformationAdapter_time.setText(personal.createtime.split(" ")[0]);


		return convertView;

	}

	/**
	 * Caches the row's three text views and two timeline icons so that getView does not look them
	 * up again on each bind.
	 */
	class ViewHolder {
		TextView personalInformationAdapter_title;
		TextView personalInformationAdapter_message;
		TextView personalInformationAdapter_time;
		ImageView interaction_timeline_mine;
		ImageView heartnotes_timeline_mine;

		public ViewHolder(View itemView) {
		    personalInformationAdapter_title = (TextView) itemView.findViewById(R.id.personalInformationAdapter_title);
		    personalInformationAdapter_message = (TextView) itemView.findViewById(R.id.personalInformationAdapter_message);
		    personalInformationAdapter_time = (TextView) itemView.findViewById(R.id.personalInformationAdapter_time);
		    interaction_timeline_mine = (ImageView) itemView.findViewById(R.id.interaction_timeline_mine);
		    heartnotes_timeline_mine = (ImageView) itemView.findViewById(R.id.heartnotes_timeline_mine);
		}
	}

}
