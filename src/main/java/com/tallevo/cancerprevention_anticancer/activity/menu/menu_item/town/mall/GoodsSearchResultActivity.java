/*
 * Shows paged product results for the keyword passed in the goods_keyWord extra, and falls back to
 * hot-product recommendations when the first search page comes back empty. requestData picks the
 * source from the noResults flag, so once the flag is set every later load goes to
 * loadRecommendations, which adds a one-time header above the list. Both loaders share the page
 * counter, refreshList and a single productAdapter, replacing the list on page 1 and appending on
 * later pages. On each resume a cart badge is refreshed by one of two requests, depending on
 * whether a user key exists. Leaving by the back icon or the back key broadcasts an intent so
 * GoodsSearchActivity closes too, and a quick-registration message on RxBus also finishes this
 * screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.GoodsListAdapter3;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.MallProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.utils.MallCartHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

public class GoodsSearchResultActivity extends ListAutoLoadActivity implements View.OnClickListener {
    private static final String TAG = "GoodsSearchActivity";
    private ImageView backButton;
    private LinearLayout searchBox;
    private ImageView mallButton;
    private TextView keywordView;
    private View headerView = null;
    /**
     * Created by whichever loader first gets a page-1 result and reused afterwards; its product
     * list is cleared or extended in place.
     */
    private GoodsListAdapter3 productAdapter;
    private TextView countView;
    /**
     * Rebuilt on every badge request.
     */
    private LocalMallBeanPost postBean;
    /**
     * Supplies the locally held cart items that loadBadgeByUser posts.
     */
    private MallCartHelper itemsCollector = new MallCartHelper();
    private String userKey;
    private String keyword;
    /**
     * Set once the first search page is empty and never reset here, so the activity stays in
     * recommendation mode.
     */
    private boolean noResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_result);
        UserDataManager udm = new UserDataManager(this);
        // The user key is read once here; onResume uses it to choose the badge request.
        userKey = udm.getUserKey();
        // initViews must run before initListView writes to keywordView, and initListView must run
        // before requestData, which sends the keyword.
        initViews();
        initListView();
        requestData();
        subscribeRegisterSuccess();
    }

    private void initListView() {
        if (getIntent() != null) {
            // The keyword stays null if the intent has no goods_keyWord extra.
            keyword = getIntent().getStringExtra("goods_keyWord");
        }
        keywordView.setText(keyword);
    }

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.iv_goods_back);
        keywordView = (TextView) this.findViewById(R.id.edt_goods_search);
        searchBox = (LinearLayout) this.findViewById(R.id.ll_goods_search_box);
        mallButton = (ImageView) this.findViewById(R.id.image_mall);
        countView = (TextView) this.findViewById(R.id.tv_much_goods);
        bindClicks();
    }

    private void bindClicks() {
        backButton.setOnClickListener(this);
        searchBox.setOnClickListener(this);
        mallButton.setOnClickListener(this);
    }

    @Override
    protected void requestData() {
        // Before any empty first page this searches the keyword; after one, every load fetches
        // recommendations.
        if (noResults) {
            loadRecommendations();
        } else {
            loadSearchResults();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, so coming back from MallActivity shows the
        // current count.
        if (!TextUtils.isEmpty(userKey)) {
            //存在用户key时，使用用户key获取购物车数目
            loadBadgeByKeyword(userKey);
        } else {
            //使用用户key和购车本地的数据获取购物车数目
            loadBadgeByUser(userKey);
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_goods_back:
                finish();
                // The broadcast closes GoodsSearchActivity as well, so the back icon returns past
                // the search screen.
                sendBroadcast(new Intent("GoodsSearchActivity"));
                break;
            case R.id.ll_goods_search_box:
                // Tapping the keyword box closes only this screen, returning to
                // GoodsSearchActivity so the search can be edited.
                finish();
                break;
            case R.id.image_mall:
                openActivity(MallActivity.class);
                break;
        }
    }

    /**
     * 快速注册成功时，关闭本界面
     */
    private void subscribeRegisterSuccess() {
        // Listens for RxBus messages with code 0 and finishes on quick_register_success; the
        // subscription is handed to addSubscription.
        addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class).subscribe(new Action1() {

            @Override
            public void call(Object o) {
                onMessage((MessageHolder) o);
            }

            public void onMessage(MessageHolder msg) {

                if ("quick_register_success".equals(msg.getMessage())) {
                    finish();
                }
            }
        }));
    }

    /**
     * Fetches one page of keyword matches at the shared page size. On page 1, an empty or missing
     * result switches to recommendation mode and loads them at once; otherwise the adapter is
     * created or its list replaced. Later pages append, or call showNoMoreData when they come back
     * empty.
     */
    private void loadSearchResults() {
        showLoadingDialog();
        ApiManager.getInstance().getCachedV4Api().searchMallProducts(
                ApiManager.getInstance().buildSignature("GET"), keyword,
                page, ApiManager.getInstance().getPageSize(), new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        onSuccess((MallProductsBean) o, response);
                    }

                    public void onSuccess(MallProductsBean mallProductsBean, Response response) {
                        dismissLoadingDialog();
                        // setNoMoreData receives the raw item count whenever items exist, before
                        // the page-1 branching.
                        if (mallProductsBean != null && mallProductsBean.getItems() != null) {
                            setNoMoreData(mallProductsBean.getItems().size());
                        }
                        if (page == 1) {
                            // Example: page 1 with 0 items sets noResults to true and calls
                            // loadRecommendations while page is still 1, so recommendations fill
                            // the list instead.
                            if (mallProductsBean == null || mallProductsBean.getItems() == null || mallProductsBean.getItems().size() == 0) {
                                noResults = true;
                                loadRecommendations();
                            } else if (productAdapter == null) {
                                // noResults is still false here, because loadSearchResults runs
                                // only from requestData in search mode.
                                productAdapter = new GoodsListAdapter3(GoodsSearchResultActivity.this, mallProductsBean.getItems(), noResults);
                                refreshList.setAdapter(productAdapter);
                            } else {
                                productAdapter.getProducts().clear();
                                productAdapter.getProducts().addAll(mallProductsBean.getItems());
                            }
                        } else {
                            if (mallProductsBean != null) {
                                if (mallProductsBean.getItems().size() == 0) {
                                    showNoMoreData();
                                } else {
                                    productAdapter.getProducts().addAll(mallProductsBean.getItems());
                                }
                            }
                        }
                        // Every success, even an empty one, ends with a notify and
                        // onRefreshComplete.
                        if (productAdapter != null) {
                            productAdapter.notifyDataSetChanged();
                        }
                        refreshList.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed request shows the load error and still ends the refresh; page
                        // and noResults are left unchanged.
                        handleError(error);
                        showLoadError();
                        dismissLoadingDialog();
                        refreshList.onRefreshComplete();
                    }
                });
    }

    /**
     * 加载推荐数据
     */
    private void loadRecommendations() {
        // Loads hot products four per page, ignoring the keyword, on the same page counter and
        // adapter the search used.
        showLoadingDialog();
        ApiManager.getInstance().getCachedV4Api().getHotProducts(
                ApiManager.getInstance().buildSignature("GET"),
                page, 4, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        onSuccess((MallProductsBean) o, response);
                    }

                    public void onSuccess(MallProductsBean mallProductsBean, Response response) {
                        dismissLoadingDialog();
                        // The no-result header is added once, the first time recommendations
                        // succeed, and stays for all later pages.
                        if (headerView == null) {
                            headerView = LayoutInflater.from(GoodsSearchResultActivity.this).inflate(R.layout.layout_no_result_more_header, null);
                            refreshList.getRefreshableView().addHeaderView(headerView);
                        }
                        // With a null body or null items, nothing changes except that the refresh
                        // ends.
                        if (mallProductsBean != null && mallProductsBean.getItems() != null) {
                            setNoMoreData(mallProductsBean.getItems().size());
                            if (page == 1) {
                                if (mallProductsBean.getItems().size() != 0) {
                                    refreshList.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty first page of recommendations hides the list with
                                    // INVISIBLE, so it keeps its space in the layout.
                                    refreshList.setVisibility(View.INVISIBLE);
                                }
                                if (productAdapter == null) {
                                    // noResults is true on every route into this method, so the
                                    // adapter is built in recommendation mode.
                                    productAdapter = new GoodsListAdapter3(GoodsSearchResultActivity.this, mallProductsBean.getItems(), noResults);
                                    refreshList.setAdapter(productAdapter);
                                } else {
                                    productAdapter.getProducts().clear();
                                    productAdapter.getProducts().addAll(mallProductsBean.getItems());
                                }
                            } else {
                                if (mallProductsBean.getItems().size() == 0) {
                                    showNoMoreData();
                                } else {
                                    productAdapter.getProducts().addAll(mallProductsBean.getItems());
                                }
                            }
                        }
                        if (productAdapter != null) {
                            productAdapter.notifyDataSetChanged();
                        }
                        refreshList.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                        showLoadError();
                        dismissLoadingDialog();
                        refreshList.onRefreshComplete();
                    }
                });
    }

    /**
     * Posts the user key together with MallCartHelper's local items to getMallCartItemsBrief and
     * shows the returned count on the badge.
     */
    private void loadBadgeByUser(String userKey) {
        postBean = new LocalMallBeanPost();
        postBean.setUserkey(userKey);
        postBean.setItems(itemsCollector.getLocalItems());
        ApiManager.getInstance().getCachedV4Api().getMallCartItemsBrief(
                ApiManager.getInstance().buildSignature("POST"), postBean, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        onSuccess((MallBriefBean) o, response);
                    }

                    public void onSuccess(MallBriefBean briefBean, Response response) {
                        if (briefBean != null) {
                            // Badge rule: a count above 99 shows 99+, a count from 1 to 99 shows
                            // the number (42 shows "42"), and zero or less hides the badge; a null
                            // body leaves the badge as it was.
                            if (briefBean.getCount() > 0) {
                                if (briefBean.getCount() > 99) {
                                    countView.setVisibility(View.VISIBLE);
                                    countView.setText("99+");
                                } else {
                                    countView.setVisibility(View.VISIBLE);
                                    countView.setText("" + briefBean.getCount());
                                }
                            } else {
                                countView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures go only to handleError, and the badge keeps its previous state.
                        handleError(error);

                    }

                });
    }

    /**
     * Asks getMallCartBrief for the cart count of userKey alone, without local items, and applies
     * the same 99+ badge rule.
     */
    public void loadBadgeByKeyword(String userKey) {
        ApiManager.getInstance().getCachedV4Api().getMallCartBrief(
                ApiManager.getInstance().buildSignature("GET"),
                userKey, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        onSuccess((MallBriefBean) o, response);
                    }

                    public void onSuccess(MallBriefBean briefBean, Response response) {
                        postBean = new LocalMallBeanPost();
                        postBean.setUserkey(userKey);
                        if (briefBean != null) {
                            if (briefBean.getCount() > 0) {
                                if (briefBean.getCount() > 99) {
                                    countView.setVisibility(View.VISIBLE);
                                    countView.setText("99+");
                                } else {
                                    countView.setVisibility(View.VISIBLE);
                                    countView.setText("" + briefBean.getCount());
                                }
                            } else {
                                countView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }

                });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key also closes GoodsSearchActivity through the broadcast, and the key is
            // then passed on to the base class.
            sendBroadcast(new Intent("GoodsSearchActivity"));
        }
        return super.onKeyDown(keyCode, event);
    }
}
