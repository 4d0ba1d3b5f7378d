/*
 * Shows a grid of photo thumbnails for a case being added. With type TYPE_URL each entry is a
 * local file path, turned into a file URI, and the cell gets a delete button. Any other type loads
 * the entry as given and hides the button. Tapping a thumbnail opens PopUp_CheckPics for that
 * path. Deleting notifies callBack_DeletePhoto, removes the entry from the shared list and
 * refreshes the grid.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallevo.cancerprevention_anticancer.activity.CallBack_DeletePhoto;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopUp_CheckPics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class FooterView_AddCaseAdapter extends BaseAdapter {

	private final static int TYPE_URL = 0;// 本地图片

	private List<String> list_adapter;
	private Context context;
	private CallBack_DeletePhoto callBack_DeletePhoto;
	private int imgType = TYPE_URL;

	public FooterView_AddCaseAdapter(List<String> list_adapter, Context context, CallBack_DeletePhoto callBack_DeletePhoto, int imgType) {
		this.list_adapter = list_adapter;
		this.context = context;
		this.callBack_DeletePhoto = callBack_DeletePhoto;
		this.imgType = imgType;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_album_grid, null);
			mHolder.img_item_albumGrid = (ImageView) convertView.findViewById(R.id.img_item_albumGrid);
			mHolder.ic_photo_delete = (ImageView) convertView.findViewById(R.id.ic_photo_delete);
			// Sizing runs only when a new cell is inflated, since a recycled cell keeps the height
			// it was given.
			setImgSize(mHolder.img_item_albumGrid);
			convertView.setTag(mHolder);
		} else
			mHolder = (ViewHolder) convertView.getTag();
		
		final String path = list_adapter.get(position);
		
		if (imgType == TYPE_URL) {
			ImageLoader.getInstance().displayImage(Uri.fromFile(new File(path)).toString(), mHolder.img_item_albumGrid, Tools_Chat.getCircleOptions(0));
			mHolder.ic_photo_delete.setVisibility(View.VISIBLE);
			mHolder.ic_photo_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The callback sees the path before it is removed. Removal shifts later
					// entries down by one, and notifyDataSetChanged rebinds the cells so their
					// captured positions match again.
					callBack_DeletePhoto.delete(position, list_adapter.get(position));
					list_adapter.remove(position);
					notifyDataSetChanged();
				}
			});
		} else {
			mHolder.ic_photo_delete.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(path, mHolder.img_item_albumGrid, Tools_Chat.getCircleOptions(0));
		}
		
		mHolder.img_item_albumGrid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopUp_CheckPics popUp = new PopUp_CheckPics(context, imgType, path);
				popUp.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});

		return convertView;
	}

	/**
	 * Cells are not selectable as grid items; taps reach only the image and delete views.
	 */
	@Override
	public boolean isEnabled(int i) {
		return false;
	}

	private int winW;

	/**
	 * Sets a thumbnail's height to a third of the screen width less 56 pixels; a 1080-pixel-wide
	 * screen gives (1080 - 56) / 3 = 341. The width is read once and cached in winW. Context must
	 * be an Activity and the image's parent a RelativeLayout, or the casts throw
	 * ClassCastException.
	 */
	public void setImgSize(ImageView img) {
		if (winW == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			winW = dm.widthPixels;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams(); // 取控件当前的布局参数
		params.height = (winW - 56) / 3;
		img.setLayoutParams(params); // 使设置好的布局参数应用到控件
	}

	/**
	 * Returns the same list the adapter edits, so the caller sees any deletions.
	 */
	public List<String> getList_Adapter() {
		return list_adapter;
	}

	class ViewHolder {
		private ImageView img_item_albumGrid;
		private ImageView ic_photo_delete;
	}

}
