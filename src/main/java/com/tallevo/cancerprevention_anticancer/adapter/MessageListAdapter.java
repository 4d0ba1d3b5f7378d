/*
 * Adapts a list of JumpItemBean messages into three row layouts chosen from each item's type_id:
 * official notices, doctor entries, and all other kinds with a coloured category label.
 * getItemViewType feeds getView, which inflates or reuses the layout for that type through its
 * view holder and fills it from the item. It then attaches a debounced click to every row except
 * official ones; that click routes the item through JumpRouter. The backing list is created lazily
 * by getItems, which callers use to fill the adapter, and getCount reports zero until then.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 【官方】类型adapter
 */
public class MessageListAdapter extends BaseAdapter {
	
	private Context context;
	public MessageListAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * The type constants must stay within 0 to getViewTypeCount()-1, because ListView keeps a
	 * separate recycle pool per type; adding a layout needs a new constant and a larger count.
	 */
	private static final int TYPE_OFFICIAL = 0;
	private static final int TYPE_DOCTOR = 1;
	private static final int TYPE_OTHER = 2;

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		return resolveViewType(position);
	}
	
	/**
	 * type_id 0 maps to TYPE_OFFICIAL, 28 to TYPE_DOCTOR and any other value to TYPE_OTHER, so
	 * every position resolves to one of the three types and the -1 seed is always overwritten.
	 * Requires jumpItems to be non-null and position to be in range.
	 */
	private int resolveViewType(int position){
		int type = -1;
		if(jumpItems.get(position).getType_id() == 0){
			type = TYPE_OFFICIAL;
		}else if(jumpItems.get(position).getType_id() == 28){
			type = TYPE_DOCTOR;
		}else{
			type = TYPE_OTHER;
		}
		return type;
		
	}

	/**
	 * Null until getItems is first called; getCount treats null as empty, while getItem and
	 * getView expect the list to exist.
	 */
	private List<JumpItemBean> jumpItems;

	@Override
	public int getCount() {
		return jumpItems == null ? 0 : jumpItems.size();
	}

	@Override
	public Object getItem(int position) {
		return jumpItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfficialViewHolder holderOfficial = null;
		DoctorViewHolder holderDoctor = null;
		OtherViewHolder holderOther = null;
		int type = getItemViewType(position);
		// ListView only passes back a convertView from the same view-type pool, so casting its tag
		// to this type's holder matches what was stored when that view was first inflated.
		if(convertView == null){
			switch (type) {
			case TYPE_OFFICIAL:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_message_type_0, null);
				holderOfficial = new OfficialViewHolder(convertView);
				convertView.setTag(holderOfficial);
				break;
			case TYPE_DOCTOR:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_message_type1, null);
				holderDoctor = new DoctorViewHolder(convertView);
				convertView.setTag(holderDoctor);
				break;
			case TYPE_OTHER:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_message_type2, null);
				holderOther = new OtherViewHolder(convertView);
				convertView.setTag(holderOther);
				break;

			default:
				break;
			}
		}else{
			switch (type) {
			case TYPE_OFFICIAL:
				holderOfficial = (OfficialViewHolder) convertView.getTag();
				break;
			case TYPE_DOCTOR:
				holderDoctor = (DoctorViewHolder) convertView.getTag();
				break;
			case TYPE_OTHER:
				holderOther = (OtherViewHolder) convertView.getTag();
				break;

			default:
				break;
			}
		}
		final JumpItemBean item = jumpItems.get(position);
		String time = item.getCreated_at();
		String titleStr = item.getTitle();
		String contentStr = item.getContent();
		switch (type) {
		case TYPE_OFFICIAL:
			// Timestamps are cut at the first '+' and 'T' becomes a space, e.g.
			// 'yyyy-MM-ddTHH:mm:ss+hh:mm' shows as 'yyyy-MM-dd HH:mm:ss'. Null fields are written
			// as empty text so a recycled row never keeps the previous item's text.
			holderOfficial.timeView.setText(time == null ? "" : time.split("\\+")[0].replaceAll("T", " "));
			holderOfficial.titleView.setText(titleStr == null ? "" : titleStr);
			holderOfficial.contentView.setText(contentStr == null ? "" : contentStr);
			break;
		case TYPE_DOCTOR:
			holderDoctor.timeView.setText(time == null ? "" : time.split("\\+")[0].replaceAll("T", " "));
			// Doctor rows reuse title as the name/level line and content as the hospital line, and
			// load the avatar from image_url.
			holderDoctor.nameLevelView.setText(titleStr == null ? "" : titleStr);
			holderDoctor.hospitalView.setText(contentStr == null ? "" : contentStr);
			HttpUtils.getInstance().displayAvatar(holderDoctor.avatarView, item.getImage_url());
			break;
		case TYPE_OTHER:
			holderOther.titleView.setText(titleStr == null ? "" : titleStr);
			holderOther.timeView.setText(time == null ? "" : time.split("\\+")[0].replaceAll("T", " "));
			// Each branch sets text, colour and background together, because a recycled row keeps
			// whatever the previous item set. type_id 100, 102 and 103 share one orange label; 14
			// and 1124 share one green label; 5 or 101 get an orange label and 60 a green one; any
			// other id falls back to the default green label.
			if(item.getType_id() == 100){
				holderOther.typeView.setText("商城");
				holderOther.typeView.setTextColor(Color.parseColor("#f7822c"));
				holderOther.typeView.setBackgroundResource(R.drawable.v3_shape_officalnotification_orange_bg);
			}else if(item.getType_id() == 102){
				holderOther.typeView.setText("商城");
				holderOther.typeView.setTextColor(Color.parseColor("#f7822c"));
				holderOther.typeView.setBackgroundResource(R.drawable.v3_shape_officalnotification_orange_bg);
			}else if(item.getType_id() == 103){
				holderOther.typeView.setText("商城");
				holderOther.typeView.setTextColor(Color.parseColor("#f7822c"));
				holderOther.typeView.setBackgroundResource(R.drawable.v3_shape_officalnotification_orange_bg);
			}else if(item.getType_id() == 14){
				holderOther.typeView.setText("抗癌广场");
				holderOther.typeView.setTextColor(Color.parseColor("#3bdc83"));
				holderOther.typeView.setBackgroundResource(R.drawable.v3_shape_officalnotification_bg);
			}else if(item.getType_id() == 1124){
				holderOther.typeView.setText("抗癌广场");
				holderOther.typeView.setTextColor(Color.parseColor("#3bdc83"));
				holderOther.typeView.setBackgroundResource(R.drawable.v3_shape_officalnotification_bg);
			}else if(item.getType_id() == 5 || item.getType_id() == 101){
				//活动
				holderOther.typeView.setText("活动");
				holderOther.typeView.setTextColor(Color.parseColor("#f7822c"));
				holderOther.typeView.setBackgroundResource(R.drawable.v3_shape_officalnotification_orange_bg);
			}else if(item.getType_id() == 60){
				//医院推荐
				holderOther.typeView.setText("医院推荐");
				holderOther.typeView.setTextColor(Color.parseColor("#3bdc83"));
				holderOther.typeView.setBackgroundResource(R.drawable.v3_shape_officalnotification_bg);
			}else{
				//资讯
				holderOther.typeView.setText("资讯");
				holderOther.typeView.setTextColor(Color.parseColor("#3bdc83"));
				holderOther.typeView.setBackgroundResource(R.drawable.v3_shape_officalnotification_bg);
			}
			break;

		default:
			break;
		}
		// Official rows have their click handler cleared, so tapping them starts no routing. Every
		// other row gets a new DebouncedClickListener on each bind. It captures the final item, so
		// a tap routes the item shown now, with the 'OfficialMessage' source and its type_id.
		if(getItemViewType(position) != TYPE_OFFICIAL){
			if(convertView != null){
				convertView.setOnClickListener(new DebouncedClickListener() {
					@Override
					protected void onDebouncedClick(View v) {
						JumpRouter.jumpToItem(context, item, "OfficialMessage", item.getType_id());
					}
				});
			}
		}else{
			if(convertView != null){
				convertView.setOnClickListener(null);
			}
		}
		return convertView;
	}
	
	/**
	 * Creates the list on first call and returns the live instance, so callers add or clear items
	 * on it directly; the list redraws only after notifyDataSetChanged.
	 */
	public List<JumpItemBean> getItems(){
		if(jumpItems == null){
			jumpItems = new ArrayList<>();
		}
		return jumpItems;
	}
	
	/**
	 * Each holder caches the views found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	class OfficialViewHolder
	{
		private TextView timeView;
		private TextView titleView;
		private TextView contentView;

		public OfficialViewHolder(View rootView)
		{
			this.titleView = (TextView) rootView.findViewById(R.id.offical_title);
			this.contentView = (TextView) rootView.findViewById(R.id.offical_content);
			this.timeView = (TextView) rootView.findViewById(R.id.offical_time);
		}
	}

	class DoctorViewHolder
	{
		private RoundImageView avatarView;
		private TextView nameLevelView;
		private TextView hospitalView;
		private TextView timeView;

		public DoctorViewHolder(View rootView)
		{
			this.avatarView = (RoundImageView) rootView
					.findViewById(R.id.doctor_avatar);
			this.nameLevelView = (TextView) rootView.findViewById(R.id.doctor_name_level);
			this.hospitalView = (TextView) rootView.findViewById(R.id.doctor_hospital_department);
			this.timeView = (TextView) rootView.findViewById(R.id.doctor_time);
		}
	}

	class OtherViewHolder
	{
		private TextView titleView;
		private TextView timeView;
		private TextView typeView;

		public OtherViewHolder(View rootView)
		{
			this.titleView = (TextView) rootView.findViewById(R.id.other_title);
			this.timeView = (TextView) rootView.findViewById(R.id.other_time);
			this.typeView = (TextView) rootView.findViewById(R.id.other_type);
		}
	}

}
