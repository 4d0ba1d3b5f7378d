/*
 * Shows one doctor's profile page: the header with profile, intro video, column topic, user
 * evaluations and service buttons, then a paged list of answered questions below it. onCreate
 * builds the views and starts two requests, the doctor detail (getDoctorDetail) and the share
 * content. Each detail response goes through loadData's callback to bindEvaluations and
 * bindDoctor, which switch the consultation buttons between enabled and "暂未开通". pageNumber and
 * noMoreData are shared by the pull-to-refresh listener and that callback. The nested chrome
 * client moves the intro video's custom view into a black fullscreen holder, and back presses and
 * onDestroy undo this.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.SpecialColumnClickActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.ConsultationDetail;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorDetailEvaluationsAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorDetailQuestionAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailEvaluationsBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailTopicBean;
import com.tallevo.cancerprevention_anticancer.entity.RecommendDoctorDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorOnlineItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HaveSpare;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.CallBack_ListScroll;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * 推荐医生,医生详情
 */
public class DoctorDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Passed to JumpRouter.jumpToItem as the source tag when the expert-consultation or
	 * treatment-advice buttons route elsewhere.
	 */
	private String TAG = "DoctorDetailActivity";
	private LinearLayout backButton;
	private LinearLayout shareLayout;
	private TextView titleText;//标题
	private ImageView rightTitleIcon;
	/**
	 * Fullscreen video view the WebView handed over in onShowCustomView. It is non-null only while
	 * fullscreen, and inCustomView and onKeyDown read it.
	 */
	private View customView;
	/**
	 * Callback saved with customView, so that onHideCustomView can tell the WebView the fullscreen
	 * view was dismissed.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;
	private ImageView shareIcon;
	private LinearLayout askDoctorLayout, consultationLayout;

	//图文咨询
	private ImageView askDoctorIcon;
	private TextView askDoctorText, askDoctorCostText, askDoctorVipCostText;
	/**
	 * Column id from the doctor's topic. It is sent as "topic_id" when the "all columns" row is
	 * tapped, and that row only gets a click listener when it is non-null.
	 */
	private String topicId;
	/**
	 * Id of the featured column article, sent as "articleId" to the article screen.
	 */
	private String articleId;
	private TextView commentCountText;
	
	//电话咨询
	private TextView consultationVipMoneyText;
	private ImageView consultationIcon;
	private TextView consultationText;
	private TextView consultationMoney;
	
	//header
	private TextView 
	detailText,
	hospitalNameText,
	departmentText,
	doctorNameText,
	doctorDegreeText,
	goodAtText,
	hospitalDegreeText;
	private ImageView doctorAvatar;
	private RelativeLayout topicButton;
	private TextView topicTitleText;
	private TextView topicTimeText;
	private TextView topicReadNumText;
	private TextView questionsAllButton;
	private ImageView questionsArrow;
	private TextView evaluationsAllButton;
	private ImageView topicImage;
	private ImageView evaluationsArrow;
	private LinearLayout topicLayout;
	private LinearLayout questionsLayout;
	private LinearLayout evaluationsLayout;
	private RelativeLayout topicAllLayout;
	private RelativeLayout evaluationsAllLayout;
	private FrameLayout videoContainer;
	private TextView questionsCountText;
	private TextView evaluationsCountText;
	private WebView webView;
	private VideoChromeClient chromeClient;

	//全屏播放视频的容器
	private FrameLayout fullscreenHolder;

	private PullToRefreshScrollView pullRefreshScrollView;
	private ListView listView;
	private ListView evaluationsListView;
	private DoctorDetailQuestionAdapter doctorAdapter;
	private DoctorDetailEvaluationsAdapter evaluationAdapter;
	private ApiService doctorService;
	/**
	 * Set after a later page comes back empty, so the "没有更多数据" toast is shown only once and later
	 * empty loads just end the refresh.
	 */
	private boolean noMoreData;
	/**
	 * Page of answered questions to request, three per page. A pull from the start resets it to 1,
	 * other refresh modes add one, and page 1 rebuilds the whole header.
	 */
	private int pageNumber = 1;

	/**
	 * Latest detail response. The ask-doctor click reads the user question price from it.
	 */
	private RecommendDoctorDetailBean doctorDetailBean;
	/**
	 * Doctor taken from the first page-1 response, the one that creates the question adapter. The
	 * click handlers read its id and name.
	 */
	private DoctorBean doctorBean;
	/**
	 * Doctor id from the "doctorID" extra, or -1 when it is missing. It is used in every request
	 * and forwarded to the follow-up screens.
	 */
	private int doctorId;

	/**
	 * Built only after the share request succeeds. Until then the share layout has no click
	 * listener, and the click handler checks it for null.
	 */
	private SocialSharePopup sharePopup;
	private String shareTitle, shareContent, shareLink, shareImageUrl;

	/**
	 * Login key read at creation and re-read after a login event. An empty value makes bindDoctor
	 * keep both consultation buttons tappable, and makes the phone button open login.
	 */
	private String userToken;
	private TextView expertText;
	private TextView advanceText;

	private LinearLayout expertLayout,advanceLayout;
	private ImageView expertIcon,advanceIcon;

	/**
	 * Order matters here. The API service and token must exist before initView, because initView
	 * calls initData and loadData. initWebView needs the WebView that createHeaderView inflates
	 * inside initView. loadShareInfo needs doctorId, which initData sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_doctor_detail);
		
		doctorService = HttpUtils.getInstance().getCachedV3Api();
		userToken = new UserDataManager(this).getUserKey();
		
		showLoadingView();
		initView();
		initWebView();


		loadShareInfo();
		subscribeLoginEvent();
	}

	/**
	 * 在标题下面部分加入一个布局
	 */
	public View createHeaderView() {
		// Inflated without a parent and added by initView as the list's header, so the whole
		// header scrolls with the answered questions.
		View headView = LayoutInflater.from(this).inflate(R.layout.header_recommend_doctor_detail, null);

		videoContainer = (FrameLayout) headView.findViewById(R.id.main_content);
		doctorAvatar = (ImageView) headView.findViewById(R.id.img_doctorHeader_head);
		webView = (WebView) headView.findViewById(R.id.webView_info_articleDetail);
		doctorNameText = (TextView) headView.findViewById(R.id.txt_doctorHeader_name);
		doctorDegreeText = (TextView) headView.findViewById(R.id.txt_doctorHeader_degree);
		hospitalNameText = (TextView) headView.findViewById(R.id.txt_doctorHeader_hospital);
		askDoctorLayout = (LinearLayout) headView.findViewById(R.id.ll_ask_doctor);//图文咨询布局
		// The ask-doctor layout gets its listener here once. bindDoctor then only toggles its
		// clickability and looks.
		askDoctorLayout.setOnClickListener(this);
		askDoctorIcon = (ImageView) headView.findViewById(R.id.img_ask_doctor);//图文咨询图标
		askDoctorText = (TextView) headView.findViewById(R.id.tv_ask_doctor);//图文咨询文本
		askDoctorCostText = (TextView) headView.findViewById(R.id.tv_ask_doctor_cost);//图文咨询费用
		askDoctorVipCostText = (TextView) headView.findViewById(R.id.tv_ask_doctor_cost_vip);//图文咨询会员价格


		consultationVipMoneyText = (TextView) headView.findViewById(R.id.txt_detail_consultation_money_vip);//电话咨询会员价格
		departmentText = (TextView) headView.findViewById(R.id.txt_doctorHeader_department);//科室
		goodAtText = (TextView) headView.findViewById(R.id.txt_doctorHeader_goodAt);
		hospitalDegreeText = (TextView) headView.findViewById(R.id.txt_doctorHeader_hospital_degree);

		detailText = (TextView) headView.findViewById(R.id.txt_doctorHeader_detail);

		topicAllLayout = (RelativeLayout) headView.findViewById(R.id.rl_doctorDetail_topic_all);
		topicImage = (ImageView) headView.findViewById(R.id.img_doctorDetail_topic);
		topicLayout = (LinearLayout) headView.findViewById(R.id.layout_doctorDetail_topic);
		questionsLayout = (LinearLayout) headView.findViewById(R.id.layout_doctorDetail_questions);
		evaluationsLayout = (LinearLayout) headView.findViewById(R.id.layout_doctorDetail_evaluations);
		topicButton = (RelativeLayout) headView.findViewById(R.id.btn_doctorDetail_topic);
		evaluationsAllLayout = (RelativeLayout) headView.findViewById(R.id.rl_doctorDetail_evaluations_all);

		topicTitleText = (TextView) headView.findViewById(R.id.txt_doctorDetail_topic_title);
		topicTimeText = (TextView) headView.findViewById(R.id.txt_doctorDetail_topic_time);
		topicReadNumText = (TextView) headView.findViewById(R.id.txt_doctorDetail_topic_readNum);
		questionsCountText = (TextView) headView.findViewById(R.id.txt_doctorDetail_questions_num);
		evaluationsCountText = (TextView) headView.findViewById(R.id.txt_doctorDetail_evaluations_num);
		questionsAllButton = (TextView) headView.findViewById(R.id.btn_doctorDetail_questions_all);
		questionsArrow = (ImageView) headView.findViewById(R.id.ic_hospitalDetail_questions_arrow_right);
		evaluationsAllButton = (TextView) headView.findViewById(R.id.btn_doctorDetail_evaluations_all);
		evaluationsArrow = (ImageView) headView.findViewById(R.id.ic_hospitalDetail_evaluations_arrow_right);
		evaluationsListView = (ListView) headView.findViewById(R.id.lv_doctor_detail_evaluations);

		consultationLayout = (LinearLayout) headView.findViewById(R.id.ll_doctor_detail_consultation);
		consultationIcon = (ImageView) headView.findViewById(R.id.img_doctor_detail_consultation);//电话咨询图标
		consultationMoney = (TextView) headView.findViewById(R.id.txt_detail_consultation_money);//电话咨询价格
		consultationText = (TextView) headView.findViewById(R.id.txt_doctor_consultation);//电话咨询文本

		expertLayout = (LinearLayout) headView.findViewById(R.id.ll_expert);//专家会诊
		advanceLayout = (LinearLayout) headView.findViewById(R.id.ll_advance);//治疗意见
		expertIcon = (ImageView) headView.findViewById(R.id.image_expert);
		advanceIcon = (ImageView) headView.findViewById(R.id.image_advance);
		advanceText = (TextView) headView.findViewById(R.id.txt_advance);
		expertText = (TextView) headView.findViewById(R.id.txt_expert);

		return headView;
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// The white bar's measured height is the scroll distance over which the theme bar fades
		// out.
		final View whiteBar= findViewById(R.id.bg_actionBar_white);
		final View themeBar = findViewById(R.id.bg_actionBar_theme);
		final ImageView backIcon = (ImageView) findViewById(R.id.ic_common_titleBar_back);
		rightTitleIcon = (ImageView) findViewById(R.id.img_right_common_titlebar);
		shareLayout = (LinearLayout) findViewById(R.id.ll_doctor_detail_share);
		fullscreenHolder = (FrameLayout) findViewById(R.id.video_fullView);
				
		pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView_doctorDetail);
		listView = (ListView) findViewById(R.id.list_doctorDetail);
		commentCountText = (TextView) findViewById(R.id.txt_titleBar_right);
		backButton = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		titleText = (TextView) findViewById(R.id.text_title_common_titlebar);
		shareLayout.setVisibility(View.VISIBLE);
		// The header must be added before any adapter is set. The adapter is attached later, in
		// the first successful page-1 response.
		listView.addHeaderView(createHeaderView());
		// Pulling is disabled until the first detail response creates the adapter and switches the
		// mode to PULL_FROM_START.
		pullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		shareIcon = (ImageView) findViewById(R.id.img_doctor_detail_share);

		// Fades the theme-coloured bar and swaps the title colours and icons as the page scrolls.
		// With a bar height of 100, scrollY 30 gives theme alpha 0.7 with light icons. scrollY 50
		// or more switches to dark icons, and 100 or more hides the theme bar completely.
		CallBack_ListScroll listScro = new CallBack_ListScroll() {
			@Override
			public void onScrollChanged(int scrollY) {
				// Measured lazily on the first scroll, because a view's measured height is still 0
				// before its first layout pass.
				if (headerHeight == 0) {
					headerHeight = whiteBar.getMeasuredHeight();
				}
				if (scrollY < headerHeight) {
					float alpha = (float)scrollY / headerHeight;
					themeBar.setAlpha(1 - alpha);
					if (scrollY >= headerHeight/2) {
						titleText.setTextColor(getResources().getColor(R.color.txt_toolBar));
						commentCountText.setTextColor(getResources().getColor(R.color.txt_toolBar));
						backIcon.setImageResource(R.drawable.v3_ic_back);
						rightTitleIcon.setImageResource(R.drawable.ic_comment_v3_gray);
						shareIcon.setImageResource(R.drawable.share_the_icon);
					} else {
						titleText.setTextColor(getResources().getColor(R.color.bg_toolBar));
						commentCountText.setTextColor(getResources().getColor(R.color.bg_toolBar));
						rightTitleIcon.setImageResource(R.drawable.ic_comment_v3_white);
						shareIcon.setImageResource(R.drawable.share_the_icon_white);
						backIcon.setImageResource(R.drawable.cancerprevention_back);
					}
				} else {
					themeBar.setAlpha(0);
					backIcon.setImageResource(R.drawable.v3_ic_back);
					rightTitleIcon.setImageResource(R.drawable.ic_comment_v3_gray);
					shareIcon.setImageResource(R.drawable.share_the_icon);
					titleText.setTextColor(getResources().getColor(R.color.txt_toolBar));
					commentCountText.setTextColor(getResources().getColor(R.color.txt_toolBar));
				}
			}


		};

		// 监听滚动情况
		pullRefreshScrollView.setCallBack_listScroll(listScro);
		initListener();
		initData();
	}
	
	/**
	 * Cached height of the white title bar. It stays 0 until the first scroll callback measures
	 * it.
	 */
	private int headerHeight;//标题栏高度

	public void initListener() {
		backButton.setOnClickListener(this);
		// Any refresh other than a pull from the start is treated as "next page". Both paths end
		// in loadData, which decides from pageNumber whether to rebuild the header or append
		// questions.
		pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pageNumber = 1;
				} else {
					pageNumber++;
				}
				loadData();
			}
		});
	}

	public void initData() {
		doctorId = getIntent().getIntExtra("doctorID", -1);
		showLoadingView();
		loadData();
	}

	/**
	 * Requests the detail for doctorId and pageNumber with a page size of 3. Page 1 rebinds
	 * evaluations, the doctor header and the question list. Later pages only append questions.
	 * With no network it shows a toast and hides the loading view before sending the request.
	 */
	public void loadData() {
		if (!NetworkUtils.isConnected(this)) {
			showToast("无法连接服务器，请检查网络", 2);
			hideLoadingView();
		}
		doctorService.getDoctorDetail(HttpUtils.getInstance().buildSignature("GET"),
				doctorId, userToken, pageNumber, 3, new retrofit.Callback<RecommendDoctorDetailBean>() {
					@Override
					public void success(RecommendDoctorDetailBean bean, Response response) {
						doctorDetailBean = bean;
						// The adapter and doctorBean are created only on the first page-1 success.
						// Later page-1 reloads reuse the adapter and clear its list in place.
						if (pageNumber == 1) {
							if (doctorAdapter == null) {
								doctorBean = doctorDetailBean.getDoctorBean();
                                doctorAdapter = new DoctorDetailQuestionAdapter(DoctorDetailActivity.this);
								listView.setAdapter(doctorAdapter);
								pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							//处理用户评价信息
							bindEvaluations(bean);

							// With no relation to the doctor, the phone button is first shown
							// enabled. bindDoctor, which runs next, may still disable it from the
							// doctor's flags and services.
							if(bean.getRelation_with_doctor()==null){
								consultationIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_dhzx);
								consultationLayout.setClickable(true);
							}
							bindDoctor(bean.getDoctorBean());
							//处理已答问题信息
							List<DoctorDetailQuestionBean> questionBeans = doctorAdapter.getQuestions();
							questionBeans.clear();
							
							List<DoctorDetailQuestionBean> temp = bean.getQuestionBeans();
							// With no answered questions, the section header is hidden. A single
							// placeholder item with isNull set is added, so the adapter has one
							// row to draw for the empty state.
							if (bean.getQuestionBeans() == null || bean.getQuestionBeans().size() <= 0) {
								questionsLayout.setVisibility(View.GONE);
								DoctorDetailQuestionBean nullQuestion = new DoctorDetailQuestionBean();
								nullQuestion.isNull = true;
								List<DoctorDetailQuestionBean> null_questionBeans = new ArrayList<>();
								null_questionBeans.add(nullQuestion);
								questionBeans.addAll(null_questionBeans);
							} else {
								questionsLayout.setVisibility(View.VISIBLE);
								questionsCountText.setText("已答问题(" + bean.getQuestions_count() + ")");
								// More than two answers makes the section header open the full
								// question list. Otherwise the "all" button and arrow are hidden,
								// and no listener is set here.
								if (bean.getQuestions_count() > 2) {
									questionsLayout.setOnClickListener(DoctorDetailActivity.this);
								} else {
									questionsAllButton.setVisibility(View.INVISIBLE);
									questionsArrow.setVisibility(View.INVISIBLE);
								}
								questionBeans.addAll(temp);
							}

						} else {

							// An empty later page returns before notifyDataSetChanged and
							// hideLoadingView, so only the refresh indicator is stopped.
							if (bean.getQuestionBeans() == null || bean.getQuestionBeans().size() == 0) {
								if (noMoreData) {
									pullRefreshScrollView.onRefreshComplete();
									return;
								}
								showToast("没有更多数据", -1);
								noMoreData = true;
								pullRefreshScrollView.onRefreshComplete();
								return;
							}
							doctorAdapter.getQuestions().addAll(bean.getQuestionBeans());
						}
						doctorAdapter.notifyDataSetChanged();
						pullRefreshScrollView.onRefreshComplete();
						hideLoadingView();
					}

					@Override
					public void failure(RetrofitError error) {
						pullRefreshScrollView.onRefreshComplete();
						handleError(error);
					}
				});
	}

	/**
	 * 绑定用户评价
	 */
	private void bindEvaluations(RecommendDoctorDetailBean bean) {
		// The adapter is created once and its list is cleared and refilled on each page-1 load, so
		// a reload does not duplicate evaluations.
		if(evaluationAdapter == null) {
			evaluationAdapter = new DoctorDetailEvaluationsAdapter(this);
			evaluationsListView.setAdapter(evaluationAdapter);
		}

		List<DoctorDetailEvaluationsBean> evaluations_list = evaluationAdapter.getEvaluations();
		evaluations_list.clear();

		List<DoctorDetailEvaluationsBean> temp = bean.getEvaluationsBeans();
		if(bean.getEvaluationsBeans() == null || temp.size() <= 0){
			evaluationsLayout.setVisibility(View.GONE);
		} else {
			evaluationsLayout.setVisibility(View.VISIBLE);
			evaluations_list.addAll(temp);
			evaluationsCountText.setText("用户评价(" + bean.getEvaluations_count() + ")");
			
			// Like the questions section, the "all evaluations" row is only clickable when the
			// total count is above two.
			if (bean.getEvaluations_count() <= 2) {
				evaluationsAllButton.setVisibility(View.GONE);
				evaluationsArrow.setVisibility(View.GONE);
			} else {
				evaluationsAllButton.setVisibility(View.VISIBLE);
				evaluationsArrow.setVisibility(View.VISIBLE);
				evaluationsAllLayout.setOnClickListener(this);
			}
		}
	}

	//分享
	private void loadShareInfo() {
		// Fetches the share content for this doctor's id. On success it fills the share fields,
		// builds the share popup, and only then enables the share button. A failure leaves the
		// button without a listener.
		doctorService.getShareContent(HttpUtils.getInstance().buildSignature("GET"),
				String.valueOf(doctorId), 28,
				new retrofit.Callback<ShareBean>() {
					@Override
					public void success(ShareBean bean, Response response) {
						try {
							shareTitle = bean.getTitle() == null ? "" : bean.getTitle();
							shareContent = bean.getTitle() == null ? "" : bean.getContent();
							// Content longer than 100 characters is cut to its first 101
							// characters. Shorter content, or null, is kept as it is.
							shareContent = (bean.getContent() != null && bean.getContent().length() > 100)
									? bean.getContent().substring(0, 101) : bean.getContent();
							shareImageUrl = bean.getImage_url() == null ? "" : bean.getImage_url();
							shareLink = bean.getShare_link() == null ? "" : bean.getShare_link();
							sharePopup = new SocialSharePopup(DoctorDetailActivity.this, shareTitle, shareContent,
									shareImageUrl, shareLink);
							shareLayout.setOnClickListener(DoctorDetailActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(RetrofitError error) {
					}
				});

	}

	/**
	 * Sets up the header WebView that plays the doctor's intro video, with JavaScript and DOM
	 * storage on and zoom controls off. It must run after initView, which creates the WebView.
	 */
	private void initWebView() {
		WebSettings ws = webView.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setLoadWithOverviewMode(false);

		ws.setSavePassword(true);
		ws.setSaveFormData(true);
		ws.setBuiltInZoomControls(false);
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setSupportMultipleWindows(true);
		chromeClient = new VideoChromeClient();
		WebView localWebView = this.webView;
		VideoChromeClient localChromeClient = this.chromeClient;
		// For any non-null WebView the instanceof test holds, so the VdsAgent call is the branch
		// that runs.
		if (!(localWebView instanceof WebView)) {
			localWebView.setWebChromeClient(localChromeClient);
		} else {
			VdsAgent.setWebChromeClient(localWebView, localChromeClient);
		}
		this.webView.setWebViewClient(new PageWebViewClient());
	}

	/**
	 * Keeps every link inside this WebView by loading it in the same view.
	 */
	public class PageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Handles fullscreen video from the intro WebView. Entering fullscreen forces landscape and
	 * places the video view in a new black holder on the window's decor view. Leaving fullscreen
	 * forces portrait and restores the WebView.
	 */
	public class VideoChromeClient extends WebChromeClient {
		private View xprogressvideo;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Landscape is requested and the WebView hidden even when a fullscreen view already
			// exists. In that case the new view is dismissed right away through its callback.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webView.setVisibility(View.INVISIBLE);
			// 如果一个视图已经存在，那么立刻终止
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			FrameLayout decor = (FrameLayout) getWindow().getDecorView();
			// A new holder is created for each fullscreen session and replaces the
			// fullscreenHolder field taken from the layout. onHideCustomView and onDestroy then
			// act on this holder.
			fullscreenHolder = new FullscreenHolder(DoctorDetailActivity.this);
			fullscreenHolder.addView(view);
			decor.addView(fullscreenHolder);
			customView = view;
			customViewCallback = callback;
			fullscreenHolder.setVisibility(View.VISIBLE);
		};

		@Override
		public void onHideCustomView() {
			if (customView == null) {// 不是全屏播放状态
				return;
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				customView.setVisibility(View.GONE);
				fullscreenHolder.removeView(customView);
				customView = null;
				fullscreenHolder.setVisibility(View.GONE);
				// The WebView is told the view was hidden only after the view is removed and the
				// field is cleared, so a repeated hide call returns early at the null check.
				customViewCallback.onCustomViewHidden();
				webView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public View getVideoLoadingProgressView() {
			// The loading view is inflated on first use and reused for later videos.
			if (xprogressvideo == null) {
				xprogressvideo = (View) LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

	}

	/**
	 * Black backdrop for fullscreen video. Returning true from onTouchEvent consumes touches that
	 * reach it, so they stop there instead of passing to the page beneath.
	 */
	static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}
	
	/**
	 * Used by the back key. It leaves fullscreen and forces portrait again, even when
	 * onHideCustomView returned early.
	 */
	public void hideCustomView() {
		this.chromeClient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.webView.onResume();
		this.webView.resumeTimers();
		// Portrait is forced on resume, unless fullscreen video has already requested landscape.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent, cleared, loaded with about:blank and stopped
		// before destroy(). The field is then nulled, so bindDoctor's null check skips loading the
		// video afterwards.
		super.onDestroy();
		fullscreenHolder.removeAllViews();
		if (this.webView != null) {
			ViewGroup localViewGroup = (ViewGroup) this.webView
					.getParent();
			if (localViewGroup != null) {
				localViewGroup.removeView(this.webView);
			}
			this.webView.removeAllViews();
			this.webView.loadUrl("about:blank");
			this.webView.stopLoading();
			WebView localWebView = this.webView;
			if (!(localWebView instanceof WebView)) {
				localWebView.setWebChromeClient(null);
			} else {
				VdsAgent.setWebChromeClient(localWebView, null);
			}
			this.webView.setWebViewClient(null);
			this.webView.destroy();
			this.webView = null;
		}		
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean _processed = true;
		if (keycode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
			} else {
				webView.loadUrl("about:blank");
				setResult(Activity.RESULT_OK, new Intent());
				finish();
			}
		} else {
			_processed = false;
		}
		return _processed;
	}

	public boolean inCustomView() {
		return customView != null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.webView.onPause();
	}

	/**
	 * Fills the header from the doctor and decides the state of each service button. Phone
	 * consultation is disabled first when can_consult is false. Both buttons are disabled when the
	 * doctor is unconfirmed. Otherwise each button is enabled only if its service is listed. The
	 * last step re-enables both buttons when no one is logged in, so a tap leads to login.
	 */
	public void bindDoctor(DoctorBean doctor) {
		if (doctor != null) {
			HttpUtils.getInstance().displayAvatar(doctorAvatar, doctor.getAvatar_url());
			// The video area is shown and loaded only when a video URL exists and the WebView has
			// not been destroyed.
			if (!TextUtils.isEmpty(doctor.getVideo_url()) && webView != null) {
				videoContainer.setVisibility(View.VISIBLE);
				webView.loadUrl(doctor.getVideo_url());
			}
			if (doctor.getName().length() <= 8) {
				titleText.setText(doctor.getName());
				doctorNameText.setText(doctor.getName());
			} else {
				// Names longer than 8 characters keep their first 8 and end in "...". For example,
				// 10-character "ABCDEFGHIJ" has the tail "IJ", which replace turns into
				// "ABCDEFGH...". replace swaps every occurrence of that tail, not only the last
				// one.
				titleText.setText(doctor.getName().replace(doctor.getName().substring(8, doctor.getName().length()), "..."));
				doctorNameText.setText(doctor.getName().replace(doctor.getName().substring(8, doctor.getName().length()), "..."));
			}
			
			if (doctor.getDoctorDegree() != null && !TextUtils.isEmpty(doctor.getDoctorDegree().getName())) {
				doctorDegreeText.setVisibility(View.VISIBLE);
				doctorDegreeText.setText("-" + doctor.getDoctorDegree().getName());
			} else {
				doctorDegreeText.setVisibility(View.GONE);
			}
			departmentText.setText(doctor.getDepartment());
			if (!TextUtils.isEmpty(doctor.getHospital_degree())) {
				hospitalDegreeText.setVisibility(View.VISIBLE);
				hospitalDegreeText.setText("-" + doctor.getHospital_degree());
			} else {
				hospitalDegreeText.setVisibility(View.GONE);
			}
			hospitalNameText.setText(doctor.getHospital_name());
			detailText.setText(doctor.getDesc());
			String commentCount = doctor.getComment_count();
			if (commentCount == null) {
				commentCountText.setText("0");
			} else {
				commentCountText.setText(commentCount);
			}
			DoctorDetailTopicBean topic = doctor.getTopicBean();
			if (topic != null) {
				topicId = doctor.getTopic_id();
				articleId = topic.getId();
				// Only the first topic image is shown, drawn with ChatUtils image options 10 and
				// 1.
				if (topic.getImages() != null && topic.getImages().size() != 0) {
					if (topic.getImages().get(0) != null) {
						ImageLoader.getInstance().displayImage(((ImageBean) topic.getImages().get(0)).getUrl(), topicImage, ChatUtils.createImageOptions(10, 1));
					}
				}
				topicTitleText.setText(topic.getTitle());
				topicReadNumText.setText(topic.getRead_num());
				topicTimeText.setText(DateUtils2.formatTime(topic.getCreate_time()));
				if (topicId != null) {
					topicAllLayout.setOnClickListener(this);
				}
				if (articleId != null) {
					topicButton.setOnClickListener(this);
				}
			} else {
				topicLayout.setVisibility(View.GONE);
			}
			List<DiseasedStateBean> diseasedStates = doctor.getDiseasedStates();
			
			// Joins the disease names with "、", so ["A", "B"] becomes "擅长：A、B". With an empty list
			// the text is "擅长：", and with null the text is left as it was.
			if (diseasedStates != null) {
				String stateStr = "";
				for (int i=0;i<diseasedStates.size();i++) {
					if (i==0) {
						stateStr = stateStr.concat(diseasedStates.get(i).getName());
					} else {
						stateStr = stateStr.concat("、").concat(diseasedStates.get(i).getName());
					}
				}
				this.goodAtText.setText("擅长：" + stateStr);
			}
			  if(!doctor.isCan_consult()){
				  consultationMoney.setVisibility(View.VISIBLE);//电话咨询价格
				  consultationMoney.setText("暂未开通");
				  consultationIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_dhzx_dis);
				  consultationLayout.setEnabled(false);
				  consultationLayout.setClickable(false);
				  consultationText.setTextColor(getResources().getColor(R.color.textMainGrey));
				  consultationMoney.setTextColor(getResources().getColor(R.color.step_gray));
			  }else{
				  consultationLayout.setOnClickListener(this);
				  consultationText.setTextColor(getResources().getColor(R.color.check_text_color));
				  consultationMoney.setTextColor(getResources().getColor(R.color.vivid_orange));	
			  }				
				// Both member prices are hidden before the service loop. setVipPriceVisibility
				// shows both texts together, so one service with a non-zero member price shows
				// both.
				setVipPriceVisibility(View.GONE);//隐藏会员价格
              if(!doctor.is_confirmed()){
				consultationIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_dhzx_dis);
				consultationLayout.setClickable(false);
				consultationMoney.setVisibility(View.VISIBLE);//电话咨询价格
				consultationMoney.setText("暂未开通");
				consultationText.setTextColor(getResources().getColor(R.color.textMainGrey));
				consultationMoney.setTextColor(getResources().getColor(R.color.step_gray));	             
				askDoctorIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_twzx_dis);//图文文字样式
				askDoctorLayout.setClickable(false);//不可点击
			 	askDoctorCostText.setTextColor(getResources().getColor(R.color.step_gray));//文本样式
                askDoctorCostText.setText("暂未开通");
				askDoctorText.setTextColor(getResources().getColor(R.color.textMainGrey));//文本样式
			}
			else {
				 
				// Each service is matched by name: "question" for image-text consultation,
				// "phone_consulting" for phone, "md_team" for expert consultation and
				// "treatment_advice" for treatment advice. A null entry gets an empty name and
				// matches none of them. With a null services list, no button changes in this
				// branch.
				List<DoctorOnlineItemBean.AvailableServicesBean> servicesBeans = doctor.getServicesBean();
				if (servicesBeans != null) {
					boolean hasQuestion = false;
                    boolean hasPhone_consulting = false;
					for (final DoctorOnlineItemBean.AvailableServicesBean bean : servicesBeans) {

						String item_pk = "";
						if(bean == null){
							item_pk = "";
						}else{
							item_pk = bean.getName();
						}
						if ("question".equals(item_pk)) {//图文服务
							hasQuestion = true;
							askDoctorIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_twzx);//图文文字样式
							askDoctorLayout.setClickable(true);//可点击
                            askDoctorCostText.setTextColor(getResources().getColor(R.color.vivid_orange));//文本样式
							askDoctorCostText.setText(bean.getPrice() + "元/次");							
							askDoctorText.setTextColor(getResources().getColor(R.color.check_text_color));//文本样式
							// The price is stored as a whole-number tag, so 49.9 becomes 49.
							askDoctorLayout.setTag(Integer.valueOf((int) bean.getPrice()));
							if(bean.getVip_price() != 0){//显示vip价格
								setVipPriceVisibility(View.VISIBLE);//显示会员价格
								askDoctorVipCostText.setText("会员价：\n" + bean.getVip_price() + "元/次");
							}
						} else if ("phone_consulting".equals(item_pk)) {//电话咨询服务
						    hasPhone_consulting = true;
							this.consultationIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_dhzx);
							consultationLayout.setClickable(true);
							consultationMoney.setTextColor(getResources().getColor(R.color.vivid_orange));
							consultationMoney.setText(bean.getPrice() + "元/次");
							consultationText.setTextColor(getResources().getColor(R.color.check_text_color));
							consultationLayout.setTag(Integer.valueOf((int) bean.getPrice()));
							if(bean.getVip_price() != 0){//显示vip价格
								setVipPriceVisibility(View.VISIBLE);//显示会员价格
								consultationVipMoneyText.setText("会员价：\n" + bean.getVip_price() + "元/次");
							}
						} else if ("md_team".equals(item_pk)) {
							expertIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_zjhz);//专家会诊按钮样式
							expertText.setTextColor(getResources().getColor(R.color.check_text_color));//专家会诊按钮文本的样式
							// The listener captures this loop's service entry. Tapping routes
							// through JumpRouter using that entry's item key and type.
							expertLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View view) {
									VdsAgent.onClick(this, view);
									JumpItemBean jumpBean = new JumpItemBean();
									jumpBean.setItem_pk(bean.getItem_pk());
									jumpBean.setType_id(bean.getItem_type());
									JumpRouter.jumpToItem(DoctorDetailActivity.this , jumpBean , TAG , bean.getItem_type());
								}
							});
						} else if ("treatment_advice".equals(item_pk)) {
							advanceIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_zlyj);//治疗意见样式
							advanceText.setTextColor(getResources().getColor(R.color.check_text_color));//治疗意见文本样式
							advanceLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View view) {
									VdsAgent.onClick(this, view);
									JumpItemBean jumpBean = new JumpItemBean();
									jumpBean.setItem_pk(bean.getItem_pk());
									jumpBean.setType_id(bean.getItem_type());
									JumpRouter.jumpToItem(DoctorDetailActivity.this , jumpBean , TAG , bean.getItem_type());
                                }
                            });
						}
					}
					// A service missing from the list switches its button to the disabled "暂未开通"
					// look. This undoes anything enabled earlier, such as the relation check in
					// loadData.
					if(!hasQuestion){	//判断有问有答的状态
						askDoctorIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_twzx_dis);//图文文字样式
						askDoctorLayout.setClickable(false);//不可点击
						askDoctorCostText.setTextColor(getResources().getColor(R.color.step_gray));//文本样式
						askDoctorCostText.setText("暂未开通");
						askDoctorText.setTextColor(getResources().getColor(R.color.textMainGrey));//文本样式
					}
					if(!hasPhone_consulting){//判断电话咨询的状态
						this.consultationIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_dhzx_dis);
						consultationLayout.setClickable(false);
						consultationMoney.setTextColor(getResources().getColor(R.color.step_gray));
						consultationMoney.setText("暂未开通");
						consultationText.setTextColor(getResources().getColor(R.color.textMainGrey));
					}
				}				        
			}

			// When no one is logged in, both consultation buttons are made tappable, whatever the
			// service state. The phone click then opens LoginActivity, and the ask-doctor click
			// goes through UserPrefs.requireLogin.
			if(TextUtils.isEmpty(userToken)){//未登录时可点击,点击后去登录
				this.consultationIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_dhzx);				
				consultationLayout.setOnClickListener(this);
				consultationLayout.setEnabled(true);
				consultationLayout.setClickable(true);;
		        askDoctorIcon.setBackgroundResource(R.drawable.v46_yishengxiangqing_twzx);//图文文字样式	
		        askDoctorLayout.setClickable(true);;//可点击
			}
		}		
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {

		case R.id.btn_back_common_titlebar:
			setResult(Activity.RESULT_OK, new Intent());
			finish();
			break;
		case R.id.ll_doctor_detail_share:
			if (sharePopup != null) {
				SocialSharePopup socialSharePopup = sharePopup;
				LinearLayout linearLayout = shareLayout;
				if (!(socialSharePopup instanceof PopupWindow)) {
					socialSharePopup.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
				} else {
					VdsAgent.showAtLocation(socialSharePopup, linearLayout, Gravity.BOTTOM, 0, 0);
				}
				sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});
			}
			break;
		case R.id.ll_ask_doctor:
			// Stops here when requireLogin returns false. Otherwise it opens the question screen
			// with the doctor's id and name and the per-user question price.
			if (!UserPrefs.requireLogin(this)) return;
			Intent askIntent = new Intent(DoctorDetailActivity.this , AskDoctorActivity.class);
			askIntent.putExtra("doctor_id", "" + doctorBean.getId());
			askIntent.putExtra("doctor_name", doctorBean.getName());
			// This uses doctorBean and doctorDetailBean, which are only set after a successful
			// detail response.
			askIntent.putExtra("doctor_ask_cost", Double.valueOf(doctorDetailBean.getUser_question_price()));
			startActivity(askIntent);
			break;
		case R.id.ll_doctor_detail_consultation:
			//电话咨询
			if (TextUtils.isEmpty(userToken)) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			requestConsultation();

			break;
			case R.id.rl_doctorDetail_topic_all://全部专栏
			Intent intent = new Intent(DoctorDetailActivity.this, SpecialColumnClickActivity.class);
			intent.putExtra("topic_id", topicId);
			intent.putExtra("title", titleText.getText().toString());
			startActivity(intent);
			break;
			case R.id.btn_doctorDetail_topic://专栏里面的文章
			Intent intent2 = new Intent(DoctorDetailActivity.this, InformationArticleDetailActivity.class);
			intent2.putExtra("articleId", articleId);
			intent2.putExtra("isColumn", true);//isColumn判断是否是专栏的文章
			startActivity(intent2);
			break;
		case R.id.rl_doctorDetail_evaluations_all://全部评论
			Intent intent3 = new Intent(DoctorDetailActivity.this, DoctorDetailEvaluationOrQuestionActivity.class);
			intent3.putExtra("doctorID", doctorId);
			if (doctorBean != null) {
				intent3.putExtra("doctor_name", doctorBean.getName());
			}
			intent3.putExtra("questionsOrEvaluations", "evaluations");//判断是评论还是问题
			startActivity(intent3);
			break;
		case R.id.layout_doctorDetail_questions://全部问题
			Intent intent4 = new Intent(DoctorDetailActivity.this, DoctorDetailEvaluationOrQuestionActivity.class);
			intent4.putExtra("doctorID", doctorId);
			if (doctorBean != null) {
				intent4.putExtra("doctor_name", doctorBean.getName());
			}
			intent4.putExtra("questionsOrEvaluations", "questions");
			startActivity(intent4);
			break;
		}
	}
	
	/**
	 * 923 is the request code requestConsultation uses for the consultation form. A RESULT_OK from
	 * that form also closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 923 && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}
	
	/**
	 * 请求电话咨询
	 */
	private void requestConsultation() {
		// The button stays disabled while the availability check runs, so repeated taps cannot
		// start parallel requests. Success and failure both re-enable it.
		consultationLayout.setEnabled(false);
		consultationLayout.setClickable(false);
		doctorService.getPhoneConsultingHasSpare(HttpUtils.getInstance().buildSignature("GET"),
				doctorId, userToken, new retrofit.Callback<HaveSpare>() {
					@Override
					public void success(HaveSpare spare, Response response) {
						consultationLayout.setEnabled(true);
						consultationLayout.setClickable(true);
						// A fully booked doctor gets a tip dialog. Otherwise the consultation form
						// opens and is expected to return on request code 923.
						if (!spare.isHaveSpare()) {
							TipsDialog tipsDialog = new TipsDialog(DoctorDetailActivity.this);
							tipsDialog.show();
							tipsDialog.getContentTextView().setText("该医生预约已满");
						} else {
							Intent intent2= new Intent(DoctorDetailActivity.this, ConsultationDetail.class);
							intent2.putExtra("doctorid", doctorId);
							startActivityForResult(intent2, 923);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						handleError(error);
						consultationLayout.setEnabled(true);
						consultationLayout.setClickable(true);
					}
				});
	}
	
	/**
	 * Listens for code-0 MessageHolder events on RxBus, through a subscription handed to
	 * addSubscription. Each event re-reads the login key and puts the scroll view into its
	 * refreshing state.
	 */
	private void subscribeLoginEvent() {
		addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class)
				.subscribe(new Action1<MessageHolder>() {
					@Override
					public void call(MessageHolder holder) {
						onLoginEvent(holder);
					}

					private void onLoginEvent(MessageHolder holder) {
						userToken = new UserDataManager(DoctorDetailActivity.this).getUserKey();
						pullRefreshScrollView.setRefreshing(true);
					}
				}));
	}

	/**
	 * Shows or hides the member-price texts of both consultation buttons together.
	 */
	private void setVipPriceVisibility(int visible) {
		askDoctorVipCostText.setVisibility(visible);
		consultationVipMoneyText.setVisibility(visible);
	}
}
