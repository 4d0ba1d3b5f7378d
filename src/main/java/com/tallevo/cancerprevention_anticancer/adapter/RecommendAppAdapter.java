/*
 * Lists recommended apps with a rounded icon, a name and an introduction. The download button
 * sends the app's URL in an ACTION_VIEW intent, which a browser or another handler opens. Rows are
 * recycled through a ViewHolder kept in the view tag. The list starts empty through getApps, which
 * callers fill.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.RecommendAppsBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐应用的适配器
 */
public class RecommendAppAdapter extends BaseAdapter
{
	private Context context;
	private List<RecommendAppsBean> apps;

	public RecommendAppAdapter(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position)
	{
		return apps.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_app, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final RecommendAppsBean app = apps.get(position);
		// The bean must carry a non-null image object, because its URL is read directly here.
		HttpUtils.getInstance().displayRounded(holder.image, app.getImage().getUrl(), 15, 3);
		holder.title.setText(app.getApp_name());
		holder.introduction.setText(app.getIntroduction());
		// Reattached on each bind, so a recycled row's button opens the app it currently shows.
		holder.downloadButton.setOnClickListener(new OnClickListener()
		{

			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				// 跳转浏览器下载
                Uri uri = Uri.parse(app.getApp_url());
				// ACTION_VIEW lets the system choose the handler for the URL. If no app can handle
				// it, startActivity throws ActivityNotFoundException.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK is required when the context is not an Activity, for example an
				// application context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Created lazily and returned live, so the caller's additions are what getCount and getView
	 * read.
	 */
	public List<RecommendAppsBean> getApps()
	{
		if (apps == null)
			apps = new ArrayList<RecommendAppsBean>();
		return apps;
	}

	class ViewHolder
	{
		private ImageView image;
		private TextView title;
		private ImageView downloadButton;
		private TextView introduction;

		/**
		 * Looks up the four row views once per inflation, so rebinding a recycled row skips
		 * findViewById.
		 */
		public ViewHolder(View v)
		{
			image = (ImageView) v.findViewById(R.id.img_recommended_app);
			downloadButton = (ImageView) v.findViewById(R.id.img_download_recommended_app);
			title = (TextView) v.findViewById(R.id.txt_title_recommended_app);
			introduction = (TextView) v.findViewById(R.id.txt_app_introduction);
		}
	}
}
