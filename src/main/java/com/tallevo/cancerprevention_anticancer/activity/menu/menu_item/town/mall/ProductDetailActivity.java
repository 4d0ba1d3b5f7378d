/*
 * Shows one mall product on a three-page pager: a product summary, an image-and-text web view, and
 * an evaluation list. The radio tabs, underline indicator and pager are kept in step with each
 * other. When the first fragment reports the loaded ProductsDetailBean, it is kept in
 * productDetail, which sets the bottom action bar and feeds the quick-buy, add-to-cart and
 * order-confirmation paths. The cart badge, collection state, user credits and share content come
 * from ApiManager callbacks. onCreate must read the goods_id extra before the fragments are built,
 * because each fragment is created with productId.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.adapter.FragmentListAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ContributionValueBean;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.ProductsDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CollectionStatusBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.interfaces.DragStateCallback;
import com.tallevo.cancerprevention_anticancer.interfaces.ProductDetailCallback;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.MallCartHelper;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.utils.UdeskUtil2;
import com.tallevo.cancerprevention_anticancer.view.CountTimeView;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;
import com.tallevo.cancerprevention_anticancer.view.ViewPager_Town;
import com.tallevo.cancerprevention_anticancer.widget.popup.ProductCollectPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.QuickBuyPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.tallevo.cancerprevention_anticancer.ysnowscrolllview.SlidingMenu;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * The ButterKnife-bound view fields below are usable only after ButterKnife.bind runs in onCreate,
 * so every setup step there comes after it.
 */
public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.ibt_back)
    ImageButton ibtBack;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.tv_photo_detail)
    TextView tvPhotoDetail;
    @BindView(R.id.iv_detail_top)
    ImageView ivDetailTop;
    @BindView(R.id.tv_collect_status)
    ImageView tvCollectStatus;
    @BindView(R.id.iv_detail_service)
    ImageView ivDetailService;
    @BindView(R.id.rbtn_product)
    RadioButton rbtnProduct;
    @BindView(R.id.rbtn_detail)
    RadioButton rbtnDetail;
    @BindView(R.id.rbtn_eluv)
    RadioButton rbtnEluv;
    @BindView(R.id.rgp_tab_three)
    RadioGroup rgpTabThree;
    @BindView(R.id.indicator_three)
    UnderlinePageIndicator indicatorThree;
    @BindView(R.id.pager_product_detail)
    ViewPager pagerProductDetail;
    @BindView(R.id.tv_mall_shopping_cart_num)
    TextView tvMallShoppingCartNum;
    @BindView(R.id.tv_mall_quick_appointment)
    TextView tvMallQuickAppointment;
    @BindView(R.id.tv_mall_quick_redemption)
    TextView tvMallQuickRedemption;
    @BindView(R.id.tv_mall_add_shopping_cart)
    TextView tvMallAddShoppingCart;
    @BindView(R.id.tv_mall_quick_buy)
    TextView tvMallQuickBuy;
    @BindView(R.id.tv_mall_rush_buy)
    TextView tvMallRushBuy;
    @BindView(R.id.ll_shopping_bottom_text)
    LinearLayout llShoppingBottomText;
    @BindView(R.id.ll_shopping_bottom_appointment)
    LinearLayout llShoppingBottomAppointment;
    @BindView(R.id.ll_shopping_bottom_normal)
    LinearLayout llShoppingBottomNormal;
    @BindView(R.id.ll_shopping_bottom_rush)
    LinearLayout llShoppingBottomRush;
    @BindView(R.id.tv_promotion_status)
    TextView tvPromotionStatus;
    @BindView(R.id.ctv_promotion_limit_count_down)
    CountTimeView ctvPromotionLimitCountDown;
    @BindView(R.id.ll_contribution_v3_title_bar)
    LinearLayout llContributionV3TitleBar;
    @BindView(R.id.ll_btn_more_product)
    LinearLayout llBtnMoreProduct;
    @BindView(R.id.ll_mall_shopping_cart)
    LinearLayout llMallShoppingCart;
    @BindView(R.id.ll_mall_phone_consult)
    LinearLayout llMallPhoneConsult;
    @BindView(R.id.ll_mall_online_consult)
    LinearLayout llMallOnlineConsult;

    /**
     * Each of these three fragments is created once in initViewPager. Their order in the fragments
     * list fixes the page indices 0, 1 and 2 used by the tabs, the top button and handleBack.
     */
    private ProductDetailFirstFragment firstFragment;
    private ProductWebViewFragment webViewFragment;
    private ProductEvaluationFragment evaluationFragment;

    private FragmentListAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Looked up by the same id as pagerProductDetail but cast to ViewPager_Town so that
     * setNoScroll is available. All page switching in this class goes through this reference.
     */
    public ViewPager_Town viewPager;

    /**
     * Read from the "goods_id" extra. It is passed to all three fragments and used as the object
     * id in the collection and share calls.
     */
    private String productId = null;
    /**
     * Only read here, where it is handed unchanged to the share popup on each showSharePopup call.
     */
    public boolean shareFlag = false;
    private String requestFromSource;
    private String requestFromSourceId;
    public boolean isLoading = false;
    /**
     * A null value means no logged-in user, and openLocalOrder, toggleCollect and showSharePopup
     * then open LoginActivity instead. The value is re-read from UserDataManager in onCreate,
     * onResume and loadCartCount, so a login made elsewhere is seen on return.
     */
    private String userKey;
    /**
     * This is the state handed to the collect popup. It stays false until loadCollectionStatus or
     * toggleCollect gets a non-null server answer.
     */
    private boolean isCollected;

    /**
     * Holds the last non-null status answer. onResume refetches only while it is still null, so a
     * failed request is retried on the next resume.
     */
    private CollectionStatusBean collectionStatus;

    // share params
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareLink;

    //分享
    private SocialSharePopup sharePopup;

    /**
     * Stays null until the first fragment calls onProductLoaded. Every buy, add-to-cart and
     * rush-buy branch checks it first, so those buttons do nothing before the product has loaded.
     */
    private ProductsDetailBean productDetail;

    /**
     * One debounced listener is shared by all the page's buttons and dispatches by view id.
     * updateBottomBar and startCountDown attach it to or remove it from tvMallRushBuy, and
     * loadShareInfo attaches it to btnShare again.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back://返回
                    handleBack();
                    break;
                case R.id.btn_share://分享
                    // A new collect popup is built on each tap with the current isCollected value,
                    // so it reflects the latest status answer.
                    ProductCollectPopup popup = new ProductCollectPopup(ProductDetailActivity.this, isCollected);
                    // The offsets are converted from dp, so the popup sits to the left of the
                    // share button and slightly overlaps it. On a 2x screen that is about -220 px
                    // and -20 px.
                    int xOffset = -DensityUtils.dip2px(ProductDetailActivity.this, 110.0F);
                    int yOffset = -DensityUtils.dip2px(ProductDetailActivity.this, 10.0F);
                    // A popup that is a PopupWindow is shown through VdsAgent from the GrowingIO
                    // SDK; anything else is shown directly. Every popup show in this class follows
                    // the same pattern.
                    if (!(popup instanceof PopupWindow)) {
                        popup.showAsDropDown(btnShare, xOffset, yOffset);
                    } else {
                        VdsAgent.showAsDropDown((PopupWindow) popup, btnShare, xOffset, yOffset);
                    }
                    break;
                case R.id.iv_detail_top://返回滑动显示
                    // On the first page, this undoes everything onExpand did,
                    // including the scroll lock. On the other pages it only scrolls the web view
                    // or the list back to the top.
                    if (viewPager.getCurrentItem() == 0) {
                        // The fragment is checked for null because this branch also hides the
                        // photo-detail title and brings back the tab strip. Skipping the guard
                        // would change the header without collapsing the content.
                        if (firstFragment != null) {
                            firstFragment.collapseDescription();
                            // Lifts the scroll lock that onExpand set, so swiping between tabs
                            // works again.
                            viewPager.setNoScroll(false);
                            tvPhotoDetail.setVisibility(View.INVISIBLE);
                            rgpTabThree.setVisibility(View.VISIBLE);
                            indicatorThree.setVisibility(View.VISIBLE);
                            ivDetailTop.setVisibility(View.INVISIBLE);
                        }
                    } else if (viewPager.getCurrentItem() == 1) {
                        //图文详情-返回顶部
                        if (webViewFragment != null) {
                            // The web view is reached only when both the fragment and its webView
                            // field exist. scrollTo(0, 0) jumps straight to the top without
                            // animating.
                            if (webViewFragment.webView != null) {
                                webViewFragment.webView.scrollTo(0, 0);
                            }
                        }
                    } else if (viewPager.getCurrentItem() == 2) {
                        //产品评价-返回顶部
                        if (evaluationFragment != null) {
                            if (evaluationFragment.getListView() != null) {
                                // getRefreshableView returns the list inside the pull-to-refresh
                                // wrapper, and setSelection(0) moves it to its first row.
                                evaluationFragment.getListView().getRefreshableView().setSelection(0);
                            }
                        }
                    }
                    break;
                case R.id.iv_detail_service://客服热线
                    CallDoctorAssistant.startMall(ProductDetailActivity.this);
                    break;
                case R.id.ll_btn_more_product://商品列表更多产品
                    Intent intent = new Intent(ProductDetailActivity.this, KawsMallGoodsCatActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_mall_shopping_cart://购物车
                    // openActivity comes from BaseActivity and starts MallActivity with no extras.
                    openActivity(MallActivity.class);
                    break;
                case R.id.tv_mall_add_shopping_cart:
                    // The add-to-cart popup opens only once the product has loaded. Its success
                    // callback re-runs loadCartCount so the badge shows the new count.
                    if (productDetail != null) {
                        QuickBuyPopup popup2 = new QuickBuyPopup(ProductDetailActivity.this, productDetail, "addShoppingCart");
                        popup2.setListener(new QuickBuyPopup.OnAddCartListener() {
                            @Override
                            public void onAddSuccess() {
                                loadCartCount();
                            }
                        });
                        if (!(popup2 instanceof PopupWindow)) {
                            // The popup is anchored to tvMallQuickBuy even here; with
                            // Gravity.BOTTOM only the anchor's window matters, not the view
                            // itself.
                            popup2.showAtLocation(tvMallQuickBuy, Gravity.BOTTOM, 0, 0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) popup2, tvMallQuickBuy, Gravity.BOTTOM, 0, 0);
                        }
                    }
                    break;
                // These three buttons open the same "quicklyBuy" popup. Only one of them is
                // visible at a time, as chosen by updateBottomBar for the product's variant type.
                case R.id.tv_mall_quick_buy:
                case R.id.tv_mall_quick_appointment:
                case R.id.tv_mall_quick_redemption:
                    if (productDetail != null) {
                        QuickBuyPopup popup3 = new QuickBuyPopup(ProductDetailActivity.this, productDetail, "quicklyBuy");
                        if (!(popup3 instanceof PopupWindow)) {
                            popup3.showAtLocation(tvMallQuickBuy, Gravity.BOTTOM, 0, 0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) popup3, tvMallQuickBuy, Gravity.BOTTOM, 0, 0);
                        }
                    }
                    break;
                case R.id.tv_mall_rush_buy:
                    if (productDetail != null) {
                        // A promotion limited to one unit skips the quantity popup and goes
                        // straight to order confirmation with one item. For example, a limit of 1
                        // calls openLocalOrder, while a limit of 2 or a non-promotion variant
                        // opens the popup.
                        if ("promotion".equals(productDetail.getVariant_type()) && productDetail.getPromotion_limit_quantity() == 1) {
                            openLocalOrder();
                        } else {
                            QuickBuyPopup popup4 = new QuickBuyPopup(ProductDetailActivity.this, productDetail, "quicklyBuy");
                            if (!(popup4 instanceof PopupWindow)) {
                                popup4.showAtLocation(tvMallQuickBuy, Gravity.BOTTOM, 0, 0);
                            } else {
                                VdsAgent.showAtLocation((PopupWindow) popup4, tvMallQuickBuy, Gravity.BOTTOM, 0, 0);
                            }
                        }
                    }
                    break;
                case R.id.ll_mall_phone_consult://电话咨询
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                    startActivity(intent2);
                    break;
                case R.id.ll_mall_online_consult://在线咨询
                    // The same group id is passed to the chat helper and stored under
                    // "udesk_group_id" in the "config" preferences.
                    UdeskUtil2.startChat(ProductDetailActivity.this, "9479");
                    SharedPrefs.putString2("config", "udesk_group_id", "9479");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters: views are bound first, extras are read before initViewPager
        // builds fragments from productId, and loadShareInfo runs last because its callback
        // touches btnShare.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        ButterKnife.bind(this);
        // This registers the activity in the application's activity list; exitPage pops it again
        // before finishing.
        CancerApplication.getInstance().addActivity(this);
        userKey = new UserDataManager(this).getUserKey();

        readIntentExtras();
        initViewPager();
        bindClickListeners();
        subscribeRxEvents();
        loadShareInfo();
    }

    /**
     * Some of these listeners are not final: updateBottomBar may later detach tvMallRushBuy, and
     * startCountDown or the quantity branch attach it again.
     */
    private void bindClickListeners() {
        ibtBack.setOnClickListener(clickListener);
        btnShare.setOnClickListener(clickListener);
        ivDetailTop.setOnClickListener(clickListener);
        ivDetailService.setOnClickListener(clickListener);
        llBtnMoreProduct.setOnClickListener(clickListener);
        llMallShoppingCart.setOnClickListener(clickListener);
        tvMallAddShoppingCart.setOnClickListener(clickListener);
        tvMallQuickBuy.setOnClickListener(clickListener);
        tvMallRushBuy.setOnClickListener(clickListener);
        llMallPhoneConsult.setOnClickListener(clickListener);
        llMallOnlineConsult.setOnClickListener(clickListener);
        tvMallQuickAppointment.setOnClickListener(clickListener);
        tvMallQuickRedemption.setOnClickListener(clickListener);
    }

    /**
     * A missing or empty goods_id is only reported through RxThrowable.showThrowable. The activity
     * carries on with a null or empty productId, which then goes into every request.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            productId = getIntent().getStringExtra("goods_id");
            requestFromSource = getIntent().getStringExtra("request_from_source");
            requestFromSourceId = getIntent().getStringExtra("request_from_source_id");
        }
        if (TextUtils.isEmpty(productId)) {
            RxThrowable.showThrowable("productId must not be null ,please see ProductDetailActivity!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The key is refreshed because the user may have logged in from LoginActivity while this
        // page was hidden.
        userKey = new UserDataManager(this).getUserKey();
        // Credits are fetched only for a logged-in user, once the product has loaded and while it
        // carries no credits. Once loadUserCredits stores a value, later resumes skip the request.
        if (userKey != null && productDetail != null && productDetail.getUser_credits() == null) {
            loadUserCredits();
        }
        // The cart badge is refreshed on every resume, whether or not the user is logged in.
        loadCartCount();

        //收藏状态尚未获取时加载
        if (userKey != null && productDetail != null && collectionStatus == null) {
            loadCollectionStatus();
        }
    }

    /**
     * 立即下单
     */
    private void openLocalOrder() {
        //跳转到登录界面
        if (userKey == null) {
            // The "which_page" extra tells LoginActivity which flow it was opened from.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("which_page", "mall_register");
            startActivity(intent);
        } else {
            LocalMallBeanPost localMallBeanPost = new LocalMallBeanPost();
            localMallBeanPost.setUserkey(userKey);
            // buildCartItems is called twice and each call builds a new list. If it returns null
            // because the product has no images, the order page is not opened and nothing else
            // happens.
            if (buildCartItems() != null) {
                localMallBeanPost.setItems(buildCartItems());
                Bundle bundle = new Bundle();
                bundle.putSerializable("LocalMallBeanPost", localMallBeanPost);
                openActivity(MallConfirmOrderActivity.class, bundle);
            }
        }
    }

    /**
     * Returns a one-item list whose item MallCartHelper builds from productDetail with quantity 1.
     * It returns null when the product is missing or has no image URLs. For example, a product
     * with 3 image URLs gives a list of size 1.
     */
    public List<LoaclMallBean> buildCartItems() {
        List<LoaclMallBean> items = null;
        if (productDetail != null && productDetail.getImage_urls() != null && productDetail.getImage_urls().size() > 0) {
            items = new ArrayList<LoaclMallBean>();
            items.add(MallCartHelper.toLocalBeanFromDetail(productDetail, 1));
        }

        return items;
    }

    private void loadUserCredits() {
        // The request reads the user key fresh from UserDataManager rather than from the userKey
        // field.
        ApiManager.getInstance().getCachedV3Api().getContributionValue(ApiManager.getInstance().buildSignature("GET"), new UserDataManager(this).getUserKey(), new Callback<ContributionValueBean>() {
            @Override
            public void success(ContributionValueBean contributionValueBean, Response response) {
                // Storing the value in productDetail is what stops onResume from calling this
                // method again. productDetail is non-null here because onResume checks it before
                // calling.
                productDetail.setUser_credits(contributionValueBean.getContribution_value());
            }

            @Override
            public void failure(RetrofitError error) {
                // Errors are passed to BaseActivity's handleRetrofitError, and productDetail is
                // left without credits, so the next resume tries again.
                handleRetrofitError(error);
            }
        });
    }

    /**
     * The POST carries the same 604 code as the status and share calls. The server's answer
     * decides the new state, and a failure is ignored, leaving isCollected unchanged.
     */
    public void toggleCollect(){
        if (userKey == null) {
            openActivity(LoginActivity.class);
        } else {
            ApiManager.getInstance().getCachedV3Api().postCollection(ApiManager.getInstance().buildSignature("POST"), 604, productId, userKey, new Callback<CollectionStatusBean>() {
                @Override
                public void success(CollectionStatusBean collectionStatusBean, Response response) {
                    if (collectionStatusBean != null) {
                        // isCollected follows the server's returned flag, not a local flip, and
                        // the toast tells the user which way it went.
                        if (collectionStatusBean.is_collected()) {
                            isCollected = true;
                            ToastUtils.show(ProductDetailActivity.this, "收藏成功", 2000, 1);
                        } else {
                            isCollected = false;
                            ToastUtils.show(ProductDetailActivity.this, "取消收藏", 2000, 1);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * Requires login. sharePopup exists only after loadShareInfo has succeeded, so until then a
     * tap does nothing.
     */
    public void showSharePopup() {
        if (userKey == null) {
            openActivity(LoginActivity.class);
        } else {
            if (sharePopup != null) {
                // The extras are set again before each show, so the current productId and
                // shareFlag are used.
                sharePopup.setShareExtras(604, productId, shareFlag);
                if (!(sharePopup instanceof PopupWindow)) {
                    sharePopup.showAtLocation(btnShare, Gravity.BOTTOM, 0, 0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) sharePopup, btnShare, Gravity.BOTTOM, 0, 0);
                }
                sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }
    }

    /**
     * Called each time the product loads and from onResume while collectionStatus is null. A null
     * body or a failure leaves both collectionStatus and isCollected unchanged.
     */
    private void loadCollectionStatus() {
        ApiManager.getInstance().getCachedV3Api().getCollectionStatus(ApiManager.getInstance().buildSignature("GET"), 604, productId, userKey, new Callback<CollectionStatusBean>() {
            @Override
            public void success(CollectionStatusBean collectionStatusBean, Response response) {
                if (collectionStatusBean != null) {
                    collectionStatus = collectionStatusBean;
                    isCollected = collectionStatusBean.is_collected();
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Re-reads the key and picks the server cart for a logged-in user. With an empty or null key,
     * it asks the server to count the locally stored cart items instead.
     */
    private void loadCartCount() {
        userKey = new UserDataManager(this).getUserKey();
        if (!TextUtils.isEmpty(userKey)) {
            loadCartCountForUser(userKey);
        } else {
            loadLocalCartCount(userKey);
        }
    }

    /**
     * The badge is hidden for a count of 0 or a null body; otherwise it shows the count, so a
     * count of 3 is displayed as "3".
     */
    public void loadCartCountForUser(String userKey) {
        ApiManager.getInstance().getCachedV4Api().getMallCartBrief(ApiManager.getInstance().buildSignature("GET"), userKey, new Callback<MallBriefBean>() {
            @Override
            public void success(MallBriefBean mallBriefBean, Response response) {
                if (mallBriefBean != null) {
                    if (mallBriefBean.getCount() == 0) {
                        tvMallShoppingCartNum.setVisibility(View.GONE);
                    } else {
                        tvMallShoppingCartNum.setVisibility(View.VISIBLE);
                        tvMallShoppingCartNum.setText(String.valueOf(mallBriefBean.getCount()));
                    }
                } else {
                    tvMallShoppingCartNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleRetrofitError(error);
                // On failure the badge is hidden rather than left showing an old count.
                tvMallShoppingCartNum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * userKey here is null or empty when called from loadCartCount. The locally stored items are
     * posted and the server returns the brief with the count.
     */
    public void loadLocalCartCount(String userKey) {
        LocalMallBeanPost localMallBeanPost = new LocalMallBeanPost();
        localMallBeanPost.setUserkey(userKey);
        localMallBeanPost.setItems(new MallCartHelper().getLocalItems());

        ApiManager.getInstance().getCachedV4Api().getMallCartItemsBrief(ApiManager.getInstance().buildSignature("POST"), localMallBeanPost, new Callback<MallBriefBean>() {
            @Override
            public void success(MallBriefBean mallBriefBean, Response response) {
                if (mallBriefBean != null) {
                    if (mallBriefBean.getCount() == 0) {
                        tvMallShoppingCartNum.setVisibility(View.GONE);
                    } else {
                        tvMallShoppingCartNum.setVisibility(View.VISIBLE);
                        tvMallShoppingCartNum.setText(String.valueOf(mallBriefBean.getCount()));
                    }
                } else {
                    tvMallShoppingCartNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleRetrofitError(error);
                tvMallShoppingCartNum.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Listens on bus code 0. The subscription is handed to BaseActivity's addSubscription together
     * with the activity's other subscriptions.
     */
    private void subscribeRxEvents() {
        addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class)
                .subscribe(new Action1<MessageHolder>() {
                    @Override
                    public void call(MessageHolder messageHolder) {
                        //快速注册成功后关闭页面
                        if ("quick_register_success".equals(messageHolder.getMessage())) {
                            // A quick registration finished elsewhere closes this page through the
                            // same exitPage path the back button uses.
                            exitPage();
                        }
                    }
                }));
    }

    /**
     * The evaluation list has loaded (or failed): the loading dialog its tab change showed goes.
     */
    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        dismissLoadingDialog();
    }

    /**
     * The null checks let this method run again without recreating anything: on a second call the
     * existing fragments are reused and the adapter only gets setPages.
     */
    private void initViewPager() {
        // The top button starts hidden because the first page opens collapsed.
        ivDetailTop.setVisibility(View.INVISIBLE);

        if (firstFragment == null) {
            firstFragment = ProductDetailFirstFragment.newInstance(productId, requestFromSource, requestFromSourceId);
        }
        if (webViewFragment == null) {
            webViewFragment = ProductWebViewFragment.newInstance(productId);
        }
        if (evaluationFragment == null) {
            evaluationFragment = ProductEvaluationFragment.newInstance(productId);
        }

        firstFragment.setListener(new ProductDetailCallback() {
            @Override
            public void onProductLoaded(ProductsDetailBean productDetailBean) {
                // productDetail is set before updateBottomBar so that button clicks during the
                // update already see the product. The collection status is then fetched even when
                // userKey is null.
                productDetail = productDetailBean;
                updateBottomBar(productDetailBean);

                loadCollectionStatus();
            }
        });

        firstFragment.setExpandCallback(new SlidingMenu.ExpandCallback() {
            @Override
            public void onExpand() {
                // While the first fragment shows its inner second page, the outer pager is locked
                // so vertical drags inside it cannot flip tabs. The lock is lifted again in
                // onCollapse and by the top button.
                viewPager.setNoScroll(true);

                // runOnUiThread runs the block at once when already on the UI thread, and
                // otherwise posts it there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In the expanded state the tab strip and indicator give way to the
                        // photo-detail title and the top button; onCollapse reverses each of these
                        // four changes.
                        tvPhotoDetail.setVisibility(View.VISIBLE);
                        rgpTabThree.setVisibility(View.INVISIBLE);
                        indicatorThree.setVisibility(View.INVISIBLE);
                        ivDetailTop.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onCollapse() {
                viewPager.setNoScroll(false);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPhotoDetail.setVisibility(View.INVISIBLE);
                        rgpTabThree.setVisibility(View.VISIBLE);
                        indicatorThree.setVisibility(View.VISIBLE);
                        ivDetailTop.setVisibility(View.INVISIBLE);

                    }
                });
            }
        });

        // Built once; the order of the three adds is the page order.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            fragments.add(firstFragment);
            fragments.add(webViewFragment);
            fragments.add(evaluationFragment);
        }

        viewPager = (ViewPager_Town) findViewById(R.id.pager_product_detail);
        // An offscreen limit of 3 with three pages keeps every fragment alive, so the web view and
        // the evaluation list keep their state across tab switches and the top button can reach
        // them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNoScroll(false);

        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListAdapter(this.getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setPages(fragments);
        }

        // Page changes are observed through the indicator's listener below, after the indicator is
        // tied to the pager here.
        indicatorThree.setViewPager(viewPager);

        // Maps each tab to its page. The top button shows only on the detail page, since on the
        // first page it belongs to the expanded state.
        rgpTabThree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The VdsAgent hook runs before the switch so that each tab change passes through
                // it.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.rbtn_product:
                        viewPager.setCurrentItem(0);
                        ivDetailTop.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rbtn_detail:
                        viewPager.setCurrentItem(1);
                        ivDetailTop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbtn_eluv:
                        viewPager.setCurrentItem(2);
                        ivDetailTop.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });

        // Maps the selected page back to its tab. check() fires onCheckedChanged, which calls
        // setCurrentItem with the same index and updates the top button, so swipes and tab taps
        // end in the same state.
        indicatorThree.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        rgpTabThree.check(R.id.rbtn_product);
                        break;
                    case 1:
                        rgpTabThree.check(R.id.rbtn_detail);
                        break;
                    case 2:
                        rgpTabThree.check(R.id.rbtn_eluv);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The variant type picks which bottom layout is shown; any other type leaves the layouts as
     * they are. The promotion checks after it run for every variant and only change the rush-buy
     * button and status text.
     */
    private void updateBottomBar(ProductsDetailBean productDetailBean) {
        if ("common".equals(productDetailBean.getVariant_type())) {
            // A medical common product gets the appointment layout and hides the customer-service
            // button; other common products get the normal add-to-cart layout.
            if (productDetailBean.is_medical()) {
                //商品详情 在线支付&申请预约
                llShoppingBottomAppointment.setVisibility(View.VISIBLE);
                ivDetailService.setVisibility(View.GONE);
                llShoppingBottomNormal.setVisibility(View.GONE);
                tvMallQuickRedemption.setVisibility(View.GONE);
                llShoppingBottomRush.setVisibility(View.GONE);
            } else {
                //商品详情 普通 加入购物车
                llShoppingBottomNormal.setVisibility(View.VISIBLE);
                llShoppingBottomRush.setVisibility(View.GONE);
                tvMallQuickRedemption.setVisibility(View.GONE);
                llShoppingBottomAppointment.setVisibility(View.GONE);
                ivDetailService.setVisibility(View.VISIBLE);
            }
            //贡献值兑换类型
        } else if ("with_credits".equals(productDetailBean.getVariant_type())) {
            // Credit redemption hides all three bottom layouts and shows only the service button
            // and the redeem button.
            llShoppingBottomAppointment.setVisibility(View.GONE);
            llShoppingBottomNormal.setVisibility(View.GONE);
            llShoppingBottomRush.setVisibility(View.GONE);
            //客服热线与立即兑换
            ivDetailService.setVisibility(View.VISIBLE);
            tvMallQuickRedemption.setVisibility(View.VISIBLE);
            //秒杀
        } else if ("promotion".equals(productDetailBean.getVariant_type())) {
            // A promotion shows the rush-buy layout, and the click listener on the text area is
            // removed.
            llShoppingBottomNormal.setVisibility(View.GONE);
            llShoppingBottomRush.setVisibility(View.VISIBLE);
            llShoppingBottomAppointment.setVisibility(View.GONE);
            tvMallQuickRedemption.setVisibility(View.GONE);
            llShoppingBottomText.setOnClickListener(null);
        }

        // For a time limit, upcoming and ongoing both start the countdown and differ only in the
        // label. A closed or null status disables and greys out the button and hides the
        // countdown.
        if ("time".equals(productDetailBean.getPromotion_limit_type())) {
            if ("upcoming".equals(productDetailBean.getPromotion_status())) {
                tvPromotionStatus.setText("距抢购开始还有");
                startCountDown(productDetailBean);
            }
            if ("ongoing".equals(productDetailBean.getPromotion_status())) {
                tvPromotionStatus.setText("距截止");
                startCountDown(productDetailBean);
            }
            if ("closed".equals(productDetailBean.getPromotion_status()) || productDetailBean.getPromotion_status() == null) {
                tvPromotionStatus.setText("活动已结束");
                tvMallRushBuy.setOnClickListener(null);
                ctvPromotionLimitCountDown.setVisibility(View.GONE);
                tvMallRushBuy.setBackgroundColor(getResources().getColor(R.color.line));
            }
        }

        // For a quantity limit, the countdown view shows the remaining stock as text. For example,
        // 5 gives "还有5件可供抢购" with the button enabled, while 0 ends the event and greys the button
        // out.
        if ("quantity".equals(productDetailBean.getPromotion_limit_type())) {
            if ("closed".equals(productDetailBean.getPromotion_status()) || productDetailBean.getPromotion_status() == null) {
                tvPromotionStatus.setText("活动已结束");
                tvMallRushBuy.setOnClickListener(null);
                ctvPromotionLimitCountDown.setVisibility(View.GONE);
                tvMallRushBuy.setBackgroundColor(getResources().getColor(R.color.line));
            } else {
                if (productDetailBean.getPromotion_limit_count_down() > 0) {
                    ctvPromotionLimitCountDown.setText("还有" + productDetailBean.getPromotion_limit_count_down() + "件可供抢购");
                    tvMallRushBuy.setOnClickListener(clickListener);
                    tvMallRushBuy.setBackgroundResource(R.drawable.selector_btn_shop_red);
                } else {
                    tvPromotionStatus.setText("活动已结束");
                    tvMallRushBuy.setOnClickListener(null);
                    tvMallRushBuy.setBackgroundColor(getResources().getColor(R.color.line));
                }
            }
        }

        // With no limit type at all, the rush-buy button is disabled and greyed out, even for
        // variants whose rush layout is hidden.
        if (productDetailBean.getPromotion_limit_type() == null) {
            tvPromotionStatus.setText("活动已结束");
            tvMallRushBuy.setOnClickListener(null);
            tvMallRushBuy.setBackgroundColor(getResources().getColor(R.color.line));
        }
    }

    /**
     * Starting the countdown also re-enables the rush-buy button, undoing any earlier detach. The
     * limit count-down value is passed to CountTimeView.start with the false flag as given.
     */
    private void startCountDown(ProductsDetailBean productDetail) {
        tvMallRushBuy.setOnClickListener(clickListener);
        tvMallRushBuy.setBackgroundResource(R.drawable.selector_btn_shop_red);
        ctvPromotionLimitCountDown.start(productDetail.getPromotion_limit_count_down(), false);
        ctvPromotionLimitCountDown.setTimeStopListener(new DragStateCallback() {
            @Override
            public void onReset() {
                // When the timer stops, a UserProfile is posted on bus code 115 for whichever
                // listeners handle that code.
                RxBus.getInstance().post(115, new UserProfile());
            }
        });
    }

    /**
     * On success the popup is built and btnShare is bound again. A failure or a caught exception
     * leaves sharePopup null, so sharing stays inert.
     */
    private void loadShareInfo() {
        ApiManager.getInstance().getCachedV3Api().getShareContent(ApiManager.getInstance().buildSignature("GET"), productId, 604, new Callback<ShareBean>() {
            @Override
            public void success(ShareBean shareBean, Response response) {
                try {
                    // Null title, image and link values become empty strings before they go into
                    // the popup.
                    shareTitle = shareBean.getTitle() == null ? "" : shareBean.getTitle();
                    shareContent = shareBean.getTitle() == null ? "" : shareBean.getContent();
                    // Content over 100 characters is cut with substring(0, 101); for example, 150
                    // characters become 101. Shorter content is kept as it is, including null.
                    if (shareBean.getContent() != null && shareBean.getContent().length() > 100) {
                        shareContent = shareBean.getContent().substring(0, 101);
                    } else {
                        shareContent = shareBean.getContent();
                    }
                    shareImageUrl = shareBean.getImage_url() == null ? "" : shareBean.getImage_url();
                    shareLink = shareBean.getShare_link() == null ? "" : shareBean.getShare_link();

                    // The popup is built once with these values, and showSharePopup reuses it on
                    // each tap.
                    sharePopup = new SocialSharePopup(ProductDetailActivity.this, shareTitle, shareContent, shareImageUrl, shareLink);
                    btnShare.setOnClickListener(clickListener);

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
     * Does nothing if the pager is null. From the detail or evaluation page it jumps back to the
     * first page; only on the first page does it close the activity.
     */
    private void handleBack() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                exitPage();
            }
        }
    }

    /**
     * The fragments list is cleared and the adapter is notified before finish. The activity is
     * popped from the application's list first, so that list no longer holds it once it closes.
     */
    private void exitPage() {
        fragments.clear();
        CancerApplication.getInstance().popActivity();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        finish();
    }

    /**
     * Puts only goods_id into the intent, so the request source extras stay null for pages opened
     * this way.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("goods_id", productId);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that handleBack decides between changing page and closing;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
