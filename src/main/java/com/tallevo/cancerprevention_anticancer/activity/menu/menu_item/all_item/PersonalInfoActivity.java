/*
 * Shows another user's profile: a list header with their details, counts and three category tabs,
 * and a pull-to-refresh list of that user's posts in the selected category. onCreate starts
 * MyThread to fetch the profile and NewsTask to fetch the first page of the current category, and
 * the two run side by side. MyThread reports back through the handler's message codes, while
 * NewsTask handles its own result on the main thread. Each category keeps a list holding the page
 * just decoded and a list holding every row shown, which initXListView appends into. The fields
 * type, page and position are shared state that tab clicks, pull-to-refresh and load-more reset or
 * advance before every fetch, and the follow and send-message buttons run background requests
 * whose results also come back through the handler.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

import com.miritec.chat.lib.ui.ViewBigImageActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.telrovan.ChatActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Followers_Following_Collection_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.My_Favorites_Activity;
import com.tallevo.cancerprevention_anticancer.adapter.CancerCommunity_qestion_Adapter;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Adapter;
import com.tallevo.cancerprevention_anticancer.adapter.InteractionAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.entity.InteractionEntity;
import com.tallevo.cancerprevention_anticancer.entity.PersonalInformationEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is itself the click listener for the back button, the header counters, the tabs
 * and the follow and send-message buttons.
 */
public class PersonalInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Created in initData on the main thread, so posts to it run on the UI thread; used for the
	 * avatar runnable and the delayed refresh and load-more work.
	 */
	private Handler handlera;
	private SQuser sqUser;
	private Antican_Cancer_Com_New_Adapter noteAdapter;
	/**
	 * Holds only the most recent decoded page for type "7" and is replaced by each successful
	 * response.
	 */
	private ArrayList<CommunicationEntity> notesList; // 心得笔记
	/**
	 * Accumulates rows across pages and is the list given to noteAdapter, so clearing it empties
	 * what is shown.
	 */
	private ArrayList<CommunicationEntity> notesList1; // 心得笔记

	/**
	 * Most recent decoded page for type "13"; communicationList1 accumulates the pages and backs
	 * interAdapter.
	 */
	private ArrayList<InteractionEntity> communicationList; // 互动交流
	private ArrayList<InteractionEntity> communicationList1; // 互动交流

	/**
	 * Most recent decoded page for type "14"; squareList1 accumulates the pages and backs
	 * squareAdapter.
	 */
	private ArrayList<CommunicationEntity> squareList; // 社区问答
	private ArrayList<CommunicationEntity> squareList1; // 社区问答
	PullToRefreshListView pullToRefreshListView;
	private ListView personalinformantion_list;
	private InteractionAdapter interAdapter;
	private CancerCommunity_qestion_Adapter squareAdapter;
	/**
	 * Message code whose msg.obj carries the status string of the viewer's own account, returned
	 * by getUserInfo.
	 */
	private final int SEND_MESSAGE = 17;
	/**
	 * Image URLs handed to the big-image viewer; runnableUi appends the avatar URL each time it
	 * runs.
	 */
	List<String> detailCommimage;
	private ImageView personalinformation_my_image;
	private TextView txt_nikename_personinfo, personalinformation_man_woman,
			personalinformation_age, personalinformation_address;
	private TextView personalinformation_sickkinds, personalinformation_sicklevel;
	private RelativeLayout rl_personalinfo_fans, rl_personalinfo_attention,
			rl_personalinfo_collection,ll_personal_addfriends,rl_personal_sendmessage;
	private TextView txt_personinfo_fansnum, txt_personinfo_attentionnum,
			txt_personinfo_collectnum, txt_personinfo_note,
			txt_personinfo_square, txt_personinfo_hospital;

	private LinearLayout personalinformation_my_back;
	private PersonalInformationEntity personalEntity;
	/**
	 * otherUserKey is the key of the profile being shown, read from the intent extra and sent as
	 * "userkey" in the profile, article and follow requests.
	 */
	private String acount, otherUserKey, userkey;
	/**
	 * When 0, the next initXListView builds a new adapter and sets it on the list; when 1, it
	 * appends to the existing adapter.
	 */
	private int position = 0;
	/**
	 * Category code sent to the server that also picks the list, decoder and adapter: "7", "14" or
	 * "13". It starts at "7" to match the first tab.
	 */
	String type = "7";
	/**
	 * 1-based page number sent as "pageno"; with the fixed page size of 10, page 2 asks for rows
	 * 11 to 20.
	 */
	int page = 1;
	private NewsTask newsTask;
	/**
	 * Current calendar year, set in initData and used to turn the birthdate into an age.
	 */
	int year;
	private String birthdate;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { // 主线程Thread使用
			stopProgressDialog();
			// Every message first dismisses the progress dialog. Codes: 3 profile loaded, 4 no
			// response (null), 5 follow result, 10 response containing "Error report" (or an
			// account lookup that is not JSON), 11 response "-1", SEND_MESSAGE status of the
			// viewer's own account.
			switch (msg.what) {
			case 3:
				// For status "1", MyThread decoded personalEntity before sending the message, so
				// its fields can be read here.
				if (msg.getData().getString("status").equals("1")) {
					stopProgressDialog();
					txt_nikename_personinfo.setText(personalEntity.username);
					txt_personinfo_attentionnum
							.setText(personalEntity.attentioncount);
					txt_personinfo_collectnum
							.setText(personalEntity.collectioncount);
					txt_personinfo_fansnum.setText(personalEntity.fanscount);
					birthdate=personalEntity.birthdate;
					// The first four characters of the birthdate are parsed as the birth year and
					// subtracted from year, so the shown age ignores month and day; an empty
					// birthdate leaves the age field blank.
					if(!birthdate.equals("")){
						birthdate=birthdate.substring(0,4);
						int ooyear=year-Integer.parseInt(birthdate);
						birthdate=String.valueOf(ooyear);
					}
					if (!birthdate.equals(""))
						personalinformation_age.setText(birthdate + "岁");
					else
						personalinformation_age.setText("");
					// Disease kind and degree are shown only for user types "1" and "2"; any other
					// type hides both rows.
					if ("1".equals(personalEntity.type)||"2".equals(personalEntity.type)) {
						personalinformation_sickkinds.setVisibility(View.VISIBLE);
						personalinformation_sicklevel.setVisibility(View.VISIBLE);
						personalinformation_sickkinds.setText("患病种类："+personalEntity.sickkinds);
						personalinformation_sicklevel.setText("患病程度："+personalEntity.sickdegree);
					}else{
						personalinformation_sickkinds.setVisibility(View.GONE);
						personalinformation_sicklevel.setVisibility(View.GONE);
					}
					personalinformation_man_woman
							.setText(personalEntity.sex);
					personalinformation_address.setText(personalEntity.area);
					//判断是否已经关注此人
					if(personalEntity.attentiontype.equals("0")){
						ll_personal_addfriends.setVisibility(View.VISIBLE);
					}else if(personalEntity.attentiontype.equals("1")){
						ll_personal_addfriends.setVisibility(View.GONE);
					}
				} else {
					// Server-side refusal: shows the errormessage that MyThread copied into the
					// bundle.
					showMsg(1, msg.getData().getString("errormessage"),
							PersonalInfoActivity.this);
				}
				break;
			case 4:
				stopProgressDialog();
				showMsg(0, "请检查您的网络",
						PersonalInfoActivity.this);
				break;
			case 5:
				// Status "0" means the follow failed and carries an errormessage; any other status
				// counts as success and hides the follow button.
				if(msg.getData().getString("status").equals("0")){
					showMsg(1, msg.getData().getString("errormessage"),PersonalInfoActivity.this);
				}else{
					showMsg(2, "关注成功", PersonalInfoActivity.this);
					ll_personal_addfriends.setVisibility(View.GONE);
				}
				break;
			case 10:
				showMsg(0,"服务器错误,请稍后再试" , PersonalInfoActivity.this);
				stopProgressDialog();
				break;
			case 11:
				showMsg(0,"无法连接服务器,请查看网络" ,PersonalInfoActivity.this);
				stopProgressDialog();
				break;

			case SEND_MESSAGE:
				// Status "1" lets the viewer open a chat; any other status shows a dialog asking
				// them to complete their profile on the settings page.
				if (msg.obj.toString().equals("1")) {
					// A null key means the viewer is not logged in; getUserInfo then sent its
					// request without a userkey.
					if (sqUser.selectKey() == null) {
						showMsg(
								1,
								"点击“我的”界面,请您先登录,谢谢",
								PersonalInfoActivity.this);
					} else if (personalEntity != null) {
						// The chat screen gets the other user's key, name and head image, so it
						// opens only once personalEntity has loaded.
						Bundle bundle = new Bundle();
						bundle.putString("toUserKey",otherUserKey);
						bundle.putString("nickName", personalEntity.username);
						bundle.putString("userHead", personalEntity.imageurl);
						openActivity(ChatActivity.class, bundle);
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PersonalInfoActivity.this);
					builder.setMessage("您需要去设置页面完善个人资料，方可继续下一步操作");
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.create().show();
				}
				break;
			default:
				break;
			}
		}
	};
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinformation);
		initView();
		getExtras();
		initData();
		initListener();
		// Built before MyThread starts, because runnableUi passes these options to the image
		// loader after the profile arrives; the stub, empty and failure images are all the default
		// head bitmap.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.head_station_bitmap)
				.showImageForEmptyUri(R.drawable.head_station_bitmap)
				.showImageOnFail(R.drawable.head_station_bitmap)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Dismissed by whichever handler message arrives first or by NewsTask's result handling.
		startProgressDialog();
		// The profile request and the first-page request for type "7" run concurrently, and either
		// may finish first.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			new MyThread().start();
			getData();
		} else {
			showMsg(0, "无法连接服务器,请查看网络",
					this);
		}
	}

	/**
	 * Creates the SQuser that every later key lookup uses, and reads the shown profile's key from
	 * the "otherUserKey" extra.
	 */
	private void getExtras() {
		sqUser = new SQuser(this);
		userkey = sqUser.selectKey();
		otherUserKey = getIntent().getStringExtra("otherUserKey");

	}

	private void initView() {
		rl_personal_sendmessage=(RelativeLayout) findViewById(R.id.rl_personal_sendmessage);
		ll_personal_addfriends = (RelativeLayout) findViewById(R.id.ll_personal_addfriends);
		personalinformation_my_back = (LinearLayout) findViewById(R.id.personalinformation_my_back);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.personalinformantion_list);
		personalinformantion_list = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(personalinformantion_list);

		// The footer is added before the header; the header holds the profile fields and tabs and
		// scrolls with the list.
		personalinformantion_list.addFooterView(addFooterBaseView());
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView
				.setOnLastItemVisibleListener(onLastItemVisibleListener);
		personalinformantion_list.addHeaderView(addHeaderViewList());

	}

	/**
	 * Creates all six lists empty, so clearing and appending find real lists before the first
	 * response; handlera is bound to the main thread because this runs in onCreate.
	 */
	private void initData() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		handlera = new Handler();
		detailCommimage = new ArrayList<String>();
		communicationList = new ArrayList<InteractionEntity>(); // 互动交流
		communicationList1 = new ArrayList<InteractionEntity>(); // 互动交流
		notesList = new ArrayList<CommunicationEntity>(); // 心得笔记
		notesList1 = new ArrayList<CommunicationEntity>(); // 心得笔记
		squareList = new ArrayList<CommunicationEntity>(); // 社区问答
		squareList1 = new ArrayList<CommunicationEntity>(); // 社区问答
	}

	/**
	 * Inflated without a parent, and every header field is looked up in this view rather than in
	 * the activity layout.
	 */
	private View addHeaderViewList() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_personinfo, null);
		personalinformation_my_image = (ImageView) view
				.findViewById(R.id.personalinformation_my_image);
		txt_nikename_personinfo = (TextView) view
				.findViewById(R.id.txt_nikename_personinfo);
		personalinformation_man_woman = (TextView) view
				.findViewById(R.id.personalinformation_man_woman);
		personalinformation_age = (TextView) view
				.findViewById(R.id.personalinformation_age);
		personalinformation_address = (TextView) view
				.findViewById(R.id.personalinformation_address);
		personalinformation_sickkinds = (TextView) view
				.findViewById(R.id.personalinformation_sickkinds);
		personalinformation_sicklevel = (TextView) view
				.findViewById(R.id.personalinformation_sicklevel);
		rl_personalinfo_fans = (RelativeLayout) view
				.findViewById(R.id.rl_personalinfo_fans);
		txt_personinfo_fansnum = (TextView) view
				.findViewById(R.id.txt_personinfo_fansnum);
		rl_personalinfo_attention = (RelativeLayout) view
				.findViewById(R.id.rl_personalinfo_attention);
		txt_personinfo_attentionnum = (TextView) view
				.findViewById(R.id.txt_personinfo_attentionnum);
		rl_personalinfo_collection = (RelativeLayout) view
				.findViewById(R.id.rl_personalinfo_collection);
		txt_personinfo_collectnum = (TextView) view
				.findViewById(R.id.txt_personinfo_collectnum);
		txt_personinfo_note = (TextView) view
				.findViewById(R.id.txt_personinfo_note);
		txt_personinfo_square = (TextView) view
				.findViewById(R.id.txt_personinfo_square);
		txt_personinfo_hospital = (TextView) view
				.findViewById(R.id.txt_personinfo_hospital);

		return view;

	}

	/**
	 * Routes every click to onClick. The avatar has no case there, so a tap on it does nothing
	 * until runnableUi replaces its listener.
	 */
	private void initListener() {
		personalinformation_my_back.setOnClickListener(this);
		personalinformation_my_image.setOnClickListener(this);
		rl_personalinfo_fans.setOnClickListener(this);
		rl_personalinfo_attention.setOnClickListener(this);
		rl_personalinfo_collection.setOnClickListener(this);
		rl_personal_sendmessage.setOnClickListener(this);
		ll_personal_addfriends.setOnClickListener(this);

		txt_personinfo_note.setOnClickListener(this);
		txt_personinfo_square.setOnClickListener(this);
		txt_personinfo_hospital.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle per click, filled only by the cases that open another screen.
		Bundle bundle = new Bundle();
		switch (v.getId()) {

		case R.id.personalinformation_my_back:
			finishDefault();
			break;
		case R.id.rl_personal_sendmessage:
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				// Asks the server about the viewer's own account; the result arrives as a
				// SEND_MESSAGE message.
				getUserInfo();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						PersonalInfoActivity.this);
			}
			break;
		case R.id.ll_personal_addfriends://关注按钮
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				// Without a stored key or a loaded profile, the click does nothing and shows no message.
				if(sqUser.selectKey() != null && personalEntity != null){
					if (personalEntity.attentiontype.equals("0")) {
						new AttentionThread().start();
					}else{
						showMsg(1, "您已经关注该用户，不需要重复关注", PersonalInfoActivity.this);
					}
				}
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						PersonalInfoActivity.this);
			}
			break;
		case R.id.rl_personalinfo_fans:// 粉丝数
			// Style 1 is used here for fans and style 2 below for followings; both pass yonghuid 1
			// and the shown user's key.
			bundle.putInt("style", 1);
			bundle.putInt("yonghuid", 1);
			bundle.putString("otherUserKey", otherUserKey);
			openActivity(
					Followers_Following_Collection_Activity.class,
					bundle);
			break;
		case R.id.rl_personalinfo_attention:// 关注数
			bundle.putInt("style", 2);
			bundle.putInt("yonghuid", 1);
			bundle.putString("otherUserKey", otherUserKey);
			openActivity(
					Followers_Following_Collection_Activity.class,
					bundle);
			break;
		case R.id.rl_personalinfo_collection:// 收藏
			// The favorites screen gets the same yonghuid and key but no style.
			bundle.putInt("yonghuid", 1);
			bundle.putString("otherUserKey", otherUserKey);
			openActivity(My_Favorites_Activity.class,
					bundle);
			break;
		case R.id.txt_personinfo_note:// 心得笔记
			// Each tab highlights itself, greys the others, switches type, empties all six lists
			// and resets to page 1 and position 0, so initXListView installs a fresh adapter for
			// the new category.
			startProgressDialog();
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				txt_personinfo_note.setTextColor(getResources().getColor(
						R.color.textgreen));
				txt_personinfo_square.setTextColor(getResources().getColor(
						R.color.gray));
				txt_personinfo_hospital.setTextColor(getResources().getColor(
						R.color.gray));
				type = "7";
				clearList();
				page = 1;
				position = 0;
				getData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						PersonalInfoActivity.this);
				// When offline, the dialog started above is dismissed again right away.
				stopProgressDialog();
			}
			break;
		case R.id.txt_personinfo_square:// 社区问答
			startProgressDialog();
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				txt_personinfo_square.setTextColor(getResources().getColor(
						R.color.textgreen));
				txt_personinfo_note.setTextColor(getResources().getColor(
						R.color.gray));
				txt_personinfo_hospital.setTextColor(getResources().getColor(
						R.color.gray));
				type = "14";
				clearList();
				page = 1;
				position = 0;
				getData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						PersonalInfoActivity.this);
				stopProgressDialog();
			}
			break;
		case R.id.txt_personinfo_hospital:// 互动交流
			startProgressDialog();
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				// This tab uses different colour resources from the other two tabs for both the
				// highlight and the grey.
				txt_personinfo_hospital.setTextColor(getResources().getColor(
						R.color.secondGreen));
				txt_personinfo_square.setTextColor(getResources().getColor(
						R.color.personalInfogray));
				txt_personinfo_note.setTextColor(getResources().getColor(
						R.color.personalInfogray));
				type = "13";
				clearList();
				page = 1;
				position = 0;
				getData();
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						PersonalInfoActivity.this);
				stopProgressDialog();
			}
			break;
		}
	}

	/**
	 * Clears the page lists and the accumulated lists of all three categories; adapters are not
	 * notified here because the next fetch with position 0 replaces them.
	 */
	private void clearList() {
		if (notesList != null)
			notesList.clear();// 心得笔记
		if (communicationList != null)
			communicationList.clear(); // 互动交流
		if (squareList != null)
			squareList.clear();
		if (notesList1 != null)
			notesList1.clear(); // 心得笔记
		if (communicationList1 != null)
			communicationList1.clear(); // 互动交流
		if (squareList1 != null)
			squareList1.clear();
	}

	/**
	 * Runs on the main thread through handlera: it shows the avatar, records its URL, and when
	 * online makes a tap on the avatar open the big-image viewer.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			imageLoader.displayImage(personalEntity.imageurl,
					personalinformation_my_image, options);
			detailCommimage.add(personalEntity.imageurl);
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				personalinformation_my_image
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Bundle bundle = new Bundle();
								bundle.putInt("code", 0);
								bundle.putInt("selet", 1);
								// The cast holds because initData created detailCommimage as an
								// ArrayList.
								bundle.putStringArrayList("imageuri",
										(ArrayList<String>) detailCommimage);
								openActivity(
										ViewBigImageActivity.class,
										bundle);
							}
						});
			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						PersonalInfoActivity.this);
			}
		}

	};

	/**
	 * Called from MyThread; the helper thread only posts runnableUi to handlera, so all view work
	 * stays on the main thread.
	 */
	private void loadImage_01() {
		new Thread() {
			public void run() {
				handlera.post(runnableUi);
			}
		}.start();
	}

	/**
	 * A new AsyncTask on every call, since one task can execute only once; type and page are read
	 * when the background step runs, so callers set them first.
	 */
	private void getData() {// 数据获取
		newsTask = new NewsTask();
		newsTask.execute("personal/article/main.json?");
	}

	/**
	 * After a 2 s delay, empties every list and notifies the adapters so the list clears, resets
	 * to page 1 and position 0, and fetches the articles and the profile again.
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			// pull to load footer
			pull_to_load_footer_content.setVisibility(View.GONE);
			// pull down to fresh listView
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				handlera.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (notesList1 != null)
							notesList1.clear();
						if (communicationList1 != null)
							communicationList1.clear();
						if (squareList1 != null)
							squareList1.clear();
						if (notesList != null)
							notesList.clear();
						if (communicationList != null)
							communicationList.clear();
						if (squareList != null)
							squareList.clear();
						if (noteAdapter != null)
							noteAdapter.notifyDataSetChanged();
						if (squareAdapter != null)
							squareAdapter.notifyDataSetChanged();
						if (interAdapter != null)
							interAdapter.notifyDataSetChanged();
						page = 1;
						position = 0;
						getData();
						new MyThread().start();
						// The refresh indicator ends as soon as the requests start, not when they
						// return.
						pullToRefreshListView.onRefreshComplete();
					}
				}, 2000);
			} else {
				showMsg(0, "刷新错误,请查看网络",
						PersonalInfoActivity.this);
				pullToRefreshListView.onRefreshComplete();
			}
		}

	};

	/**
	 * After a 1 s delay, clears only the page lists, so the accumulated rows stay, and sets
	 * position 1 to append; for example, page 1 becomes page 2.
	 */
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {

			// load more data
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				pull_to_load_footer_content.setVisibility(View.VISIBLE);
				handlera.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (notesList != null)
							notesList.clear();// 心得笔记
						if (communicationList != null)
							communicationList.clear(); // 互动交流
						if (squareList != null)
							squareList.clear();
						position = 1;
						page = page + 1;
						getData();
					}
				}, 1000);
			} else {
				showMsg(0, "加载错误,请查看网络",
						PersonalInfoActivity.this);
			}
		}
	};

	/**
	 * Appends the decoded page to the accumulated list of the current type. For example, a first
	 * page of 10 rows and then a load-more of 10 rows leave 20 rows and reuse the same adapter. If
	 * the decoder returned null, nothing is appended and the footer is hidden.
	 */
	public void initXListView() {
		if ("7".equals(type)) {
			if (notesList != null) {
				int notesListLength = notesList.size();
				for (int i = 0; i < notesListLength; i++) {
					notesList1.add(notesList.get(i));
				}
			} else
				pull_to_load_footer_content.setVisibility(View.GONE);
			// 通知listView刷新数据
			if (position == 0) {
				noteAdapter = new Antican_Cancer_Com_New_Adapter(this, notesList1);
				personalinformantion_list.setAdapter(noteAdapter);
			}

			noteAdapter.notifyDataSetChanged();
		} else if ("14".equals(type)) {
			if (squareList != null) {
				int squareListLength = squareList.size();
				for (int i = 0; i < squareListLength; i++) {
					squareList1.add(squareList.get(i));
				}
			} else
				pull_to_load_footer_content.setVisibility(View.GONE);
			if (position == 0) {
				squareAdapter = new CancerCommunity_qestion_Adapter(this,
						squareList1);
				personalinformantion_list.setAdapter(squareAdapter);
			}
			squareAdapter.notifyDataSetChanged();
		} else if ("13".equals(type)) {
			if (communicationList != null) {
				int communicationLength = communicationList.size();
				for (int i = 0; i < communicationLength; i++) {
					communicationList1.add(communicationList.get(i));
				}
			} else
				pull_to_load_footer_content.setVisibility(View.GONE);
			// 通知listView刷新数据
			if (position == 0) {
				interAdapter = new InteractionAdapter(this, communicationList1);
				personalinformantion_list.setAdapter(interAdapter);
			}
			interAdapter.notifyDataSetChanged();

		}

		// Dismisses the progress dialog started in onCreate or by a tab click.
		stopProgressDialog();
		// The listener is set again on every call; index minus 2 maps a row to the accumulated
		// list of the current type.
		personalinformantion_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int index, long id) {
						// the first two rows are list headers
						if (index > 1) {
							if (CheckNetwork
									.isNetworkConnected(getApplicationContext())) {
								Bundle bundle = new Bundle();
								if ("7".equals(type)) {
									bundle.putString("articleid", notesList1.get(index - 2).articleid);
									// typeid carries the profile owner's user type, or null if the
									// profile has not loaded yet.
									bundle.putString("typeid", personalEntity == null ? null : personalEntity.type);
									bundle.putString("otherUserkey", otherUserKey);
									bundle.putString("type",notesList1.get(index - 2).articletype);
									bundle.putString("commentIndex", "0");
									openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class,bundle);
								} else if ("14".equals(type)) {
									bundle.putString("articleid", squareList1.get(index - 2).articleid);
									bundle.putString("type", personalEntity == null ? null : personalEntity.type);
									bundle.putString("otherUserkey", otherUserKey);
									bundle.putString("commentIndex", "0");
								} else if ("13".equals(type)) {
									bundle.putString("articleid", communicationList1.get(index - 2).articleid);
									bundle.putString("type", personalEntity == null ? null : personalEntity.type);
									bundle.putString("otherUserkey", otherUserKey);
									bundle.putString("commentIndex", "0");	
								}
							} else {
								showMsg(
										0,
										"无法连接服务器,请查看网络",
										PersonalInfoActivity.this);
							}
						}
					}
				});
	}

	/**
	 * doInBackground runs on a worker thread and onPostExecute on the main thread, where the lists
	 * and adapters are updated.
	 */
	class NewsTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			ConcurrentHashMap<String, Object> listhashMap = getHashMap();
			String articleList;
			// "userkey" here is the profile owner, not the viewer.
			listhashMap.put("userkey", otherUserKey);//other userkey
			listhashMap.put("pageno", String.valueOf(page));
			listhashMap.put("pagesize", "10");
			listhashMap.put("type", type); //类型
			articleList = ListHttpClients.PersonalhttpGet(
					PersonalInfoActivity.this, url, listhashMap);
			if (articleList == null) {
				articleList = null;
			}
			return articleList;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result is shown as a timeout, a result containing "Error report" as a server
			// error, and "-1" as no connection; anything else is decoded, and only status "1"
			// fills a page list.
			if (result == null) {
				showMsg(0, "连接服务器超时",
						PersonalInfoActivity.this);
				stopProgressDialog();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试",
						PersonalInfoActivity.this);
				stopProgressDialog();
			}else if (result.equals("-1")) {
				showMsg(0,
						"无法连接服务器,请查看网络",
						PersonalInfoActivity.this);
				stopProgressDialog();
			} else {
				if (ShareListJsonDecoder.decodemap(
						PersonalInfoActivity.this, result).get("status")
						.equals("1")) {
					// The decoder is chosen from the type in force when the response is handled.
					if (type.equals("7"))
						notesList = ShareListJsonDecoder.decodeHeartnotesList(
								PersonalInfoActivity.this, result);
					else if (type.equals("14"))
						squareList = ShareListJsonDecoder.decodeCommunityQuestionList(
								PersonalInfoActivity.this, result);
					else if (type.equals("13"))
						communicationList = ShareListJsonDecoder
								.decodeInteractionList(
										PersonalInfoActivity.this, result);
					initXListView();

				}

			}
		}

	}

	/**
	 * Sends a follow request with the shown user as "userkey" and the viewer as "fromuserkey",
	 * then maps the outcome to handler codes 10, 11, 5 or 4.
	 */
	class AttentionThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message message = handler.obtainMessage();
			Bundle bundles = new Bundle();
			String resultStr;
			ConcurrentHashMap<String, Object> attentionHash = getHashMap();
			attentionHash.put("userkey", otherUserKey);
			attentionHash.put("fromuserkey", sqUser.selectKey());
			resultStr = ListHttpClients.PersonalhttpGet(
					PersonalInfoActivity.this,
					"user/attention/add.json?", attentionHash);
			if (resultStr != null) {
				if (resultStr.toString().contains("Error report")) {
					handler.sendEmptyMessage(10);
				} else if (resultStr.equals("-1")) {
					handler.sendEmptyMessage(11);
				} else {
					message.what = 5;
					String attenStatus = (String) ShareListJsonDecoder.decodemap(
							PersonalInfoActivity.this, resultStr).get("status");
					// The status is always copied into the bundle, and errormessage only for
					// status "0", matching what handler case 5 reads.
					bundles.putString("status", attenStatus);
					if (attenStatus.equals("0")) {
						bundles.putString("errormessage",
								(String) ShareListJsonDecoder.decodemap(
										PersonalInfoActivity.this, resultStr)
										.get("errormessage"));
					}
					message.setData(bundles);
					handler.sendMessage(message);
				}
			} else {
				handler.sendEmptyMessage(4);
			}
		}
	}

	/**
	 * Fetches the profile and reports code 3 with the status, or code 10, 11 or 4 for the error
	 * cases.
	 */
	private class MyThread extends Thread {
		public void run() {
			super.run();
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			String result;
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			hashMap.put("userkey", otherUserKey);
			// fromuserkey is added only when the viewer is logged in, because ConcurrentHashMap
			// rejects null values.
			if(sqUser.selectKey()!=null)hashMap.put("fromuserkey", sqUser.selectKey());
			result = ListHttpClients.PersonalhttpGet(
					PersonalInfoActivity.this,
					"personal/all.json?", hashMap);
			if (result != null) {
				if (result.toString().contains("Error report")) {
					handler.sendEmptyMessage(10);
				}else if (result.equals("-1")) {
					handler.sendEmptyMessage(11);
				}else {
					msg.what = 3;
					b.putString("status", (String) ShareListJsonDecoder.decodemap(
							PersonalInfoActivity.this, result).get("status"));
					if (ShareListJsonDecoder
							.decodemap(PersonalInfoActivity.this, result)
							.get("status").equals("1")) {
						// Assigned on this worker thread before sendMessage, so the handler sees
						// the decoded entity when it handles code 3.
						personalEntity = ShareListJsonDecoder
								.decodeMapPersonal(result);
						// skip loading when only the default head image path is returned
						if (personalEntity!=null&&!"http://img.anticancer.example/pic/headimg/img/".equals(personalEntity.imageurl))
							loadImage_01();
					} else {
						b.putString(
								"errormessage",
								(String) ShareListJsonDecoder.decodemap(
										PersonalInfoActivity.this, result).get(
										"errormessage"));
					}
					msg.setData(b);
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(4);
			}

		}
	}

	/**
	 * Looks up the viewer's own account with a different client method from the other requests,
	 * and forwards its status string as msg.obj.
	 */
	public void getUserInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConcurrentHashMap<String, Object> hashs = getHashMap();
				String key = sqUser.selectKey();
				// The key is added only when present, because ConcurrentHashMap rejects null
				// values.
				if (key != null) hashs.put("userkey", key);
				String commResult = ListHttpClients.AnticanhttpGet(
						PersonalInfoActivity.this,
						"user/getUserBykey.json?", hashs);
				if (commResult == null) {
					handler.sendEmptyMessage(4);
					return;
				}
				String status;
				try {
					JSONObject jsonObject = new JSONObject(
							commResult);
					status = jsonObject.getString("status");
					Message msg = Message.obtain();
					// Message.obtain is not tied to a handler; sendMessage sets the handler as its
					// target.
					msg.what = SEND_MESSAGE;
					msg.obj = status;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					// A response that fails to parse as JSON is shown as an unreachable server
					// ("-1") or a server error.
					e.printStackTrace();
					handler.sendEmptyMessage("-1".equals(commResult) ? 11 : 10);
				}

			}
		}).start();
	}
}
