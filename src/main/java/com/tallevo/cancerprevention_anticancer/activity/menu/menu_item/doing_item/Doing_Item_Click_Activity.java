/*
 * Shows one event's details and its paged comment list, and lets the user join the group, sign up
 * for the event, comment on it or open the organiser's profile. onCreate reads the event id, city
 * id and stored user key. getView then builds the list with its header and footer and, when
 * online, starts DetailThread and NewsTask side by side. DetailThread and the join and signup
 * threads report to the main thread only through the handle Handler, using message codes 3, 4, 5,
 * 8, 10 and 11. NewsTask fills commentLists directly. The page and position fields control whether
 * a comment load rebuilds the adapter or appends to it.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.PersonalInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.DoctorDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineActivity;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Item_Click_Adapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommentEntity;
import com.tallevo.cancerprevention_anticancer.entity.DoingDetailEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One onClick serves the back button, the participate and comment bars, and the header's avatar
 * and signup-count views, choosing by view id.
 */
public class Doing_Item_Click_Activity extends BaseActivity implements
		View.OnClickListener {
	// =====ImageView
	ImageView doing_my_back, doing_item_user_image, doing_item_click_wancheng,
			doing_item_click_sent;
	// ==========TextView
	TextView doing_item_user_name, doing_item_user_contribution_value,
			doing_item_user_what_to_play, doing_item_user_address,
			doing_item_user_time, doing_item_user_number_of_people,
			doing_item_user_explanation, doing_item_click_wancheng_text,
			doing_item_click_senttext;
	// ======LinearLayout
	LinearLayout doing_item_user_i_want_to_participate,
			doing_item_user_send_message, llyt_doing_item_user_number_of_people;

	/**
	 * Inner ListView of the pull-to-refresh wrapper; the header and footer views are added to it,
	 * not to the wrapper.
	 */
	ListView doing_item_click_listview;
	/**
	 * activeid and cityid come from the intent extras, and toUserKey is copied from the detail
	 * response in message 5. mark is compared with "0" through "0".equals, so a null mark takes
	 * the normal branch; a successful join sets it to "1".
	 */
	String cityid, activeid, result, userKey, toUserKey, status, mark;
	/**
	 * Reused by ParticipateThread, which replaces it with a fresh getHashMap() map on each run.
	 */
	private ConcurrentHashMap<String, Object> hashMap = null;
	/**
	 * Assigned on the DetailThread background thread and read on the main thread by the handler
	 * and click code; it stays null until a detail response with status "1" is decoded.
	 */
	private DoingDetailEntity doingDetailEntity;
	/**
	 * Created in getView on the main thread, so work posted to it by loadImage_01 runs on the main
	 * thread.
	 */
	Handler handlera;
	/**
	 * Holds only the page most recently decoded by NewsTask, not the whole list.
	 */
	List<CommentEntity> commentList;
	/**
	 * Accumulates every loaded page in order and is the list handed to the adapter.
	 */
	List<CommentEntity> commentLists;
	Antican_Cancer_Com_New_Item_Click_Adapter antican_Cancer_Com_New_Item_Click_Adapter;
	PullToRefreshListView pullToRefreshListView;
	// ====抗癌之家变量
	Handler handlerantican = new Handler();
	/**
	 * Options are built in onCreate and used only later, when runnableUi shows the avatar.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * 0 makes the next initXListView build a new adapter; 1 makes it only append and notify.
	 */
	private int position = 0;
	/**
	 * Static, so the value is shared by every instance of this screen until onDestroy resets it. A
	 * value of 1 means a signup succeeded, and it suppresses the confirmation dialog even when the
	 * cached activetakestatus still says "0".
	 */
	private static int stateid = 0;
	/** 当前页号 */
	private int page = 1;
	String chuanuserKey;

	/** 访问本地数据库，查询当前用户的userkey */
	private SQuser sqUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doing_item_click);
		// The progress dialog stays up until NewsTask finishes or a handler message arrives; each
		// handled message calls stopProgressDialog first.
		startProgressDialog();
		commentList = new ArrayList<CommentEntity>();
		commentLists = new ArrayList<CommentEntity>();
		// Must run before getView, because getView can start DetailThread, which reads activeid
		// and userKey right away.
		getExtras();
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.head_station_bitmap)
				.showImageForEmptyUri(R.drawable.head_station_bitmap)
				.showImageOnFail(R.drawable.head_station_bitmap).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		getView();
	}

	private void getView() {

		myLog("  getView()...");
		handlera = new Handler();
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.doing_item_click_listview);
		doing_item_click_listview = pullToRefreshListView.getRefreshableView();
		// The header and footer below are added before any adapter exists; initXListView sets the
		// adapter only after the first comment page returns.
		registerForContextMenu(doing_item_click_listview);
		// 底部
		doing_item_click_listview.addFooterView(addFooterBaseView());
		// 头部
		doing_item_click_listview.addHeaderView(listAddHeader());
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnLastItemVisibleListener(onLastItemVisibleListener);
		doing_item_click_wancheng = (ImageView) findViewById(R.id.doing_item_click_wancheng);
		// Initial participate icon; the detail (message 5) or signup (message 3) handling may
		// replace it.
		doing_item_click_wancheng.setBackgroundResource(R.drawable.bt_add_elec_record);
		doing_item_click_wancheng_text = (TextView) findViewById(R.id.doing_item_click_wancheng_text);
		doing_item_click_sent = (ImageView) findViewById(R.id.doing_item_click_sent);
		doing_item_click_senttext = (TextView) findViewById(R.id.doing_item_click_senttext);
		doing_my_back = (ImageView) findViewById(R.id.doing_my_back);
		doing_item_user_i_want_to_participate = (LinearLayout) findViewById(R.id.doing_item_user_i_want_to_participate);
		doing_item_user_send_message = (LinearLayout) findViewById(R.id.doing_item_user_send_message);
		doing_my_back.setOnClickListener(this);
		doing_item_user_i_want_to_participate.setOnClickListener(this);
		doing_item_user_send_message.setOnClickListener(this);
		// The detail request and the first comment page run at the same time. Their results may
		// arrive in either order, because the header is filled by the handler and the list by
		// onPostExecute.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			new DetailThread().start();
			initData();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", this);
		}

	}

	// ==============================抗癌之家=======================================================
	/**
	 * (4) 新建任务来网络获取评论数据
	 */
	private void initData() {
		myLog("initData...");
		// A new task is created on every call because an AsyncTask instance can execute only once.
		// The path is relative and ListHttpClients completes it with the map's parameters.
		NewsTask newsTask = new NewsTask();
		newsTask.execute("article/comment/list.json?");

	}

	// -------第一步。获取网络信息，来获取活动的评论---------------------------------------------------------------
	private class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			myLog("doInBackground...");
			String response;
			try {
				ConcurrentHashMap<String, Object> hashmap = getHashMap();
				hashmap.put("articleid", activeid);
				// With pagesize 10, page n asks for comments 10(n−1)+1 through 10n; for example,
				// page 3 asks for comments 21–30.
				hashmap.put("pageno", String.valueOf(page));
				hashmap.put("pagesize", "10");
				hashmap.put("active", "1");// 表示是活动标识，加此参数
				// A null response or any exception both end in a null return, which onPostExecute
				// reports as a timeout.
				response = ListHttpClients.AnticanhttpGet(Doing_Item_Click_Activity.this,
						params[0], hashmap);
				myLog("    str==" + response);
				if (response != null) {
					myLog("str==" + response);
					return response;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			myLog("onPostExecute...");
			super.onPostExecute(result);
			// Results are sorted in order: null means a timeout, text containing "Error report"
			// means a server error, exactly "-1" means no network, and anything else is decoded as
			// JSON.
			if (result == null) {
				showMsg(0, "连接服务器超时", Doing_Item_Click_Activity.this);
				stopProgressDialog();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", Doing_Item_Click_Activity.this);
				stopProgressDialog();
			} else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", Doing_Item_Click_Activity.this);
				stopProgressDialog();
			} else {
				Object str;
				str = ShareListJsonDecoder.decodemap(Doing_Item_Click_Activity.this, result).get(
						"status");
				// Only status "1" replaces commentList and dismisses the dialog. Any other status
				// still reaches initXListView with whatever commentList already holds, which the
				// refresh and load-more paths clear beforehand.
				if (str.equals("1")) {
					myLog("  ShareListJsonDecoder.decodemap(Doing_Item_Click_Activity.this, result).get...");
					commentList = ShareListJsonDecoder
							.decodeMapComment(result);
					stopProgressDialog();
				}
				initXListView();
			}

		}

	}

	// (7)加载发起人头像
	Runnable runnableUi = new Runnable() {
		/**
		 * 通过handlera在主线程中执行
		 */
		@Override
		public void run() {
			// Runs on the main thread through handlera and reads doingDetailEntity, so it is
			// posted only from message 5, after the entity is set. The options supply the
			// placeholder head image for an empty or failed URL.
			imageLoader.displayImage(doingDetailEntity.imageurl, doing_item_user_image,
					options);
		}
	};

	// ===================================评论数据适配器===================================
	/**
	 * (9)初始化设置适配器
	 */
	private void initXListView() {
		myLog("initXListView...");
		// Appends the latest page to the accumulated list; a null page adds nothing.
		if (commentList != null) {
			for (int i = 0; i < commentList.size(); i++) {
				commentLists.add(commentList.get(i));
			}
		}
		if (position == 0) {// 如果等于0，则重新设置适配器
			myLog("antican_Cancer_Com_New_Item_Click_Adapter开始加载数据");
			// The adapter gets commentLists, the literal "200" and the event id as given. It is
			// built only when position is 0, which is the first load, a pull-down refresh or a
			// resume refresh.
			antican_Cancer_Com_New_Item_Click_Adapter = new Antican_Cancer_Com_New_Item_Click_Adapter(
					Doing_Item_Click_Activity.this, doing_item_click_listview, "200", activeid);
			antican_Cancer_Com_New_Item_Click_Adapter.setCommentEntity(commentLists);
			doing_item_click_listview.setAdapter(antican_Cancer_Com_New_Item_Click_Adapter);
		}
		myLog("antican_Cancer_Com_New_Item_Click_Adapter设置完毕");
		// On the append path (position 1) no new adapter is built, so this notify is what makes
		// the newly appended comments appear.
		antican_Cancer_Com_New_Item_Click_Adapter.notifyDataSetChanged();
		myLog("antican_Cancer_Com_New_Item_Click_Adapter更新完毕");

	}

	/**
	 * (11)创建下拉和上拉监听 OnRefreshListener
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Hides the load-more footer from the base class, since a pull-down reloads from the
			// first page.
			pull_to_load_footer_content.setVisibility(View.GONE);
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				// The reset and reload run 2000 ms later on the main thread through
				// handlerantican.
				handlerantican.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (commentList != null) {
							// Both lists are emptied and the adapter is notified, so the old
							// comments disappear before page 1 is fetched again.
							commentList.clear();
						}
						if (commentLists != null) {
							commentLists.clear();
							if (antican_Cancer_Com_New_Item_Click_Adapter != null) {
								antican_Cancer_Com_New_Item_Click_Adapter.notifyDataSetChanged();
							}
						}
						// page 1 with position 0 makes the next result rebuild the adapter instead
						// of appending.
						page = 1;
						position = 0;
						initData();
						// Called right after the task starts, so the refresh header closes while
						// the comment request may still be running.
						pullToRefreshListView.onRefreshComplete();
					}
				}, 2000);

			} else {
				showMsg(0, "刷新错误,请查看网络", Doing_Item_Click_Activity.this);
				pullToRefreshListView.onRefreshComplete();
				stopProgressDialog();
			}

		}

	};

	/**
	 * (12) mListView.setOnLastItemVisibleListener 底部向上加载
	 */
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				// Shows the footer loading view, then waits 1000 ms before requesting the next
				// page.
				pull_to_load_footer_content.setVisibility(View.VISIBLE);
				// 页数+1，加载下页数据
				handlerantican.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (commentList != null) {
							// Cleared so that, if the next response lacks status "1",
							// initXListView does not append the previous page a second time.
							commentList.clear();
						}

						// For example, page 2 becomes 3, which asks for comments 21–30; position 1
						// keeps the current adapter.
						page++;
						position = 1;// 说明 上拉 是继续在最后 添加适配器，不用重新加载
						initData();
						// 如果刷不出来，去掉刷新新加载
						if (commentList == null) {
							pull_to_load_footer_content.setVisibility(View.GONE);
						}

					}
				}, 1000);

			} else {
				showMsg(0, "加载错误,请查看网络", Doing_Item_Click_Activity.this);
				stopProgressDialog();
			}

		}

	};

	// =====================================Views设置和监听=====================================
	/**
	 * (1)List添加头
	 */
	private View listAddHeader() {
		// Inflated without a parent. The views found here are stored in fields and filled in later
		// by message 5.
		View convertView = LayoutInflater.from(this).inflate(
				R.layout.doing_item_item_click_header, null);

		doing_item_user_image = (ImageView) convertView.findViewById(R.id.doing_item_user_image);
		doing_item_user_name = (TextView) convertView.findViewById(R.id.doing_item_user_name);
		doing_item_user_contribution_value = (TextView) convertView
				.findViewById(R.id.doing_item_user_contribution_value);
		doing_item_user_what_to_play = (TextView) convertView
				.findViewById(R.id.doing_item_user_what_to_play);
		doing_item_user_address = (TextView) convertView.findViewById(R.id.doing_item_user_address);
		doing_item_user_time = (TextView) convertView.findViewById(R.id.doing_item_user_time);
		doing_item_user_number_of_people = (TextView) convertView
				.findViewById(R.id.doing_item_user_number_of_people);
		doing_item_user_explanation = (TextView) convertView
				.findViewById(R.id.doing_item_user_explanation);
		// LinearLayout
		llyt_doing_item_user_number_of_people = (LinearLayout) convertView
				.findViewById(R.id.llyt_doing_item_user_number_of_people);
		
		// Avatar and signup-count clicks from the header go to the same onClick as the bottom bar.
		doing_item_user_image.setOnClickListener(this);
		llyt_doing_item_user_number_of_people.setOnClickListener(this);
		
		myLog("  listAddHeader()...");
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doing_my_back:
			finishDefault();
			break;
		case R.id.doing_item_user_i_want_to_participate: {
			// “我要参与”
			if ("0".equals(mark)) {
				// When mark is "0", the user must join first: the positive button runs
				// ApplyingThread, whose result returns as message 8.
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("报名抗癌之家的活动，请先加入抗癌之家，谢谢您的合作。");
				dialog.setPositiveButton("申请加入", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
							new ApplyingThread().start();
						} else {
							showMsg(0, "无法连接服务器,请查看网络", Doing_Item_Click_Activity.this);
						}
					}
				});
				dialog.setNegativeButton("直接返回", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
				
			} else {
				// Signup needs a network connection and a loaded detail; without the detail the
				// click is silently ignored.
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					if (doingDetailEntity == null) {
						break;
					}
					// A null stored key means no user is logged in. Signup then passes only when
					// scount is strictly below peoplecount: scount 8 with peoplecount 10
					// continues, while 10 and 10 gives the limit message. Both values go through
					// Integer.parseInt.
					if (sqUser.selectKey() != null) {
						// ===判断是否超出最大上限====
						if ((Integer.parseInt(doingDetailEntity.scount) <= Integer
								.parseInt(doingDetailEntity.peoplecount))
								&& (Integer.parseInt(doingDetailEntity.scount) != Integer
										.parseInt(doingDetailEntity.peoplecount))) {
							// =====活动是完成=====
							if (doingDetailEntity.activestatus.equals("2")) {
								// activestatus "2" and "3" block signup with a message. Only "1"
								// continues, where activetakestatus "2" means already signed up
								// and "0" allows signup; other values do nothing.
								showMsg(1, "已经完成活动", this);
							} else if (doingDetailEntity.activestatus.equals("3")) {// ===活动是取消====
								showMsg(1, "已经取消活动", this);
							} else if (doingDetailEntity.activestatus.equals("1")) {// ===活动是进行中====
								// ===报名是成功的====
								if (doingDetailEntity.activetakestatus.equals("2")) {
									showMsg(1, "您已经报名了，不需要重复报名", this);
								} else if (doingDetailEntity.activetakestatus.equals("0")) {
									// stateid covers a signup made earlier, which the cached
									// detail would not yet reflect.
									if (stateid != 1) {
										// 提示对话框
										AlertDialog.Builder dialog = new AlertDialog.Builder(this);
										dialog.setTitle("确认报名参加活动？");
										dialog.setPositiveButton("确认",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog, int which) {
														// The dialog shown here is dismissed by the handler
														// when ParticipateThread posts message 3 or an error
														// code.
														startProgressDialog();
														new ParticipateThread().start();
													}
												}).setNegativeButton("取消",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												}).show();
									} else if (stateid == 1) {
										showMsg(1, "您已经报名了，不需要重复报名", this);
									}
								}
							}
						} else {
							showMsg(1, "报名人数已经达到上限了", this);
						}
					} else {
						showMsg(1, "点击“我的”界面,请您先登录,谢谢", this);
					}
				} else {
					showMsg(0, "无法连接服务器,请查看网络", this);
				}

			}
		}
			break;
		case R.id.doing_item_user_send_message: {
			// “我要评论”
			if ("0".equals(mark)) {
				// The comment bar has the same membership gate as the participate bar, with its
				// own message.
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("评论抗癌之家的活动，请先加入抗癌之家，谢谢您的合作。");
				dialog.setPositiveButton("申请加入", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
							new ApplyingThread().start();
						} else {
							showMsg(0, "无法连接服务器,请查看网络", Doing_Item_Click_Activity.this);
						}
					}
				});
				dialog.setNegativeButton("直接返回", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					// Opens the comment screen for this event. Back here, onResume reloads
					// comments only if Send_Refresh equals 1119.
					Bundle buns = new Bundle();// 用于传数据
					buns.putString("activeid", activeid);
					openActivity(ActiveCommentActivity.class, buns);
				} else {
					showMsg(0, "无法连接服务器,请查看网络", this);
				}
			}
			
		}
			break;
		case R.id.doing_item_user_image:
			// Avatar clicks need a network connection and read doingDetailEntity fields, so they
			// rely on the detail having loaded.
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {

				/**
				 * 类型为5时跳转至专家详情页，本人则跳转至“我的”页面
				 * */
				if ("5".equals(doingDetailEntity.type)) {
					// For type "5", the organiser's key is compared with the current user's key. A
					// different key, including a logged-out null key, opens the doctor details
					// screen; the same key opens MineActivity.
					if (!doingDetailEntity.userkey.equals(sqUser.selectKey())) {
						Intent intent = new Intent(Doing_Item_Click_Activity.this,
								DoctorDetailsActivity.class);
						Bundle doctorBundle = new Bundle();
						doctorBundle.putString("userkey", doingDetailEntity.userkey);
						intent.putExtras(doctorBundle);
						startActivity(intent);
					} else {
						startActivity(new Intent(Doing_Item_Click_Activity.this,
								MineActivity.class));
					}
				} else {
					Intent intent = new Intent();
					// Other types always pass the organiser key as otherUserKey. Only the
					// logged-in organiser goes to MineActivity with setup "258"; everyone else
					// goes to PersonalInfoActivity.
					intent.putExtra("otherUserKey", doingDetailEntity.userkey);
					if (sqUser.selectKey() != null) {
						if (sqUser.selectKey().equals(doingDetailEntity.userkey)) {
							intent.putExtra("setup", "258");
							intent.setClass(this, MineActivity.class);
						} else {
							intent.setClass(this, PersonalInfoActivity.class);
						}
					}else {
						intent.setClass(this, PersonalInfoActivity.class);
					}
					startActivity(intent);
				}
			} else {
				showMsg(0, "无法连接服务器,请查看网络", this);
			}

			break;
			//点击报名人数，跳转至报名人员列表
		case R.id.llyt_doing_item_user_number_of_people :
			// Opens the signup list with the event id and fromActive "1".
			Bundle bundle = new Bundle();
			bundle.putString("activeid", doingDetailEntity.activeid);
			bundle.putString("fromActive", "1");
			openActivity(VipListActivity.class, bundle);
			break ;

		default:
			break;
		}

	}

	/**
	 * (2)获取传递值
	 */
	public void getExtras() {
		// userKey is read once here for DetailThread; the click handlers call sqUser.selectKey()
		// again each time, so they see a login made later.
		sqUser = new SQuser(this);// 实例化访问数据库的方法总类
		userKey = sqUser.selectKey();
		// The intent must carry extras with "activeid"; "cityid" is later sent by ApplyingThread.
		activeid = this.getIntent().getExtras().getString("activeid");
		cityid = this.getIntent().getExtras().getString("cityid");
	}

	/**
	 * (5)加载图片
	 */
	public void loadImage_01() {
		// The new thread only posts runnableUi to handlera, so displayImage is still called on the
		// main thread; Universal Image Loader then fetches the image in the background.
		new Thread() {
			@Override
			public void run() {
				handlera.post(runnableUi);
			}

		}.start();

	}

	/**
	 * Message 帮助线程通信
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread for every message code and always dismisses the progress
			// dialog first.
			stopProgressDialog();
			switch (msg.what) {
			case 3:
				// Message 3 comes from ParticipateThread. On success the count is redrawn as
				// scount + 1 over peoplecount; for example, 8 and 10 shows "9/10人". The cached
				// scount itself is not changed.
				if (msg.getData().getString("status").equals("1")) {
					showMsg(2, "报名成功", Doing_Item_Click_Activity.this);
					doing_item_user_number_of_people.setText(Integer
							.parseInt(doingDetailEntity.scount) + 1
							+ "/" + doingDetailEntity.peoplecount + "人");
					// Stops repeat confirmation dialogs from this point until onDestroy.
					stateid = 1;
					// (12)设置图片
					doing_item_click_wancheng.setBackgroundResource(R.drawable.activedidfinsh);
					doing_item_click_wancheng_text.setTextColor(getResources().getColor(R.color.gray));
					doing_item_click_wancheng_text.setText("报名成功");
					doing_item_user_i_want_to_participate.setClickable(false);
				} else {
					// ParticipateThread adds errormessage only for status "0"; other statuses that
					// are not "1" show a null message.
					showMsg(1, msg.getData().getString("errormessage"),
							Doing_Item_Click_Activity.this);
				}
				break;
			case 5:
				// 获取活动详情，获取成功
				myLog("     case 5...");
				// DetailThread sends message 5 even when status is not "1". In that case the
				// entity is not decoded, so on a first load it is null and the header stays empty.
				if (doingDetailEntity != null) {
					// =====传递值
					toUserKey = doingDetailEntity.userkey;
					doing_item_user_name.setText(doingDetailEntity.username);
					myLog("活动name=" + doingDetailEntity.username);
					doing_item_user_contribution_value.setText(doingDetailEntity.convalue);
					doing_item_user_what_to_play.setText(doingDetailEntity.title);
					doing_item_user_address.setText(doingDetailEntity.place);
					doing_item_user_time.setText(doingDetailEntity.activetime);
					doing_item_user_number_of_people.setText(doingDetailEntity.scount + "/"
							+ doingDetailEntity.peoplecount + "人");
					doing_item_user_explanation.setText(doingDetailEntity.content);
					// =======设置头像图片
					loadImage_01();
					// 如果状态是3，取消活动的，status=3
					if (doingDetailEntity.activestatus.equals("3")) {
						// 活动取消活动
						doing_item_click_wancheng.setBackgroundResource(R.drawable.cancelactiveicon_click);
						doing_item_click_wancheng_text.setTextColor(getResources().getColor(R.color.gray));
						doing_item_click_wancheng_text.setText("活动完成");
						doing_item_user_i_want_to_participate.setClickable(false);
						// 我要评论
						doing_item_click_sent.setBackgroundResource(R.drawable.cancelactiveicon_click);
						doing_item_click_senttext.setTextColor(getResources().getColor(R.color.gray));
						doing_item_click_senttext.setText("活动取消");
						doing_item_user_send_message.setClickable(false);

					} else if (doingDetailEntity.activestatus.equals("2")) {
						// 如果是2，则是活动完成
						doing_item_click_wancheng.setBackgroundResource(R.drawable.activedidfinsh);
						doing_item_click_wancheng_text.setTextColor(getResources().getColor(R.color.gray));
						doing_item_click_wancheng_text.setText("活动完成");
						doing_item_user_i_want_to_participate.setClickable(false);
					} else if (doingDetailEntity.activestatus.equals("1")) {
						// 如果是1活动（非完成，非取消活动）
						if (doingDetailEntity.activetakestatus.equals("1")) {
							// 如果活动报名为1，则报名成功
							doing_item_click_wancheng.setBackgroundResource(R.drawable.activedidfinsh);
							doing_item_click_wancheng_text.setTextColor(getResources().getColor(R.color.gray));
							doing_item_click_wancheng_text.setText("报名成功");
							doing_item_user_i_want_to_participate.setClickable(false);
						}
					}
				}
				break;

			case 8:
				myLog("case。。。测刷新。。status"
						+ msg.getData().getString("status"));
				// Message 8 comes from ApplyingThread. Setting mark to "1" lets later participate
				// and comment clicks skip the join dialog.
				if (msg.getData().getString("status").equals("1")) {
					showMsg(2, "申请成功", Doing_Item_Click_Activity.this);
					// =======刷新是否是抗癌之家成员的界面===========
					mark = "1";
					// Send_Refresh is the inherited flag that onResume checks; 1119 triggers a
					// reload of the comments.
					Send_Refresh = 1119;// 用以通知页面刷新
					myLog("活动详情页...发送刷新请求...Send_Refresh="+Send_Refresh);
					stopProgressDialog();
				} else {
					showMsg(1, msg.getData().getString("errormessage"), Doing_Item_Click_Activity.this);
				}
				break;
				
			// Codes 10, 11 and 4 are sent by the worker threads for "Error report", "-1" and a
			// null response.
			case 10:
				// 服务ListViewHttpGet 得到的val为Error report
				showMsg(0, "服务器错误,请稍后再试", Doing_Item_Click_Activity.this);
				break;

			case 11:
				// 加载网络错误，请检查网络
				showMsg(0, "无法连接服务器,请查看网络", Doing_Item_Click_Activity.this);
				break;

			case 4:
				showMsg(0, "请检查是否连接网络", Doing_Item_Click_Activity.this);
				break;
				

			default:
				break;
			}

		}
	};

	/**
	 * (6)当Activity被重新启动时接收该方法的调用。
	 */
	@Override
	protected void onResume() {
		// Runs on every resume, but reloads only when Send_Refresh was set to 1119 by a successful
		// join or elsewhere.
		super.onResume();
		if (Send_Refresh == 1119) {
			if (commentList != null) {
				commentList.clear();
			}
			if (commentLists != null) {
				commentLists.clear();
			}
			// The reload starts over from page 1 with a new adapter, the same reset as a pull-down
			// refresh.
			position = 0;
			page = 1;
			startProgressDialog();
			initData();//重新加载数据
			// Cleared after the reload starts, so the next resume does not fetch again.
			Send_Refresh = 0;
		}

	}

	// ===============================线程===========================================================================================================
	// (1)获取活动详情的线程
	class DetailThread extends Thread {
		@Override
		public void run() {
			myLog("  DetailThread...run()...");
			super.run();
			// The message is taken from handle's pool, so it is delivered to handleMessage on the
			// main thread.
			Message msg = handle.obtainMessage();
			Bundle bundles = new Bundle();
			// 构造data

			ConcurrentHashMap<String, Object> detailHash = getHashMap();
			detailHash.put("activeid", activeid);
			detailHash.put("userkey", userKey);
			// Sends the event id and the user key read at creation to the detail endpoint.
			String detailResult = ListHttpClients.Doing_Item_httpGet(
					Doing_Item_Click_Activity.this, "active/detail.json?", detailHash);

			myLog("活动详情header=" + detailResult);
			// The response is sorted like NewsTask's: "Error report" sends 10, "-1" sends 11, null
			// sends 4, and anything else sends 5 with its status in the bundle.
			if (detailResult != null) {
				if (detailResult.toString().contains("Error report")) {
					handle.sendEmptyMessage(10);
				} else if (detailResult.equals("-1")) {
					handle.sendEmptyMessage(11);
				} else {
					msg.what = 5;//请求详情
					String state = (String) ShareListJsonDecoder
							.decodemap(Doing_Item_Click_Activity.this, detailResult).get("status");
					bundles.putString("status", state);
					if (!state.equals("1")) {
						// 如果状态不对，则错误信息传去处理
						bundles.putString("errormessage", (String) ShareListJsonDecoder.decodemap(
								Doing_Item_Click_Activity.this, detailResult).get("errormessage"));
					} else {// 如果状态正确，则解析数据
						// The entity is assigned before sendMessage, so the handler's case 5 reads
						// the new value.
						doingDetailEntity = ShareListJsonDecoder
								.decodeMapDoingDetailEntity(detailResult);
					}
					msg.setData(bundles);
					handle.sendMessage(msg);
					myLog("。。 handle.sendMessage(msg)。。");
				}

			} else {
				handle.sendEmptyMessage(4);// 链接路由器失败，检查网络
			}
		}
	}

	/**
	 * (2)申请线程
	 */
	private class ApplyingThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = handle.obtainMessage();
			Bundle bun = new Bundle();
			//构造data
			ConcurrentHashMap<String, Object> hash = getHashMap();
			// The join request sends the city id, the current key and an integer mark of 0; the
			// result comes back as message 8.
			hash.put("cityid", cityid);
			hash.put("userkey", sqUser.selectKey());
			hash.put("mark", 0);
			String str = ListHttpClients.AnticanhttpGet(
					Doing_Item_Click_Activity.this, "active/joinActive.json?", hash);
			myLog("ApplyingThread...测刷新...str=" + str);
			if (str != null) {
				if (str.toString().contains("Error report")) {
					handle.sendEmptyMessage(10);
				} else if (str.equals("-1")) {
					// 链接路由器成功，加载失败
					handle.sendEmptyMessage(11);
				} else {
					msg.what = 8;
					String sta = (String) ShareListJsonDecoder.decodemap(Doing_Item_Click_Activity.this,
							str).get("status");
					myLog("ApplyingThread...测刷新...sta=" + sta);
					// Both branches store status; only a status other than "1" also carries
					// errormessage.
					if (sta.equals("1")) {
						// 解析成功
						bun.putString("status", sta);
					} else {
						bun.putString("status", sta);
						bun.putString("errormessage", (String) ShareListJsonDecoder.decodemap(
								Doing_Item_Click_Activity.this, str).get("errormessage"));
					}
					msg.setData(bun);
					handle.sendMessage(msg);
				}
			} else {
				handle.sendEmptyMessage(4);
			}

		}
	}

	/**
	 * (3)报名参加活动的线程
	 */
	class ParticipateThread extends Thread {

		@Override
		public void run() {
			super.run();
			Message participateMessage = handle.obtainMessage();
			Bundle bundle = new Bundle();
			// 构造data

			hashMap = getHashMap();
			// Signup reuses the join endpoint with mark "1", the event id under the cityid key,
			// and toUserKey from the detail.
			hashMap.put("userkey", sqUser.selectKey());
			hashMap.put("cityid", activeid);
			hashMap.put("mark", "1");
			hashMap.put("toUserKey", toUserKey);
			result = ListHttpClients.Doing_Item_httpGet(Doing_Item_Click_Activity.this,
					"active/joinActive.json?", hashMap);
			if (result != null) {

				if (result.toString().contains("Error report")) {
					handle.sendEmptyMessage(10);
				} else if (result.equals("-1")) {
					handle.sendEmptyMessage(11);
				} else {
					participateMessage.what = 3;
					status = (String) ShareListJsonDecoder.decodemap(Doing_Item_Click_Activity.this, result)
							.get("status");
					// Only status "0" adds errormessage. Any other value, including "1", sends
					// just the status, and the handler treats "1" as success.
					if (status.equals("0")) {
						// 如果失败，则提取错误信息
						bundle.putString("status", status);
						bundle.putString("errormessage", (String) ShareListJsonDecoder.decodemap(
								Doing_Item_Click_Activity.this, result).get("errormessage"));

					} else {
						bundle.putString("status", status);
					}
					participateMessage.setData(bundle);
					handle.sendMessage(participateMessage);
				}

			} else {
				handle.sendEmptyMessage(4);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared static flag, so the next instance of this screen asks for confirmation
		// again.
		stateid = 0;
	}

}
