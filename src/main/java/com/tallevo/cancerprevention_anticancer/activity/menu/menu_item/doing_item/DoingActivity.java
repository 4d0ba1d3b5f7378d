/*
 * Shows one city's activity list, fetched ten entries per page, with pull-down refresh and
 * load-more at the bottom, and lets the user apply to join that city's group. The city name and id
 * come from the intent extras. NewsTask fetches a page in the background and onPostExecute decodes
 * it; initXListView then appends it to the accumulated list that DoingAdapter shows. The fields
 * page and position decide which page is requested and whether the adapter is rebuilt or only
 * notified. Two worker threads query and submit the join status and report back through handler,
 * which sets mark and shows or hides the join button on the UI thread.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DoingAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.DoingEntity;
import com.tallevo.cancerprevention_anticancer.entity.IsApplyedEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DoingActivity extends BaseActivity implements View.OnClickListener {
	/*** 本界面功能简述：
	 * 显示的是城市活动列表
	 * 本界面可跳转到 MySendDoingActivity  VipListActivity  Doing_Item_Click_Activity  MyDoing_Item_Click_Activity
	 * 本界面实现 了上拉加载 下拉刷新
	 * 本界面数据通过  DoingAdapter  填充
	 * */

	LinearLayout btn_back_common_titlebar;//返回键
	
	String where;//城市名称
	String vipNUM;//城市会员人数
	/**
	 * Set in getExtras and sent with every request and every screen this activity opens.
	 */
	String cityid;//城市id
	

	
	/**
	 * Rebuilt on each load, because an AsyncTask instance can execute only once.
	 */
	private NewsTask newsTask;
	private SQuser sqUser;
	/**
	 * Stored login key read once in getView; null means not logged in, and then it is left out of
	 * the list and status requests.
	 */
	String userkey;

	TextView text_right_common_titlebar;//右边 我的活动
	TextView text_title_common_titlebar;//标题  城名名称；比如北京
	TextView apply_doing;//申请加入   
	TextView my_send_doing;//我发起的活动
	TextView vip_list_doing;//全部会员
	PullToRefreshListView pullToRefreshListView;//上拉加载  下拉刷新；这是实现的活动列表
	ListView doing_all_listview;//这是下拉刷新要用的
	
	/**
	 * Join status for the city: "0" shows the join button, "1" hides it. It stays null until the
	 * status reply arrives, and a null mark is handled like "1" by the my_send_doing branch.
	 */
	String mark;
	IsApplyedEntity isApplyedEntity;
	private DoingAdapter adapter;
	private Handler handlerPost;
	/**
	 * Holds only the most recently decoded page; initXListView copies it into doingEntityLists.
	 */
	private ArrayList<DoingEntity> doingEntityList;
	/**
	 * Accumulates every loaded page and is the list the adapter displays, so it must be cleared
	 * together with the adapter notify whenever paging restarts.
	 */
	private ArrayList<DoingEntity> doingEntityLists;
	/**
	 * 0 means the next initXListView builds a new adapter (first page or refresh); 1 means it
	 * appends to the existing adapter (load more).
	 */
	private int position = 0;
	/**
	 * One-based page number sent as pageno; a refresh resets it to 1 and each load-more adds one.
	 */
	int page = 1;
	
	/**
	 * Created on the main thread, so handleMessage runs there and the worker threads can safely
	 * change views by sending codes: 3 for a join result, 7 for a status result, and 4, 10 and 11
	 * for failures.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				showMsg(0, "请您检查您的网络", DoingActivity.this);
				break;
			case 10:
				showMsg(0, "服务器错误,请稍后再试", DoingActivity.this);
				break;
			case 11:
				showMsg(0, "无法连接服务器,请查看网络", DoingActivity.this);
				break;
			case 3://加入
				Bundle bundI = msg.getData();
				// The Bundle always carries status for code 3, so equals is called on a non-null
				// value in the normal path.
				if (bundI.getString("status").equals("1")) {
					showMsg(2,"申请成功",DoingActivity.this);
					mark="1";
					apply_doing.setVisibility(View.GONE);
					stopProgressDialog();
				}else{
					showMsg(1,msg.getData().getString("errormessage"),DoingActivity.this);					
				}
				break;
			case 7://是否申请过
				Bundle bundle8 = msg.getData();
				if (bundle8.getString("status").equals("1")) {	
					
					myLog("DoingActivity...case 7...isApplyedEntity.mark="+isApplyedEntity.mark);
					
					// isApplyedEntity was assigned by IsApplyedThread before it sent this message,
					// so reading it here sees the decoded reply.
					mark=isApplyedEntity.mark;
					if ("0".equals(mark)) {
						myLog(".case 7..."+mark);
						apply_doing.setVisibility(View.VISIBLE);
					}
					if ("1".equals(mark) ) {
						myLog(".case 7..."+mark);
						apply_doing.setVisibility(View.GONE);
					}
					stopProgressDialog();
				}else{
					showMsg(1,msg.getData().getString("errormessage"),DoingActivity.this);					
				}
				break;
			}
		}
	};
	
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			pull_to_load_footer_content.setVisibility(View.GONE);
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				// The two-second delay keeps the refresh indicator visible; the runnable runs on
				// the main thread, which is where AsyncTask.execute in initData has to be called.
				handlerPost.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Clearing the displayed list and notifying the adapter before reloading
						// stops the old rows from staying on screen under the new page 1.
						if (doingEntityLists!=null) {
							doingEntityLists.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						if (doingEntityList!=null) {
							doingEntityList.clear();
						}
						// Resetting page and position makes the reply build a fresh adapter
						// starting at page 1.
						page = 1;
						position = 0;
						initData();
						// initData only starts the request, so the indicator closes before the
						// data arrives; the list is filled later by onPostExecute.
						pullToRefreshListView.onRefreshComplete();
					}
				}, 2000);
			} else {
				showMsg(0, "刷新错误,请查看网络", DoingActivity.this);
				pullToRefreshListView.onRefreshComplete();
			}
		}
	};

	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				pull_to_load_footer_content.setVisibility(View.VISIBLE);
				// After one second the next page is requested. For example, with page 2 already
				// loaded, page becomes 3 and position 1, so the reply is appended under the
				// existing rows.
				handlerPost.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Emptying the last-page buffer first means a failed or non-success reply
						// appends nothing on top of rows already shown.
						if (doingEntityList!=null) {
							doingEntityList.clear();
						}
						page++;
						position = 1;
						initData();
						if (doingEntityList == null) {
							pull_to_load_footer_content.setVisibility(View.GONE);
						}
					}
				}, 1000);
			} else {
				showMsg(0, "无法加载,请查看网络", DoingActivity.this);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		myLog("DoingActivity...onCreate()");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doing);

		// Must run before getView, because getView uses where for the title and cityid is needed
		// by every request.
		getExtras();//接收别人传递的值
		// Closed later by initXListView, by a failure branch in onPostExecute, or by the status
		// handler.
		startProgressDialog();
		getView();//获得控件
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			// The status query and the first page load run at the same time; their replies can
			// arrive in either order.
			new IsApplyedThread().start();//是否申请过
			initData();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", DoingActivity.this);
		}

	}

	/**
	 * 接收传入的城市信息，获得城市ID
	 */
	private void getExtras() {
		myLog("DoingActivity...getExtras()");
		
		where = this.getIntent().getExtras().getString("where");
		vipNUM = this.getIntent().getExtras().getString("vipNUM");
		// The four listed city names get the fixed ids "1" to "4"; any other name takes its id
		// from the "cityid" extra instead. Assumes the intent carries extras, since getExtras() is
		// dereferenced directly.
		if ("北京".equals(where)) {
			cityid = "1";
		} else if ("上海".equals(where)) {
			cityid = "2";
		} else if ("广州".equals(where)) {
			cityid = "3";
		} else if ("深圳".equals(where)) {
			cityid = "4";
		} else {
			cityid = this.getIntent().getExtras().getString("cityid");
		}
	}

	/**
	 * 获得并设置控件
	 */
	private void getView() {
		myLog("DoingActivity...getView()");
		
		// Also creates handlerPost and both lists; these must exist before initData, because the
		// reply handling uses them.
		sqUser = new SQuser(this);
		userkey = sqUser.selectKey();
		handlerPost = new Handler();
		doingEntityList = new ArrayList<DoingEntity>();	
		doingEntityLists = new ArrayList<DoingEntity>();	
		
		// 右侧 我的活动
		text_right_common_titlebar =  (TextView) findViewById(R.id.text_right_common_titlebar);
		text_right_common_titlebar.setText("我的活动");
		text_right_common_titlebar.setTextColor(getResources().getColor(R.color.color_bai));

		// 标题：城市名称
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar); 
		text_title_common_titlebar.setText(where);
		
        // 申请加入
		apply_doing = (TextView) findViewById(R.id.apply_doing);
		// 我发起的活动
		my_send_doing = (TextView) findViewById(R.id.my_send_doing);
		// 全部会员
		vip_list_doing = (TextView) findViewById(R.id.vip_list_doing);

		// 返回键
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.doing_all_listview);
		// The inner ListView of the pull-to-refresh wrapper receives the footer, the adapter and
		// the item clicks.
		doing_all_listview = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(doing_all_listview);
		// The footer is added before any adapter is set, and item clicks on it are filtered by
		// index in initXListView.
		doing_all_listview.addFooterView(addFooterBaseView());
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnLastItemVisibleListener(onLastItemVisibleListener);

		text_right_common_titlebar.setOnClickListener(this);
		my_send_doing.setOnClickListener(this);
		btn_back_common_titlebar.setOnClickListener(this);
		apply_doing.setOnClickListener(this);
		vip_list_doing.setOnClickListener(this);
	}

	/**
	 * 按点击的控件响应不同事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		// 我发起的活动
		case R.id.my_send_doing:
			
			// Without a login key the dialog only offers to close and no screen opens.
			if (userkey==null) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(DoingActivity.this);
				dialog.setMessage("您还没有登录，请登录后操作，谢谢您的合作。");
				dialog.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			}
			
			
			// Only an explicit "0" asks the user to join first; the "申请加入" button in that dialog
			// sends the same join request as apply_doing.
			if ("0".equals(mark)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(DoingActivity.this);
				dialog.setMessage("发起抗癌之家活动，请先加入抗癌之家，谢谢您的合作。");
				dialog.setPositiveButton("申请加入",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
									new ApplyingThread().start();// 申请加入
								} else {
									showMsg(0, "无法连接服务器,请查看网络", DoingActivity.this);
								}
							}
						});
				dialog.setNegativeButton("直接返回",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				dialog.show();
			} else {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					// The key is read again from storage here rather than from the cached userkey
					// field.
					if (sqUser.selectKey()!=null) {
						Bundle bundleTemp = new Bundle();
						bundleTemp.putString("cityid", cityid);
						openActivity(MySendDoingActivity.class, bundleTemp);
					}else{
						showMsg(1,"您还没有登录",DoingActivity.this);
					}
				} else {
					showMsg(0, "无法连接服务器,请查看网络", DoingActivity.this);
				}
			}
			break;

		// 会员列表
		case R.id.vip_list_doing:
			myLog("DoingActivity...case R.id.vip_list_doing");
			Bundle b =new Bundle();
			b.putString("cityid", cityid);
			b.putString("vipNUM", vipNUM);
			// Passed to VipListActivity as "0" to say the list was opened from this screen.
			b.putString("fromActive", "0");
			openActivity(VipListActivity.class,b);
			break;
			
		// 申请加入
		case R.id.apply_doing:
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					new ApplyingThread().start();// 申请加入
				} else {
					showMsg(0, "无法连接服务器,请查看网络", DoingActivity.this);
				}
			break;
			
		// 返回键
		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
			
		// 我的活动
		case R.id.text_right_common_titlebar:
			if (userkey==null) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(DoingActivity.this);
				dialog.setMessage("您还没有登录，请登录后操作，谢谢您的合作。");
				dialog.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			}
			
			// On success this branch only builds a Bundle and opens no screen.
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				if (sqUser.selectKey()!=null) {
					Bundle bundleTemp = new Bundle();
					bundleTemp.putString("cityid", cityid);
				}else{
					showMsg(1,"您还没有登录",DoingActivity.this);
					
				}
			} else {
				showMsg(0, "无法连接服务器,请查看网络", DoingActivity.this);
			}
			break;
		}
	}

	/**
	 * 获取服务器数据
	 */
	private void initData() {
		myLog("DoingActivity...initData()");
		
		newsTask = new NewsTask();
		// The path fragment is passed as the task's single argument and becomes the request path
		// in doInBackground.
		newsTask.execute(new String[] { "active/activelist.json?" });
	}

	/**
	 * 填充数据
	 */
	private void initXListView() {
		myLog("DoingActivity...initXListView()");

		// Appends the latest page to the displayed list; for a load-more, 10 shown rows plus a
		// page of 10 gives 20.
		if (doingEntityList!=null) {
			for (int i = 0; i < doingEntityList.size(); i++) {
				doingEntityLists.add(doingEntityList.get(i));
			}
		}
		// A new adapter is bound only for a first page or a refresh; a load-more reuses the
		// adapter already bound to doingEntityLists.
		if (position == 0) {
			adapter = new DoingAdapter(DoingActivity.this, doingEntityLists);
			doing_all_listview.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		// The click listener is set again on every load, replacing the previous one, and always
		// reads the current doingEntityLists.
		stopProgressDialog();

		doing_all_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int itemPosition, long id) {
				// 列表带有头部和底部视图，点击它们时不做处理
				int index = itemPosition - 1;
				// For example, tapping itemPosition 1 gives index 0, the first activity; the
				// footer sits at size plus one and is ignored.
				if (index < 0 || index >= doingEntityLists.size()) {
					return;
				}
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					Bundle b = new Bundle();
					b.putString("mark", mark);
					b.putString("cityid", cityid);
					b.putString("otherUserkey",
							doingEntityLists.get(index).userkey);
					b.putString("activeid",
							doingEntityLists.get(index).activeid);
					if (sqUser.selectKey()!=null) {
						// When the logged-in user posted the activity, the owner's detail screen
						// opens; every other case opens the general detail screen.
						if (sqUser.selectKey().equals(doingEntityLists.get(index).userkey)) {
							openActivity(MyDoing_Item_Click_Activity.class, b);
						} else {
							openActivity(Doing_Item_Click_Activity.class, b);
						}
					}else{
						openActivity(Doing_Item_Click_Activity.class, b);	
					}
				} else {
					showMsg(0, "无法连接服务器,请查看网络", DoingActivity.this);
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Send_Refresh is inherited and, when it equals this value, makes returning to this screen
		// reload page 1 and the join status; it is reset to 0 only when a network is available, so
		// an offline resume retries on the next resume.
		if (Send_Refresh==1119) {
			myLog("活动页...收到刷新请求...Send_Refresh="+Send_Refresh);
			if (doingEntityList!=null) {
				doingEntityList.clear();
			}
			if (doingEntityLists!=null) {
				doingEntityLists.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			position = 0;
			page = 1;
			startProgressDialog();
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				initData();
				new IsApplyedThread().start();//是否申请过
				myLog("活动页...收到刷新请求...IsApplyedThread().start()");
				
				Send_Refresh=0;
			} else {
				showMsg(0, "无法连接服务器,请查看网络", DoingActivity.this);
			}
		} 
	}

	private class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// Request parameters: 10 rows per page, the current page, the city and, when logged
			// in, the user key.
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			hashMap.put("pagesize", "10");
			hashMap.put("pageno", String.valueOf(page));
			hashMap.put("cityid", cityid);

			if (userkey != null)

			{
				hashMap.put("userkey", userkey);
			}
			// Runs on the worker thread; the raw reply string is handed to onPostExecute on the
			// main thread.
			String str = ListHttpClients.DoinghttpGet(DoingActivity.this,
					arg0[0], hashMap);

			if (str != null) {
				myLog("str != null。。。DoingActivity...str="+str);
				
			} else {
				str = null;
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			myLog("DoingActivity...onPostExecute()");
			
			super.onPostExecute(result);
			// Replies are sorted in this order: null is shown as a timeout, text containing "Error
			// report" as a server error, "-1" as no connection, and anything else is decoded.
			if (result == null) {
				showMsg(0, "连接服务器超时", DoingActivity.this);
				stopProgressDialog();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", DoingActivity.this);
				stopProgressDialog();
			} else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", DoingActivity.this);
				stopProgressDialog();
			} else {
				if (result != null) {
					// doingEntityList is replaced only when the decoded status is "1"; otherwise
					// the cleared buffer is kept and initXListView appends nothing.
					if (ShareListJsonDecoder.decodemap(DoingActivity.this,
							result).get("status").equals("1")) {
						doingEntityList = ShareListJsonDecoder.decodeMapDoingEntity(result);
					}
				}
				initXListView();
			}
		}
	}
	
	//是否申请过
	class IsApplyedThread extends Thread {
		@Override
		public void run() {
			myLog("DoingActivity...IsApplyedThread...run()");
			
			super.run();
			// Takes its message from handler so the status result is delivered to the main thread.
			Message message = handler.obtainMessage();
			Bundle bundler = new Bundle();
			ConcurrentHashMap<String, Object> isApplyedHash = getHashMap();
			if (userkey != null) {
				isApplyedHash.put("userkey", userkey);
			}
			isApplyedHash.put("cityid", cityid);
			String isApplyed = ListHttpClients.AnticanhttpGet(
					DoingActivity.this, "active/citydetail.json?",
					isApplyedHash);
			// Failure replies send only a code with no Bundle, so the handler cases 4, 10 and 11
			// must not read data.
			if (isApplyed != null) {
				if (isApplyed.toString().contains("Error report")) {
					// 服务器错误
					handler.sendEmptyMessage(10);
				} else if (isApplyed.equals("-1")) {
					// 无法连接服务器网络异常
					handler.sendEmptyMessage(11);
				} else {
					message.what = 7;
					// The status from decodemap3 is put first and then overwritten with "1" when
					// decodemap also reports success; in that case the entity is decoded for the
					// handler to read.
					String status3 = (String) ShareListJsonDecoder.decodemap3(
							DoingActivity.this, isApplyed).get("status");
					bundler.putString("status", status3);
					if (ShareListJsonDecoder
							.decodemap(DoingActivity.this, isApplyed)
							.get("status").equals("1")) {
						isApplyedEntity = ShareListJsonDecoder.decodeMapIsApplyed(isApplyed);
						bundler.putString("status", "1");						
					}else {
						bundler.putString("errormessage", (String) ShareListJsonDecoder
								.decodemap(DoingActivity.this, isApplyed)
								.get("errormessage"));	
					}
					message.setData(bundler);
					handler.sendMessage(message);
				}
			} else {
				// 请您检查您的网络
				handler.sendEmptyMessage(4);
			}
		}
	}
	
	// 申请加入
	private class ApplyingThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = handler.obtainMessage();
			Bundle bun = new Bundle();
			ConcurrentHashMap<String, Object> hash = getHashMap();
			hash.put("cityid", cityid);
			// Sends the stored key even when it is null, and the handler hides the join button
			// only when the reply status is "1".
			hash.put("userkey", sqUser.selectKey());
			hash.put("mark", 0);
			String str = ListHttpClients.AnticanhttpGet(DoingActivity.this,
					"active/joinActive.json?", hash);
			if (str != null) {
				if (str.toString().contains("Error report")) {
					// 服务器错误
					handler.sendEmptyMessage(10);
				} else if (str.equals("-1")) {
					// 无法连接服务器网络异常
					handler.sendEmptyMessage(11);
				} else {
					msg.what = 3;
					// The status is read from the decoded map and dereferenced, so a reply without
					// a status entry throws on this worker thread.
					String sta = (String) ShareListJsonDecoder.decodemap(
							DoingActivity.this, str).get("status");
					if (sta.equals("1")) {
						bun.putString("status", sta);
					} else {
						bun.putString("status", sta);
						bun.putString("errormessage", (String) ShareListJsonDecoder
								.decodemap(DoingActivity.this, str)
								.get("errormessage"));
					}
					// The Bundle always carries status, which the handler's code 3 case depends
					// on.
					msg.setData(bun);
					handler.sendMessage(msg);
				}
			} else {
				// 请您检查您的网络
				handler.sendEmptyMessage(4);
			}
		}
	}
	
}
