/*
 * Shows a community square screen: a rotating banner of focus pictures, a list of pinned posts and
 * a paged list of posts filtered by a chosen tag. onCreate builds the Retrofit client and then
 * sends the first article request and the banner request at the same time. The first successful
 * article load creates the main adapter, loads the tag menu once and turns on pull-up paging.
 * After that, page and tag_id decide what initData fetches. Pull-down, a tag change from the popup
 * or a return from the send screen sets page back to 1, and pull-up raises it by one. A Handler
 * loop moves the banner every 4000 ms until onDestroy.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.ActionCenterDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FocusPicAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SquareArticlesAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.FocusPicItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareTagBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.popup.Popup_ChooseCase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommunitySquareActivity extends BaseActivity implements
	OnClickListener {
	/**
	 * Used as the log tag in the failure callbacks.
	 */
	private String tag = "CommunitySquareActivity";

	private TextView  bg_square_showPop;
	private ImageButton ibt_back_v3_title_bar;
	private Button btn_center_v3_title_bar;
	private ImageButton btn_use_v3_right;

	private PullToRefreshScrollView scrollView_square;
	private ListView list_topArticles;
	private ListView list_squareArticle;

	private ViewPager pager_square;
	private LinearLayout layout_square_points;
	private List<ImageView> points;// 焦点图标集合
	
	private RetrofitHttpClient retrofitHttpClient;
	private Popup_ChooseCase popup_chooseCase;
	private SquareArticlesAdapter squareArticlesAdapter;
	private SQuser sQuser;

	/**
	 * Created with the activity on the main thread, so the runnables it posts change the ViewPager
	 * on the UI thread.
	 */
	private Handler handler = new Handler();

	private Drawable drawable_fold, drawable_unfold;

	/**
	 * The id "0" is the home entry, the same id that loadTags puts at ids[0]. page counts from 1:
	 * a refresh or tag change sets it to 1, and load-more adds one.
	 */
	private String tag_id = "0";
	private int page = 1;

	private FocusPicAdapter focusPicAdapter;

	/**
	 * These hold only the server tags, without the home entry, and are passed to
	 * SendSquareArticleActivity as its tag choices.
	 */
	private ArrayList<String> titlesForSend = new ArrayList<String>();
	private ArrayList<String> idsForSend = new ArrayList<String>();
	private int position_page = 0;

	/** The runnable page change. */
	private Runnable pageChange = new Runnable() {
		@Override
		public void run() {
			position_page++;
			if (position_page >= points.size()) {
				position_page = 0;
			}
			pager_square.setCurrentItem(position_page);
			handler.postDelayed(pageChange, 4000);
		}
	};
	/**
	 * The page pagerRunnable will show next, kept one ahead by onPageSelected. It starts at 1, so
	 * the first tick moves from picture 0 to picture 1.
	 */
	private int pagerPageIndex=1;
	/**
	 * Reposts itself every 4000 ms, so the banner keeps rotating until onDestroy removes it.
	 */
	private Runnable pagerRunnable=new Runnable(){

		@Override
		public void run() {
			pager_square.setCurrentItem(pagerPageIndex);
			handler.postDelayed(pagerRunnable,4000);
		}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communitysquare);
		// The client must exist before initData and loadFocusPic, which both use it.
		RestAdapter restAdapter = HttpUtils.getInstance().getRestAdapter();
		retrofitHttpClient = restAdapter.create(RetrofitHttpClient.class);
		sQuser = new SQuser(this);

		initView();
		//初始化网络数据
		if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
			showMsg(Toast.LENGTH_SHORT, "无法连接服务器,请查看网络", CommunitySquareActivity.this);
		}
		startProgressDialog();
		initData();

		loadFocusPic();
	}

	
	/**
	 * Fetches one page of posts for tag_id and page. On page 1 it sets the pinned list and fills
	 * or replaces the main list. On later pages it appends posts, or says there are no more when
	 * the page comes back empty.
	 */
	private void initData() {
		retrofitHttpClient.getSquareArticles(
				HttpUtils.getInstance().getHeaderStr("GET"), tag_id, page,
				HttpUtils.getInstance().perPage(),
				new Callback<SquareInfoBean>() {

					@Override
					public void success(SquareInfoBean squareInfoBean, Response response) {
						stopProgressDialog();
						// Page 1 rebuilds the pinned list each time, because the pinned posts can
						// change with the tag.
						if (page == 1) {
							if (squareInfoBean.getOn_top_posts() != null
									&& squareInfoBean.getOn_top_posts().size() > 0) {
								list_topArticles.setVisibility(View.VISIBLE);
								SquareArticlesAdapter squareArticlesAdapter_Top = new SquareArticlesAdapter(
										CommunitySquareActivity.this);
								squareArticlesAdapter_Top
										.setList_adapter(squareInfoBean.getOn_top_posts());
								squareArticlesAdapter_Top.setIsTop(true);
								list_topArticles.setAdapter(squareArticlesAdapter_Top);
								squareArticlesAdapter_Top.notifyDataSetChanged();
							} else {
								list_topArticles.setVisibility(View.GONE);
							}

							// Only the first successful load creates the main adapter, so the
							// one-time setup below runs once.
							if (squareArticlesAdapter == null) {
								squareArticlesAdapter = new SquareArticlesAdapter(
										CommunitySquareActivity.this);
								squareArticlesAdapter.setList_adapter(squareInfoBean
										.getPosts());
								squareArticlesAdapter.setIsTop(false);
								list_squareArticle.setAdapter(squareArticlesAdapter);
								squareArticlesAdapter.notifyDataSetChanged();

								pager_square.setFocusable(true);
								pager_square.setFocusableInTouchMode(true);
								pager_square.requestFocus();
								
								// The tag popup is built only once; later reloads reuse it.
								if(popup_chooseCase==null){
									loadTags();//刷新属性选择菜单
								}
								// Pull-up appears only after the adapter exists, so a load-more
								// can never reach the append path with a null adapter.
								scrollView_square.setMode(Mode.BOTH);//切换上拉下拉刷新模式

							} else {
								// Replacing the contents in place keeps the same adapter bound to
								// the ListView.
								squareArticlesAdapter.getList_adapter().clear();
								squareArticlesAdapter.getList_adapter().addAll(
										squareInfoBean.getPosts());
							}
						} else {
							// For pages after the first, an empty or null post list means the end
							// was reached and nothing is appended.
							if (squareInfoBean.getPosts() == null
									|| squareInfoBean.getPosts().size() == 0) {
								showMsg(Toast.LENGTH_LONG, "没有更多数据",
										CommunitySquareActivity.this);
							} else {
								squareArticlesAdapter.getList_adapter().addAll(
										squareInfoBean.getPosts());
							}
						}
						squareArticlesAdapter.notifyDataSetChanged();
						
						// Ends the pull-to-refresh indicator in both directions.
						scrollView_square.onRefreshComplete();
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						stopProgressDialog();
						showMsg(Toast.LENGTH_LONG, "请求数据错误！",
								CommunitySquareActivity.this);
						Log.d(tag, "==retrofitError:" + retrofitError);
						scrollView_square.onRefreshComplete();
					}
				});
	}
	/**
	 * Load tags.
	 */
	public void loadTags() {
		retrofitHttpClient.getSquareTags(
				HttpUtils.getInstance().getHeaderStr("GET"),
				new Callback<List<SquareTagBean>>() {

					@Override
					public void success(List<SquareTagBean> squareTagBeans, Response response) {
						// Both arrays are one longer than the response, so the home entry can sit
						// at index 0. For example, 3 tags give arrays of 4 with the server tags at
						// 1 to 3.
						String[] titles = new String[squareTagBeans.size() + 1];
						String[] ids = new String[squareTagBeans.size() + 1];
						titles[0] = "广场首页";
						ids[0] = "0";
						for (int i = 0; i < squareTagBeans.size(); i++) {
							titlesForSend.add(squareTagBeans.get(i).getName());
							idsForSend.add(squareTagBeans.get(i).getId());
							titles[i + 1] = squareTagBeans.get(i).getName();
							ids[i + 1] = squareTagBeans.get(i).getId();
						}
						// The send button and the tag popup become usable only after the tags have
						// loaded.
						btn_use_v3_right.setVisibility(View.VISIBLE);
						popup_chooseCase = new Popup_ChooseCase(
								CommunitySquareActivity.this, 2);
						popup_chooseCase
								.setOnDismissListener(new PopupWindow.OnDismissListener() {
									@Override
									public void onDismiss() {
										bg_square_showPop.setVisibility(View.GONE);
										setBtnDrawable(true);
										// A result of "-1" means the popup was closed without a
										// choice. Choosing the current tag_id again also skips the
										// reload.
										if (popup_chooseCase.getResult().equals("-1")) {
											// 操作被取消，不存在任何变化；
										} else {
											if (popup_chooseCase.getResult().equals(
													tag_id)) {
												// 标签未改变，不需要刷新列表
											} else {
												// 标签发生改变，需要查询改标签下所有的文章
												tag_id = popup_chooseCase.getResult();
												btn_center_v3_title_bar
														.setText(popup_chooseCase
																.getResultTitle());
												// A new tag starts again from page 1, so the page-1
												// branch of initData replaces the list.
												startProgressDialog();
												page=1;
												initData();
											}
										}
									}
								});
						popup_chooseCase.setTitles(titles);
						popup_chooseCase.setIds(ids);
						popup_chooseCase.refreshData();
						// The title button gets its click listener only here, so onClick never
						// uses popup_chooseCase before the popup exists.
						btn_center_v3_title_bar.setOnClickListener(CommunitySquareActivity.this);
						// Shows the down arrow now that the title button opens a menu.
						setBtnDrawable(true);
					}

					@Override
					public void failure(RetrofitError retrofitError) {

					}
				});
	}
	
	private void initView(){
		bg_square_showPop=(TextView) findViewById(R.id.bg_square_showPop);
		ibt_back_v3_title_bar=(ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		btn_use_v3_right=(ImageButton) findViewById(R.id.btn_use_v3_right);
		btn_use_v3_right.setImageResource(R.drawable.ic_square_send_article);
		
		pager_square=(ViewPager) findViewById(R.id.pager_square);
		layout_square_points=(LinearLayout) findViewById(R.id.layout_square_points);
		list_topArticles=(ListView) findViewById(R.id.list_topArticles);
		list_squareArticle=(ListView) findViewById(R.id.list_squareArticle);

		scrollView_square=(PullToRefreshScrollView) findViewById(R.id.scrollView_square);
		// At first only pull-down is allowed; initData enables pull-up after the first load.
		scrollView_square.setMode(Mode.PULL_FROM_START);

		btn_center_v3_title_bar=(Button) findViewById(R.id.btn_center_v3_title_bar);
		btn_center_v3_title_bar.setText("广场首页");
		
		bindListener();
		
	}
	
	public void bindListener(){
		ibt_back_v3_title_bar.setOnClickListener(this);
		btn_use_v3_right.setOnClickListener(this);
		
		scrollView_square.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down reloads page 1. Pull-up checks the network first and only then moves
				// to the next page.
				if(refreshView.getCurrentMode()==Mode.PULL_FROM_START){
					page=1;
				}else{
					if (!CheckNetwork.isNetworkConnected(CommunitySquareActivity.this)) {
						showMsg(Toast.LENGTH_LONG, "无法连接服务器，请检查网络", CommunitySquareActivity.this);
						scrollView_square.onRefreshComplete();
						return;
					}
					page++;
				}
				initData();
				// The request has already been sent; this check only adds a warning toast.
				if (!CheckNetwork.isNetworkConnected(CommunitySquareActivity.this)) {
					showMsg(Toast.LENGTH_SHORT, "无法连接服务器,请查看网络", CommunitySquareActivity.this);
				}
			}
		});
		pager_square.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Stores the page after the selected one, going back to 0 after the last. With 3
				// pictures, selecting 2 sets 0, and selecting 0 sets 1.
				pagerPageIndex=position;
				
				if (pagerPageIndex == focusPicAdapter.getList_adapter().size()-1) {
					pagerPageIndex = 0;
				}else{
					pagerPageIndex++;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibt_back_v3_title_bar:
			finishDefault();
			break;
		case R.id.btn_center_v3_title_bar:
			// Passes the current title to the popup before showing it. The dim background and the
			// up arrow are undone in its dismiss listener.
			popup_chooseCase.chooseTitle = btn_center_v3_title_bar
					.getText().toString();
			popup_chooseCase.showAsDropDown(btn_center_v3_title_bar);
			bg_square_showPop.setVisibility(View.VISIBLE);
			setBtnDrawable(false);
			break;
		case R.id.btn_use_v3_right:// 发表文章
			// With no stored key the user is sent to log in, and the send screen is not opened.
			if (sQuser.selectKey() == null) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				Intent intent = new Intent(this,
						SendSquareArticleActivity.class);
				intent.putStringArrayListExtra("titles", titlesForSend);
				intent.putStringArrayListExtra("ids", idsForSend);
				// The same request code is checked in onActivityResult to reload the list.
				startActivityForResult(intent, 0x111);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载焦点图片.
	 */
	public void loadFocusPic() {
		retrofitHttpClient.getFocusPic(
				HttpUtils.getInstance().getHeaderStr("GET"), 14,
				new Callback<List<FocusPicItemBean>>() {
					@Override
					public void success(List<FocusPicItemBean> focusPicItemBeans, Response response) {
						initFocusPic(focusPicItemBeans);
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						Log.d(tag, "==retrofitError:" + retrofitError);
					}
				});
	}
	
	/**
	 * Initialization focus pic.
	 * 
	 * @param focusPicItemBeans
	 *            the focus pic item beans
	 */
	public void initFocusPic(List<FocusPicItemBean> focusPicItemBeans) {
		List<View> list_focus = new ArrayList<View>();
		// Builds one banner page per bean, in response order, each with its own click route.
		for (FocusPicItemBean focusPicItemBean : focusPicItemBeans) {
			View mView = getLayoutInflater().inflate(
					R.layout.item_focus_pic,
					null);
			ImageView img_item_focusPic = (ImageView) mView
					.findViewById(R.id.img_item_focusPic);
			img_item_focusPic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Type 5 opens the action centre detail and type 14 opens
					// CommunityQuestionActivity. Any other type opens the article detail and
					// passes type_id along with the id.
					if (focusPicItemBean.getType_id() == 5) {//活动
						Intent intent = new Intent(CommunitySquareActivity.this,
								ActionCenterDetailActivity.class);
						intent.putExtra("actionID", focusPicItemBean.getItem_pk());
						startActivity(intent);
					}else if(focusPicItemBean.getType_id()==14){//广场文章
						Intent intent = new Intent(CommunitySquareActivity.this,
								CommunityQuestionActivity.class);
						intent.putExtra("post_id",focusPicItemBean.getItem_pk());
						startActivity(intent);
					}else{
						Intent intent = new Intent(CommunitySquareActivity.this,
								InformationArticleDetailActivity.class);
						intent.putExtra("articleID", focusPicItemBean.getItem_pk());
						intent.putExtra("type_id", focusPicItemBean.getType_id());
						startActivity(intent);
					}
				}
			});
			ImageBean mImageBean = focusPicItemBean.getImage();
			// A bean without an image shows the loading-failed picture, so its page is never
			// blank.
			if (mImageBean != null) {
				HttpUtils.getInstance().loadImage(img_item_focusPic,
						mImageBean.getUrl());
			} else {
				img_item_focusPic
						.setImageResource(R.drawable.bg_loading_focus_pic_failed);
			}
			list_focus.add(mView);
		}

		focusPicAdapter = new FocusPicAdapter(list_focus);
		pager_square.setAdapter(focusPicAdapter);
		// 每4秒切换一次图片
		handler.postDelayed(pagerRunnable, 4000);

		pager_square.setFocusable(true);
		pager_square.setFocusableInTouchMode(true);
		pager_square.requestFocus();

	}
	/**
	 * Set the arrow drawable on the right of the title button.
	 * @param isFold
	 *            true ArrowsDown Draw;
	 */
	public void setBtnDrawable(boolean isFold) {
		// Both drawables are loaded once and cached. Bounds are set to their minimum size because
		// setCompoundDrawables draws only drawables that have bounds.
		Resources res = getResources();
		if (drawable_fold == null) {
			drawable_fold = res
					.getDrawable(R.drawable.ic_arrows_down_green);
			drawable_fold.setBounds(0, 0,
					drawable_fold.getMinimumWidth(),
					drawable_fold.getMinimumHeight());
		}
		if (drawable_unfold == null) {
			drawable_unfold = res
					.getDrawable(R.drawable.ic_arrows_up_green);
			drawable_unfold.setBounds(0, 0,
					drawable_unfold.getMinimumWidth(),
					drawable_unfold.getMinimumHeight());
		}
		// true shows the down arrow (menu closed) and false shows the up arrow (menu open).
		btn_center_v3_title_bar.setCompoundDrawables(null, null,
				isFold ? drawable_fold : drawable_unfold, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 回复后刷新列表
			if(requestCode==0x111&&data!=null){
				page=1;
				initData();//重新加载网络数据，刷新UI
			}
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Stops the banner loop so the Handler stops posting to this activity after it is
		// destroyed.
		handler.removeCallbacks(pagerRunnable);
		super.onDestroy();
	}
}
