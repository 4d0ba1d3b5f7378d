/*
 * Shows one category of a user's medical records, either as a table of rows or as a grid. initData
 * reads the intent extras and picks the column headers, the type code and the CaseUtils field ids
 * for that category. It then adds the header row and calls downLoadInfo, which fetches the records
 * on a worker thread. The handler receives the reply on the UI thread, jsonToList turns it into
 * list_info, and initView draws it. Row deletes and the chart button both read list_info, so the
 * chart is built from whatever rows remain on screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ChooseCaseTypeClickGridAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.utils.CaseUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class ChooseCaseTypeClickActivity extends BaseActivity implements OnClickListener {
	// Log tag used when the handler prints each server reply.
	private String tag = "ChooseCaseTypeClickActivity";

	// Column headers for the table categories; each array ends with "操作", which sits over the
	// delete cell that initView puts last in every row. For the columns to line up, a header array
	// needs as many entries as a row map's size minus one.
	private String[] title1 = { "日期", "化疗周期", "化疗次数", "化疗方案", "药物名称",
			"操作" };
	private String[] title2 = { "日期", "放疗次数", "放疗部位", "操作" };
	private String[] title3 = { "日期", "手术名称", "操作" };
	private String[] title4 = { "日期", "药物名称", "开始时间", "结束时间", "操作" };
	private String[] title5 = { "日期", "药物名称", "开始时间", "结束时间", "操作" };
	private String[] title6 = { "日期", "白细胞", "中性粒子细胞数", "红细胞数", "血红蛋白浓度",
			"血小板", "图像", "操作" };
	private String[] title7 = { "日期", "谷丙转氨酶", "谷草转氨酶", "肌酐", "尿素氮", "肌肝",
			"直接胆红素", "总胆红素", "白蛋白", "血糖", "图像", "操作" };
	private String[] title8 = { "日期", "CEA", "CA15-3", "图像", "操作" };
	private String[] title9 = { "日期", "Ki67", "ER", "Pr", "HER2", "Fish", "图像",
			"操作" };
	// Single-cell header for the categories that initData switches to the grid layout, where rows
	// are drawn by the grid adapter rather than as table rows.
	private String[] title10 = { "变成gridView" };
	private String[] title11 = { "日期", "体重", "操作" };
	private String[] title12 = { "日期", "早体温", "午体温", "晚体温", "操作" };
	private String[] title13 = { "日期", "引流量1", "引流量2", "引流量3", "引流量4", "操作" };
	private String[] title14 = { "日期", "收缩压", "舒张压", "操作" };
	private String[] title15 = { "日期", "空腹血糖", "操作" };
	private String[] title16 = { "变成gridView" };
	private String[] title17 = { "日期", "症状", "图像", "操作" };
	private String[] title18 = { "变成gridView" };
	private String[] title19 = { "变成gridView" };
	private String[] title20 = { "变成gridView" };
	private String[] title21 = { "变成gridView" };
	private String[] title22 = { "变成gridView" };
	private String[] title23 = { "变成gridView" };
	
	private LinearLayout layout_caseType_click;
	private String userkey;
	private String isDoctor;
	
	// The activity itself, kept as a field so the anonymous runnables and listeners can pass it to
	// HTTP calls, inflaters and dialogs.
	private Context context = this;
	// Category code sent as "type" on both the fetch and the delete, and checked by getBundle;
	// initData sets it from "1" to "23".
	private String type_case;
	// Parsed rows, one map per record keyed by the entries of ids. It stays null until a fetch
	// succeeds, and the delete handler removes entries from it.
	private List<Map<String, Object>> list_info = null;
	
	// Id of the record last confirmed for deletion; it is overwritten each time a delete is
	// confirmed.
	private String deleteId = "";

	// Message codes for handler; only INIT_VIEW triggers any work there.
	private final int INIT_VIEW = 17;
	private final int DELETE_CASE = 18;	
	
	private TextView text_right_common_titlebar;
	
	private TextView text_title_common_titlebar;

	private LinearLayout btn_back_common_titlebar;
	
	// Field names read from each JSON record. The last entry holds the record id used for
	// deletion.
	private String[] ids = null;
	
	private GridView grid_caseType;
	
	private ChooseCaseTypeClickGridAdapter chooseCaseTypeClickGridAdapter;
	
	private ScrollView scroll_caseType;
	
	private MyDialog myDialog;
	// Screen size in pixels, read lazily the first time a delete dialog or the table filler needs
	// it; 0 means not yet read.
	private int winW;
	private int winH;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views must be looked up before initData, which changes their visibility and text.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_case_type_click);
		layout_caseType_click = (LinearLayout) findViewById(R.id.layout_caseType_click);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		text_right_common_titlebar = (TextView) findViewById(R.id.text_right_common_titlebar);
		text_right_common_titlebar.setVisibility(View.GONE);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		
		scroll_caseType = (ScrollView) findViewById(R.id.scroll_caseType);
		grid_caseType = (GridView) findViewById(R.id.grid_caseType);
		
		
		// The chart button only gets a click listener in the categories that show it, so onClick
		// sees it only there.
		btn_back_common_titlebar.setOnClickListener(this);
		initData();
	}

	@SuppressLint("ResourceAsColor")
	public void initData(){
		String[] titles = null;
		
		Intent intent = getIntent();
		// The "title" extra is the category name shown in the title bar. Only an exact match
		// against the names below selects headers, a type code and ids.
		String type = intent.getStringExtra("title");
		text_title_common_titlebar.setText(type);
		String tmp = intent.getStringExtra("userkey");
		isDoctor = intent.getStringExtra("isDoctor");
		// A non-empty "userkey" extra means the records of another user are being viewed;
		// otherwise the key comes from the local user table.
		if(tmp != null && !tmp.equals("")){
			userkey = tmp;
		}else{
			SQuser sQuser = new SQuser(context);
			userkey = sQuser.selectKey();
		}
		// Any title containing this text switches to the grid before the exact-name chain runs.
		if(type.contains("心电图")){
			scroll_caseType.setVisibility(View.GONE);
			grid_caseType.setVisibility(View.VISIBLE);
		}
		
		if ("化疗日".equals(type)) {
			titles = title1;
			type_case = "1";
			ids = CaseUtils.ids1;
		} else if ("放疗日".equals(type)) {
			titles = title2;
			type_case = "2";
			ids = CaseUtils.ids2;
		} else if ("手术日".equals(type)) {
			titles = title3;
			type_case = "3";
			ids = CaseUtils.ids3;
		} else if ("内分泌治疗".equals(type)) {
			titles = title4;
			type_case = "4";
			ids = CaseUtils.ids4;
		} else if ("靶向治疗".equals(type)) {
			titles = title5;
			type_case = "5";
			ids = CaseUtils.ids5;
		} else if ("血常规".equals(type)) {
			titles = title6;
			type_case = "6";
			ids = CaseUtils.ids6;
			// The four lab categories (types 6 to 9) show the "曲线图" button, which opens the chart
			// built by getBundle.
			text_right_common_titlebar.setVisibility(View.VISIBLE);
			text_right_common_titlebar.setText("曲线图");
			text_right_common_titlebar.setOnClickListener(this);
		} else if ("肝肾功能".equals(type)) {
			titles = title7;
			type_case = "7";
			ids = CaseUtils.ids7;
			text_right_common_titlebar.setVisibility(View.VISIBLE);
			text_right_common_titlebar.setText("曲线图");
			text_right_common_titlebar.setOnClickListener(this);
		} else if ("肿瘤指标".equals(type)) {
			titles = title8;
			type_case = "8";
			ids = CaseUtils.ids8;
			text_right_common_titlebar.setVisibility(View.VISIBLE);
			text_right_common_titlebar.setText("曲线图");
			text_right_common_titlebar.setOnClickListener(this);
		} else if ("病理报告".equals(type)) {
			titles = title9;
			type_case = "9";
			ids = CaseUtils.ids9;
			text_right_common_titlebar.setVisibility(View.VISIBLE);
			text_right_common_titlebar.setText("曲线图");
			text_right_common_titlebar.setOnClickListener(this);
		} else if ("术后报告".equals(type)) {
			titles = title10;
			type_case = "10";
			ids = CaseUtils.ids10;
			scroll_caseType.setVisibility(View.GONE);
			grid_caseType.setVisibility(View.VISIBLE);
		} else if ("体重".equals(type)) {
			titles = title11;
			type_case = "11";
			ids = CaseUtils.ids11;
		} else if ("体温".equals(type)) {
			titles = title12;
			type_case = "12";
			ids = CaseUtils.ids12;
		} else if ("引流量".equals(type)) {
			titles = title13;
			type_case = "13";
			ids = CaseUtils.ids13;
		} else if ("血压".equals(type)) {
			titles = title14;
			type_case = "14";
			ids = CaseUtils.ids14;
		} else if ("血糖".equals(type)) {
			titles = title15;
			type_case = "15";
			ids = CaseUtils.ids15;
		} else if ("心电图".equals(type)) {
			titles = title16;
			type_case = "16";
			ids = CaseUtils.ids16;
			scroll_caseType.setVisibility(View.GONE);
			grid_caseType.setVisibility(View.VISIBLE);
		} else if ("症状".equals(type)) {
			titles = title17;
			type_case = "17";
			ids = CaseUtils.ids17;
		} else if ("磁共振".equals(type)) {
			titles = title18;
			type_case = "18";
			ids = CaseUtils.ids18;
			scroll_caseType.setVisibility(View.GONE);
			grid_caseType.setVisibility(View.VISIBLE);
		} else if ("CT/PET-CT".equals(type)) {
			titles = title19;
			type_case = "19";
			ids = CaseUtils.ids19;
			scroll_caseType.setVisibility(View.GONE);
			grid_caseType.setVisibility(View.VISIBLE);
		} else if ("钼钯".equals(type)) {
			titles = title20;
			type_case = "20";
			ids = CaseUtils.ids20;
			scroll_caseType.setVisibility(View.GONE);
			grid_caseType.setVisibility(View.VISIBLE);
		} else if ("超声".equals(type)) {
			titles = title21;
			type_case = "21";
			ids = CaseUtils.ids21;
			scroll_caseType.setVisibility(View.GONE);
			grid_caseType.setVisibility(View.VISIBLE);
		} else if("骨扫描".equals(type)){
			titles = title22;
			type_case = "22";
			ids = CaseUtils.ids22;
			scroll_caseType.setVisibility(View.GONE);
			grid_caseType.setVisibility(View.VISIBLE);
		} else if("其他检查".equals(type)){
			titles = title23;
			type_case = "23";
			ids = CaseUtils.ids23;
			scroll_caseType.setVisibility(View.GONE);
			grid_caseType.setVisibility(View.VISIBLE);
		}
		
		// Builds the header row from titles and inserts it at index 0, so it stays above the
		// record rows that initView appends later.
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.title_bg_color_chooseCaseType));
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < titles.length; i++) {
			View titleView = LayoutInflater.from(context).inflate(
					R.layout.item_title_choose_case_type_click, null);
			TextView itemTitle = (TextView) titleView
					.findViewById(R.id.title_item_caseType_click);
			itemTitle.setText(titles[i]);
			linearLayout.addView(titleView);
		}
		layout_caseType_click.addView(linearLayout, 0);

		// The fetch must start after type_case and ids are set, since both the request and
		// jsonToList read them.
		downLoadInfo();
	}

	public void downLoadInfo() {
		// The progress dialog is closed by handler when the reply message arrives.
		startProgressDialog();
		final int what = INIT_VIEW;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread; the reply string, which may be null, goes back through
				// handler as msg.obj.
				ConcurrentHashMap<String, Object> hashmap = getHashMap();
				hashmap.put("userkey", userkey);
				hashmap.put("type", type_case);
				String iResult = ListHttpClients.MyPushhttpGet(context,
						"medicalrecord/getMedicalrecord.json?", hashmap);
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = iResult;
				handler.sendMessage(msg);
			}

		}).start();
	}
	
	// Sends the delete for deleteId on a worker thread. Its DELETE_CASE message only closes the
	// progress dialog in handler. The row delete button uses its own inline request instead.
	public void deleteCase(){
		final int what = DELETE_CASE;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConcurrentHashMap<String, Object> hashmap = getHashMap();
				hashmap.put("id", deleteId);
				hashmap.put("type", type_case);
				String iResult = ListHttpClients.delete(context,
						"medicalrecord/deleteById.json?", hashmap);
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = iResult;
				handler.sendMessage(msg);
			}
		}).start();
	}

	// Created while the activity is being constructed, so it runs on the UI thread; that is why
	// view changes happen here and in the runnables posted to it.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog, whatever its code.
			stopProgressDialog();
			String info = null;
			if (msg.obj != null) {
				info = msg.obj.toString();
				Log.d(tag, "==info:" + info);
			}
			switch (msg.what) {
			// A null list from jsonToList, from a null reply, status "0" or a
			// parse error, leaves the table empty.
			case INIT_VIEW:
				list_info = jsonToList(info);
				if (list_info != null) {
					initView();
				}
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		// The chart button is disabled once tapped, so repeated taps can't open several chart
		// screens; onResume enables it again when the user returns.
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:
			finish();			
			break;
		case R.id.text_right_common_titlebar :
			Intent intent = new Intent(context, ChartLineActivity.class);
			intent.putExtras(getBundle());
			startActivity(intent);
			text_right_common_titlebar.setEnabled(false);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(text_right_common_titlebar != null){
			text_right_common_titlebar.setEnabled(true);
		}
	}

	// Parses a reply like {"status":..,"list":[..]} into row maps. Each map holds every name in
	// ids, read with getString, so a JSON null becomes the string "null". A null reply or status
	// "0" gives null. So does any missing field or malformed JSON, because the JSONException drops
	// the whole list. An empty "list" gives an empty list, not null.
	public List<Map<String, Object>> jsonToList(String str) {
		if (str == null) {
			return null;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(str);
			String status = jsonObject.getString("status");
			if ("0".equals(status)) {
				list = null;
			} else {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// A map holds one entry per distinct id, so its size equals ids.length when
					// the ids have no repeats; initView relies on that size to lay out cells.
					for (int j = 0; j < ids.length; j++) {
						map.put(ids[j], jsonObject2.getString(ids[j]));
					}
					list.add(map);
				}
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressLint("ResourceAsColor")
	public void initView() {
		// The visibility set in initData decides the layout: in grid categories the adapter draws
		// all of list_info, and no table rows are built.
		if(grid_caseType.isShown()){
			chooseCaseTypeClickGridAdapter = new ChooseCaseTypeClickGridAdapter(context,list_info);
			grid_caseType.setAdapter(chooseCaseTypeClickGridAdapter);
		}else{
			for (int j = 0; j < list_info.size(); j++) {
				final Map<String, Object> record = list_info.get(j);
				final LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// Each row gets size-1 cells. For example, with 7 ids, cells 0 to 4 show ids[0] to
				// ids[4] and cell 5 is the delete button. The value of ids[5] is never shown, and
				// ids[6] supplies the delete id.
				for (int i = 0; i < list_info.get(j).size() - 1; i++) {
					View titleView = LayoutInflater.from(context).inflate(
							R.layout.item_title_choose_case_type_click, null);
					TextView itemTitle = (TextView) titleView
							.findViewById(R.id.title_item_caseType_click);
					if(i == list_info.get(j).size() - 2){
						// 设置删除按钮操作
						itemTitle.setText("删除");
						// For a doctor ("true"), the delete cell is drawn gray with no listener,
						// so it can't be used.
						if("true".equals(isDoctor)){
							itemTitle.setTextColor(getResources().getColor(R.color.gray));
						}else{
							itemTitle.setTextColor(getResources().getColor(R.color.red));
							itemTitle.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if(winW == 0){
										DisplayMetrics dm = new DisplayMetrics();
										getWindowManager().getDefaultDisplay().getMetrics(dm);
										winW = dm.widthPixels;
										winH = dm.heightPixels;
									}
									myDialog = new MyDialog(context,"您确定要删除该病历吗?", winW);
									myDialog.show();
									
									// Deletion only starts from the dialog's submit button;
									// closing the dialog without it sends nothing.
									RelativeLayout submitBtn = myDialog.getSubmitButton();
									submitBtn.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// The id is read when the user confirms, from the
											// captured row's record and the last id.
											deleteId = record.get(
													ids[ids.length - 1]).toString();
											startProgressDialog();
											new Thread(new Runnable() {
												@Override
												public void run() {
													ConcurrentHashMap<String, Object> hashmap = getHashMap();
													hashmap.put("id", deleteId);
													hashmap.put("type", type_case);
													final String iResult = ListHttpClients.delete(context,
															"medicalrecord/deleteById.json?", hashmap);
													// The reply is handled through handler.post, so the
													// dialog and the views are changed on the UI thread.
													handler.post(new Runnable() {
														@Override
														public void run() {
															myDialog.dismiss();
															String status = getStatus(iResult);
															// Only status "1" counts as success. getStatus
															// returns "" for a reply it can't parse, so that
															// case is reported as a failure.
															if("1".equals(status)){
																showMsg(2, "删除成功！", context);
																// Result code SOMETHING_CHANGED tells the caller that a record was
																// removed. The row's view and its entry in
																// list_info, which the chart reads, are dropped.
																setResult(CaseUtils.SOMETHING_CHANGED);
																layout_caseType_click.removeView(linearLayout);
																// Removes the first map equal to the captured
																// record, which keeps getBundle in step with the
																// rows still shown.
																list_info.remove(record);
															}else{
																showMsg(1, "删除失败！", context);
															}
														}
													});
												}
											}).start();
										}
									});
								}
							});
						}
					}else{
						final String str = list_info.get(j).get(ids[i]).toString();
						// The text "null" here is what getString produced for a JSON null; such
						// cells show "无".
						if(!str.equals("null")){
							// A "picname" value is a comma-separated list of images. Its cell
							// shows "图像" and opens the image viewer with the split list.
							if(ids[i].equals("picname")){
								itemTitle.setText("图像");
								itemTitle.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										ArrayList<String> picList = getPicList(str);
										Bundle bundle = new Bundle();
										bundle.putInt("code", 0);
										bundle.putInt("selet", 1);
										bundle.putStringArrayList("imageuri", picList);
										((BaseActivity)context).openActivity(
												ViewBigImageActivity.class,
												bundle);
									}
								});
							}else{
								itemTitle.setText(str);
							}
						}else{
							itemTitle.setText("无");
						}
					}
					linearLayout.addView(titleView);
				}
				layout_caseType_click.addView(linearLayout);
			}
			if(winW == 0){
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				winW = dm.widthPixels;
				winH = dm.heightPixels;
			}
			// Adds a blank filler under the rows, sized from the screen height less this layout's
			// height and 130. If the height is WRAP_CONTENT (-2) on a 1920-pixel screen, the
			// filler is 1920 + 2 - 130 = 1792 pixels tall.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layout_caseType_click.getLayoutParams();
			TextView txt = new TextView(context);
			txt.setHeight(winH - params.height - 130);
			layout_caseType_click.addView(txt);
		}
	}
	
	// Reads "status" from a reply; returns "" when the text is not a JSON object or has no status
	// field.
	public String getStatus(String str){
		String status = "";
		try {
			JSONObject jsonObject = new JSONObject(str);
			status = jsonObject.getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	// Splits a comma-separated image list in order. For example, "a.jpg,b.jpg" gives two entries;
	// String.split drops trailing empty pieces, but "" still gives one empty entry.
	public ArrayList<String> getPicList(String str) {
		String[] pics = str.split(",");
		ArrayList<String> picList = new ArrayList<String>();
		for (int i = 0; i < pics.length; i++) {
			picList.add(pics[i]);
		}
		return picList;
	}
	
	// Packs one string list per charted field for ChartLineActivity, keyed "list1" and upward plus
	// a "title". Each list follows the row order of list_info. Only types 6 to 9, the ones that
	// show the chart button, put any lists; for other types the bundle is empty.
	public Bundle getBundle(){
		Bundle bundle = new Bundle();
		if(type_case.equals("6")){
			ArrayList<String> list1 = new ArrayList<String>();//白细胞
			ArrayList<String> list2 = new ArrayList<String>();//中性粒子细胞数
			ArrayList<String> list3 = new ArrayList<String>();//红细胞数
			ArrayList<String> list4 = new ArrayList<String>();//血红蛋白浓度
			ArrayList<String> list5 = new ArrayList<String>();//血小板
			for (int i = 0; i < list_info.size(); i++) {
				list1.add(list_info.get(i).get("whiteBloodCell").toString());
				list2.add(list_info.get(i).get("neutralParticleCount").toString());
				list3.add(list_info.get(i).get("redBloodCount").toString());
				list4.add(list_info.get(i).get("hemoglobin").toString());
				list5.add(list_info.get(i).get("bloodCells").toString());
			}
			bundle.putStringArrayList("list1", list1);
			bundle.putStringArrayList("list2", list2);
			bundle.putStringArrayList("list3", list3);
			bundle.putStringArrayList("list4", list4);
			bundle.putStringArrayList("list5", list5);
			bundle.putString("title", "血常规");
		}else if(type_case.equals("7")){
			ArrayList<String> list1 = new ArrayList<String>();//谷丙转氨酶
			ArrayList<String> list2 = new ArrayList<String>();//谷草转氨酶
			ArrayList<String> list3 = new ArrayList<String>();//肌酐
			ArrayList<String> list4 = new ArrayList<String>();
			ArrayList<String> list5 = new ArrayList<String>();//直接胆红素
			ArrayList<String> list6 = new ArrayList<String>();//总胆红素
			ArrayList<String> list7 = new ArrayList<String>();//白蛋白
			ArrayList<String> list8 = new ArrayList<String>();//血糖
			for (int i = 0; i < list_info.size(); i++) {
				list1.add(list_info.get(i).get("alanineaminotransferase").toString());
				list2.add(list_info.get(i).get("aspartateaminotransferase").toString());
				list3.add(list_info.get(i).get("creatinine").toString());
				list4.add(list_info.get(i).get("glutamicoxalacetic").toString());
				list5.add(list_info.get(i).get("directbilirubin").toString());
				list6.add(list_info.get(i).get("totalbilirubin").toString());
				list7.add(list_info.get(i).get("albumin").toString());
				list8.add(list_info.get(i).get("bloodSugar").toString());
			}
			bundle.putStringArrayList("list1", list1);
			bundle.putStringArrayList("list2", list2);
			bundle.putStringArrayList("list3", list3);
			bundle.putStringArrayList("list4", list4);
			bundle.putStringArrayList("list5", list5);
			bundle.putStringArrayList("list6", list6);
			bundle.putStringArrayList("list7", list7);
			bundle.putStringArrayList("list8", list8);
			bundle.putString("title", "肝肾功能");
		}else if(type_case.equals("8")){
			ArrayList<String> list1 = new ArrayList<String>();//cea
			ArrayList<String> list2 = new ArrayList<String>();//ca15-3
			for (int i = 0; i < list_info.size(); i++) {
				list1.add(list_info.get(i).get("cea").toString());
				list2.add(list_info.get(i).get("ca153").toString());
			}
			bundle.putStringArrayList("list1", list1);
			bundle.putStringArrayList("list2", list2);
			bundle.putString("title", "肿瘤指标");
		}else if(type_case.equals("9")){
			ArrayList<String> list1 = new ArrayList<String>();//Ki67
			ArrayList<String> list2 = new ArrayList<String>();//ER
			ArrayList<String> list3 = new ArrayList<String>();//Pr
			ArrayList<String> list4 = new ArrayList<String>();//Her-2
			ArrayList<String> list5 = new ArrayList<String>();//Fish
			for (int i = 0; i < list_info.size(); i++) {
				list1.add(list_info.get(i).get("ki67").toString());
				list2.add(list_info.get(i).get("er").toString());
				list3.add(list_info.get(i).get("pr").toString());
				list4.add(list_info.get(i).get("her2").toString());
				list5.add(list_info.get(i).get("fish").toString());
			}
			bundle.putStringArrayList("list1", list1);
			bundle.putStringArrayList("list2", list2);
			bundle.putStringArrayList("list3", list3);
			bundle.putStringArrayList("list4", list4);
			bundle.putStringArrayList("list5", list5);
			bundle.putString("title", "病理报告");
		}
		
		return bundle;
	}
}
