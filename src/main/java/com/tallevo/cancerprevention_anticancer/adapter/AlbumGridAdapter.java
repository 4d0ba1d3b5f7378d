/*
 * Shows the device images whose folder matches the directory given to the constructor as a grid of
 * thumbnails, and lets the user tick up to nine of them. getPhotos reads the image paths from
 * MediaStore once, at construction, into maps holding a path and an isCheck flag. getView draws
 * each thumbnail with a check overlay that follows that flag, and a tap toggles both the flag and
 * checkNum. getInfo then returns the ticked paths in list order.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumGridAdapter extends BaseAdapter {

	private Context context;
	private String tag = "AlbumGridAdapter";
	private List<Map<String, String>> list_adapter;
	/**
	 * Kept in step with the isCheck flags: raised on each tick, lowered on each untick, and
	 * compared with 9 before a new tick.
	 */
	private int checkNum = 0;// 记录选中的图片数量
	/**
	 * Width the grid is laid out in, used by setItemSize to size each cell.
	 */
	private int winW;

	public AlbumGridAdapter(Context context, String that_dir, int winW) {
		super();
		this.context = context;
		this.winW = winW;
		list_adapter = getPhotos(that_dir);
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

	/**
	 * Item sizes are set only when a view is first inflated; a recycled view keeps the size it got
	 * then.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_album_grid, null);
			mHolder.img_item_albumGrid = (ImageView) convertView
					.findViewById(R.id.img_item_albumGrid);
			mHolder.img_item_albumGrid_select = (ImageView) convertView
					.findViewById(R.id.img_item_albumGrid_select);
			setItemSize(mHolder.img_item_albumGrid,
					mHolder.img_item_albumGrid_select);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// 每次绑定时重设监听，使复用的条目对应当前位置
		final ViewHolder holder = mHolder;
		mHolder.img_item_albumGrid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on a ticked image unticks it. On an unticked image it adds a tick, unless
				// nine are already ticked, in which case only a toast appears and nothing changes.
				if (list_adapter.get(position).get("isCheck")
						.equals("true")) {
					// 取消选择
					holder.img_item_albumGrid_select
							.setVisibility(View.GONE);
					list_adapter.get(position).put("isCheck", "false");
					checkNum--;
				} else {
					if (checkNum == 9) {
						Toast.makeText(context, "您最多只能添加9张图片",
								Toast.LENGTH_SHORT).show();
						return;
					}
					holder.img_item_albumGrid_select
							.setVisibility(View.VISIBLE);
					list_adapter.get(position).put("isCheck", "true");
					checkNum++;
				}

			}
		});

		String url = list_adapter.get(position).get("path");
		// The overlay is set from the stored flag on every bind, since a recycled view may still
		// show another item's tick.
		if (list_adapter.get(position).get("isCheck").equals("true")) {
			mHolder.img_item_albumGrid_select.setVisibility(View.VISIBLE);
		} else {
			mHolder.img_item_albumGrid_select.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(Uri.fromFile(new File(url))
				.toString(), mHolder.img_item_albumGrid,
				Tools_Chat.getCircleOptions(0));
		return convertView;
	}

	/**
	 * Sets the height of the thumbnail and of its overlay to a quarter of winW minus 10 pixels;
	 * for example, winW 1080 gives (1080 - 10) / 4 = 267 by integer division.
	 */
	public void setItemSize(ImageView img, ImageView img_select) {
		int itemW = (winW - 10) / 4;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
		params.height = itemW;
		img.setLayoutParams(params);
		RelativeLayout.LayoutParams params_select = (RelativeLayout.LayoutParams) img_select
				.getLayoutParams();
		params_select.height = itemW;
		img_select.setLayoutParams(params_select);
	}

	class ViewHolder {
		private ImageView img_item_albumGrid;
		private ImageView img_item_albumGrid_select;
	}

	/**
	 * Reads the DATA column of every external image, sorted by bucket display name. It keeps only
	 * the paths whose directory from CaseUtils.getDir equals album_dir exactly, and each kept
	 * entry starts unticked. The cursor is walked for its row count after moveToFirst and is
	 * closed before returning.
	 */
	public List<Map<String, String>> getPhotos(String album_dir) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// 检索SDcard上所有的图片，只把所在目录相符的路径放进list中
		ContentResolver contentResolver = context.getContentResolver();
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor mCursor = contentResolver
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
						null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		mCursor.moveToFirst();
		int fileNum = mCursor.getCount();
		for (int counter = 0; counter < fileNum; counter++) {
			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			String file_dir = CaseUtils.getDir(path);
			if (file_dir.equals(album_dir)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("path", path);
				map.put("isCheck", "false");
				list.add(map);
			}
			mCursor.moveToNext();
		}
		mCursor.close();
		return list;
	}

	/**
	 * Rows are not clickable as list items; the thumbnail's own listener handles taps.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Collects the paths whose isCheck flag is 'true', in list order, which follows the query's
	 * sort.
	 */
	public List<String> getInfo() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < list_adapter.size(); i++) {
			Map<String, String> map = list_adapter.get(i);
			if (map.get("isCheck").equals("true")) {
				list.add(map.get("path"));
			}
		}
		return list;
	}
}
