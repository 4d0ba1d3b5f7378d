/*
 * Shows the doctor-facing list of questions from the server, with pull-down to reload and pull-up
 * to load the next page. Each reload path clears lists as needed, resets or advances page, sets
 * the position marker and calls initData. initData starts a NewsTask that sends page, innerType
 * and keywords on a background thread. Its onPostExecute decodes the reply into communicationList,
 * and initXListView appends that page to communicationLists, which the adapter displays. Two popup
 * menus set the answered filter (innerType) and the category filter (keywords), and each reads the
 * other's header label so both filters are sent together. Tapping a row bumps its read count on a
 * separate thread and opens the question detail screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.InteractionAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.InteractionEntity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the click listener for the title bar back button, the header's navigation entries and
 * filter bars, and every item in both popup menus, all dispatched by view id in onClick.
 */
public class InteractionDoctorActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * page is the page number sent as pageno with a page size of 10. Every reload resets it to 1
	 * and every load-more increments it. innerType starts at 7, the value getAnswerOr gives for
	 * the unanswered label. keywords starts at 0, the value getCategory gives for the
	 * all-categories label.
	 */
	int page = 1, innerType = 7;
	PullToRefreshListView pullToRefreshListView;
	private LinearLayout llyt_doctorclub_interactiondoctor,
			llyt_myconsult_interaction, llyt_moneybags_interaction,
			btn_back_common_titlebar;
	/**
	 * communicationList holds only the page most recently decoded by NewsTask. communicationLists
	 * accumulates every page shown and is the list object the adapter reads, so it is only cleared
	 * and added to, never reassigned.
	 */
	private ArrayList<InteractionEntity> communicationList,
			communicationLists;
	private Handler handler;
	TextView text_title_common_titlebar, tv_popup_sorted_problem,
			tv_category_list_interactiondoctor;
	LinearLayout llyt_answerlist_askdocter, llyt_categorylist_askdocter;
	private View mPopupWindowView, mPopupWindowView02;
	private PopupWindow popupWindow, popupWindow02;
	ListView askDoctor_listview;
	private SQuser sqUser;
	TextView no_answer_menu_answer_or_ask_doctor,
			answered_menu_answer_or_ask_doctor, all_menu_category_ask_doctor,
			lung_menu_category_ask_doctor, liver_menu_category_ask_doctor,
			stomach_menu_category_ask_doctor, gullet_menu_category_ask_doctor,
			rectum_menu_category_ask_doctor, cervix_menu_category_ask_doctor,
			breast_menu_category_ask_doctor,
			nasopharynx_menu_category_ask_doctor,
			leukemia_menu_category_ask_doctor, lymph_menu_category_ask_doctor;

	private InteractionAdapter adapter;
	private NewsTask newsTask;
	/**
	 * Set in onCreate and used by initPopupWindowView to inflate both popup menus, so it must be
	 * assigned before initPopupWindow runs.
	 */
	private static Context mContext;
	/**
	 * Position marker read by initXListView: -1 before the first load (adapter rebuilt), 0 after a
	 * pull-down, filter or resume reload, and 1 after a load-more. Only -1 changes what
	 * initXListView does.
	 */
	private int position = 0;
	/**
	 * Category number sent with each request, from 0 for all categories up to 10. The category
	 * menu sets it directly, and the answered menu recomputes it from the category label through
	 * getCategory.
	 */
	int keywords=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction_doctor);
		// Must be -1 before the first fetch returns, so initXListView sets up the adapter on the
		// first load.
		position = -1;
		mContext = InteractionDoctorActivity.this;
		// Popups are built before initView because header clicks toggle popupWindow and
		// popupWindow02, and this line relies on mContext having been set just above.
		initPopupWindow();
		initView();
		// The dialog is shown before the network check, so the offline branch must stop it.
		// Otherwise initXListView or an error branch in onPostExecute stops it.
		startProgressDialog();
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			initData();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", InteractionDoctorActivity.this);
			stopProgressDialog();
		}

	}

	/**
	 * Creates both lists before the adapter so the adapter can be bound to communicationLists. It
	 * also wires the title bar and the pull-to-refresh list.
	 */
	private void initView() {
		sqUser = new SQuser(this);
		handler = new Handler();
		communicationList = new ArrayList<InteractionEntity>();
		communicationLists = new ArrayList<InteractionEntity>();
		// 上一页返回
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		text_title_common_titlebar.setText("医生版");
		btn_back_common_titlebar.setOnClickListener(this);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.interactiondoctor_listview);
		// BOTH enables pull-down and pull-up. onRefreshListener tells them apart by the current
		// mode.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		askDoctor_listview = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(askDoctor_listview);
		// Header and footer are both added here, before the first setAdapter call below,
		// since older platforms reject addHeaderView after setAdapter.
		askDoctor_listview.addFooterView(addFooterBaseView());
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		askDoctor_listview.addHeaderView(listAddHeader());
		// The adapter holds this same communicationLists object, which is why every later reload
		// clears and refills it in place and only calls notifyDataSetChanged.
		adapter = new InteractionAdapter(InteractionDoctorActivity.this,
				communicationLists);
		askDoctor_listview.setAdapter(adapter);
	}

	@SuppressWarnings("static-access")
	private void initXListView() {
		if (communicationList != null) {
			for (int i = 0; i < communicationList.size(); i++) {
				communicationLists.add(communicationList.get(i));
			}
		}
		// The first load rebuilds the adapter. Later fetches reuse it because communicationLists is
		// cleared and refilled in place, never replaced.
		if (position == -1) {
			adapter = new InteractionAdapter(InteractionDoctorActivity.this,
					communicationLists);
			askDoctor_listview.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		stopProgressDialog();
		pullToRefreshListView.onRefreshComplete();
		askDoctor_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click handler treats positions 0 and 1 as header rows, so a tap at
						// position 5 maps to communicationLists index 3. Header taps and any
						// position past the data, such as the footer, return without action. The
						// position parameter here shadows the field of the same name.
						if (position < 2 || position - 2 >= communicationLists.size()) {
							return;
						}
						// The read-count request runs on its own thread and is not awaited, so the
						// detail screen opens at once.
						new ReadCountThread(communicationLists.get(
								position - 2).articleid).start();
						Bundle bundle = new Bundle();
						bundle.putString("questionID",
								communicationLists.get(position - 2).articleid);
						bundle.putString("otherUserkey",
								communicationLists.get(position - 2).userkey);
						bundle.putString("type",
								communicationLists.get(position - 2).typeid);
						bundle.putString("commentIndex", "0");
						openActivity(QuestionDetailActivity.class, bundle);
					}
				});
	}

	// 从服务器上获取数据
	private void initData() {
		// cancel(false) lets a running request finish, but AsyncTask then skips onPostExecute for
		// it. A slow earlier reply therefore cannot append a stale page after a filter change or
		// reload.
		if (newsTask != null) {
			newsTask.cancel(false);
		}
		newsTask = new NewsTask();
		newsTask.execute(new String[] { "article/listTohelp.json?" });
	}

	/**
	 * 下拉刷新的listview数据
	 * */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(final PullToRefreshBase<ListView> Listview) {
			// PULL_FROM_START is the pull-down reload; any other mode is the pull-up that loads
			// the next page.
			if (Listview.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				if (CheckNetwork
						.isNetworkConnected(getApplicationContext()) == true) {
					// The reload is posted to the UI thread through handler and runs 2000 ms
					// later. Both lists are emptied and the adapter notified before refetching, so
					// the old rows disappear while page 1 loads.
					handler.postDelayed(new Runnable() {
						public void run() {
							if (communicationList != null) {
								communicationList.clear();
							}
							if (communicationLists != null) {
								communicationLists.clear();
							}
							adapter.notifyDataSetChanged();
							page = 1;
							// Position 0 makes initXListView append to the existing adapter rather
							// than rebuild it.
							position = 0;
							initData();
						}
					}, 2000);
				} else {
					showMsg(0, "刷新错误,请查看网络", InteractionDoctorActivity.this);
					stopProgressDialog();
					// No fetch will end the pull animation on this path, so it is ended here.
					pullToRefreshListView.onRefreshComplete();
				}
			} else {
				if (CheckNetwork
						.isNetworkConnected(getApplicationContext()) == true) {
					handler.postDelayed(new Runnable() {
								public void run() {
									// Only the last page is cleared. communicationLists keeps the
									// earlier pages, so the next page is appended below them.
									if (communicationList != null) {
										communicationList.clear();
									}
									// Advancing page from 1 to 2 makes NewsTask send pageno 2 on
									// this fetch. The filters stay as they are.
									page++;
									position = 1;
									initData();
									if (communicationList == null) {
										pull_to_load_footer_content
												.setVisibility(View.GONE);
									}
								}
							}, 1000);
				} else {
					showMsg(0, "加载错误,请查看网络", InteractionDoctorActivity.this);
					stopProgressDialog();
					pullToRefreshListView.onRefreshComplete();
				}
			}
		}
	};
	/**
	 * listView滑到底部触发事件
	 * */
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			if (CheckNetwork.isNetworkConnected(getApplicationContext()) == true) {
				handler.postDelayed(new Runnable() {
					public void run() {
						if (communicationList != null) {
							communicationList.clear();
						}
						page++;
						position = 1;
						initData();
						if (communicationList == null) {
							pull_to_load_footer_content
									.setVisibility(View.GONE);
						}
					}
				}, 1000);
			} else {
				showMsg(0, "加载错误,请查看网络", InteractionDoctorActivity.this);
				stopProgressDialog();
			}
		}
	};

	/**
	 * Takes the endpoint path as its one parameter and returns the raw reply string, which
	 * onPostExecute interprets on the UI thread.
	 */
	private class NewsTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String retVal = null;
			// page, innerType and keywords are read here on the background thread when the task
			// runs, not when it is created.
			ConcurrentHashMap<String, Object> map = getHashMap();
			map.put("type", String.valueOf(13));
			map.put("pagesize", "10");
			map.put("pageno", String.valueOf(page));
			map.put("innerType", innerType);
			map.put("keywords", keywords);
			retVal = ListHttpClients
					.InteractionhttpGet(InteractionDoctorActivity.this,
							params[0], map);
			return retVal;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Each of the three failure replies shows a message, stops the dialog and ends the
			// pull animation. communicationLists is left as it was and initXListView is not
			// called.
			if (result == null) {
				showMsg(0, "连接服务器超时", InteractionDoctorActivity.this);
				stopProgressDialog();
				pullToRefreshListView.onRefreshComplete();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", InteractionDoctorActivity.this);
				stopProgressDialog();
				pullToRefreshListView.onRefreshComplete();
			} else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", InteractionDoctorActivity.this);
				stopProgressDialog();
				pullToRefreshListView.onRefreshComplete();
			} else {
				// Only status "1" replaces communicationList with the decoded page. Every path
				// into initData empties communicationList first, so any other status makes
				// initXListView append nothing, though it still stops the dialog and the
				// animation.
				if (ShareListJsonDecoder.decodemap(
						InteractionDoctorActivity.this, result).get("status").equals("1")) {
					communicationList = ShareListJsonDecoder
							.decodeInteractionList(
									InteractionDoctorActivity.this, result);
				}
				myLog("postExecute中填充实体类完毕");
				initXListView();
			}
		}
	}

	/**
	 * Inflates the list header with three navigation entries and the two filter bars. The text of
	 * tv_popup_sorted_problem and tv_category_list_interactiondoctor is the filter state that
	 * getAnswerOr and getCategory read back.
	 */
	private View listAddHeader() {
		View view = LayoutInflater.from(InteractionDoctorActivity.this)
				.inflate(R.layout.interactiondoctor_header, null);
		llyt_doctorclub_interactiondoctor = (LinearLayout) view
				.findViewById(R.id.llyt_doctorclub_interactiondoctor);
		llyt_myconsult_interaction = (LinearLayout) view
				.findViewById(R.id.llyt_myconsult_interaction);
		llyt_moneybags_interaction = (LinearLayout) view
				.findViewById(R.id.llyt_moneybags_interaction);
		tv_popup_sorted_problem = (TextView) view
				.findViewById(R.id.tv_popup_sorted_problem);
		tv_category_list_interactiondoctor = (TextView) view
				.findViewById(R.id.tv_category_list_interactiondoctor);
		llyt_doctorclub_interactiondoctor.setOnClickListener(this);
		llyt_myconsult_interaction.setOnClickListener(this);
		llyt_moneybags_interaction.setOnClickListener(this);

		llyt_answerlist_askdocter = (LinearLayout) view
				.findViewById(R.id.llyt_answerlist_askdocter);
		llyt_categorylist_askdocter = (LinearLayout) view
				.findViewById(R.id.llyt_categorylist_askdocter);
		llyt_answerlist_askdocter.setOnClickListener(this);
		llyt_categorylist_askdocter.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
		case R.id.llyt_doctorclub_interactiondoctor:
			startActivity(new Intent(InteractionDoctorActivity.this,
					DoctorClubActivity.class));
			break;
		case R.id.llyt_myconsult_interaction:
			// 我的会诊
			startActivity(new Intent(InteractionDoctorActivity.this,
					MyConsultActivity.class));
			break;
		case R.id.llyt_moneybags_interaction:
			// 我的钱包
			startActivity(new Intent(InteractionDoctorActivity.this,
					MyMoneyBagActivity.class));
			break;
		case R.id.llyt_answerlist_askdocter:
			// Each filter bar toggles its popup, anchored below the label it updates.
			if (!popupWindow.isShowing()) {
				popupWindow.showAsDropDown(tv_popup_sorted_problem, 0, 0);
			} else {
				popupWindow.dismiss();
			}
			break;
		case R.id.llyt_categorylist_askdocter:
			if (!popupWindow02.isShowing()) {
				popupWindow02.showAsDropDown(tv_category_list_interactiondoctor,
						0, 0);
			} else {
				popupWindow02.dismiss();
			}
			break;
		// Answered-state cases set innerType directly (7 here, 6 for the answered case) and
		// recover keywords from the category label. With the label "肝癌" keywords becomes 2, so the
		// category filter survives the change. Lists are cleared and page reset to 1 before the
		// fetch.
		case R.id.no_answer_menu_answer_or_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = 7;
				keywords=getCategory(tv_category_list_interactiondoctor.getText().toString());
				// This label must match a string in getAnswerOr, because the category cases read
				// it back to compute innerType.
				tv_popup_sorted_problem.setText("未答问题");
				popupWindow.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.answered_menu_answer_or_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = 6;
				keywords=getCategory(tv_category_list_interactiondoctor.getText().toString());
				tv_popup_sorted_problem.setText("已答问题");
				popupWindow.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		// Category cases set keywords directly and recover innerType from the answered-state
		// label. With the label "已答问题" innerType becomes 6, otherwise 7.
		case R.id.all_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=0;
				tv_category_list_interactiondoctor.setText("全科");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		// Each remaining category case repeats this pattern with its own keywords value (1 to 10)
		// and label text. The label must equal the matching string in getCategory, or a later
		// answered-state tap would send keywords 0.
		case R.id.lung_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=1;
				tv_category_list_interactiondoctor.setText("肺癌");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.liver_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=2;
				tv_category_list_interactiondoctor.setText("肝癌");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.stomach_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=3;
				tv_category_list_interactiondoctor.setText("胃癌");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.gullet_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=4;
				tv_category_list_interactiondoctor.setText("食道癌");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.rectum_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=5;
				tv_category_list_interactiondoctor.setText("直肠癌");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.cervix_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=6;
				tv_category_list_interactiondoctor.setText("宫颈癌");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.breast_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=7;
				tv_category_list_interactiondoctor.setText("乳腺癌");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.nasopharynx_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=8;
				tv_category_list_interactiondoctor.setText("鼻咽癌");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.leukemia_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=9;
				tv_category_list_interactiondoctor.setText("白血病");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.lymph_menu_category_ask_doctor:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (communicationList != null) {
					communicationList.clear();
				}
				if (communicationLists != null) {
					communicationLists.clear();
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				page = 1;
				innerType = getAnswerOr(tv_popup_sorted_problem.getText().toString());
				keywords=10;
				tv_category_list_interactiondoctor.setText("淋巴癌");
				popupWindow02.dismiss();
				initData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						InteractionDoctorActivity.this);
				stopProgressDialog();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Maps a category label to its request number by exact text match. "白血病" gives 9, and any
	 * unmatched text falls through to 0, the same as all categories.
	 */
	private int getCategory(String str){
		int i=0;
		if(str.equals("全科")){
			i=0;
		}else if(str.equals("肺癌")){
			i=1;
		}else if(str.equals("肝癌")){
			i=2;
		}else if(str.equals("胃癌")){
			i=3;
		}else if(str.equals("食道癌")){
			i=4;
		}else if(str.equals("直肠癌")){
			i=5;
		}else if(str.equals("宫颈癌")){
			i=6;
		}else if(str.equals("乳腺癌")){
			i=7;
		}else if(str.equals("鼻咽癌")){
			i=8;
		}else if(str.equals("白血病")){
			i=9;
		}else if(str.equals("淋巴癌")){
			i=10;
		}
		return i;
	}
	/**
	 * Only the exact answered label gives 6. Every other text, including the unanswered label,
	 * gives the default 7.
	 */
	private int getAnswerOr(String str){
		int i=7;
		if(str.equals("未答问题")){
			i=7;
		}else if(str.equals("已答问题")){
			i=6;
		}
		return i;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (Send_Refresh == 1119) {

			if (communicationList != null) {
				communicationList.clear();
			}
			if (communicationLists != null) {
				communicationLists.clear();
			}
			adapter.notifyDataSetChanged();

			// Position 0 appends into the existing adapter, as after a pull-down reload.
			position = 0;
			Send_Refresh = 0;
			page = 1;
			startProgressDialog();
			initData();
		}
	}


	/**
	 * 初始化popupWindow
	 * */
	@SuppressWarnings("deprecation")
	private void initPopupWindow() {
		initPopupWindowView();
		popupWindow = new PopupWindow(mPopupWindowView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow02 = new PopupWindow(mPopupWindowView02,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		popupWindow02.setFocusable(true);
		popupWindow02.setOutsideTouchable(true);
		popupWindow02.setBackgroundDrawable(new BitmapDrawable());
		popupWindow02.update();
		popupWindow02.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

	}

	/**
	 * 初始化popupWindow的View
	 * */
	private void initPopupWindowView() {
		mPopupWindowView = LayoutInflater.from(mContext).inflate(
				R.layout.popup_menu_answer_or_ask_doctor, null);
		no_answer_menu_answer_or_ask_doctor = (TextView) mPopupWindowView
				.findViewById(R.id.no_answer_menu_answer_or_ask_doctor);
		answered_menu_answer_or_ask_doctor = (TextView) mPopupWindowView
				.findViewById(R.id.answered_menu_answer_or_ask_doctor);
		no_answer_menu_answer_or_ask_doctor.setOnClickListener(this);
		answered_menu_answer_or_ask_doctor.setOnClickListener(this);

		mPopupWindowView02 = LayoutInflater.from(mContext).inflate(
				R.layout.popup_menu_category_ask_doctor, null);
		all_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.all_menu_category_ask_doctor);
		lung_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.lung_menu_category_ask_doctor);
		liver_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.liver_menu_category_ask_doctor);
		stomach_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.stomach_menu_category_ask_doctor);
		gullet_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.gullet_menu_category_ask_doctor);
		rectum_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.rectum_menu_category_ask_doctor);
		cervix_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.cervix_menu_category_ask_doctor);
		breast_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.breast_menu_category_ask_doctor);
		nasopharynx_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.nasopharynx_menu_category_ask_doctor);
		leukemia_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.leukemia_menu_category_ask_doctor);
		lymph_menu_category_ask_doctor = (TextView) mPopupWindowView02
				.findViewById(R.id.lymph_menu_category_ask_doctor);

		all_menu_category_ask_doctor.setOnClickListener(this);
		lung_menu_category_ask_doctor.setOnClickListener(this);
		liver_menu_category_ask_doctor.setOnClickListener(this);
		stomach_menu_category_ask_doctor.setOnClickListener(this);
		gullet_menu_category_ask_doctor.setOnClickListener(this);
		rectum_menu_category_ask_doctor.setOnClickListener(this);
		cervix_menu_category_ask_doctor.setOnClickListener(this);
		breast_menu_category_ask_doctor.setOnClickListener(this);
		nasopharynx_menu_category_ask_doctor.setOnClickListener(this);
		leukemia_menu_category_ask_doctor.setOnClickListener(this);
		lymph_menu_category_ask_doctor.setOnClickListener(this);
	}

	/**
	 * 访问网络，使阅读计数＋1
	 * */
	private class ReadCountThread extends Thread {
		String articleid;

		public ReadCountThread(String articleid) {
			this.articleid = articleid;
		}

		@Override
		public void run() {
			super.run();
			ConcurrentHashMap<String, Object> map = getHashMap();
			map.put("articleid", articleid);
			HomeHttpClient.HttpPost("article/doRead.json?", map);
		}
	}
}
