/*
 * Binds the list of community entries the user follows. Each row shows a title with a fixed
 * suffix, a loaded image and a read count, inside a horizontal scroll view that keeps a delete
 * action off to the right. Swiping and releasing snaps the row closed or open, and tapping the
 * content calls toQuestionCallBack with the row position. Tapping delete starts progress through
 * flashCallBack and posts a leave request on a worker thread. The result comes back as message 1
 * or 2 to the handler built in the constructor, which either reloads the data or stops the
 * progress.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.FlashCallBack;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.ToQuestionCallBack;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommunitySquareEntity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class FocusedSquareAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CommunitySquareEntity> list;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	boolean isDelete = false;
	SQuser squser;
	private String result;
	Handler handler;
	private FlashCallBack flashCallBack;
	private int screenWidth;
	private ToQuestionCallBack toQuestionCallBack;

	public FocusedSquareAdapter(Context context,
			ArrayList<CommunitySquareEntity> list, FlashCallBack flashCallBack,
			int screenWidth, ToQuestionCallBack toQuestionCallBack) {
		// Created on the constructing thread's Looper, so the worker thread's messages run here. 1
		// means success: the data is reloaded through flashCallBack. 2 means failure: only the
		// progress indicator is stopped.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					FocusedSquareAdapter.this.flashCallBack.flashData();
					Toast.makeText(FocusedSquareAdapter.this.context, "删除成功！",
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					FocusedSquareAdapter.this.flashCallBack.stopProgress();
					Toast.makeText(FocusedSquareAdapter.this.context, "删除失败！",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
		squser = new SQuser(context);
		this.context = context;
		this.list = list;
		this.flashCallBack = flashCallBack;
		this.screenWidth = screenWidth;
		this.toQuestionCallBack = toQuestionCallBack;

		// The same placeholder drawable is shown while loading, for an empty URL and on failure.
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a 400×300 image takes
		// 240,000 bytes rather than 480,000.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_img_content_item_list)
				.showImageForEmptyUri(R.drawable.ic_img_content_item_list)
				.showImageOnFail(R.drawable.ic_img_content_item_list)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view rather than an exception.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads entries from list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(FocusedSquareAdapter.this.context,
					R.layout.communitysquare_focused_item, null);
			holder = new ViewHolder();
			holder.iv_cancercommunity_square = (ImageView) convertView
					.findViewById(R.id.iv_cancercommunity_square);
			holder.txt_readnum_cancersquare = (TextView) convertView
					.findViewById(R.id.txt_readnum_cancersquare);
			holder.txt_lungcancer_square = (TextView) convertView
					.findViewById(R.id.txt_lungcancer_square);
			holder.ll_community_focused = (RelativeLayout) convertView
					.findViewById(R.id.ll_community_focused);
			holder.hsv_community = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv_community);
			holder.txt_community_focused_delete = (TextView) convertView
					.findViewById(R.id.txt_community_focused_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The content layout's params are changed in place to the screen width. The content then
		// fills the visible width, and the delete text beyond it can only be reached by scrolling.
		ViewGroup.LayoutParams lp = holder.ll_community_focused
				.getLayoutParams();
		lp.width = screenWidth;
		holder.txt_lungcancer_square.setText(list.get(position).getTitle()
				+ "互助社区");
		imageLoader.displayImage(list.get(position).getImageurl(),
				holder.iv_cancercommunity_square, options);
		holder.txt_readnum_cancersquare
				.setText(list.get(position).getReadNUM());
		// Final copy so the anonymous touch listener can reach this row's views. A recycled row
		// gets a new listener on each bind, which replaces the earlier one.
		final ViewHolder holder1 = holder;
		// Snap the swipe-to-delete row either closed or fully open on release
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Example: with a delete width of 200, a release at scrollX 90 is below 100
					// and snaps back to 0, while a release at 120 opens the row fully at 200.
					// Returning true consumes the up event; every other action returns false so
					// the scroll view still tracks the drag.
					int scrollX = holder1.hsv_community.getScrollX();
					int actionW = holder1.txt_community_focused_delete
							.getWidth();
					if (scrollX < actionW / 2) {
						holder1.hsv_community.smoothScrollTo(0, 0);
					} else {
						holder1.hsv_community.smoothScrollTo(actionW, 0);
					}
					return true;
				}
				return false;
			}
		});

		holder.txt_community_focused_delete
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position captured at bind time picks this row's keywords. The user
						// key comes from SQuser, and this adapter always sends mark "0".
						FocusedSquareAdapter.this.flashCallBack
								.startProgress();
						new addCommunityThread(list.get(position).getKeywords(),
								FocusedSquareAdapter.this.squser.selectKey(),
								"0").start();
					}
				});
		holder.ll_community_focused.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toQuestionCallBack.toQuestion(position);
			}
		});
		return convertView;
	}

	/**
	 * Runs the blocking HTTP call off the UI thread and reports only success or failure back
	 * through the outer handler.
	 */
	private class addCommunityThread extends Thread {

		String userkey;
		String keywords;
		String mark;

		public addCommunityThread(String keywords, String userkey, String mark) {
			this.userkey = userkey;
			this.keywords = keywords;
			this.mark = mark;
		}

		@Override
		public void run() {
			super.run();
			// ConcurrentHashMap rejects null values, so a null user key or null keywords throws
			// NullPointerException here before any request is sent.
			ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
			hashMap.put("mark", mark);
			hashMap.put("userkey", userkey);
			hashMap.put("keywords", keywords);
			String result = HomeHttpClient.HttpPost(
					"article/joinCommunity.json?", hashMap);
			Message msg = Message.obtain();
			// Only a decoded status equal to the string "1" counts as success; any other or
			// missing status sends message 2.
			if ("1".equals(ShareListJsonDecoder.decodemap(context, result)
					.get("status"))) {
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				msg.what = 2;
				handler.sendMessage(msg);
			}

		}

	}

	/**
	 * Holds a row's views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		ImageView iv_cancersquare_addsquare;
		ImageView iv_cancercommunity_square;
		TextView txt_readnum_cancersquare;
		TextView txt_lungcancer_square;
		HorizontalScrollView hsv_community;
		TextView txt_community_focused_delete;
		RelativeLayout ll_community_focused;
	}

}
