/*
 * Shows the payment page of the ask-a-doctor flow and starts the payment. The host intent supplies
 * the doctor id, name and consultation cost. loadNetData asks the server for coupons valid at that
 * cost, stores the result and marks loading successful. onRefreshUi then binds the views, shows
 * the name, price and first coupon, and wires up the coupon picker and the "wx" or "alipay" method
 * choice. Confirming creates a question order, passes its id to the host AskDoctorActivity and
 * hands the returned charge to the Ping++ PaymentActivity. A bus event with code 124 moves the
 * host's pager to its second page.
 */
package com.tallevo.cancerprevention_anticancer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesBean;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesItemBean;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pingplusplus.android.PaymentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 问诊支付
 */

public class KawsAskDoctorPayFragment extends AppBaseFragment {

    /**
     * Views filled by ButterKnife.bind in onRefreshUi; they are null until that call, so code that
     * touches them must run after it.
     */
    @BindView(R.id.tv_pay_confirm)
    TextView tv_pay_confirm;
    @BindView(R.id.tv_doctor_name)
    TextView tv_doctor_name;

    @BindView(R.id.tv_service_money)
    TextView tv_service_money;
    @BindView(R.id.tv_youhuiquan_name)
    TextView tv_youhuiquan_name;
    @BindView(R.id.pay_money)
    TextView pay_money;
    /**
     * cb_wx and cb_zfb are plain TextViews whose selected state marks the chosen payment method;
     * every handler that changes one also sets the other to the opposite state.
     */
    @BindView(R.id.cb_wx)
    TextView cb_wx;
    @BindView(R.id.cb_zfb)
    TextView cb_zfb;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.ll_zfb)
    LinearLayout ll_zfb;
    @BindView(R.id.rl_youhuiquan)
    RelativeLayout rl_youhuiquan;

    /**
     * Doctor id sent with the order; null when the intent has no such extra.
     */
    private String doctorId;
    private String doctorName;
    /**
     * Consultation cost from the intent; -1 means the extra was absent, and onRefreshUi then
     * leaves the price labels untouched.
     */
    private double askCost;

    /**
     * Id of the order created by submitPayment; it is also handed to the host activity.
     */
    private String orderId;
    // 优惠劵s
    List<GenericMedicinesItemBean> medicinesItems;
    /**
     * Coupon names in the same order as medicinesItems, so one popup position indexes both lists.
     */
    ArrayList<String> couponNames;
    /**
     * Position of the chosen coupon, passed to the popup as its current selection; it starts at 0,
     * matching the coupon selected by default.
     */
    private int couponIndex;
    /**
     * Coupon response stored by fetchServiceCost; while it is null, onRefreshUi shows the
     * no-coupon text.
     */
    private GenericMedicinesBean medicinesBean;
    /**
     * Id of the chosen coupon sent with the order; it stays null when there are no coupons or the
     * chosen item is null.
     */
    private String couponId;
    /**
     * Holds "wx" or "alipay" once onRefreshUi has run; submitPayment is only reached with one of
     * these.
     */
    private String payMethod;
    /**
     * Request code for the payment screen. The screen is started from the host activity, which
     * receives the result and can compare it against this public constant.
     */
    public static final int payRequestCode = 2016;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Intent extras are read here because loadNetData and onRefreshUi both rely on them.
        doctorName = getActivity().getIntent().getStringExtra("doctor_name");
        doctorId = getActivity().getIntent().getStringExtra("doctor_id");
        askCost = getActivity().getIntent().getDoubleExtra("doctor_ask_cost", -1);
        hideLoadingView();
        subscribeConsultEvent();
    }

    /**
     * 收到事件后切换到第二页
     */
    private void subscribeConsultEvent() {
        // Listens on the app bus for code 124 events carrying a UserProfile, kept with the
        // fragment's other subscriptions through addSubscription.
        addSubscription(RxBus.getInstance().observeWithCode(124, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile consultEvent) {
                        onConsultSelected(consultEvent);
                    }

                    public void onConsultSelected(UserProfile consultEvent) {
                        // Assumes the host is an AskDoctorActivity; setCurrentItem(1) selects the
                        // pager's second page.
                        AskDoctorActivity askDoctorActivity = (AskDoctorActivity) getActivity();
                        askDoctorActivity.getViewPager().setCurrentItem(1);
                    }
                }));
    }

    @Override
    public void loadNetData() {
        // Coupons are priced against the cost from the intent, which is -1 if that extra was
        // missing.
        fetchServiceCost(askCost);
    }

    @Override
    public View createContentView() {
        View contentView = View.inflate(getActivity(), R.layout.fragment_ask_doctor_pay, null);
        // Tags the view for GrowingIO analytics under a fixed tab name.
        GrowingIO.setTabName(contentView,"question_payment");
        return contentView;
    }

    @Override
    public void onRefreshUi(View contentView) {
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this, contentView);
        // An empty or missing doctor name is replaced by a fixed placeholder text.
        if (TextUtils.isEmpty(doctorName)) {
            tv_doctor_name.setText("不限");
        } else {
            tv_doctor_name.setText(doctorName);
        }
        if (askCost != -1) {
            // With askCost 30.0 the labels read "30.0元" and "¥30.0", since concatenating a double
            // keeps at least one decimal place.
            tv_service_money.setText(askCost + "元");
            pay_money.setText("¥" + askCost);
        }
        tv_pay_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                // Only the two known method values pass; anything else shows a toast asking the
                // user to pick a payment method.
                if (!TextUtils.isEmpty(payMethod) &&
                        ("wx".equals(payMethod) ||
                        "alipay".equals(payMethod))) {
                    submitPayment();
                } else {
                    showToast("请选择一种支付方式", 2);
                }
            }
        });
        ll_wx.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                payMethod = "wx";
                cb_wx.setSelected(true);
                cb_zfb.setSelected(false);
            }
        });
        // The coupon display depends on whatever fetchServiceCost stored before this refresh. A
        // null bean or an empty item list shows the no-coupon text and leaves couponId unset.
        if (medicinesBean != null) {
            medicinesItems = medicinesBean.getItems();
            couponNames = new ArrayList<>();
            if (medicinesItems == null || medicinesItems.size() == 0) {
                tv_youhuiquan_name.setText("暂无优惠券");
            } else {
                for (GenericMedicinesItemBean coupon : medicinesItems) {
                    couponNames.add(coupon.getName());
                }
                // The first coupon is preselected to match couponIndex 0. Its name is shown, its
                // id becomes couponId, and the payable label switches to its discount cash amount.
                tv_youhuiquan_name.setText(couponNames.get(0));
                if (medicinesItems.get(0) != null) {
                    couponId = medicinesItems.get(0).getId();
                    pay_money.setText("¥" + medicinesItems.get(0).getDiscount_cash_amount());
                }
            }
        } else {
            tv_youhuiquan_name.setText("暂无优惠券");
        }
        rl_youhuiquan.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The picker opens only when coupons exist; with none, the click does nothing.
                if (medicinesBean != null) {
                    if (medicinesItems == null || medicinesItems.size() == 0) {
                        return;
                    }
                    TimeSlotPopup.showListPopup(couponNames, couponIndex, getActivity(), tv_youhuiquan_name, new TimeSlotPopup.ItemSelectListener() {
                        @Override
                        public void onItemChosen(String item, int position) {
                            // A choice updates the index, the shown name, couponId and the payable
                            // amount together, so the order sent by submitPayment uses the coupon
                            // the user sees.
                            couponIndex = position;
                            tv_youhuiquan_name.setText(couponNames.get(position));
                            if (medicinesItems != null && medicinesItems.get(position) != null) {
                                couponId = medicinesItems.get(position).getId();
                                pay_money.setText("¥" + medicinesItems.get(position).getDiscount_cash_amount());
                            }
                        }
                    });
                }
            }
        });
        ll_zfb.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                payMethod = "alipay";
                cb_zfb.setSelected(true);
                cb_wx.setSelected(false);
            }
        });
        // The default method is set last, after the listeners are in place, so confirming succeeds
        // even if the user never touches either option.
        payMethod = "wx";
        cb_wx.setSelected(true);
        cb_zfb.setSelected(false);
    }

    private void fetchServiceCost(double serviceCost) {
        // Sends a GET request signed by buildSignature, asking for service_question coupons that
        // apply to the given cost for the current user key. The call runs on an io thread and its
        // results are delivered on the main thread.
        addSubscription(ApiManager.getInstance().getCachedV4Api().getServiceCoupons(ApiManager.getInstance().buildSignature("GET"),
                "service_question", serviceCost, new UserDataManager(getActivity()).getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GenericMedicinesBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only displayed; medicinesBean keeps its previous value and
                        // the loading state is not changed here.
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(GenericMedicinesBean medicinesBean) {
                        onMedicinesLoaded(medicinesBean);
                    }

                    public void onMedicinesLoaded(GenericMedicinesBean medicinesBean) {
                        // Stores the bean for onRefreshUi's coupon handling, then marks loading
                        // successful if the loading view exists.
                        KawsAskDoctorPayFragment.this.medicinesBean = medicinesBean;
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                    }
                }));
    }

    /**
     * Shows the host's progress indicator, then POSTs a question order with the user key, doctor
     * id, payment method and couponId. couponId is null when no coupon applies.
     */
    private void submitPayment() {
        ((AskDoctorActivity) getActivity()).showProgress();
        addSubscription(ApiManager.getInstance().getV4Api()
                .createQuestionOrder(ApiManager.getInstance().buildSignature("POST"),
                        new UserDataManager(getActivity()).getUserKey(),
                        doctorId, payMethod, couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    // Reads the raw response body in 2048-byte chunks into a string. An
                    // IOException yields null, which onPaymentResponse treats as a failed payment.
                    public String parseResponse(Response response) {
                        try {
                            InputStream in = response.getBody().in();
                            int len;
                            byte[] buffer = new byte[2048];
                            StringBuilder sb = new StringBuilder();
                            while ((len = in.read(buffer)) != -1) {
                                sb.append(new String(buffer, 0, len));
                            }
                            return sb.toString();
                        } catch (IOException e) {
                        }
                        return null;
                    }

                    @Override
                    public String call(Response response) {
                        return parseResponse(response);
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getActivity() returns null once the fragment is detached, so the
                        // progress indicator is hidden only when a host still exists.
                        if (getActivity() != null) {
                            ((AskDoctorActivity) getActivity()).hideProgress();
                        }
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(String response) {
                        onPaymentResponse(response);
                    }

                    public void onPaymentResponse(String response) {
                        ((AskDoctorActivity) getActivity()).hideProgress();
                        // A null body shows a payment-failed message and starts no payment.
                        if (response == null) {
                            RxThrowable.showThrowable("支付失败,请重试");
                        } else {
                            try {
                                // Expects a JSON object holding question_order.id and a charge
                                // object; the order id is stored here and on the host before the
                                // charge is read.
                                JSONObject object = new JSONObject(response);
                                JSONObject object1 = object.getJSONObject("question_order");
                                orderId = object1.getString("id");
                                ((AskDoctorActivity) getActivity()).setOrderId(orderId);
                                JSONObject charegeJson = object.getJSONObject("charge");
                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                // The charge JSON goes to PaymentActivity under its charge extra
                                // key. The activity is started from the host, so the result is
                                // delivered there under payRequestCode.
                                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charegeJson.toString());
                                getActivity().startActivityForResult(intent, payRequestCode);
                            } catch (Exception e) {
                                // Any parse or launch error is only printed; the progress
                                // indicator is already hidden and the user sees no message.
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }
}
