/*
 * Fills the product tab of a product detail screen from one detail request and keeps it current
 * when login state changes. Once the host activity is attached, onActivityCreated reads the
 * product id and source arguments, takes the stored user key as the token, requests the detail and
 * subscribes to bus events that repeat that request. A successful response goes to the listener
 * and is bound into the photo pager, price, share, tag, promotion and comment views. It then
 * chains a request for other products, which fill a grid. Opening the sliding menu loads an HTML
 * description page into the embedded web view, once per fragment instance.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.adapter.mall.GoodsCommentAdapter;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MallProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.ProductsDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;
import com.tallevo.cancerprevention_anticancer.interfaces.ProductDetailCallback;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.ysnowscrolllview.SlidingMenu;
import com.tallevo.cancerprevention_anticancer.ysnowscrolllview.YsnowWebView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.chat.lib.ui.ViewBigImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * 商品详情页中的"商品"界面
 */
public class ProductDetailFirstFragment extends AppBaseFragment {
    /**
     * View fields stay null until onRefreshUi binds them with ButterKnife, so every bind method
     * below needs that binding to have happened first.
     */
    @BindView(R.id.vPager_photo)
    ViewPager vPagerPhoto;

    @BindView(R.id.rl_product_detail_photo)
    RelativeLayout rlProductDetailPhoto;

    @BindView(R.id.tv_product_index)
    TextView tvProductIndex;

    @BindView(R.id.tv_product_detail_name)
    TextView tvProductDetailName;

    @BindView(R.id.tv_detail_price_intro)
    TextView tvDetailPriceIntro;

    @BindView(R.id.tv_sharing_deduct)
    TextView tvSharingDeduct;

    @BindView(R.id.tv_product_detail_price)
    TextView tvProductDetailPrice;

    /**
     * The only bound view that is null-checked before use, in the sales line of bindProductDetail.
     */
    @BindView(R.id.tv_has_sale)
    TextView tv_has_sale;
    @BindView(R.id.tv_product_old_price)
    TextView tvProductOldPrice;

    @BindView(R.id.ll_relate_variant)
    LinearLayout llRelateVariant;

    @BindView(R.id.view_ten_line_relate)
    View viewTenLineRelate;

    @BindView(R.id.mlv_product_promotion_infos)
    MyListView mlvProductPromotionInfos;

    @BindView(R.id.tv_promotion_explain)
    TextView tvPromotionExplain;

    @BindView(R.id.tv_product_evalue_num)
    TextView tvProductEvalueNum;

    @BindView(R.id.ll_product_rate)
    LinearLayout llProductRate;

    @BindView(R.id.tv_product_rate)
    TextView tvProductRate;

    @BindView(R.id.view_product_no_evalue)
    View viewProductNoEvalue;

    @BindView(R.id.tv_product_no_evalue)
    TextView tvProductNoEvalue;

    @BindView(R.id.ll_user_evalue_titleBar)
    RelativeLayout llUserEvalueTitleBar;

    @BindView(R.id.mlv_user_evalue)
    MyListView mlvUserEvalue;

    @BindView(R.id.iv_product_arrow)
    ImageView ivProductArrow;

    @BindView(R.id.tv_product_explain)
    TextView tvProductExplain;
    /**
     * Hidden at the start of every bindProductDetail and shown again only for a non-credit variant
     * whose VIP price is non-zero.
     */
    @BindView(R.id.ll_layout_vip)
    LinearLayout llLayoutVip;
    @BindView(R.id.tv_product_detail_vip_price)
    TextView tvProductDetailVipPrice;
    @BindView(R.id.view_detail_line)
    View viewDetailLine;
    @BindView(R.id.mgv_product_buy_also)
    MyGridView mgvProductBuyAlso;

    /**
     * Receives the web settings and client from setupWebSettings, then the description page on the
     * first expand.
     */
    @BindView(R.id.ysnowswebview)
    YsnowWebView webview_list;

    /**
     * Gets a fresh expand/collapse callback on each setupExpandableMenu call, which runs once per
     * detail response and once per other-products response.
     */
    @BindView(R.id.expanded_menu)
    SlidingMenu expandedMenu;

    @BindView(R.id.ysv_page_one)
    ScrollView scrollViewPageOne;
    @BindView(R.id.wwView_tags)
    WordWrapView wwViewTags;


    /**
     * Set by the host and forwarded from the menu callback on expand and collapse. It may be null,
     * so each use is guarded.
     */
    private SlidingMenu.ExpandCallback expandCallback;
    private ImagePagerAdapter imagePagerAdapter;
    private PromotionAdapter promotionAdapter;
    private GoodsCommentAdapter evalAdapter;
    private BuyAlsoAdapter buyAlsoAdapter;
    /**
     * Host activity cast in onAttach. Bind methods, adapters and click handlers read and write its
     * public fields and call its methods through this reference.
     */
    private ProductDetailActivity activity;
    /**
     * Receives each non-null detail response before the views are bound. It may stay null.
     */
    ProductDetailCallback listener;
    private String productId;

    private String fromSource;
    private String fromSourceId;

    /**
     * Null until onActivityCreated reads the user key. It is re-read on every login message except
     * logout and sent with both product requests.
     */
    private String token = null;
    /**
     * Turns true after the first expand, so later expands reuse whatever the web view already
     * shows.
     */
    private boolean descriptionLoaded = false;

    /**
     * The three keys written here are the ones onActivityCreated reads back, so a rename must
     * change both places.
     */
    public static ProductDetailFirstFragment newInstance(String productId, String fromSource, String fromSourceId) {
        final ProductDetailFirstFragment f = new ProductDetailFirstFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("request_from_source", fromSource);
        bundle.putString("request_from_source_id", fromSourceId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * The cast throws ClassCastException if the fragment is added to any activity other than
     * ProductDetailActivity.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = (ProductDetailActivity) activity;
    }

    /**
     * getArguments() is only non-null when the fragment was built through newInstance or given a
     * bundle some other way. Loading and subscriptions start only when the cast activity reference
     * is present.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        productId = getArguments().getString("productId");
        fromSource = getArguments().getString("request_from_source");
        fromSourceId = getArguments().getString("request_from_source_id");
        if (activity != null) {
            final UserDataManager userDataManager = new UserDataManager(activity);
            token = userDataManager.getUserKey();
            loadNetData();
            subscribeEvents();
        }

    }

    /**
     * Entry point for loading, reached here only through onActivityCreated.
     */
    @Override
    public void loadNetData() {
        loadData();
    }

    private void loadData() {
        //获取商品详情
        requestProductDetail();
    }

    public void setExpandCallback(SlidingMenu.ExpandCallback expandCallback) {
        this.expandCallback = expandCallback;
    }

    public void setListener(ProductDetailCallback listener) {
        this.listener = listener;
    }

    /**
     * Each subscription goes through addSubscription. A bus event can therefore rebind the whole
     * page while this fragment is alive.
     */
    private void subscribeEvents() {
        //监听用户信息刷新
        addSubscription(RxBus.getInstance().observeWithCode(115, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(final UserProfile userProfile) {
                        requestProductDetail();
                    }
                }));

        //监听登录信息
        addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class)
                .subscribe(new Action1<MessageHolder>() {
                    @Override
                    public void call(final MessageHolder holder) {
                        if (!"login_out".equals(holder.getMessage())) {
                            final UserDataManager userDataManager = new UserDataManager(activity);
                            token = userDataManager.getUserKey();
                            requestProductDetail();
                        }
                    }
                }));
    }

    /**
     * A new signature is built for every call. The same method serves the first load and both bus
     * refreshes, so all bind steps must cope with views that an earlier response already filled.
     */
    private void requestProductDetail() {
        final String sign = ApiManager.getInstance().buildSignature("GET");
        ApiManager.getInstance().getCachedV4Api().getProductDetails(sign, fromSource, fromSourceId, productId, token, 1,
                new Callback<ProductsDetailBean>() {
                    @Override
                    public void success(final ProductsDetailBean productsDetailBean, final Response response) {
                        // The success state is shown before the null check. A null body therefore
                        // binds nothing, starts no other-products request and leaves the loading
                        // view to other code.
                        showSuccessState();
                        if (productsDetailBean != null) {
                            // The listener sees the bean before any view is bound. Then the steps
                            // run in order: detail views, promotion note, menu setup, and last the
                            // other-products request.
                            if (listener != null)
                                listener.onProductLoaded(productsDetailBean);
                            bindProductDetail(productsDetailBean);
                            bindPromotionExplain(productsDetailBean);
                            setupExpandableMenu();
                            requestBuyAlsoProducts();
                        }
                    }

                    @Override
                    public void failure(final RetrofitError error) {
                        // Only the detail request's failure hides the loading view here. On
                        // success it is hidden at the end of requestBuyAlsoProducts.
                        activity.hideLoadingView();
                        RxThrowable.showThrowable(error);
                    }
                });
    }

    /**
     * Runs only after a non-null detail response, using the same token and product id. It finishes
     * the loading chain whether it succeeds or fails.
     */
    private void requestBuyAlsoProducts() {
        final String sign = ApiManager.getInstance().buildSignature("GET");
        ApiManager.getInstance().getCachedV4Api().getOtherProducts(sign, token, productId, 1, 3,
                new Callback<MallProductsBean>() {
                    @Override
                    public void success(final MallProductsBean mallProductsBean, final Response response) {
                        // An empty or null item list leaves the grid's visibility as it was. The
                        // grid is never hidden here.
                        if (mallProductsBean != null && mallProductsBean.getItems() != null && mallProductsBean.getItems().size() > 0) {
                            mgvProductBuyAlso.setVisibility(View.VISIBLE);
                            if (buyAlsoAdapter == null) {
                                // The first response's list becomes the adapter's backing list.
                                // Later responses are copied into that same list by updateItems.
                                buyAlsoAdapter = new BuyAlsoAdapter(mallProductsBean.getItems());
                                mgvProductBuyAlso.setAdapter(buyAlsoAdapter);
                            } else {
                                buyAlsoAdapter.updateItems(mallProductsBean.getItems());
                                buyAlsoAdapter.notifyDataSetChanged();
                            }
                        }
                        // The menu is set up a second time here, which re-applies web settings and
                        // resets the hint to its collapsed text.
                        setupExpandableMenu();
                        activity.hideLoadingView();
                    }

                    @Override
                    public void failure(final RetrofitError error) {
                        RxThrowable.showThrowable(error);
                        activity.hideLoadingView();
                    }
                });
    }

    /**
     * Can be called any number of times. Each call re-applies web settings, resets the arrow and
     * hint to the collapsed state and replaces the menu callback, while descriptionLoaded keeps
     * the page from loading again.
     */
    private void setupExpandableMenu() {
        setupWebSettings();
        ivProductArrow.setImageResource(R.drawable.ic_arrow_up_new_ill_note);
        tvProductExplain.setText("上拉查看图文详情");
        expandedMenu.setCallBack_addRefreshUi(new SlidingMenu.ExpandCallback() {
            @Override
            public void onExpand() {
                tvProductExplain.setText("下拉收起图文详情");
                ivProductArrow.setImageResource(R.drawable.ic_arrow_down_new_ill_note);
                if (expandCallback != null) expandCallback.onExpand();
                // The flag is set only after loadDescriptionPage returns, so a load that throws
                // leaves it false and the next expand tries again.
                if (!descriptionLoaded) {
                    loadDescriptionPage();
                    descriptionLoaded = true;
                }
            }

            @Override
            public void onCollapse() {
                tvProductExplain.setText("上拉查看图文详情");
                ivProductArrow.setImageResource(R.drawable.ic_arrow_up_new_ill_note);
                if (expandCallback != null) expandCallback.onCollapse();
            }
        });
    }

    /**
     * Public so the host can close the description. It leaves the same arrow and hint as
     * onCollapse, but does not call expandCallback.
     */
    public void collapseDescription() {
        expandedMenu.collapse();
        mlvUserEvalue.clearFocus();
        mlvUserEvalue.setFocusable(false);
        tvProductExplain.setText("上拉查看图文详情");
        ivProductArrow.setImageResource(R.drawable.ic_arrow_up_new_ill_note);
    }

    /**
     * Binds all price, share, tag, sales and comment views. It also sets shareFlag and isLoading
     * on the host activity. Related variants are bound before promotions because both steps set
     * the same divider's visibility, and the promotion step decides last.
     */
    private void bindProductDetail(final ProductsDetailBean productsDetailBean) {
        //商品照片绑定
        if (productsDetailBean.getImage_urls() != null && productsDetailBean.getImage_urls().size() >= 0) {
            tvProductIndex.setVisibility(View.VISIBLE);
            rlProductDetailPhoto.setVisibility(View.VISIBLE);
            bindImages(productsDetailBean.getImage_urls());
        }
        //商品名称
        tvProductDetailName.setText(productsDetailBean.getName());
        //vip价格
        llLayoutVip.setVisibility(View.GONE);
        // Credit-priced variants hide the price intro and never show the VIP row.
        if ("with_credits".equals(productsDetailBean.getVariant_type())) {
            tvDetailPriceIntro.setVisibility(View.GONE);
        } else {
            tvDetailPriceIntro.setVisibility(View.VISIBLE);
            if (productsDetailBean.getVip_price() != 0) {
                llLayoutVip.setVisibility(View.VISIBLE);
                tvProductDetailVipPrice.setText(CommonUtil.formatPriceTrimmed(productsDetailBean.getVip_price()));
            }
        }
        //分享价与分享优惠
        if (productsDetailBean.getUser_shared_price() == 0 && productsDetailBean.getSharing_deduct_amount() == 0) {
            tvSharingDeduct.setVisibility(View.GONE);
        } else {
            tvSharingDeduct.setVisibility(View.VISIBLE);
            if (productsDetailBean.getUser_shared_price() != 0) {
                if (activity != null) {
                    activity.shareFlag = false;
                    activity.isLoading = true;
                }
                tvSharingDeduct.setText("可以" + CommonUtil.stripCurrencySymbol(productsDetailBean.getUser_shared_price()) + "元购买此商品");
                tvSharingDeduct.setClickable(false);
            } else if (productsDetailBean.getSharing_deduct_amount() != 0) {
                // The deduct branch is the only one that sets shareFlag true and attaches a
                // debounced click that opens the host's share popup.
                if (activity != null) {
                    activity.shareFlag = true;
                    activity.isLoading = false;
                }
                tvSharingDeduct.setText("点我分享 可享优惠" + CommonUtil.stripCurrencySymbol(productsDetailBean.getSharing_deduct_amount()) + "元");
                tvSharingDeduct.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        if (activity != null)
                            activity.showSharePopup();
                    }
                });
            }
        }

        //商品价格
        if (productsDetailBean.getActual_credits() == 0) {
            tvProductDetailPrice.setText(CommonUtil.formatPriceTrimmed(productsDetailBean.getActual_price()));
        } else {
            tvProductDetailPrice.setText(CommonUtil.formatPriceTrimmed(productsDetailBean.getActual_price()) + "+" + productsDetailBean.getActual_credits() + "贡献值");
        }

        //商品原价
        tvProductOldPrice.setText(CommonUtil.formatPriceTrimmed(productsDetailBean.getQuoted_price()));
        //设置中间横线
        tvProductOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //显示相关商品
        bindRelateVariants(productsDetailBean);

        //显示产品标签
        bindPromotionInfos(productsDetailBean);

        // Counts above 10000 are shown in units of ten thousand by integer division. For example,
        // 25000 becomes "2万件" and 19999 becomes "1万件". Exactly 10000 is not above the limit, so it
        // prints as "10000件".
        int sales_count = productsDetailBean.getSales_count();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("售");
        if (sales_count > 10000) {
            stringBuilder.append(sales_count / 10000 + "万件" + "，好评");
        } else {
            stringBuilder.append(sales_count + "件" + "，好评");
        }
        if (tv_has_sale != null)
            tv_has_sale.setText(stringBuilder.toString());

        //评论内容
        bindComments(productsDetailBean);
    }

    /**
     * The list is hidden when there are no promotion infos or when the variant type is
     * "promotion". When shown, the divider is visible only if related variants also exist, which
     * overrides what bindRelateVariants set.
     */
    private void bindPromotionInfos(final ProductsDetailBean productsDetailBean) {
        if (productsDetailBean.getPromotion_infos() == null || productsDetailBean.getPromotion_infos().size() <= 0
                || "promotion".equals(productsDetailBean.getVariant_type())) {
            if (promotionAdapter != null)
                promotionAdapter.clearItems();
            if (mlvProductPromotionInfos != null)
                mlvProductPromotionInfos.setVisibility(View.GONE);
            viewTenLineRelate.setVisibility(View.GONE);
        } else {
            mlvProductPromotionInfos.setVisibility(View.VISIBLE);
            if (productsDetailBean.getRelate_variant() != null && productsDetailBean.getRelate_variant().size() > 0) {
                viewTenLineRelate.setVisibility(View.VISIBLE);
            } else {
                viewTenLineRelate.setVisibility(View.GONE);
            }
            if (promotionAdapter == null) {
                // The adapter keeps the first response's list. updateItems later clears and
                // refills that same list and already notifies once before the extra notify below.
                promotionAdapter = new PromotionAdapter(productsDetailBean.getPromotion_infos());
                mlvProductPromotionInfos.setAdapter(promotionAdapter);
            } else {
                promotionAdapter.updateItems(productsDetailBean.getPromotion_infos());
                promotionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With no related variants, both the tag row and the divider are hidden. bindPromotionInfos
     * may change the divider again afterwards.
     */
    private void bindRelateVariants(final ProductsDetailBean productsDetailBean) {
        if (productsDetailBean.getRelate_variant() != null && productsDetailBean.getRelate_variant().size() > 0) {
            llRelateVariant.setVisibility(View.VISIBLE);
            addRelateVariantTags(wwViewTags, productsDetailBean.getRelate_variant());
        } else {
            llRelateVariant.setVisibility(View.GONE);
            viewTenLineRelate.setVisibility(View.GONE);
        }
    }

    /**
     * Old tags are removed first so that rebinding after a refresh does not duplicate them. The
     * tag whose variant id equals productId is highlighted and gets no click. Other tags with an
     * id open a new detail screen and finish this one. A tag with an empty id keeps the default
     * text style and gets no click.
     */
    private void addRelateVariantTags(final WordWrapView wwViewTags, final List<ProductsDetailBean.RelateVariantBean> relateVariants) {
        wwViewTags.removeAllViews();
        for (int i = 0; i < relateVariants.size(); i++) {
            TextView tv = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtils.dp2px(activity, 5.0F), 0);
            tv.setLayoutParams(params);
            tv.setText(relateVariants.get(i).getName());
            tv.setTextSize(15);
            if (!TextUtils.isEmpty(relateVariants.get(i).getVariant_id())) {
                if (productId.equals(relateVariants.get(i).getVariant_id())) {
                    tv.setTextColor(activity.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.bg_goods_detail_tag_check);
                } else {
                    tv.setTextColor(activity.getResources().getColor(R.color.check_text_color));
                    tv.setBackgroundResource(R.drawable.bg_goods_detail_tag_nomal);
                    // The loop index is copied into a final local so the anonymous listener can
                    // read the variant the tag was built for.
                    final int b = i;
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            ProductDetailActivity.start(ProductDetailFirstFragment.this.activity, relateVariants.get(b).getVariant_id());
                            ProductDetailFirstFragment.this.activity.finish();
                        }
                    });
                }
            }
            tv.setGravity(Gravity.CENTER);
            wwViewTags.addView(tv);
        }
    }

    /**
     * Throws if comments_info is present but its comment list is null. When comments exist, the
     * rate row shows the positive rating with a percent sign, for example 98 becomes "98%". A
     * reused adapter has its own list cleared and refilled.
     */
    private void bindComments(final ProductsDetailBean productsDetailBean) {
        if (productsDetailBean.getComments_info() != null && productsDetailBean.getComments_info().getComments().size() > 0) {
            final ProductsDetailBean.CommentsInfoBean commentsInfo = productsDetailBean.getComments_info();
            tvProductEvalueNum.setText("用户评价");
            llProductRate.setVisibility(View.VISIBLE);
            tvProductRate.setText(commentsInfo.getPositive_rating() + "%");
            tvProductNoEvalue.setVisibility(View.GONE);
            viewProductNoEvalue.setVisibility(View.GONE);
            mlvUserEvalue.setVisibility(View.VISIBLE);
            if (evalAdapter == null) {
                evalAdapter = new GoodsCommentAdapter(activity, commentsInfo.getComments(), true);
                mlvUserEvalue.setAdapter(evalAdapter);
            } else {
                evalAdapter.getComments().clear();
                evalAdapter.getComments().addAll(commentsInfo.getComments());
                evalAdapter.notifyDataSetChanged();
            }
        } else {
            tvProductEvalueNum.setText("用户评价");
            mlvUserEvalue.setVisibility(View.GONE);
            tvProductNoEvalue.setVisibility(View.VISIBLE);
            viewProductNoEvalue.setVisibility(View.VISIBLE);
        }
        // The title bar click is set whether or not there are comments. It moves the host's pager
        // to page index 3 when that pager exists.
        llUserEvalueTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (activity != null && activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(3);
                }
            }
        });
    }

    /**
     * Only the types "common", "with_credits" and "promotion" change the note. Any other type
     * leaves it as the previous response or the layout left it.
     */
    private void bindPromotionExplain(final ProductsDetailBean productsDetailBean) {
        if ("common".equals(productsDetailBean.getVariant_type()) || "with_credits".equals(productsDetailBean.getVariant_type())) {
            tvPromotionExplain.setVisibility(View.GONE);
        }
        if ("promotion".equals(productsDetailBean.getVariant_type())) {
            tvPromotionExplain.setVisibility(View.VISIBLE);
            tvPromotionExplain.setText(productsDetailBean.getExtra_info());
        }
    }

    /**
     * The first call hands the response list itself to the adapter. Later calls copy the new URLs
     * into the adapter's list. The label reads current page plus one over the URL count, so page 0
     * of 5 images shows "1/5".
     */
    private void bindImages(final List<String> imageUrls) {
        if (imagePagerAdapter == null) {
            imagePagerAdapter = new ImagePagerAdapter(imageUrls);
            vPagerPhoto.setAdapter(imagePagerAdapter);
        } else {
            imagePagerAdapter.updateImages(imageUrls);
            imagePagerAdapter.notifyDataSetChanged();
        }
        tvProductIndex.setText((vPagerPhoto.getCurrentItem() + 1) + "/" + imageUrls.size());
        //页卡切换监听
        vPagerPhoto.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvProductIndex.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * The photo area is made square at the full display width, so a display 1080 pixels wide gives
     * 1080 by 1080. The promotion list, comment list and other-products grid lose focus and are
     * made non-focusable as soon as the layout is inflated.
     */
    @Override
    public View createContentView() {
        final View view = View.inflate(activity, R.layout.fragment_product_detail_first, null);
        final View viewPhoto = view.findViewById(R.id.rl_product_detail_photo);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPhoto.getLayoutParams();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        params.width = wm.getDefaultDisplay().getWidth();
        params.height = params.width;
        viewPhoto.setLayoutParams(params);
        viewPhoto.setVisibility(View.VISIBLE);
        final View mlvPromotion = view.findViewById(R.id.mlv_product_promotion_infos);
        mlvPromotion.clearFocus();
        mlvPromotion.setFocusable(false);
        final View mlvUserEvalue = view.findViewById(R.id.mlv_user_evalue);
        mlvUserEvalue.clearFocus();
        mlvUserEvalue.setFocusable(false);
        final View mgvBuyAlso = view.findViewById(R.id.mgv_product_buy_also);
        mgvBuyAlso.clearFocus();
        mgvBuyAlso.setFocusable(false);
        return view;
    }

    @Override
    public void onRefreshUi(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * The page URL is built from productId. The request carries a fresh GET signature under header
     * "a" and, under "token", the token from UserPrefs for the current user key rather than the
     * token field.
     */
    private void loadDescriptionPage() {
        String url = "https://endpoint.mall-app.example/v4/mall/products/" + productId + "/description.html";
        Map<String, String> extraHeaders = new HashMap<>();
        String sign = ApiManager.getInstance().buildSignature("GET");
        extraHeaders.put("a", sign);
        UserPrefs prefs = new UserPrefs(activity, new UserDataManager(activity).getUserKey());
        extraHeaders.put("token", prefs.getToken());
        webview_list.loadUrl(url, extraHeaders);
    }

    /**
     * The web view is set to fit the page width: wide viewport, overview mode and an initial scale
     * of 1 together show the whole page width at first. JavaScript and DOM storage are on. Each
     * call also installs a new description client.
     */
    private void setupWebSettings() {
        WebSettings webSettings = webview_list.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webview_list.setInitialScale(1);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        webview_list.setWebViewClient(new DescriptionWebViewClient());
    }

    /**
     * URLs starting with the fixed video prefix are sent out as an ACTION_VIEW intent and reported
     * as handled. Every other URL is loaded back into the same web view and reported as not
     * handled.
     */
    public class DescriptionWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = false;
            if (url.startsWith("http://v.youku.com/")) {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.addCategory(Intent.CATEGORY_DEFAULT);
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                it.setData(Uri.parse(url));
                startActivity(it);
                handled = true;
            } else {
                view.loadUrl(url);
            }
            return handled;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Only the default behaviour runs, which cancels the load on any SSL error.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * The constructor casts the given list to ArrayList, so callers must pass an ArrayList. The
     * same list is later put into the big-image bundle as a string array list.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> imageUrls;

        ImagePagerAdapter(List<String> imageList) {
            imageUrls = (ArrayList<String>) imageList;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        /**
         * instantiateItem returns the inflated page view itself as the key, so identity comparison
         * matches pages to their views.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_product_detail_image, null, false);
            final ImageView imageView = (ImageView) view.findViewById(R.id.iv_product_detail_image);
            ApiManager.getInstance().displayImage(imageView, imageUrls.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(final View v) {
                    VdsAgent.onClick(this, v);
                    // A missing network or a null first URL shows a message instead. Otherwise the
                    // viewer gets the position under "code", the value 1 under "selet" and the
                    // whole URL list under "imageuri".
                    if (!NetworkUtils.isNetworkAvailable(activity) || imageUrls.get(0) == null) {
                        showMessage(0, "无法连接服务器,请查看网络", activity);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putInt("code", position);
                        extras.putInt("selet", 1);
                        extras.putStringArrayList("imageuri", imageUrls);
                        activity.startActivityWithBundle(ViewBigImageActivity.class, extras);
                    }
                }
            });
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public Object getItemAt(int position) {
            return imageUrls.get(position);
        }

        /**
         * Replaces the contents in place so the adapter keeps its own list object. The caller must
         * then call notifyDataSetChanged, as bindImages does.
         */
        public void updateImages(List<String> imageUrls) {
            this.imageUrls.clear();
            this.imageUrls.addAll(imageUrls);
        }
    }

    /**
     * Backs the other-products grid. The list given first is kept and refilled in place by
     * updateItems, which does not notify, so callers notify themselves.
     */
    class BuyAlsoAdapter extends BaseAdapter {

        private List<ProductsBean> products;

        public BuyAlsoAdapter(List<ProductsBean> products) {
            this.products = products;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holder objects are stored as view tags so a recycled row skips its lookups. The photo is
         * squared to a third of the display width minus the margin dimension, for example (1080 −
         * 48) / 3 = 344 pixels.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BuyAlsoViewHolder finder;

            /** 如果convertView不是null，则复用之 */
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods_user_buy_also, null);
                finder = new BuyAlsoViewHolder(convertView);
                convertView.setTag(finder);
            } else {
                finder = (BuyAlsoViewHolder) convertView.getTag();
            }
            final ProductsBean product = products.get(position);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) finder.photoView.getLayoutParams();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            params.width = (int) ((wm.getDefaultDisplay().getWidth() - activity.getResources().getDimension(R.dimen.goods_detail_user_also_margin)) / 3.0f);
            params.height = params.width;
            finder.photoView.setLayoutParams(params);
            ApiManager.getInstance().displayWithPlaceholder(finder.photoView, product.getCover_image_url(), 3);
            finder.nameView.setText(product.getName());
            // Opens a new detail activity with the product id under "goods_id". Unlike the variant
            // tags, it leaves the current screen open.
            finder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(final View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("goods_id", product.getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        public void updateItems(List<ProductsBean> mallProducts) {
            this.products.clear();
            this.products.addAll(mallProducts);
        }

    }

    /**
     * Caches the three row views of an other-products item so getView finds them only once per
     * inflated row.
     */
    class BuyAlsoViewHolder {
        private LinearLayout itemContainer;
        private ImageView photoView;
        private TextView nameView;

        public BuyAlsoViewHolder(final View view) {
            this.itemContainer = (LinearLayout) view.findViewById(R.id.ll_item_user_buy_also);
            this.photoView = (ImageView) view.findViewById(R.id.iv_goods_photo_also);
            this.nameView = (TextView) view.findViewById(R.id.tv_goods_name_also);
        }
    }

    /**
     * Backs the promotion list. It keeps the list given first and refills or empties it in place,
     * and both update methods notify the list.
     */
    class PromotionAdapter extends BaseAdapter {
        private List<ProductsDetailBean.PromotionInfos> promotionInfos;

        public PromotionAdapter(final List<ProductsDetailBean.PromotionInfos> promotionInfos) {
            this.promotionInfos = promotionInfos;
        }

        @Override
        public int getCount() {
            return promotionInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return promotionInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagViewHolder finder;

            /** 如果convertView不是null，则复用之 */
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods_detail_tags, null);
                finder = new TagViewHolder(convertView);
                convertView.setTag(finder);
            } else {
                finder = (TagViewHolder) convertView.getTag();
            }
            final ProductsDetailBean.PromotionInfos promotionInfo = promotionInfos.get(position);
            finder.titleView.setText(promotionInfo.getTitle());
            finder.contentView.setText(promotionInfo.getContent());
            return convertView;
        }

        public void updateItems(List<ProductsDetailBean.PromotionInfos> productDetailPromotionInfos) {
            promotionInfos.clear();
            promotionInfos.addAll(productDetailPromotionInfos);
            notifyDataSetChanged();
        }

        public void clearItems() {
            promotionInfos.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Caches the title and content views of one promotion row.
     */
    class TagViewHolder {
        private TextView titleView;
        private TextView contentView;

        public TagViewHolder(final View view) {
            this.titleView = (TextView) view.findViewById(R.id.tv_product_detail_tag);
            this.contentView = (TextView) view.findViewById(R.id.tv_product_tag_content);
        }
    }

    /**
     * Gives the host the sliding menu that holds the description web view.
     */
    public SlidingMenu getExpandedMenu() {
        return expandedMenu;
    }
}
