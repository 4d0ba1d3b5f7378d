/*
 * Shows a Baidu map in one of two modes, chosen in onCreate from the launching intent. If a
 * latitude extra is given, the map is pinned at that point and is view-only. If not, the activity
 * locates the device and lets the user send the latest fix back as the activity result. In locate
 * mode, startLocating builds the client and a spinner, onResume starts the client and onPause
 * stops it. Each fix reaches MyLocationListener, which stores it in the static lastLocation,
 * redraws the marker and enables sending; sendLocation then copies it into the result intent. A
 * broadcast receiver, registered in onCreate and removed in onDestroy, shows toasts for the SDK's
 * permission and network errors.
 */
package com.miritec.chat.lib.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * 地图页面
 * 
 */
public class EaseBaiduMapActivity extends EaseBaseActivity {

	/**
	 * Receives the SDK's permission and network error broadcasts. It is registered at the end of
	 * onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private BaiduSDKReceiver mBaiduReceiver;
	/**
	 * Static, so the reference outlives this instance. onPause, onResume and onDestroy forward the
	 * activity lifecycle to it.
	 */
	static MapView mapView = null;
	private BaiduMap bMapManager; 
	private MyLocationConfiguration.LocationMode mCurrentMode;
	
	FrameLayout mapViewContainer = null;
	ProgressDialog progressDialog;
	/**
	 * Most recent fix accepted by the location listener, in the client's gcj02 coordinate type.
	 * sendLocation returns it, and onPause resets it to null.
	 */
	static BDLocation lastLocation = null;
	Button sendButton = null;
	
	/**
	 * Set in onCreate; the error receiver uses it as the Toast context.
	 */
	public static EaseBaiduMapActivity instance = null;
	LocationClient locationClient;
	/**
	 * Registered with the location client in startLocating; every fix goes through it.
	 */
	public MyLocationListener myListener = new MyLocationListener();
	public MyNotifyLister myNotifyLister = null;
	EditText addressInput = null;
	int retryCount = 0;
	
	/**
	 * Initializes the map SDK before setContentView, because the inflated layout contains the
	 * MapView. It then sets zoom 15 and picks a mode from the latitude extra. A value of 0, which
	 * is also the default when the extra is missing, means locate the device; any other value
	 * means show the given point, so a passed latitude of exactly 0 also starts locating.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		SDKInitializer.initialize(getApplicationContext());
		
		setContentView(R.layout.ease_activity_baidumap);
		mapView = (MapView) findViewById(R.id.bmapView);
		sendButton = (Button) findViewById(R.id.btn_location_send);
		
		Intent intent = getIntent();
		double latitude = intent.getDoubleExtra("latitude", 0);
		 mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

		bMapManager = mapView.getMap();
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15.0f);
		bMapManager.setMapStatus(u);
		
		enableLongClick();
		
		if(latitude == 0) {
			// Turns on the built-in my-location layer in NORMAL mode, with direction enabled and
			// the default icon.
			bMapManager.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
			startLocating();
		}else {
			double longitude = intent.getDoubleExtra("longitude", 0);
			String address = intent.getStringExtra("address");
			LatLng point = new LatLng(latitude, longitude);
			// Centres the map on the raw point first; showLocation then animates to the converted
			// point.
			bMapManager.setMapStatus(MapStatusUpdateFactory.newMapStatus(
					new MapStatus.Builder()
					.target(point)
					.build()));
			showLocation(latitude, longitude, address);
		}
		
		// 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        
        mBaiduReceiver = new BaiduSDKReceiver();
        registerReceiver(mBaiduReceiver, iFilter);
	}
	
	/**
	 * 显示地图
	 * @param latitude
	 * @param longitude
	 * @param address
	 */
	private void showLocation(double latitude, double longitude, String address) {
		// A passed-in location is only shown, so the send button is hidden. The point is converted
		// from COMMON coordinates before the marker is drawn, and the camera then animates to it
		// at zoom 17.
		sendButton.setVisibility(View.GONE);
		LatLng p1 = new LatLng(latitude,  longitude);
		CoordinateConverter converter = new CoordinateConverter();
		converter.coord(p1);
		converter.from(CoordinateConverter.CoordType.COMMON);
		LatLng desLatLng = converter.convert();
		MarkerOptions options = new MarkerOptions()
        .position(desLatLng)
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka))
        .zIndex(4)
        .draggable(true);
		bMapManager.addOverlay(options);
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17.0f);
        bMapManager.animateMapStatus(msu);
	}
	
	private void startLocating() {
		// Only prepares locating: it shows the spinner and configures the client but does not
		// start it. onResume, which runs after onCreate, calls start.
		String st1 = getResources().getString(R.string.Making_sure_your_location);
		progressDialog = new ProgressDialog(this);
		// Touches outside the dialog do not cancel it, but the back key still can; that runs
		// onCancel, which closes the activity.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(st1);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				Log.d("map", "cancel retrieve location");
				finish();
			}
		});
		
		progressDialog.show();
		
		// Kept in a field so the lifecycle methods can start and stop it. It stays null in
		// view-only mode, hence their null checks.
		locationClient = new LocationClient(this);
		
		locationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		// Requests a fix every 30000 ms (30 seconds) while started. Address type all asks for the
		// address text that sendLocation returns through getAddrStr.
		option.setScanSpan(30000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
	}
	
	
	
	@Override
	protected void onPause() {
		mapView.onPause();
		if(locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
		lastLocation = null;
	}
	
	
	
	@Override
	protected void onResume() {
		// On first launch this is where locating actually begins; after a pause it restarts
		// updates.
		mapView.onResume();
		if(locationClient != null) {
			locationClient.start();
		}
		super.onResume();
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Stops updates before the map view is destroyed, then removes the receiver registered in
		// onCreate.
		if(locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		unregisterReceiver(mBaiduReceiver);
		super.onDestroy();
		
	}

	private void enableLongClick() {
		mapView.setLongClickable(true);
	}
	
	
	
	@Override
	public void back(View view) {
		finish();
	}
	/**
	 * 发送
	 * @param view
	 */
	public void sendLocation(View view) {
		// Returns the fix by writing extras onto the intent that launched this activity and
		// passing it to setResult with RESULT_OK. It then closes with a slide animation.
		Intent intent = getIntent();
		// A tap does nothing until a fix since the last onPause has set lastLocation.
		if (lastLocation == null) {
			return;
		}
		intent.putExtra("latitude", lastLocation.getLatitude());
		intent.putExtra("longitude", lastLocation.getLongitude());
		intent.putExtra("address", lastLocation.getAddrStr());
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	/**
	 * Both actions show a short toast. The permission error replaces the default network message
	 * with the please_check text.
	 */
	public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String s_error = getResources().getString(R.string.Network_error);
            if (action.equals("permission check error")) {
            	s_error = getResources().getString(R.string.please_check);
            		Toast.makeText(instance, s_error, Toast.LENGTH_SHORT).show();

            } else if (action.equals("network error")) {
            			Toast.makeText(instance, s_error, Toast.LENGTH_SHORT).show();
            }
        	
        }
	}
	
	 public class MyNotifyLister extends BDNotifyListener{
		 @Override
		 public void onNotify(BDLocation mlocation, float distance){
			
		 }
	}

	//定位
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Any non-null fix enables sending and closes the spinner, even when the point has not
			// changed.
			if (location != null) {
				Log.d("map", "On location change received:" + location);
				Log.d("map", "addr:" + location.getAddrStr());
				sendButton.setEnabled(true);
				if(progressDialog != null)
					progressDialog.dismiss();
				
				// A fix whose latitude and longitude exactly equal the stored ones skips redrawing
				// and keeps the old lastLocation. Otherwise the new fix replaces it, all overlays
				// are cleared so only one marker remains, and the map animates to the converted
				// point at zoom 17.
				if(lastLocation !=null && lastLocation.getLatitude() ==location.getLatitude()
						&& lastLocation.getLongitude() == location.getLongitude()) {
					Log.d("map", "same location, skip refresh");
				}else {
					
					lastLocation = location;
					bMapManager.clear();
					LatLng p1 = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
					CoordinateConverter converter = new CoordinateConverter();
					converter.coord(p1);
					converter.from(CoordinateConverter.CoordType.COMMON);
					LatLng desLatLng = converter.convert();
					MarkerOptions options = new MarkerOptions()
					.position(desLatLng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka))
					.zIndex(4)
					.draggable(true);
					bMapManager.addOverlay(options);
					MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17.0f);
			        bMapManager.animateMapStatus(msu);
				}
			}
			
		}

		@Override
		public void onReceivePoi(BDLocation location) {
			
		}
	}

}
