/*
 * Collects a patient's contact details, optional photos, a chosen medical record and consent to
 * the service terms, then creates an MDT order and opens the deposit payment screen. loadNetData
 * reads the team id, user key, price, deposit and leader name from the launching intent and starts
 * loadMedicalRecords. That call fills the record list and the known phone numbers, which decide
 * whether the SMS code row is shown. onRefreshUi binds the views and wires every listener, and the
 * submit bar's handler validates the form in a fixed order, fills the shared orderPostBean and
 * calls submitOrder. On success, submitOrder forwards the new order id with the price details to
 * KawsPreciseServiceBuyActivity.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsIllNoteActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ConfirmMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTOrderPostBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTorderID;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 提交预约信息
 */
public class KawsPreciseServiceCommitActivity extends AppBaseActivity {

    /**
     * Each annotated field is assigned by KawsPreciseServiceCommitActivity_ViewBinding when
     * onRefreshUi calls ButterKnife.bind; the fields are null before that call and again after
     * unbind.
     */
    @BindView(R.id.tv_confirm_buy)
    TextView tvConfirmBuy;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.btn_doctorDetail_bottom)
    LinearLayout btn_doctorDetail_bottom;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_detail)
    EditText edit_detail;
    @BindView(R.id.nine_box)
    NineBox nineBox;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.tv_bingli)
    TextView tv_bingli;
    @BindView(R.id.register_bt_obtain)
    Button register_bt_obtain;
    @BindView(R.id.order_edit_verify)
    EditText order_edit_verify;
    @BindView(R.id.tv_check_all)
    TextView tv_check_all;

    /**
     * Read from the intent in loadNetData and copied into the order on each submit; null when the
     * launcher did not supply the extra.
     */
    private String mdtId;
    private String userKey;
    /**
     * Phone numbers returned with the medical records and replaced wholesale on every load; a
     * typed number found here hides the SMS code row, so no verification code is asked for it.
     */
    private List<String> phoneNumbers = new ArrayList<>();
    /**
     * Created in loadNetData with a 60 s span; sendVerifyCode starts it and assumes it already
     * exists.
     */
    private SmsCodeTimer countDownTimer;
    /**
     * price and deposit are only forwarded to the payment screen; each defaults to 0.0 when its
     * extra is absent.
     */
    private double price;
    private double deposit;//定金
    private String leaderName;
    /**
     * One instance is reused for every submit attempt, and each attempt overwrites the fields it
     * sets.
     */
    MDTOrderPostBean orderPostBean = new MDTOrderPostBean();

    /**
     * 是否从PicturePicker返回，为true时onResume不再重新加载病历数据
     */
    private boolean returningFromPicker;
    /**
     * Index into medicalRecords, starting at 0; set by the record popup and read by the submit
     * handler and the complete-record dialog.
     */
    private int selectedRecordIndex = 0;
    /**
     * Replaced by the server's list on each successful load.
     */
    private List<ConfirmMedicalRecord.MedicalRecordsBean> medicalRecords = new ArrayList();

    @SuppressWarnings("unused")
    @OnClick(R.id.ibt_back_v3_title_bar)
    void onClick() {
        finish();
    }

    @Override
    public void initViews() {
        // Hides the base class loading view straight away, then listens for the event that closes
        // this screen.
        hideLoadingView();
        observeFinishEvent();
    }

    /**
     * 监听事件，收到后 finish当前页面
     */
    private void observeFinishEvent() {
        // Any UserProfile event posted on the bus with code 108 finishes this screen; the payload
        // is not read, and the subscription is registered through the base class's
        // addSubscription.
        addSubscription(RxBus.getInstance()
                .observeWithCode(108,
                        UserProfile.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                UserProfile event = (UserProfile) o;
                onFinishEvent(event);
            }

            public void onFinishEvent(UserProfile event) {
                finish();
            }
        }));
    }

    @Override
    public void loadNetData() {
        // All extras are read here, before the first record load, so the order and the payment
        // intent later use these values.
        mdtId = getIntent().getStringExtra("mdtid");
        userKey = getIntent().getStringExtra("userkey");
        price = getIntent().getDoubleExtra("price",0.0);
        deposit = getIntent().getDoubleExtra("deposit", 0.0);
        leaderName = getIntent().getStringExtra("leader_name");

        // 60 * 1000 = 60 000 ms in total with one tick per 1000 ms, so the code button counts down
        // from about 60 S.
        countDownTimer = new SmsCodeTimer(60 * 1000, 1000);
        loadMedicalRecords();
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_kaws_precise_service_commit, null);
    }

    public void sendVerifyCode(String phone) {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        showLoadingDialog();
        ApiManager.getInstance()
                .getCachedV3Api()
                .sendPcPhoneVerifyCode(ApiManager.getInstance().buildSignature("POST"),
                        phone,
                        new UserDataManager(this).getUserKey(),
                        new Callback() {
                            @Override
                            public void success(Object o, Response response) {
                                // The response body is cast but not inspected, so every success
                                // callback starts the countdown.
                                ErrorBean bean = (ErrorBean) o;
                                handleVerifySuccess(bean, response);
                            }

                            public void handleVerifySuccess(ErrorBean bean, Response response) {

                                dismissLoadingDialog();
                                countDownTimer.start();

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                dismissLoadingDialog();
                                handleNetworkError(error);
                            }
                        });
    }

    /**
     * 将病历信息转化为病历名称
     */
    private List<String> getRecordNames() {
        // Names are added in list order, so the index the popup reports maps straight back into
        // medicalRecords.
        List<String> recordNames = new ArrayList<>();

        for (ConfirmMedicalRecord.MedicalRecordsBean record : medicalRecords) {
            recordNames.add(record.getName());
        }
        return recordNames;
    }


    /**
     * 展示提示完善病历的 dialog
     */
    private void showCompleteRecordTip() {
        // Cancel only closes the dialog; confirm closes it and opens the note screen for the
        // selected record.
        final AskDialog dialog = new AskDialog(this);
        dialog.show();
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                dialog.dismiss();
                // selectedRecordIndex was already set to the incomplete record in onItemChosen, so
                // this opens that record for completion.
                KawsIllNoteActivity.startWithNoteId(KawsPreciseServiceCommitActivity.this, medicalRecords.get(selectedRecordIndex).getId());

            }
        });
        dialog.getContent().setText("请完善病患者例本");
    }

    @Override
    public void onRefreshUi(View contentView) {
        // Binding must come first because every listener below uses the bound fields.
        ButterKnife.bind(this, contentView);
        txt_title_v3_title_bar.setText("提交信息");
        /**
         * 选中服务流程条目
         */
        tv_check_all.setSelected(true);
        tv_check_all.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onDebouncedClick(View v) {
                // Each debounced click flips the selection, so it works as a checkbox.
                if (tv_check_all.isSelected()) {
                    tv_check_all.setSelected(false);

                } else {
                    tv_check_all.setSelected(true);
                }

            }
        });

        /**
         * 选择病例
         */
        tv_bingli.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // The popup gets the current record names and the current index, and it reports
                // the user's choice back through onItemChosen.
                TimeSlotPopup.showListPopup(getRecordNames(),
                        selectedRecordIndex,
                        KawsPreciseServiceCommitActivity.this,
                        tv_bingli,
                        new TimeSlotPopup.ItemSelectListener() {
                            @Override
                            public void onItemChosen(String itemName, int index) {
                                // The index is stored even for an incomplete record. The label
                                // shows the chosen record only when it is complete; otherwise it
                                // is cleared and the user is asked to complete it.
                                selectedRecordIndex = index;
                                boolean isRecordCompleted = medicalRecords.get(selectedRecordIndex).isIcompleted();

                                if (isRecordCompleted) {
                                    tv_bingli.setText(medicalRecords.get(index).getName());
                                } else {
                                    tv_bingli.setText("");
                                    showCompleteRecordTip();
                                }
                            }
                        });
            }
        });

        /**
         * 获取验证码
         */
        register_bt_obtain.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {

                VdsAgent.onClick(this, v);
                // A code is requested only for a number that passes StringUtils2.isMobileNumber;
                // any other input is ignored without a message.
                if (StringUtils2.isMobileNumber(edit_phone.getText().toString())) {
                    sendVerifyCode(edit_phone.getText().toString());
                }
            }
        });

        /**
         * 添加图片九宫格
         */
        nineBox.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Set before the picker opens so that onResume, when the picker returns, skips one
                // reload.
                returningFromPicker = true;
                PicturePicker.launchPicker(KawsPreciseServiceCommitActivity.this, nineBox);
            }
        });

        /**
         * 验证码手机号的判断，若信任手机号，则请求接口时，隐藏验证码条目
         */
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing a 2 as the first character shows the error at once because it
                // does not start with 1, while a partial entry that starts with 1 just hides the
                // code row until eleven characters are typed.
                String phone = s.toString();

                // An empty field returns early and leaves the code row as it was.
                if (TextUtils.isEmpty(phone)) {
                    // Do nothing
                    return;
                }
                if (phone.length() == 11) {

                    // An 11-character valid number shows the code row only if the server did not
                    // list it; otherwise it hides the row. An 11-character invalid entry shows an
                    // error and leaves the row unchanged.
                    if (StringUtils2.isMobileNumber(phone)) {
                        if (!phoneNumbers.contains(phone)) {
                            ll_code.setVisibility(View.VISIBLE);
                        } else {
                            ll_code.setVisibility(View.GONE);
                        }

                    } else {
                        showMessage(2, "请正确输入手机号码", KawsPreciseServiceCommitActivity.this);
                    }

                } else {
                    if (!phone.startsWith("1")) {
                        showMessage(2, "请正确输入手机号码", KawsPreciseServiceCommitActivity.this);
                    }

                    ll_code.setVisibility(View.GONE);
                }
            }
        });


        btn_doctorDetail_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // Checks run in this order: images uploaded, code entered if the row is visible,
                // name, phone, detail, terms accepted and record chosen. The first failing check
                // shows its message and stops.
                if (!nineBox.allUploaded()) {
                    showMessage(1, "图片正在上传中，请稍后", KawsPreciseServiceCommitActivity.this);
                    return;
                }

                // The code is required only while its row is visible, which depends on whether the
                // typed phone is among the known numbers.
                if (ll_code.getVisibility() == View.VISIBLE) {
                    String verify = order_edit_verify.getText().toString();

                    if (TextUtils.isEmpty(verify)) {
                        showToast("请填入正确的验证码", 3);
                        return;
                    } else {
                        orderPostBean.setVerify_code(verify);

                    }
                }

                String name = edit_name.getText().toString();
                if (TextUtils.isEmpty(name)) {

                    showToast("请输入联系人姓名", 3);
                } else if (name.length() < 2) {
                    showToast("请输入联系人姓名,2-10字", 3);
                } else {
                    String phoneNumber = edit_phone.getText().toString();
                    if (!StringUtils2.isMobileNumber(phoneNumber)) {
                        showToast("请输入正确的手机号码", 3);
                    } else {
                        String detail = edit_detail.getText().toString();
                        // An empty detail is accepted; only text made entirely of blanks is
                        // refused.
                        if (!TextUtils.isEmpty(detail) && StringUtils2.isBlank(detail)) {
                            showToast("不能输入纯空字符", 3);
                        } else {
                            List<Integer> imageIDs = nineBox.getImageIDs();
                            if (tv_check_all.isSelected()) {
                                // These fields are set before the record check, so a failed record
                                // check still leaves them stored in the shared bean.
                                orderPostBean.setMd_team_id(mdtId);
                                orderPostBean.setPhone_number(phoneNumber);
                                orderPostBean.setPhone_user_name(name);
                                orderPostBean.setDetails(detail);
                                orderPostBean.setUserkey(userKey);
                                orderPostBean.setImage_ids(imageIDs);

                                // An empty label means no complete record is chosen, because
                                // onItemChosen clears the label for incomplete records.
                                if (TextUtils.isEmpty(tv_bingli.getText().toString())) {
                                    showToast("请选择病历", 1);
                                    return;
                                } else {
                                    // The record id comes from selectedRecordIndex, which points
                                    // at the record whose name is on the label.
                                    orderPostBean.setMedical_record_id(medicalRecords.get(selectedRecordIndex).getId());
                                }

                                submitOrder(orderPostBean);
                            } else {
                                showToast("请详细阅读并同意该服务流程条款", 3);
                            }

                        }

                    }

                }


            }
        });

        // Hides the submit bar while something, such as the soft keyboard, covers the bottom of
        // the window. heightDiff is the root height minus the visible bottom, less the smallest
        // such value seen: 1920 − 1100 = 820 hides the bar, and 0 shows it again.
        final View activityRootView = findViewById(R.id.root_layout);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // the smallest difference seen: the system bars' height, with no keyboard
            private int minDiff = Integer.MAX_VALUE;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                minDiff = Math.min(minDiff, heightDiff);
                heightDiff -= minDiff;
                // After subtracting the minimum, heightDiff is never negative, so these two
                // branches cover every layout pass.
                if (heightDiff > 0) {
                    btn_doctorDetail_bottom.setVisibility(View.GONE);
                } else if (heightDiff == 0) {
                    btn_doctorDetail_bottom.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach PicturePicker, so a cancelled pick leaves the grid as it
        // was; super is called either way.
        if (resultCode == Activity.RESULT_OK) {
            PicturePicker.handleResult(requestCode, resultCode, data, nineBox);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载病历
     */
    private void loadMedicalRecords() {
        // Runs at start-up and again on most resumes, so the record list and the known numbers
        // follow the server's current data.
        ApiManager.getInstance()
                .getCachedV4Api()
                .getConfirmPatient(ApiManager.getInstance().buildSignature("GET"),
                        new UserDataManager(this).getUserKey(),
                        new Callback() {
                            @Override

                            public void success(Object o, Response response) {
                                ConfirmMedicalRecord bean = (ConfirmMedicalRecord) o;
                                handleRecordsLoaded(bean, response);
                            }

                            public void handleRecordsLoaded(ConfirmMedicalRecord bean, Response response) {
                                // loadingView may be null, so its state is set only when it
                                // exists.
                                if (loadingView != null)
                                    loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                medicalRecords = bean.getMedicalRecords();
                                phoneNumbers = bean.getPhoneNumbers();
                                // Runs after phoneNumbers is replaced so that the first known
                                // number can fill an empty phone field.
                                fillPhoneFromRecords();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On failure only the loading state changes; medicalRecords and
                                // phoneNumbers keep their previous contents.
                                if (loadingView != null)
                                    loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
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

    /**
     * 创建订单
     */
    private void submitOrder(MDTOrderPostBean postBean) {
        // The submit bar is disabled while the request runs, which blocks repeated taps; the call
        // runs on the io scheduler and its callbacks run on the main thread.
        showLoadingDialog();
        btn_doctorDetail_bottom.setEnabled(false);
        btn_doctorDetail_bottom.setClickable(false);
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                        .createMdtOrder(ApiManager.getInstance().buildSignature("POST"),
                                postBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onNext(Object o) {
                                MDTorderID orederId = (MDTorderID) o;
                                handleOrderCreated(orederId);
                            }

                            @Override
                            public void onCompleted() {
                                // On success, the dialog is dismissed here after onNext has run,
                                // not in onNext itself.
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The error is shown, and the bar is enabled again so the user can
                                // retry.
                                RxThrowable.showThrowable(throwable);
                                dismissLoadingDialog();
                                btn_doctorDetail_bottom.setEnabled(true);
                                btn_doctorDetail_bottom.setClickable(true);
                            }

                            public void handleOrderCreated(MDTorderID orederId) {
                                btn_doctorDetail_bottom.setEnabled(true);
                                btn_doctorDetail_bottom.setClickable(true);
                                // The payment screen gets the new order id, the amounts and the
                                // leader name from the intent, with pay_deposit set to true.
                                Intent payDepositIntent = new Intent(KawsPreciseServiceCommitActivity.this, KawsPreciseServiceBuyActivity.class);
                                payDepositIntent.putExtra("md_order_id", orederId.getMd_order_id());
                                payDepositIntent.putExtra("price", price);
                                payDepositIntent.putExtra("deposit", deposit);
                                payDepositIntent.putExtra("userkey", userKey);
                                payDepositIntent.putExtra("leader_name", leaderName);
                                payDepositIntent.putExtra("pay_deposit", true);
                                startActivity(payDepositIntent);
                            }
                        })
        );
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 依据条件判断是否需要加载病历
         */
        if (btn_doctorDetail_bottom != null) {
            // The flag is cleared here, so only the one resume right after the picker skips the
            // reload.
            if (returningFromPicker == true) {
                returningFromPicker = false;

            } else {
                loadMedicalRecords();
            }

        }
    }

    /**
     * 手机号为空时，若有已有手机号，则填写到电话号码条目
     */
    private void fillPhoneFromRecords() {
        // Only a blank field is filled, so a number the user typed is never replaced; setText also
        // fires the phone TextWatcher.
        if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
            if (phoneNumbers.size() != 0) {
                // The first known number is used, and the code row is hidden because known numbers
                // need no code.
                edit_phone.setText(phoneNumbers.get(0));
                ll_code.setVisibility(View.GONE);
            } else {
                ll_code.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Drives the code button's label and clickability during the 60 s wait after a code is sent.
     */
    class SmsCodeTimer extends CountDownTimer {

        public SmsCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            register_bt_obtain.setText("重新获取");
            // When the countdown ends, the button reads "重新获取" again and can be tapped to request
            // another code.
            register_bt_obtain.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 45 300 ms remaining gives 45 300 / 1000 = 45 and the label "45S"; the
            // button stays unclickable on every tick.
            register_bt_obtain.setClickable(false);
            register_bt_obtain.setText(millisUntilFinished / 1000 + "S");

        }
    }
}
