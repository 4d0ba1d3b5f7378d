/*
 * Shows article items as list rows, each with a rounded image, title, formatted creation time and
 * read count; tapping a row's button opens InformationArticleDetailActivity for that article. The
 * backing list starts null and is created on first call to getList_adapter, so getCount reports
 * zero until then, and callers fill the list they get back.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.InfoItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class InfoArticleAdapter extends BaseAdapter{
	private Context context;
	private List<InfoItemBean> list_adapter;
	
	public InfoArticleAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows before getList_adapter
		// has created the list.
		return list_adapter==null ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects a position below getCount; the list is read without a null check.
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
		// for each inflated row.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_info_article, null);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Declared final so the click listener below captures the item for this position, not
		// whatever the recycled view showed before.
		final InfoItemBean item = list_adapter.get(position);
		HttpUtils.getInstance().loadRoundImage(mHolder.img_item_info, item.getImage_url(), 4);
		mHolder.txt_item_info_title.setText(item.getTitle());
		mHolder.txt_item_info_time.setText(DateUtils2.formatTime(item.getCreate_time()));
		String readNum = item.getRead_num();
		// A missing read count shows "0" rather than blank text.
		if(readNum == null){
			mHolder.txt_item_info_lookNum.setText("0");
		}else{
			mHolder.txt_item_info_lookNum.setText(readNum);
		}
		
		// The listener is replaced on every bind because row views are reused across positions.
		mHolder.btn_item_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(context, InformationArticleDetailActivity.class);
				intent.putExtra("articleID", item.getId());
				// The type is fixed at 99 here, while InfoSectionAdapter forwards the type_id
				// given to its constructor.
				intent.putExtra("type_id", 99);
				// Calling equals on the literal means a null category just skips the flag instead
				// of throwing.
				if("TopicArticle".equals(item.getCategory())){
					intent.putExtra("isColumn", true);
				}
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so binding doesn't search the view tree again.
	 */
	class ViewHolder{
		private ImageView img_item_info;
		private TextView txt_item_info_title;
		private TextView txt_item_info_time;
		private TextView txt_item_info_lookNum;
		private View btn_item_info;
		
		public ViewHolder(View mView) {
			img_item_info = (ImageView) mView.findViewById(R.id.img_item_info);
			txt_item_info_title = (TextView) mView.findViewById(R.id.txt_item_info_title);
			txt_item_info_time = (TextView) mView.findViewById(R.id.txt_item_info_time);
			txt_item_info_lookNum = (TextView) mView.findViewById(R.id.txt_item_info_lookNum);
			btn_item_info = mView.findViewById(R.id.btn_item_info);
		}
	}
	
	/**
	 * Returns the live list that backs the adapter, creating it on first use; items added to it
	 * are what getView later shows.
	 */
	public List<InfoItemBean> getList_adapter(){
		if(list_adapter == null){
			list_adapter = new ArrayList<InfoItemBean>();
		}
		return this.list_adapter;
	}
}
