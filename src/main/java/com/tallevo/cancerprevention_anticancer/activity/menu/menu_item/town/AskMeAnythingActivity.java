/*
 * Shows one ask-anything post with its author header, its latest appended comment and a paged list
 * of replies, with share, reply and append actions. Startup reads the user key, wires the views
 * and calls loadDetail, then loadShare fetches share text alongside it. loadDetail fetches the
 * post, binds a header view that is built only once, then chains into loadReplies, which replaces
 * the reply list on page 1 and appends to it on later pages. The page field is shared by refresh,
 * load-more, activity results and both failure handlers, so each of them must move it before
 * starting a request.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.SendSquareArticleActivity;
import com.tallevo.cancerprevention_anticancer.adapter.AskAnythingAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.ImageGridAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareActicalDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.ThreadsRepliesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 帖子详情
 */
public class AskMeAnythingActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private RoundImageView headImage;
	private TextView nameText;
	private ImageView levelImage;
	private TextView timeText;
	private EmojiconTextView titleText;
	private EmojiconTextView contentText;
	private TextView landlordText;
	private ImageButton backButton;
	private Button commentButton;
	private LinearLayout commentLayout;
	/**
	 * postId comes from the launching intent, authorKey from the loaded post, and userKey is the
	 * signed-in user's key, which is empty or null when nobody is signed in.
	 */
	private String postId, authorKey, userKey;

	private PullToRefreshListView listView;
	private ImageView shareImage;
	private TextView caseTypeText;
	private MyGridView imageGrid;

	private String shareTitle, shareContent, imageUrl, shareLink;
	private SocialSharePopup sharePopup;
	private AskAnythingAdapter commentAdapter;
	private Button addButton;

	private TextView allLookText;//查看全部
	private int lineCount;//内容总共的行数
	private View lineView;
	/**
	 * One-based reply page. loadMore raises it before requesting, and a failure or an empty later
	 * page lowers it again, so it ends up naming the last page that actually loaded.
	 */
	int page = 1;
	/**
	 * Set when a later page comes back empty; it stops last-item auto loading until a page-1 load
	 * succeeds and clears it.
	 */
	private boolean noMoreData = false;
	private LinearLayout lookLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communityquestion);
		mode = 0;
		// On a fresh instance the field is still null, so the id is always read from the intent
		// extra here.
		if (postId == null) {
			postId = getIntent().getStringExtra("post_id");
		}
		initData();
		initViews();

		//再加载分享数据
		loadShare();
	}

	/**
	 * 加载分享数据
	 */
	private void initData() {
		userKey = new UserDataManager(this).getUserKey();
	}

	private void loadShare() {
		// The share button gets its click listener only inside success, so onClick can never reach
		// sharePopup before it has been built.
		HttpUtils.getInstance().getCachedV3Api().getShareContent(
				HttpUtils.getInstance().buildSignature("GET"), postId, Integer.valueOf(14),
				new Callback<ShareBean>() {
					@Override
					public void failure(RetrofitError arg0) {
					}

					@Override
					public void success(ShareBean task, Response response) {
						if (task != null) {
							shareTitle = task.getTitle() == null ? "" : task.getTitle();
							shareContent = task.getTitle() == null ? "" : task.getContent();
							// Content longer than 100 characters is cut, for example 150
							// characters become the first 101; shorter or null content is kept as
							// is.
							if(task.getContent() != null && task.getContent().length() > 100) {
								shareContent = task.getContent().substring(0, 101);
							} else {
								shareContent = task.getContent();
							}
							imageUrl = task.getImage_url() == null ? "" : task.getImage_url();
							shareLink = task.getShare_link() == null ? "" : task.getShare_link();
							sharePopup = new SocialSharePopup (AskMeAnythingActivity.this, shareTitle, shareContent, imageUrl, shareLink);
							shareImage.setOnClickListener(AskMeAnythingActivity.this);
						}
					}
				});
	}

	/**
	 * 加载帖子详情
	 */
	private void loadDetail() {

		HttpUtils.getInstance().getCachedV3Api().getAmaPost(
				HttpUtils.getInstance().buildSignature("GET"), postId, new Callback<NewSquareDetailBean>() {
					@Override
					public void failure(RetrofitError arg0) {
						// With no replies shown, a failed page 1 goes to 0, so loadMore asks for
						// page 1.
						if (page > 1 || commentAdapter.getThreads().isEmpty()) {
							page--;
						}
						loadingView.setVisibility(View.GONE);
						listView.onRefreshComplete();
						handleRequestError(arg0);
					}

					@Override
					public void success(NewSquareDetailBean task, Response response) {
						// The append button only becomes clickable once the post has loaded.
						addButton.setOnClickListener(AskMeAnythingActivity.this);
						try {
							// A post or user missing from the response throws here, and authorKey
							// is then treated as unknown.
							authorKey = task.getPost().getUser().getUserkey();
						} catch (Exception e) {
							authorKey = null;
						}
						// The comment bar is hidden only when a user is signed in and is the
						// post's author; an unknown author or a signed-out user keeps it visible.
						// onRestart repeats this same rule.
						if (TextUtils.isEmpty(userKey)) {
							commentLayout.setVisibility(View.VISIBLE);
						} else {
							if (TextUtils.isEmpty(authorKey)) {
								commentLayout.setVisibility(View.VISIBLE);
							} else if (userKey.equals(authorKey)) {
								commentLayout.setVisibility(View.GONE);
							} else {
								commentLayout.setVisibility(View.VISIBLE);
							}
						}

						// Replies are requested only after the detail succeeds, so authorKey is
						// already set when loadReplies hands it to the adapter.
						bindDetail(task);	//加载话题详情
						loadReplies();		//加载评论
					}
				});
	}

	/**
	 * 加载评论
	 */
	private void loadReplies() {
		HttpUtils.getInstance().getCachedV3Api().getAmaThreads(
				HttpUtils.getInstance().buildSignature("GET"), postId, page, HttpUtils
						.getInstance().getPageSize(),
				new Callback<List<ThreadsRepliesBean>>() {
					@Override
					public void failure(RetrofitError arg0) {
						if (page > 1 || commentAdapter.getThreads().isEmpty()) {
							page--;
						}
						loadingView.setVisibility(View.GONE);
						listView.onRefreshComplete();
						handleRequestError(arg0);
					}

					@Override
					public void success(List<ThreadsRepliesBean> task, Response response) {
						loadingView.setVisibility(View.GONE);
						// Page 1, from startup, pull-to-refresh or a returned reply, replaces the
						// whole list, so stale replies are dropped.
						if (page == 1) {
							commentAdapter.getThreads().clear();
							commentAdapter.getThreads().addAll(task);
							noMoreData = false;
						} else {
							// An empty later page undoes the page increment and marks the end, and
							// it returns before the adapter is touched.
							if (task.size() == 0) {
								showToast("没有更多数据", -1);
								listView.onRefreshComplete();
								page--;
								noMoreData = true;
								return;
							}
							commentAdapter.getThreads().addAll(task);
						}
						// The author key is passed on every load so the adapter can flag the
						// author's replies.
						commentAdapter.setAuthorKey(authorKey);	// 判断是否为楼主
						onDataLoaded();
						commentAdapter.notifyDataSetChanged();	//更新ui
						listView.onRefreshComplete();
					}
				});
	}

	public void bindDetail(final NewSquareDetailBean bean) {
		// nameText is null only before the first bind, so the header is inflated and added to the
		// list once; later refreshes rebind the same views.
		if (nameText == null) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.layout_header_square_detail, null);
			// Visibility of the append button is decided on the first bind only, from the
			// authorKey set just before in loadDetail's success.
			if (authorKey != null && authorKey.equals(userKey)) {
				addButton.setVisibility(View.VISIBLE);
			} else {
				addButton.setVisibility(View.GONE);
			}

			headImage = (RoundImageView) v.findViewById(R.id.img_squareDetail_head);
			nameText = (TextView) v.findViewById(R.id.txt_squareDetail_name);
			levelImage = (ImageView) v.findViewById(R.id.image_squareDetail_level);
			timeText = (TextView) v.findViewById(R.id.txt_squareDetail_time);
			titleText = (EmojiconTextView) v.findViewById(R.id.txt_squareDetail_title);

			contentText = (EmojiconTextView) v.findViewById(R.id.txt_squareDetail_detail);
			caseTypeText = (TextView) v.findViewById(R.id.txt_squareDetail_caseType);
			imageGrid = (MyGridView) v.findViewById(R.id.grid_squareDetail_imgs);
			landlordText = (TextView) v.findViewById(R.id.txt_squareDetail_landlord);
			lineView = v.findViewById(R.id.view_line);


			landlordText.setVisibility(View.VISIBLE);
			allLookText = (TextView) v.findViewById(R.id.all_look);
			listView.getRefreshableView().addHeaderView(v);
		}

		try {
			NewSquareActicalDetailBean post = bean.getPost();

			// Of the appended comments only the last one is shown, and the divider appears only
			// when there is at least one.
			List appended_comments = bean.getAppended_comments();
			if (appended_comments == null || appended_comments.size() == 0) {
				lineView.setVisibility(View.GONE);
			} else {
				lineView.setVisibility(View.VISIBLE);
			}
			List show_replies = new ArrayList<>();
			//处理回复数据，获取最后一条回复信息
			if (appended_comments != null && appended_comments.size() != 0) {
				show_replies.add(appended_comments.get(appended_comments.size() - 1));
			}

			commentAdapter.setAppendData(show_replies, post.getComment_num(), post.getAppend_count(), post.getId());
			commentAdapter.notifyDataSetChanged();

			//处理需不需要显示图片
			List<ImageBean> images = bean.getPost().getImages();
			if (images == null || images.size() == 0) {
				imageGrid.setVisibility(View.GONE);
			} else {
				imageGrid.setVisibility(View.VISIBLE);
				// A single image takes the full width in one column; two or more images use a
				// three-column grid.
				if (images.size() == 1) {
					imageGrid.setNumColumns(1);
				} else {
					imageGrid.setNumColumns(3);
				}
				ImageGridAdapter imageAdapter = new ImageGridAdapter(this, images);
				imageGrid.setAdapter(imageAdapter);
			}
			//获取用户信息，给控件赋值
			final UserBean userBean = bean.getPost().getUser();
			if (userBean != null) {
				HttpUtils.getInstance().loadAvatar(headImage, userBean.getAvatar_url());
				// Tapping the avatar opens the profile screen only when the viewer is signed out
				// or is not the author.
				if (TextUtils.isEmpty(userKey) || !userKey.equals(userBean.getUserkey())) {
					headImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(AskMeAnythingActivity.this, OtherUserInfoActivity.class);
							intent.putExtra("userKey", userBean.getUserkey());
							startActivity(intent);
						}
					});
				}
				nameText.setText(userBean.getUsername());
				levelImage.setBackgroundResource(Constants.getGradeIcon(userBean
						.getLevel()));
				DiseasedStateBean diseased_state = userBean.getDiseased_state();
				if (diseased_state != null) {
					// The time line starts with the disease state name when the user has one.
					timeText.setText(diseased_state.getName() + " · " + DateUtils2.formatTime(bean.getPost().getCreated_at()));
				} else {
					timeText.setText(DateUtils2.formatTime(bean.getPost().getCreated_at()));
				}
			}
			titleText.setText(bean.getPost().getTitle());
			JumpRouter.bindSpanClickListener(this, titleText);
			contentText.setText(bean.getPost().getContent());
			JumpRouter.bindSpanClickListener(this, contentText);

			//显示“查看全部”按钮，需要重置line的状态
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			final int heightPixels = metric.heightPixels;
			// Posting the runnable defers the measurement until after layout, when bottom, top,
			// line height and line count are real values.
			contentText.post(new Runnable() {
				@Override
				public void run() {
					int bottom = contentText.getBottom();
					int top = contentText.getTop();
					int lineHeight = contentText.getLineHeight();
					lineCount = contentText.getLineCount();
					if (bottom > heightPixels) { //只显示一屏内能容纳的行数
						allLookText.setVisibility(View.VISIBLE);
						// Keeps only the lines that fit above a 56dp margin, for example with a
						// 1920px screen, top 400, 56dp at 168px and 48px lines: (1920 - 400 - 168)
						// / 48 = 28 lines.
						int i = (heightPixels - top - DensityUtils.dip2px(AskMeAnythingActivity.this, 56.0F)) / lineHeight;
						contentText.setLines(i);
						JumpRouter.bindSpanClickListener(AskMeAnythingActivity.this, contentText);
					}
				}
			});

			// Clicking "see all" restores the measured line count and resets the text so every
			// line shows, then hides itself.
			allLookText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					contentText.setLines(lineCount);
					contentText.setText(bean.getPost().getContent());
					JumpRouter.bindSpanClickListener(AskMeAnythingActivity.this, contentText);
					allLookText.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
		}
	}

	private void initViews() {
		addButton = (Button) findViewById(R.id.btn_use_v4_right_second_v4);
		addButton.setBackgroundResource(R.drawable.shape_share);
		addButton.setText("追加");
		addButton.setTextColor(Color.parseColor("#22c283"));
		backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		shareImage = (ImageView) findViewById(R.id.btn_use_v4_right_v4);
		shareImage.setVisibility(View.VISIBLE);
		shareImage.setImageResource(R.drawable.share_the_icon);
		commentButton = (Button) findViewById(R.id.btn_comment);
		commentLayout = (LinearLayout) findViewById(R.id.fl_comment);

		TextView titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		listView = (PullToRefreshListView) findViewById(R.id.list_squareDetails);
		// The footer has to be added before setAdapter is called further down.
		listView.getRefreshableView().addFooterView(createFooterView());
		titleText.setText("贴子详情");

		setListeners();
		listView.setRefreshing(true);
		// The adapter is created once, and onCreate calls initViews only once per instance.
		if (commentAdapter == null) {
			commentAdapter = new AskAnythingAdapter(this);
			listView.setAdapter(commentAdapter);
		}
		lookLayout = (LinearLayout) findViewById(R.id.ll_look);
		lookLayout.setVisibility(View.GONE);
		// Starts the first detail load; the share request in onCreate runs after this call
		// returns.
		loadDetail();
	}

	public void setListeners() {
		backButton.setOnClickListener(this);
		loadMoreButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		// Reaching the bottom loads the next page unless the end has been reached; when there is
		// no network it shows a toast and stops.
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (!noMoreData) {
					if (!NetworkUtils.isNetworkAvailable(AskMeAnythingActivity.this)) {
						showToast("无法连接服务器，请检查网络", 2);
						return;
					} else {
						loadMore();
					}
				}
			}
		});
		// Any change in scroll state hides the soft keyboard.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				KeyboardUtils.hideKeyboard(AskMeAnythingActivity.this);
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> arg0) {
		// Resets to page 1 so that loadReplies replaces the list instead of appending to it.
		page = 1;
		loadDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code whose result is 903 with data reloads both the detail and the replies
		// from page 1; the append screen started with 905 is handled only through this check.
		if (resultCode == 903 && data != null) {
			page = 1;
			loadDetail();
		}
		// A finished reply, sent as 902 and answered with 901, reloads only the replies from page
		// 1 and leaves the header as it is.
		if(requestCode == 902 && resultCode == 901){
			page = 1;
			loadReplies();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_use_v4_right_v4:
				sharePopup.showAtLocation(shareImage, Gravity.BOTTOM, 0, 0);
				sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});
				break;
			case R.id.btn_comment:
				// Only a null key sends the user to login; after login, onRestart reads the key
				// again.
				if (userKey == null) {
					openActivity(LoginActivity.class);
				} else {
					Intent intent = new Intent(AskMeAnythingActivity.this, GotoPublishActivity.class);
					intent.putExtra("userName", "-1");
					intent.putExtra("post_id",postId);
					intent.putExtra("isamathread",true);
					// Request code 902 is matched in onActivityResult together with result code
					// 901.
					startActivityForResult(intent, 902);
				}
				break;
			case R.id.btn_use_v4_right_second_v4:
				// The append screen opens only when there is a post id.
				if (!TextUtils.isEmpty(postId)) {
					Bundle bundle = new Bundle();
					bundle.putString("post_id", postId);
					Intent addArticle = new Intent(this, SendSquareArticleActivity.class);
					addArticle.putExtras(bundle);
					startActivityForResult(addArticle, 905);
				}
				break;
			case R.id.ibt_back_v3_title_bar:
				goBack();
				break;
			case R.id.btn_footer_loadMore:
				// The footer button hides itself before loading, so it cannot start a second load.
				loadMoreButton.setVisibility(View.GONE);
				loadMore();
				break;
			default:
				break;
		}
	}

	public void loadMore() {
		// The visible loading view marks a request in flight, so a second load cannot start; the
		// replies success callback or a failure hides it again.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			// The next page is reached through loadDetail, so every page also fetches the post
			// again and rebinds the header before the replies load.
			page++;
			loadDetail();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reads the key again on every return, because the user may have signed in or out
		// elsewhere, and then reapplies the comment bar rule from loadDetail.
		userKey = new UserDataManager(this).getUserKey();
		if (TextUtils.isEmpty(userKey)) {
			commentLayout.setVisibility(View.VISIBLE);
		} else {
			if (TextUtils.isEmpty(authorKey)) {
				commentLayout.setVisibility(View.VISIBLE);
			} else if (userKey.equals(authorKey)) {
				commentLayout.setVisibility(View.GONE);
			} else {
				commentLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The key is fetched again only while it is still empty, which covers returning from the
		// login screen.
		if (TextUtils.isEmpty(userKey)) {
			userKey = new UserDataManager(this).getUserKey();
		}
	}
}
