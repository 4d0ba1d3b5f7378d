/*
 * Shows a pull-to-refresh list of prevent-cancer articles, with a focus-picture pager as the list
 * header, and a keyword search that reuses the same list. onCreate gets the Retrofit client and
 * calls initView, which wires the views, adds the header and listeners, then requests the first
 * article page and the focus pictures. Each refresh resets or advances a page counter and calls
 * loadData or searchData, chosen by isSearching. Opening search saves the browsed articles in
 * tmpData and clears the list; closing search puts them back. Once pictures arrive, a Handler
 * runnable advances the pager every 4000 ms until onDestroy removes it.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FocusPicAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.PreventCancerAdapter;
import com.tallevo.cancerprevention_anticancer.entity.FocusPicItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.PreventCancerItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is the click listener for the back, search-icon and cancel buttons, handled in
 * onClick. Refresh, item, editor and focus-picture events use anonymous listeners.
 */
public class PreventCancerActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "PreventCancerActivity";
    private View headerView;
    private EditText edt_preventCancer_search;
    private ImageButton ibt_back_v3_title_bar;
    private PullToRefreshListView list_preventCancer_article;
    private RetrofitHttpClient retrofitHttpClient;
    private PreventCancerAdapter preventCancerAdapter;
    private RelativeLayout layout_preventCancer_search;
    private TextView btn_preventCancer_cancel;
    private ImageButton btn_use_v3_right;

    //是否在搜索
    private boolean isSearching = false;

    //页数
    private int page = 1;
    /**
     * Search results are paged by this counter, apart from page. Browsing keeps its own page
     * position while a search runs.
     */
    private int page_search = 1;

    //搜索的关键字
    private String keyWord;

    //搜索前数据的存放
    private List<PreventCancerItemBean> tmpData;

    //焦点图
    private ViewPager pager_hotInfo_focusPicture;

    /**
     * Stays null until loadFocusPic succeeds. pagerRunnable is first posted only after
     * initFocusPic sets it, so run() always finds an adapter.
     */
    private FocusPicAdapter focusPicAdapter;

    //焦点图item位置
    private int pagerPageIndex = 1;

    /**
     * Created during field initialisation, on the thread that builds the activity, so posted
     * runnables run there and can touch views.
     */
    private Handler handler = new Handler();

    //焦点图滑动事件
    private Runnable pagerRunnable = new Runnable() {
        @Override
        public void run() {
            // pagerPageIndex starts at 1. With 3 pictures, the first run shows item 1 and sets the
            // index to 2, then shows 2 and sets 0, then shows 0, and so on.
            int count = focusPicAdapter.getCount();
            if (count > 0) {
                pager_hotInfo_focusPicture.setCurrentItem(pagerPageIndex % count);
                pagerPageIndex = (pagerPageIndex + 1) % count;
            }
            // Each run re-posts itself, even when there are no pictures. Rotation therefore goes
            // on until onDestroy removes the callback.
            handler.postDelayed(pagerRunnable, 4000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antican_cancer_home_article);
        // Must be set before initView, which calls loadData and loadFocusPic and both use this
        // client.
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removes the self-reposting runnable so the pager is no longer driven after the activity
        // is destroyed.
        handler.removeCallbacks(pagerRunnable);
        super.onDestroy();
    }

    public void initView() {
        list_preventCancer_article = (PullToRefreshListView) findViewById(R.id.list_preventCancer_article);
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        edt_preventCancer_search = (EditText) findViewById(R.id.edt_preventCancer_search);
        layout_preventCancer_search = (RelativeLayout) findViewById(R.id.layout_preventCancer_search);
        btn_preventCancer_cancel = (TextView) findViewById(R.id.btn_preventCancer_cancel);
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("防癌教室");
        btn_use_v3_right = (ImageButton) findViewById(R.id.btn_use_v3_right);
        btn_use_v3_right.setImageResource(R.drawable.ic_search_custom);
        btn_use_v3_right.setVisibility(View.VISIBLE);

        // Only pull-down is allowed at first. The load callbacks switch to BOTH once an adapter
        // exists, which enables pulling up for more.
        list_preventCancer_article.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The header is added here, before either load callback sets an adapter. Older ListView
        // versions reject addHeaderView after setAdapter.
        initHeaderView();
        bindListener();

        // Being offline only shows a message. The requests still go out, and loadData's failure
        // callback closes the progress dialog.
        if (!CheckNetwork.isNetworkConnected(PreventCancerActivity.this)) {
            showMsg(1, "连接服务器失败,请检查网络", PreventCancerActivity.this);
        }
        // Only loadData's callbacks stop this dialog. loadFocusPic never touches it.
        startProgressDialog();
        loadData();
        loadFocusPic();
    }


    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_use_v3_right.setOnClickListener(this);
        btn_preventCancer_cancel.setOnClickListener(this);
        list_preventCancer_article.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull direction decides reset or next page. When browsing at page 3, pulling
                // down sets page to 1 and replaces the list. Pulling up sets page to 4 and
                // appends.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    if (isSearching) {
                        page_search = 1;
                        searchData();
                    } else {
                        page = 1;
                        loadData();
                    }
                } else {
                    if (isSearching) {
                        page_search++;
                        searchData();
                    } else {
                        page++;
                        loadData();
                    }
                }
            }
        });
        list_preventCancer_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PreventCancerActivity.this, InformationArticleDetailActivity.class);
                // Position counts the header rows above the articles, including the focus picture
                // header, so 2 is subtracted to index the adapter list; a tap on a header row is
                // ignored.
                if (position < 2) {
                    return;
                }
                // Articles are passed by id. The 27 here is the same value loadFocusPic sends to
                // getFocusPic.
                intent.putExtra("articleID", preventCancerAdapter.getList_adapter().get(position - 2).getArticle_id());
                intent.putExtra("isColumn", false);
                intent.putExtra("type_id", 27);
                startActivity(intent);
            }
        });
        //点击搜索执行搜索事件
        edt_preventCancer_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty keyword only shows a message. Otherwise the refresh animation is
                // started and the refresh listener runs searchData, since isSearching is true.
                // keyWord is read only here, so later search pages reuse it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = edt_preventCancer_search.getText().toString();
                    page_search = 1;

                    if (keyWord.equals("")) {
                        showMsg(1, "关键字不能为空", PreventCancerActivity.this);
                    } else {
                        list_preventCancer_article.setRefreshing(true);
                        Tools_Chat.hideSoftKeyBoard(PreventCancerActivity.this);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;

            // The search icon opens the search bar and the cancel text closes it. The state
            // changes happen when the fade ends.
            case R.id.btn_use_v3_right:
                startAnim(true);
                break;

            case R.id.btn_preventCancer_cancel:
                startAnim(false);
                break;
        }
    }

    //搜索按钮动画
    public void startAnim(final boolean isShow) {
        // Visibility is set before the fade, so the bar is shown immediately, or is already gone
        // while it fades out. The search state changes only in onAnimationEnd, 600 ms later.
        if (isShow) {
            layout_preventCancer_search.setVisibility(View.VISIBLE);
        } else {
            layout_preventCancer_search.setVisibility(View.GONE);
        }
        layout_preventCancer_search.clearAnimation();
        // Fades from 0 to 1 when showing and from 1 to 0 when hiding.
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0.0f : 1.0f, isShow ? 1.0f : 0.0f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShow) {
                    edt_preventCancer_search.setFocusable(true);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current state rather than forcing it
                    // open.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    edt_preventCancer_search.requestFocus();
                    // From here on, refreshes go to searchData. The adapter's list is copied into
                    // tmpData before clear(), because clear() empties the very list the adapter
                    // displays.
                    isSearching = true;
                    pager_hotInfo_focusPicture.setVisibility(View.GONE);
                    if (preventCancerAdapter != null) {
                        tmpData = new ArrayList<>();
                        tmpData.addAll(preventCancerAdapter.getList_adapter());
                        preventCancerAdapter.getList_adapter().clear();
                        preventCancerAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Closing resets the keyword box, the flag and page_search. page is left as it
                    // was, so pulling up continues browsing from where it stopped.
                    edt_preventCancer_search.setText("");
                    isSearching = false;
                    page_search = 1;
                    Tools_Chat.hideSoftKeyBoard(PreventCancerActivity.this);
                    pager_hotInfo_focusPicture.setVisibility(View.VISIBLE);
                    // tmpData is still null if the search bar was never opened with articles loaded;
                    // the list is then left as it is.
                    if (tmpData != null) {
                        preventCancerAdapter.getList_adapter().clear();
                        preventCancerAdapter.getList_adapter().addAll(tmpData);
                        preventCancerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout_preventCancer_search.startAnimation(alphaAnimation);
    }

    //加载防癌教室文章
    public void loadData() {
        // Requests the browse page held in page, with the page size from HttpUtils. Retrofit
        // delivers these callbacks on the main thread, so views are updated directly.
        retrofitHttpClient.getPreventCancerList(HttpUtils.getInstance().getHeaderStr("GET"), page, HttpUtils.getInstance().perPage(), new Callback<List<PreventCancerItemBean>>() {
            @Override
            public void success(List<PreventCancerItemBean> preventCancerItemBeans, Response response) {
                stopProgressDialog();
                // For page 1, the adapter is made once, the list switches to BOTH and the old rows
                // are cleared, so fresh results replace them. For later pages, an empty result
                // shows "no more data" and ends the refresh without changing the list. Otherwise
                // the rows are appended.
                if (page == 1) {
                    if (preventCancerAdapter == null) {
                        preventCancerAdapter = new PreventCancerAdapter(PreventCancerActivity.this);
                        list_preventCancer_article.setAdapter(preventCancerAdapter);
                        list_preventCancer_article.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    preventCancerAdapter.getList_adapter().clear();
                } else {
                    if (preventCancerItemBeans.size() == 0) {
                        showMsg(1, "没有更多数据", PreventCancerActivity.this);
                        list_preventCancer_article.onRefreshComplete();
                        return;
                    }
                }
                preventCancerAdapter.getList_adapter().addAll(preventCancerItemBeans);
                preventCancerAdapter.notifyDataSetChanged();
                list_preventCancer_article.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failure only logs, ends the refresh and closes the dialog. page keeps whatever
                // value the refresh listener gave it.
                Log.d(tag, "==retrofitError:" + retrofitError);
                list_preventCancer_article.onRefreshComplete();
                stopProgressDialog();
            }
        });
    }

    //搜索文章
    public void searchData() {
        // Sends the keyword saved at the search action, with page_search as the page number.
        retrofitHttpClient.searchPreventCancer(HttpUtils.getInstance().getHeaderStr("GET"), keyWord, page_search, HttpUtils.getInstance().perPage(), new Callback<List<PreventCancerItemBean>>() {
            @Override
            public void success(List<PreventCancerItemBean> preventCancerItemBeans, Response response) {
                // Unlike loadData, this shows no progress dialog. The adapter is made here when
                // the search was opened before the first article page arrived.
                if (page_search == 1) {
                    if (preventCancerAdapter == null) {
                        preventCancerAdapter = new PreventCancerAdapter(PreventCancerActivity.this);
                        list_preventCancer_article.setAdapter(preventCancerAdapter);
                        list_preventCancer_article.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    preventCancerAdapter.getList_adapter().clear();
                } else {
                    if (preventCancerItemBeans.size() == 0) {
                        showMsg(1, "没有更多数据", PreventCancerActivity.this);
                        list_preventCancer_article.onRefreshComplete();
                        return;
                    }
                }
                preventCancerAdapter.getList_adapter().addAll(preventCancerItemBeans);
                preventCancerAdapter.notifyDataSetChanged();
                list_preventCancer_article.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // No progress dialog belongs to searches, so failure only ends the refresh
                // animation.
                Log.d(tag, "==retrofitError:" + retrofitError);
                list_preventCancer_article.onRefreshComplete();
            }
        });
    }

    public void initHeaderView() {
        // Inflated without a parent. Its ViewPager is kept so initFocusPic can fill it and
        // startAnim can hide it.
        headerView = getLayoutInflater().inflate(R.layout.layout_header_focus_pic, null);
        pager_hotInfo_focusPicture = (ViewPager) headerView.findViewById(R.id.pager_focusPic);
        list_preventCancer_article.getRefreshableView().addHeaderView(headerView);
    }

    //加载防癌教室焦点图
    public void loadFocusPic() {
        // Requests focus pictures for 27, the same value the list items pass as type_id.
        retrofitHttpClient.getFocusPic(HttpUtils.getInstance().getHeaderStr("GET"), 27, new Callback<List<FocusPicItemBean>>() {
            @Override
            public void success(List<FocusPicItemBean> focusPicItemBeans, Response response) {
                Log.d(tag, "==response:" + response.getUrl());
                initFocusPic(focusPicItemBeans);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag, "==retrofitError:" + retrofitError);
            }
        });
    }

    /**
     * Builds one page view per bean. A tap opens the article detail with the bean's item_pk, and a
     * bean without an image shows the failure drawable. An empty list gives an empty pager, which
     * pagerRunnable skips.
     */
    public void initFocusPic(List<FocusPicItemBean> focusPicItemBeans) {
        List<View> list_focus = new ArrayList<>();
        for (final FocusPicItemBean focusPicItemBean : focusPicItemBeans) {
            View mView = getLayoutInflater().inflate(R.layout.item_focus_pic, null);
            ImageView img_item_focusPic = (ImageView) mView.findViewById(R.id.img_item_focusPic);
            img_item_focusPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动文章详情
                    Intent intent = new Intent(PreventCancerActivity.this, InformationArticleDetailActivity.class);
                    intent.putExtra("articleID", focusPicItemBean.getItem_pk());
                    startActivity(intent);
                }
            });
            ImageBean image = focusPicItemBean.getImage();
            if (image != null) {
                HttpUtils.getInstance().loadImage(img_item_focusPic, image.getUrl());
            } else {
                img_item_focusPic.setImageResource(R.drawable.bg_loading_focus_pic_failed);
            }
            list_focus.add(mView);
        }
        // A new adapter replaces any earlier one. The article adapter, if any, is notified so the
        // list lays out again with the filled header.
        focusPicAdapter = new FocusPicAdapter(list_focus);
        pager_hotInfo_focusPicture.setAdapter(focusPicAdapter);
        if (preventCancerAdapter != null) {
            preventCancerAdapter.notifyDataSetChanged();
        }
        // The first rotation comes 4000 ms later. Because pagerPageIndex starts at 1, it moves
        // from the first picture to the second.
        handler.postDelayed(pagerRunnable, 4000);
    }
}
