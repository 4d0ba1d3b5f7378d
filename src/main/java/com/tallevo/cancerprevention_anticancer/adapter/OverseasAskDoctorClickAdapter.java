/*
 * Backs a ListView of article items, each showing an image, title, read count and formatted
 * creation time. Callers fill the rows through getList_adapter(), which creates the backing list
 * on its first call; until then getCount reports zero. getView recycles row views through a
 * ViewHolder kept in each view's tag. It binds the item at that position and makes the row's info
 * area open InformationArticleDetailActivity for that item's article.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.OverseasClickArticleItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击查看更多页面的Adapter
 */
public class OverseasAskDoctorClickAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Null until getList_adapter() first runs; getCount treats null as an empty list.
	 */
	private List<OverseasClickArticleItemBean> list_adapter;


	public OverseasAskDoctorClickAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list_adapter == null?0:list_adapter.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list_adapter.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder mHolder;
		// Only new rows are inflated and searched for their child views; recycled rows take the
		// holder saved in their tag, so findViewById runs once per row view.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_overseas_ask_doctor_click, null);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Declared final so the click listener below can capture this row's item.
		final OverseasClickArticleItemBean item = list_adapter.get(position);
		HttpUtils.getInstance().loadImage(mHolder.img_item_overseasClick, item.getImage_url());
		mHolder.txt_item_overseasClick_title.setText(item.getTitle());
		mHolder.txt_item_overseasClick_lookNum.setText(item.getRead_num());
		mHolder.txt_item_overseasClick_time.setText(DateUtils2.formatTime(item.getCreate_time()));
		// A new listener replaces the one left from the row's earlier use, so a recycled row opens
		// the article it now shows rather than the old one.
		mHolder.btn_item_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, InformationArticleDetailActivity.class);
				// Every row sends the same overseas flag and type_id of 20; only the article id
				// differs between rows.
				intent.putExtra("articleID", item.getArticle_id());
				
				intent.putExtra("isOverseas", true);
				intent.putExtra("type_id", 20);
				
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Returns the adapter's own list rather than a copy, so items the caller adds become the rows
	 * shown once the list view redraws.
	 */
	public List<OverseasClickArticleItemBean> getList_adapter() {
		if(list_adapter == null){
			list_adapter = new ArrayList<OverseasClickArticleItemBean>();
		}
		return list_adapter;
	}

	/**
	 * Holds a row's child views after one lookup; an instance is stored as the row view's tag.
	 */
	class ViewHolder{
		private ImageView img_item_overseasClick;
		private TextView txt_item_overseasClick_title;
		private TextView txt_item_overseasClick_time;
		private TextView txt_item_overseasClick_lookNum;
		private RelativeLayout btn_item_info;
		
		public ViewHolder(View mView) {
			img_item_overseasClick = (ImageView) mView.findViewById(R.id.img_item_overseasClick);
			txt_item_overseasClick_title = (TextView) mView.findViewById(R.id.txt_item_overseasClick_title);
			txt_item_overseasClick_time = (TextView) mView.findViewById(R.id.txt_item_overseasClick_time);
			txt_item_overseasClick_lookNum = (TextView) mView.findViewById(R.id.txt_item_overseasClick_lookNum);
			btn_item_info = (RelativeLayout)mView.findViewById(R.id.btn_item_info);
		}
	}
}
