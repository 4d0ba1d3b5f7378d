/*
 * Runs the mall home screen: a pull-to-refresh list with a banner slider and a shortcut panel as
 * headers, server-supplied entry images as rows, and a cart bar showing total price and item
 * count. onCreate binds the views and reads the stored user key. It then wires the header and
 * refresh listener, loads the search placeholder, runs refreshData and subscribes to login events.
 * The shared userKey field separates guests (empty) from signed-in users and decides login
 * redirects, whether credits load, and which cart request onResume sends. Pulling the list reruns
 * refreshData.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ButlerHomeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ServerListActivity;
import com.tallevo.cancerprevention_anticancer.adapter.KawsMyWelfareActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.SearchDefaultTextBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.AmountBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallHomeItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.MallCartHelper;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class KawsMarketIndex extends BackBaseActivity {
    @BindView(R.id.include)
    RelativeLayout anticanerTitile;
    @BindView(R.id.ll_goods_search_box)
    LinearLayout llSearch;
    @BindView(R.id.tv_order_manager)
    TextView tv_order_manager;
    @BindView(R.id.ll_mall)
    View mall;
    /**
     * Rebuilt by both cart-summary requests. It holds the user key and, for guests, the locally
     * collected cart items.
     */
    private LocalMallBeanPost cartPost;
    @BindView(R.id.button_account)
    Button button_account;
    @BindView(R.id.view_line_mall)
    View viewLineMall;
    @BindView(R.id.tv_cart_price)
    TextView tv_cart_price;
    @BindView(R.id.tv_much_goods)
    TextView tv_much_goods;
    @BindView(R.id.image_cart)
    ImageView image_cart;
    @BindView(R.id.ptr_square)
    PullToRefreshListView ptr_square;
    @BindView(R.id.edt_goods_search)
    TextView tv_mall_search_default_text;
    @BindView(R.id.iv_goods_back)
    ImageView ivGoodsBack;
    /**
     * Null until the first banner response arrives. onResume and onPause check for null before
     * starting or stopping auto-cycling.
     */
    private SliderLayout sliderLayout;
    JumpItemAdapter adapter;
    private View headerView;
    /**
     * Raw display width in pixels, read once in onCreate. Each list row's image size is computed
     * from it.
     */
    private int screenWidth;
    private UserDataManager userInfoStore = new UserDataManager(CancerApplication.getInstance());
    /**
     * Empty or null means the user is treated as a guest. It is set in onCreate and refreshed from
     * storage when a login or register message arrives.
     */
    private String userKey;
    private TextView tvFuliContent;
    /**
     * Deductible credit amount from the last successful credit response. It is passed to the
     * welfare screen and stays 0 until that response arrives.
     */
    private double creditsAmount;
    private String searchDefaultText;
    private TextView tvYlfw;
    private TextView tvGxzdh;
    private TextView tvFxg;
    private TextView tvHyfw;

    /**
     * Listens on bus code 0 for the activity's lifetime; addSubscription is given the
     * subscription. A quick registration closes this screen. A normal login or register re-reads
     * the user key and reloads credits, and the cart bar is refreshed later by onResume when the
     * screen returns to the front.
     */
    private void subscribeRxEvents() {
        addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class).subscribe(new Action1<MessageHolder>() {
            @Override
            public void call(MessageHolder messageHolder) {
                handleMessage(messageHolder);
            }

            public void handleMessage(MessageHolder messageHolder) {
                if ("quick_register_success".equals(messageHolder.getMessage())) {
                    finish();
                }

                if ("login_success".equals(messageHolder.getMessage()) || "register_success".equals(messageHolder.getMessage())) {
                    UserDataManager userDataManager = new UserDataManager(KawsMarketIndex.this);
                    userKey = userDataManager.getUserKey();
                    loadCreditAmount();
                }
            }
        }));
    }

    /**
     * One shared listener, debounced so repeated taps are collapsed, and dispatched on view id.
     * Ids that have no matching case do nothing.
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goods_back:
                    finish();
                    break;
                case R.id.ll_my_fuli:
                    Intent intent = new Intent(KawsMarketIndex.this, KawsMyWelfareActivity.class);
                    startActivity(intent);
                    break;
                // Guests go to login, tagged with which_page so the login screen knows the mall
                // started it. Signed-in users go to the welfare screen with the credit amount last
                // shown in the header.
                case R.id.tv_fuli_content:
                    if (TextUtils.isEmpty(userKey)) {
                        Intent intent3 = new Intent(KawsMarketIndex.this, LoginActivity.class);
                        intent3.putExtra("which_page", "mall_register");
                        startActivity(intent3);
                    } else {
                        Intent intent2 = new Intent(KawsMarketIndex.this, KawsMyWelfareActivity.class);
                        intent2.putExtra("credits_amount", creditsAmount);
                        startActivity(intent2);
                    }
                    break;
                case R.id.ll_goods_search_box:
                    openActivity(GoodsSearchActivity.class);
                    break;
                case R.id.tv_ylfw:
                    openActivity(MallmedicalServicesActivity.class);
                    break;
                case R.id.tv_gxzdh:
                    MallHeadPicListActivity.start(KawsMarketIndex.this, 659);
                    break;
                // The membership shortcut sends guests, and users whose stored butler VIP state is
                // exactly "none", to the join-VIP page. Every other signed-in user goes to the
                // service list.
                case R.id.tv_hyfw:
                    if (TextUtils.isEmpty(userKey)) {
                        ButlerHomeActivity.start(KawsMarketIndex.this, "joinVip");
                    } else if ("none".equals(new UserPrefs(KawsMarketIndex.this, userKey).getButlerHomeVipState())) {
                        ButlerHomeActivity.start(KawsMarketIndex.this, "joinVip");
                    } else {
                        ServerListActivity.start(KawsMarketIndex.this);
                    }
                    break;
                case R.id.tv_fxg:
                    MallHeadPicListActivity.start(KawsMarketIndex.this, 658);
                    break;
                case R.id.tv_order_manager:
                    Intent intent7 = new Intent(KawsMarketIndex.this, KawsMallGoodsCatActivity.class);
                    startActivity(intent7);
                    break;
                case R.id.ll_mall:
                case R.id.image_cart:
                    openActivity(MallActivity.class);
                    break;
                // The account button needs a key. With one, the order manager opens and receives
                // it; without one, the login screen opens with the same mall tag as the welfare
                // shortcut.
                case R.id.button_account:
                    if (!TextUtils.isEmpty(userKey)) {
                        Intent intent8 = new Intent(KawsMarketIndex.this, MarketOrderManagerActivity.class);
                        intent8.putExtra("userkey", userKey);
                        startActivity(intent8);

                    } else {
                        Intent intent1 = new Intent(KawsMarketIndex.this, LoginActivity.class);
                        intent1.putExtra("which_page", "mall_register");
                        startActivity(intent1);
                    }

                    break;
            }
        }
    };
    /**
     * Supplies the cart items stored on the device, which postCartSummary sends for users without
     * a key.
     */
    private MallCartHelper cartItemCollector = new MallCartHelper();

    /**
     * Cart bar for guests: posts the local items with the given (possibly empty) key and shows the
     * returned total and count. A null body leaves the bar unchanged, and failures go to
     * handleNetworkError.
     */
    private void postCartSummary(String userKey) {
        cartPost = new LocalMallBeanPost();
        cartPost.setUserkey(userKey);
        cartPost.setItems(cartItemCollector.getLocalItems());
        HttpUtils.getInstance().getCachedV4Api().getMallCartItemsBrief(HttpUtils.getInstance().buildSignature("POST"), cartPost, new Callback<MallBriefBean>() {
            @Override
            public void success(MallBriefBean mallBriefBean, Response response) {
                if (mallBriefBean != null) {
                    tv_cart_price.setText(CommonUtil.formatCurrency(mallBriefBean.getTotalPrice()));
                    tv_much_goods.setText("已有" + mallBriefBean.getCount() + "件商品");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
            }
        });
    }

    /**
     * Cart bar for signed-in users: asks the server for the brief by key alone, so local items are
     * not sent. On success it also resets cartPost to hold only the key, even when the body is
     * null.
     */
    public void loadCartSummary(String userKey) {
        HttpUtils.getInstance().getCachedV4Api().getMallCartBrief(HttpUtils.getInstance().buildSignature("GET"), userKey, new Callback<MallBriefBean>() {
            @Override
            public void success(MallBriefBean mallBriefBean, Response response) {
                cartPost = new LocalMallBeanPost();
                cartPost.setUserkey(userKey);
                if (mallBriefBean != null) {
                    tv_cart_price.setText(CommonUtil.formatCurrency(mallBriefBean.getTotalPrice()));
                    tv_much_goods.setText("已有" + mallBriefBean.getCount() + "件商品");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kawsmarketindex);
        // Inflated before initViews, which looks up the shortcut views inside this header. The
        // header is only attached to the list once the banner response adds it.
        headerView = View.inflate(KawsMarketIndex.this, R.layout.layout_ll_new_column, null);
        userKey = userInfoStore.getUserKey();

        // Must run before initViews, because initViews uses the bound fields such as ptr_square,
        // llSearch and ivGoodsBack.
        ButterKnife.bind(this);
        WindowManager wm2 = this.getWindowManager();
        screenWidth = wm2.getDefaultDisplay().getWidth();
        initViews();
        loadSearchDefaultText();
        refreshData();
        subscribeRxEvents();
    }

    /**
     * The placeholder label is set straight from preferences right after the request is queued.
     * The request's callback runs later, so this visit shows the value saved by an earlier
     * response, or an empty string on first use. A new value only appears on a later visit, and
     * failures are ignored.
     */
    private void loadSearchDefaultText() {
        HttpUtils.getInstance().getCachedV3Api().getGlobalResources(HttpUtils.getInstance().buildSignature("GET"), new Callback<SearchDefaultTextBean>() {
            @Override
            public void success(SearchDefaultTextBean searchDefaultTextBean, Response response) {
                saveSearchDefaultText(searchDefaultTextBean, response);
            }

            public void saveSearchDefaultText(SearchDefaultTextBean searchDefaultTextBean, Response response) {
                // Saves only when the bean, its placeholder object and that object's content are
                // all non-null.
                if (searchDefaultTextBean != null && searchDefaultTextBean.getMall_products_search_placeholder() != null
                        && searchDefaultTextBean.getMall_products_search_placeholder().getContent() != null) {
                    SharedPrefs.putString2("kawsUserInfo", "mall_search_default_text", searchDefaultTextBean.getMall_products_search_placeholder().getContent());


                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        searchDefaultText = SharedPrefs.getString2("kawsUserInfo", "mall_search_default_text", "");
        tv_mall_search_default_text.setText(searchDefaultText);
    }

    /**
     * Header shortcuts get their listeners when the item request succeeds or fails. They stay inert
     * until then.
     */
    private void bindClickListeners() {
        // Called from both the success and the error path of loadJumpItems, so every refresh sets
        // the same listener again; setting it again only replaces the previous one. mall was
        // already given this listener in initViews.
        tv_order_manager.setOnClickListener(clickListener);
        mall.setOnClickListener(clickListener);
        button_account.setOnClickListener(clickListener);
        image_cart.setOnClickListener(clickListener);
        tvYlfw.setOnClickListener(clickListener);
        tvGxzdh.setOnClickListener(clickListener);
        tvHyfw.setOnClickListener(clickListener);
        tvFxg.setOnClickListener(clickListener);
        tvFuliContent.setOnClickListener(clickListener);
    }

    /**
     * Banners and entry items always reload. Credits load only when a user key exists, so guests
     * keep the header text from the layout.
     */
    private void refreshData() {
        loadHomeBanners();
        loadJumpItems();
        if (!TextUtils.isEmpty(userKey))
            loadCreditAmount();
    }

    /**
     * Loads the deductible amount on an IO thread and delivers it on the main thread. Errors are
     * dropped, so the header keeps its previous text.
     */
    private void loadCreditAmount() {
        addSubscription(HttpUtils.getInstance().getCachedV4Api()
                .getDeductAmount(HttpUtils.getInstance().buildSignature("GET"), userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AmountBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AmountBean amountBean) {
                        showAmount(amountBean);
                    }

                    public void showAmount(AmountBean amountBean) {
                        if (amountBean != null) {
                            StringBuilder integralBuilder = new StringBuilder();
                            int length;
                            // Whole amounts are cast to int so that, for example, 12.0 shows as
                            // "12". A fractional 12.5 keeps its double text "12.5". creditsAmount
                            // takes the same value in both branches.
                            if ((int) amountBean.getAmount() == amountBean.getAmount()) {
                                creditsAmount = (int) amountBean.getAmount();

                                integralBuilder.append("可在商城抵扣" + (int) amountBean.getAmount() + "元/人民币");
                                length = integralBuilder.indexOf("元");
                            } else {
                                creditsAmount = amountBean.getAmount();

                                integralBuilder.append("可在商城抵扣" + amountBean.getAmount() + "元/人民币");
                                length = integralBuilder.indexOf(String.valueOf("元"));
                            }
                            // highlight the amount between the fixed prefix and the currency unit
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#f23030"));
                            SpannableStringBuilder ssb2 = new SpannableStringBuilder(integralBuilder.toString());
                            // The span starts at 6, the length of the fixed prefix, and ends at
                            // the first currency-unit character. For 12 the text is the prefix,
                            // "12", then the unit, so the unit sits at 6 + 2 = 8 and characters 6
                            // to 7 are coloured.
                            ssb2.setSpan(redSpan, 6, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                            tvFuliContent.setText(ssb2);
                        }

                    }
                })

        );
    }

    /**
     * Runs when the activity returns from the stopped state. Credits are reloaded there so that a
     * deduction made on another screen shows up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(userKey))
            loadCreditAmount();
    }

    private void initViews() {
        // These five views live in the inflated header, not in the activity layout, so they are
        // found here instead of by the binder.
        tvFuliContent = (TextView) headerView.findViewById(R.id.tv_fuli_content);
        tvFxg = (TextView) headerView.findViewById(R.id.tv_fxg);
        tvHyfw = (TextView) headerView.findViewById(R.id.tv_hyfw);
        tvGxzdh = (TextView) headerView.findViewById(R.id.tv_gxzdh);
        tvYlfw = (TextView) headerView.findViewById(R.id.tv_ylfw);
        // A footer is added once. PULL_FROM_START allows refreshing only from the top.
        ptr_square.getRefreshableView().addFooterView(createFooterView());
        ptr_square.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptr_square.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });
        viewLineMall.setBackgroundResource(R.color.shop_red);
        anticanerTitile.setBackgroundResource(R.color.shop_red);
        ivGoodsBack.setBackgroundResource(android.R.color.transparent);
        ivGoodsBack.setImageDrawable(getResources().getDrawable(R.drawable.v4_icon_service_common_white));
        // Back, search and cart-bar taps work right away. The other shortcuts wait for
        // bindClickListeners.
        ivGoodsBack.setOnClickListener(clickListener);
        llSearch.setOnClickListener(clickListener);
        mall.setOnClickListener(clickListener);
    }


    /**
     * Fetches the entry list on an IO thread. Both outcomes stop the refresh spinner and bind the
     * header shortcut listeners.
     */
    public void loadJumpItems() {
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getMallHomeEntryItems(HttpUtils.getInstance().buildSignature("GET"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<JumpItemBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        ptr_square.onRefreshComplete();
                        bindClickListeners();
                    }

                    @Override
                    public void onNext(List<JumpItemBean> jumpItemBeans) {
                        showJumpItems(jumpItemBeans);
                    }
                    // Replaces the adapter on every refresh and ends the pull-to-refresh spinner.
                    // onError also ends the spinner.
                    public void showJumpItems(List<JumpItemBean> jumpItemBeans) {
                        adapter = new JumpItemAdapter(jumpItemBeans);
                        ptr_square.setAdapter(adapter);
                        ptr_square.onRefreshComplete();

                        bindClickListeners();
                    }

                }));

    }

    /**
     * Fetches the banner pictures and rebuilds the list headers on success. Failures go to
     * handleNetworkError and leave the existing headers in place.
     */
    public void loadHomeBanners() {
        HttpUtils.getInstance().getCachedV4Api().getMallFocusPics(HttpUtils.getInstance().buildSignature("GET"), new Callback<List<MallHomeItemBean>>() {
            @Override
            public void success(List<MallHomeItemBean> mallHomeItemBeans, Response response) {
                showBanners(mallHomeItemBeans, response);
            }

            public void showBanners(List<MallHomeItemBean> mallHomeItemBeans, Response response) {
                // Drops the previous slider, then removes and re-adds the shortcut header. This
                // keeps the banner first and the shortcuts second after every refresh instead of
                // stacking duplicates. The value 2.0F is passed to createMallBannerView with the
                // beans.
                getSubscriptions();
                if (sliderLayout != null) {
                    ptr_square.getRefreshableView().removeHeaderView(sliderLayout);
                }
                sliderLayout = createMallBannerView(mallHomeItemBeans, 2.0F);
                ptr_square.getRefreshableView().removeHeaderView(headerView);
                ptr_square.getRefreshableView().addHeaderView(sliderLayout);
                ptr_square.getRefreshableView().addHeaderView(headerView);
            }

            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner cycling runs only while the screen is visible; onPause stops it.
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
        // The cart bar refreshes on every resume. A user key selects the server-side cart request,
        // and no key selects the post of locally stored items.
        if (!TextUtils.isEmpty(userKey))
            loadCartSummary(userKey);
        else
            postCartSummary(userKey);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown on every destroy of this screen.
        CancerApplication.getInstance().releaseResources();
    }

    /**
     * Adapter for the entry-image rows. Each load of entries creates a new one instead of updating
     * this one.
     */
    class JumpItemAdapter extends BaseAdapter {

        List<JumpItemBean> items;

        public List<JumpItemBean> getItems() {
            return items;
        }

        public void setItems(List<JumpItemBean> items) {
            this.items = items;
        }

        /**
         * A null list becomes an empty list, so getCount returns 0 rather than failing.
         */
        public JumpItemAdapter(List<JumpItemBean> items) {
            this.items = items;
            if (null == items) {
                this.items = new ArrayList();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * Reuses the row view when one is passed in. Layout params and the click handler are set
         * again on each call, because a recycled view carries the previous row's values.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (null == view)
                view = View.inflate(KawsMarketIndex.this, R.layout.layout_mall_index_image, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_youxuan);
            // The image is the screen width minus 30dp wide, with a 5:2 aspect. For example, on a
            // 1080 px screen where 30dp is 90 px, it is 990 x 396 px, with 15dp side margins and a
            // 12dp top margin.
            int margin = screenWidth - DensityUtils.dpToPx(KawsMarketIndex.this, 30.0F);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                    margin,
                    margin * 2 / 5);
            int itemMargin = DensityUtils.dpToPx(KawsMarketIndex.this, 15.0F);
            linearLayout.setMargins(itemMargin, DensityUtils.dpToPx(KawsMarketIndex.this, 12.0F), itemMargin, 0);
            imageView.setLayoutParams(linearLayout);
            // Null entries keep the inflated or recycled view without loading an image or setting
            // a new click handler.
            if (items.get(i) != null) {
                HttpUtils.getInstance().displayImageOrPlaceholder(imageView, items.get(i).getImage_url());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // The analytics agent is notified first. Then JumpRouter opens the item
                        // using its type and the marketIndex_select source tag.
                        VdsAgent.onClick(this, view);
                        JumpRouter.jumpToItem(KawsMarketIndex.this, items.get(i), "marketIndex_select", items.get(i).getItem_type());
                    }
                });
            }

            return view;
        }
    }
}
