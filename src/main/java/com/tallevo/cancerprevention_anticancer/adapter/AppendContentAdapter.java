/*
 * Renders each appended content entry as a list row with its formatted creation time, its text
 * with span click handling, and an image grid shown only when the entry has images.
 * setAppendContents swaps in a new list and redraws the list view, and getView hands every row to
 * bindView. bindView reuses the holder stored in a recycled row's tag when it can, and otherwise
 * inflates a fresh row. The tag area is hidden on every row.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.entity.NewAppendContent;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class AppendContentAdapter extends BaseAdapter {

	private Context context;

	private List<NewAppendContent> appendContents;

	/**
	 * Creates an empty list on first call so callers never get null. Adding to the returned list
	 * does not refresh the view by itself, so callers must then call notifyDataSetChanged.
	 */
	public List<NewAppendContent> getAppendContents() {
		if (appendContents == null) {
			appendContents = new ArrayList<NewAppendContent>();
		}
		return appendContents;
	}

	/**
	 * Keeps the given list reference and asks the attached view to redraw. Passing null makes
	 * getCount return zero.
	 */
	public void setAppendContents(List<NewAppendContent> appendContents) {
		this.appendContents = appendContents;
		notifyDataSetChanged();
	}

	public AppendContentAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields no rows, so bindView is never called with a position it cannot read.
		return appendContents == null ? 0 : appendContents.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so row data has to be read
		// through getAppendContents.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}

	private View bindView(final int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		AppendViewHolder appendViewHolder = null;
		// A new row is inflated once, and its holder is stored as the tag so later binds skip the
		// findViewById lookups.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_zhuijia, null);
			appendViewHolder = new AppendViewHolder(view);
			view.setTag(appendViewHolder);
		} else {
			// If a recycled row's tag cannot be cast to AppendViewHolder, the cast throws, and a
			// freshly inflated row with its own holder is used instead.
			try {
				appendViewHolder = (AppendViewHolder) convertView.getTag();
			} catch (Exception e) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_zhuijia, null);
				appendViewHolder = new AppendViewHolder(view);
				view.setTag(appendViewHolder);
			}
		}
		// Visibilities are reset on every bind because a recycled row may still carry GONE from
		// the item it showed before.
		appendViewHolder.timeView.setVisibility(View.VISIBLE);
		appendViewHolder.timeView.setText(DateUtils2.formatTime(appendContents
				.get(position).getCreated_at()));
		appendViewHolder.imagesGrid.setVisibility(View.VISIBLE);
		appendViewHolder.detailView.setVisibility(View.VISIBLE);
		appendViewHolder.lineView.setVisibility(View.VISIBLE);
		// 图片
		if (appendContents.get(position).getImages() != null
				&& appendContents.get(position).getImages().size() != 0) {
			appendViewHolder.imagesGrid.setVisibility(View.VISIBLE);
			// A single image gets one column so it spans the grid width. Two or more images use
			// three columns, so four images fill one row of three plus one more.
			if (appendContents.get(position).getImages().size() == 1) {
				appendViewHolder.imagesGrid.setNumColumns(1);
			} else {
				appendViewHolder.imagesGrid.setNumColumns(3);
			}
			// A new ImageGridAdapter is built on each bind, so the grid always shows the current
			// entry's images rather than the recycled row's.
			ImageGridAdapter adapter = new ImageGridAdapter(context,
					appendContents.get(position).getImages());
			appendViewHolder.imagesGrid.setAdapter(adapter);
		} else {
			appendViewHolder.imagesGrid.setVisibility(View.GONE);
		}
		appendViewHolder.detailView.setText(appendContents.get(position)
				.getContent());
		// Bound after setText so the span click handling applies to the text just set.
		JumpRouter.bindSpanClickListener(context, appendViewHolder.detailView);
		appendViewHolder.tagLayout.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Caches the row's child views. It is created once per inflated row and reached again through
	 * the row's tag.
	 */
	private class AppendViewHolder {
		/**
		 * 全文
		 */
		public TextView lookAllView;
		/**
		 * 时间
		 */
		public TextView timeView;
		/**
		 * 内容
		 */
		public EmojiconTextView detailView;
		/**
		 * 图片
		 */
		public MyGridView imagesGrid;
		/**
		 * 标签
		 */
		public TextView tagView;
		/**
		 * 评论数
		 */
		public TextView commentCountView;
		/**
		 * 标签信息
		 */
		public LinearLayout tagLayout;

		public View lineView;

		public AppendViewHolder(View root) {
			lookAllView = (TextView) root.findViewById(R.id.tv_lookall);
			timeView = (TextView) root.findViewById(R.id.tv_time);
			detailView = (EmojiconTextView) root
					.findViewById(R.id.txt_squareDetail_detail);
			imagesGrid = (MyGridView) root
					.findViewById(R.id.grid_squareDetail_imgs);
			tagView = (TextView) root.findViewById(R.id.txt_squareDetail_tag);
			commentCountView = (TextView) root
					.findViewById(R.id.txt_squareDetail_commentNum);
			tagLayout = (LinearLayout) root.findViewById(R.id.ll_tag_info);
			lineView = (View) root.findViewById(R.id.view_line);
		}
	}

}
