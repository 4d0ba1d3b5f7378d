/*
 * Runs a personalised article screen. Each time it resumes, it reads the stored user key and
 * checks whether a disease state has been set. If so, it fetches the special-topic title and
 * article list, shows today's date and the companion day count, and offers a daily check-in. The
 * article list starts folded to three items and can be expanded. A search overlay fades in and out
 * and loads results page by page with pull-to-refresh. userKey and userUtils are filled in by
 * hasSetDiseasedState, so every request and the check-in button depend on that having run first.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.SectionClickActivity;
import com.tallevo.cancerprevention_anticancer.adapter.PersonalCustomArticleAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.PersonalCustomSectionAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CheckedInBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.PersonalCustomBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.UserUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the single click handler for every view bound in bindListener, plus the fold button,
 * which getInfo binds only after its first successful load.
 */
public class PersonalCustomActivity extends BaseActivity implements
		View.OnClickListener {
	/** 陪伴天数 **/
	private TextView txt_personalCustom_dayNum;
	/** 日期 **/
	private TextView txt_personalCustom_time;
	/** 专题文章标题 **/
	private TextView txt_personalCustom_specialArticle_title;
	/** 开始私人定制 **/
	private TextView btn_personalCustom_begin;
	/** 更改定制 **/
	private TextView btn_changeCustom;
	/** 取消搜索按钮 **/
	private TextView btn_personalCustom_cancel;
	/** 搜索结果为空 **/
	private ImageView ic_discover_searchNone;
	/** 文章列表 **/
	private ListView list_personalCustom_article;
	/** 没有设置定制状态的布局 **/
	private RelativeLayout layout_personalCustom_none;
	/** 设置了定制疾病状态的布局 **/
	private RelativeLayout layout_custom_hasSetDiseasedState;
	/** 专题文章布局 **/
	private RelativeLayout layout_specialArticle;
	/** 私人定制文章文章适配器 **/
	private PersonalCustomArticleAdapter personalCustomArticleAdapter;
	/** 签到按钮 **/
	private RelativeLayout btn_discover_sign;
	/** 展开/收起布局 **/
	private LinearLayout btn_personalCustom_fold;
	/** 私人定制文章recommendArticle **/
	private RelativeLayout layout_recommendArticle;
	/** 展开/收起布局的图标 **/
	private ImageView ic_personalCustom_listBottom;
	/** 展开/收起布局的文字 **/
	private TextView txt_personalCustom_listBottom;

	/** 私人定制文章数据list **/
	private List<CustomArticleItemBean> customArticleItemBeans;
	/**
	 * Log tag for the search and check-in error and URL messages.
	 */
	private String tag = "PersonalCustomActivity";
	/** 是否进入到了搜索模式 **/
	private boolean isSearching = false;
	/** 联网请求用 **/
	private RetrofitHttpClient retrofitHttpClient;
	/** 搜索结果适配器 **/
	private PersonalCustomArticleAdapter customArticleAdapter;
	/**
	 * Sign-in label, switched to the signed text by hasSetDiseasedState and by both check-in
	 * callbacks.
	 */
	private TextView txt_discover_sign;
	private ImageView ic_discover_sign;
	/** 清楚输入框的按钮 **/
	private ImageView ic_personalCustom_clearEdt;
	/**
	 * Local user store; a null selectKey() is treated as "not logged in" both here and in the
	 * begin button handler.
	 */
	private SQuser sQuser;
	/**
	 * Rebuilt for the current key on every hasSetDiseasedState call and stays null until then, so
	 * the sign button depends on a resume with a stored key.
	 */
	private UserUtils userUtils;
	/**
	 * Copied from sQuser in hasSetDiseasedState and sent with the info, search and check-in
	 * requests.
	 */
	private String userKey;
	/** 收起状态 **/
	private boolean isFolded = true;
	/** 搜索关键字 **/
	private String keyWord;
	/**
	 * One-based search page: reset to 1 for a new keyword or a pull from the start, incremented on
	 * a pull from the end.
	 */
	private int pageNum_Search = 1;
	private ImageView btn_personalCustom_search;
	/** 搜索框 **/
	private EditText edt_personalCustom_search;
	private RelativeLayout layout_personalCustom_search;
	/**
	 * Search results list; its adapter and pull mode are set up lazily by the first page-1
	 * response.
	 */
	private PullToRefreshListView list_discover_search;

	/**
	 * Only creates the API client and user store here; all data loading waits for onResume, which
	 * follows.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_custom);
		retrofitHttpClient = HttpUtils.getInstance().getApiServer();
		sQuser = new SQuser(this);
		initView();
	}

	/** 获取私人定制文章的信息 **/
	public void getInfo() {
		// When offline this only shows a message and dismisses any progress dialog; the request
		// below is issued either way.
		if(!CheckNetwork.isNetworkConnected(this)){
			showMsg(1,
					"连接服务器失败,请检查网络", this);
			stopProgressDialog();
		}
		retrofitHttpClient.getPersonalCustomInfo(HttpUtils.getInstance()
				.getHeaderStr("GET"), userKey,
				new Callback<PersonalCustomBean>() {

					// A failed request leaves the previously shown title and list as they were.
					@Override
					public void failure(RetrofitError error) {
					}

					@Override
					public void success(PersonalCustomBean bean, Response arg1) {
						String guides_entry_title = bean
								.getGuides_entry_title();
						// The special-topic block is shown only for a non-null, non-empty title;
						// otherwise it is removed from layout.
						if (guides_entry_title != null
								&& !guides_entry_title.equals("")) {
							layout_specialArticle.setVisibility(View.VISIBLE);
							txt_personalCustom_specialArticle_title
									.setText(guides_entry_title);
						} else {
							layout_specialArticle.setVisibility(View.GONE);
						}
						// Replaces the cached list, then rebuilds the visible rows from it, so the
						// fold handler always works on the latest server data.
						customArticleItemBeans = bean.getArticleItemBeans();
						loadUIInfo();
						// Binding the fold button only here means it cannot reach the fold case in
						// onClick before customArticleItemBeans is filled.
						btn_personalCustom_fold
								.setOnClickListener(PersonalCustomActivity.this);
					}
				});
	}

	@SuppressLint("CommitPrefEdits")
	/** 加载网络请求的数据显示到界面 **/
	public void loadUIInfo() {
		if (personalCustomArticleAdapter != null) {
			// Reuse path: clears and refills the existing adapter so the list view keeps the same
			// adapter. The current isFolded state is respected, so an expanded list stays expanded
			// after a reload.
			personalCustomArticleAdapter.getList_adapter().clear();
			if (customArticleItemBeans.size() <= 3) {
				personalCustomArticleAdapter.getList_adapter().addAll(
						customArticleItemBeans);
				btn_personalCustom_fold.setVisibility(View.GONE);
			} else {
				btn_personalCustom_fold.setVisibility(View.VISIBLE);
				if (txt_personalCustom_listBottom != null && !isFolded) {
					personalCustomArticleAdapter.getList_adapter().addAll(
							customArticleItemBeans);
				} else {
					for (int i = 0; i < 3; i++) {
						personalCustomArticleAdapter.getList_adapter().add(
								customArticleItemBeans.get(i));
					}
				}
			}
			personalCustomArticleAdapter.notifyDataSetChanged();
		} else {
			// First-load path: the adapter is created and always filled with at most three items,
			// which matches isFolded starting as true.
			personalCustomArticleAdapter = new PersonalCustomArticleAdapter(
					this);
			if (customArticleItemBeans.size() <= 3) {
				personalCustomArticleAdapter.getList_adapter().addAll(
						customArticleItemBeans);
				btn_personalCustom_fold.setVisibility(View.GONE);
			} else {
				btn_personalCustom_fold.setVisibility(View.VISIBLE);
				for (int i = 0; i < 3; i++) {
					personalCustomArticleAdapter.getList_adapter().add(
							customArticleItemBeans.get(i));
				}
			}
			list_personalCustom_article
					.setAdapter(personalCustomArticleAdapter);
		}
	}

	/** 点击搜索按钮和取消按钮执行动画 **/
	public void startAnim(final boolean isShow) {
		if (isShow) {
			layout_personalCustom_search.setVisibility(View.VISIBLE);
		}
		// Clears any running fade so a quick second tap starts cleanly from the new start alpha.
		layout_personalCustom_search.clearAnimation();
		AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0f : 1f,
				isShow ? 1f : 0f);

		alphaAnimation.setDuration(600);
		alphaAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Shows the results list as the fade-in starts and hides the keyboard as the
				// fade-out starts.
				if (isShow) {
					list_discover_search.setVisibility(View.VISIBLE);
				} else {
					Tools_Chat.hideSoftKeyBoard(PersonalCustomActivity.this);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// isSearching becomes true only when the fade-in ends, so a back press during the
				// fade is handled by the default back behaviour.
				if (isShow) {
					edt_personalCustom_search.setFocusable(true);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
					edt_personalCustom_search.requestFocus();
					isSearching = true;
				} else {
					// The end of the fade-out resets all search state. Nulling
					// customArticleAdapter makes the next page-1 response create a fresh adapter
					// and set both pull modes again.
					layout_personalCustom_search.setVisibility(View.GONE);
					isSearching = false;
					list_discover_search.setVisibility(View.GONE);
					ic_discover_searchNone.setVisibility(View.GONE);
					customArticleAdapter = null;
					edt_personalCustom_search.setText("");
					list_discover_search.setAdapter(null);
				}
			}
		});
		layout_personalCustom_search.startAnimation(alphaAnimation);
	}

	/**
	 * Looks up every view field, then binds listeners. bindListener dereferences these fields, so
	 * it must run after the lookups.
	 */
	public void initView() {
		btn_personalCustom_begin = (TextView) findViewById(R.id.btn_personalCustom_begin);
		txt_personalCustom_listBottom = (TextView) findViewById(R.id.txt_personalCustom_listBottom);
		txt_personalCustom_time = (TextView) findViewById(R.id.txt_personalCustom_time);
		txt_discover_sign = (TextView) findViewById(R.id.txt_discover_sign);
		btn_changeCustom = (TextView) findViewById(R.id.btn_changeCustom);
		txt_personalCustom_specialArticle_title = (TextView) findViewById(R.id.txt_personalCustom_specialArticle_title);
		btn_personalCustom_cancel = (TextView) findViewById(R.id.btn_personalCustom_cancel);
		txt_personalCustom_dayNum = (TextView) findViewById(R.id.txt_personalCustom_dayNum);
		ic_discover_searchNone = (ImageView) findViewById(R.id.ic_discover_searchNone);
		ic_personalCustom_clearEdt = (ImageView) findViewById(R.id.ic_personalCustom_clearEdt);
		ic_discover_sign = (ImageView) findViewById(R.id.ic_discover_sign);
		list_discover_search = (PullToRefreshListView) findViewById(R.id.list_discover_search);
		// Results stay hidden until the overlay is opened by startAnim(true).
		list_discover_search.setVisibility(View.GONE);
		layout_personalCustom_none = (RelativeLayout) findViewById(R.id.layout_personalCustom_none);
		layout_specialArticle = (RelativeLayout) findViewById(R.id.layout_specialArticle);
		layout_personalCustom_search = (RelativeLayout) findViewById(R.id.layout_personalCustom_search);
		btn_discover_sign = (RelativeLayout) findViewById(R.id.btn_discover_sign);
		list_personalCustom_article = (ListView) findViewById(R.id.list_personalCustom_article);
		GridView grid_personalCustom_sections = (GridView) findViewById(R.id.grid_personalCustom_sections);
		layout_custom_hasSetDiseasedState = (RelativeLayout) findViewById(R.id.layout_custom_hasSetDiseasedState);
		btn_personalCustom_fold = (LinearLayout) findViewById(R.id.btn_personalCustom_fold);
		layout_recommendArticle = (RelativeLayout) findViewById(R.id.layout_recommendArticle);
		ic_personalCustom_listBottom = (ImageView) findViewById(R.id.ic_personalCustom_listBottom);
		btn_personalCustom_search = (ImageView) findViewById(R.id.btn_personalCustom_search);
		edt_personalCustom_search = (EditText) findViewById(R.id.edt_personalCustom_search);
		// The section grid adapter is local and is not kept in a field.
		PersonalCustomSectionAdapter personalCustomSectionAdapter = new PersonalCustomSectionAdapter(
				this);
		grid_personalCustom_sections.setAdapter(personalCustomSectionAdapter);

		bindListener();
	}

	/** 获取当前日期 **/
	public void getDate() {
		// Builds a "yyyy.MM.dd" string and appends a weekday label chosen from
		// Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday. For example, a
		// value of 2 appends the Monday label.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		String format2 = format.format(new Date());
		Calendar calendar = Calendar.getInstance();
		int day_Week = calendar.get(Calendar.DAY_OF_WEEK);
		if (day_Week == 2) {
			format2 = format2.concat(" 星期一");
		} else if (day_Week == 3) {
			format2 = format2.concat(" 星期二");
		} else if (day_Week == 4) {
			format2 = format2.concat(" 星期三");
		} else if (day_Week == 5) {
			format2 = format2.concat(" 星期四");
		} else if (day_Week == 6) {
			format2 = format2.concat(" 星期五");
		} else if (day_Week == 7) {
			format2 = format2.concat(" 星期六");
		} else if (day_Week == 1) {
			format2 = format2.concat(" 星期日");
		}
		txt_personalCustom_time.setText(format2);
	}

	public void bindListener() {
		// These views route to onClick. The fold button is left out on purpose and is bound in
		// getInfo's success callback.
		btn_personalCustom_begin.setOnClickListener(this);
		btn_changeCustom.setOnClickListener(this);
		ic_personalCustom_clearEdt.setOnClickListener(this);
		layout_recommendArticle.setOnClickListener(this);
		btn_personalCustom_cancel.setOnClickListener(this);
		btn_personalCustom_search.setOnClickListener(this);
		layout_specialArticle.setOnClickListener(this);
		btn_discover_sign.setOnClickListener(this);

		edt_personalCustom_search
				.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Reacts only to the keyboard's search action; an empty keyword shows a
						// warning instead of a request.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							keyWord = edt_personalCustom_search.getText()
									.toString();
							if (keyWord.equals("")) {
								showMsg(1, "搜索关键字不能为空！",
										PersonalCustomActivity.this);
							} else {
								// A new search starts from the first page, so the response
								// replaces the old results rather than appending.
								pageNum_Search = 1;// 重置
								searchInfoItems();
							}
						}
						// Returning false lets the editor's default action handling run as well.
						return false;
					}
				});

		edt_personalCustom_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while the box holds text.
				if (edt_personalCustom_search.getText().length() > 0) {
					ic_personalCustom_clearEdt.setVisibility(View.VISIBLE);
				} else {
					ic_personalCustom_clearEdt.setVisibility(View.GONE);
				}
			}
		});

		list_discover_search
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pulling from the start reloads page 1. Pulling from the end first checks
						// the network and then requests the next page.
						if (refreshView
								.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							pageNum_Search = 1;
						} else {
							if(!CheckNetwork.isNetworkConnected(PersonalCustomActivity.this)){
								showMsg(1,
										"无法连接服务器，请检查网络", PersonalCustomActivity.this);
								// No request is made on this path, so the refresh indicator is
								// stopped here instead of in a callback.
								list_discover_search.onRefreshComplete();
								return;
							}
							pageNum_Search++;
						}
						searchInfoItems();
					}
				});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_personalCustom_begin:
			// Without a stored key the user is sent to log in. Otherwise the setup screen opens
			// with isFirst true, under request code 17, which onActivityResult checks.
			if (sQuser.selectKey() == null) {
				openActivity(LoginActivity.class);
			} else {
				Intent beginIntent = new Intent(PersonalCustomActivity.this,
						BeginPersonalCustom.class);
				beginIntent.putExtra("isFirst", true);
				startActivityForResult(beginIntent, 17);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;

		case R.id.btn_changeCustom:
			Intent changeIntent = new Intent(PersonalCustomActivity.this,
					BeginPersonalCustom.class);
			// Same setup screen and request code as the begin button, but with isFirst false.
			changeIntent.putExtra("isFirst", false);
			startActivityForResult(changeIntent, 17);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;

		case R.id.btn_personalCustom_search:
			startAnim(true);
			break;

		case R.id.btn_personalCustom_cancel:// 关闭搜索模式
			startAnim(false);
			break;

		case R.id.ic_personalCustom_clearEdt:
			edt_personalCustom_search.setText("");
			break;

		case R.id.btn_discover_sign:
			// userUtils decides whether a check-in is allowed today; if not, only a tips dialog is
			// shown.
			if (userUtils.canCheckedIn()) {
				checkIn();
			} else {
				TipsDialog tipsDialog = new TipsDialog(this);
				tipsDialog.show();
				tipsDialog.getTxt_tipsDialog_content().setText(
						"每天只能签到一次,请明天继续哦~");
			}
			break;

		case R.id.layout_recommendArticle:
			Intent sectionclickIntent = new Intent(
					PersonalCustomActivity.this, SectionClickActivity.class);
			// loadType 2 opens the recommended-article list; the special-topic case below passes
			// loadType 1 together with the displayed title.
			sectionclickIntent.putExtra("loadType", 2);
			startActivity(sectionclickIntent);
			break;

		case R.id.btn_personalCustom_fold:
			// Toggles the fold state. Expanding with 7 items shows all 7 and switches the label
			// and icon. Collapsing shows the first 3, or all items when fewer than 3 exist, so the
			// loop never reads past the list.
			personalCustomArticleAdapter.getList_adapter().clear();
			if (isFolded) {
				int length = customArticleItemBeans.size();
				for (int i = 0; i < length; i++) {
					personalCustomArticleAdapter.getList_adapter().add(
							customArticleItemBeans.get(i));
				}
				isFolded = false;
				txt_personalCustom_listBottom.setText("点此收起");
				ic_personalCustom_listBottom
						.setImageResource(R.drawable.ic_custom_fold);
			} else {
				if (customArticleItemBeans.size() >= 3) {
					for (int i = 0; i < 3; i++) {
						personalCustomArticleAdapter.getList_adapter().add(
								customArticleItemBeans.get(i));
					}
				} else {
					for (int i = 0; i < customArticleItemBeans.size(); i++) {
						personalCustomArticleAdapter.getList_adapter().add(
								customArticleItemBeans.get(i));
					}
				}
				txt_personalCustom_listBottom.setText("点此展开");
				ic_personalCustom_listBottom
						.setImageResource(R.drawable.ic_custom_unfold);
				isFolded = true;
			}
			personalCustomArticleAdapter.notifyDataSetChanged();
			break;

		case R.id.layout_specialArticle:
			Intent ssss = new Intent(PersonalCustomActivity.this,
					SectionClickActivity.class);
			ssss.putExtra("title",
					txt_personalCustom_specialArticle_title.getText());
			ssss.putExtra("loadType", 1);
			startActivity(ssss);
			break;

		default:
			break;
		}

	}

	/**
	 * 搜索文章
	 */
	public void searchInfoItems() {
		// Requests one page of results for keyWord with the page size from HttpUtils; the response
		// replaces or extends customArticleAdapter depending on pageNum_Search.
		retrofitHttpClient.searchInfoItems(HttpUtils.getInstance()
				.getHeaderStr("GET"), userKey, keyWord, pageNum_Search,
				HttpUtils.getInstance().perPage(),
				new Callback<List<CustomArticleItemBean>>() {

					@Override
					public void failure(RetrofitError retrofitError) {
						// A failed search only logs and stops the refresh indicator; the current
						// results stay on screen.
						Log.d(tag, "==retrofitError:" + retrofitError);
						list_discover_search.onRefreshComplete();
					}

					@Override
					public void success(
							List<CustomArticleItemBean> customArticleItemBeans,
							Response response) {
						Log.d(tag, "==URL:" + response.getUrl());
						Tools_Chat.hideSoftKeyBoard(PersonalCustomActivity.this);
						// keyWord is re-read from the box, so a later pull uses whatever text is
						// there now.
						keyWord = edt_personalCustom_search.getText()
								.toString();
						// Page 1 either builds the adapter (with dates shown and pull enabled from
						// both ends) or replaces its contents. The empty-result image is shown
						// only when this page has no items.
						if (pageNum_Search == 1) {
							if (customArticleAdapter == null) {
								customArticleAdapter = new PersonalCustomArticleAdapter(
										PersonalCustomActivity.this);
								customArticleAdapter.setIsShowDate(true);
								customArticleAdapter.getList_adapter().addAll(
										customArticleItemBeans);
								list_discover_search
										.setAdapter(customArticleAdapter);
								list_discover_search
										.setMode(PullToRefreshBase.Mode.BOTH);
							} else {
								customArticleAdapter.getList_adapter().clear();
								customArticleAdapter.getList_adapter().addAll(
										customArticleItemBeans);
							}
							if (customArticleItemBeans.size() == 0) {
								// 用户搜索的关键字返回结果为空
								ic_discover_searchNone
										.setVisibility(View.VISIBLE);
							} else {
								ic_discover_searchNone.setVisibility(View.GONE);
							}
						} else {
							// Later pages append. An empty page shows the "no more data" message,
							// and pageNum_Search keeps its incremented value.
							customArticleAdapter.getList_adapter().addAll(
									customArticleItemBeans);
							if (customArticleItemBeans.size() == 0) {
								showMsg(1, "没有更多数据",
										PersonalCustomActivity.this);
							}
						}
					
						customArticleAdapter.notifyDataSetChanged();
						// Stops the pull indicator on every successful response, including those
						// started by the keyboard search action.
						list_discover_search.onRefreshComplete();
					}
				});
	}

	/** 签到 **/
	public void checkIn() {
		// The progress dialog opened here is dismissed in both callbacks.
		startProgressDialog();
		retrofitHttpClient.checkedIn(HttpUtils.getInstance().getHeaderStr(
				"POST"), userKey, new Callback<CheckedInBean>() {
			@Override
			public void failure(RetrofitError retrofitError) {
				Log.d(tag, "==retrofitError:" + retrofitError);
				stopProgressDialog();
				// The error body is parsed as an ErrorBean and its message is shown. Code 1037
				// also switches the button to the signed state, just as a success does.
				ErrorBean verifyCodeErrorBean = (ErrorBean) retrofitError
						.getBodyAs(ErrorBean.class);
				if (verifyCodeErrorBean != null) {
					TipsDialog tipsDialog = new TipsDialog(
							PersonalCustomActivity.this);
					tipsDialog.show();
					tipsDialog.getTxt_tipsDialog_content().setText(
							verifyCodeErrorBean.getMessage());
					if(verifyCodeErrorBean.getCode() == 1037){
						txt_discover_sign.setText("已签");
						ic_discover_sign
								.setImageResource(R.drawable.ic_discover_signed);
					}
				}
			}

			@Override
			public void success(CheckedInBean checkedInBean, Response response) {
				stopProgressDialog();
				
				txt_discover_sign.setText("已签");
				ic_discover_sign
						.setImageResource(R.drawable.ic_discover_signed);
				// Stores the returned check-in time through userUtils, which then consults it in
				// canCheckedIn.
				userUtils.saveCheckedInDate(checkedInBean.getChecked_in_at());
				TipsDialog tipsDialog = new TipsDialog(
						PersonalCustomActivity.this);
				tipsDialog.show();
				// The success message reports the new level and the amount changed by this
				// check-in.
				String format = "签到成功！您现在的等级为Lv"
						+ checkedInBean.getCurrent_level()
						+ "\r\n签到获得了"
						+ checkedInBean.getChanged_amount() + "个贡献值。";
				tipsDialog.getTxt_tipsDialog_content().setText(format);
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs each time the screen returns to the front, so a login or setup done elsewhere is
		// picked up. Without a key, the not-set layout is shown and nothing is requested.
		if (sQuser.selectKey() != null) {
			hasSetDiseasedState();
		} else {
			layout_personalCustom_none.setVisibility(View.VISIBLE);
			layout_custom_hasSetDiseasedState.setVisibility(View.GONE);
		}
		super.onResume();
	}

	/** 判断是否设置定制疾病 **/
	public void hasSetDiseasedState() {
		// Refreshes userUtils and userKey from the current key before getInfo uses them. The sign
		// state is set from canCheckedIn before either layout is chosen.
		userUtils = new UserUtils(this, sQuser.selectKey());
		boolean hasSetDiseasedState = userUtils.getHasSetDiseasedState();
		userKey = sQuser.selectKey();
		if (!userUtils.canCheckedIn()) {
			txt_discover_sign.setText("已签");
			ic_discover_sign.setImageResource(R.drawable.ic_discover_signed);
		}
		// Without a disease state only the not-set layout is shown. Otherwise the set layout is
		// shown and loaded: getInfo fills the list asynchronously, while the date and day count
		// are set immediately.
		if (!hasSetDiseasedState) {
			layout_personalCustom_none.setVisibility(View.VISIBLE);
			layout_custom_hasSetDiseasedState.setVisibility(View.GONE);
		} else {
			if (!userUtils.canCheckedIn()) {
				txt_discover_sign.setText("已签");
				ic_discover_sign.setImageResource(R.drawable.ic_discover_signed);
			}
			layout_personalCustom_none.setVisibility(View.GONE);
			layout_custom_hasSetDiseasedState.setVisibility(View.VISIBLE);
			getInfo();
			getDate();
			txt_personalCustom_dayNum
					.setText(userUtils.getCompanionDayNum());
		}
	}

	/** 定制设置完成返回时刷新页面 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent date) {
		// Reloads only when the setup screen opened with request code 17 returns result code 273.
		if (requestCode == 17 && resultCode == 273) {
			hasSetDiseasedState();
		}
		super.onActivityResult(requestCode, resultCode, date);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the search overlay is open, back closes it instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && isSearching) {
			startAnim(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
