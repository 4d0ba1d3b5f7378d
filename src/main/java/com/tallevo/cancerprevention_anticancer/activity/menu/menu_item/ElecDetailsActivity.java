/*
 * Shows the details of one record: the title, article id and optional other-user key from the
 * launching intent drive a background fetch of the article detail. AritleThread sends the outcome
 * to the handler as a message code, and the handler fills the two text views and a grid of preview
 * images. The worker thread writes aritleEntity and the image entity list before sending message
 * 7, and the handler then reads them on the main thread. Tapping a grid cell rebuilds the
 * picture-name list from the same entity and opens ViewBigImageActivity at that index.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity;
import com.tallevo.cancerprevention_anticancer.entity.ElecRecordEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ElecDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	LinearLayout btn_back_common_titlebar;
	/**
	 * Assigned only on the success path of AritleThread; read by handler case 7 and by
	 * detailCommimage, so both rely on a successful fetch having finished first.
	 */
	private ElecRecordEntity aritleEntity;
	String title;
	String articleid;
	/**
	 * 标题,文章内容文字
	 */
	TextView text_title_common_titlebar, txt_date_elec_details,
			txt_content_elec_details;
	MyGridView image_grid_elec_details;
	SQuser sQuser;
	/**
	 * Starts empty, but getExtras replaces it with the intent's value; AritleThread sends the
	 * locally stored key only when this equals the empty string.
	 */
	String otherUserkey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elec_details);
		// Must run before initView, because initView shows the title and may start AritleThread,
		// which reads articleid and otherUserkey.
		getExtras();
		initView();
	}

	/**
	 * Requires the activity to be launched with an extras bundle; ElecListActivity supplies title,
	 * articleid and otherUserkey.
	 */
	private void getExtras() {
		title = getIntent().getExtras().getString("title");
		articleid = getIntent().getExtras().getString("articleid");
		otherUserkey = getIntent().getExtras().getString("otherUserkey");

	}

	private void initView() {
		sQuser = new SQuser(this);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		btn_back_common_titlebar.setOnClickListener(this);
		text_title_common_titlebar.setText(title);

		txt_date_elec_details = (TextView) findViewById(R.id.txt_date_elec_details);
		txt_content_elec_details = (TextView) findViewById(R.id.txt_content_elec_details);

		image_grid_elec_details = (MyGridView) findViewById(R.id.image_grid_elec_details);
		image_grid_elec_details
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Each tap re-decodes piclist into detailCommimage and passes the tapped
						// index as "code", a fixed "selet" value and the picture names without the
						// preview prefix the grid adds.
						if (CheckNetwork
								.isNetworkConnected(getApplicationContext())) {
							detailCommimage();
							Bundle bundle = new Bundle();
							bundle.putInt("code", position);
							bundle.putInt("selet", 2);
							// putStringArrayList needs an ArrayList, so this cast throws
							// ClassCastException if the decoder returns another List type.
							bundle.putStringArrayList("imageuri",
									(ArrayList<String>) detailCommimage);
							openActivity(
									ViewBigImageActivity.class,
									bundle);
						} else {
							showMsg(0, "无法连接服务器,请查看网络",
									ElecDetailsActivity.this);
						}
					}
				});

		// Without a connection no thread starts, so the text views and grid stay empty.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			new AritleThread().start();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", ElecDetailsActivity.this);
		}
	}

	String submitTime, content, imageUrl;
	List<String> imageList, detailCommimage;

	/**
	 * Rebuilds the picture-name list from the current entity's piclist; only called from the grid
	 * click.
	 */
	private void detailCommimage() {
		detailCommimage = ShareListJsonDecoder
				.decodemap2ImageList(aritleEntity.piclist);

	}

	List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> antican_Cancer_Com_New_Item_Click_Adapter_image_Entities;

	/**
	 * Runs the HTTP request off the UI thread and maps its result to handler codes: null gives 4,
	 * a body containing "Error report" gives 10, exactly "-1" gives 11, and anything else gives 7
	 * with a status bundle.
	 */
	class AritleThread extends Thread {
		@Override
		public void run() {
			super.run();

			// Only the code-7 branch uses this message and bundle; the other outcomes send empty
			// messages.
			Message message = handler.obtainMessage();
			Bundle bundler = new Bundle();

			ConcurrentHashMap<String, Object> articleHash = getHashMap();
			articleHash.put("articleid", articleid);
			articleHash.put("type", "12");
			if ("".equals(otherUserkey)) {
				articleHash.put("userkey", sQuser.selectKey());
			} else {
				articleHash.put("userkey", otherUserkey);
			}

			String aritle = ListHttpClients.AnticanhttpGet(
					ElecDetailsActivity.this, "article/detail.json?",
					articleHash);
			if (aritle != null) {
				if (aritle.toString().contains("Error report")) {
					handler.sendEmptyMessage(10);
				} else if (aritle.equals("-1")) {
					handler.sendEmptyMessage(11);
				} else {
					message.what = 7;
					// The status from decodemap3 is stored first; on the success path it is
					// overwritten with "1", otherwise the handler sees decodemap3's value together
					// with the error message.
					bundler.putString("status", (String) ShareListJsonDecoder
							.decodemap3(ElecDetailsActivity.this, aritle)
							.get("status"));
					if (ShareListJsonDecoder
							.decodemap(ElecDetailsActivity.this, aritle)
							.get("status").equals("1")) {
						// The entity and image list are set before sendMessage, so case 7 finds
						// them filled.
						aritleEntity = ShareListJsonDecoder
								.decodeElecRecord(aritle);
						bundler.putString("status", "1");
						imageList = ShareListJsonDecoder
								.decodemap2ImageList(aritleEntity.piclist);
						antican_Cancer_Com_New_Item_Click_Adapter_image_Entities = new ArrayList<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity>();
						// Each picture name gets the preview path prefix; for example "a.jpg"
						// becomes prefix plus "a.jpg", while an empty name yields exactly the
						// prefix, which getView hides.
						for (int i = 0; i < imageList.size(); i++) {
							String url = "http://img.app.example/pic/articleimg/preview/"
									+ imageList.get(i);
							antican_Cancer_Com_New_Item_Click_Adapter_image_Entities
									.add(new Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity(
											url));
						}

					} else {
						bundler.putString(
								"errormessage",
								(String) ShareListJsonDecoder.decodemap(
										ElecDetailsActivity.this, aritle).get(
										"errormessage"));
					}
					message.setData(bundler);
					handler.sendMessage(message);
				}
			} else {
				handler.sendEmptyMessage(4);
			}

		}

	}

	/**
	 * Created in a field initializer on the main thread, so handleMessage runs there and may touch
	 * views; every code stops the progress dialog first.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {

			case 4:
				showMsg(0, "请您检查您的网络", ElecDetailsActivity.this);
				break;
			case 7:
				if (msg.getData().getString("status").equals("1")) {

					// The date view is filled from the entity's title field and the content view
					// from its remark.
					submitTime = aritleEntity.title;
					content = aritleEntity.remark;

					txt_date_elec_details.setText(submitTime);
					txt_content_elec_details.setText(content);
					// A new adapter is built over the list produced by the thread each time
					// message 7 arrives.
					image_grid_elec_details
							.setAdapter(new Antican_Cancer_Com_New_Item_Click__grid_image(
									ElecDetailsActivity.this,
									antican_Cancer_Com_New_Item_Click_Adapter_image_Entities));

				} else {
					// 展示错误信息
					showMsg(1, msg.getData().getString("errormessage"),
							ElecDetailsActivity.this);
				}
				break;

			case 10:
				showMsg(0, "服务器错误,请稍后再试", ElecDetailsActivity.this);
				break;
			case 11:
				showMsg(0, "无法连接服务器,请查看网络", ElecDetailsActivity.this);
				break;
			}
		}

	};

	/**
	 * Grid adapter that loads each preview URL through the shared ImageLoader, caching in memory
	 * and on disk and decoding as RGB_565 to halve bitmap memory against ARGB_8888.
	 */
	private class Antican_Cancer_Com_New_Item_Click__grid_image extends BaseAdapter {

		protected ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options;
		Context context;

		List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> adapter_image_Entities;

		public Antican_Cancer_Com_New_Item_Click__grid_image(Context context,
				List<Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity> adapter_image_Entities) {
			this.context = context;
			this.adapter_image_Entities = adapter_image_Entities;
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true) // cache image file on disk
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public int getCount() {
			// A null list counts as zero cells, so the grid shows nothing.
			return adapter_image_Entities == null ? 0 : adapter_image_Entities
					.size();
		}

		@Override
		public Object getItem(int position) {
			return adapter_image_Entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a new cell is inflated on every call.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.anticancancercomnew_item_imageview, null);

			ImageView anticancancercomnew_item_imageView = (ImageView) convertView
					.findViewById(R.id.anticancancercomnew_item_imageView);
			Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity adapter_image_Entity = (Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity) getItem(position);
			// Stores into the activity's imageUrl field, which this inner adapter shares.
			imageUrl = adapter_image_Entity.getImageUrl();
			// A URL equal to the bare prefix means the picture name was empty, so the cell is
			// hidden instead of loading a directory path.
			if (imageUrl.equals("http://img.app.example/pic/articleimg/preview/")
					|| imageUrl.equals("") || imageUrl == null) {
				anticancancercomnew_item_imageView.setVisibility(View.GONE);

			} else {
				anticancancercomnew_item_imageView.setVisibility(View.VISIBLE);
				imageLoader.displayImage(imageUrl,
						anticancancercomnew_item_imageView, options);
			}
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title-bar back button is the only view registered with this listener.
		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
		}
	}

}
