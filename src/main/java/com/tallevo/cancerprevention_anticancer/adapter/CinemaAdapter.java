/*
 * Lists CinemaItemBean entries, each showing a title and an image loaded through the HttpUtils
 * singleton. The constructor takes no data; callers fill the list returned by getList_adapter, and
 * getCount reports 0 until that list exists.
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
import com.tallevo.cancerprevention_anticancer.entity.CinemaItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CinemaAdapter extends BaseAdapter {

	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private List<CinemaItemBean> list_adapter;

	public CinemaAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list_adapter == null ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		// Rows are inflated with the parent for layout params and not attached; found views are
		// cached in the tag for recycled rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cinema_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.comm_user_title = (TextView) convertView
					.findViewById(R.id.comm_user_title);
			mHolder.comm_user_matter_image = (ImageView) convertView
					.findViewById(R.id.comm_user_matter_image);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		CinemaItemBean item = list_adapter.get(position);
		// The image is requested on every bind, so a recycled row's ImageView is pointed at the
		// current item's URL.
		HttpUtils.getInstance().loadImage(
				mHolder.comm_user_matter_image, item.getImage_url());
		mHolder.comm_user_title.setText(item.getTitle());
		return convertView;
	}

	static class ViewHolder {
		ImageView comm_user_matter_image;
		TextView comm_user_title;
	}

	/**
	 * Creates the backing list on first use and returns the live instance, so items that callers
	 * add are exactly what the adapter shows.
	 */
	public List<CinemaItemBean> getList_adapter() {
		if (list_adapter == null) {
			list_adapter = new ArrayList<CinemaItemBean>();
		}
		return list_adapter;
	}

}
