/*
 * Backs a grid of pictures picked for upload, where each picture starts uploading as soon as its
 * cell is first drawn. Each cell shows a progress bar while uploading, a retry icon on failure,
 * and a delete button. An UpLoadBean with a null path is the "add picture" cell that opens the
 * picker, and the list starts with only that cell. loadUI drives each entry through the HttpUtils
 * states: NOT_UPLOAD starts upLoadImg and moves to UPLOADING, and the Retrofit callback then sets
 * UPLOAD_SUCCESS with the server id or UPLOAD_FAILED. isUpLoading and getImageIDs let the hosting
 * screen wait for uploads and collect the ids of finished ones.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.SelectPicActivity;
import com.tallevo.cancerprevention_anticancer.callback.UpLoadProgressListener;
import com.tallevo.cancerprevention_anticancer.entity.UpLoadBean;
import com.tallevo.cancerprevention_anticancer.entity.UpLoadImgBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.ProgressTypedFiled;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UploadImgGridAdapter extends BaseAdapter {

	private String tag = "UploadImgGridAdapter";
	private Context context;

	private List<UpLoadBean> list_adapter;

	private RetrofitHttpClient retrofitHttpClient;

	private static final String SELECTED_PICTURE = "isSelected";

	/**
	 * Bound to the thread that builds the adapter; progress updates are posted through it so their
	 * view changes run on that thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Full width in pixels of the progress track, taken from the first cell whose track measures
	 * wider than 0. Until then it stays 0, which makes every computed progress width 0.
	 */
	private int width_progress=0;

	public UploadImgGridAdapter(Context context) {
		this.context = context;
		retrofitHttpClient = HttpUtils.getInstance().getApiServer();
		list_adapter=new ArrayList<UpLoadBean>();
		list_adapter.add(new UpLoadBean());
	}

	@Override
	public int getCount() {
		return null == list_adapter ? 0 : list_adapter.size();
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
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gotopublish_item, null);
		}
		// A fresh holder is built on every call instead of being cached in the tag, so the view
		// lookups run on every redraw.
		final ViewHolder mHolder = new ViewHolder(convertView);
		loadUI(position, mHolder);
		return convertView;
	}

	public void loadUI(final int position, final ViewHolder mHolder) {

		UpLoadBean upLoadBean = list_adapter.get(position);
		final int state = upLoadBean.getState();

		if (list_adapter.get(position).getPath() == null) {
			mHolder.goto_image.setImageResource(R.drawable.addaccount_picture);
			if(width_progress<=0){
				width_progress=mHolder.bg_progress_upload.getMeasuredWidth();
				Log.d(tag, "=="+"width_progress:"+width_progress);
			}
			mHolder.btn_delete_picture.setVisibility(View.GONE);
			mHolder.ic_upload_false.setVisibility(View.GONE);
			mHolder.bg_progress_upload.setVisibility(View.GONE);
			mHolder.ic_progress_upload.setVisibility(View.GONE);

			mHolder.goto_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent picture_intent = new Intent(context,
							SelectPicActivity.class);
					// Passes size minus one, which equals the number of pictures already chosen
					// when the add cell is the last entry. The picker result returns to the
					// BaseActivity with request code 0, so context must be a BaseActivity.
					picture_intent.putExtra(SELECTED_PICTURE,
							list_adapter.size() - 1);
					((BaseActivity) context).startActivityForResult(
							picture_intent, 0);
				}
			});
		}else{
			mHolder.btn_delete_picture.setVisibility(View.VISIBLE);
			mHolder.ic_upload_false.setVisibility(View.INVISIBLE);
			Bitmap bm = BitmapFactory.decodeFile(upLoadBean.getPath());
			mHolder.goto_image.setImageBitmap(bm);
			mHolder.btn_delete_picture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					list_adapter.remove(position);
					// Restores the add cell when the list had been full without one. Example: with
					// nine pictures, deleting one leaves eight with a path at index 7, so a
					// placeholder is appended. With eight pictures plus the add cell, deleting one
					// leaves the add cell at index 7, and nothing is added.
					if(list_adapter.size()==8){
						if(list_adapter.get(7).getPath()!=null){
							list_adapter.add(new UpLoadBean());
						}
					}
					notifyDataSetChanged();
				}
			});
			if(width_progress<=0){
				width_progress=mHolder.bg_progress_upload.getMeasuredWidth();
			}
			if (list_adapter.get(position).getState() == HttpUtils.NOT_UPLOAD) {
				mHolder.bg_progress_upload.setVisibility(View.VISIBLE);
				mHolder.ic_progress_upload.setVisibility(View.VISIBLE);
				// The state moves to UPLOADING before the upload starts, so later redraws of this
				// cell only show progress instead of starting a second upload.
				list_adapter.get(position).setState(HttpUtils.UPLOADING);
				upLoadImg(list_adapter.get(position).getPath(), mHolder, position);
			} else if (state == HttpUtils.UPLOADING) {
				mHolder.bg_progress_upload.setVisibility(View.VISIBLE);
				mHolder.ic_progress_upload.setVisibility(View.VISIBLE);
			} else if (state == HttpUtils.UPLOAD_SUCCESS) {
				mHolder.bg_progress_upload.setVisibility(View.INVISIBLE);
				mHolder.ic_progress_upload.setVisibility(View.INVISIBLE);
			} else if (state == HttpUtils.UPLOAD_FAILED) {
				mHolder.ic_progress_upload.setVisibility(View.INVISIBLE);
				mHolder.ic_upload_false.setVisibility(View.VISIBLE);
				// Retry hides the icon and uploads again from the same path; setting UPLOADING
				// first stops redraws from starting another upload.
				mHolder.ic_upload_false.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						mHolder.ic_upload_false.setVisibility(View.GONE);
						list_adapter.get(position).setState(HttpUtils.UPLOADING);
						upLoadImg(list_adapter.get(position).getPath(),
								mHolder, position);
					}
				});
			}
		}
	}

	public void upLoadImg(String path, final ViewHolder mHolder, final int position) {
		File img = new File(path);
		final long totalSize = img.length();
		final RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) mHolder.ic_progress_upload.getLayoutParams();
		UpLoadProgressListener progressListener = new UpLoadProgressListener() {
			@Override
			public void transferred(long num) {
				// Scales bytes sent to the track width. For example, 50,000 of 200,000 bytes on a
				// 200 px track gives 50 px.
				final int progressWidth = (int) (((float) num / totalSize) * width_progress);
				handler.post(new Runnable() {

					@Override
					public void run() {
						params.width=progressWidth;
						mHolder.ic_progress_upload.setLayoutParams(params);
					}
				});
			}
		};
		ProgressTypedFiled typedFile = new ProgressTypedFiled("", img,
				progressListener);
		// The bean is captured here so the callbacks update this entry even if deletions shift its
		// position before the response arrives.
		final UpLoadBean upLoadBean = list_adapter.get(position);
		retrofitHttpClient.upLoadImage(
				HttpUtils.getInstance().getHeaderStr("POST"), typedFile,
				new Callback<UpLoadImgBean>() {

					@Override
					public void success(UpLoadImgBean upLoadImgBean,
							Response response) {
						upLoadBean.setState(HttpUtils.UPLOAD_SUCCESS);
						// The server id stored here is what getImageIDs later returns.
						upLoadBean.setId(upLoadImgBean.getId());
						mHolder.ic_progress_upload.setVisibility(View.INVISIBLE);
						mHolder.bg_progress_upload.setVisibility(View.INVISIBLE);
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						upLoadBean.setState(HttpUtils.UPLOAD_FAILED);
						mHolder.ic_progress_upload.setVisibility(View.INVISIBLE);
						mHolder.ic_upload_false.setVisibility(View.VISIBLE);
					}
				});
	}

	class ViewHolder {

		private ImageView goto_image, ic_upload_false, ic_progress_upload;
		private Button btn_delete_picture;
		private TextView bg_progress_upload;

		public ViewHolder(View mView) {
			this.goto_image = (ImageView) mView.findViewById(R.id.goto_image);
			this.ic_upload_false = (ImageView) mView
					.findViewById(R.id.ic_upload_false);
			this.bg_progress_upload = (TextView) mView
					.findViewById(R.id.bg_progress_upload);
			this.ic_progress_upload = (ImageView) mView
					.findViewById(R.id.ic_progress_upload);
			this.btn_delete_picture = (Button) mView
					.findViewById(R.id.btn_delete_picture);
		}
	}

	/**
	 * Creates an empty list if none is set, so the returned list is never null.
	 */
	public List<UpLoadBean> getList_adapter() {
		if(null==list_adapter){
			list_adapter=new ArrayList<UpLoadBean>();
		}
		return list_adapter;
	}

	/**
	 * Replaces the list as given; getCount treats a null list as empty.
	 */
	public void setList_adapter(List<UpLoadBean> list_adapter) {
		this.list_adapter = list_adapter;
	}

	public int getWidth_progress() {
		return width_progress;
	}

	public void setWidth_progress(int width_progress) {
		this.width_progress = width_progress;
	}

	/**
	 * Returns true as soon as any entry is in the UPLOADING state.
	 */
	public boolean isUpLoading(){
		boolean b=false;
		for(int i=0;i<list_adapter.size();i++){
			if(HttpUtils.UPLOADING==list_adapter.get(i).getState()){
				b=true;
				break;
			}
		}
		return b;
	}
	
	/**
	 * Only entries that have an id, such as those set by a successful upload, are included. Ids
	 * are parsed as integers, so a non-numeric id throws NumberFormatException.
	 */
	public List<Integer> getImageIDs(){
		List<Integer> list=new ArrayList<Integer>();
		
		for(UpLoadBean upLoadBean:list_adapter){
			if(null!=upLoadBean.getId()){
				list.add(Integer.parseInt(upLoadBean.getId()));
			}
		}
		return list;
	}
}
