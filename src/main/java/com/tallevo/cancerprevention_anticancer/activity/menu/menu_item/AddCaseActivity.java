/*
 * Screen for creating, viewing, updating or deleting one medical record, whose kind is chosen by
 * the "title" extra. init maps the title to a type code and a CaseUtils key array, and shows one
 * AddCaseAdapter row per key. When a "caseId" extra is present, it also loads the stored record
 * and turns the right title button into a delete action. A save runs from actionSave through a
 * confirmation dialog to subInfo on a worker thread. The handler's SUB_INFO branch then calls
 * postImgs when pictures exist, and POST_IMGS finishes with SOMETHING_CHANGED. Every network reply
 * passes through getStatus, which stores the returned medicalrecordid on status "1", so the
 * picture upload uses the id produced by the save.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.CallBack_DeletePhoto;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.AddCaseAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.FooterView_AddCaseAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.http.LoginHttpClients;
import com.tallevo.cancerprevention_anticancer.utils.CaseUtils;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.MyDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopUpAlbumList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AddCaseActivity extends BaseActivity implements OnClickListener {

	private LinearLayout btn_back_common_titlebar;
	private View footerView;
	private GridView grid_footer_albumGrid;
	private TextView btn_addCase_save_bottom;
	private TextView text_right_common_titlebar;
	private TextView text_title_common_titlebar;
	/**
	 * The form list; a footer holding the picture grid is added below the rows in onCreate.
	 */
	public ListView list_addCase;
	private AddCaseAdapter addCaseAdapter;
	private String tag = "AddCaseActivity";
	/**
	 * Set during construction to this activity and used wherever a Context is needed, including
	 * inside the worker threads.
	 */
	private Context context = AddCaseActivity.this;
	private LinearLayout btn_addCase_album;
	private LinearLayout btn_addCase_takePhoto;
	/**
	 * Picture path to File, for every picture picked from the album or camera. Null until the
	 * first local picture, and read by postImgs for the upload.
	 */
	private Map<String, File> imgs;

	/**
	 * Field keys for the chosen record type, in row order. Every entry before the last is a form
	 * row; the last is the key under which an update sends the record id.
	 */
	private String[] ids = null;
	private String title;
	private String userkey;
	/**
	 * Null for a new record; set from the "caseId" extra, or by getStatus from a status "1" reply.
	 */
	private String medicalrecordid;
	/**
	 * Type code "1" to "23", sent as the "type" parameter in every request.
	 */
	private String type_case;
	private LinearLayout layout_addCase_bottom;
	/**
	 * The value "true" hides the right title button and locks the form after the record loads.
	 */
	private String isDoctor;

	/**
	 * The what codes the handler switches on to tell the save, upload and load replies apart.
	 */
	private final int SUB_INFO = 17;
	private final int POST_IMGS = 18;
	private final int UPDATE_CASE = 19;
	/**
	 * Request code for the camera, checked in onActivityResult.
	 */
	private final int SELECT_PIC_BY_TACK_PHOTO = 25;

	/**
	 * MediaStore row created before the camera starts; doPhoto reads the saved file's path back
	 * from it.
	 */
	private Uri photoUri;
	/**
	 * Keeps the upload map in step when the grid reports a deleted photo, by removing the entry
	 * under that path; does nothing before any local picture exists.
	 */
	private CallBack_DeletePhoto callBack_DeletePhoto = new CallBack_DeletePhoto() {
		@Override
		public void delete(int position, String path) {
			if (imgs != null) {
				imgs.remove(path);
			}
		}
	};
	/**
	 * ids.length - 1, the number of form rows walked by validation, submission and parsing. It
	 * stays 0 for an unknown title, so those loops then do nothing.
	 */
	private int length;
	/**
	 * Kept in a field so the confirm handlers and the posted runnable can dismiss the dialog that
	 * is showing.
	 */
	private MyDialog myDialog;
	/**
	 * Null until pictures are picked or loaded. Its last argument is 0 for local picks and 1 for
	 * pictures listed by the server.
	 */
	private FooterView_AddCaseAdapter footerView_AddCaseAdapter;
	/**
	 * Screen width in pixels, measured once on first use; 0 means not measured yet.
	 */
	private int winW;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_case);
		list_addCase = (ListView) findViewById(R.id.list_addCase);
		layout_addCase_bottom = (LinearLayout) findViewById(R.id.layout_addCase_bottom);
		btn_addCase_album = (LinearLayout) findViewById(R.id.btn_addCase_album);
		btn_addCase_takePhoto = (LinearLayout) findViewById(R.id.btn_addCase_takePhoto);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		btn_addCase_save_bottom = (TextView) findViewById(R.id.btn_addCase_save_bottom);
		text_right_common_titlebar = (TextView) findViewById(R.id.text_right_common_titlebar);

		// Inflated with no parent and added as the list footer, so the picture grid scrolls below
		// the form rows.
		footerView = LayoutInflater.from(context).inflate(
				R.layout.footer_grid_album, null);
		grid_footer_albumGrid = (GridView) footerView
				.findViewById(R.id.grid_footer_albumGrid);
		list_addCase.addFooterView(footerView);

		// Shows the save label at first; init may hide this button or swap it for a delete icon,
		// so init must come after.
		text_right_common_titlebar.setVisibility(View.VISIBLE);
		text_right_common_titlebar.setText("保存");
		// init needs the views found above, and for a new record it sets the right button's
		// listener itself.
		init();
		bindListener();
	}

	public void bindListener() {
		btn_back_common_titlebar.setOnClickListener(this);
		btn_addCase_save_bottom.setOnClickListener(this);
		btn_addCase_album.setOnClickListener(this);
		btn_addCase_takePhoto.setOnClickListener(this);
		// Any scroll-state change, including going back to idle, hides the soft keyboard.
		list_addCase.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 拖动中的时候,把键盘隐藏
				KeyboardUtils.hideKeyboard(AddCaseActivity.this);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@SuppressLint("NewApi")
	public void init() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		isDoctor = intent.getStringExtra("isDoctor");
		if ("true".equals(isDoctor)) {
			text_right_common_titlebar.setVisibility(View.GONE);
		}
		// An absent or empty extra falls back to the key stored locally by SQuser.
		String tmp = intent.getStringExtra("userkey");
		if (tmp != null && !tmp.equals("")) {
			userkey = tmp;
		} else {
			SQuser sQuser = new SQuser(context);
			userkey = sQuser.selectKey();
		}

		// Each known title sets a type code, the matching key array, and length one less than that
		// array. An unrecognised title leaves ids null and length 0.
		if ("化疗日".equals(title)) {
			type_case = "1";
			ids = CaseUtils.ids1;
			length = ids.length - 1;
		} else if ("放疗日".equals(title)) {
			type_case = "2";
			ids = CaseUtils.ids2;
			length = ids.length - 1;
		} else if ("手术日".equals(title)) {
			type_case = "3";
			ids = CaseUtils.ids3;
			length = ids.length - 1;
		} else if ("内分泌治疗".equals(title)) {
			type_case = "4";
			ids = CaseUtils.ids4;
			length = ids.length - 1;
		} else if ("靶向治疗".equals(title)) {
			type_case = "5";
			ids = CaseUtils.ids5;
			length = ids.length - 1;
		} else if ("血常规".equals(title)) {
			type_case = "6";
			ids = CaseUtils.ids6;
			length = ids.length - 1;
		} else if ("肝肾功能".equals(title)) {
			type_case = "7";
			ids = CaseUtils.ids7;
			length = ids.length - 1;
		} else if ("肿瘤指标".equals(title)) {
			type_case = "8";
			ids = CaseUtils.ids8;
			length = ids.length - 1;
		} else if ("病理报告".equals(title)) {
			type_case = "9";
			ids = CaseUtils.ids9;
			length = ids.length - 1;
		} else if ("术后报告".equals(title)) {
			type_case = "10";
			ids = CaseUtils.ids10;
			length = ids.length - 1;
		} else if ("体重".equals(title)) {
			type_case = "11";
			ids = CaseUtils.ids11;
			length = ids.length - 1;
		} else if ("体温".equals(title)) {
			type_case = "12";
			ids = CaseUtils.ids12;
			length = ids.length - 1;
		} else if ("引流量".equals(title)) {
			type_case = "13";
			ids = CaseUtils.ids13;
			length = ids.length - 1;
		} else if ("血压".equals(title)) {
			type_case = "14";
			ids = CaseUtils.ids14;
			length = ids.length - 1;
		} else if ("血糖".equals(title)) {
			type_case = "15";
			ids = CaseUtils.ids15;
			length = ids.length - 1;
		} else if ("心电图".equals(title)) {
			type_case = "16";
			ids = CaseUtils.ids16;
			length = ids.length - 1;
		} else if ("症状".equals(title)) {
			type_case = "17";
			ids = CaseUtils.ids17;
			length = ids.length - 1;
		} else if ("磁共振".equals(title)) {
			type_case = "18";
			ids = CaseUtils.ids18;
			length = ids.length - 1;
		} else if ("CT/PET-CT".equals(title)) {
			type_case = "19";
			ids = CaseUtils.ids19;
			length = ids.length - 1;
		} else if ("钼钯".equals(title)) {
			type_case = "20";
			ids = CaseUtils.ids20;
			length = ids.length - 1;
		} else if ("超声".equals(title)) {
			type_case = "21";
			ids = CaseUtils.ids21;
			length = ids.length - 1;
		} else if ("骨扫描".equals(title)) {
			type_case = "22";
			ids = CaseUtils.ids22;
			length = ids.length - 1;
		} else if ("其他检查".equals(title)) {
			type_case = "23";
			ids = CaseUtils.ids23;
			length = ids.length - 1;
		}
		medicalrecordid = intent.getStringExtra("caseId");
		text_title_common_titlebar.setText(title);
		// Validation, submission and loading all read row i of this adapter for ids[i], so its
		// rows must follow the key order.
		addCaseAdapter = new AddCaseAdapter(context, title);
		list_addCase.setAdapter(addCaseAdapter);

		// These thirteen titles (matched with contains) show the album and camera bar, and on save
		// they require at least one picture.
		if (title.contains("血常规") || title.contains("肝肾功能")
				|| title.contains("肿瘤指标") || title.contains("病理报告")
				|| title.contains("术后报告") || title.contains("心电图")
				|| title.contains("症状") || title.contains("磁共振")
				|| title.contains("CT/PET-CT") || title.contains("钼钯")
				|| title.contains("超声") || title.contains("骨扫描")
				|| title.contains("其他检查")) {
			layout_addCase_bottom.setVisibility(View.VISIBLE);
		}

		// Existing record: the right button becomes a delete icon, the bottom save button appears,
		// and the stored values are fetched.
		if (medicalrecordid != null) {
			// 如果是具体日志的话,就显示删除按钮,查询相关日志信息
			text_right_common_titlebar.setText("");
			text_right_common_titlebar.setBackground(getResources().getDrawable(R.drawable.ic_delete_case));
			btn_addCase_save_bottom.setVisibility(View.VISIBLE);
			text_right_common_titlebar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// 弹出窗口
					if (winW == 0) {
						DisplayMetrics dm = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(dm);
						winW = dm.widthPixels;
					}
					myDialog = new MyDialog(context, "您确定要删除该病历吗?", winW);
					myDialog.show();
					RelativeLayout submitBtn = myDialog.getSubmitButton();
					submitBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startProgressDialog();
							// The delete request runs off the main thread; its reply is posted
							// back through the handler so the dialog and toasts are touched on the
							// main thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									ConcurrentHashMap<String, Object> hashmap = getHashMap();
									hashmap.put("id", medicalrecordid);
									hashmap.put("type", type_case);
									final String iResult = ListHttpClients
											.delete(context, "medicalrecord/deleteById.json?", hashmap);
									handler.post(new Runnable() {
										@Override
										public void run() {
											myDialog.dismiss();
											// getStatus also overwrites medicalrecordid when the
											// status is "1". The screen closes whether or not the
											// delete worked; result SOMETHING_CHANGED is set only on success.
											String status = getStatus(iResult);
											if ("1".equals(status)) {
												showMsg(2, "删除成功！", context);
												setResult(CaseUtils.SOMETHING_CHANGED);
											} else {
												showMsg(1, "删除失败！", context);
											}
											finish();
										}
									});
								}
							}).start();
						}
					});
				}
			});
			// The progress dialog opened here is closed in the UPDATE_CASE branch of the handler.
			startProgressDialog();
			loadInfo();
		} else {
			// New record: the right button saves through onClick, which checks the inputs first.
			text_right_common_titlebar.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:
			finish();
			break;
		case R.id.text_right_common_titlebar:
			// Validation: a "datetime" row must be filled, and any other filled row sets canSub.
			// At a "picname" row that row's text is checked and i++ skips the next key. With five
			// keys and "picname" at index 2, length is 4: rows 0 to 2 are checked, then i goes 3
			// and 4 and the loop ends.
			List<Map<String, String>> list_adapter = addCaseAdapter
					.getList_adapter();
			boolean canSub = false;
			// 检查是否输入必填项,血常规等可以只上传图片
			for (int i = 0; i < length; i++) {
				if (ids[i].equals("datetime")) {
					if (list_adapter.get(i).get("info").equals("")) {
						showMsg(2, "请至少填写日期以及其它一项(图片)后提交", context);
						return;
					}
				} else {
					if (ids[i].equals("picname")) {

						if (!list_adapter.get(i).get("info").equals("")) {
							// 描述
							canSub = true;
						}
						i++;
					} else {
						if (!list_adapter.get(i).get("info").equals("")) {
							canSub = true;
						}
					}
				}
			}

			// Picture-based titles need at least one picture whatever canSub is; other titles
			// accept filled text or a picture.
			if (title.contains("血常规") || title.contains("肝肾功能")
					|| title.contains("肿瘤指标") || title.contains("病理报告")
					|| title.contains("术后报告") || title.contains("心电图")
					|| title.contains("症状") || title.contains("磁共振")
					|| title.contains("CT/PET-CT") || title.contains("钼钯")
					|| title.contains("超声") || title.contains("骨扫描")
					|| title.contains("其他检查")) {
				// 检查是否传了图片
				if (imgs == null || imgs.size() == 0) {
					showMsg(2, "请至少添加一张图片", context);
					return;
				}
				actionSave();
			} else {
				if (canSub) {
					actionSave();
				} else {
					if (imgs == null || imgs.size() == 0) {
						showMsg(2, "请至少填写日期以及其它一项后提交", context);
						return;
					}
					actionSave();
				}
			}
			break;
		// The bottom save button goes straight to the confirmation dialog, without the checks
		// above.
		case R.id.btn_addCase_save_bottom:
			actionSave();
			break;
		case R.id.btn_addCase_album:
			final PopUpAlbumList popUpAlbumList = new PopUpAlbumList(context);
			popUpAlbumList.showAtLocation(list_addCase, Gravity.BOTTOM, 0, 0);
			popUpAlbumList.getTxt_title_right().setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 获取选择列表的图片字符串
							List<String> paths = popUpAlbumList.getSelectPaths();
							// Picked paths are appended until the grid holds nine. With 7 already
							// shown and 4 picked, 2 are added, and the third pass shows the limit
							// message and stops.
							if (paths.size() > 0) {
								if (footerView_AddCaseAdapter != null) {
									List<String> list_adapter = footerView_AddCaseAdapter.getList_Adapter();
									for (int i = 0; i < paths.size(); i++) {
										if (list_adapter.size() == 9) {
											showMsg(2, "您最多只能添加9张图片", context);
											break;
										}
										list_adapter.add(paths.get(i));
										imgs.put(paths.get(i), new File(paths
												.get(i)));
									}
									footerView_AddCaseAdapter
											.notifyDataSetChanged();
								} else {
									// The first batch creates the grid adapter and a fresh picture
									// map from the same paths.
									footerView_AddCaseAdapter = new FooterView_AddCaseAdapter(
											paths, context,
											callBack_DeletePhoto, 0);
									grid_footer_albumGrid.setAdapter(footerView_AddCaseAdapter);
									imgs = new HashMap<String, File>();
									for (int i = 0; i < paths.size(); i++) {
										imgs.put(paths.get(i), new File(paths
												.get(i)));
									}
								}
							}
							// The popup closes whether or not anything was picked.
							popUpAlbumList.dismiss();
						}
					});
			break;
		case R.id.btn_addCase_takePhoto:
			takePhoto();
			break;
		}
	}

	public void subInfo() {
		// Builds a one-object JSON array from the rows, escapes it for the query, and sends it to
		// the update or add endpoint depending on medicalrecordid; the reply comes back as
		// SUB_INFO.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Map<String, String>> list_adapter = addCaseAdapter
						.getList_adapter();
				ConcurrentHashMap<String, Object> hashmap = getHashMap();
				hashmap.put("userkey", userkey);
				hashmap.put("type", type_case);

				JSONObject jsonObject;
				// JSONArray存在ListView信息,和其它信息
				JSONArray jsonArray = null;
				try {
					jsonObject = new JSONObject();
					jsonArray = new JSONArray();
					// Each row's text goes under its key until "picname". That key gets "" and the
					// row's text goes under the next key, then the loop stops, so rows after it
					// are not sent.
					for (int i = 0; i < length; i++) {
						if (ids[i].equals("picname")){
							jsonObject.put(ids[i], "");
							jsonObject.put(ids[i + 1], list_adapter.get(i).get("info"));
							break;
						}
						jsonObject.put(ids[i], list_adapter.get(i).get("info"));
					}
					// Pictures are never sent in this request; postImgs uploads them after the
					// record is saved.
					jsonObject.put("picname", "");
					if (medicalrecordid != null) {
						jsonObject.put(ids[ids.length - 1], medicalrecordid);
					}
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				jsonObject = new JSONObject();
				try {
					jsonObject.put("json", jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String json = jsonArray.toString();
				// JSONObject转换为字符串,发现需要对字符串某些字符转码,需要过滤一些字符
				json = json.replace("\"", "%22").replace("{", "%7b").replace("}","%7d").replace(" ", "%20").replace(">", "%3E");
				hashmap.put("json", json);
				String iResult;
				if (medicalrecordid != null) {
					iResult = ListHttpClients.MySendDoinghttpGet(context,
							"medicalrecord/updateById.json?", hashmap);
				} else {
					iResult = ListHttpClients.MySendDoinghttpGet(context,
							"medicalrecord/addById.json?", hashmap);
				}
				// A null reply reaches the handler as a null obj, which shows the failure message.
				Message msg = Message.obtain();
				msg.what = SUB_INFO;
				msg.obj = iResult;
				handler.sendMessage(msg);
			}
		}).start();
	}

	public void postImgs() {
		// Uploads the picture map for the record id that getStatus stored from the save reply.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConcurrentHashMap<String, Object> hashmap = getHashMap();
				hashmap.put("userkey", userkey);
				hashmap.put("medicalrecordid", medicalrecordid);
				hashmap.put("type", type_case);
				Message msg = Message.obtain();
				msg.what = POST_IMGS;
				HashMap<String, Object> result = LoginHttpClients.httpPostImage(
						"medicalrecord/uploadgif.json?", hashmap, imgs);
				// A null result becomes "", which getStatus cannot parse. Status is then "" and
				// the failure branch runs.
				if (result != null) {
					msg.obj = result.toString();
				} else {
					msg.obj = "";
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 查询相关日志信息
	public void loadInfo() {
		// Fetches the stored record by id and type; the reply is handled in the UPDATE_CASE
		// branch.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConcurrentHashMap<String, Object> hashmap = getHashMap();
				hashmap.put("userkey", userkey);
				hashmap.put("medid", medicalrecordid);
				hashmap.put("type", type_case);

				Message msg = Message.obtain();
				msg.what = UPDATE_CASE;
				msg.obj = ListHttpClients.MyInitiatedhttpGet(context,
						"medicalrecord/getMedicalrecord.json?", hashmap);
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 解析相关日志信息
	public List<String> getInfo(String str) {
		// Returns one string per form row, in key order, taken from the first element of "list";
		// the "picname" row takes "remark". If a key is missing, getString throws, and the list
		// keeps only the values read before it.
		List<String> info = new ArrayList<String>();
		try {
			JSONArray jsonArray = new JSONObject(str).getJSONArray("list");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			for (int i = 0; i < length; i++) {
				if (ids[i].equals("picname")) {
					info.add(jsonObject.getString("remark"));
				} else {
					info.add(jsonObject.getString(ids[i]));
				}
			}

			// 如果含有图片,加载图片,并且处理监听
			String urls = jsonObject.optString("picname");
			// A record with pictures hides the save controls and shows the comma-separated URLs in
			// a grid built with mode 1. For example "a.jpg,b.jpg" gives two cells. The picture map
			// is not filled here.
			if (urls != null && !urls.equals("")) {
				btn_addCase_save_bottom.setVisibility(View.GONE);
				layout_addCase_bottom.setVisibility(View.GONE);
				if (footerView_AddCaseAdapter == null) {
					String[] tmp = urls.split(",");
					List<String> paths = new ArrayList<String>();
					for (int i = 0; i < tmp.length; i++) {
						paths.add(tmp[i]);
					}
					footerView_AddCaseAdapter = new FooterView_AddCaseAdapter(
							paths, context, callBack_DeletePhoto, 1);
					grid_footer_albumGrid
							.setAdapter(footerView_AddCaseAdapter);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			// Every reply goes through getStatus first, which may replace medicalrecordid.
			if (msg.obj != null) {
				String info = msg.obj.toString();
				String status = getStatus(info);
				Log.d(tag, "==info:" + info);
				switch (msg.what) {
				case SUB_INFO:
					// On success with pictures, the progress dialog stays open while postImgs
					// uploads them. Without pictures, the screen closes 1 s after the success
					// message.
					if ("1".equals(status)) {
						if (imgs != null && imgs.size() != 0) {
							// 提交图片
							postImgs();
						} else {
							showMsg(2, "病历保存成功", context);
							stopProgressDialog();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									setResult(CaseUtils.SOMETHING_CHANGED);
									finish();
								}
							}, 1000);
						}
					} else {
						showMsg(1, "病历存储失败，请重试！", context);
					}
					break;
				case POST_IMGS:
					if ("1".equals(status)) {
						stopProgressDialog();
						showMsg(2, "病历保存成功！", context);
					} else {
						showMsg(2, "病历保存失败！", context);
					}
					// Success or failure, the upload result sets SOMETHING_CHANGED and closes the screen after 1
					// s.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							setResult(CaseUtils.SOMETHING_CHANGED);
							finish();
						}
					}, 1000);
					break;
				// Load reply: rows are filled from the parsed values.
				case UPDATE_CASE:
					stopProgressDialog();
					List<String> tmp = getInfo(info);
					List<Map<String, String>> list = addCaseAdapter.getList();
					if (tmp.size() > 0) {
						// Rows are filled by position, as far as both lists reach. Server values of
						// null or the text "null" leave the row as it is.
						for (int i = 0; i < list.size() && i < tmp.size(); i++) {
							if (tmp.get(i) != null && !tmp.get(i).equals("null")) {
								list.get(i).put("info", tmp.get(i));
							}
						}
						// The form is locked when the record brought pictures or the viewer is a
						// doctor.
						if (footerView_AddCaseAdapter != null
								|| "true".equals(isDoctor)) {
							addCaseAdapter.setEnable(false);
						}
						addCaseAdapter.notifyDataSetChanged();
					}
					break;
				}
			} else {
				// A null reply from any request shows the save-failure text.
				showMsg(1, "病历存储失败，请重试", context);
			}
		}

	};

	public String getStatus(String str) {
		// Stays "" when the text is not JSON or has no "status".
		String status = "";
		try {
			JSONObject jsonObject = new JSONObject(str);
			status = jsonObject.getString("status");
			// If the "1" reply has no "medicalrecordid", getString throws after status is set. The
			// method still returns "1" and the old id is kept.
			if ("1".equals(status)) {
				medicalrecordid = jsonObject.getString("medicalrecordid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	public void actionSave() {
		// 弹出窗口
		if (winW == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			winW = dm.widthPixels;
		}
		myDialog = new MyDialog(context, "您确定要保存该病历吗?", winW);
		myDialog.show();
		RelativeLayout submitBtn = myDialog.getSubmitButton();
		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm button closes the dialog, shows progress and starts the save.
				myDialog.dismiss();
				startProgressDialog();
				subInfo();
			}
		});
	}

	private void takePhoto() {
		// Works only with mounted external storage. An empty MediaStore image row is inserted and
		// its Uri passed as EXTRA_OUTPUT, so the camera writes the photo there.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			photoUri = this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			showMsg(0, "内存卡不存在", context);
		}
	}

	private void doPhoto() {// 处理拍照得到的图片
		// Reads the file path from the DATA column of photoUri. A null cursor leaves the path
		// null, and nothing is added.
		String picPath = null;
		String[] pojo = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
			cursor.moveToFirst();
			picPath = cursor.getString(columnIndex);
		}
		if (picPath != null) {
			// The first photo creates the grid adapter and a fresh picture map; later photos are
			// added only while the grid holds fewer than nine.
			if (footerView_AddCaseAdapter == null) {
				List<String> paths = new ArrayList<String>();
				paths.add(picPath);
				footerView_AddCaseAdapter = new FooterView_AddCaseAdapter(
						paths, context, callBack_DeletePhoto, 0);
				grid_footer_albumGrid.setAdapter(footerView_AddCaseAdapter);

				imgs = new HashMap<String, File>();
				imgs.put(picPath, new File(picPath));
			} else {
				List<String> list_adapter = footerView_AddCaseAdapter
						.getList_Adapter();
				if (list_adapter.size() >= 9) {
					showMsg(2, "您最多只能添加9张图片", context);
				} else {
					list_adapter.add(picPath);
					imgs.put(picPath, new File(picPath));
					footerView_AddCaseAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picture is read back only when the camera request returns a taken picture.
		if (requestCode == SELECT_PIC_BY_TACK_PHOTO && resultCode == RESULT_OK) {
			doPhoto();
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// The changed attributes take effect only when written back with setAttributes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

}
