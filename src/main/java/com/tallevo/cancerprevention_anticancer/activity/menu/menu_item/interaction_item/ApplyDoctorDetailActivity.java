/*
 * Shows the details of a doctor who sent a request and lets the user agree to it or refuse it.
 * getExtras reads the request keys first, because initView ends in initData, which starts NewsTask
 * to fetch the doctor and starts NewsTask1 to send the decision once agree is set. Both tasks
 * report a null result, an "Error report" page or "-1" as a message. On status "1", NewsTask fills
 * the views and links the head image to a full-size viewer, and NewsTask1 confirms the choice and
 * closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.db.Sqlitebase;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailsEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApplyDoctorDetailActivity extends BaseActivity implements
		OnClickListener {
	private SQuser squser;
	private LinearLayout btn_back_common_titlebar;
	private TextView text_title_common_titlebar;
	private ImageView dialog_user_image;
	private TextView tv_firstline_name, tv_firstline_text, tv_secondline_text,
			tv_medictimer_refuse, tv_medictimer_agree;
	private DoctorDetailsEntity doctorDetailsEntity;
	/**
	 * Created on the main thread in initView, so anything posted to it runs there and may touch
	 * views.
	 */
	Handler handlera;
	/**
	 * Set from the intent extras and read by both tasks' background threads as request parameters.
	 * agree stays null until a button sets it to "0" or "1".
	 */
	private String userkey, touserkey, tousername, usertype, logid,applyuserkey,
			agree;
	/**
	 * Gains one URL for each detail load whose image is not the bare head-image URL. The whole
	 * list goes to the big-image viewer.
	 */
	List<String> detailCommimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_detail_doctor);
		// Must run before initView, whose initData starts requests that read userkey and the other
		// keys.
		getExtras();
		initView();
		// Created after initView has started the tasks, but it is only used from onPostExecute and
		// runnableUi. Those run on the main thread after onCreate returns, so the list and options
		// are ready by then.
		detailCommimage = new ArrayList<String>();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.head_station_bitmap)
				.showImageForEmptyUri(R.drawable.head_station_bitmap)
				.showImageOnFail(R.drawable.head_station_bitmap)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void initView() {
		handlera = new Handler();
		dialog_user_image = (ImageView) findViewById(R.id.dialog_user_image);
		tv_firstline_name = (TextView) findViewById(R.id.tv_firstline_name);
		tv_firstline_text = (TextView) findViewById(R.id.tv_firstline_text);
		tv_secondline_text = (TextView) findViewById(R.id.tv_secondline_text);

		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		tv_medictimer_refuse = (TextView) findViewById(R.id.tv_medictimer_refuse);
		tv_medictimer_agree = (TextView) findViewById(R.id.tv_medictimer_agree);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		text_title_common_titlebar.setText("医生信息");
		tv_medictimer_refuse.setOnClickListener(this);
		tv_medictimer_agree.setOnClickListener(this);
		btn_back_common_titlebar.setOnClickListener(this);

		squser = new SQuser(this);
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		NewsTask newsTask = new NewsTask();
		newsTask.execute("user/doctorDetail.json?");

		NewsTask1 newsTask1 = new NewsTask1();
		// On the first call from onCreate, agree is null, so only the detail request is sent.
		if (agree == "1") {
			newsTask1.execute("user/decideAgree.json?");
		}
		if (agree == "0") {
			newsTask1.execute("user/decideAgree.json?");
		}

	}

	/**
	 * 获取上个界面传过来的intent值
	 */
	private void getExtras() {
		if (getIntent() != null) {
			logid = this.getIntent().getExtras().getString("logid");
			userkey = this.getIntent().getExtras().getString("userkey");
			touserkey = this.getIntent().getExtras().getString("touserkey");
			tousername = this.getIntent().getExtras().getString("tousername");
			usertype = this.getIntent().getExtras().getString("usertype");
			applyuserkey = this.getIntent().getExtras().getString("applyuserkey");
		}
	}

	/**
	 * 点击监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 拒绝
		case R.id.tv_medictimer_refuse:
			Log.i("HSL", "点击了拒绝");
			agree = "0";
			// This also starts the detail request again before the decision request. The screen
			// closes once the decision request succeeds, so the caller gets result 110 and
			// isRefresh only after the server has taken the decision.
			initData();
			// setResult only records code 110 with isRefresh=true; Android hands it to the caller
			// whenever this activity finishes.
			Intent intent1 = new Intent();
			intent1.putExtra("isRefresh", true);
			setResult(110, intent1);
			break;
		case R.id.tv_medictimer_agree:
			Log.i("HSL", "点击了同意");
			agree = "1";
			initData();
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			setResult(110, intent);
			break;
		// Leaves through finishDefault without a decision; no result is set unless a button was
		// pressed before.
		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
		}
	}

	/**
	 * 处理医生简历信息
	 */
	private void initKeywords() {
		// Maps the keyword code "0" to "10" to a specialty line, so "3" shows the stomach-cancer
		// text. Any other value, or null, leaves the text as the layout set it.
		if ("0".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：全科");
		}
		if ("1".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：肺癌");
		}
		if ("2".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：肝癌");
		}
		if ("3".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：胃癌");
		}
		if ("4".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：食道癌");
		}
		if ("5".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：直肠癌");
		}
		if ("6".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：宫颈癌");
		}
		if ("7".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：乳腺癌");
		}
		if ("8".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：鼻咽癌");
		}
		if ("9".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：白血病");
		}
		if ("10".equals(doctorDetailsEntity.keywords)) {
			tv_firstline_text.setText("擅长治疗：淋巴癌");
		}
	}

	/**
	 * 加载网络图片
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Assigned in onCreate and shared by every displayImage call. The head placeholder covers
	 * stub, empty and failed loads, and RGB_565 uses less memory per pixel than ARGB_8888.
	 */
	DisplayImageOptions options;

	/**
	 * Shows the head image, records its URL, and makes a tap open ViewBigImageActivity with code
	 * 0, selet 1 and the URL list. The cast holds because detailCommimage is built as an
	 * ArrayList.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			imageLoader.displayImage(doctorDetailsEntity.imageurl,
					dialog_user_image, options);
			detailCommimage.add(doctorDetailsEntity.imageurl);
			dialog_user_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putInt("code", 0);
					bundle.putInt("selet", 1);
					bundle.putStringArrayList("imageuri",
							(ArrayList<String>) detailCommimage);
					openActivity(ViewBigImageActivity.class, bundle);
				}
			});
		}
	};

	public void loadImage_01() {
		// The new thread only posts runnableUi, so the UI work itself runs on the main thread
		// through handlera.
		new Thread() {
			@Override
			public void run() {
				handlera.post(runnableUi);
			}

		}.start();
	}

	/**
	 * 获取医生详情的网络请求
	 */
	class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// getHashMap comes from BaseActivity; only userkey and mark "1" are added for the
			// detail call.
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			hashMap.put("userkey", userkey);
			hashMap.put("mark", "1");
			String result = ListHttpClients.FollowerhttpGet(
					ApplyDoctorDetailActivity.this, params[0], hashMap);
			Log.i("HSL", "这是患者信息返回的json字符串：" + result);
			if (result != null) {

			} else {
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Null is checked first so the string checks below never run on a null result.
			if (result == null) {
				showMsg(0, "连接服务器超时", ApplyDoctorDetailActivity.this);
				stopProgressDialog();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", ApplyDoctorDetailActivity.this);
				stopProgressDialog();
			}
			else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", ApplyDoctorDetailActivity.this);
				stopProgressDialog();
			}
			else {
				Log.i("HSL", "这是请求之前的操作");
				Map<String, Object> checkcode = ShareListJsonDecoder.decodemap(
						ApplyDoctorDetailActivity.this, result);
				// Any status other than "1" makes no change and leaves the progress dialog as it
				// is.
				String str = (String) checkcode.get("status");
				if (str.equals("1")) {
					stopProgressDialog();
					// decodeDoctorDetails parses the same JSON that decodemap checked for status.
					doctorDetailsEntity = ShareListJsonDecoder
							.decodeDoctorDetails(result);
					initKeywords();
					imageLoader.displayImage(doctorDetailsEntity.imageurl,
							dialog_user_image, options);
					tv_firstline_name.setText(doctorDetailsEntity.username);
					tv_secondline_text.setText(doctorDetailsEntity.hospital);
					// A URL equal to the bare head-image address has no file name, so the database
					// write, the URL recording and the tap handler are skipped for it.
					if (!(doctorDetailsEntity.imageurl.equals("http://img.app.example/pic/headimg/img/"))) {
						Sqlitebase helper2 = Sqlitebase.getInstance2(
								ApplyDoctorDetailActivity.this, null);
						// Called on the helper before squser.addUserhead stores the image URL.
						helper2.getWritableDatabase();
						squser.addUserhead(doctorDetailsEntity.imageurl);
						// The image is displayed again in runnableUi; the repeat call mainly adds
						// the URL and wires the tap handler.
						loadImage_01();
					}
				}
			}
		}
	}

	/**
	 * 同意或拒绝申请的网络请求
	 */
	class NewsTask1 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			hashMap.put("logid", logid);
			hashMap.put("userkey", userkey);
			hashMap.put("touserkey", touserkey);
			// agree is read when the background thread runs, so it carries the value that onClick
			// set just before initData.
			hashMap.put("agree", agree);
			hashMap.put("tousername", tousername);
			hashMap.put("usertype", usertype);
			// The other party's user type is always sent as "5", whatever usertype holds.
			hashMap.put("tousertype", "5");
			hashMap.put("applyuserkey", applyuserkey);
			String result = ListHttpClients.FollowerhttpGet(
					ApplyDoctorDetailActivity.this, params[0], hashMap);
			Log.i("HSL", "这是申请he拒绝返回的json字符串：" + result);
			if (result != null) {

			} else {
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				showMsg(0, "连接服务器超时", ApplyDoctorDetailActivity.this);
				stopProgressDialog();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", ApplyDoctorDetailActivity.this);
				stopProgressDialog();
			}
			else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", ApplyDoctorDetailActivity.this);
				stopProgressDialog();
			}
			else {
				Map<String, Object> checkcode = ShareListJsonDecoder.decodemap(
						ApplyDoctorDetailActivity.this, result);
				String str = (String) checkcode.get("status");
				// Only a status of "1" shows the confirmation and finishes; the result set in
				// onClick then goes back to the caller.
				if (str.equals("1")) {
					stopProgressDialog();
					// agree only ever holds a literal "0" or "1" here, so the reference comparison
					// matches the branch that onClick chose.
					if (agree == "0") {
						showMsg(1, "您拒绝了该医生的请求",
								ApplyDoctorDetailActivity.this);
					}
					if (agree == "1") {
						showMsg(1, "您同意了该医生的请求",
								ApplyDoctorDetailActivity.this);
					}
					finish();

				}
			}
		}
	}

}
