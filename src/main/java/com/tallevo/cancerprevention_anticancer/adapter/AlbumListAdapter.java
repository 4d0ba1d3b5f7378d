/*
 * Lists the device's image folders, each shown as a row with a round cover image, the folder name
 * and a picture count in parentheses. The constructor calls getAlbums once. getAlbums reads every
 * external MediaStore image path and groups the paths by the directory that CaseUtils.getDir
 * returns. For each new directory it calls getPicNum, which queries the whole table again to count
 * matches. getView and getAlbumName then read that fixed list by position.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.Album;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter {

	/**
	 * Albums in the order their directory is first met in the query; built once in the constructor
	 * and not refreshed afterwards.
	 */
	private List<Album> list_adapter;
	private Context context;

	public AlbumListAdapter(Context context) {
		this.context = context;
		// getAlbums reads the context field, so the assignment above has to come first.
		list_adapter = getAlbums();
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
		ViewHoler mHoler = null;
		if (convertView == null) {
			mHoler = new ViewHoler();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_album_list, null);
			mHoler.ic_item_albumList = (ImageView) convertView.findViewById(R.id.ic_item_albumList);
			mHoler.txt_alubmList_name = (TextView) convertView.findViewById(R.id.txt_alubmList_name);
			mHoler.txt_alubmList_num = (TextView) convertView.findViewById(R.id.txt_alubmList_num);
			// The tag carries the holder, so a recycled row reuses its looked-up views instead of
			// calling findViewById again.
			convertView.setTag(mHoler);
		} else {
			mHoler = (ViewHoler) convertView.getTag();
		}
		String mName = list_adapter.get(position).mName;
		String mCoverUrl = list_adapter.get(position).mCoverUrl;
		String mNum = list_adapter.get(position).mNum;
		/**
		 * 设置数据
		 */
		mHoler.txt_alubmList_name.setText(mName);
		mHoler.txt_alubmList_num.setText(mNum);
		// mCoverUrl is a local file path, so it is turned into a file URI string before
		// ImageLoader loads it with the circle options.
		ImageLoader.getInstance().displayImage(Uri.fromFile(new File(mCoverUrl)).toString(), mHoler.ic_item_albumList,
				Tools_Chat.getCircleOptions());
		return convertView;
	}

	/**
	 * 得到相册
	 * 
	 * @return
	 */
	public List<Album> getAlbums() {
		ArrayList<Album> list_temp = new ArrayList<Album>();
		ContentResolver cr = context.getContentResolver();
		String []projection = {
				"_data"};
		// Rows come sorted by bucket display name, but grouping uses the directory from
		// CaseUtils.getDir, so the search of earlier albums below is still needed.
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		cursor.moveToFirst();
		int fileNum = cursor.getCount();
		for (int counter = 0; counter < fileNum; counter++) {
			Log.w("tag", "---file is:" + cursor.getString(cursor.getColumnIndex("_data")));
			String path = cursor.getString(cursor.getColumnIndex("_data"));
			String file_dir = CaseUtils.getDir(path);

			// Linear search over albums found so far; for images in directories A, A, B this
			// yields two albums, with A's cover being its first image.
			boolean in_albums = false;
			for (Album temp_album : list_temp) {
				if (temp_album.mName.equals(file_dir)) {
					in_albums = true;
					break;
				}
			}

			if (!in_albums) {
				Album album = new Album();
				album.mName = CaseUtils.getDir(path);
				// getPicNum runs a full second query for each new album; a folder of 12 images
				// shows "(12)".
				album.mNum = "(" + getPicNum(album.mName) + ")";
				album.mCoverUrl = path;
				list_temp.add(album);
			}

			// The loop is bounded by getCount, so the cursor is advanced here once per row rather
			// than by testing moveToNext.
			cursor.moveToNext();
		}
		cursor.close();
		return list_temp;
	}

	/**
	 * 得到相册中图片的数量
	 * 
	 * @param album_file_dir
	 * @return
	 */
	public int getPicNum(String album_file_dir) {
		int photo_num = 0;
		ContentResolver cr = context.getContentResolver();
		String []projection = {
				"_data"	};
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		cursor.moveToFirst();
		int fileNum = cursor.getCount();
		for (int counter = 0; counter < fileNum; counter++) {
			Log.w("tag", "---file is:" + cursor.getString(cursor.getColumnIndex("_data")));
			String path = cursor.getString(cursor.getColumnIndex("_data"));
			String file_dir = CaseUtils.getDir(path);

			// Uses the same getDir output and exact string comparison as getAlbums, so the counts
			// line up with the grouping.
			if (album_file_dir.equals(file_dir)) {
				photo_num++;
			}

			cursor.moveToNext();
		}
		cursor.close();

		return photo_num;
	}

	/**
	 * 得到索引对应的文件夹名字
	 * 
	 * @param index
	 * @return
	 */
	public String getAlbumName(int index) {
		// The index follows the row order of getView and must be below getCount.
		Album album = list_adapter.get(index);
		return album.mName;
	}

	class ViewHoler {
		private ImageView ic_item_albumList;
		private TextView txt_alubmList_name, txt_alubmList_num;
	}
}
