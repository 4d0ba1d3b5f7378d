/*
 * Shows the reviews tab of a product detail screen: a header with review counts and sales figures,
 * five filter tabs (all, good, middle, bad, with photos) and a paged pull-to-refresh list of
 * comments. loadData drives two requests. The summary request fills the header and, when the
 * comment count is positive, wires up the tab clicks. The list request fetches one page for the
 * current ratingFilter, filterTag and the inherited pageIndex. A tab click sets those filters, and
 * selectTab resets paging and reloads; renderComments replaces the list on page one and appends on
 * later pages.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseFragment;
import com.tallevo.cancerprevention_anticancer.adapter.mall.GoodsCommentAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.CommentsBriefBean;
import com.tallevo.cancerprevention_anticancer.entity.ProductCommentsBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商品详情  用户评价tab
 */
public class ProductEvaluationFragment extends KawsListAppBaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.tv_evalu_num)
    TextView tvEvaluNum;
    @BindView(R.id.tv_has_sale)
    TextView tv_has_sale;
    @BindView(R.id.tv_evalu_rate)
    TextView tvEvaluRate;
    @BindView(R.id.tv_evalue_all_num)
    TextView tvEvalueAllNum;
    @BindView(R.id.ll_evalue_all)
    LinearLayout llEvalueAll;
    @BindView(R.id.tv_evalue_good_num)
    TextView tvEvalueGoodNum;
    @BindView(R.id.ll_evalue_good)
    LinearLayout llEvalueGood;
    @BindView(R.id.tv_evalue_middle_num)
    TextView tvEvalueMiddleNum;
    @BindView(R.id.ll_evalue_middle)
    LinearLayout llEvalueMiddle;
    @BindView(R.id.tv_evalue_bad_num)
    TextView tvEvalueBadNum;
    @BindView(R.id.ll_evalue_bad)
    LinearLayout llEvalueBad;
    @BindView(R.id.tv_evalue_photo_num)
    TextView tvEvaluePhotoNum;
    @BindView(R.id.ll_evalue_photo)
    LinearLayout llEvaluePhoto;
    @BindView(R.id.ll_layout_evalue)  //评价表格
            LinearLayout llLayoutEvalue;
    @BindView(R.id.ll_evalu_empty)
            LinearLayout llEvaluEmpty;

    /**
     * Set in onAttach and used as the inflater and adapter context and for the loading dialog,
     * load callbacks and top button; the cast there means any other host activity throws
     * ClassCastException.
     */
    private ProductDetailActivity detailActivity;

    /**
     * Read from the arguments in onActivityCreated and sent with both requests; it must have been
     * put there by newInstance.
     */
    private String goodsId;
    private ProductEvaluationFragment.MoreAdapter moreAdapter;
    /**
     * Created on the first non-empty first page and reused afterwards; its comment list is
     * refilled in place, so the ListView keeps the same adapter.
     */
    private GoodsCommentAdapter commentAdapter;
    /**
     * Rating sent with the list request; null asks for no rating filter, as on the all and photo
     * tabs.
     */
    private Integer ratingFilter = null;
    /**
     * True until the summary request has been started; the summary failure path sets it back to
     * true so the next loadData retries that request.
     */
    private boolean firstLoad = true;
    private int initialTab = 0;
    /**
     * Tag sent with the list request; only the photo tab sets it, and every other tab clears it to
     * null.
     */
    private String filterTag = null;

    /**
     * Puts goodsId into the arguments bundle, where onActivityCreated reads it back; getArguments
     * there is null unless this factory was used.
     */
    public static ProductEvaluationFragment newInstance(String goodsId) {
        ProductEvaluationFragment fragment = new ProductEvaluationFragment();

        Bundle args = new Bundle();
        args.putString("goodsId", goodsId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        detailActivity = (ProductDetailActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        goodsId = getArguments().getString("goodsId");
        loadData();
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData() {

        // The summary with the header counts is requested on the first load, and again after it
        // failed. Later calls from tab
        // switches, paging or loadNetData reload only the comment list.
        if (firstLoad) {
            loadBriefInfo();
            firstLoad = false;
        }
        loadCommentList();

    }

    /**
     * Index of the highlighted tab: 0 all, 1 good, 2 middle, 3 bad, 4 photo. It matches the child
     * order in llLayoutEvalue, and onClick updates it only after selectTab has compared against
     * it.
     */
    int selectedIndex = 0;

    /**
     * Called only from the summary success path with a positive comment count, so the tabs stay
     * unclickable while the header is hidden or the summary has failed.
     */
    private void bindClickListeners() {
        llEvalueAll.setOnClickListener(this);
        llEvalueGood.setOnClickListener(this);
        llEvalueMiddle.setOnClickListener(this);
        llEvalueBad.setOnClickListener(this);
        llEvaluePhoto.setOnClickListener(this);

        onListScrolled();   // 初始化listView中的回到top the button visibility
    }

    /**
     * 根据列表位置显示或隐藏回到顶部按钮
     */
    @Override
    public void onListScrolled() {
        // The button shows once the first visible row is at position 2 or later, and is hidden
        // when there is no list; for example, first visible 1 gives INVISIBLE and 2 gives VISIBLE.
        if (!(listView != null && listView.getRefreshableView().getFirstVisiblePosition() >= 2)) {
            if (detailActivity != null && detailActivity.ivDetailTop != null) {
                detailActivity.ivDetailTop.setVisibility(View.INVISIBLE);
            }
        } else {
            if (detailActivity != null && detailActivity.ivDetailTop != null) {
                detailActivity.ivDetailTop.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * tab 选择
     *
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each case sets both filters before selectTab, because selectTab reloads at once using
        // them. selectedIndex is assigned after selectTab so that call still sees the previous
        // tab. Clicking the tab that is already selected marks it selected again without
        // reloading.
        switch (v.getId()) {
            case R.id.ll_evalue_all:
                ratingFilter = null;
                filterTag = null;
                selectTab(0);
                llEvalueAll.setSelected(true);
                selectedIndex = 0;
                break;
            case R.id.ll_evalue_good:
                ratingFilter = 10; //已设定 10 为好评
                filterTag = null;
                selectTab(1);
                llEvalueGood.setSelected(true);
                selectedIndex = 1;
                break;
            case R.id.ll_evalue_middle:
                ratingFilter = 5; //已设定5 为中评
                filterTag = null;
                selectTab(2);
                llEvalueMiddle.setSelected(true);
                selectedIndex = 2;
                break;
            case R.id.ll_evalue_bad:
                ratingFilter = 0; //0 为差评
                filterTag = null;
                selectTab(3);
                llEvalueBad.setSelected(true);
                selectedIndex = 3;
                break;
            case R.id.ll_evalue_photo:
                ratingFilter = null; // 筛选带图 不筛选评级
                filterTag = "has_image";
                selectTab(4);
                llEvaluePhoto.setSelected(true);
                selectedIndex = 4;
                break;
        }
    }

    /**
     * Does nothing when fIndex equals the current tab. Otherwise it clears the selected state of
     * the other four children (onClick sets the clicked one), shows the loading dialog, resets
     * paging to page 1 so renderComments replaces rather than appends, reloads and scrolls to the
     * top. llLayoutEvalue must have five LinearLayout children in tab order.
     */
    private void selectTab(int fIndex) {

        if (fIndex != selectedIndex) {
            for (int i = 0; i < 5; i++) {
                LinearLayout linearLayout = null;
                if (i != fIndex) {
                    linearLayout = (LinearLayout) llLayoutEvalue.getChildAt(i);
                    linearLayout.setSelected(false);
                }
            }
            detailActivity.showLoadingDialog();
            pageIndex = 1; //重置分页数
            noMoreData = false; // 重置分页标识
            loadData();
            if (listView != null) {
                listView.getRefreshableView().setSelection(0);
            }
        }
    }

    /**
     * 查询商品的评论列表
     */
    private void loadCommentList() {
        // Requests one page of pageSize comments for goodsId, ratingFilter, filterTag and
        // pageIndex with a signed GET; the filters are read when the call is built, so they must
        // be set before it.
        ApiManager.getInstance().getCachedV3Api()
                .getProductComments(
                        ApiManager.getInstance().buildSignature("GET"),
                        goodsId,
                        ratingFilter,
                        filterTag,
                        pageIndex,
                        ApiManager.getInstance().getPageSize(),
                        new Callback<ProductCommentsBean>() {
                            @Override
                            public void success(ProductCommentsBean productCommentsBean, Response response) {
                                handleSuccess(productCommentsBean, response);
                            }

                            public void handleSuccess(ProductCommentsBean productCommentsBean, Response response) {

                                showSuccessState();
                                // Both this path and failure call onDataLoaded, so the activity is
                                // told of completion either way.
                                if (detailActivity != null) {
                                    detailActivity.onDataLoaded();
                                }

                                renderComments(productCommentsBean);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                RxThrowable.showThrowable(error);
                                if (null != listView) {
                                    listView.onRefreshComplete();
                                }
                                if (null != detailActivity) {
                                    detailActivity.onDataLoaded();//商品的评论列表
                                }
                            }
                        });
    }

    /**
     * 渲染评论列表
     *
     * @param productCommentsBean 评论数据
     */
    private void renderComments(ProductCommentsBean productCommentsBean) {
        // Page 1 replaces the list or shows the empty view, and later pages append. For example, a
        // tab switch sets pageIndex to 1, so an empty answer shows llEvaluEmpty and hides the
        // list; on page 3, an empty answer calls showNoMoreData and leaves the rows.
        if (pageIndex == 1) {
            if (null == productCommentsBean || null == productCommentsBean.getItems() || productCommentsBean.getItems().size() <= 0) {
                llEvaluEmpty.setVisibility(View.VISIBLE);
                if (null != listView) {
                    listView.setVisibility(View.GONE);
                }
            } else {
                llEvaluEmpty.setVisibility(View.GONE);
                if (listView != null) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    // Without a list view this returns early, skipping notifyDataSetChanged and
                    // onRefreshComplete below.
                    return;
                }
                if (null == commentAdapter) {
                    commentAdapter = new GoodsCommentAdapter(detailActivity, productCommentsBean.getItems(), false);
                    listView.setAdapter(commentAdapter);
                } else {
                    commentAdapter.getComments().clear();
                    commentAdapter.getComments().addAll(productCommentsBean.getItems());
                }
            }
        } else if (null != productCommentsBean && null != productCommentsBean.getItems()) {
            if (productCommentsBean.getItems().size() == 0) {
                showNoMoreData();
            } else {
                // Appending relies on commentAdapter having been created by an earlier page 1.
                commentAdapter.getComments().addAll(productCommentsBean.getItems());
            }
        }
        // Reached for every outcome except the early return above, including a null answer on a
        // later page, so the refresh spinner stops in each of those cases.
        if (null != commentAdapter) {
            commentAdapter.notifyDataSetChanged();
        }
        if (null != listView) {
            listView.onRefreshComplete();
        }

    }

    /**
     * 获得商品的评论数和评论信息。
     */
    private void loadBriefInfo() {
        // Fetches the totals for goodsId with a signed GET; loadData clears firstLoad before the
        // answer arrives, so a tab switch during the request does not start a second one.
        ApiManager.getInstance().getCachedV3Api()
                .getProductCommentsBrief(
                        ApiManager.getInstance().buildSignature("GET"),
                        goodsId, new Callback<CommentsBriefBean>() {
                            @Override
                            public void success(CommentsBriefBean commentsBriefBean, Response response) {

                                handleSuccess(commentsBriefBean, response);
                            }

                            public void handleSuccess(CommentsBriefBean commentsBriefBean, Response response) {
                                if (loadingView != null && null != detailActivity) {
                                    loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                }
                                // The header shows only for a positive count. comments_count is a
                                // string and must be a decimal integer for Integer.valueOf; null,
                                // empty or "0" leads to the empty layout instead.
                                if (commentsBriefBean != null && !TextUtils.isEmpty(commentsBriefBean.getComments_count()) && Integer.valueOf(commentsBriefBean.getComments_count()) > 0) {

                                    if (null != ll_header) {
                                        ll_header.setVisibility(View.VISIBLE);
                                        llEvaluEmpty.setVisibility(View.GONE);

                                        if (listView != null) {
                                            listView.setVisibility(View.VISIBLE);
                                        }
                                        // Sales above 10000 are shown in units of ten thousand
                                        // using integer division: 25000 gives 已售2万件，好评率, while
                                        // exactly 10000 stays 已售10000件，好评率.
                                        int sales_count = commentsBriefBean.getSales_count();
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append("已售");
                                        if (sales_count > 10000) {
                                            stringBuilder.append(sales_count / 10000 + "万件，好评率");
                                        } else {
                                            stringBuilder.append(sales_count + "件，好评率");

                                        }
                                        tv_has_sale.setText(stringBuilder.toString());
                                        tvEvaluNum.setText("用户评价（" + commentsBriefBean.getComments_count() + "）");

                                        // The rating gets a percent sign appended, so 98 is shown
                                        // as 98%.
                                        tvEvaluRate.setText(commentsBriefBean.getPositive_rating() + "%");
                                        tvEvalueAllNum.setText(commentsBriefBean.getComments_count());
                                        tvEvalueGoodNum.setText(commentsBriefBean.getPositive_rating_count());
                                        tvEvalueMiddleNum.setText(commentsBriefBean.getModerate_rating_count());
                                        tvEvalueBadNum.setText(commentsBriefBean.getNegative_rating_count());
                                        tvEvaluePhotoNum.setText(commentsBriefBean.getImage_comments_count());

                                        // The all tab starts selected, to match selectedIndex 0
                                        // and the null filters of the first list request.
                                        llEvalueAll.setSelected(true);
                                        //初始化监听器
                                        bindClickListeners();
                                    }
                                } else {
                                    if (null != ll_header) {
                                        ll_header.setVisibility(View.GONE);
                                        llEvaluEmpty.setVisibility(View.VISIBLE);
                                        if (listView != null) {
                                            listView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                RxThrowable.showThrowable(error);
                                // Lets the next loadData, for example one from loadNetData,
                                // request the summary again.
                                firstLoad = true;
                                if (null != detailActivity) {
                                    detailActivity.onDataLoaded();//加载完成后
                                }
                            }
                        });
    }


    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public void loadNetData() {
        loadData();
    }

    @Override
    public View createContentView() {
        // Inflated with detailActivity as context, so onAttach must already have run; no parent is
        // given.
        return View.inflate(detailActivity, R.layout.kaws_fragment_product_evaluation, null);
    }


    /**
     * Single-row adapter: getView inflates item_product_evaluation_more anew on each call, getItem
     * returns null and item ids equal positions.
     */
    class MoreAdapter extends BaseAdapter {

        public MoreAdapter() {
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(detailActivity).inflate(R.layout.item_product_evaluation_more, null);
            return view;
        }
    }
}
