/*
 * Screen for writing one record entry of a kind chosen by the "innerType" extra: a date, some text
 * and attached pictures. Pictures picked in SelectPicActivity are decoded, turned upright, saved
 * as JPEG copies and then listed in three structures that must stay in step: the grid's bitmaps,
 * the uploadPic paths and the files map. Pressing the title bar's right button checks the date and
 * text, then MyThread posts the article and uploads the saved pictures under the returned
 * articleid. The handler gets the outcome back on the main thread, shows it, and on success closes
 * the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.DeletePictureCallBack;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.SelectPicActivity;
import com.tallevo.cancerprevention_anticancer.adapter.GotopublishAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.LoginHttpClients;
import com.tallevo.cancerprevention_anticancer.utils.BitmapCompressUtil;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.ImageDisposeUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ElecNewActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elec_new);
		sqUser = new SQuser(this);
		// Must run before initView, because initView picks the title from innerType and the date
		// fields need their first values.
		getExtras();
		initView();
	}

	// 接收参数
	private void getExtras() {
		Intent intent = getIntent();
		// The launching intent must carry extras; a missing "innerType" key reads as 0, which
		// matches no title case.
		innerType = intent.getExtras().getInt("innerType");
		getCurrentCalender();
	}

	// 第一步：获得当前时间,用于DatePicker控件的初始化
	private void getCurrentCalender() {
		// 这里千万注意了：mMonth此处获取本月-1,,用的时候再加1
		final Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	private void initView() {
		this.text_title_common_titlebar = (TextView) this
				.findViewById(R.id.text_title_common_titlebar);
		this.btn_back_common_titlebar = (LinearLayout) this
				.findViewById(R.id.btn_back_common_titlebar);
		this.edit_date_elec_new = (EditText) this
				.findViewById(R.id.edit_date_elec_new);
		this.image_grid_elec_new = (MyGridView) this
				.findViewById(R.id.image_grid_elec_new);
		this.text_right_common_titlebar = (TextView) this
				.findViewById(R.id.text_right_common_titlebar);
		this.edit_content_elec_new = (EditText) this
				.findViewById(R.id.edit_content_elec_new);
		text_right_common_titlebar.setVisibility(View.VISIBLE);
		text_right_common_titlebar.setText("完成");
		// Only codes 1 to 7 set a title; any other code keeps the title the layout gives.
		switch (innerType) {
		case 1:
			text_title_common_titlebar.setText("确诊单");
			break;
		case 2:
			text_title_common_titlebar.setText("化验报告");
			break;
		case 3:
			text_title_common_titlebar.setText("图像资料");
			break;
		case 4:
			text_title_common_titlebar.setText("病理报告");
			break;
		case 5:
			text_title_common_titlebar.setText("用药记录");
			break;
		case 6:
			text_title_common_titlebar.setText("复查记录");
			break;
		case 7:
			text_title_common_titlebar.setText("住院及其他");
			break;
		default:
			break;
		}
		btn_back_common_titlebar.setOnClickListener(ElecNewActivity.this);
		edit_date_elec_new.setOnClickListener(ElecNewActivity.this);
		text_right_common_titlebar.setOnClickListener(ElecNewActivity.this);
		this.files = new HashMap<String, File>();
		this.bitmapCompressUtil = new BitmapCompressUtil();
		// The adapter holds this same list, so later changes show up after notifyDataSetChanged;
		// the list starts with just the add placeholder.
		this.bitmaps = new ArrayList<Bitmap>(); // 存放图bitmap
		this.addCountBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.addaccount_picture);
		this.bitmaps.add(this.addCountBitmap);
		gotopublishAdapter = new GotopublishAdapter(getApplicationContext(),
				bitmaps, deletePicture, addCountBitmap);
		image_grid_elec_new.setAdapter(gotopublishAdapter);
		image_grid_elec_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int length = bitmaps.size();
				// Only a tap on the last cell opens the picker, and only while that cell is the
				// placeholder, so a full grid of real pictures opens nothing.
				if (position == length - 1)
					if (bitmaps.get(length - 1) == addCountBitmap) {
						Intent intent = new Intent(ElecNewActivity.this,
								SelectPicActivity.class);
						// Passes the number of pictures already chosen: 3 pictures plus the
						// placeholder gives a size of 4 and sends 3.
						intent.putExtra("isSelected", bitmaps.size() - 1);
						startActivityForResult(intent, 0);
					}
			}
		});
	}

	private DeletePictureCallBack deletePicture = new DeletePictureCallBack() {
		@Override
		public void deletePicture(int position) {
			// The same position works for bitmaps and uploadPic because real pictures sit at the
			// front of both lists in the same order, with the placeholder kept last.
			bitmaps.remove(position);
			String picPath = uploadPic.remove(position);
			files.remove(picPath);
			int size = bitmaps.size();
			// After a removal the placeholder comes back if there is room. For example, 9 pictures
			// with no placeholder, minus one, gives 8, so the placeholder is appended.
			if (size < 9 && (bitmaps.get(size - 1) != addCountBitmap)) {
				bitmaps.add(addCountBitmap);
			}
			gotopublishAdapter.notifyDataSetChanged();
		}
	};

	// 日期对话框
	static final int DATE_SUBMIT_ID = 2;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_SUBMIT_ID:
			// The picker opens on the stored date: today at first, then the last date chosen.
			dialog = new DatePickerDialog(this, mSubmitSetListener, mYear,
					mMonth, mDay);
			break;
		}
		return dialog;
	}

	// 日期设置后刷新显示
	private DatePickerDialog.OnDateSetListener mSubmitSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged and only
			// gets 1 added when shown.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			submitDateDisplay();
		}
	};

	EditText edit_date_elec_new;
	private int mYear;
	private int mMonth;
	private int mDay;
	private String strMonth;
	private String strDay;
	String submitDate;

	// 初始化时间
	private void submitDateDisplay() {
		// Pads month and day to two digits. Month index 2 and day 5 give a hint ending in -03-05;
		// month index 10 and day 12 give -11-12.
		if (String.valueOf(mMonth + 1).length() == 1
				&& String.valueOf(mDay).length() == 1) {
			strMonth = "0" + String.valueOf(mMonth + 1);
			strDay = "0" + String.valueOf(mDay);
			edit_date_elec_new.setHint(new StringBuilder().append(mYear)
					.append("-").append(strMonth).append("-").append(strDay));
		} else if (String.valueOf(mMonth + 1).length() == 1) {
			strMonth = "0" + String.valueOf(mMonth + 1);
			edit_date_elec_new.setHint(new StringBuilder().append(mYear)
					.append("-").append(strMonth).append("-").append(mDay));
		} else if (String.valueOf(mDay).length() == 1) {
			strDay = "0" + String.valueOf(mDay);
			edit_date_elec_new.setHint(new StringBuilder().append(mYear)
					.append("-").append(mMonth + 1).append("-").append(strDay));
		} else {
			edit_date_elec_new.setHint(new StringBuilder().append(mYear)
					.append("-").append(mMonth + 1).append("-").append(mDay));
		}
		// The chosen date lives in the hint, not the text, and the submit handler reads it back
		// from the hint.
		submitDate = edit_date_elec_new.getHint().toString();
	}

	LinearLayout btn_back_common_titlebar;
	MyGridView image_grid_elec_new;
	TextView text_right_common_titlebar;// 完成
	TextView text_title_common_titlebar;// 标题名称
	EditText edit_content_elec_new;
	int innerType;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_date_elec_new:
			showDialog(DATE_SUBMIT_ID);
			break;
		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
		case R.id.text_right_common_titlebar:
			boolean networkStatus = CheckNetwork
					.isNetworkConnected(getApplicationContext());
			// Without a connection only a message is shown, and no progress dialog is started.
			if (networkStatus) {
				startProgressDialog();
				articleCon = edit_content_elec_new.getText().toString();// 文章内容
				// The cleaned text, not the raw input, is both checked for emptiness and sent.
				articleCon = StringUtils.replaceBlank(articleCon);
				dateTitle = edit_date_elec_new.getHint().toString(); // 日期，即文章标题
				myLog("   ElecNewActivity...dateTitle=" + dateTitle);
				// "选择时间" is treated as the unset hint, so a date must have been picked first.
				if (dateTitle.equals("") || dateTitle.equals("选择时间")) {
					showMsg(1, "请输入时间", ElecNewActivity.this);
					stopProgressDialog();
					// The break leaves the switch before the thread starts, so the progress dialog
					// opened above has to be stopped here.
					break;
				} else if (articleCon.equals("")) {
					showMsg(1, "您还没输入内容", ElecNewActivity.this);
					stopProgressDialog();
					break;
				}
				// The network calls run off the main thread, and their results come back only
				// through the handler.
				new MyThread().start();
			} else {
				showMsg(0, "无法连接服务器,请查看网络", ElecNewActivity.this);
			}
			break;
		default:
			break;
		}
	}

	Bitmap bitmap;
	BitmapCompressUtil bitmapCompressUtil; // 图片压缩
	List<Bitmap> bitmaps; // 存放图片bitmap
	private static final String SELECTED_PICTRUE = "isSelected";
	private Bitmap addCountBitmap; // 用户选择图片的时候最后一个变量
	private GotopublishAdapter gotopublishAdapter;
	HashMap<String, File> files; // 需要上传的文件
	private String picPath1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled selection leaves all three lists untouched.
		if (resultCode == RESULT_OK) {
			selectedPic = (ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture");
			for (int i = 0; i < selectedPic.size(); i++) {
				String picPath = selectedPic.get(i);
				// The EXIF rotation is read from the original file before decoding, so the saved
				// copy can be turned upright.
				int degree = ImageDisposeUtils.readPictureDegree(picPath);
				bitmap = bitmapCompressUtil.getZoomBitmap(picPath);
				if (bitmap == null) {
					continue;
				}
				if (degree > 0) {
					bitmap = ImageDisposeUtils.rotaingImageView(degree, bitmap);
				}
				// The upload uses this saved upright copy, not the picked original; saveTodisc
				// always returns a path, so files and uploadPic grow once per decoded picture.
				picPath = saveTodisc(bitmap);
				if (picPath != null) {
					File file = new File(picPath);
					files.put(picPath, file);
					uploadPic.add(picPath);
				}
				if (bitmap != null) {
					// The grid gets a further compressed bitmap, one for each path in uploadPic,
					// which keeps the positions used by deletePicture aligned.
					bitmap = bitmapCompressUtil.compressImage(bitmap);
					bitmaps.add(bitmap);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onActivityResult, so new pictures that were appended behind the
		// placeholder end up in front of it again. The placeholder is re-added only while there
		// are fewer than nine items.
		bitmaps.remove(addCountBitmap);
		if (bitmaps.size() < 9) {
			bitmaps.add(addCountBitmap);
		}
		gotopublishAdapter.notifyDataSetChanged();
	}

	private SQuser sqUser;
	String dateTitle;
	String articleCon;
	private HashMap<String, Object> result;
	private HashMap<String, Object> imageResult;
	private ArrayList<String> selectedPic = new ArrayList<String>();
	private ArrayList<String> uploadPic = new ArrayList<String>();
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 3 carries a "status" string where "1" means success, and any other value
			// shows the sent error text. Message 4 means the image upload returned no result.
			stopProgressDialog();
			switch (msg.what) {
			case 3:
				stopProgressDialog();
				if (msg.getData().getString("status").equals("1")) {
					showMsg(2, "发布成功", ElecNewActivity.this);
					// Sets the inherited refresh code before finishing.
					Send_Refresh = 1119;
					finishDefault();
				} else {
					showMsg(1, msg.getData().getString("errormessage"),
							ElecNewActivity.this);
				}
				break;
			case 4:
				stopProgressDialog();
				showMsg(0, "请检查是否已经连接网络", ElecNewActivity.this);
				break;
			default:
				break;
			}
		}
	};

	/** 异步线程 */
	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			// Each request map is filled with the stored user key, and the date string is sent as
			// the title.
			hashMap.put("userkey", sqUser.selectKey());
			hashMap.put("title", dateTitle);
			hashMap.put("innerType", innerType);
			hashMap.put("type", "12");
			hashMap.put("content", articleCon);
			hashMap.put("remark", articleCon);
			hashMap.put("orgtype", "1");
			result = LoginHttpClients.httpGetDiseaseAhare(
					"article/release.json?", hashMap);
			getHashMap();
			// A status of "0" from the release call ends the work with its error. Any other status
			// counts as created, and the pictures are uploaded under the returned articleid, even
			// when none were chosen.
			if (result.get("status").equals("0")) {
				msg.what = 3;
				bundle.putString("status", "0");
				bundle.putString("errormessage",
						(String) result.get("errormessage"));
				msg.setData(bundle);
				handler.sendMessage(msg);
			} else {
				ConcurrentHashMap<String, Object> imageMaps = getHashMap();
				imageMaps.put("userkey", sqUser.selectKey());
				imageMaps.put("articleid", result.get("articleid"));
				imageResult = LoginHttpClients.httpPostImage(
						"article/uploadimage.json?", imageMaps, files);
				if (imageResult != null) {
					msg.what = 3;
					String status = (String) imageResult.get("status");
					// Only a failed upload forwards an error message; otherwise the status alone
					// goes back and the handler tests it against "1".
					if (status.equals("0")) {
						bundle.putString("status",
								(String) imageResult.get("status"));
						bundle.putString("errormessage",
								(String) imageResult.get("errormessage"));
					} else {
						bundle.putString("status",
								(String) imageResult.get("status"));
					}
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(4);
				}
			}
		}
	}

	/**
	 * Raised once per save, so each picture saved by this screen gets its own file name.
	 */
	int tempImageIndex = 0;

	private String saveTodisc(Bitmap bitmap) {
		tempImageIndex++;
		// The name is appended straight onto the cache directory's path string.
		String path = getCacheDir() + "tempimg" + tempImageIndex + ".jpg";
		try {
			File f = new File(path);
			f.createNewFile();
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Writes at JPEG quality 100, so the copy keeps full quality and only the in-grid
			// bitmap is compressed.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns the path even when writing failed, so callers cannot tell from it whether the
		// file exists.
		return path;
	}
}
