/*
 * Screen where the user picks a membership plan and a price period, applies a coupon and creates a
 * VIP order. initViews reads the entry mode and other values from the launching intent, and
 * loadNetData requests the plan list into memberTypes. onRefreshUi binds the views and calls
 * setupMembershipOptions, which lays out up to three plans and up to three price rows per plan.
 * Choosing a price row stores membershipTypeId and requests coupons, which set cashTicketId.
 * submitOrder checks the selections and posts the order; the entry mode decides which screen opens
 * next, and an RxBus event closes this one.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesBean;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTOrderPostBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MemberShipTypesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MemberVipType;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyVipOrderBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.MdtIntroductionPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Plan and price rows use the views' selected state as the record of the user's choice, and
 * submitOrder reads that state back, so every click handler must keep exactly one plan label and
 * one price row selected.
 */
public class KawsManagerFillDataActivity extends AppBaseActivity {
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_self)
    TextView tv_self;
    @BindView(R.id.tv_relative)
    TextView tv_relative;
    @BindView(R.id.tv_base)
    TextView tv_base;
    @BindView(R.id.tv_advance)
    TextView tv_advance;
    @BindView(R.id.tv_try)
    TextView tv_try;
    @BindView(R.id.rl_money1)
    RelativeLayout rl_money1;
    @BindView(R.id.rl_money2)
    RelativeLayout rl_money2;
    @BindView(R.id.rl_money3)
    RelativeLayout rl_money3;
    @BindView(R.id.tv_next_confirm)
    TextView tv_next_confirm;
    @BindView(R.id.tv_pay_confirm)
    TextView tv_pay_confirm;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.image_self)
    ImageView image_self;
    @BindView(R.id.image_relative)
    ImageView image_relative;
    @BindView(R.id.image_base)
    ImageView image_base;
    @BindView(R.id.image_advance)
    ImageView image_advance;
    @BindView(R.id.image_try)
    ImageView image_try;
    @BindView(R.id.tv_money11)
    TextView tv_money11;
    @BindView(R.id.tv_money12)
    TextView tv_money12;
    @BindView(R.id.tv_money21)
    TextView tv_money21;
    @BindView(R.id.tv_money22)
    TextView tv_money22;
    @BindView(R.id.tv_money31)
    TextView tv_money31;
    @BindView(R.id.tv_money32)
    TextView tv_money32;
    @BindView(R.id.tv_test)
    TextView tv_test;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.tv_money_describe)
    TextView tv_money_describe;
    @BindView(R.id.tv_vip_money)
    TextView tv_vip_money;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    @BindView(R.id.cash_youhui)
    TextView cash_youhui;
    /**
     * Read in initViews and again in each onResume, so loadMemberTypes sends whatever key
     * UserDataManager held at the last of these calls.
     */
    private String userKey;
    /**
     * Stays null until the plan list arrives; setupMembershipOptions does nothing while it is null
     * or empty.
     */
    private List<MemberShipTypesBean> memberTypes;
    /**
     * Holds either "service_type" for a first purchase or "service_again_type" for a repeat
     * purchase, taken from the "again_or_not" extra. It decides the header and button texts,
     * whether name and phone are checked, and which screen opens after the order is created.
     */
    private String serviceType;
    private String nickName;
    private String goodsType;
    private String phoneNumber;
    /**
     * Index of the coupon last picked in the popup, passed back in as its current selection;
     * starts at 0.
     */
    private int couponIndex;
    /**
     * Id of the chosen price tier; 0 means none was chosen, and submitOrder refuses to post while
     * it is 0.
     */
    private int membershipTypeId;
    /**
     * Id of the coupon to send with the order; null when the current tier has no coupons, and only
     * sent when non-empty.
     */
    private String cashTicketId;
    /**
     * Opens the screen for a repeat purchase: the header with name, phone and identity is hidden,
     * and a created order goes straight to the pay screen.
     */
    public static void startAgain(Context context,String goodsType,String phoneNum,String nickName){
        startWithExtras(context, "service_again_type",goodsType,phoneNum,nickName);
    }
    /**
     * Opens the screen for a first purchase, with no goods type, phone or nickname extras.
     */
    public static void startNew(Context context){
        startWithExtras(context,"service_type",null,null,null);
    }
    /**
     * Null arguments are stored as null extras, so getStringExtra returns null for them in
     * initViews.
     */
    private static void startWithExtras(Context context,String serviceType,String goodsType,String phoneNum,String nickName){
        Intent intent = new Intent(context,KawsManagerFillDataActivity.class);
        intent.putExtra("again_or_not",serviceType);
        intent.putExtra("nickName",nickName);
        intent.putExtra("phoneNum",phoneNum);
        intent.putExtra("goods_type",goodsType);
        context.startActivity(intent);
    }
    @Override
    protected void onResume() {
        // Refreshes the key on every return to the screen, so a key change made on another screen
        // reaches later plan requests.
        super.onResume();
        userKey = new UserDataManager(this).getUserKey();
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_fill_blank, null);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return View.inflate(this, R.layout.v3_tittle_bar, null);
    }

    @Override
    public void initViews() {
        // Every extra is read here, so code after initViews can rely on serviceType; a missing
        // extra leaves its field null.
        userKey = new UserDataManager(this).getUserKey();
        serviceType = getIntent().getStringExtra("again_or_not");
        nickName = getIntent().getStringExtra("nickName");
        phoneNumber = getIntent().getStringExtra("phoneNum");
        goodsType = getIntent().getStringExtra("goods_type");
        hideLoadingView();
        // Registered once per activity through addSubscription, alongside the network
        // subscriptions.
        subscribeFinishEvent();
    }

    @Override
    public void loadNetData() {
        // Only the plan list is requested here; coupons are requested later, each time a price
        // tier is selected.
        loadMemberTypes();
    }

    @Override
    public void onRefreshUi(View pView) {
        // All @BindView fields stay null until this bind, so every listener and every call to
        // setupMembershipOptions must come after it.
        ButterKnife.bind(this, pView);
        txt_title_v3_title_bar.setText("填写信息");
        // Any other serviceType value leaves the header and button texts as the layout defines
        // them.
        if ("service_again_type".equals(serviceType)) {
            ll_header.setVisibility(View.GONE);
            tv_pay_confirm.setText("确认");
            tv_next_confirm.setText("点击确认，即表示同意");
        } else if ("service_type".equals(serviceType)) {
            ll_header.setVisibility(View.VISIBLE);
            tv_pay_confirm.setText("下一步");
            tv_next_confirm.setText("点击下一步，即表示同意");
        }
        // The debounced listener keeps a quick double tap from creating two orders.
        tv_pay_confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                submitOrder();
            }

        });
        // One popup is made per refresh and shared by every tap, so a tap on the agreement link
        // while it is showing closes it.
        MdtIntroductionPopup introPopup = new MdtIntroductionPopup(KawsManagerFillDataActivity.this);
        tv_agreement.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (introPopup.isShowing()) {
                    introPopup.dismiss();
                } else {
                    introPopup.getContent1().setText(R.string.agreement_vip);
                    introPopup.getMainTitle().setText("服务协议");
                    // Both branches show the popup at the bottom of the window, anchored on the
                    // title bar with a vertical offset of 300; when it is a PopupWindow the call
                    // goes through VdsAgent.
                    if (!(introPopup instanceof PopupWindow)) {
                        introPopup.showAtLocation(txt_title_v3_title_bar, Gravity.BOTTOM, 0, 300);
                    } else {
                        VdsAgent.showAtLocation(introPopup, txt_title_v3_title_bar, Gravity.BOTTOM, 0, 300);
                    }
                }
            }

        });
        // Self and relative exclude each other; submitOrder maps the selected one to the user_type
        // sent with the order.
        tv_self.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                tv_self.setSelected(true);
                tv_relative.setSelected(false);
                image_relative.setVisibility(View.GONE);
                image_self.setVisibility(View.VISIBLE);
            }

        });
        tv_relative.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                tv_self.setSelected(false);
                tv_relative.setSelected(true);
                image_relative.setVisibility(View.VISIBLE);
                image_self.setVisibility(View.GONE);

            }

        });
        // Plan rows are built from whatever memberTypes holds at this moment, so with no plan list
        // yet this leaves the layout's default rows in place.
        setupMembershipOptions();

    }

    /**
     * 根据服务端返回的套餐数量动态展示与绑定会员选项。
     */
    private void setupMembershipOptions() {
        // More than three plans matches no branch below, so nothing is bound and nothing is
        // selected by default.
        if (memberTypes == null || memberTypes.size() == 0) {
            return;
        }
        // With one plan only the tv_advance label is used and rl2 and rl3 are hidden. The plan is
        // selected at once, so its price rows and coupons load without a tap.
        if (memberTypes.size() == 1) {
            final MemberShipTypesBean plan = memberTypes.get(0);
            // A null entry skips all binding, so no plan is selected and submitOrder will ask for
            // a plan type.
            if (plan != null) {
                rl3.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                tv_advance.setText(plan.getTitle());
                selectAdvancePlan();
                bindPromotion(plan);
                tv_advance.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        selectAdvancePlan();
                        bindPromotion(plan);
                    }

                });
            }
            return;
        }
        // With two plans, list order maps to labels as first to tv_base and second to tv_advance;
        // rl3 is hidden and the first plan is selected by default.
        if (memberTypes.size() == 2) {
            final MemberShipTypesBean first = memberTypes.get(0);
            final MemberShipTypesBean second = memberTypes.get(1);
            // If either plan is null, neither label is bound, and both keep the layout's text.
            if (first != null && second != null) {
                rl3.setVisibility(View.GONE);
                tv_advance.setText(second.getTitle());
                tv_base.setText(first.getTitle());
                selectBasePlan();
                bindPromotion(first);
                tv_base.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        selectBasePlan();
                        bindPromotion(first);
                    }

                });
                tv_advance.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        selectAdvancePlan();
                        bindPromotion(second);
                    }

                });
            }
            return;

        }
        // With three plans, list order maps to labels as first to tv_try, second to tv_base and
        // third to tv_advance, and the first is selected by default.
        if (memberTypes.size() == 3) {
            final MemberShipTypesBean first = memberTypes.get(0);
            final MemberShipTypesBean second = memberTypes.get(1);
            final MemberShipTypesBean third = memberTypes.get(2);
            if (first != null && second != null && third != null) {
                tv_try.setText(first.getTitle());
                tv_base.setText(second.getTitle());
                tv_advance.setText(third.getTitle());
                selectTryPlan();
                bindPromotion(first);
                tv_try.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        selectTryPlan();
                        bindPromotion(first);
                    }

                });
                tv_base.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        selectBasePlan();
                        bindPromotion(second);
                    }

                });
                tv_advance.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        selectAdvancePlan();
                        bindPromotion(third);
                    }

                });
            }
            return;
        }
    }

    /**
     * tv_test is updated only when the plan has a non-empty promotion hint; otherwise it keeps
     * what the previous plan set. Price tiers are bound whenever the plan has any. The item must
     * be non-null; every caller checks it.
     */
    private void bindPromotion(MemberShipTypesBean item) {
        if (!TextUtils.isEmpty(item.getPromotion_hint())) {
            tv_test.setVisibility(View.VISIBLE);
            tv_test.setText(item.getPromotion_hint());
        }
        List<MemberVipType> types = item.getTypes();
        // If the plan has no tiers, the price rows, membershipTypeId and coupon keep the values
        // left by the previous plan.
        if (types != null && types.size() != 0) {
            bindVipTypes(types);
        }
    }

    /**
     * 根据套餐档位的数量动态显示价格选项。
     */
    private void bindVipTypes(List<MemberVipType> types) {
        // Price rows fill from the last row back: one tier uses only rl_money3, two tiers use
        // rl_money2 and rl_money3, and three use all rows. The first tier in the list is selected
        // by default, and each default selection starts a coupon request through selectVipType.
        if (types.size() == 1) {
            final MemberVipType type = types.get(0);
            if (type != null) {
                rl_money1.setVisibility(View.GONE);
                rl_money2.setVisibility(View.GONE);
                rl_money3.setVisibility(View.VISIBLE);
                selectPriceThree();
                selectVipType(type);
                // Labels are plain concatenations; a tier of 30 days priced 99 shows "30天" and
                // "99元".
                tv_money31.setText(type.getDuration_days() + "天");
                tv_money32.setText(type.getPrice() + "元");
                // Unlike the other rows, rl_money3 uses a plain listener reported through
                // VdsAgent, so each tap re-runs selectVipType and sends a new coupon request.
                rl_money3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        selectPriceThree();
                        selectVipType(type);
                    }
                });
            }
            return;
        }
        if (types.size() == 2) {
            final MemberVipType first = types.get(0);
            final MemberVipType second = types.get(1);
            // rl_money1 is hidden before the null check, so if a tier is null, rows 2 and 3 keep
            // whatever visibility and text the previous plan left.
            rl_money1.setVisibility(View.GONE);
            if (first != null && second != null) {
                rl_money2.setVisibility(View.VISIBLE);
                rl_money3.setVisibility(View.VISIBLE);
                selectPriceTwo();
                selectVipType(first);
                tv_money21.setText(first.getDuration_days() + "天");
                tv_money22.setText(first.getPrice() + "元");
                tv_money31.setText(second.getDuration_days() + "天");
                tv_money32.setText(second.getPrice() + "元");
                rl_money2.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        selectPriceTwo();
                        selectVipType(first);
                    }

                });
                rl_money3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        selectVipType(second);
                        selectPriceThree();
                    }
                });
            }
            return;
        }
        // More than three tiers matches no branch, so no row is selected and the previous
        // membershipTypeId is kept.
        if (types.size() == 3) {
            final MemberVipType first = types.get(0);
            final MemberVipType second = types.get(1);
            final MemberVipType third = types.get(2);
            if (first != null && second != null && third != null) {
                rl_money1.setVisibility(View.VISIBLE);
                rl_money2.setVisibility(View.VISIBLE);
                rl_money3.setVisibility(View.VISIBLE);
                selectPriceOne();
                selectVipType(first);
                tv_money11.setText(first.getDuration_days() + "天");
                tv_money12.setText(first.getPrice() + "元");
                tv_money21.setText(second.getDuration_days() + "天");
                tv_money22.setText(second.getPrice() + "元");
                tv_money31.setText(third.getDuration_days() + "天");
                tv_money32.setText(third.getPrice() + "元");
                rl_money1.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        selectPriceOne();
                        selectVipType(first);
                    }
                });
                rl_money2.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        selectPriceTwo();
                        selectVipType(second);

                    }

                });
                rl_money3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        selectPriceThree();
                        selectVipType(third);
                    }
                });
            }
            return;
        }
    }

    /**
     * The id must be stored before loadCashCoupons runs, because that request reads
     * membershipTypeId rather than taking the id as a parameter. The price shown here is replaced
     * by the discounted amount if a coupon comes back.
     */
    private void selectVipType(MemberVipType type) {
        membershipTypeId = type.getId();
        tv_money_describe.setText(type.getPeriod_promotion_hint());
        tv_vip_money.setText("¥ " + type.getPrice());
        loadCashCoupons(type.getPrice());

    }

    /**
     * Exactly one plan label ends selected; submitOrder only checks that one of tv_try, tv_base or
     * tv_advance is selected.
     */
    private void selectAdvancePlan(){
        tv_advance.setSelected(true);
        tv_base.setSelected(false);
        tv_try.setSelected(false);
        image_advance.setVisibility(View.VISIBLE);
        image_base.setVisibility(View.GONE);
        image_try.setVisibility(View.GONE);
    }
    private void selectBasePlan(){
        tv_base.setSelected(true);
        tv_advance.setSelected(false);
        tv_try.setSelected(false);
        image_base.setVisibility(View.VISIBLE);
        image_advance.setVisibility(View.GONE);
        image_try.setVisibility(View.GONE);
    }
    private void selectTryPlan(){
        tv_base.setSelected(false);
        tv_advance.setSelected(false);
        image_base.setVisibility(View.GONE);
        image_advance.setVisibility(View.GONE);
        image_try.setVisibility(View.VISIBLE);
        tv_try.setSelected(true);

    }
    /**
     * Each price helper selects its row and its two labels and clears the other two rows, so at
     * most one row is selected at a time; submitOrder checks the rows' selected state.
     */
    private void selectPriceOne(){
        rl_money1.setSelected(true);
        tv_money11.setSelected(true);
        tv_money12.setSelected(true);
        image1.setVisibility(View.VISIBLE);
        rl_money2.setSelected(false);
        tv_money21.setSelected(false);
        tv_money22.setSelected(false);
        image2.setVisibility(View.GONE);
        rl_money3.setSelected(false);
        tv_money31.setSelected(false);
        tv_money32.setSelected(false);
        image3.setVisibility(View.GONE);
    }
    private void selectPriceTwo(){
        rl_money2.setSelected(true);
        tv_money21.setSelected(true);
        tv_money22.setSelected(true);
        image2.setVisibility(View.VISIBLE);
        rl_money1.setSelected(false);
        tv_money11.setSelected(false);
        tv_money12.setSelected(false);
        image1.setVisibility(View.GONE);
        rl_money3.setSelected(false);
        tv_money31.setSelected(false);
        tv_money32.setSelected(false);
        image3.setVisibility(View.GONE);
    }
    private void selectPriceThree(){
        rl_money3.setSelected(true);
        tv_money31.setSelected(true);
        tv_money32.setSelected(true);
        image3.setVisibility(View.VISIBLE);
        rl_money2.setSelected(false);
        tv_money21.setSelected(false);
        tv_money22.setSelected(false);
        image2.setVisibility(View.GONE);
        rl_money1.setSelected(false);
        tv_money11.setSelected(false);
        tv_money12.setSelected(false);
        image1.setVisibility(View.GONE);
    }
    /**
     * 提交订单信息：校验输入 → 上传订单 → 根据入口跳转到下一个页面或直接拉起支付。
     */
    private void submitOrder() {
        MDTOrderPostBean mdtOrderPostBean;
        // A repeat purchase skips the name, phone and identity checks and sends only the user key
        // with the tier and coupon.
        if("service_again_type".equals(serviceType)){
            mdtOrderPostBean = new MDTOrderPostBean();
            mdtOrderPostBean.setUserkey(new UserDataManager(KawsManagerFillDataActivity.this).getUserKey());
        }else{
            String userName = edit_name.getText().toString();
            if(TextUtils.isEmpty(userName)){
                showToast("请输入2-8位昵称",2);
                return;
            }
            // Accepts 2 to 8 characters inclusive: a 1-character name is rejected and an
            // 8-character name passes. The empty check above gives the same message.
            if(userName.length()>8||userName.length()<2){
                showToast("请输入2-8位昵称",2);
                return;
            }
            // Each failed check shows a toast and returns before any request, so fields are
            // checked in order and only the first problem is reported.
            if(StringUtils2.isInvalidNickname(userName)){
                showToast("不能以符号和数字作为昵称",2);
                return;
            }
            String phoneNum = edit_phone.getText().toString();
            if(TextUtils.isEmpty(phoneNum)){
                showToast("请填写您的手机号码",2);
                return;
            }
            if(!StringUtils2.isMobileNumber(phoneNum)){
                showToast("请正确输入手机号码",2);
                return;
            }
            mdtOrderPostBean =  new MDTOrderPostBean();
            mdtOrderPostBean.setUserkey(new UserDataManager(KawsManagerFillDataActivity.this).getUserKey());
            mdtOrderPostBean.setPhone_user_name(userName);
            mdtOrderPostBean.setPhone_number(phoneNum);
            // An identity must be chosen: self is sent as "self" and relative as "family"; with
            // neither selected, the order is refused.
            if(tv_self.isSelected()){
                mdtOrderPostBean.setUser_type("self");
            }else if(tv_relative.isSelected()){
                mdtOrderPostBean.setUser_type("family");
            }else{
                showToast("请选择联系人身份",2);
                return;
            }
        }
        // Plan and row selection are checked for both entry modes, because plan rows are shown
        // even when the header is hidden.
        if(!tv_base.isSelected()&&!tv_advance.isSelected()&&!tv_try.isSelected()){
            showToast("请选择套餐类型",2);
            return;
        }
        if(!rl_money1.isSelected()&&!rl_money2.isSelected()&&!rl_money3.isSelected()){
            showToast("请选择服务周期",2);
            return;
        }
        // A row can be selected while no tier id was ever stored, for example before any tier was
        // bound, so the id is checked on its own.
        if(membershipTypeId==0){
            showToast("请选择服务周期",2);
            return;
        }
        mdtOrderPostBean.setMembership_type_id(membershipTypeId);
        // The coupon is optional; with none available cashTicketId is null and the field is left
        // unset.
        if(!TextUtils.isEmpty(cashTicketId)){
            mdtOrderPostBean.setCash_ticket_id(cashTicketId);
        }
        postOrder(mdtOrderPostBean);

    }

    private void postOrder(MDTOrderPostBean orderBean) {
        // The request is signed for POST, runs on the io scheduler and delivers on the main
        // thread, so the handlers below may touch views; the subscription is handed to
        // addSubscription.
        addSubscription(ApiManager.getInstance().getCachedV4Api().createVipOrder(ApiManager.getInstance().buildSignature("POST"), orderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyVipOrderBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed order only reports the error; the screen stays open with every
                        // selection kept, so the user can try again.
                        RxThrowable.showThrowable(throwable);
                    }

                    @Override
                    public void onNext(MyVipOrderBean myVipOrderBean) {
                        handleOrder(myVipOrderBean);

                    }

                    public void handleOrder(MyVipOrderBean myVipOrderBean) {
                        // A first purchase goes to the confirm screen with the created order; this
                        // screen stays open until the finish event arrives.
                        if ("service_type".equals(serviceType)) {
                            Intent payIntent = new Intent(KawsManagerFillDataActivity.this, KawsConfirmInformationActivity.class);
                            payIntent.putExtra("myVipOrderBean", myVipOrderBean);
                            startActivity(payIntent);
                        } else if ("service_again_type".equals(serviceType)) {
                            //直接到支付页面
                            Intent payIntent = new Intent(KawsManagerFillDataActivity.this, KawsVipServicePayActivity.class);
                            // The pay deadline is set in epoch seconds, 1800 seconds ahead: at
                            // 1,700,000,000 s it becomes 1,700,001,800 s.
                            myVipOrderBean.setPay_remaining_time(System.currentTimeMillis() / 1000 + 1800);
                            payIntent.putExtra("myVipOrderBean", myVipOrderBean);
                            startActivity(payIntent);
                        } else {
                            // An unexpected entry mode opens nothing and shows the raw serviceType
                            // value as a toast.
                            showToast(serviceType, 3);
                        }
                    }
                }));
    }

    private void subscribeFinishEvent() {
        // Any event posted with code 126 carrying a UserProfile closes this screen; the payload is
        // not read.
        addSubscription(RxBus.getInstance().observeWithCode(126, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        finishOnEvent(userProfile);

                    }

                    public void finishOnEvent(UserProfile userProfile) {
                        KawsManagerFillDataActivity.this.finish();
                    }
                }));
    }
    private void loadCashCoupons(double amount) {
        // The loading dialog is dismissed on both the error and the result path, so each request
        // started here must end in one of them.
        showLoadingDialog();
        // The query pairs the membershipTypeId field with the tier price passed in, and reads the
        // user key fresh from UserDataManager.
        addSubscription(ApiManager.getInstance().getCachedV4Api().getVipCoupons(ApiManager.getInstance().buildSignature("GET"), membershipTypeId,amount, new UserDataManager(KawsManagerFillDataActivity.this).getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GenericMedicinesBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RxThrowable.showThrowable(throwable);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(GenericMedicinesBean genericMedicinesBean) {
                        handleCoupons(genericMedicinesBean);
                    }

                    public void handleCoupons(GenericMedicinesBean genericMedicinesBean) {
                        dismissLoadingDialog();
                        if (genericMedicinesBean != null) {
                            // names is built in the same order as items, so a popup index picks
                            // the matching coupon.
                            final List<GenericMedicinesItemBean> items = genericMedicinesBean.getItems();
                            final ArrayList<String> names = new ArrayList<>();
                            if (items != null && items.size() != 0) {
                                for (GenericMedicinesItemBean item : items) {
                                    names.add(item.getName());
                                }
                                // The first coupon is applied automatically, and its discounted
                                // amount replaces the plain tier price shown by selectVipType.
                                cash_youhui.setText(names.get(0));
                                if(items.get(0)!=null){
                                    cashTicketId = items.get(0).getId();
                                    tv_vip_money.setText(CommonUtil.formatCurrency(items.get(0).getDiscount_cash_amount()));
                                }
                                // The listener captures this response's lists, so the popup always
                                // offers the coupons for the tier that made this request.
                                cash_youhui.setOnClickListener(new DebouncedClickListener() {
                                    @Override
                                    protected void onDebouncedClick(View view) {
                                        if (items.size() != 0) {
                                            TimeSlotPopup.showListPopup(names,couponIndex, KawsManagerFillDataActivity.this, cash_youhui, new TimeSlotPopup.ItemSelectListener() {
                                                @Override
                                                public void onItemChosen(String string,int index) {
                                                    // A picked coupon's amount is shown as "¥" plus the
                                                    // raw value, while the automatic first choice goes
                                                    // through CommonUtil.formatCurrency.
                                                    couponIndex=index;
                                                    cash_youhui.setText(names.get(index));
                                                    if (items != null && items.get(index) != null) {
                                                        cashTicketId = items.get(index).getId();
                                                        tv_vip_money.setText("¥"+items.get(index).getDiscount_cash_amount());
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });


                            } else {
                                // With no coupons the id is cleared so the order goes out without
                                // one, and the click listener is removed so an older list cannot
                                // be reopened.
                                cashTicketId = null;
                                cash_youhui.setText("暂无优惠券");
                                cash_youhui.setOnClickListener(null);
                            }
                        } else {
                            // A null response is treated the same as an empty coupon list.
                            cashTicketId = null;
                            cash_youhui.setText("暂无优惠券");
                            cash_youhui.setOnClickListener(null);
                        }
                    }
                }));
    }
    private void loadMemberTypes() {
        // The request sends the userKey field, signed for GET, runs on the io scheduler and
        // delivers on the main thread.
        addSubscription(ApiManager.getInstance().getCachedV4Api().getMembershipTypes(ApiManager.getInstance().buildSignature("GET"), userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MemberShipTypesBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure memberTypes stays null, so no plan rows are bound and
                        // submitOrder asks for a plan type.
                        RxThrowable.showThrowable(throwable);
                    }

                    @Override
                    public void onNext(List<MemberShipTypesBean> memberShipTypesBean) {
                        handleMemberTypes(memberShipTypesBean);
                    }

                    public void handleMemberTypes(List<MemberShipTypesBean> memberShipTypesBean) {
                        // Only stores the list and marks the loading view successful; the plan
                        // rows are built only when onRefreshUi runs setupMembershipOptions after
                        // this.
                        memberTypes = memberShipTypesBean;
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                    }
                }));
    }

}
