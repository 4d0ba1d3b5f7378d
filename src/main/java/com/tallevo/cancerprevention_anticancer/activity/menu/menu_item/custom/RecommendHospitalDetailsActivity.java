/*
 * Shows one hospital's detail screen. onCreate binds the views first, then sends two independent
 * signed GET requests through the cached API: one for the hospital details and one for share
 * content. The details response fills the text fields, adds a tappable row per doctor, and builds
 * an image pager whose first page may be a video cover; the pager auto-scrolls when it has more
 * than one page. The share response builds the share popup and only then wires the share button.
 * All clicks go through one onClick switch on view id; currentPage and pointViews are shared by
 * the scroll task and the page-change listener.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ViewPagerAdapter2;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.HospitalDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.HospitalDetailsImageBean;
import com.tallevo.cancerprevention_anticancer.entity.HospitalDetails_DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.widget.popup.ClearCachePopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecommendHospitalDetailsActivity extends BaseActivity implements OnClickListener{
	private TextView addressText;
	private TextView hospitalNameText;
	private TextView phoneText;
	private TextView detailsText;
	private TextView foldText;
	private TextView pagerTitleText;
	private ImageView foldArrow;
	private ImageButton shareButton;
	private ImageButton backButton;
	private LinearLayout doctorContainer;
	private LinearLayout contentLayout;
	private RelativeLayout mapLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout recommendDoctorLayout;
	private ViewPager imagePager;
	private LinearLayout pointsContainer;
	private ApiService hospitalService;
	/**
	 * Read once from the intent extra "hospitalId" inside loadHospitalDetails, before any request
	 * is sent; loadShareInfo relies on it being set by then.
	 */
	private String hospitalId;
	private String shareTitle;
	private String shareContent;
	private String shareImageUrl;
	private String shareLink; 
	/**
	 * Copied from the details response and dialled by the phone row.
	 */
	String phoneNumber;
	private List<View> pageViews;
	private List<ImageView> pointViews;
	/**
	 * Index of the page shown. autoScrollTask advances it and onPageSelected overwrites it, so
	 * after a manual swipe auto-scrolling continues from the swiped page.
	 */
	private int currentPage = 0;
	private Handler handler = new Handler();
	private SocialSharePopup sharePopup;
	private ViewPagerAdapter2 pagerAdapter;
	private LinearLayout foldButton;
	private String logTag = "RecommendHospitalDetailsActivity";
	/**
	 * Advances one page and wraps to 0 at the dot count: with three images it goes 0, 1, 2, 0. It
	 * reposts itself every 4000 ms, so it keeps running until onDestroy removes it.
	 */
	private Runnable autoScrollTask = new Runnable() {
		public void run() {
			currentPage++;
			if(currentPage>=pointViews.size())
				currentPage = 0;
			imagePager.setCurrentItem(currentPage);
			handler.postDelayed(autoScrollTask, 4000);
		}
	};
	/**
	 * Filled from the details response and used as the address query for every map intent; while
	 * it is empty, the map actions show a toast instead.
	 */
	String hospitalName;
	ClearCachePopup mapDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews looks up views. bindViews must run before the
		// requests, because their callbacks write into the bound views.
		setContentView(R.layout.activity_recommend_hospital_details);
		hospitalService = HttpUtils.getInstance().getCachedV3Api();
		bindViews();
		// Must run before loadShareInfo, because it is where hospitalId is taken from the intent.
		loadHospitalDetails();
		loadShareInfo();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the self-reposting scroll task so it does not keep firing after the activity is
		// destroyed.
		handler.removeCallbacks(autoScrollTask);
		super.onDestroy();
	}
	
	public void loadHospitalDetails(){
		showLoading();
		// The intent is read only when no id is set yet, so later calls reuse the same id.
		if(hospitalId == null){
			Intent intent = getIntent();
			hospitalId = intent.getStringExtra("hospitalId");
		}
		hospitalService.getHospitalDetails(HttpUtils.getInstance().buildSignature("GET"), hospitalId,new Callback<HospitalDetailsBean>() {
			@Override
			public void success(HospitalDetailsBean details, Response arg1) {
					// Content stays INVISIBLE from bindViews until this first successful response.
					contentLayout.setVisibility(View.VISIBLE);
					addressText.setText(details.getAddress());
					hospitalName = details.getName();
					phoneText.setText(details.getPhone_number());
					phoneNumber = details.getPhone_number();
					detailsText.setText(details.getDesc());
					pagerTitleText.setText(details.getName());
					hospitalNameText.setText(details.getName());
					// Descriptions of six lines or fewer hide the fold button. Longer ones get the
					// click handler that switches the text between 6 and 1000 max lines.
					if(detailsText.getLineCount()<=6)
						foldButton.setVisibility(View.GONE);
					else
						foldButton.setOnClickListener(RecommendHospitalDetailsActivity.this);
					// A null or empty doctor list hides the whole recommended-doctor section.
					if (details.getDoctors()==null||details.getDoctors().size()==0) {
						recommendDoctorLayout.setVisibility(View.GONE);
					}else {
						recommendDoctorLayout.setVisibility(View.VISIBLE);
						addDoctorViews(details.getDoctors());
					}
					setupImagePager(details);
					hideLoading();
			}
			@Override
			public void failure(RetrofitError retrofitError) {
				handleRequestError(retrofitError);
			}
		
			
		});
	}
	
	/**
	 * Inflates one row per doctor and appends it to doctorContainer. Rows are added, never
	 * cleared, so each call adds to what is already there.
	 */
	public void addDoctorViews(List<HospitalDetails_DoctorBean> doctors){
		for(int i=0;i<doctors.size();i++){
			View view = LayoutInflater.from(this).inflate(R.layout.item_hospital_detail_doctor, null);
			ImageView imgView = (ImageView)view.findViewById(R.id.img_item_hospitalDetail_doctor);
			TextView nameView = (TextView)view.findViewById(R.id.txt_item_hospitalDetail_doctor);
			// Held final so each row's click listener opens the detail screen with this doctor's
			// id under "doctorID".
			final HospitalDetails_DoctorBean doctor = doctors.get(i);
			String url=doctor.getAvatar_url();
			// Both a null URL and the literal string "null" count as missing and get the local
			// placeholder head image.
			if(url != null && !"null".equals(url)){
				ImageLoader.getInstance().displayImage(doctor.getAvatar_url(), imgView,HttpUtils.getInstance().getHeadOptions());
			}else{
				imgView.setImageResource(R.drawable.head_station_bitmap);
			}
			nameView.setText(doctor.getName());
			doctorContainer.addView(view);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent= new Intent(RecommendHospitalDetailsActivity.this,DoctorDetailActivity.class);
					intent.putExtra("doctorID", doctor.getId());
					startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * Load data for sharing
	 */
	private void loadShareInfo() {
		// Sends the hospital id as a string along with the fixed value 60. The callback stores the
		// share fields and creates the popup.
		hospitalService.getShareContent(HttpUtils.getInstance().buildSignature("GET"),String.valueOf(hospitalId),60,new Callback<ShareBean>() {
			
			@Override
			public void success(ShareBean bean, Response response) {
				try {
					// Title, image URL and link default to "" when null, so the popup gets
					// non-null values for those three.
					shareTitle =bean.getTitle()==null?"":bean.getTitle();
					shareContent =bean.getTitle()==null?"":bean.getContent();
					// Content longer than 100 characters is cut to its first 101: a 150-character
					// text becomes 101. Shorter or null content is passed through unchanged.
					if( bean.getContent()!=null && bean.getContent().length() > 100)
						shareContent = bean.getContent().substring(0, 101);
					else {
						shareContent = bean.getContent();
					}
					shareImageUrl = bean.getImage_url()==null?"":bean.getImage_url();
					shareLink = bean.getShare_link()==null?"":bean.getShare_link();
				
					sharePopup = new SocialSharePopup(RecommendHospitalDetailsActivity.this, 
							shareTitle, shareContent, shareImageUrl, shareLink);
					// The share button gets its listener only here. Before a successful response,
					// or after a failure or an exception above, tapping it does nothing.
					shareButton.setOnClickListener(RecommendHospitalDetailsActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Failure is ignored, so sharing simply stays unavailable.
			@Override
			public void failure(RetrofitError arg0) {
				
			}
		});
	}
	
	/**
	 * Builds the URL list with the video cover first, when a video with an image URL exists,
	 * followed by every gallery image. Each URL becomes one pager page.
	 */
	public void setupImagePager(final HospitalDetailsBean details){
		pageViews = new ArrayList<View>();
		pointViews = new ArrayList<ImageView>();
		final ArrayList<String> imageUrls = new ArrayList<String>();
		
		boolean hasVideo = false;
		if(details.getVideo() != null && details.getVideo().getImage_url() != null){
			hasVideo = true;
			imageUrls.add(details.getVideo().getImage_url());
		}
		
		for(HospitalDetailsImageBean imgBean : details.getImgs())
			imageUrls.add(imgBean.url());
		if(imageUrls.size() > 0){
			for(int i=0;i<imageUrls.size();i++){
				// Captured per page so the full-screen viewer opens at the index of the tapped
				// image within imageUrls.
				final int clickIndex = i;
				View view = View.inflate(RecommendHospitalDetailsActivity.this,
						R.layout.item_recommendhospitalvideo, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.image);
				ImageView videoIcon = (ImageView) view
						.findViewById(R.id.img_bofang);

				// 重新设置image的长宽
				ViewGroup.LayoutParams mParams = imageView.getLayoutParams();
				// Forces a 2:1 page that matches the pager size set in bindViews: a 1080 px wide
				// screen gives 540 px height.
				mParams.width = CommonUtil.getScreenWidth(this);
				mParams.height = mParams.width/2;
				imageView.setLayoutParams(mParams);
				HttpUtils.getInstance().displayWithPlaceholder(imageView, imageUrls.get(i), 2);
				// Only the video cover page shows the play icon. The icon opens
				// ThirdPartnerActivity with the video URL, hospital name and type_id 101, and that
				// page's image gets no listener of its own.
				if(i == 0 && hasVideo){
					videoIcon.setVisibility(View.VISIBLE);
					videoIcon.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(RecommendHospitalDetailsActivity.this, ThirdPartnerActivity.class);
							intent.putExtra("partner_url", details.getVideo().getVideo_url());
							intent.putExtra("hospital_name", details.getName());
							intent.putExtra("type_id", 101);
							startActivity(intent);
						}
					});
				}else{
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes the whole URL list plus the tapped index. With a video, index
							// 0 is the cover, so the indexes stay aligned with the list.
							Bundle m = new Bundle();
							m.putInt("selet", 1);
							m.putInt("code", clickIndex);
							m.putStringArrayList("imageuri", imageUrls);
							
							openActivity(ViewBigImageActivity.class, m);
						}
					});
				}
				
				pageViews.add(view);
				// Dots are 20×20 px with a 10 px right margin, centred vertically. They are
				// created only when there is more than one URL, so a single image has no dots and
				// no auto-scroll.
				LinearLayout.LayoutParams pointLayoutParam = new LinearLayout.LayoutParams(20, 20);
				pointLayoutParam.gravity = Gravity.CENTER_VERTICAL;
	            pointLayoutParam.rightMargin = 10;
				if(imageUrls.size() > 1){
	            	ImageView pointView = new ImageView(this);
	            	// The first dot starts green to match page 0.
	            	if(i==0)
	            		pointView.setImageResource(R.drawable.ic_green_point);
	            	else
	            		pointView.setImageResource(R.drawable.ic_white_point);
	        		pointView.setScaleType(ImageView.ScaleType.FIT_XY);
	        		pointView.setLayoutParams(pointLayoutParam);
	        		pointsContainer.addView(pointView);
	        		pointViews.add(pointView);
				}
			}
		}else{
			// With no URLs at all, one fallback image fills the pager and pointViews stays empty.
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(R.drawable.bg_mine_head);
			pageViews.add(imageView);
		}
		pagerAdapter = new ViewPagerAdapter2(pageViews,this);
		imagePager.setAdapter(pagerAdapter);
        
		// Auto-scroll starts only when dots exist, that is, with two or more pages.
		if(pointViews.size() > 0)
			handler.postDelayed(autoScrollTask,4000);
	}
	
	public void bindViews() {
		contentLayout = (LinearLayout)findViewById(R.id.ll_layout_all);
		// Hidden so empty fields are not shown before the details request succeeds.
		contentLayout.setVisibility(View.INVISIBLE);
		addressText = (TextView)findViewById(R.id.txt_hospital_local);
		phoneText = (TextView)findViewById(R.id.txt_hospital_phoneNum);
		detailsText = (TextView)findViewById(R.id.txt_hospital_details);
		pagerTitleText = (TextView)findViewById(R.id.txt_hospitalName_pager);
		TextView mTitleText = (TextView)findViewById(R.id.txt_title_v3_title_bar);
		foldText = (TextView)findViewById(R.id.txt_hospital_listBottom);
		hospitalNameText = (TextView)findViewById(R.id.txt_hospitalName);
		foldArrow = (ImageView)findViewById(R.id.ic_hospital_listBottom);
        imagePager = (ViewPager)findViewById(R.id.pager_hospital_images);
        //重新设置viewpager的长和宽
		ViewGroup.LayoutParams mParams = imagePager.getLayoutParams();
		mParams.width = CommonUtil.getScreenWidth(this);
		mParams.height = mParams.width/2;
		imagePager.setLayoutParams(mParams);
		mapLayout = (RelativeLayout)findViewById(R.id.rl_map);
		phoneLayout = (RelativeLayout)findViewById(R.id.rl_phone);
		doctorContainer = (LinearLayout)findViewById(R.id.layout_hospitalDetail_doctors);
		backButton = (ImageButton)findViewById(R.id.ibt_back_v3_title_bar);
		pointsContainer = (LinearLayout)findViewById(R.id.layout_hospital_points);
		foldButton = (LinearLayout)findViewById(R.id.btn_personalCustom_fold);
		recommendDoctorLayout = (RelativeLayout) findViewById(R.id.rl_recommend_doctor);
		//分享view
		shareButton = (ImageButton)findViewById(R.id.btn_use_v3_right);
		// The share icon is visible at once but does nothing until loadShareInfo attaches the
		// listener.
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.share_the_icon);

		mTitleText.setText("医院详情");
		bindListeners();
	}
	
	public void bindListeners(){
		backButton.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		// On each page change, all dots are reset to white, the selected one turns green, and
		// currentPage is synced for the scroll task.
		imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				resetPointViews();
				if(pointViews != null)
					pointViews.get(arg0).setImageResource(R.drawable.ic_green_point);
				currentPage = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	
	/**
	 * Paints every dot white. onPageSelected then highlights the current one.
	 */
	public void resetPointViews(){
		for(int i=0;i<pointViews.size();i++){
			pointViews.get(i).setImageResource(R.drawable.ic_white_point);
		}
	}
	/**
	 * True while the description is limited to 6 lines. It starts true, and each fold click flips
	 * it.
	 */
	boolean isDescExpanded = true;
	public void showMapDialog(){
		mapDialog = new ClearCachePopup(this, "地图类型", "百度地图", "高德地图", new ClearCachePopup.ClearCacheListener() {
			@Override
			public void onTitleClick() {
			}
			
			@Override
			public void onExtraClick() {
				// With an empty name the app is not launched, but the popup is still dismissed
				// below.
				if(!TextUtils.isEmpty(hospitalName)){
				    Intent i = new Intent(Intent.ACTION_VIEW,android.net.Uri.parse("androidamap://viewGeo?sourceApplication=softname&addr="+Uri.encode(hospitalName)));
					i.setPackage("com.autonavi.minimap");
					startActivity(i);
				}else{
					showToast("医院地址不能为空",3);
				}
				mapDialog.dismiss();
			}
			
			@Override
			public void onContentClick() {
				if(!TextUtils.isEmpty(hospitalName)){
					try {
						Intent i = Intent.getIntent("intent://map/geocoder?address="+Uri.encode(hospitalName)+"&src=ExampleCo|抗癌卫士#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
						startActivity(i);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}else{
					showToast("医院地址不能为空",3);
				}
				mapDialog.dismiss();
			}
			
			@Override
			public void onCancelClick() {
			}
		});
		
		// Each row is shown and tinted only when that package's data directory is found; otherwise
		// it is hidden.
		if(isAppInstalled("com.baidu.BaiduMap")){
			mapDialog.getContentLayout().setVisibility(View.VISIBLE);
			mapDialog.getContentText().setTextColor(Color.parseColor("#2bb8ed"));
		}else{
			mapDialog.getContentLayout().setVisibility(View.GONE);
		}
		
		if(isAppInstalled("com.autonavi.minimap")){
			mapDialog.getExtraLayout().setVisibility(View.VISIBLE);
			mapDialog.getExtraTextView().setTextColor(Color.parseColor("#2bb8ed"));
		}else{
			mapDialog.getExtraLayout().setVisibility(View.GONE);
		}
		
		// Anchored to the bottom of the window. Focus, input mode and background are set after it
		// is shown.
		mapDialog.showAtLocation(pagerTitleText, Gravity.BOTTOM, 0, 0);
		mapDialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); 
		mapDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mapDialog.setFocusable(true);
		mapDialog.setBackgroundDrawable(new BitmapDrawable()); 
		setWindowAlpha(0.5f);
		mapDialog.setOnDismissListener(new BackgroundAlphaResetListener());
	}
	
	/**
	 * Returns true exactly when a path named /data/data/ followed by the package name exists; the
	 * answer depends only on that File.exists check.
	 */
	private boolean isAppInstalled(String uri) {  
		File file =  new File("/data/data/"+uri);
		if(file.exists()){
			return true;
		}else{
			return false;
		}
    }  
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onClick(View v) {
		Intent i;
		Uri uri;
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			goBack();
			break;
		case R.id.rl_map:
			// If either map package is detected, the chooser is shown. Otherwise the hospital name
			// is opened in a web geocoder page through ACTION_VIEW.
			if(isAppInstalled("com.baidu.BaiduMap")||isAppInstalled("com.autonavi.minimap")){
				showMapDialog();
			}else{
				if(!TextUtils.isEmpty(hospitalName)){
					uri = Uri.parse("http://api.map.baidu.com/geocoder?address="+Uri.encode(hospitalName)+"&output=html&src=ExampleCo|抗癌卫士");
					i = new Intent(Intent.ACTION_VIEW);
					i.setData(uri);
					startActivity(i);
				}else{
					showToast("医院地址不能为空",3);
				}
			}
			break;
		case R.id.rl_phone:
			i = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			i.setData(Uri.parse("tel:"+phoneNumber));
			i.setAction(Intent.ACTION_DIAL);
			startActivity(i);
			break;	
		case R.id.btn_personalCustom_fold:
			// When collapsed, it expands to 1000 lines and shows the fold arrow; when expanded, it
			// returns to 6 lines and the unfold arrow.
			if(isDescExpanded){
				isDescExpanded = false;
				detailsText.setMaxLines(1000);
				foldText.setText("点击收起");
				foldArrow.setImageResource(R.drawable.ic_custom_fold);
			}else{
				detailsText.setMaxLines(6);
				isDescExpanded = true;
				foldText.setText("点击展开");
				foldArrow.setImageResource(R.drawable.ic_custom_unfold);
			}
			break;
		case R.id.btn_use_v3_right:
			// The popup exists only after a successful share response, so this guard skips the
			// click before then.
			if(sharePopup != null){
				sharePopup.showAtLocation(shareButton, Gravity.BOTTOM, 0, 0);
				sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Dismiss listener for the map chooser; it undoes the 0.5 dimming from showMapDialog.
	 */
	class BackgroundAlphaResetListener implements PopupWindow.OnDismissListener {
	        @Override
	        public void onDismiss() { 
	        	setWindowAlpha(1.0f);
	        }
	    }
	/**
	 * Writes the alpha into the window attributes: 0.5 dims the whole activity and 1.0 restores
	 * it.
	 */
	public void setWindowAlpha(float f) {  
		 WindowManager.LayoutParams lp = getWindow().getAttributes();  
		 lp.alpha = f;  
		 getWindow().setAttributes(lp);  
	}
	
}
