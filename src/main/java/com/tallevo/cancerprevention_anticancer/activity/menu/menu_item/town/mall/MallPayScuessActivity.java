/*
 * Shows the payment-success screen. onCreate reads the user key, then readIntent takes the
 * submitted id list and the MallBriefBean summary from the launching Intent, then initViews binds
 * the views, then showPayInfo fills in the amount and credits and sets up the two navigation
 * links. Last, loadProducts asks the API for recommended products for those ids. The footer stays
 * hidden until showProducts gets at least one item. It fills the left card from the first item
 * and, when there is a second, the right card from it. The order in onCreate matters: showPayInfo
 * reads the views and the bean that the two calls before it set.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MallProductsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MallPayScuessActivity extends BackBaseActivity
{
    /**
     * Intent key under which the caller must put an ArrayList<String> of ids. readIntent replaces
     * the empty default list with this extra.
     */
    public static final String EXTRA_VIDS = "tag_vid";

    private ArrayList<String> vIds = new ArrayList<>();

    /**
     * Title-bar back button. initViews hides it, so the two links set up in showPayInfo are this
     * screen's own way out.
     */
    private ImageButton backButton12;

    private TextView payMoneyView;
    private TextView payIntegralView;
    private TextView viewOrdersView;
    private TextView backFirstView;
    /**
     * Container for the recommendation cards. showPayInfo hides it, and only showProducts makes it
     * visible again, and only when the response has items.
     */
    private View footLayout;
    /**
     * Read in onCreate before any request. It is sent with the product request and passed on to
     * the order manager.
     */
    private String userKey;
    /**
     * Payment summary from the "mallbriefbean" extra. It is non-null once readIntent returns,
     * because readIntent throws otherwise.
     */
    private MallBriefBean mallBriefBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_pay_scuess);

        setTitleText("支付成功");

        UserDataManager udm = new UserDataManager(this);
        userKey = udm.getUserKey();

        readIntent();

        initViews();

        showPayInfo();

        // The request is asynchronous. Both of its callbacks hide the loading indicator, so the
        // indicator clears whether the call succeeds or fails.
        loadProducts(vIds);
    }

    private void showPayInfo() {
        // The total price goes through formatCurrency. The deducted credits are shown as a plain
        // number through string concatenation.
        payMoneyView.setText(CommonUtil.formatCurrency(mallBriefBean.getTotalPrice()));
        payIntegralView.setText(mallBriefBean.getCredits_deduct_credits() + "");
        // Hidden until products arrive, so a failed or empty response leaves no blank cards under
        // the payment info.
        footLayout.setVisibility(View.GONE);

        viewOrdersView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(MallPayScuessActivity.this, MarketOrderManagerActivity.class);
                // Opens the order manager with the user key and which_page 1. finish drops this
                // screen, so going back from the orders does not return here.
                intent.putExtra("userkey", userKey);
                intent.putExtra("which_page", 1);
                startActivity(intent);
                finish();
            }
        });


        backFirstView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                //返回凯斯市场
                openActivity(KawsMarketIndex.class);
                finish();
            }
        });
    }

    /**
     * Calls the cached v4 API with a GET signature from buildSignature, the user key and the ids
     * read from the Intent. The result is delivered to the Callback below.
     */
    private void loadProducts(ArrayList<String> v_ids) {
        //根据提交的商品id,加载商品信息
        ApiManager.getInstance()
                .getCachedV4Api()
                .getRecommendedProducts(ApiManager.getInstance().buildSignature("GET"), userKey, v_ids, new Callback<MallProductsBean>() {
                    @Override
                    public void success(MallProductsBean mallProductsBean, Response response) {
                        // Cards are drawn before loading is hidden. showProducts only returns
                        // early and never throws on empty data, so hideLoading still runs.
                        showProducts(mallProductsBean);
                        hideLoading();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                      hideLoading();
                    }
                });
    }

    /**
     * Fills two fixed cards that already exist in the layout rather than building a list, so items
     * past the second are ignored. A null bean, a null item list or an empty list returns at once
     * and leaves the footer hidden.
     */
    private void showProducts(MallProductsBean bean) {
        if (bean == null || bean.getItems() == null || bean.getItems().size() == 0) {
            return;
        }
        footLayout.setVisibility(View.VISIBLE);


        //左边
        RelativeLayout leftItem = (RelativeLayout) findViewById(R.id.rl_item_goods_left);
        ImageView leftImageView = (ImageView) findViewById(R.id.iv_goods_photo_left);
        TextView leftTitleView = (TextView) findViewById(R.id.tv_goods_title_left);
        TextView leftPriceView = (TextView) findViewById(R.id.tv_goods_price_left);
        TextView oldPriceView = (TextView) findViewById(R.id.tv_goods_old_price_left);
        TextView leftEvaluateView = (TextView) findViewById(R.id.tv_goods_evaluate_left);
        TextView leftRateView = (TextView) findViewById(R.id.tv_good_evaluate_rate_left);
        TextView leftVipView = (TextView) findViewById(R.id.tv_vip_price_left);
        WordWrapView wwTagsView = (WordWrapView) findViewById(R.id.wwView_tags_left);


        RelativeLayout rightItem= (RelativeLayout) findViewById(R.id.rl_item_goods_right);
        ImageView rightImageView = (ImageView) findViewById(R.id.iv_goods_photo_right);
        TextView rightTitleView = (TextView) findViewById(R.id.tv_goods_title_right);
        TextView rightPriceView = (TextView) findViewById(R.id.tv_goods_price_right);
        TextView rightOldPriceView = (TextView) findViewById(R.id.tv_goods_old_price_right);
        TextView rightEvaluateView = (TextView) findViewById(R.id.tv_goods_evaluate_right);
        TextView rightRateView = (TextView) findViewById(R.id.tv_good_evaluate_rate_right);
        TextView rightVipView = (TextView) findViewById(R.id.tv_vip_price_right);
        WordWrapView rightWWTagsView = (WordWrapView) findViewById(R.id.wwView_tags_right);


        ProductsBean productLeft = null;
        ProductsBean productRight = null;

        // With a single item the right card is set INVISIBLE rather than GONE, so it keeps its
        // half of the row. productRight stays null, so the right-card block below is skipped.
        if(bean.getItems().size() == 1){//只有一个商品
            rightItem.setVisibility(View.INVISIBLE);
            productLeft = bean.getItems().get(0);
        }else{
            productLeft = bean.getItems().get(0);
            productRight = bean.getItems().get(1);
        }




        if(productLeft != null){
            // The final copy lets the anonymous listener capture the product. A click opens
            // ProductDetailActivity with the product's goods_id and finishes this screen.
            final ProductsBean product = productLeft;
            leftItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Hands the click to VdsAgent before the navigation runs.
                    VdsAgent.onClick(this, v);
                   Intent intent = new Intent(MallPayScuessActivity.this, ProductDetailActivity.class);
                    intent.putExtra("goods_id", product.getId());
                    startActivity(intent);

                    finish();
                }
            });


            RelativeLayout.LayoutParams lp_picture = (RelativeLayout.LayoutParams) leftImageView.getLayoutParams();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            // 设置ImageView大小
            lp_picture.width = (int) ((width - this.getResources().getDimension(R.dimen.goods_list_margin)) / 2);
            lp_picture.height = lp_picture.width;
            leftImageView.setLayoutParams(lp_picture);

            // Loads the cover image URL into the view, with a placeholder while it loads.
            ApiManager.getInstance().displayWithPlaceholder(leftImageView, productLeft.getCover_image_url(), 3);

            leftTitleView.setText(productLeft.getName());

            // With zero credits only the formatted price is shown. Otherwise the credit count is
            // appended after a "+" with the 贡献值 suffix, so 200 credits gives the price followed by
            // "+200贡献值".
            if(productLeft.getActual_credits() == 0){
                leftPriceView.setText(CommonUtil.formatCurrency(productLeft.getActual_price()));
            }else{
                leftPriceView.setText(CommonUtil.formatCurrency(productLeft.getActual_price()) + "+"  + productLeft.getActual_credits() +"贡献值");
            }


            leftEvaluateView.setText(productLeft.getComments_count() + "条评价");
            leftRateView.setText("好评" + productLeft.getPositive_rating() + "%");

            // The member-price label is shown only when vip_price is non-zero. INVISIBLE keeps the
            // label's space so the card layout does not shift.
            if (productLeft.getVip_price() != 0.0) {//vip特价
                leftVipView.setVisibility(View.VISIBLE);
                leftVipView.setText(String.format("会员特价：%s", CommonUtil.formatPriceTrimmed(productLeft.getVip_price())));
            } else {
                leftVipView.setVisibility(View.INVISIBLE);
            }
        }


        // The right card repeats the left card's steps, using the same image-size formula so the
        // two squares match.
        if(productRight != null){
            final ProductsBean product = productRight;
            rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(MallPayScuessActivity.this, ProductDetailActivity.class);
                    intent.putExtra("goods_id", product.getId());
                    startActivity(intent);

                    finish();
                }
            });

            RelativeLayout.LayoutParams lp_picture = (RelativeLayout.LayoutParams) rightImageView.getLayoutParams();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            // 设置ImageView大小
            lp_picture.width = (int) ((width - this.getResources().getDimension(R.dimen.goods_list_margin)) / 2);
            lp_picture.height = lp_picture.width;

            rightImageView.setLayoutParams(lp_picture);

            ApiManager.getInstance().displayWithPlaceholder(rightImageView, productRight.getCover_image_url(), 3);

            rightTitleView.setText(productRight.getName());

            if(productRight.getActual_credits() == 0){
                rightPriceView.setText(CommonUtil.formatCurrency(productRight.getActual_price()));
            }else{
                rightPriceView.setText(CommonUtil.formatCurrency(productRight.getActual_price()) + "+"  + productRight.getActual_credits() +"贡献值");
            }


            rightEvaluateView.setText(productRight.getComments_count() + "条评价");
            rightRateView.setText("好评" + productRight.getPositive_rating() + "%");

            if (productRight.getVip_price() != 0.0) {//vip特价
                rightVipView.setVisibility(View.VISIBLE);
                rightVipView.setText(String.format("会员特价：%s", CommonUtil.formatPriceTrimmed(productRight.getVip_price())));
            } else {
                rightVipView.setVisibility(View.INVISIBLE);
            }
        }



    }


    private void initViews() {

        backButton12 = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);

        payMoneyView = (TextView) findViewById(R.id.tv_pay_money);
        payIntegralView = (TextView) findViewById(R.id.tv_pay_integral);
        viewOrdersView = (TextView) findViewById(R.id.tv_view_orders);
        backFirstView = (TextView) findViewById(R.id.tv_back_first);
        footLayout = findViewById(R.id.layout_foot);



        // Only the title-bar button is hidden. Leaving the screen by tapping is left to the order
        // and market links.
        backButton12.setVisibility(View.INVISIBLE);
    }


    /**
     * Throws RuntimeException when either extra is missing, which aborts onCreate before any view
     * is filled. An empty id list passes the check and is sent as is.
     */
    private void readIntent() {
        vIds = getIntent().getStringArrayListExtra(EXTRA_VIDS);
        mallBriefBean = (MallBriefBean) getIntent().getSerializableExtra("mallbriefbean");


        if (vIds == null) {
            throw new RuntimeException("v_ids must not null");
        }
        if(mallBriefBean == null){
            throw new RuntimeException("payBean must not null");
        }
    }
}
