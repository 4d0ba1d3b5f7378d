/*
 * A list adapter that shows article rows from a list the caller fills through getArticles(). Each
 * row shows a rounded image, the title, the date part of a timestamp and a read count, which is
 * hidden for one type value. Tapping a row's detail button opens InformationArticleDetailActivity
 * with the article id and the adapter's type. The type also decides which extra flag goes with
 * that intent.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends BaseAdapter {

	/**
	 * Stays null until getArticles() first runs; getCount treats null as an empty list.
	 */
	private List<ArticleItemBean> articles;
	private Context context;
	/**
	 * Fixed in the constructor; it picks whether read counts show and which extras the detail
	 * screen receives.
	 */
	private int type;

	public ArticleAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes getArticles() has already created the list; the list view only asks for
		// positions below getCount().
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder;
		// Inflates and looks up child views only for a fresh row; a recycled row reuses the holder
		// kept in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_info_article, null);
			holder = new ArticleViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}
		// Final so the click listener below captures this row's article, not whatever the recycled
		// view shows later.
		final ArticleItemBean article = articles.get(position);
		HttpUtils.getInstance().displayRounded(holder.image, article.getImage_url(), 5, 1);

		holder.title.setText(article.getTitle());

		//type为627时隐藏浏览量
		if (type == 627) {
			// INVISIBLE rather than GONE keeps the space these views take, so the row layout stays
			// the same for every type.
			holder.relatedLook.setVisibility(View.INVISIBLE);
			holder.readNum.setVisibility(View.INVISIBLE);
		} else {
			holder.relatedLook.setVisibility(View.VISIBLE);
			holder.readNum.setVisibility(View.VISIBLE);
		}
		holder.readNum.setText(article.getRead_num());


		// Only the text before the first "T" is shown, so "yyyy-MM-ddTHH:mm:ss" displays as
		// "yyyy-MM-dd". If both fields are set, created_at runs second and its value wins.
		if (article.getCreate_time() != null) {
			int sepIndex = article.getCreate_time().indexOf("T");
			holder.time.setText(article.getCreate_time().substring(0,sepIndex));
		}
		if (article.getCreated_at() != null) {
			int sepIndex = article.getCreated_at().indexOf("T");
			holder.time.setText(article.getCreated_at().substring(0,sepIndex));
		}

		// A new listener is set on every bind so a recycled button opens the article now bound to
		// it.
		holder.detailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(context, InformationArticleDetailActivity.class);
				intent.putExtra("articleId", article.getId());
				// At most one boolean extra is added, chosen by type; any other type adds none,
				// while type_id is always sent.
				if (25 == type) {
					intent.putExtra("isGeneDetection", true);
				} else if (26 == type) {
					intent.putExtra("isRecovery", true);
				} else if (29 == type) {
					intent.putExtra("isDiagnosis", true);
				} else if (33 == type) {
					intent.putExtra("isPathology", true);
				} else if (20 == type) {
					intent.putExtra("isOverseas", true);
				} else if (24 == type) {
					intent.putExtra("isColumn", true);
				} else if (2034 == type) {
					intent.putExtra("isDrugchannel", true);
				}

				intent.putExtra("type_id",type);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Creates the backing list on first call and returns that same list, so callers add articles
	 * to it directly and must then call notifyDataSetChanged for the list to redraw.
	 */
	public List<ArticleItemBean> getArticles() {
		if (articles == null)
			articles = new ArrayList<>();
		return articles;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ArticleViewHolder {
		private ImageView image;
		private TextView title;
		private TextView time;
		private TextView readNum;
		private LinearLayout detailButton;
		private ImageView relatedLook;

		public ArticleViewHolder(View convertView) {
			image = (ImageView) convertView.findViewById(R.id.img_item_info);
			title = (TextView) convertView.findViewById(R.id.txt_item_info_title);
			time = (TextView) convertView.findViewById(R.id.txt_item_info_time);
			readNum = (TextView) convertView.findViewById(R.id.txt_item_info_lookNum);
			detailButton = (LinearLayout) convertView.findViewById(R.id.btn_item_info);
			relatedLook = (ImageView) convertView.findViewById(R.id.article_related_look);
		}
	}
}
