/*
 * Shows a list of ContributionGoodsBean items as rows with name, price and a rounded image.
 * Tapping a row's layout opens GoodsDetailsActivity for a result through the hosting
 * ContributionGoodsActivity. The extras are the item's id and price plus the convalue string,
 * which is fixed when the adapter is built and shared by every row. isEnabled returns false for
 * every position, so the list's own item clicks are off and the layout listener alone handles
 * taps.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.ContributionGoodsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.GoodsDetailsActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ContributionGoodsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ContributionAdapter extends BaseAdapter {
	private List<ContributionGoodsBean> list_adapter;
	private Context context;
	//對应积分
	private String convalue;
	/**
	 * The same image is used as stub, empty-URL and failure placeholder;
	 * RoundedBitmapDisplayer(10) rounds corners with a radius of 10 px.
	 */
	private DisplayImageOptions options;
	public ContributionAdapter(
			Context context,List<ContributionGoodsBean> list_adapter,String convalue) {
		this.context = context;
		this.list_adapter=list_adapter;
		this.convalue = convalue;
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_loading_focus_pic_failed)
				.showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed)
				.showImageOnFail(R.drawable.bg_loading_focus_pic_failed)
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(10))
				.build(); // 创建配置过得DisplayImageOption对象

	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return list_adapter==null?0:list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when no list was given.
		return list_adapter==null?null:list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A row is inflated without a parent only when no recycled view exists; its holder travels
		// in the tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_contribution, null);
			mHolder.txt_item_contibution_name = (TextView) convertView.findViewById(R.id.txt_item_contibution_name);
			mHolder.txt_item_contibution_cost = (TextView) convertView.findViewById(R.id.txt_item_contibution_cost);
			mHolder.img_item_contribution = (ImageView) convertView.findViewById(R.id.img_item_contribution);
			
			mHolder.layout_item_contribution = (RelativeLayout) convertView.findViewById(R.id.layout_item_contribution);
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// 每次绑定时设置点击事件，保证复用的item对应当前位置
		mHolder.layout_item_contribution.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item is read from list_adapter by position at click time, not at bind time,
				// so it sees the list's contents when the user taps.
				Intent intent = new Intent(context,GoodsDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("goodsid", list_adapter.get(position).getId());
				bundle.putString("convalue", convalue);
				bundle.putString("goodscost", list_adapter.get(position).getPrice());
				// The context is cast to ContributionGoodsActivity, so the adapter must be built
				// with that activity; its onActivityResult then receives request code 0.
				intent.putExtras(bundle);
				((ContributionGoodsActivity)context).startActivityForResult(intent, 0);
			}
		});
		// Name and price are shown exactly as the bean's strings, with no formatting.
		String goodsName = list_adapter.get(position).getName();
		String cost_Value = list_adapter.get(position).getPrice();
		mHolder.txt_item_contibution_name.setText(goodsName);
		mHolder.txt_item_contibution_cost.setText(cost_Value);
		// The image is loaded through the shared loader with the rounded-corner options set in the
		// constructor.
		ImageLoader.getInstance().displayImage(list_adapter.get(position).getImage_url(), mHolder.img_item_contribution, options);
		
		return convertView;
	}
	/**
	 * Turning off list-level enabling keeps the list from consuming taps, leaving them to the row
	 * layout's listener.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Caches the row's child views so rebinding skips the findViewById lookups.
	 */
	class ViewHolder{
		private TextView txt_item_contibution_name;
		private TextView txt_item_contibution_cost;
		private ImageView img_item_contribution;
		private RelativeLayout layout_item_contribution;
	}

}
