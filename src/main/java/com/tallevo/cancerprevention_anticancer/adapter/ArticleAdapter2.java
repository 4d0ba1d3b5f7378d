/*
 * Shows prevention articles as list rows, each with a rounded cover image, a title, a read count
 * and the date part of its creation time. Rows are recycled: the first bind inflates the layout
 * and stores a ViewHolder in the view's tag, and later binds reuse it. The adapter creates no data
 * of its own. Callers fill the list returned by getItems, and getCount reports zero until that
 * list exists.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.PreventCancerItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 防癌知识的适配器
 */
public class ArticleAdapter2 extends BaseAdapter
{
	private Context context;
	private List<PreventCancerItemBean> items;

	public ArticleAdapter2(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The holder comes from the tag of a recycled row, or is created and attached when the row
		// is first inflated.
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_info_article, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		PreventCancerItemBean bean = items.get(position);
		String imageUrl = bean.getImage_url();
		HttpUtils.getInstance().displayRounded(holder.image, imageUrl, 10, 1);
		holder.title.setText(bean.getTitle());
		holder.lookNum.setText(String.valueOf(bean.getRead_num()));
		// Keeps the text before the first "T" of an ISO-style timestamp, so a value shaped like
		// "yyyy-MM-ddTHH:mm:ss" shows "yyyy-MM-dd". The time view is touched only when a creation
		// time exists.
		if (bean.getCreate_time() != null)
		{
			int index = bean.getCreate_time().indexOf("T");
			String time = bean.getCreate_time().substring(0, index);
			holder.time.setText(time);
		}
		return convertView;
	}

	class ViewHolder
	{
		private ImageView image;
		private TextView title;
		private TextView time;
		private TextView lookNum;

		public ViewHolder(View v)
		{
			image = (ImageView) v.findViewById(R.id.img_item_info);
			title = (TextView) v.findViewById(R.id.txt_item_info_title);
			time = (TextView) v.findViewById(R.id.txt_item_info_time);
			lookNum = (TextView) v.findViewById(R.id.txt_item_info_lookNum);
		}
	}

	/**
	 * Creates the list on first call and returns the live instance, so items added by the caller
	 * are what getCount and getView read.
	 */
	public List<PreventCancerItemBean> getItems()
	{
		if (items == null)
			items = new ArrayList<PreventCancerItemBean>();
		return items;
	}
}
