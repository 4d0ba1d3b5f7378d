/*
 * Shows one MDT order and lets the user pay its deposit or remaining balance. loadNetData takes
 * the order id and user key from the intent, loadOrder fetches the order, and showOrder fills the
 * fields, maps disp_state to a status label, chooses the fee texts and pay button, builds the
 * progress list through setupFlowList, and wires the result link and the two explanation popups.
 * The same order id and user key are reused when an RxBus event with code 108 triggers a reload
 * and when the result screen is opened. The title bar's right button opens CallDoctorAssistant and
 * its back button closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPreciseServiceBuyActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.adapter.OrderProgressAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.MDTOrderListBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTMemberListBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderPhoneBena;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderStates;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.widget.popup.MdtIntroductionPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * MDT-MDT预约详情和支付订金
 */

public class KawsExpertOrderDetailActivity extends AppBaseActivity {
    /**
     * Index of the highlighted step in the progress list; it keeps its previous value when a
     * reload brings an empty flow list.
     */
    private int currentStep = 0;

    private String userKey;
    private String orderId;
    @BindView(R.id.text_myorder_num)
    TextView text_myorder_num;
    @BindView(R.id.tv_patient_mobile)
    TextView tv_patient_mobile;
    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    @BindView(R.id.text_apponit_catrgory)
    TextView text_apponit_catrgory;
    @BindView(R.id.tv_order_shijian)
    TextView tv_order_shijian;
    @BindView(R.id.tv_doctor_name)
    TextView tv_doctor_name;
    @BindView(R.id.tv_doctor_hospital)
    TextView tv_doctor_hospital;
    @BindView(R.id.tv_doctor_department)
    TextView tv_doctor_department;
    @BindView(R.id.tv_service_xiangmu)
    TextView tv_service_xiangmu;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.text_apponit_feiyong)
    TextView text_apponit_feiyong;
    @BindView(R.id.tv_order_dingjing)
    TextView tv_order_dingjing;
    @BindView(R.id.tv_lookup)
    TextView tv_lookup;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.mylist)
    MyListView mylist;
    @BindView(R.id.but_pay)
    Button but_pay;

    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar;
    @BindView(R.id.btn_use_v3_right)
    ImageButton btn_use_v3_right;


    /**
     * Picks the first state flagged current or break, or the last state when none is flagged.
     * Example: flags none, none, current, none give 2; three unflagged states also give 2.
     */
    private void setupFlowList(MDTOrderListBean order) {
        List<OrderStates> data = order.getLine_flow();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).is_current_state()) {
                currentStep = i;
                break;
            }
            if (data.get(i).is_break_state()) {
                currentStep = i;
                break;
            }
            currentStep = i;
        }
        // A new adapter is built on every load, so a reload replaces the whole list.
        OrderProgressAdapter adapter = new OrderProgressAdapter(this);
        adapter.setSelectedIndex(currentStep);
        adapter.setStates(data);
        mylist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadNetData() {
        // The extras are read here rather than kept from onCreate, and loadOrder and every reload
        // use the values stored by this call.
        orderId = getIntent().getStringExtra("order_id");
        userKey = getIntent().getStringExtra("userkey");
        loadOrder();
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.kaws_activity_expert_order_detail, null);
    }

    @Override
    public void onRefreshUi(View view) {
        ButterKnife.bind(this, view);
        listenForRefresh();

        btn_use_v3_right.setVisibility(View.VISIBLE);
        btn_use_v3_right.setImageResource(R.drawable.v4_icon_phone_theme);
        btn_use_v3_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported to VdsAgent before it is handled.
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(KawsExpertOrderDetailActivity.this, CallDoctorAssistant.class);
                // CallDoctorAssistant receives the fixed extra multi set to online_message.
                intent.putExtra("multi", "online_message");
                startActivity(intent);
            }
        });
        ibt_back_v3_title_bar.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                finish();
            }
        });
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
        loadInitialData();
    }

    // Loads the order through the loading view and reloads it whenever event 108 arrives.
    private void loadInitialData() {
        startLoading();
        listenForRefresh();
    }

    //监听刷新界面的信号
    private void listenForRefresh() {
        // The UserProfile payload is not used; any event with code 108 simply reloads the order
        // with the stored id and key.
        addSubscription(RxBus.getInstance()
                .observeWithCode(108, UserProfile.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object userProfile) {
                        onRefreshEvent((UserProfile) userProfile);
                    }

                    private void onRefreshEvent(UserProfile userProfile) {
                        loadOrder();
                    }
                }));

    }

    /**
     * 加载订单详情
     */
    public void loadOrder() {
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .getMyMdtOrder(ApiManager.getInstance().buildSignature("GET"), orderId, userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object o) {
                        onOrderLoaded((MDTOrderListBean) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        // loadingView can be null, so both outcomes check it before changing its
                        // state.
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                        }
                    }

                    private void onOrderLoaded(MDTOrderListBean data) {
                        // SUCCESS is set even when the body is null; the fields then keep what
                        // they showed before.
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                        if (data != null) {
                            showOrder(data);
                        }
                    }
                }));
    }

    // 绑定数据
    public void showOrder(final MDTOrderListBean order) {

        // The title is set only here, so it appears once an order has loaded.
        txt_title_v3_title_bar.setText("订单详情");

        text_myorder_num.setText(order.getOrder_no());
        final OrderPhoneBena user_phone_number = order.getUser_phone_number();
        // Phone, name and disease fields are filled only when their objects exist; otherwise they
        // keep their layout defaults or earlier values.
        if (user_phone_number != null) {
            tv_patient_mobile.setText(user_phone_number.getPhone_number());
        }
        OrderMedicalRecord medical_record = order.getMedical_record();
        if (medical_record!=null) {
            tv_patient_name.setText(medical_record.getName());
            text_apponit_catrgory.setText(medical_record.getDiseased_state_name());
        }

        tv_order_shijian.setText(DateUtils2.formatDateTime(order.getCreated_at()));

        MDTMemberListBean md_team = order.getMd_team();
        if (md_team!=null) {
            tv_doctor_name.setText(md_team.getLeader_name());
            List<String> members_name = md_team.getMembers_name();
            if (members_name != null && members_name.size() > 0) {
                // Member names are joined with one space after each, so names A and B give "A B "
                // with a trailing space.
                StringBuilder s = new StringBuilder();
                for (String m : members_name) {
                    s.append(m + " ");
                }
                tv_doctor_hospital.setText(s.toString());
            }
            tv_doctor_department.setText(md_team.getHospital_name());
        }
        // dispState is final so the pay button listener below reads the state this order was shown
        // with.
        final String dispState=order.getDisp_state();
        // Eight known states each get a label; any other value leaves the previous status text
        // unchanged.
        if ("reserved".equals(dispState)) {
            tv_order_status.setText("待预约");
        }else if("approved".equals(dispState)){
            tv_order_status.setText("待审核");
        }else if("final".equals(dispState)){
            tv_order_status.setText("待付款");
        }else if("going".equals(dispState)){
            tv_order_status.setText("待会诊");
        }else if("over".equals(dispState)){
            tv_order_status.setText("已完成");
        }else if("cancelled".equals(dispState)){
            tv_order_status.setText("待退款");
        }else if("invalid".equals(dispState)){
            tv_order_status.setText("已退款");
        }else if("closed".equals(dispState)){
            tv_order_status.setText("已关闭");
        }
        //最终费用:
        if ("reserved".equals(dispState)) {
            if (order.getFinalMoney() != 0.0) {
                text_apponit_feiyong.setText(order.getFinalMoney() + "元");
            } else {
                text_apponit_feiyong.setText("确认中");
            }
            tv_order_dingjing.setText(order.getDeposit() + "元");

            // In reserved the button offers the deposit amount; in final it offers the remaining
            // amount taken from getFinalMoney.
            but_pay.setText("支付定金"+order.getDeposit()+"元");
            but_pay.setVisibility(View.VISIBLE);

        } else if("final".equals(dispState)){
            if (order.getFinalMoney() != 0.0) {
                text_apponit_feiyong.setText(order.getFinalMoney() + "元");
            } else {
                text_apponit_feiyong.setText("确认中");
            }
            tv_order_dingjing.setText(order.getDeposit() + "元");

            but_pay.setText("支付剩余"+order.getFinalMoney()+"元");
            but_pay.setVisibility(View.VISIBLE);
        }else if("approved".equals(dispState)){
            // approved, going, over and every unlisted state hide the pay button.
            but_pay.setVisibility(View.GONE);

            if (order.getFinalMoney() != 0.0) {
                text_apponit_feiyong.setText(order.getFinalMoney() + "元");
            } else {
                text_apponit_feiyong.setText("确认中");
            }
            tv_order_dingjing.setText(order.getDeposit() + "元");
        }else if("going".equals(dispState)
                || "over".equals(dispState)){
            if (order.getFinalMoney() != 0.0) {
                text_apponit_feiyong.setText(order.getFinalMoney() + "元");
            } else {
                text_apponit_feiyong.setText("确认中");
            }
            tv_order_dingjing.setText(order.getDeposit() + "元");

            but_pay.setVisibility(View.GONE);
        }else {
            if (order.getFinalMoney() != 0.0) {
                text_apponit_feiyong.setText(order.getFinalMoney() + "元");
            } else {
                text_apponit_feiyong.setText("确认中");
            }
            tv_order_dingjing.setText(order.getDeposit() + "元");

            but_pay.setVisibility(View.GONE);
        }

        // The listener is attached in every state but only starts the payment screen for reserved
        // and final.
        but_pay.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                Intent intent = new Intent(KawsExpertOrderDetailActivity.this, KawsPreciseServiceBuyActivity.class);
                // Both paths send the same extras except the amount and pay_deposit: reserved
                // sends the deposit with true, final sends the final amount under the same deposit
                // key with false.
                if ("reserved".equals(dispState)) {
                    intent.putExtra("md_order_id", order.getId());
                    intent.putExtra("price", order.getPrice());
                    intent.putExtra("deposit", order.getDeposit());
                    intent.putExtra("userkey", userKey);
                    // A missing team sends a null leader name instead of throwing.
                    intent.putExtra("leader_name", order.getMd_team() == null ? null : order.getMd_team().getLeader_name());
                    intent.putExtra("pay_deposit", true);

                    startActivity(intent);
                } else if("final".equals(dispState)){
                    intent.putExtra("md_order_id", order.getId());
                    intent.putExtra("price", order.getPrice());
                    intent.putExtra("deposit", order.getFinalMoney());
                    intent.putExtra("userkey", userKey);
                    intent.putExtra("leader_name", order.getMd_team() == null ? null : order.getMd_team().getLeader_name());
                    intent.putExtra("pay_deposit", false);

                    startActivity(intent);
                }
            }
        });

        //流程列表
        setupFlowList(order);
        //查看结果
        if ("over".equals(dispState)) {
            tv_lookup.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    Intent intent = new Intent(KawsExpertOrderDetailActivity.this, KawsMDTResult.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("userkey",userKey);
                    startActivity(intent);
                }
            });
        } else {
            tv_lookup.setBackgroundResource(R.drawable.kuang_gray);
            tv_lookup.setTextColor(Color.parseColor("#999999"));

        }

        // One popup is shared by both explanation links, so tapping either link while it is open
        // closes it instead of switching its content.
        final MdtIntroductionPopup popup = new MdtIntroductionPopup(this);
        //查看服务说明
        tv_service.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    popup.getContent1().setText(R.string.service_introduction);
                    popup.getMainTitle().setText("服务说明");

                    // A PopupWindow is shown through VdsAgent.showAtLocation, otherwise
                    // showAtLocation is called directly; both anchor at the bottom with a 300
                    // pixel upward offset.
                    if (!(popup instanceof PopupWindow)) {
                        popup.showAtLocation(tv_service, Gravity.BOTTOM, 0, 300);
                    } else {
                        VdsAgent.showAtLocation(popup, tv_service, Gravity.BOTTOM, 0, 300);
                    }
                }
            }
        });
        //查看流程说明
        tv_introduce.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    // Same toggle as the service link, filled with the process text and title.
                    popup.getContent1().setText(R.string.program_introduction);
                    popup.getMainTitle().setText("流程说明");
                    if (!(popup instanceof PopupWindow)) {
                        popup.showAtLocation(tv_introduce, Gravity.BOTTOM, 0, 300);
                    } else {
                        VdsAgent.showAtLocation(popup, tv_introduce, Gravity.BOTTOM, 0, 300);
                    }
                }
            }
        });
    }


}
