/*
 * Shows the articles of one section as list rows with a rounded image, title, read count and
 * formatted creation time. Tapping a row opens InformationArticleDetailActivity with the article
 * id and the type_id passed to the constructor. As in InfoArticleAdapter, the backing list is
 * created on first call to getList_adapter and stays null, counted as zero rows, until then.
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
import com.tallevo.cancerprevention_anticancer.entity.InfoSectionArticleItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class InfoSectionAdapter extends BaseAdapter{
	private Context context;
	private List<InfoSectionArticleItemBean> list_adapter;
	/**
	 * Fixed for the adapter's lifetime and sent unchanged with every article the user opens from
	 * it.
	 */
	private int type_id;

	public InfoSectionAdapter(Context context, int type_id) {
		super();
		this.context = context;
		this.type_id = type_id;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested before the list exists.
		return list_adapter==null ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects a position below getCount.
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Reuses the recycled row and its tagged ViewHolder, so lookups happen only when a row is
		// first inflated.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_info_section_article, null);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Final so each click listener opens the article shown at this position, even after the
		// row view is reused.
		final InfoSectionArticleItemBean item = list_adapter.get(position);
		
		
		HttpUtils.getInstance().loadRoundImage(mHolder.img_item_infoSection, item.getImage_url(), 4);
		mHolder.txt_item_infoSection_title.setText(item.getTitle());
		// The read count goes straight to setText, without the "0" fallback that
		// InfoArticleAdapter applies.
		mHolder.txt_item_infoSection_lookNum.setText(item.getRead_num());
		mHolder.txt_item_infoSection_time.setText(DateUtils2.formatTime(item.getCreate_time()));
		
		// Reset on every bind, because a reused row would otherwise keep the listener for the item
		// it showed earlier.
		mHolder.btn_item_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InformationArticleDetailActivity.class);
				intent.putExtra("articleID", item.getId());
				intent.putExtra("type_id", type_id);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Holds the row's child views, found once when the row is inflated.
	 */
	class ViewHolder{
		private ImageView img_item_infoSection;
		private TextView txt_item_infoSection_title;
		private TextView txt_item_infoSection_time;
		private TextView txt_item_infoSection_lookNum;
		private RelativeLayout btn_item_info;
		
		public ViewHolder(View mView) {
			img_item_infoSection = (ImageView) mView.findViewById(R.id.img_item_infoSection);
			txt_item_infoSection_title = (TextView) mView.findViewById(R.id.txt_item_infoSection_title);
			txt_item_infoSection_time = (TextView) mView.findViewById(R.id.txt_item_infoSection_time);
			txt_item_infoSection_lookNum = (TextView) mView.findViewById(R.id.txt_item_infoSection_lookNum);
			btn_item_info = (RelativeLayout) mView.findViewById(R.id.btn_item_info);
		}
	}

	/**
	 * Gives callers the live backing list, creating it on first call; items added to it become the
	 * adapter's rows.
	 */
	public List<InfoSectionArticleItemBean> getList_adapter() {
		if(list_adapter == null){
			list_adapter = new ArrayList<InfoSectionArticleItemBean>();
		}
		return this.list_adapter;
	}
	
}
