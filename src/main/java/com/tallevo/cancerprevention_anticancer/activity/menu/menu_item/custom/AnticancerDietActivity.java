/*
 * Shows anticancer diet content as three tabbed fragment pages and adds a title-bar search mode
 * that swaps the pager for a pull-to-refresh result list. The right button fades the search bar
 * in. Submitting a non-empty keyword from the keyboard requests page 1 through searchDiets, and
 * the response replaces the pager and tabs with either the result list or an empty-result image.
 * Pulling down reloads page 1, while reaching the last item or tapping the footer requests the
 * next page. Cancel, or a touch below the title bar while the pager is visible, fades the bar out,
 * restores the tabs and puts back the list items saved when search began. currentPage, keyword and
 * noMoreData are shared by these paths and by the response handler.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.adapter.DietListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.DietPagerAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.DietItem;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnticancerDietActivity extends BackBaseActivity implements View.OnClickListener {

    private ImageButton backButton, rightButton;
    private TextView titleText;
    private Context context;
    /**
     * 标题栏控件
     */
    private View titleBar;
    private TextView cancelButton;
    private EditText searchEdit;
    private RelativeLayout searchLayout;
    private ImageView clearIcon;
    private boolean searchActive = false;
    /**
     * Set true when a page after the first comes back empty, which stops loadMore. It is reset by
     * a page-1 response or at the end of either search fade.
     */
    private boolean noMoreData = false;
    private DietListAdapter listAdapter;
    private int unusedCounter = 1;
    private String userKey;
    private ApiService dietApi;
    /**
     * The 1-based page sent to searchDiets. Pull-down and each new search reset it to 1, and
     * loadMore increments it.
     */
    private int currentPage = 1;
    private PullToRefreshListView listView;
    private ImageView emptyView;
    /**
     * Holds the last submitted search text and stays null until the first submit. Pull-down and
     * load-more reuse it as it is.
     */
    private String keyword;
    /**
     * Snapshot of the adapter items, taken at the first submit while it is null. It is restored
     * and set back to null when search closes.
     */
    private List<DietItem> savedItems;
    private ViewPager viewPager;
    List<Fragment> fragments;
    private UnderlinePageIndicator tabIndicator;
    /**
     * Comes from the "sectionId" intent extra, or -1 when that extra is absent. It is sent with
     * every search and given to each tab fragment.
     */
    private int sectionId;
    private RadioGroup tabGroup;
    private RadioButton commonSenseRadio, foodMaterialRadio, foodRecipeRadio;

    /**
     * The fragment list is created here, before onCreate, so the isEmpty check in initViewPager
     * builds the three pages only once.
     */
    public AnticancerDietActivity() {
        fragments = new ArrayList<Fragment>();
        context = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anticancer_diet);
        dietApi = ApiManager.getInstance().getApiService();
        UserDao userDao = new UserDao(this);
        // userKey has to be read before initViews, because initViewPager passes it into each
        // fragment.
        userKey = userDao.getUserKey();
        if (this.getIntent() != null) {
            sectionId = this.getIntent().getIntExtra("sectionId", -1);
        }

        // The dialog is dismissed by handleDiets below or by a tab fragment's response handler.
        showLoadingDialog();
        initViews();
        // The title is set after initViews because titleText is only assigned there.
        titleText.setText("抗癌饮食");

    }

    private void initViews() {
        titleBar = findViewById(R.id.v3_title_bar);
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        cancelButton = (TextView) findViewById(R.id.btn_v3_titleBar_cancel);
        emptyView = (ImageView) findViewById(R.id.ic_sectionsClick_searchNone);
        clearIcon = (ImageView) findViewById(R.id.ic_v3_titleBar_clearEdt);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        rightButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        listView = (PullToRefreshListView) findViewById(R.id.ptr_square_activity);
        // The footer comes from the inherited createFooterView. It is added before setAdapter,
        // which older ListView versions require for footers.
        listView.getRefreshableView().addFooterView(this.createFooterView());
        //下拉刷新列表
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes handleDiets replace the list instead of appending to
                // it.
                currentPage = 1;
                loadData();
            }
        });
        //上拉加载更多
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadMore();
            }
        });
        searchLayout = (RelativeLayout) findViewById(R.id.layout_v3_titleBar_search);
        searchEdit = (EditText) findViewById(R.id.edt_v3_titleBar_search);
        // The search bar starts hidden, and the right button shows the search icon that opens it.
        searchLayout.setVisibility(View.GONE);
        rightButton.setImageResource(R.drawable.ic_search_custom);
        rightButton.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.mypager);
        tabIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator_anticancer);
        //单选按钮切换
        tabGroup = (RadioGroup) findViewById(R.id.chinese_medicine_doctor);
        //适配器
        listAdapter = new DietListAdapter(context);
        // This one adapter holds the search results, and its items are what savedItems snapshots.
        listView.setAdapter(listAdapter);
        initViewPager();
        //响应点击等事件
        initListeners();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Two guards apply here. noMoreData blocks paging after an empty page, and a visible
        // footer loading view means a request is already pending. For example, once page 1 is
        // shown, the first last-item event shows the footer and requests page 2. A second event
        // before the response is ignored, because handleDiets only hides the footer when the
        // response arrives.
        if (!noMoreData) {
            if (footerLoadingView.getVisibility() != View.VISIBLE) {
                footerLoadingView.setVisibility(View.VISIBLE);
                currentPage++;
                loadData();
            }
        }
    }

    /**
     * 监听搜索框输入
     */
    private void initListeners() {
        backButton.setOnClickListener(this);
        //搜索
        rightButton.setOnClickListener(this);
        //取消搜索
        cancelButton.setOnClickListener(this);
        //清除搜索框内容
        clearIcon.setOnClickListener(this);
        //点击加载更多
        footerLoadMoreButton.setOnClickListener(this);
        // Only the IME search action is handled. Returning false lets the default editor handling
        // continue.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    KeyboardUtils.hideKeyboard(AnticancerDietActivity.this);
                    //获取搜索内容
                    keyword = searchEdit.getText().toString();
                    currentPage = 1;
                    // An empty keyword only shows a toast and sends no request, but keyword is
                    // still stored as "".
                    if (keyword.equals("")) {
                        showToast("关键字不能为空", 3);
                    } else {
                        //请求搜索结果
                        loadData();
                        // The snapshot is taken only while savedItems is null, so repeated submits
                        // in one session keep the list from before the first search. The call
                        // above is asynchronous, so the snapshot still holds the pre-search items.
                        if (savedItems == null) {
                            savedItems = new ArrayList<DietItem>();
                            savedItems.addAll(listAdapter.getItems());
                        }
                    }
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box has text.
                if (searchEdit.getText().length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Visibility changes at once, then a 600 ms alpha fade runs, from 0 to 1 when opening and from
     * 1 to 0 when closing. The remaining state changes wait for onAnimationEnd. clearAnimation
     * cancels any fade still running before the new one starts.
     */
    public void toggleSearch(final boolean searching) {
        if (searching)
            searchLayout.setVisibility(View.VISIBLE);
        else
            searchLayout.setVisibility(View.GONE);
        searchLayout.clearAnimation();
        AlphaAnimation animation = new AlphaAnimation(searching ? 0.0f : 1.0f, searching ? 1.0f
                : 0.0f);
        animation.setDuration(600);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                noMoreData = false;
                if (searching) {
                    searchEdit.setFocusable(true);
                    InputMethodManager inputManager = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput with HIDE_NOT_ALWAYS brings the keyboard up, then focus
                    // moves to the search box.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    searchEdit.requestFocus();
                    searchActive = true;
                } else {
                    searchActive = false;
                    //隐藏软键盘
                    KeyboardUtils.hideKeyboard(AnticancerDietActivity.this);
                    // Closing hides the result list and the empty image, shows the pager and tabs
                    // again, and clears the search text.
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    searchEdit.setText("");
                    tabGroup.setVisibility(View.VISIBLE);
                    tabIndicator.setVisibility(View.VISIBLE);
                    // The pre-search items are put back, and savedItems is nulled so the next
                    // search takes a fresh snapshot.
                    if (savedItems != null) {
                        listAdapter.getItems().clear();
                        listAdapter.getItems().addAll(savedItems);
                        listAdapter.notifyDataSetChanged();
                        savedItems = null;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        searchLayout.startAnimation(animation);
    }

    /**
     * Sends the signature, userKey, currentPage, page size, keyword and sectionId. Success goes to
     * handleDiets and failure to the inherited handleRequestError.
     */
    public void loadData() {
        //用户浏览、没搜索内容或者点击取消搜索之后加载内容
        dietApi.searchDiets(ApiManager.getInstance().buildSignature("GET"), userKey,
                currentPage,
                ApiManager.getInstance().getPageSize(), keyword, sectionId, new Callback<List<DietItem>>() {
                    @Override
                    public void success(List<DietItem> dietItems, Response response) {
                        handleDiets(dietItems, response);
                    }


                    public void handleDiets(List<DietItem> diets, Response response) {

                        // The footer is hidden before anything else, which reopens the loadMore
                        // guard even when the response is then ignored.
                        footerLoadingView.setVisibility(View.GONE);
                        dismissLoadingDialog();
                        // A response that arrives after search was closed leaves the restored list
                        // and the tabs as they are.
                        if (searchLayout.getVisibility() != View.VISIBLE) {
                            // onRefreshComplete still runs here so the pull indicator stops.
                            listView.onRefreshComplete();
                            return;
                        }
                        // Page 1 replaces the adapter contents. A non-empty result shows the list
                        // and hides the pager and tabs. An empty result hides all three and shows
                        // the empty image.
                        if (currentPage == 1) {
                            listAdapter.getItems().clear();
                            listAdapter.getItems().addAll(diets);
                            if (diets.size() != 0) {
                                if (diets != null) {
                                    viewPager.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    //隐藏tab
                                    tabGroup.setVisibility(View.GONE);
                                    tabIndicator.setVisibility(View.GONE);
                                    listAdapter.getItems().clear();
                                    listAdapter.getItems().addAll(diets);
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                viewPager.setVisibility(View.GONE);
                                tabIndicator.setVisibility(View.GONE);
                                tabGroup.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            noMoreData = false;
                        } else {
                            // On later pages an empty result ends paging. For example, if page 3
                            // returns 0 items, a toast appears and noMoreData becomes true, while
                            // currentPage stays 3. Non-empty pages are appended.
                            if (diets.size() == 0) {
                                showToast("没有更多数据", 3);
                                noMoreData = true;
                            }
                            listAdapter.getItems().addAll(diets);
                        }
                        listView.onRefreshComplete();
                        // Notify runs once, after every change to the adapter's list.
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleRequestError(error);
                    }
                });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            case R.id.btn_use_v3_right:
                //点击搜索
                toggleSearch(true);
                break;
            case R.id.btn_v3_titleBar_cancel:
                toggleSearch(false);
                break;
            case R.id.ic_v3_titleBar_clearEdt:
                searchEdit.setText("");
                break;
            case R.id.btn_footer_loadMore:
                // The footer button is hidden before loadMore, and loadMore shows the loading view
                // in its place.
                footerLoadMoreButton.setVisibility(View.GONE);
                loadMore();
                break;

            default:
                break;

        }

    }

    /**
     * 初始化ViewPage
     */
    private void initViewPager() {
        // Builds three fragments with subSectionId 1, 2 and 3 and the same sectionId. Pages 0, 1
        // and 2 map to common_sense, food_material and food_recipe. Checking a radio moves the
        // pager, and a page change checks the matching radio; both paths also recolour the three
        // labels. tabGroup.check fires onCheckedChanged, which calls setCurrentItem for the page
        // that is already current.
        viewPager.setVisibility(View.VISIBLE);
        if (fragments.isEmpty()) {
            fragments.add(AnticancerDietFragment.newInstance(userKey, 1, sectionId));
            fragments.add(AnticancerDietFragment.newInstance(userKey, 2, sectionId));
            fragments.add(AnticancerDietFragment.newInstance(userKey, 3, sectionId));
            viewPager.setAdapter(new DietPagerAdapter(getSupportFragmentManager(), fragments));
            //获取三个单选按钮控件对象的id
            foodMaterialRadio = (RadioButton) findViewById(R.id.food_material);
            foodRecipeRadio = (RadioButton) findViewById(R.id.food_recipe);
            commonSenseRadio = (RadioButton) findViewById(R.id.common_sense);
            // The first label starts highlighted because the pager opens on page 0.
            commonSenseRadio.setTextColor(getResources().getColor(R.color.theme));
            // The indicator is bound to the pager before the page listener is registered on the
            // indicator.
            tabIndicator.setViewPager(viewPager);
            //单选按钮组切换监听
            tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.common_sense:
                            viewPager.setCurrentItem(0);
                            commonSenseRadio.setTextColor(getResources().getColor(R.color.theme));
                            foodMaterialRadio.setTextColor(getResources().getColor(R.color.black));
                            foodRecipeRadio.setTextColor(getResources().getColor(R.color.black));
                            break;
                        case R.id.food_material:
                            foodMaterialRadio.setTextColor(getResources().getColor(R.color.theme));
                            commonSenseRadio.setTextColor(getResources().getColor(R.color.black));
                            foodRecipeRadio.setTextColor(getResources().getColor(R.color.black));
                            viewPager.setCurrentItem(1);
                            break;
                        case R.id.food_recipe:
                            viewPager.setCurrentItem(2);
                            foodRecipeRadio.setTextColor(getResources().getColor(R.color.theme));

                            commonSenseRadio.setTextColor(getResources().getColor(R.color.black));
                            foodMaterialRadio.setTextColor(getResources().getColor(R.color.black));
                            break;
                        default:
                            break;

                    }
                }
            });
            //换页时同步三个单选按钮的状态
            tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {


                }

                @Override
                public void onPageSelected(int i) {
                    switch (i) {
                        case 0:
                            tabGroup.check(R.id.common_sense);
                            commonSenseRadio.setTextColor(getResources().getColor(R.color.theme));
                            foodMaterialRadio.setTextColor(getResources().getColor(R.color.black));
                            foodRecipeRadio.setTextColor(getResources().getColor(R.color.black));
                            break;
                        case 1:
                            tabGroup.check(R.id.food_material);
                            foodMaterialRadio.setTextColor(getResources().getColor(R.color.theme));
                            commonSenseRadio.setTextColor(getResources().getColor(R.color.black));
                            foodRecipeRadio.setTextColor(getResources().getColor(R.color.black));
                            break;
                        case 2:
                            tabGroup.check(R.id.food_recipe);
                            foodRecipeRadio.setTextColor(getResources().getColor(R.color.theme));
                            commonSenseRadio.setTextColor(getResources().getColor(R.color.black));
                            foodMaterialRadio.setTextColor(getResources().getColor(R.color.black));
                            break;

                        default:
                            break;
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

    }

    @Override
    public void handleTouchEvent(MotionEvent ev) {
        super.handleTouchEvent(ev);
        if (viewPager.getVisibility() == View.VISIBLE) {
            // The content area's top is subtracted from the touch y, and the result is compared
            // with the title bar's bottom. For example, with a content top of 75, a bar bottom of
            // 120 and a touch at 300: 300 - 75 = 225, which is greater than 120, so search closes.
            // This runs only while the pager is visible, and it runs even if search is already
            // closed.
            int PADING = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            //根据触摸位置隐藏软键盘
            if (ev.getY() - PADING > titleBar.getBottom()) {
                toggleSearch(false);
            }
        }
    }

}
