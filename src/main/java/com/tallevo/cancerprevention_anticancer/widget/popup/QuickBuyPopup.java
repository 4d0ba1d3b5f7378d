/*
 * Popup opened from a product detail screen where the user picks a quantity and then either adds
 * the product to the local cart or goes straight to order confirmation, as chosen by the action
 * string. The constructor captures the product, its variant type and its plain-cash counterpart,
 * then builds the window in a fixed order. initViews decides which sections show and may set
 * sharingDiscount and the VIP row's visibility, and populateData and updatePrice later read both.
 * Each quantity change from the counter reruns the price and credit-deduction text. onClick
 * reloads the user key on every tap before sending the user to login, VIP signup, cash purchase,
 * the cart or checkout.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ButlerHomeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ServerListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.HowToLevelUpActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallConfirmOrderActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.ProductsDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.interfaces.ActionCallback;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.MallCartHelper;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.NumberAddView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class QuickBuyPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Used for inflating, intents, toasts and user lookups; it must also be a
     * ProductDetailActivity because of the cast in the constructor.
     */
    private final Context context;
    private          View                       contentView;
    /**
     * Notified only from addToCart's success callback, and skipped when nothing is registered.
     */
    public OnAddCartListener listener;
    private    ImageView   photoView;
    private    TextView    nameView;
    private    TextView    priceView;
    private    TextView    oldPriceView;
    private        NumberAddView    numberAddView;
    private TextView     buyPriceView;
    private TextView     buyExplainView;
    private TextView     balanceView;
    private TextView     stateView;
    private TextView     accessRulesView;
    private TextView     ensureButton;
    private TextView     priceIntroView;
    private RelativeLayout vipLayout;
    private TextView     vipPriceView;
    private TextView     joinVipView;

    public QuickBuyPopup(Context context, ProductsDetailBean product, String action) {
        this.context = context;
        // Throws ClassCastException unless the popup is created from ProductDetailActivity, whose
        // isLoading flag and openActivity helpers are used throughout.
        productActivity = (ProductDetailActivity) context;
        this.product = product;
        this.action = action;
        // The product must be non-null: it is dereferenced here, before any of the later null
        // checks are reached.
        variantType = this.product.getVariant_type();
        commonProduct = this.product.getCommonProduct();
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_mall_quickly_buy, null);
        // Snapshot taken at construction for initViews and updatePrice; onClick refreshes it so a
        // login made after the popup opened is picked up.
        userKey = new UserDataManager(context).getUserKey();
        // initViews must run before populateData, since populateData reads the VIP row visibility
        // and sharingDiscount that initViews sets.
        initViews();
        setupWindow();
        bindListeners();
        populateData();
    }

    private ProductDetailActivity productActivity;
    /**
     * Kept in step with the counter by onChange and read by the credit check in submitQuickBuy;
     * addToCart and buildCartItems read the counter directly instead.
     */
    private int                   quantity     = 1;// 购买的商品数量
    private ProductsDetailBean    product;
    private String                action;
    private String                userKey;
    private  LinearLayout          cashAddLayout;
    private LinearLayout          contributionLayout;
    private TextView              cashBuyButton;
    private TextView              addButton;
    /**
     * 无规格：common 有规格：promotion，with_credits
     */
    private String                variantType;
    /**
     * Zero means no sharing price. It is set only when the activity's isLoading flag is true: as
     * vip_price minus sharing_deduct_amount in initViews, or as actual_price minus that amount in
     * populateData when the VIP row is hidden. For example, a VIP price of 100 with a deduction of
     * 20 gives 80.
     */
    private float                 sharingDiscount = 0;
    //积分抵消金额
    private LinearLayout creditsDeductLayout;
    private TextView     creditsDeductView;
    /**
     * When this is present on a with_credits product, the cash-buy and contribution sections
     * replace the confirm button.
     */
    private final ProductsDetailBean.CommonProduct commonProduct;
    private View                             viewSpace;

    private void bindListeners() {
        viewSpace.setOnClickListener(this);
        accessRulesView.setOnClickListener(this);
        cashBuyButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        // Only onChange does work; it covers every count change, so the increase and decrease
        // hooks stay empty.
        numberAddView.setNumberchangeListener(new NumberAddView.NumberChangeListener() {
            @Override
            public void onIncrease(int num) {
            }

            @Override
            public void onDecrease(int num) {
            }

            @Override
            public void onChange(int num) {
                if (product != null) {
                    quantity = num;
                    updatePrice(num);
                    updateCreditsDeduct(num);
                }
            }
        });
    }

    /**
     * Focusable plus outside-touchable, together with a transparent background drawable, lets a
     * tap outside the window close it; the full-width, content-height size keeps the sheet across
     * the screen.
     */
    private void setupWindow() {
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupwindow_style);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initViews() {
        viewSpace = contentView.findViewById(R.id.view_space);
        photoView = (ImageView) contentView.findViewById(R.id.iv_cart_goods_photo);
        nameView = (TextView) contentView.findViewById(R.id.tv_cart_goods_name);
        priceView = (TextView) contentView.findViewById(R.id.tv_cart_goods_price);
        oldPriceView = (TextView) contentView.findViewById(R.id.tv_cart_goods_old_price);
        numberAddView = (NumberAddView) contentView.findViewById(R.id.na_cart_goods_num);
        buyPriceView = (TextView) contentView.findViewById(R.id.tv_cart_goods_buy_price);
        buyExplainView = (TextView) contentView.findViewById(R.id.tv_cart_goods_buy_explain);
        balanceView = (TextView) contentView.findViewById(R.id.tv_cart_my_balance);// 我的余额
        cashBuyButton = (TextView) contentView.findViewById(R.id.tv_cart_cash_buy);
        addButton = (TextView) contentView.findViewById(R.id.tv_cart_add);
        stateView = (TextView) contentView.findViewById(R.id.tv_cart_state);// 足够或不足
        accessRulesView = (TextView) contentView.findViewById(R.id.tv_cart_access_rules);// 获取规则
        cashAddLayout = (LinearLayout) contentView.findViewById(R.id.ll_cart_cash_add);
        contributionLayout = (LinearLayout) contentView.findViewById(R.id.ll_cart_contribution);
        ensureButton = (TextView) contentView.findViewById(R.id.tv_cart_ensure);
        //积分抵消金额
        creditsDeductLayout = (LinearLayout) contentView.findViewById(R.id.ll_credits_deduct);
        creditsDeductView = (TextView) contentView.findViewById(R.id.tv_credits_deduct);
        priceIntroView = (TextView) contentView.findViewById(R.id.tv_price_intro);
        vipLayout = (RelativeLayout) contentView.findViewById(R.id.rl_vip_layout);
        vipPriceView = (TextView) contentView.findViewById(R.id.tv_cart_vip_price);
        joinVipView = (TextView) contentView.findViewById(R.id.tv_cart_join_vip);
        //规格为  ：  无规格：common 有规格：promotion，with_credits
        LogUtils.log("--------variant_type:" + variantType);
        //加入购物车
        if ("addShoppingCart".equals(action)) {
            addButton.setText("加入购物车");
            ensureButton.setText("加入购物车");
        }
        //立即购买
        if ("quicklyBuy".equals(action)) {
            addButton.setText("立即下单");
            ensureButton.setText("立即下单");
        }

        // The VIP row appears only for variants other than with_credits that have a non-zero VIP
        // price.
        if (!"with_credits".equals(variantType) && product.getVip_price() != 0) {
            vipLayout.setVisibility(View.VISIBLE);
            // While the activity's isLoading flag is set, the VIP price is shown less the sharing
            // deduction, and the difference is kept for updatePrice.
            if (productActivity.isLoading) {
                sharingDiscount = product.getVip_price() - product.getSharing_deduct_amount();
                vipPriceView.setText(CommonUtil.formatPriceTrimmed(product.getVip_price()) + " - " + CommonUtil.stripCurrencySymbol(product.getSharing_deduct_amount()));
            } else {
                vipPriceView.setText(CommonUtil.formatPriceTrimmed(product.getVip_price()));
            }

            // The join link is hidden only for a logged-in user whose butler-home VIP state is
            // "enabled"; guests and every other state see a clickable link.
            if (userKey != null) {
                UserPrefs userPrefs = new UserPrefs(productActivity, userKey);
                if ("enabled".equals(userPrefs.getButlerHomeVipState())) {
                    joinVipView.setVisibility(View.GONE);
                } else {
                    joinVipView.setVisibility(View.VISIBLE);
                    joinVipView.setOnClickListener(this);
                }
            } else {
                joinVipView.setVisibility(View.VISIBLE);
                joinVipView.setOnClickListener(this);
            }
        } else {
            vipLayout.setVisibility(View.GONE);
        }
        if ("promotion".equals(variantType)) {
            cashAddLayout.setVisibility(View.GONE);
            contributionLayout.setVisibility(View.GONE);
            ensureButton.setVisibility(View.VISIBLE);
        }
        //普通商品
        if ("common".equals(variantType)) {
            cashAddLayout.setVisibility(View.GONE);
            contributionLayout.setVisibility(View.GONE);
            ensureButton.setVisibility(View.VISIBLE);
            if (product != null) {
                // The hint appears only for a non-zero level_discount; for example, 8 produces
                // "会员再8折".
                if (!TextUtils.isEmpty(String.valueOf(product.getLevel_discount()))) {
                    if (product.getLevel_discount() != 0) {
                        buyExplainView.setText("会员再" + product.getLevel_discount() + "折");
                    }
                }
            }
        }

        //有贡献值的商品
        if ("with_credits".equals(variantType)) {
            // A with_credits product offers separate cash and contribution options only when a
            // plain-cash counterpart exists; without one it falls back to the single confirm
            // button.
            priceIntroView.setVisibility(View.GONE);
            if (commonProduct != null) {
                cashAddLayout.setVisibility(View.VISIBLE);
                ensureButton.setVisibility(View.GONE);
                contributionLayout.setVisibility(View.VISIBLE);
            } else {
                //没有常规商品
                cashAddLayout.setVisibility(View.GONE);
                contributionLayout.setVisibility(View.GONE);
                ensureButton.setVisibility(View.VISIBLE);
            }
        } else {
            priceIntroView.setVisibility(View.VISIBLE);
        }
        // Starts the deduction row at one unit, which matches the counter value of 1 that
        // populateData sets.
        updateCreditsDeduct(1);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        //在点击事件时判断是否登录
        UserDataManager userDataManager = new UserDataManager(context);
        userKey = userDataManager.getUserKey();
        switch (v.getId()) {
            case R.id.view_space:
                dismiss();
                break;
            case R.id.tv_cart_state:
                // This view only gets the listener in populateData when the user's credits are
                // unknown, so this path is the login prompt.
                Intent loginIntent = new Intent(context, LoginActivity.class);
                context.startActivity(loginIntent);
                dismiss();
                break;
            case R.id.tv_cart_access_rules: { //获取贡献值
                productActivity.openActivity(HowToLevelUpActivity.class);
                dismiss();
                break;
            }
            case R.id.tv_cart_cash_buy: { //现金购买
                if (product != null && product.getCommonProduct() != null) {
                    // Opens the detail page of the plain-cash counterpart, passed by its id under
                    // "goods_id".
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("goods_id", product.getCommonProduct().getId());
                    context.startActivity(intent);
                    dismiss();
                }
                break;
            }
            // Both buttons share one handler. dismiss runs after either action, including when
            // addToCart or submitQuickBuy returned early with a limit or credits toast.
            case R.id.tv_cart_ensure:
            case R.id.tv_cart_add:
                if ("addShoppingCart".equals(action)) { // 添加购物车
                    addToCart();
                }
                if ("quicklyBuy".equals(action)) { // 快速下单
                    submitQuickBuy();
                }
                dismiss();
                break;
            case R.id.tv_cart_join_vip:
                // Acts only when UserPrefs.requireLogin returns true. State "none" opens
                // butler-home signup, "expired" opens the service list, and any other state just
                // closes the popup.
                if (UserPrefs.requireLogin(context)) {
                    UserPrefs userPrefs = new UserPrefs(productActivity, userKey);
                    String butlerHomeVipState = userPrefs.getButlerHomeVipState();
                    if ("none".equalsIgnoreCase(butlerHomeVipState)) {
                        ButlerHomeActivity.start(productActivity, "joinVip");
                    } else if ("expired".equalsIgnoreCase(butlerHomeVipState)) {
                        ServerListActivity.start(productActivity);
                    }
                }
                dismiss();
                break;
        }
    }

    /**
     * Scales the per-unit deduction by the quantity, so 5.0 for 3 units shows 15.0; a zero
     * per-unit amount hides the row whatever the quantity.
     */
    private void updateCreditsDeduct(int num) {
        double amount = product.getCredits_deduct_amount();
        if (amount != 0) {
            creditsDeductLayout.setVisibility(View.VISIBLE);
            amount = amount * num;
            creditsDeductView.setText(CommonUtil.stripCurrencySymbol(amount));
        } else {
            creditsDeductLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The local quantity comes straight from the counter and shadows the field. Going over the
     * per-person promotion limit shows a toast and adds nothing.
     */
    private void addToCart() {
        int quantity = numberAddView.getCount();
        if (product.getPromotion_limit_quantity() != null) {
            if (quantity > product.getPromotion_limit_quantity()) {
                ToastUtils.show(context, "此商品每人限购" + product.getPromotion_limit_quantity() + "件", 2000, 3);
                return;
            }
        }
        // Adding needs at least one image URL; the listener fires only from the helper's callback,
        // so it runs only when the helper reports the add.
        if (product != null && product.getImage_urls() != null && product.getImage_urls().size() > 0) {
            MallCartHelper.addProductToCart(context, product, quantity, new ActionCallback() {
                @Override
                public void onAction() {
                    if (listener != null) {
                        listener.onAddSuccess();
                    }
                }
            });
        }
    }

    private void submitQuickBuy() {
        // A guest is sent to login tagged with "mall_register", and no order is started.
        if (userKey == null) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.putExtra("which_page", "mall_register");
            context.startActivity(loginIntent);
        } else {
            if (product.getPromotion_limit_quantity() != null) {
                if (numberAddView.getCount() > product.getPromotion_limit_quantity()) {
                    ToastUtils.show(context, "此商品每人限购" + product.getPromotion_limit_quantity() + "件", 2000, 3);
                    return;
                }
            }
            if (product.getUser_credits() != null) {
                // Uses the quantity field; for example, 100 credits held against 30 per unit for 4
                // units needs 120, so the toast shows and checkout stops.
                if (product.getUser_credits() < quantity * product.getActual_credits()) {
                    ToastUtils.show(context, "您的贡献值不足", 2000, 3);
                    return;
                }
            }
            LocalMallBeanPost beanPost = new LocalMallBeanPost();
            beanPost.setUserkey(userKey);
            // buildCartItems returns null when the product has no images, in which case no
            // confirmation page opens; the second call builds a fresh list, and that list is the
            // one stored.
            if (buildCartItems() != null) {
                beanPost.setItems(buildCartItems());
                Bundle bundle = new Bundle();
                bundle.putSerializable("LocalMallBeanPost", beanPost);
                productActivity.openActivity(MallConfirmOrderActivity.class, bundle);
                dismiss();
            }
        }
    }

    /**
     * 定制单个商品的本地购物车数据
     */
    public List<LoaclMallBean> buildCartItems() {
        List<LoaclMallBean> items = null;
        if (product != null && product.getImage_urls() != null && product.getImage_urls().size() > 0) {
            items = new ArrayList<>();
            LoaclMallBean cartBean = MallCartHelper.toLocalBeanFromDetail(product, numberAddView.getCount());
            items.add(cartBean);
        }
        return items;
    }

    private void populateData() {
        if (product == null) return;
        //非空判断
        //1.设置商品图片
        if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
            // Only the first image URL is shown.
            HttpUtils.getInstance().displayWithPlaceholder(photoView, product.getImage_urls().get(0), 3);
        }

        //2.设置商品名称
        nameView.setText(product.getName());
        //3.设置商品价格
        if (product.getActual_credits() == 0) {
            if (productActivity.isLoading && vipLayout.getVisibility() == View.GONE) {
                sharingDiscount = product.getActual_price() - product.getSharing_deduct_amount();
                priceView.setText(CommonUtil.formatPriceTrimmed(product.getActual_price()) + " - " + CommonUtil.stripCurrencySymbol(product.getSharing_deduct_amount()));
            } else {
                priceView.setText(CommonUtil.formatPriceTrimmed(product.getActual_price()));
            }
        } else {
            // A credit-priced product shows cash and credits together, for example a price
            // followed by "+30贡献值".
            priceView.setText(CommonUtil.formatPriceTrimmed(product.getActual_price()) + "+" + product.getActual_credits() + "贡献值");
        }
        //4.初始化商品数目
        numberAddView.setCount(1);
        //5.更新价格
        updatePrice(1);
        //6.设置现金购买的钱数
        if (product.getCommonProduct() != null) {
            cashBuyButton.setText(CommonUtil.formatPriceTrimmed(product.getCommonProduct().getActual_price()) + "现金购");
        }
        //7.设置当前贡献值余额
        if (product.getUser_credits() == null) {
            // 不能获取贡献值的情况
            stateView.setText("请登录查看您的贡献值");
            stateView.setOnClickListener(this);
            accessRulesView.setVisibility(View.GONE);
        } else {
            // 更新贡献值余额
            balanceView.setText("现有" + product.getUser_credits() + "贡献值");
            // 判断贡献值是否充足
            if (product.getUser_credits() < product.getActual_credits()) {
                stateView.setText("(不足)");
                stateView.setOnClickListener(null);
                accessRulesView.setVisibility(View.VISIBLE);
            } else {
                // 贡献值充足,不需要显示“去获取贡献值”
                accessRulesView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 计算价格
     */
    private void updatePrice(int num) {
        // The branches check credits first, then the level discount, then the VIP state, and
        // sharingDiscount takes the place of the VIP price whenever it is non-zero. A discount
        // applies as level_discount tenths: a price of 200 with discount 8 for 2 units gives 200 *
        // 0.8 * 2 = 320.
        if (product.getActual_credits() == 0) {// 0：价格，非0：贡献值。  判断是否有贡献值
            // 判断是否为打折商品
            if (!TextUtils.isEmpty(String.valueOf(product.getLevel_discount())) && product.getLevel_discount() != 0) {
                //1。如果购买的并非常规商品且该规格vip相关不为空并且有vip折扣且点击者是vip，显示vip折后金额
                if (!"with_credits".equals(variantType) && product.getVip_price() != 0 && "enabled".equals(new UserPrefs(productActivity, userKey).getButlerHomeVipState())) {
                    //（1）打折商品且vip，显示vip折后金额
                    if (sharingDiscount != 0) {
                        buyPriceView.setText(CommonUtil.formatPriceTrimmed(sharingDiscount * num));
                    } else {
                        buyPriceView.setText(CommonUtil.formatPriceTrimmed(product.getVip_price() * num));
                    }
                } else {
                    //2。不是vip，显示原折后金额
                    buyPriceView.setText(CommonUtil.formatPriceTrimmed(product.getActual_price() * (product.getLevel_discount() * 0.1) * num));
                }
            } else {
                //3。不是打折商品走如下条件
                if (!"with_credits".equals(variantType) && product.getVip_price() != 0 && "enabled".equals(new UserPrefs(productActivity, userKey).getButlerHomeVipState())) {
                    //（1）当前规格不为常规并且有vip金额并且用户是vip商城价格随vip显示
                    if (sharingDiscount != 0) {
                        buyPriceView.setText(CommonUtil.formatPriceTrimmed(sharingDiscount * num));
                    } else {
                        buyPriceView.setText(CommonUtil.formatPriceTrimmed(product.getVip_price() * num));
                    }
                } else {
                    //（2）当前规格不为常规但不是vip或者用户不是vip----商场价格
                    if (sharingDiscount != 0 && vipLayout.getVisibility() == View.GONE) {
                        buyPriceView.setText(CommonUtil.formatPriceTrimmed(sharingDiscount * num));
                    } else {
                        buyPriceView.setText(CommonUtil.formatPriceTrimmed(product.getActual_price() * num));
                    }
                }
            }
        } else {//4。金额和贡献值都有走如下条件
            // Credits scale with the quantity as well, so 30 per unit for 3 units shows "+90贡献值"
            // after the cash part.
            if (!TextUtils.isEmpty(String.valueOf(product.getLevel_discount())) && product.getLevel_discount() != 0) {
                buyPriceView.setText(CommonUtil.formatPriceTrimmed(product.getActual_price() * (product.getLevel_discount() * 0.1) * num) + "+" + (product.getActual_credits() * num) + "贡献值");
            } else {
                buyPriceView.setText(CommonUtil.formatPriceTrimmed(product.getActual_price() * num) + "+" + (product.getActual_credits() * num) + "贡献值");
            }
        }
    }

    public void setListener(OnAddCartListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the product screen react after an item has been added to the cart, for example to
     * refresh a badge.
     */
    public interface OnAddCartListener {
        void onAddSuccess();
    }
}
