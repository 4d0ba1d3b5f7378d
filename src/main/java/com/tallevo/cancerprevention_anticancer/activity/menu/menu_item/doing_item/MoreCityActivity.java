/*
 * Shows a searchable, letter-indexed list of cities and the user's located city, and each entry
 * opens DoingActivity with its id, name and count. onCreate builds the views, then, given a
 * network, starts NewsTask for the city list and a location client whose callbacks fill the header
 * and start VipCountThread to fetch the located city's count. NewsTask's result goes to
 * initXListView, which tags each city with a pinyin initial, merges it into lists, sorts it and
 * binds it. The position field tells initXListView whether to rebuild the adapter (0) or reuse it
 * (1). Search, pull-to-refresh and last-item loading reset or advance this shared state and call
 * initData again.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MoreCityAdapter;
import com.tallevo.cancerprevention_anticancer.entity.BaiduLocateEntity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MoreCityEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.DebugUtil;
import com.tallevo.cancerprevention_anticancer.utils.MyLocationManager;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.CharacterParser;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.MoreCityComparator;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class MoreCityActivity extends BaseActivity implements View.OnClickListener {

	ListView more_city_listview;
	LinearLayout llyt_header_more_city;
	String city="";
	/**
	 * Page counter starting at 1; only the last-item loader increments it.
	 */
	private int page = 1;
	/**
	 * Cities decoded from the most recent NewsTask response; initXListView copies them into lists,
	 * so it is cleared before each new load.
	 */
	private ArrayList<MoreCityEntity> list;
	/**
	 * All rows shown by the adapter, gathered across loads and kept sorted by initial letter; this
	 * same list object is handed to MoreCityAdapter.
	 */
	private ArrayList<MoreCityEntity> lists;
	private MoreCityAdapter adapter;
	/**
	 * Selects initXListView's mode: 0 builds a fresh adapter over lists, while 1 (set by the
	 * last-item loader) only notifies the existing one.
	 */
	private int position = 0;
	private Handler handlerAntican;
	TextView cityname_location_more_city,peoplecount_location_more_city;
	LinearLayout btn_back_common_titlebar;
	TextView text_title_common_titlebar;
	private NewsTask newsTask;
	PullToRefreshListView pullToRefreshListView;
	/**
	 * Filled by VipCountThread once the located city's count is fetched; the header click and the
	 * handler's status-1 branch read it.
	 */
	BaiduLocateEntity baiduLocateEntity;
	String latitude,longitude,resultStr;
	/**
	 * Set by the search button and never cleared in this class, so every later NewsTask also sends
	 * the search text as cityname.
	 */
	private boolean searchFlag;
	private MyLocationManager mLocation;
	
	private MoreCityComparator pinyinComparator02;

	private CharacterParser characterParser;
	private EditText edt_search_more_city;
	private Button btn_search_more_city;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		myLog("MoreCityActivity...onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_city);
		initView();
		// The dialog opens before the checks; it is closed later by initXListView or by the error
		// branches in NewsTask and the handler.
		startProgressDialog();
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			initData();
			// Location starts only when the device reports GPS hardware; the city list loads
			// either way once the network check passes.
			if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {  
				initBaiduLocation();
            } else {
            	showMsg(0, "抱歉，您的手机不支持GPS", this);
            }
		} else {
			showMsg(0, "无法连接服务器,请查看网络", this);
		}
	}
	
	
	/**
	 * Stays null unless initBaiduLocation ran, which is why onDestroy checks it before stopping.
	 */
	public LocationClient mLocationClient = null;  
	public BDLocationListener myListener = new MyLocationListener();
	
	private void initBaiduLocation(){
		mLocationClient = new LocationClient(getApplicationContext());  
		mLocationClient.setAK("YOUR_BAIDU_AK");
		mLocationClient.registerLocationListener(myListener);   
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);  
		option.setAddrType("all");
		option.setCoorType("bd09ll"); 
		// A 5000 ms scan span makes the client report again every five seconds, so
		// onReceiveLocation, and with it VipCountThread, can run many times.
		option.setScanSpan(5000);  
		option.disableCache(true);
		option.setPoiNumber(5); 
		option.setPoiDistance(1000); 
		mLocationClient.setLocOption(option);  
		mLocationClient.start(); 
		// requestLocation asks for a fix right away instead of waiting for the first scan
		// interval, and it needs a started client.
		if (mLocationClient != null && mLocationClient.isStarted()) {  
            mLocationClient.requestLocation();  
        } else {  
            Log.d("LocSDK3", "locClient is null or not started");  
        }  
	}	
	@Override
	protected void onDestroy() {
		// The listener is unregistered and the client stopped before super.onDestroy, so no
		// further location callbacks reach this activity.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	private void initView() {
		myLog("MoreCityActivity...initView()");
		edt_search_more_city = (EditText) findViewById(R.id.edt_search_more_city);
		
		btn_search_more_city = (Button) findViewById(R.id.btn_search_more_city);
		btn_search_more_city.setOnClickListener(this);
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		
		pinyinComparator02 = new MoreCityComparator();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar_more_city);
		dialog = (TextView) findViewById(R.id.dialog_more_city);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// A result of -1, which is also used while no adapter exists yet, leaves the list
				// where it is.
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					more_city_listview.setSelection(position);
				}
				
			}
		});
		
		handlerAntican = new Handler();
		list = new ArrayList<MoreCityEntity>();
		lists = new ArrayList<MoreCityEntity>();
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		btn_back_common_titlebar.setOnClickListener(this);
		text_title_common_titlebar.setText("抗癌之家");

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.more_city_listview);
		more_city_listview = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(more_city_listview);
		// This header sits ahead of the data rows, which is part of why the item click handler
		// subtracts 2 from the row position.
		more_city_listview.addHeaderView(listAddHeader());
		more_city_listview.addFooterView(addFooterBaseView());
		
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);

	}
	
	private View listAddHeader() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.header_more_city, null);
		cityname_location_more_city = (TextView) v.findViewById(R.id.cityname_location_more_city);
		peoplecount_location_more_city = (TextView) v.findViewById(R.id.peoplecount_location_more_city);
		llyt_header_more_city = (LinearLayout) v.findViewById(R.id.llyt_header_more_city);
		cityname_location_more_city.setOnClickListener(this);
		llyt_header_more_city.setOnClickListener(this);
		return v;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
		case R.id.edt_search_more_city:
			edt_search_more_city.requestFocus();
			edt_search_more_city.setCursorVisible(true);
			break;

		case R.id.btn_search_more_city:
			// An empty box only shows a prompt. Otherwise both lists are emptied and position is
			// reset to 0, so the results replace the old rows in a new adapter.
			if("".equals(edt_search_more_city.getText().toString())){
				showMsg(1, "请输入城市名", this);
			}else{
				if (list != null) {
					list.clear();
				}
				if(lists != null){
					lists.clear();
				}
				searchFlag = true;
				position = 0;
				initData();
			}
			break;
		case R.id.llyt_header_more_city:
			// Opens DoingActivity for the located city only when the header label holds a city
			// name rather than being empty or showing the network-error text, and
			// baiduLocateEntity has already been fetched.
			if(!"".equals(cityname_location_more_city.getText())
					&&!"请检查网络是否正常".equals(cityname_location_more_city.getText())
					&& baiduLocateEntity != null){
				llyt_header_more_city.setClickable(true);
				Bundle b = new Bundle();
				b.putString("cityid", baiduLocateEntity.cityid);
				b.putString("where", city);
				b.putString("vipNUM", baiduLocateEntity.peoplecount);
				openActivity(DoingActivity.class, b);
			}

			break;
			default:
				break;
		}

	}
	
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			pull_to_load_footer_content.setVisibility(View.GONE);
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				// After a 2000 ms delay the shown rows are cleared and notified first, so the list
				// stays empty until the new response rebuilds the adapter with position 0.
				handlerAntican.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (list != null) {
							list.clear();
						}
						if(lists != null){
							lists.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						position = 0;
						initData();
						// onRefreshComplete runs as soon as the task is started, not when its
						// response arrives, so the refresh indicator closes before the data shows.
						pullToRefreshListView.onRefreshComplete();
					}
				}, 2000);
			} else {
				showMsg(0, "刷新错误,请查看网络", MoreCityActivity.this);
				pullToRefreshListView.onRefreshComplete();
			}

		}
	};

	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				pull_to_load_footer_content.setVisibility(View.VISIBLE);
				handlerAntican.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (list != null) {
							list.clear();
						}
						// Only list is cleared here; lists keeps the earlier rows, and position 1
						// makes initXListView add the next page to the current adapter.
						page++;
						position = 1;
						initData();
						if (list == null) {
							pull_to_load_footer_content
									.setVisibility(View.GONE);
						}

					}
				}, 1000);
			} else {
				showMsg(0, "加载错误,请查看网络", MoreCityActivity.this);
			}
		}

	};
	
	public void initData() {
		myLog("MoreCityActivity...initData()");
		// An AsyncTask instance can be executed only once, so each load creates a new NewsTask;
		// the relative path is passed on to ListHttpClients.
		newsTask = new NewsTask();
		newsTask.execute(new String[] { "active/citylist.json?" });
	}

	public void initXListView() {
		myLog("MoreCityActivity...initXListView()");
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// The sort key is the first letter of the city name's pinyin in upper case, so a
				// pinyin starting with b gives B; anything outside A–Z, such as a digit, is
				// grouped under #.
				String pinyin = characterParser.getSelling(list.get(i).cityname);
				String sortString = pinyin.substring(0, 1).toUpperCase();

				if (sortString.matches("[A-Z]")) {
					list.get(i).setSortLetters(sortString.toUpperCase());
				} else {
					list.get(i).setSortLetters("#");
				}
				// Rows are appended to lists rather than replacing it, so with position 1 a new
				// page joins the earlier ones and the whole list is sorted again.
				lists.add(list.get(i));
			}
			
		    // 根据a-z进行排序源数据
		    Collections.sort(lists, pinyinComparator02);
		}
		
		// With position 0 a fresh adapter is bound. Otherwise the adapter from an earlier load
		// must already exist, since notifyDataSetChanged is called on it either way.
		if(position == 0){
			// 根据a-z进行排序源数据
		    Collections.sort(lists, pinyinComparator02);
			adapter = new MoreCityAdapter(this, lists);
			more_city_listview.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		stopProgressDialog();
		// The listener is set again after every load; it reads lists at click time, so it sees the
		// current rows.
		more_city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					Bundle b=new Bundle();
					// Row positions include two rows before the data, so arg2 - 2 is the index in
					// lists: a click on row 2 opens lists.get(0).
					b.putString("cityid", lists.get(arg2-2).cityid);
					b.putString("where", lists.get(arg2-2).cityname);
					b.putString("vipNUM", lists.get(arg2-2).peoplecount);
					openActivity(DoingActivity.class, b);
				} else {
					showMsg(0, "无法连接服务器,请查看网络", MoreCityActivity.this);
				}

			}
		});
	}

	class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			myLog("MoreCityActivity...doInBackground()");
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			// searchFlag adds the typed name as the cityname parameter; without it only
			// getHashMap's entries are sent.
			if(searchFlag){
				hashMap.put("cityname", edt_search_more_city.getText().toString());
			}
			// A null result is passed back as is and reported as a connection timeout in
			// onPostExecute.
			String result = ListHttpClients.FollowerhttpGet(MoreCityActivity.this, arg0[0], hashMap);
			if (result == null) {
				return null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			myLog("MoreCityActivity...onPostExecute()");
			super.onPostExecute(result);
			// Result checks run in order: null means a timeout, an "Error report" page means a
			// server error, "-1" means no network, and only status "1" fills the list; any other
			// status shows the server's message and closes the progress dialog.
			if (result == null) {
				showMsg(0, "连接服务器超时", MoreCityActivity.this);
				stopProgressDialog();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", MoreCityActivity.this);
				stopProgressDialog();
			} else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", MoreCityActivity.this);
				stopProgressDialog();
			} else if (ShareListJsonDecoder.decodemap(MoreCityActivity.this,
					result).get("status").equals("1")) {
				// Only a status of 1 replaces list with the decoded cities and hands them to
				// initXListView, which also closes the progress dialog.
				list = ShareListJsonDecoder.decodeMoreCity(result);
				initXListView();
			} else {
				showMsg(1, (String) ShareListJsonDecoder.decodemap(
						MoreCityActivity.this, result).get("errormessage"), MoreCityActivity.this);
			}

		}

	}

	/**
	 * Runs on its own thread for the located city and reports back through handler. It sends 4
	 * when there is no response, 10 for a server error page, 11 for "-1", and 8 with a status
	 * bundle otherwise.
	 */
	private class VipCountThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			ConcurrentHashMap<String, Object> iHash = getHashMap();
			iHash.put("cityname", city);
			String iResult = ListHttpClients.To_New_httpGet(
					MoreCityActivity.this,
					"active/getActiveNum.json?", iHash);

			if (iResult != null) {
				if (iResult.toString().contains("Error report")) {
					handler.sendEmptyMessage(10);
				} else if (iResult.equals("-1")) {
					handler.sendEmptyMessage(11);
				} else {
					msg.what = 8;
					bundle.putString("status", (String) ShareListJsonDecoder
							.decodemap(MoreCityActivity.this, iResult).get(
									"status"));
					if (ShareListJsonDecoder.decodemap(MoreCityActivity.this,
							iResult).get("status").equals("1")) {
						// baiduLocateEntity is assigned before the message is sent, so handler
						// case 8 can read peoplecount from it when the status is 1.
						baiduLocateEntity = ShareListJsonDecoder.decodeVipCount(iResult);
	
					} else {
						bundle.putString("errormessage",
								(String) ShareListJsonDecoder.decodemap(
										MoreCityActivity.this, iResult).get(
										"errormessage"));
					}
					msg.setData(bundle);
					handler.sendMessage(msg);
				}

			} else {
				handler.sendEmptyMessage(4);
			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so it handles VipCountThread's
	 * messages on the UI thread, where the header views may be changed.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 4:
				showMsg(0, "请检查您的网络", MoreCityActivity.this);
				stopProgressDialog();
				break;
			case 8:
				// Case 8 reads the status put in the bundle: 1 shows the fetched count, and any
				// other status shows the server's errormessage.
				if(msg.getData().getString("status").equals("1")){
					peoplecount_location_more_city.setText(baiduLocateEntity.peoplecount);
					stopProgressDialog();
				}else{
					showMsg(1, msg.getData().getString("errormessage"), MoreCityActivity.this);
					stopProgressDialog();
				}
				
				break;
			case 10:
				showMsg(0, "服务器错误,请稍后再试", MoreCityActivity.this);
				stopProgressDialog();
				break;
			case 11:
				showMsg(0, "无法连接服务器,请查看网络", MoreCityActivity.this);
				stopProgressDialog();
				break;
			}
		}
	};

	public class MyLocationListener implements BDLocationListener {  
	   
	    @Override  
	    public void onReceiveLocation(BDLocation location) {  
	        if (location != null){  
	        // The label shows location.getCity() as is, while city falls back to an empty string
	        // so its later uses, the cityname parameter and the Bundle's where value, are never
	        // null.
	        cityname_location_more_city.setText(location.getCity());
	        city = location.getCity();
	        if(city==null){
	        	city = "";
	        }
	        DebugUtil.debug("我的城市："+city);
	        // Each fix whose label is not the network-error text starts a new VipCountThread, so
	        // with the 5000 ms scan span the count is fetched again on each report.
	        if(!"请检查网络是否正常".equals(cityname_location_more_city.getText())){
	        	new VipCountThread().start();
	        }
	        }  
	       
	    }  

	    @Override
	    public void onReceivePoi(BDLocation poiLocation) {  
	    }  
	}  
	
	/**
	 * The letter index bar and the overlay TextView that shows the touched letter; both are wired
	 * in initView.
	 */
	private SideBar sideBar;
	private TextView dialog;
	
}
