/*
 * Lists drug entries with name and price under letter headings, with sortLetters deciding each
 * entry's group. A heading shows only on the first row of its group. That row is found by scanning
 * the list from the top for the first entry with the same letter, so the list must be sorted by
 * that letter for groups to stay together.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.PricesItemBean;

import java.util.List;

// 所有药品列表
public class GalleryDetailAdapter extends BaseAdapter {

	private Context context;
	private List<PricesItemBean> list_adapter;

	public GalleryDetailAdapter(Context context, List<PricesItemBean> list_adapter) {
		this.context = context;
		this.list_adapter = list_adapter;
	}

	@Override
	public int getCount() {
		return list_adapter == null ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		PricesItemBean contact = list_adapter.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_medicseacher_seacher, null);
			viewHolder = new ViewHolder();
			viewHolder.txt_medicseacher_name = (TextView) convertView.findViewById(R.id.txt_medicseacher_name);
			viewHolder.txt_medicseacher_price = (TextView) convertView.findViewById(R.id.txt_medicseacher_price);
			viewHolder.catalog_medic_seacher = (TextView) convertView.findViewById(R.id.catalog_medic_seacher);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section))
		{
			viewHolder.catalog_medic_seacher.setVisibility(View.VISIBLE);
			viewHolder.catalog_medic_seacher.setText(contact.getSortLetters());
		}
		else
		{
			viewHolder.catalog_medic_seacher.setVisibility(View.GONE);
		}
		viewHolder.txt_medicseacher_name.setText(contact.getName());
		viewHolder.txt_medicseacher_price.setText(contact.getPrice());
		return convertView;
	}

	class ViewHolder {
		TextView txt_medicseacher_name;// 品名
		TextView txt_medicseacher_price;// 价格
		TextView catalog_medic_seacher;// 展示的首字母
	}

	/**
	 * Returns the character code of the first sort letter, e.g. 66 for "B". An empty sortLetters
	 * throws StringIndexOutOfBoundsException.
	 */
	public int getSectionForPosition(int position)
	{
		return list_adapter.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Linear scan that compares each entry's upper-cased first letter with section, returning -1
	 * when no entry matches or the list is null. Example: entries with "B" at positions 3 to 5
	 * give 3 for section 66, so only row 3 shows the B heading.
	 */
	public int getPositionForSection(int section)
	{
		if (list_adapter != null)
		{
			for (int i = 0, length = list_adapter.size(); i < length; i++)
			{
				String sortStr = list_adapter.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section)
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the live list, so a caller can change it and then call notifyDataSetChanged.
	 */
	public List<PricesItemBean> getList_adapter() {
		return list_adapter;
	}
}
