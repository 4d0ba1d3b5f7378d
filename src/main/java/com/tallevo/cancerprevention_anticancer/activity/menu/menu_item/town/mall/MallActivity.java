/*
 * Shows the shopping cart screen: a pull-to-refresh list backed by MallCartAdapter, a two-item
 * recommended-products footer, a running total and an edit mode for removing items. Each onResume
 * calls loadCart, which reads the cart through MallCartHelper when no user key exists or from the
 * server otherwise, then asks for recommendations and the total price. The activity's
 * toggleEditMode swaps the bottom bars and the footer, while the adapter keeps its own edit flag,
 * and every path that enters or leaves edit mode calls both so they stay in step. The
 * removeMallCartItems request is sent only from checkout, and the billing button sends the
 * selected items to MallConfirmOrderActivity or to login.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsExpertDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.MallCartAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.entity.MallBeanList;
import com.tallevo.cancerprevention_anticancer.entity.MallProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.LocalMallCartStore;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.MallCartHelper;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.dialog.DialogFactory;
import com.growingio.android.sdk.collection.GrowingIO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

public class MallActivity extends BackBaseActivity {
    /**
     * Delete bar, shown only while editing; bottomLayout is its counterpart with the total and
     * billing button.
     */
    private View deleteLayout;
    /**
     * Its visibility is the activity's own edit-mode flag: toggleEditMode reads it to decide which
     * way to switch.
     */
    private View bottomLayout;
    private Button deleteButton;
    private Button billingButton;
    private ImageButton backButton11;
    private MallCartAdapter adapter;
    private PullToRefreshListView listView;
    private Button editButton;
    /**
     * Lazily inflated by showFooterProducts and added to the list once; afterwards only removed
     * and re-added by toggleEditMode.
     */
    private View footerView;
    /**
     * Inflated once in initEmptyView and attached as a list header only while the adapter is
     * empty.
     */
    private View emptyView;
    private TextView totalPriceView;
    /**
     * Set when the billing button sends a logged-out user to login; it is written to and read back
     * from the saved instance state.
     */
    private boolean callLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setupViews and bindBillingClick, because both dereference the
        // view fields it assigns, and it also builds emptyView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        GrowingIO.getInstance().setPageName(this, "shopping_cart_detail");
        initViews();
        setupViews();
        bindBillingClick();
        subscribeRxEvents();
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.lv_list);
        editButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        deleteLayout = findViewById(R.id.ll_delete);
        bottomLayout = findViewById(R.id.ll_bottom);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        billingButton = (Button) findViewById(R.id.btn_billing);
        totalPriceView = (TextView) findViewById(R.id.tv_tall_money);
        backButton11 = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        initEmptyView();
    }

    private void setupViews() {
        setTitleText("购物车");
        editButton.setText("编辑");
        editButton.setTextColor(getResources().getColor(R.color.tip_txt));
        editButton.setBackgroundColor(getResources().getColor(R.color.bg_toolBar));
        editButton.setVisibility(View.VISIBLE);
        editButton.setTextSize(16);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode this button reads "完成" and calls checkout, which may send the
                // deletions before leaving edit mode; otherwise it enters edit mode.
                if (adapter.isEditMode()) {
                    checkout(editButton);
                } else {
                    // The activity toggle and the adapter toggle are always paired so the bars and
                    // the list rows change mode together.
                    toggleEditMode();
                    adapter.toggleEditMode();
                }
            }
        });
        adapter = new MallCartAdapter();
        adapter.setListener(new MallCartAdapter.OnCartChangeListener() {

            // Selection changes trigger a network request for the new total, then recolor the
            // billing button: line color when nothing is selected, shop red otherwise.
            @Override
            public void onSelectionChanged() {
                refreshTotalPrice();
                if (adapter.getSelectedLocalBeans().size() == 0) {
                    billingButton.setBackgroundColor(getResources().getColor(R.color.line));
                } else {
                    billingButton.setBackgroundColor(getResources().getColor(R.color.shop_red));
                }
            }

            @Override
            public void onCountRequested() {
                // Only recolors the billing button; unlike onSelectionChanged it does not request
                // a new total.
                if (adapter.getSelectedLocalBeans().size() == 0) {
                    billingButton.setBackgroundColor(getResources().getColor(R.color.line));
                } else {
                    billingButton.setBackgroundColor(getResources().getColor(R.color.shop_red));
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        backButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While editing, back leaves edit mode instead of closing the screen; nothing is
                // sent to the server on this path.
                if (adapter.isEditMode()) {
                    adapter.toggleEditMode();
                    toggleEditMode();
                } else {
                    finish();
                }
            }
        });
        listView.setAdapter(adapter);
        // Pulling down reloads the whole cart; each load path ends the refresh indicator through
        // onRefreshComplete in one of its callbacks.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadCart();
            }
        });
    }

    private void bindBillingClick() {
        billingButton.setOnClickListener(billingClickListener);
    }

    private void subscribeRxEvents() {
        // Listens on code 0 of the RxBus and closes the cart once a quick registration has logged
        // the user in, so the user is not returned to a stale cart.
        addSubscription(RxBus.getInstance()
                .observeWithCode(0, MessageHolder.class)
                .subscribe(new Action1<MessageHolder>() {
                    @Override
                    public void call(MessageHolder holder) {
                        if ("quick_register_success".equals(holder.getMessage())) {
                            // 快速注册，并且登录成功之后，关闭购物车页。
                            finish();
                        }
                    }
                }));
    }

    /**
     * DebouncedClickListener is used so a rapid double tap does not open two confirm-order
     * screens.
     */
    private DebouncedClickListener billingClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.btn_billing:
                    // Nothing selected: a toast is shown only when the cart has items, so an empty
                    // cart gives no feedback.
                    if (adapter.getSelectedLocalBeans().size() != 0) {

                        // 没有登录，跳转到登录页
                        if (new UserDataManager(MallActivity.this).getUserKey() == null) {
                            // The extra which_page=mall_register tells the login screen where it
                            // was opened from; returning here runs onResume, which reloads the
                            // cart.
                            Intent registerIntent = new Intent(MallActivity.this, LoginActivity.class);
                            registerIntent.putExtra("which_page", "mall_register");
                            startActivity(registerIntent);
                            callLogin = true;
                            return;
                        }
                        // The post carries the user key and the currently selected items, and is
                        // handed to MallConfirmOrderActivity as a Serializable extra.
                        LocalMallBeanPost localSelected = new LocalMallBeanPost();
                        localSelected.setUserkey(new UserDataManager(MallActivity.this).getUserKey());
                        localSelected.setItems(adapter.getSelectedLocalBeans());
                        Bundle bdl = new Bundle();
                        bdl.putSerializable("LocalMallBeanPost", localSelected);
                        openActivityWithExtras(MallConfirmOrderActivity.class, bdl);
                    } else {
                        if (adapter.getCount() != 0) {
                            showToast("请选择本次要订购的商品", 3);
                        }
                    }

                    break;
            }

        }
    };

    /**
     * Does nothing for a null or empty product list, so the footer keeps whatever it showed
     * before. Only the first two items are used, one per half of the footer row.
     */
    private void showFooterProducts(MallProductsBean products) {
        if (products == null
                || products.getItems() == null || products.getItems().size() == 0) {
            return;
        }
        // The footer is inflated and attached once; later calls only refresh its children.
        if (footerView == null) {
            footerView = getLayoutInflater().inflate(R.layout.item_mall_foot, null);
            listView.getRefreshableView().addFooterView(footerView);
        }
        // left side
        RelativeLayout rlLeftlayout = (RelativeLayout) footerView.findViewById(R.id.rl_item_goods_left);
        ImageView ivPhotoLeft = (ImageView) footerView.findViewById(R.id.iv_goods_photo_left);
        TextView tvTitleLeft = (TextView) footerView.findViewById(R.id.tv_goods_title_left);
        TextView tvPriceLeft = (TextView) footerView.findViewById(R.id.tv_goods_price_left);
        TextView tvOldPriceLeft = (TextView) footerView.findViewById(R.id.tv_goods_old_price_left);
        TextView tvEvaluateLeft = (TextView) footerView.findViewById(R.id.tv_goods_evaluate_left);
        TextView tvEvaluateRateLeft = (TextView) footerView.findViewById(R.id.tv_good_evaluate_rate_left);
        TextView tvVipPriceLeft = (TextView) footerView.findViewById(R.id.tv_vip_price_left);
        WordWrapView wwViewTagsLeft = (WordWrapView) footerView.findViewById(R.id.wwView_tags_left);

        // right side
        RelativeLayout rlRightLayout = (RelativeLayout) footerView.findViewById(R.id.rl_item_goods_right);
        ImageView ivPhotoRight = (ImageView) footerView.findViewById(R.id.iv_goods_photo_right);
        TextView tvTitleRight = (TextView) footerView.findViewById(R.id.tv_goods_title_right);
        TextView tvPriceRight = (TextView) footerView.findViewById(R.id.tv_goods_price_right);
        TextView tvOldPriceRight = (TextView) footerView.findViewById(R.id.tv_goods_old_price_right);
        TextView tvEvaluateRight = (TextView) footerView.findViewById(R.id.tv_goods_evaluate_right);
        TextView tvEvaluateRateRight = (TextView) footerView.findViewById(R.id.tv_good_evaluate_rate_right);
        TextView tvVipPriceRight = (TextView) footerView.findViewById(R.id.tv_vip_price_right);
        WordWrapView wwViewTagsRight = (WordWrapView) footerView.findViewById(R.id.wwView_tags_right);
        final ProductsBean detailLeft, detailRight;
        // With one item the right half is made INVISIBLE rather than GONE, so the left half keeps
        // its width.
        if (products.getItems().size() == 1) {
            rlRightLayout.setVisibility(View.INVISIBLE);
            detailLeft = products.getItems().get(0);
            detailRight = null;
        } else {
            rlRightLayout.setVisibility(View.VISIBLE);
            detailLeft = products.getItems().get(0);
            detailRight = products.getItems().get(1);
        }
        // Member-price visibility: left has a price, so left is shown and right is shown or
        // INVISIBLE; only right has one, so left is INVISIBLE; neither has one, so both are GONE
        // and the row collapses.
        if (detailLeft != null && detailLeft.getVip_price() != 0.0D) {
            tvVipPriceLeft.setVisibility(View.VISIBLE);
            tvVipPriceLeft.setText(String.format("会员特价：%s",
                    CommonUtil.formatPriceTrimmed(detailLeft.getVip_price())));
            if (detailRight != null && detailRight.getVip_price() != 0.0D) {
                tvVipPriceRight.setVisibility(View.VISIBLE);
                tvVipPriceRight.setText(String.format("会员特价：%s",
                        CommonUtil.formatPriceTrimmed(detailRight.getVip_price())));
            } else {
                tvVipPriceRight.setVisibility(View.INVISIBLE);
            }
        } else if (detailRight != null && detailRight.getVip_price() != 0.0D) {
            tvVipPriceLeft.setVisibility(View.INVISIBLE);
            tvVipPriceRight.setVisibility(View.VISIBLE);
            tvVipPriceRight.setText(String.format("会员特价：%s",
                    CommonUtil.formatPriceTrimmed(detailRight.getVip_price())));
        } else {
            tvVipPriceLeft.setVisibility(View.GONE);
            tvVipPriceRight.setVisibility(View.GONE);
        }
        if (detailLeft != null) {
            // Click routing: reference items with type 4001 open the expert detail screen, other
            // reference types open the article screen with a flag for 4002, 4003 or 4005, and
            // non-reference items open ProductDetailActivity with the goods id.
            rlLeftlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("reference".equals(detailLeft.getGenre())) {// 说明是 reference
                        if (4001 == detailLeft.getTypeId()) {// 专家团
                            Intent intent = new Intent(MallActivity.this, KawsExpertDetailActivity.class);
                            intent.putExtra("mdtid", detailLeft.getItemPk());// 传专家团id
                            startActivity(intent);
                        } else {// 其余的都做为前端页面解析
                            Intent intent = new Intent(MallActivity.this, InformationArticleDetailActivity.class);
                            if (4002 == detailLeft.getTypeId()) {// 基因检测
                                intent.putExtra("isGeneDetection", true);
                            } else if (4003 == detailLeft.getTypeId()) {// 海外就医
                                intent.putExtra("isOverseas", true);
                            } else if (4005 == detailLeft.getTypeId()) {// 康复案例
                                intent.putExtra("isRecovery", true);
                            }
                            intent.putExtra("type_id", detailLeft.getTypeId());
                            intent.putExtra("articleId", detailLeft.getItemPk());
                            startActivity(intent);
                        }
                    } else {

                        Intent intent = new Intent(MallActivity.this, ProductDetailActivity.class);
                        intent.putExtra("goods_id", detailLeft.getId());
                        startActivity(intent);
                    }
                }
            });

            // Square photo half the screen width minus the list margin; for example a 1080 px
            // display with a 30 px margin gives (1080 - 30) / 2 = 525 px each side.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPhotoLeft.getLayoutParams();
            layoutParams.width = (int) ((((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth() - getResources().getDimension(R.dimen.goods_list_margin)) / 2);
            layoutParams.height = layoutParams.width;
            ivPhotoLeft.setLayoutParams(layoutParams);
            ApiManager.getInstance().displayWithPlaceholder(ivPhotoLeft, detailLeft.getCover_image_url(), 3);
            tvTitleLeft.setText(detailLeft.getName());
            // Credits of zero show only the formatted price; otherwise the credits are appended,
            // as in the formatted price plus "+20贡献值".
            if (detailLeft.getActual_credits() == 0) {
                tvPriceLeft.setText(CommonUtil.formatCurrency(detailLeft.getActual_price()));
            } else {
                tvPriceLeft.setText(CommonUtil.formatCurrency(detailLeft.getActual_price()) + "+" + detailLeft.getActual_credits()
                        + "贡献值");
            }
            // Reference items show their annotation in place of the review count and hide the
            // positive-rating percentage.
            if ("reference".equals(detailLeft.getGenre())) {
                tvEvaluateLeft.setText(detailLeft.getAnnotation());
                tvEvaluateRateLeft.setVisibility(View.GONE);
            } else {
                tvEvaluateLeft.setText(detailLeft.getComments_count() + "条评价");
                tvEvaluateRateLeft.setVisibility(View.VISIBLE);
                tvEvaluateRateLeft.setText("好评" + detailLeft.getPositive_rating() + "%");
            }
            // A null or empty tag list hides the tag area; otherwise addPromotionTags rebuilds it.
            if (detailLeft.getPromotion_tags() != null && detailLeft.getPromotion_tags().size() > 0) {
                wwViewTagsLeft.setVisibility(View.VISIBLE);
                addPromotionTags(wwViewTagsLeft, detailLeft.getPromotion_tags());
            } else {
                wwViewTagsLeft.setVisibility(View.GONE);
            }
        }

        if (detailRight != null) {
            // Same routing as the left half, using detailRight.
            rlRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("reference".equals(detailRight.getGenre())) {// 说明是 reference
                        if (4001 == detailRight.getTypeId()) {// 专家团
                            Intent intent = new Intent(MallActivity.this, KawsExpertDetailActivity.class);
                            intent.putExtra("mdtid", detailRight.getItemPk());// 传专家团id
                            startActivity(intent);
                        } else {// 其余的都做为前端页面解析
                            Intent intent = new Intent(MallActivity.this, InformationArticleDetailActivity.class);
                            if (4002 == detailRight.getTypeId()) {// 基因检测
                                intent.putExtra("isGeneDetection", true);
                            } else if (4003 == detailRight.getTypeId()) {// 海外就医
                                intent.putExtra("isOverseas", true);
                            } else if (4005 == detailRight.getTypeId()) {// 康复案例
                                intent.putExtra("isRecovery", true);
                            }
                            intent.putExtra("type_id", detailRight.getTypeId());
                            intent.putExtra("articleId", detailRight.getItemPk());
                            startActivity(intent);
                        }
                    } else {

                        Intent intent = new Intent(MallActivity.this, ProductDetailActivity.class);
                        intent.putExtra("goods_id", detailRight.getId());
                        startActivity(intent);
                    }

                }
            });
            // Same square sizing as the left photo.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPhotoRight.getLayoutParams();
            layoutParams.width = (int) ((((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth() - getResources().getDimension(R.dimen.goods_list_margin)) / 2);
            layoutParams.height = layoutParams.width;
            ivPhotoRight.setLayoutParams(layoutParams);
            ApiManager.getInstance().displayWithPlaceholder(ivPhotoRight, detailRight.getCover_image_url(), 3);
            tvTitleRight.setText(detailRight.getName());
            // Same price format as the left half: credits are appended only when they are not
            // zero.
            if (detailRight.getActual_credits() == 0) {
                tvPriceRight.setText(CommonUtil.formatCurrency(detailRight.getActual_price()));
            } else {
                tvPriceRight
                        .setText(CommonUtil.formatCurrency(detailRight.getActual_price()) + "+" + detailRight.getActual_credits() + "贡献值");
            }
            // Reference items show their annotation and hide the rating, as on the left.
            if ("reference".equals(detailRight.getGenre())) {
                tvEvaluateRight.setText(detailRight.getAnnotation());
                tvEvaluateRateRight.setVisibility(View.GONE);
            } else {
                tvEvaluateRight.setText(detailRight.getComments_count() + "条评价");
                tvEvaluateRateRight.setVisibility(View.VISIBLE);
                tvEvaluateRateRight.setText("好评" + detailRight.getPositive_rating() + "%");
            }
            // Tags are rebuilt or hidden as on the left.
            if (detailRight.getPromotion_tags() != null && detailRight.getPromotion_tags().size() > 0) {
                wwViewTagsRight.setVisibility(View.VISIBLE);
                addPromotionTags(wwViewTagsRight, detailRight.getPromotion_tags());
            } else {
                wwViewTagsRight.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Clears the container first, so calling this again on each reload replaces the tags instead
     * of adding duplicates. Each tag gets a 5 dp right margin and white centered text.
     */
    private void addPromotionTags(WordWrapView wwView, List<String> list) {
        wwView.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView tvTag = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtils.dp2px(this, 5), 0);
            tvTag.setLayoutParams(params);
            String tag = list.get(i);
            tvTag.setText(tag);
            tvTag.setTextSize(13);
            tvTag.setTextColor(getResources().getColor(R.color.white));
            tvTag.setBackgroundResource(R.drawable.bg_goods_detail_tag);
            tvTag.setGravity(Gravity.CENTER);
            wwView.addView(tvTag);
        }
    }

    /**
     * Switches the activity's half of edit mode based on bottomLayout's current visibility, so
     * calling it twice returns to the starting state. The adapter's mode is switched separately by
     * the caller.
     */
    private void toggleEditMode() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            if (footerView != null) {
                // Footer removal failures are printed and ignored, so leaving normal mode is never
                // interrupted.
                try {
                    listView.getRefreshableView().removeFooterView(footerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            editButton.setText("完成");
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
            if (footerView != null) {
                // The recommendations footer comes back on leaving edit mode, but only if
                // showFooterProducts has created it.
                listView.getRefreshableView().addFooterView(footerView);
            }
            editButton.setText("编辑");

        }

        // Re-syncs the empty placeholder after the mode switch; the header-count check of 1 keeps
        // a second copy of emptyView from being added.
        if (adapter.getCount() == 0) {
            if (emptyView != null) {
                if (listView.getRefreshableView().getHeaderViewsCount() == 1) {
                    listView.getRefreshableView().addHeaderView(emptyView);
                }
            }

        } else {
            if (emptyView != null) {
                listView.getRefreshableView().removeHeaderView(emptyView);
            }
        }
    }

    private void loadCart() {
        // No user key: the cart comes from MallCartHelper, and hideLoading runs at once because no
        // request is awaited first.
        if (new UserDataManager(this).getUserKey() == null) {// 没登录成功，从本地加载数据
            hideLoading();
            // An empty adapter is filled with addAll; otherwise updateItems refreshes the existing
            // rows.
            if (adapter.getCount() == 0) {
                adapter.addAll(MallCartHelper.getMallBeans());
            } else {
                adapter.updateItems(MallCartHelper.getMallBeans());
            }
            // An empty cart also greys out the billing button, and emptyView is added only while
            // one header is present, so repeated loads don't stack it.
            if (adapter.getCount() == 0) {// 本地加载数据为空
                billingButton.setBackgroundColor(getResources().getColor(R.color.line));
                LogUtils.log("---" + listView.getRefreshableView().getHeaderViewsCount());
                if (listView.getRefreshableView().getHeaderViewsCount() == 1) {
                    listView.getRefreshableView().addHeaderView(emptyView);
                }
            } else {// 本地加载数据不为空
                listView.getRefreshableView().removeHeaderView(emptyView);
            }
            // Product data is refreshed from the server only when there are ids; loadCartItems
            // then reconciles the stored cart and requests the total.
            if (adapter.getAllProductIds().size() != 0) {
                loadCartItems(adapter.getAllProductIds());
            }
            // Called even with an empty id list, so recommendations still appear; its callbacks
            // also end the pull-to-refresh indicator on this path.
            loadProductDetails(adapter.getAllProductIds());
        } else {
            // With a user key, the cart is fetched from the server and then drives the
            // recommendations request and the total price request.
            ApiManager.getInstance().getCachedV4Api()
                    .getMallCartItems(ApiManager.getInstance().buildSignature("GET"),
                            new UserDataManager(this).getUserKey(), new Callback<MallBeanList>() {
                        @Override
                        public void success(MallBeanList mallBeanList, Response response) {
                            hideLoading();
                            if (adapter.getCount() == 0) {
                                adapter.addAll(mallBeanList.items);// 成功先加购物车
                            } else {
                                adapter.updateItems(mallBeanList.items);
                            }
                            if (adapter.getCount() == 0) {// 账号中购物车为空
                                LogUtils.log("---" + listView.getRefreshableView().getHeaderViewsCount());
                                if (listView.getRefreshableView().getHeaderViewsCount() == 1) {
                                    listView.getRefreshableView().addHeaderView(emptyView);
                                }
                            } else {
                                listView.getRefreshableView().removeHeaderView(emptyView);
                            }
                            List<String> productIds = new ArrayList<String>();// 再取商品的数据网络请求数据
                            // Items without a product are skipped, so the recommendation request
                            // gets only real product ids.
                            for (MallBean mallBean : mallBeanList.items) {
                                if (mallBean.getProduct() == null) {
                                    continue;
                                }
                                productIds.add(mallBean.getProduct().getId());
                            }
                            loadProductDetails(productIds);
                            refreshTotalPrice();
                            // The refresh indicator is ended here and again by loadProductDetails;
                            // neither order depends on the other.
                            listView.onRefreshComplete();
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            // On failure the adapter keeps its previous rows.
                            handleNetworkError(retrofitError);
                            hideLoading();
                            listView.onRefreshComplete();
                        }
                    });
        }

    }

    /**
     * Sends the selected items and the user key (null when logged out) to the server and shows the
     * returned total; nothing is computed locally.
     */
    private void refreshTotalPrice() {
        LocalMallBeanPost localSelected = new LocalMallBeanPost();
        localSelected.setUserkey(new UserDataManager(this).getUserKey());
        localSelected.setItems(adapter.getSelectedLocalBeans());

        ApiManager.getInstance().getCachedV4Api().getMallCartItemsBrief(ApiManager.getInstance().buildSignature("POST"), localSelected,
                new Callback<MallBriefBean>() {
                    @Override
                    public void success(MallBriefBean mallBriefBean, Response response) {
                        hideLoading();
                        String totalPrice = CommonUtil.formatCurrency(mallBriefBean.getTotalPrice());
                        String total = "";
                        // Credits are appended only when not zero; with a total of 12.5 and 30
                        // credits the text is the formatted price, then "+30", then the integral
                        // string.
                        if (mallBriefBean.getTotalCredits() != 0) {
                            total = totalPrice + "+" + mallBriefBean.getTotalCredits()
                                    + getString(R.string.integral);
                        } else {
                            total = totalPrice;
                        }
                        totalPriceView.setText(total);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure the previous total stays on screen.
                        handleNetworkError(retrofitError);
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches recommendations for the given cart ids and fills the footer; both outcomes end the
     * pull-to-refresh indicator.
     */
    private void loadProductDetails(List<String> ids) {
        ApiManager.getInstance().getCachedV4Api()
                .getRecommendedProducts(ApiManager.getInstance().buildSignature("GET"),
                        new UserDataManager(this).getUserKey(), ids, new Callback<MallProductsBean>() {

                            @Override
                            public void success(MallProductsBean list, Response response) {
                                showFooterProducts(list);
                                listView.onRefreshComplete();
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                listView.onRefreshComplete();
                                handleNetworkError(retrofitError);
                            }
                        });
    }

    /**
     * Removes the selected rows from the adapter only; no request is made here, and the server
     * call happens in checkout using adapter.getDeletedIds().
     */
    private void deleteSelected() {
        if (adapter.getSelectedEditIds().size() != 0) {
            adapter.removeItems(adapter.getSelectedPositions());
            // Same empty-placeholder sync as after loading: add emptyView when the list is empty
            // and only one header is present, remove it otherwise.
            if (adapter.getCount() == 0) {
                LogUtils.log("---" + listView.getRefreshableView().getHeaderViewsCount());
                if (listView.getRefreshableView().getHeaderViewsCount() == 1) {
                    listView.getRefreshableView().addHeaderView(emptyView);
                }

            } else {
                listView.getRefreshableView().removeHeaderView(emptyView);
            }
        }


    }

    /**
     * Leaves edit mode. Logged out, restoreSnapshot runs while the adapter is still in edit mode,
     * then both toggles run and no request is made. Logged in with no deleted ids it only leaves
     * edit mode; with deleted ids it sends them to the server first.
     */
    private void checkout(final Button button) {
        // 未登录的情况
        if (new UserDataManager(this).getUserKey() == null) {
            if (adapter.isEditMode()) {
                adapter.restoreSnapshot();
            }
            toggleEditMode();
            adapter.toggleEditMode();
        } else { // 已登录的情况
            // No ids to remove means there is nothing to send, so the mode switches right away.
            if (adapter.getDeletedIds().size() == 0) {
                toggleEditMode();
                adapter.toggleEditMode();
            } else {
                // The loading dialog is shown and the button disabled so the request cannot be
                // sent twice while one is pending.
                final Dialog dialog = DialogFactory.createLoadingDialog(button.getContext());
                dialog.show();
                button.setEnabled(false);
                LogUtils.logWithTag("----->", "" + adapter.getDeletedIds());
                ApiManager.getInstance().getCachedV4Api()
                        .removeMallCartItems(ApiManager.getInstance().buildSignature("POST"),
                                new UserDataManager(button.getContext())
                                        .getUserKey(), adapter.getDeletedIds(), new Callback<ErrorBean>() {
                            @Override
                            public void success(ErrorBean errorBean, Response response) {

                                // The order matters: restoreSnapshot runs while edit mode is still
                                // on, then both toggles, then the selected positions are removed
                                // from the adapter.
                                if (adapter.isEditMode()) {
                                    adapter.restoreSnapshot();
                                }
                                toggleEditMode();
                                adapter.toggleEditMode();
                                adapter.removeItems(adapter.getSelectedPositions());
                                if (adapter.getCount() == 0) {
                                    if (listView.getRefreshableView().getHeaderViewsCount() == 1) {
                                        listView.getRefreshableView().addHeaderView(emptyView);
                                    }
                                } else {
                                    listView.getRefreshableView().removeHeaderView(emptyView);
                                }
                                // The button is enabled again and the dialog dismissed after the
                                // list has been updated.
                                button.setEnabled(true);
                                dialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                // On failure the screen stays in edit mode with its current rows,
                                // so the user can retry.
                                button.setEnabled(true);
                                dialog.dismiss();
                            }
                        });
            }

        }
    }

    /**
     * Reconciles the stored local cart with current server product data. Stored items whose v_id
     * is missing from the response are dropped; matched ones get a fresh cover image and name. The
     * result is sorted by time, saved back to LocalMallCartStore and shown with the stored
     * quantities.
     */
    private void loadCartItems(List<String> produceIds) {
        ApiManager.getInstance().getCachedV4Api()
                .getMallProductList(ApiManager.getInstance().buildSignature("GET"),
                        produceIds, new Callback<MallProductsBean>() {
                            @Override
                            public void success(MallProductsBean list, Response response) {
                                List<LoaclMallBean> localBeans = new ArrayList<LoaclMallBean>();// 数据库加购物车时转换产品的数据转成loaclbean
                                List<LoaclMallBean> descLocalBeans = new ArrayList<LoaclMallBean>();// 服务器商品的number，转成loaclbean来比较
                                // Server products are converted to local beans first so their v_id
                                // can be compared with the stored entries.
                                for (ProductsBean productsBean : list.getItems()) {
                                    descLocalBeans.add(MallCartHelper.toLocalBeanFromProduct(productsBean));// 转成localbean的数据
                                }
                                List<LoaclMallBean> descMallBeans = new ArrayList<LoaclMallBean>();// 存放在数据库的所有商品
                                descMallBeans.addAll(LocalMallCartStore.getInstance().getItems());// 获得所有商品

                                // Nested match by v_id: for example, with A, B and C stored and
                                // only A and C returned, localBeans becomes A and C, and B is
                                // dropped from the saved cart.
                                for (int i = 0; i < descMallBeans.size(); i++) {
                                    for (LoaclMallBean loaclMallBean : descLocalBeans) {
                                        if (descMallBeans.get(i).getV_id().equals(loaclMallBean.getV_id())) {
                                            descMallBeans.get(i).setCover_image_url(loaclMallBean.getCover_image_url());
                                            descMallBeans.get(i).setName(loaclMallBean.getName());
                                            localBeans.add(descMallBeans.get(i));
                                            break;
                                        }
                                    }
                                }
                                LocalMallCartStore.sortItemsByTime(localBeans);
                                List<MallBean> mallBeans = new ArrayList<MallBean>();// 用于显示的数据
                                // Display rows are built from the server product, keeping the
                                // quantity stored locally, in the order produced by the time sort.
                                for (LoaclMallBean loaclMallBean : localBeans) {
                                    for (ProductsBean productsBean : list.getItems()) {
                                        if (productsBean.getId().equals(loaclMallBean.getV_id())) {
                                            MallBean mallBean = MallCartHelper.toMallBeanFromProduct(productsBean);
                                            mallBean.setQuantity(loaclMallBean.getQuantity());
                                            mallBeans.add(mallBean);
                                            break;
                                        }

                                    }
                                }
                                // clearCart runs before saveItems, so the reconciled list is the
                                // last thing written to the store.
                                MallCartHelper.clearCart();
                                LocalMallCartStore.getInstance().saveItems(localBeans);
                                if (adapter.getCount() == 0) {
                                    adapter.addAll(mallBeans);
                                } else {
                                    adapter.updateItems(mallBeans);
                                }
                                // The total is requested again after the rows change, since prices
                                // may differ from the stored values.
                                refreshTotalPrice();
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                // On failure the adapter keeps the rows loadCart already placed.
                                handleNetworkError(retrofitError);
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is reloaded on every resume, including returns from login, the confirm-order
        // screen or a product page.
        listView.setFocusable(false);
        loadCart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, leaves edit mode and is consumed while the adapter is editing;
        // otherwise the key goes to the default handling.
        if (adapter.isEditMode()) {
            adapter.toggleEditMode();
            toggleEditMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 没有商品的时候，展示空页面
    private void initEmptyView() {
        // Inflated without a parent and not attached here; the load and delete paths add it as a
        // list header when the cart is empty.
        emptyView = getLayoutInflater().inflate(R.layout.mall_no_goods, null);
        emptyView.findViewById(R.id.tv_goods_no_content_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens the market index and closes the cart, so the cart is not left on
                // the back stack behind it.
                openActivity(KawsMarketIndex.class);
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // callLogin is saved so it survives the activity being recreated while the login screen is
        // in front.
        outState.putBoolean("callLogin", callLogin);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The null check covers the case where there is no saved state.
        if (savedInstanceState != null) {
            callLogin = savedInstanceState.getBoolean("callLogin");
        }

    }


}
