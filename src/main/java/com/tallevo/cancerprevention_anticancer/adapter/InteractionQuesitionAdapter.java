/*
 * Binds a list of CommunicationEntity posts to rows of the interaction_item layout for an
 * AdapterView. The constructor keeps the caller's list and builds one set of image display
 * options. getView reuses a recycled row through the ViewHolder stored in its tag, asks the shared
 * ImageLoader to load the poster's image, and fills the text fields straight from the entity. The
 * typeid and keywords strings are mapped to fixed labels, and typeid also decides whether the row
 * shows a praise count or a comment count.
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
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InteractionQuesitionAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up after
	 * notifyDataSetChanged; a null list is treated as empty by getCount.
	 */
	private ArrayList<CommunicationEntity> list;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;


	public InteractionQuesitionAdapter(Context context, ArrayList<CommunicationEntity> list) {
		this.context = context;
		this.list = list;
		// One placeholder drawable is used while loading, for an empty URL and on a failed load;
		// images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel and has no alpha channel.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.head_station_bitmap)
		.showImageForEmptyUri(R.drawable.head_station_bitmap).showImageOnFail(R.drawable.head_station_bitmap)
		.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}

	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as the item id, so ids change when items are inserted or
		// removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered, and the subview lookups are
		// cached in the tag so scrolling does not repeat findViewById for each row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.interaction_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CommunicationEntity info = list.get(position);

		// The stub drawable shows in the ImageView until the image for this row's imageurl has
		// been loaded.
		imageLoader.displayImage(info.imageurl,
				viewHolder.interaction_adapter_imageView,options);

		viewHolder.interaction_adapter_textView_name.setText(info.username);
		viewHolder.interaction_adapter_textView_data.setText(info.createtime);
		viewHolder.interaction_adapter_textView_messege.setText(info.title);
		// Only typeid values 13 and 14 are handled; the blocks below set the same label again
		// along with the matching icon and count.
		if ("14".equals(info.typeid)) {
			viewHolder.interaction_adapter_typeid.setText("问病友");
		}
		if ("13".equals(info.typeid)) {
			viewHolder.interaction_adapter_typeid.setText("问医生");
		}
		if ("13".equals(info.typeid)) {//说明是问医生的话，显示 点赞
			viewHolder.interaction_adapter_typeid.setText("问医生");//问医生显示赞的数量
			viewHolder.interaction_adapter_comment_or_praise_pic.setImageResource(R.drawable.interaction_adapter_praise);
			// A missing praise count is shown as 0 rather than left blank.
			if(info.praiseNUM==null){
				viewHolder.interaction_adapter_comment_or_praise.setText("0");
			} else {
				viewHolder.interaction_adapter_comment_or_praise.setText(info.praiseNUM);
			}
			
		}
		if ("14".equals(info.typeid)) {//说明是问病友的话，显示评论条数
			viewHolder.interaction_adapter_typeid.setText("问病友");//问病友显示评论的数量
			viewHolder.interaction_adapter_comment_or_praise_pic.setImageResource(R.drawable.interaction_adapter_comment);
			// The comment count is passed through as it is, with no default for a missing value.
			viewHolder.interaction_adapter_comment_or_praise.setText(info.comment);
		}
		
		viewHolder.interaction_adapter_convalue.setText(info.contribution);
		
		
		//问题分类(keywords)==>>1-肺癌2-肝癌3-胃癌 4-食道癌5-直肠癌 6-宫颈癌7乳腺癌8鼻咽癌9白血病 10淋巴癌100-其他
		if("1".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("肺癌");
		}
		if("2".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("肝癌");
		}
		if("3".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("胃癌");
		}
		if("4".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("食道癌");
		}
		if("5".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("直肠癌");
		}
		if("6".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("宫颈癌");
		}
		if("7".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("乳腺癌");
		}
		if("8".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("鼻咽癌");
		}
		if("9".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("白血病");
		}
		if("10".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("淋巴癌");
		}
		// A keywords value outside these codes leaves the tag text unchanged, so with view
		// recycling the row keeps the text it showed before.
		if("100".equals(info.keywords)){
			viewHolder.interaction_adapter_tag.setText("其它");
		}
		
		
		viewHolder.interaction_adapter_textView_readcount.setText(info.readNUM);
		

		return convertView;
	}

	/**
	 * Holds the row's subviews, looked up once when the row is inflated and read back from the
	 * row's tag on later binds.
	 */
	class ViewHolder {

		ImageView interaction_adapter_imageView;
		ImageView interaction_adapter_comment_or_praise_pic;
		TextView interaction_adapter_textView_name;
		TextView interaction_adapter_textView_data;
		TextView interaction_adapter_textView_messege;
		TextView interaction_adapter_typeid;
		TextView interaction_adapter_convalue;
		TextView interaction_adapter_tag;
		TextView interaction_adapter_textView_readcount;
		TextView interaction_adapter_comment_or_praise;
		public ViewHolder(View mView) {

			interaction_adapter_imageView = (ImageView) mView
					.findViewById(R.id.interaction_adapter_imageView);
			interaction_adapter_comment_or_praise_pic = (ImageView) mView
					.findViewById(R.id.interaction_adapter_comment_or_praise_pic);
			interaction_adapter_textView_name = (TextView) mView
					.findViewById(R.id.interaction_adapter_textView_name);
			interaction_adapter_textView_data = (TextView) mView
					.findViewById(R.id.interaction_adapter_textView_data);
			interaction_adapter_textView_messege = (TextView) mView
					.findViewById(R.id.interaction_adapter_textView_messege);
			interaction_adapter_typeid = (TextView) mView.findViewById(R.id.interaction_adapter_typeid);
			interaction_adapter_convalue = (TextView) mView.findViewById(R.id.interaction_adapter_convalue);
			interaction_adapter_tag = (TextView) mView.findViewById(R.id.interaction_adapter_tag);
			interaction_adapter_textView_readcount = (TextView) mView
					.findViewById(R.id.interaction_adapter_textView_readcount);
			interaction_adapter_comment_or_praise = (TextView) mView
					.findViewById(R.id.interaction_adapter_comment_or_praise);
		}
	}
}
