/*
 * Shows the pictures picked for a new post as a grid of bitmaps. The last entry may be
 * addCountBitmap, a placeholder that gets no delete button. Deleting only passes the position to
 * DeletePictureCallBack; the adapter never changes mybitmap itself.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.DeletePictureCallBack;

import java.util.List;

public class GotopublishAdapter extends BaseAdapter {
	LayoutInflater layoutInflater;
	List<Bitmap> mybitmap;
	Context myContext;
	private Button btn_delete_picture;
	ImageView goto_image;
	private DeletePictureCallBack deletePicture;
	private Bitmap addCountBitmap;
	private int imgType = 0;

	public GotopublishAdapter(Context context, List<Bitmap> bitmap, DeletePictureCallBack deletePicture, Bitmap addCountBitmap) {
		myContext = context;
		mybitmap = bitmap;
		this.deletePicture = deletePicture;
		this.addCountBitmap = addCountBitmap;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null list throws NullPointerException.
		return mybitmap.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are not recycled: a new row is inflated on every call. The goto_image and
		// btn_delete_picture fields end up pointing at the most recently bound row.
		View view = layoutInflater.inflate(R.layout.gotopublish_item, null);
		goto_image = (ImageView) view.findViewById(R.id.goto_image);
		btn_delete_picture = (Button) view.findViewById(R.id.btn_delete_picture);
		btn_delete_picture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deletePicture.deletePicture(position);
			}
		});
		int length = mybitmap.size();
		// The trailing "add picture" placeholder cannot be deleted
		if (position == length - 1) {
			// The placeholder is recognised by reference, so it must be the same Bitmap object
			// that was passed to the constructor.
			if (mybitmap.get(position) == addCountBitmap) {
				btn_delete_picture.setVisibility(View.GONE);
			}
		}
		Drawable bd = new BitmapDrawable(mybitmap.get(position));
		goto_image.setBackgroundDrawable(bd);
		return view;
	}
}
