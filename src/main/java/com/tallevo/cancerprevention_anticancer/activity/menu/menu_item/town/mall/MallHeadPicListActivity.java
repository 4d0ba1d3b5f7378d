/*
 * Shows a category-specific mall page: a banner of head pictures above a paged, pull-to-refresh
 * product list whose title, filters and sort controls depend on the integer formType taken from
 * the launching Intent. initViews reads formType and calls loadNetData, which fetches the banner
 * items; the title, sticky header and list listeners are set up only after that request succeeds.
 * For formType 658 a category list is loaded first, and category and sort popups drive reloads
 * through RxBus events; every other formType gets inline sort buttons and loads products right
 * away. All product requests share the fields pageIndex, noMoreData, taxonId, sortField and
 * sortOrder, and every filter, sort or refresh change resets to page one before calling
 * loadProducts.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.MallHeadPicListBinding;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.mall.GoodsListAdapter2;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.MallProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.ProductsTaxonsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.utils.BannerUtils;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.IndexAnalysisTipPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

public class MallHeadPicListActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key holding the int formType; start() writes it and initViews reads it, falling
     * back to -1 when it is absent.
     */
    public static final String FORM_WHERE = "formWhere";

    private MallHeadPicListBinding binding;

    /**
     * 1-based page number sent with each product request. It is reset to 1 for a new filter, sort
     * or refresh, raised by loadNextPage, and lowered back when a later page comes back empty or
     * fails.
     */
    private int pageIndex = 1;
    /**
     * Set once a later page returns no items. While it is true, reaching the last item hides the
     * footer instead of requesting another page.
     */
    private boolean noMoreData = false;
    private int formType = -1;//商城筛选类型
    private String sortField;//列表排序类型
    private String sortOrder;//排序
    /**
     * Filled by loadTaxons, only for formType 658. taxonNames mirrors it with an extra first
     * entry, so popup index i maps to taxons.get(i - 1) and index 0 means all categories.
     */
    private List<ProductsTaxonsBean.ProductsTaxons> taxons;
    private ArrayList<String> taxonNames;
    /**
     * null sends no category to the product request, which is also what index 0 in the category
     * popup selects.
     */
    private String taxonId = null;//参数分类ID

    private GoodsListAdapter2 productAdapter;

    /**
     * Index of the current choice in the sort popup. 0 matches the initial sales_count field set
     * in setupFilterClicks, and setSort reloads only when the choice differs.
     */
    int sortIndex = 0;
    /**
     * Index in taxonNames of the current category; it starts at 0, the all-categories entry.
     */
    int taxonIndex = 0;
    /**
     * Both popups are built on their first click and reused afterwards; the RxBus handlers dismiss
     * them after a choice.
     */
    IndexAnalysisTipPopup typePopup = null;
    IndexAnalysisTipPopup sortPopup = null;
    /**
     * Set in initViews and passed unchanged to every product request.
     */
    String creditsFilter;//积分兑换筛选(formWhere=659时传"with_credits",否则传"all")

    @Override
    public View createTitleBar() {
        return null;
    }

    @Override
    public View createContentView() {
        // Inflates through data binding, so the layout's views are reached as typed fields of
        // binding throughout the class.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_mall_head_pic_list, null, false);
        return binding.getRoot();
    }

    @Override
    public boolean hasContentView() {
        return false;
    }

    @Override
    public void initViews() {
        // When there is no Intent, formType keeps -1 and creditsFilter stays null.
        if (getIntent() != null) {
            formType = getIntent().getIntExtra(FORM_WHERE, -1);
            if (formType == 659) {
                creditsFilter = "with_credits";
            } else {
                creditsFilter = "all";
            }
        }
        // Starts the chain: the banner request must succeed before any list view is wired or any
        // product is loaded.
        loadNetData();

    }

    @Override
    public void loadNetData() {
        //加载头部图片资源
        loadHeadPics();

    }

    private void loadHeadPics() {
        // The banner is requested with formType as the picture type. On success the loading view
        // is marked done, the slider is filled with the returned items, and the content views are
        // set up. On failure the error is handled and the error state is shown, and no list is set
        // up.
        HttpUtils.getInstance().getCachedV3Api().getFocusPicsByType(
                HttpUtils.getInstance().buildSignature("GET"), formType, new Callback<List<JumpItemBean>>() {
                    @Override
                    public void success(List<JumpItemBean> jumpItemBeans, Response response) {
                        if (loadingView != null)
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        BannerUtils.fillBanner(MallHeadPicListActivity.this,
                                binding.bannerSlider, jumpItemBeans, 2.0f, "1111");
                        setupContentViews();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleNetworkError(error);
                        showErrorState();
                    }
                });
    }

    private void setupContentViews() {
        // setupTitleAndTabs starts the first taxon or product request. setupListListeners then
        // adds the footer view and the refresh, last-item and scroll listeners to the same list.
        setupTitleAndTabs();
        setupStickHeader();
        setupListListeners();
    }

    //加载一般商品
    private void loadProducts() {
        // Every current filter goes into the request: formType, creditsFilter, taxonId, sortField,
        // sortOrder and pageIndex, together with the shared page size; two positional arguments
        // are always null here. Both success and failure end by completing the list's refresh
        // state.
        HttpUtils.getInstance().getCachedV4Api().getMallProducts(HttpUtils.getInstance().buildSignature("GET"), formType, creditsFilter, taxonId, sortField, null, sortOrder, pageIndex, null, HttpUtils.getInstance().getPageSize(), new Callback<MallProductsBean>() {
            @Override
            public void success(MallProductsBean productsBean, Response response) {
                onProductsLoaded(productsBean,response);
            }

            // Page 1 replaces the list. An empty result swaps in an EmptyStateAdapter and drops
            // productAdapter, so the next non-empty page 1 builds a fresh GoodsListAdapter2;
            // otherwise the existing adapter's list is cleared and refilled. A later page appends
            // its items, and an empty one steps pageIndex back and sets noMoreData. Example: page
            // 3 comes back empty, so pageIndex returns to 2 and the next loadNextPage asks for
            // page 3 again.
            public void onProductsLoaded(MallProductsBean productsBean, Response response) {
                showSuccessState();
                if (footerContent != null) {
                    footerContent.setVisibility(View.GONE);
                }
                // The sticky header is made visible on the first product response if it is not
                // visible already.
                if (binding.stickHeaderLayout.getVisibility() != View.VISIBLE) {
                    binding.stickHeaderLayout.setVisibility(View.VISIBLE);
                }
                if (pageIndex == 1) {
                    if (productsBean.getItems().size() == 0) {
                        List<Integer> imgAndCon = new ArrayList<Integer>();
                        imgAndCon.add(R.drawable.v4_blank_view);
                        imgAndCon.add(R.string.fenlei_content);
                        EmptyStateAdapter adapter = new EmptyStateAdapter(MallHeadPicListActivity.this, imgAndCon, 2);
                        binding.goodsListView.setAdapter(adapter);
                        productAdapter = null;
                    } else {
                        if (productAdapter == null) {
                            productAdapter = new GoodsListAdapter2(MallHeadPicListActivity.this, productsBean.getItems(), true);
                            binding.goodsListView.setAdapter(productAdapter);
                        } else {
                            productAdapter.getProducts().clear();
                            productAdapter.getProducts().addAll(productsBean.getItems());
                        }
                        noMoreData = false;
                    }
                } else {
                    // 检查加载更多
                    if (productsBean.getItems().size() == 0) {
                        pageIndex--;
                        showMessage(1, "没有更多数据", MallHeadPicListActivity.this);
                        noMoreData = true;
                    }
                    // While the empty-state adapter is showing, productAdapter is null and nothing
                    // is appended.
                    if (productAdapter != null)
                        productAdapter.getProducts().addAll(productsBean.getItems());
                }
                if (productAdapter != null)
                    productAdapter.notifyDataSetChanged();
                binding.goodsListView.onRefreshComplete();
                dismissLoadingDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // Only a page beyond the first was raised before the request, so only that is
                // undone; page 1 stays 1. Example: a failed page 2 sets pageIndex back to 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                binding.goodsListView.onRefreshComplete();
                handleNetworkError(error);
            }
        });
    }

    /**
     * Subscribes through addSubscription to two RxBus codes that carry the chosen index: 138 for
     * the category popup and 139 for the sort popup. It is called only for formType 658, after
     * setupFilterClicks.
     */
    private void subscribeEvents() {
        //商品分类条件选择器
        addSubscription(RxBus.getInstance().observeWithCode(138, Integer.class)
                .compose(RxBus.<Integer>applySchedulers()).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onTaxonSelected(integer);
                    }

                    // An index at or beyond taxonNames.size() is ignored and leaves the popup
                    // open. A new index clears taxonId for 0, or takes the id and name of
                    // taxons.get(index - 1), then restarts at page 1 and reloads. Choosing the
                    // current index only dismisses the popup. Example: with taxons A and B, index
                    // 2 selects B.
                    public void onTaxonSelected(Integer integer) {
                        if (integer < taxonNames.size()) {
                            if (taxonIndex != integer) {
                                if (integer == 0) {//0代表全部
                                    taxonId = null;
                                    binding.goodsTypeView.setText("全部");
                                } else {
                                    //刷新分类名称和分类id
                                    taxonId = taxons.get(integer - 1).getId();
                                    binding.goodsTypeView.setText(taxons.get(integer - 1).getName());
                                }
                                pageIndex = 1;
                                setSortDefaults();
                                loadProducts();
                                // Recorded after the reload has started, so a later repeat of the
                                // same index only closes the popup.
                                taxonIndex = integer;
                            }
                            typePopup.dismiss();
                        }
                    }
                }));

        //商品排序条件选择器
        addSubscription(RxBus.getInstance().observeWithCode(139, Integer.class)
                .compose(RxBus.<Integer>applySchedulers()).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onSortSelected(integer);
                    }

                    // Each index maps to a label and a sortField. Indexes other than 0 to 2 do
                    // nothing, not even dismiss the popup. sortOrder is never set on this 658
                    // path, so it stays null.
                    public void onSortSelected(Integer integer) {
                        switch (integer) {
                            case 0:
                                binding.sortView.setText("按销量");
                                setSort(0, "sales_count");
                                break;
                            case 1:
                                binding.sortView.setText("按价格");
                                setSort(1, "sell_price");
                                break;
                            case 2:
                                binding.sortView.setText("按评价");
                                setSort(2, "comment_count");
                                break;
                        }
                    }
                }));

    }

    //设置排序条件
    private void setSort(int sort, String field) {
        // A repeated choice skips the reload; in either case the popup closes.
        if (this.sortIndex != sort) {
            sortField = field;
            this.sortIndex = sort;
            pageIndex = 1;
            setSortDefaults();
            loadProducts();
        }
        sortPopup.dismiss();
    }

    // A new filter or sort starts over from its first page, which may have more pages again.
    private void setSortDefaults() {
        noMoreData = false;
        // Shows the loading dialog that onProductsLoaded dismisses once the new first page
        // arrives.
        showLoadingDialog();
    }

    /**
     * Used only for formType 658. It fetches the categories for formType, builds taxonNames with
     * the all entry first, then loads the first product page. A null body or a null item list
     * leaves taxons unset and loads no products.
     */
    private void loadTaxons() {
        HttpUtils.getInstance().getCachedV4Api().getProductTaxons(HttpUtils.getInstance().buildSignature("GET"), formType, new Callback<ProductsTaxonsBean>() {
            @Override
            public void success(ProductsTaxonsBean taxonsBean, Response response) {
                onTaxonsLoaded(taxonsBean,response);
            }

            public void onTaxonsLoaded(ProductsTaxonsBean taxonsBean, Response response) {
                if (taxonsBean != null && taxonsBean.getItems() != null) {
                    taxons = taxonsBean.getItems();
                    taxonNames = new ArrayList<String>();
                    taxonNames.add("全部");
                    for (int i = 0; i < taxons.size(); i++) {
                        taxonNames.add(taxons.get(i).getName());
                    }
                    loadProducts();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
                showErrorState();
            }
        });
    }

    /**
     * Maps formType to a fixed title; any value not listed leaves the title text unchanged. Then
     * formType 658 gets the category and sort popups, while every other value gets the inline sort
     * buttons and an immediate product load.
     */
    private void setupTitleAndTabs() {
        switch (formType) {
            case 658:
                binding.titleView.setText("分享购");
                break;
            case 659:
                binding.titleView.setText("贡献值兑换");
                break;
            case 670:
                binding.titleView.setText("专家会诊");
                break;
            case 671:
                binding.titleView.setText("基因检测");
                break;
            case 672:
                binding.titleView.setText("海外就医");
                break;
            case 673:
                binding.titleView.setText("医疗保险");
                break;
            case 674:
                binding.titleView.setText("康复治疗");
                break;
            case 675:
                binding.titleView.setText("购药渠道");
                break;
            case 676:
                binding.titleView.setText("肿瘤体检");
                break;
            case 677:
                binding.titleView.setText("营养支持");
                break;
            case 678:
                binding.titleView.setText("前沿技术");
                break;
            case 679:
                binding.titleView.setText("远程医疗");
                break;
        }

        // For 658 the first product load waits for loadTaxons, so the category popup has names to
        // show when first opened.
        if (formType == 658) {
            binding.shareBuyOtherLayout.setVisibility(View.VISIBLE);
            binding.priceLayout.setVisibility(View.GONE);
            setupFilterClicks();
            subscribeEvents();
            loadTaxons();
        } else {
            binding.shareBuyOtherLayout.setVisibility(View.GONE);
            binding.priceLayout.setVisibility(View.VISIBLE);
            setupSortClicks();
            loadProducts();
        }
    }

    /**
     * Makes sales_count the starting sort, matching sortIndex 0, and routes both filter rows to
     * onClick.
     */
    private void setupFilterClicks() {
        sortField = "sales_count";
        binding.goodsTypeLayout.setOnClickListener(this);
        binding.sortLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finish();
                break;
            case R.id.rl_goods_list_sort:
                // The three fixed labels must stay in the same order as the indexes onSortSelected
                // handles.
                if (sortPopup == null) {
                    List<String> strings = new ArrayList<>();
                    strings.add("按销量");
                    strings.add("按价格");
                    strings.add("按评价");
                    sortPopup = new IndexAnalysisTipPopup(v.getContext(), strings, true, "isSort");
                }
                if (!sortPopup.isShowing()) {
                    IndexAnalysisTipPopup popup = sortPopup;
                    RelativeLayout anchor = binding.sortLayout;
                    // The popup is placed 14 dp to the right and 11 dp upward from the anchor's
                    // drop-down position, converted to pixels.
                    int xOffset = (int) DensityUtils.dpToPxFloat(v.getContext(), 14);
                    int yOffset = -DensityUtils.dpToPx(v.getContext(), 11);
                    // A PopupWindow is shown through VdsAgent.showAsDropDown; any other type is
                    // shown through its own showAsDropDown.
                    if (!(popup instanceof PopupWindow)) {
                        popup.showAsDropDown(anchor, xOffset, yOffset);
                    } else {
                        VdsAgent.showAsDropDown((PopupWindow) popup, anchor, xOffset, yOffset);
                    }
                }
                break;
            case R.id.rl_goods_list_goods_type:
                if (typePopup == null) {
                    // Uses taxonNames as it stands at the first click; the popup is not rebuilt
                    // afterwards.
                    typePopup = new IndexAnalysisTipPopup(v.getContext(), taxonNames, true, "isType");
                }
                if (!typePopup.isShowing()) {
                    IndexAnalysisTipPopup popup = typePopup;
                    RelativeLayout anchor = binding.goodsTypeLayout;
                    int xOffset = (int) DensityUtils.dpToPxFloat(v.getContext(), 14);
                    int yOffset = -DensityUtils.dpToPx(v.getContext(), 11);
                    if (!(popup instanceof PopupWindow)) {
                        popup.showAsDropDown(anchor, xOffset, yOffset);
                    } else {
                        VdsAgent.showAsDropDown((PopupWindow) popup, anchor, xOffset, yOffset);
                    }
                }
                break;
            case R.id.btn_footer_loadMore://点击加载更多按钮
                // Hides the button and requests the following page.
                if (loadMoreButton != null) {
                    loadMoreButton.setVisibility(View.GONE);
                    loadNextPage();
                }
                break;
        }
    }

    /**
     * Three debounced buttons drive the sort for every type except 658, and each one resets to
     * page 1 and reloads. priceView sorts by sales_count, priceImage by comment_count, and
     * countView by sell_price while toggling sortOrder and the arrow icon.
     */
    private void setupSortClicks() {
        // 设置排序监听器
        sortField = "sales_count";
        binding.priceView.setSelected(true);

        binding.priceImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                binding.priceImage.setSelected(true);
                binding.priceView.setSelected(false);
                binding.countView.setSelected(false);
                binding.priceImage.setImageResource(R.drawable.shangpinfenlei_jiage_dis);
                // Clearing sortOrder makes the next countView press start at asc.
                sortOrder = null;
                sortField = "comment_count";
                pageIndex = 1;
                setSortDefaults();
                loadProducts();
            }
        });

        binding.priceView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                binding.priceImage.setSelected(false);
                binding.priceView.setSelected(true);
                binding.countView.setSelected(false);
                binding.priceImage.setImageResource(R.drawable.shangpinfenlei_jiage_dis);
                sortOrder = null;
                sortField = "sales_count";
                pageIndex = 1;
                setSortDefaults();
                loadProducts();
            }
        });

        binding.countView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                binding.priceImage.setSelected(false);
                binding.priceView.setSelected(false);
                binding.countView.setSelected(true);
                // Toggle cycle: null or empty goes to asc, asc goes to desc, and desc goes back to
                // asc. Pressing either other button sets sortOrder to null, so coming back here
                // starts at asc again.
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "asc";
                    binding.priceImage.setImageResource(R.drawable.shangpinfenlei_jiage_di);
                } else if ("asc".equals(sortOrder)) {
                    sortOrder = "desc";
                    binding.priceImage.setImageResource(R.drawable.shangpinfenlei_jiage_gao);
                } else if ("desc".equals(sortOrder)) {
                    sortOrder = "asc";
                    binding.priceImage.setImageResource(R.drawable.shangpinfenlei_jiage_di);
                }
                sortField = "sell_price";
                pageIndex = 1;
                setSortDefaults();
                loadProducts();
            }
        });
    }

    private void setupListListeners() {
        // The footer comes from initFooterView; loadMoreButton is wired only when it is non-null
        // after the footer is built.
        binding.goodsListView.getRefreshableView().addFooterView(initFooterView());
        // setOnClickListener makes the title row clickable even with a null listener, so taps on
        // it are consumed instead of reaching views beneath.
        binding.actionTitleLayout.setOnClickListener(null);
        binding.backButton.setOnClickListener(this);
        if (loadMoreButton != null) {
            loadMoreButton.setOnClickListener(this);
        }
        /**
         * 处理下拉刷新
         */
        binding.goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the pull is ended at once and no request is made; otherwise
                // paging restarts from page 1.
                if (!NetworkUtils.isNetworkAvailable(MallHeadPicListActivity.this)) {
                    showToast("无法连接服务器，请检查网络", 2);
                    refreshView.onRefreshComplete();
                } else {
                    noMoreData = false;
                    pageIndex = 1;
                    loadProducts();
                }
            }
        });
        binding.goodsListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With no more data the footer is just hidden. Otherwise the isLoadingData flag is
                // checked and set, so a second trigger while a page is loading does not request
                // another one.
                if (noMoreData) {
                    footerContent.setVisibility(View.GONE);
                } else {
                    if (!binding.goodsListView.isLoadingData()) {
                        binding.goodsListView.setIsLoadingData(true);
                        if (!NetworkUtils.isNetworkAvailable(MallHeadPicListActivity.this)) {
                            binding.goodsListView.onRefreshComplete();
                            // The offline toast and the footer hiding run 200 ms later, posted on
                            // the footer view.
                            footerContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("无法连接服务器，请检查网络", 2);
                                    if (footerContent.getVisibility() != View.GONE) {
                                        footerContent.setVisibility(View.GONE);
                                    }
                                }
                            }, 200);

                        } else {
                            loadNextPage();
                        }
                    }
                }
            }
        });
        binding.goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll movement shows the loading footer while more pages may exist;
                // onProductsLoaded hides it again.
                if (scrollState != SCROLL_STATE_IDLE) {
                    if (!noMoreData) {
                        footerContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setupStickHeader() {
        if (binding.stickHeaderLayout != null) {

            // 48 dp, converted to pixels, is passed as the header's retention height.
            final int retentionHeight = DensityUtils.dpToPx(this, 48);
            binding.stickHeaderLayout.setRetentionHeight(retentionHeight);
            binding.stickHeaderLayout.setScroll(new com.sys.blackcat.stickheaderlayout.ScrollCallback() {
                @Override
                public boolean canScroll() {
                    // The header may scroll only while the list is at its top, as reported by
                    // isReadyForPullStart.
                    return binding.goodsListView.isReadyForPullStart();
                }

                @Override
                public void onScrolled(int scrolled, int totalDistance) {

                    // 标题栏背景透明度随滚动距离变化
                    int transformStatus = scrolled * 255 / totalDistance;
                    if (scrolled < totalDistance) {
                        binding.titleView.setTextColor(Color.parseColor("#bbffffff"));
                        binding.actionTitleLayout.setBackgroundColor(
                                Color.argb(transformStatus, 248, 248, 248));

                        binding.backButton.setImageResource(R.drawable.cancerprevention_back);
                    } else {
                        binding.backButton.setImageResource(R.drawable.v3_ic_back);
                        binding.actionTitleLayout.setBackgroundColor(
                                Color.argb(transformStatus, 248, 248, 248));
                        binding.titleView.setTextColor(Color.parseColor("#bb000000"));
                    }
                }

                @Override
                public void collapse() {
                }

                @Override
                public void expand() {
                }
            });
        }
    }

    /**
     * The page number is raised before the request. onProductsLoaded lowers it again if the new
     * page comes back empty, and failure does if the request fails.
     */
    public void loadNextPage() {
        ++pageIndex;
        loadProducts();
    }

    @Override
    public void onRefreshUi(View content) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner's automatic cycling while the activity is paused.
        if (binding.bannerSlider != null) {
            binding.bannerSlider.stopAutoCycle();
        }
    }

    /**
     * Launch helper: the given formType decides the title, banner, filters and credits filter of
     * the new page.
     */
    public static void start(Context context, int formType) {
        Intent intent = new Intent(context, MallHeadPicListActivity.class);
        intent.putExtra(FORM_WHERE, formType);
        context.startActivity(intent);
    }

}
