/*
 * Lets the user pay for a telephone consultation. It reads the doctor, order, time and price from
 * the host activity's intent, loads the service coupons for that price, and fills the payment
 * screen when its view is refreshed. The user picks a coupon, a payment channel (preset to wx)
 * and, after a charge fails with error code 1082, a new time slot; confirming posts a charge order
 * and hands the returned charge string to PaymentActivity. Shared fields carry state between the
 * callbacks: medicines and medicineItems hold the coupons, couponId and couponIndex hold the
 * current choice, and consultTimeLoaded and consultTimeValid gate the time picker. The host must
 * be a KawsTelephoneConsultActivity, since the fragment casts to it for loading, errors and its
 * view pager.
 */
package com.tallevo.cancerprevention_anticancer.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsTelephoneConsultActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesBean;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ConsultingTimeBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pingplusplus.android.PaymentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 支付
 */
public class KawsTelephoneConsultPayFragment extends AppBaseFragment {
    /**
     * These fields are package-visible so KawsTelephoneConsultPayFragment_ViewBinding can assign
     * them; they are null until onRefreshUi binds the view.
     */
    @BindView(R.id.pay_money)
    TextView pay_money;
    @BindView(R.id.tv_pay_confirm)
    TextView tv_pay_confirm;
    @BindView(R.id.tv_youhuiquan_name)
    TextView tv_youhuiquan_name;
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
    @BindView(R.id.tv_telephone_consult_time)
    TextView tv_telephone_consult_time;
    @BindView(R.id.tv_telephone_doctor_name)
    TextView tv_telephone_doctor_name;
    @BindView(R.id.tv_consult_time)
    TextView tv_consult_time;

    /**
     * Time of the consultation. It starts as the intent's telephone_time, is replaced by the
     * display string of a slot chosen in the picker, and is sent with the charge order.
     */
    private String telephoneTime;
    private int doctorId;
    private String doctorName;
    /**
     * Price from the doctor_ask_cost extra, -1 when absent. Unless it is -1 it is shown as the
     * price; it is also passed to the coupon request and multiplied by 100 for the charge, so 50
     * is sent as 5000.
     */
    private int doctorAskCost;
    private ArrayList<String> couponNames;
    /**
     * Id of the selected coupon. It stays null until a non-empty coupon list is shown, and is sent
     * as-is with the charge.
     */
    private String couponId;
    /**
     * Index of the selected coupon in couponNames and medicineItems. It starts at 0 to match the
     * default choice made in onRefreshUi.
     */
    private int couponIndex;
    /**
     * Request code under which the host activity starts PaymentActivity, so the payment result
     * reaches the activity with this code.
     */
    public static final int requestCodePay = 2016;
    /**
     * Payment channel sent with the charge. onRefreshUi presets it to wx, and the two channel rows
     * switch it between wx and alipay.
     */
    private String payType;
    /**
     * Set only after a reload of consulting times succeeds; while it is false, taps on the time
     * text do nothing.
     */
    private boolean consultTimeLoaded = false;
    /**
     * True after a successful reload and false after a failed one. When consultTimeLoaded is true,
     * a false value makes the next tap retry the reload instead of opening the picker.
     */
    private boolean consultTimeValid = false;
    /**
     * Slots from the last successful reload. An empty list means the doctor has no free time and
     * leads to a dialog that closes the screen.
     */
    private List<ConsultingTimeBean> consultingTimes = new ArrayList<>();
    private String orderId;
    private GenericMedicinesBean medicines;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity's intent supplies all inputs; the int extras fall back to -1 and the
        // string extras to null when missing.
        doctorId = getActivity().getIntent().getIntExtra("doctor_id", -1);
        orderId = getActivity().getIntent().getStringExtra("order_id");
        telephoneTime = getActivity().getIntent().getStringExtra("telephone_time");
        doctorName = getActivity().getIntent().getStringExtra("doctor_name");
        doctorAskCost = getActivity().getIntent().getIntExtra("doctor_ask_cost", -1);
        hideLoadingView();
        subscribeTabSwitch();
    }

    /**
     * Listens on the app's RxBus for UserProfile events sent with code 124 and switches the host's
     * view pager to page 1. The subscription is handed to addSubscription along with the other
     * requests.
     */
    private void subscribeTabSwitch() {
        addSubscription(RxBus.getInstance().observeWithCode(124,
                UserProfile.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onProfileEvent((UserProfile) o);
            }

            public void onProfileEvent(UserProfile event) {
                ((KawsTelephoneConsultActivity) getActivity()).getViewPager().setCurrentItem(1);
            }
        }));
    }

    /**
     * Coupon items taken from medicines in onRefreshUi. The coupon popup and its callback index
     * into this list in step with couponNames.
     */
    private List<GenericMedicinesItemBean> medicineItems;

    @Override
    public void loadNetData() {
        // The coupon query uses the intent price, so when doctor_ask_cost is missing it is asked
        // for -1.
        loadServicePrice(doctorAskCost);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(getActivity(), R.layout.telephone_consult_pay_fragment, null);
        GrowingIO.setTabName(view, "phone_consulting_before_payment");
        return view;
    }


    /**
     * Queries the service_phone coupons for the given price on an io thread and delivers the
     * result on the main thread. On success the bean is stored in medicines and the loading view,
     * if present, is set to its success state. Errors are only shown through RxThrowable and leave
     * medicines null, which onRefreshUi treats as no coupons.
     */
    private void loadServicePrice(double askCost) {
        Subscription subscription = ApiManager.getInstance().getCachedV4Api()
                .getServiceCoupons(
                        ApiManager.getInstance().buildSignature("GET"),
                        "service_phone", askCost,
                        new UserDataManager(getActivity()).getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GenericMedicinesBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(GenericMedicinesBean genericMedicinesBean) {
                        onMedicinesLoaded(genericMedicinesBean);
                    }

                    public void onMedicinesLoaded(GenericMedicinesBean medicines) {
                        // The qualified this is needed because the parameter named medicines
                        // shadows the fragment field.
                        KawsTelephoneConsultPayFragment.this.medicines = medicines;
                        if (loadingView != null)
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Reloads the doctor's free consulting times through a Retrofit callback while the host shows
     * its loading state; both outcomes hide it again.
     */
    private void loadConsultTimes() {
        ((KawsTelephoneConsultActivity) getActivity()).showLoading();
        ApiManager.getInstance().getCachedV3Api()
                .getConsultingTime(
                        ApiManager.getInstance().buildSignature("GET"),
                        doctorId, new UserDataManager(getActivity()).getUserKey(),
                        new Callback<List<ConsultingTimeBean>>() {

                            @Override
                            public void success(List<ConsultingTimeBean> consultingTimeBeen,
                                                Response response) {
                                onConsultTimesLoaded(consultingTimeBeen, response);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The callback can arrive after the fragment has left its
                                // activity; returning early avoids casting a null activity.
                                if (getActivity() == null) {
                                    return;
                                }
                                ((KawsTelephoneConsultActivity) getActivity()).hideLoading();
                                ((KawsTelephoneConsultActivity) getActivity()).handleError(error);
                                consultTimeValid = false;
                            }

                            public void onConsultTimesLoaded(
                                    List<ConsultingTimeBean> consultingTimeBeen, Response response) {
                                if (getActivity() == null) {
                                    return;
                                }
                                ((KawsTelephoneConsultActivity) getActivity()).hideLoading();
                                // On success the picker is enabled, and the confirm button is
                                // greyed and made unclickable until onTimeChosen runs, so payment
                                // waits for a new slot.
                                consultingTimes = consultingTimeBeen;
                                tv_telephone_consult_time.setText("重新选择");
                                tv_telephone_consult_time.setTextColor(getActivity().getResources()
                                        .getColor(R.color.txt_alert));
                                consultTimeLoaded = true;
                                consultTimeValid = true;
                                tv_pay_confirm.setClickable(false);
                                tv_pay_confirm.setBackgroundResource(R.drawable.bg_gray_pau);

                            }
                        });
    }

    @Override
    public void onRefreshUi(View convertView) {
        // Binds the views before any of them is touched below; every listener set afterwards uses
        // fields from this binding.
        ButterKnife.bind(this, convertView);
        tv_telephone_consult_time.setText(DateUtils2.formatDate(telephoneTime));
        tv_telephone_consult_time.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Three cases: nothing loaded yet (no action), a failed last reload (retry), or a
                // successful one (a dialog if the list is empty, otherwise the slot picker).
                if (consultTimeLoaded) {
                    if (!consultTimeValid) {
                        loadConsultTimes();
                    } else {
                        if (consultingTimes.size() == 0) {
                            TipsDialog tipsDialog = new TipsDialog(getActivity());
                            tipsDialog.show();
                            tipsDialog.getContentTextView().setText("该医生预约时间已满，请选择其他医生进行预约");
                            tipsDialog.setCanceledOnTouchOutside(false);
                            tipsDialog.getConfirmButton().setText("确定");
                            // Returning true consumes every key, including back, and touches
                            // outside are ignored, so the dialog closes only through its own
                            // button; dismissing it finishes the activity.
                            tipsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode,
                                                     KeyEvent event) {
                                    return true;
                                }
                            });
                            tipsDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            getActivity().finish();
                                        }
                                    });
                        } else {
                            TimeSlotPopup.showConsultingTimePopup(getActivity(), tv_telephone_consult_time, consultingTimes, 0, 0, new TimeSlotPopup.TimeSelectListener() {
                                @Override
                                public void onTimeChosen(String displayTime, String time,
                                                         int index, int realChosenIndex) {
                                    // The chosen slot re-enables confirm, replaces telephoneTime
                                    // with the display string and shows it formatted by
                                    // DateUtils2.
                                    tv_pay_confirm.setClickable(true);
                                    tv_pay_confirm.setBackgroundResource(R.drawable.bg_pay);
                                    telephoneTime = displayTime;
                                    tv_telephone_consult_time.setText(DateUtils2.formatDate(displayTime));
                                    tv_telephone_consult_time.setTextColor(getActivity().getResources()
                                            .getColor(R.color.tip_txt));
                                }
                            });
                        }
                    }
                }
            }
        });
        // An empty or missing doctor_name shows a fixed placeholder instead of a name.
        if (TextUtils.isEmpty(doctorName)) {
            tv_telephone_doctor_name.setText("不限");
        } else {
            tv_telephone_doctor_name.setText(doctorName);
        }
        // The -1 default hides the price. A cost of 80 is shown as ¥80 until a coupon overrides
        // it.
        if (doctorAskCost != -1) {
            pay_money.setText("¥" + doctorAskCost);
        }
        tv_pay_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only wx and alipay start a charge; any other value shows a toast asking for a
                // payment method.
                if (!TextUtils.isEmpty(payType) && ("wx".equals(payType) || "alipay".equals(payType))) {
                    submitPayment();
                } else {
                    showToast("请选择一种支付方式", 2);
                }
            }
        });

        // Fills the coupon list. Each item's name goes into couponNames, and the first item
        // becomes the default, setting couponId and replacing the price with its
        // discount_cash_amount. A null result or an empty or null item list shows the no-coupon
        // text and leaves couponId unset.
        if (medicines != null) {
            medicineItems = medicines.getItems();
            couponNames = new ArrayList<>();
            if (medicineItems != null && medicineItems.size() != 0) {
                for (GenericMedicinesItemBean item : medicineItems) {
                    couponNames.add(item.getName());
                }
                tv_youhuiquan_name.setText(couponNames.get(0));
                if (medicineItems.get(0) != null) {
                    couponId = medicineItems.get(0).getId();

                    pay_money.setText("¥" + medicineItems.get(0).getDiscount_cash_amount());
                }
            } else {
                tv_youhuiquan_name.setText("暂无优惠券");
            }
        } else {
            tv_youhuiquan_name.setText("暂无优惠券");
        }
        rl_youhuiquan.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The popup opens only when coupons exist, and it is given couponIndex as the
                // current choice.
                if (medicines != null && medicineItems != null && medicineItems.size() != 0) {

                    TimeSlotPopup.showListPopup(couponNames, couponIndex, getActivity(), tv_youhuiquan_name, new TimeSlotPopup.ItemSelectListener() {
                        @Override
                        public void onItemChosen(String chosenItem, int chosenIndex) {
                            // Choosing, say, index 1 of two coupons stores 1, shows the second
                            // name, and takes the second item's id and discount_cash_amount as
                            // couponId and the shown price.
                            couponIndex = chosenIndex;
                            tv_youhuiquan_name.setText(couponNames.get(chosenIndex));
                            if (medicineItems != null && medicineItems.get(chosenIndex) != null) {
                                couponId = medicineItems.get(chosenIndex).getId();

                                pay_money.setText("¥" + medicineItems.get(chosenIndex).getDiscount_cash_amount());
                            }
                        }
                    });
                }

            }
        });
        ll_wx.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The two rows act as a radio pair: selecting one sets payType and flips the
                // selected state of both indicator views.
                payType = "wx";
                cb_wx.setSelected(true);
                cb_zfb.setSelected(false);
            }
        });
        ll_zfb.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                payType = "alipay";
                cb_zfb.setSelected(true);
                cb_wx.setSelected(false);
            }
        });
        // Defaults to wx each time the view is refreshed, overriding any earlier choice.
        payType = "wx";
        cb_wx.setSelected(true);
        cb_zfb.setSelected(false);
    }

    /**
     * Posts a charge order for the current order, channel, price times 100, telephoneTime and
     * couponId, then turns the response body into the charge string passed to PaymentActivity.
     */
    private void submitPayment() {
        ((KawsTelephoneConsultActivity) getActivity()).showLoading();
        Observable observable = ApiManager.getInstance().getV3Adapter().create(ApiService.class)
                .createChargeOrder(ApiManager.getInstance().buildSignature("POST"),
                        new UserDataManager(getActivity()).getUserKey(), orderId, payType,
                        doctorAskCost * 100, telephoneTime, couponId);
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Error code 1082 with a working network triggers a reload of consulting times.
                // This is the only way the first reload starts, and so the only way the time
                // picker becomes active. The error is shown in every case.
                if (NetworkUtils.isNetworkAvailable(getActivity())
                        && RxThrowable.getErrorCode(e) == 1082) {
                    loadConsultTimes();
                }
                RxThrowable.showThrowable(e);
                ((KawsTelephoneConsultActivity) getActivity()).hideLoading();
            }

            @Override
            public void onNext(String charge) {
                onChargeReceived(charge);
            }

            public void onChargeReceived(String charge) {
                ((KawsTelephoneConsultActivity) getActivity()).hideLoading();
                // A null charge comes from readResponseBody failing with an IOException; it shows
                // a failure message instead of opening the payment screen.
                if (charge == null) {
                    RxThrowable.showThrowable("支付失败,请重试");
                } else {
                    Intent intent = new Intent(getActivity(), PaymentActivity.class);
                    // The charge text is passed under the extra key PaymentActivity reads. The
                    // activity, not this fragment, starts it, so the result arrives at the
                    // activity with requestCodePay.
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                    getActivity().startActivityForResult(intent, requestCodePay);
                }
            }
        };
        Subscription subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return readResponseBody(response);
                    }

                    // Reads the body stream in 2048-byte chunks until read returns -1, appending
                    // each chunk as a String. For example, a 5000-byte body takes reads of 2048,
                    // 2048 and 904 bytes before the final -1.
                    public String readResponseBody(Response response) {
                        try {
                            InputStream in = response.getBody().in();
                            byte[] buffer = new byte[2048];
                            StringBuilder body = new StringBuilder();
                            int count = in.read(buffer);
                            while (count != -1) {
                                body.append(new String(buffer, 0, count));
                                count = in.read(buffer);
                            }
                            return body.toString();
                        } catch (IOException e) {
                            return null;
                        }
                    }
                })
                .subscribe(observer);
        // Registered with addSubscription like the other requests.
        addSubscription(subscription);
    }

}
