/*
 * Collects the details for a telephone consultation order and submits them. When data loads, it
 * fetches the user's existing medical records and a list of phone numbers that need no SMS code.
 * `onRefreshUi` binds the views and wires all listeners, which write shared fields such as
 * `recordId`, `sex`, `birthDate` and `cancerType` that the consult button reads. A tap on the
 * consult button runs validation in a fixed order. If the "新建病历" entry is chosen and no record id
 * exists yet, a patient record is first created through the V4 API, and its id then feeds the V3
 * call that completes the phone-consult order. The verification-code row is toggled by the phone
 * field, and a 60-second countdown locks the code button after each successful SMS request.
 */
package com.tallevo.cancerprevention_anticancer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsBuyConsultSuccess;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsSelectCancerTypeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsTelephoneConsultActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ConfirmMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.CreateOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.V4IllNoteBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class KawsTelephoneConsultFragment extends AppBaseFragment {
    @BindView(R.id.et_hold_name)
    EditText et_hold_name;
    @BindView(R.id.et_hold_phone)
    EditText et_hold_phone;
    @BindView(R.id.edit_title)
    EditText edit_title;
    @BindView(R.id.grid_footer_albumGrid)
    NineBox grid_footer_albumGrid;
    @BindView(R.id.tv_record_name)
    TextView tv_record_name;
    @BindView(R.id.tv_instant_consult)
    TextView tv_instant_consult;
    /**
     * Read from the hosting activity's intent extra "order_id" and passed unchanged to the order
     * completion call.
     */
    private String orderId;
    /**
     * Index into the popup list built by `getRecordNames`: 0..n-1 pick an existing record and n
     * picks the appended "新建病历" entry. It starts at 0, so `onRefreshUi` preselects the first
     * record when one exists.
     */
    private int selectedRecordIndex;
    /**
     * Filled by a successful `loadMedicalRecords`; it stays null until then, which is why
     * `onRefreshUi` checks it before reading records.
     */
    private ConfirmMedicalRecord confirmRecord;
    /**
     * 每项就诊记录所对应的名字
     */
    List<String> recordNames = new ArrayList<>();
    /**
     * 用来记录新建还是选择了已有病历
     */
    private boolean newRecordSelected;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_state)
    TextView tv_state;
    private String sex;
    private String cancerType;
    @BindView(R.id.ll_new_record)
    LinearLayout ll_new_record;
    /**
     * Scratch values written by `initBirthDate` to seed the date picker; the month is 1-based.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    private String[] birthDateParts;
    /**
     * Set only when the picker's submit button accepts a date that is not after today; it is
     * required before a new patient record can be created.
     */
    private String birthDate;
    /**
     * Id of the record the order is attached to: taken from a chosen existing record, cleared for
     * the new-record entry, or filled from the created patient in `submitIllNote`. `submitConsult`
     * refuses to run while it is empty.
     */
    private String recordId;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.order_edit_verify)
    EditText order_edit_verify;
    @BindView(R.id.register_bt_obtain)
        /// 手机验证码
        Button register_bt_obtain;
    /**
     * Created in `onRefreshUi` and started only after the SMS request succeeds.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Numbers that skip the code row; `loadMedicalRecords` replaces this list. Until then it is
     * empty, so any 11-character number shows the code row.
     */
    private List<String> phoneNumbers = new ArrayList<>();

    @Override
    public View createContentView() {
        return View.inflate(getActivity(), R.layout.telephone_consult_fragment, null);
    }

    public NineBox getAlbumGrid() {
        return grid_footer_albumGrid;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order id comes from the activity intent rather than fragment arguments, so the
        // hosting activity must carry it.
        orderId = getActivity().getIntent().getStringExtra("order_id");
        hideLoadingView();
    }

    @Override
    public void loadNetData() {
        // The only network load is the record list; submission calls are made from click handlers.
        loadMedicalRecords();
    }

    /**
     * Rebuilds the shared `recordNames` list in place: record names in server order, then the
     * "新建病历" sentinel. With records A and B it returns [A, B, 新建病历], so the sentinel's index
     * equals the record count. `onItemChosen` indexes this same list, so it must be rebuilt each
     * time the popup opens.
     */
    private List<String> getRecordNames() {
        recordNames.clear();
        for (ConfirmMedicalRecord.MedicalRecordsBean recordsBean : confirmRecord.getMedicalRecords()) {
            recordNames.add(recordsBean.getName());
        }
        recordNames.add("新建病历");
        return recordNames;
    }

    @Override
    public void onRefreshUi(View view) {
        ButterKnife.bind(this, view);
        // Restores the label and `recordId` for the current index when the view is rebuilt, but
        // only if that index still points at an existing record.
        if (confirmRecord != null) {
            List<ConfirmMedicalRecord.MedicalRecordsBean> medicalRecords = confirmRecord.getMedicalRecords();
            if (!(medicalRecords == null || medicalRecords.size() == 0)
                    && selectedRecordIndex < medicalRecords.size()
                    && medicalRecords.get(selectedRecordIndex) != null) {
                tv_record_name.setText(medicalRecords.get(selectedRecordIndex).getName());
                recordId = medicalRecords.get(selectedRecordIndex).getId();
            }
        }
        et_hold_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Visibility changes only at exactly 11 characters; while the user is typing a
                // shorter or longer value, the row keeps whatever state it had.
                if (editable.toString().length() == 11) {
                    // 已验证过的手机号无需再输入验证码
                    if (phoneNumbers != null
                            && phoneNumbers.contains(editable.toString())) {
                        ll_code.setVisibility(View.GONE);
                    } else {
                        ll_code.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Prefills the number saved after the last successful order. Because the watcher is
        // already attached, this `setText` also runs the 11-character check.
        String lastConsultPhone=SharedPrefs.getString2("config", "consult_telephone", "");
        if (!android.text.TextUtils.isEmpty(lastConsultPhone)){
            et_hold_phone.setText(lastConsultPhone);
        }
        grid_footer_albumGrid.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                PicturePicker.launchPicker(getActivity(), grid_footer_albumGrid);
            }
        });
        //选择就诊档案
        tv_record_name.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The current index is passed so the popup can mark the present choice; the
                // callback below updates the shared state.
                TimeSlotPopup.showListPopup(getRecordNames(), selectedRecordIndex, getActivity(), tv_record_name, new TimeSlotPopup.ItemSelectListener() {
                    @Override
                    public void onItemChosen(String context, int pos) {
                        selectedRecordIndex = pos;
                        tv_record_name.setText(recordNames.get(pos));
                        List<ConfirmMedicalRecord.MedicalRecordsBean> medicalRecords = confirmRecord.getMedicalRecords();
                        // A position equal to the record count is the sentinel entry, so
                        // `recordId` is cleared and the submit path switches to creating a
                        // patient.
                        if (pos < medicalRecords.size()) {
                            recordId = medicalRecords.get(pos).getId();
                        } else {
                            recordId = null;
                        }
                        // Both the position and the text are checked, so the new-record form opens
                        // only for the appended sentinel, not for a real record that happens to
                        // share its name.
                        if (pos == recordNames.size() - 1 && TextUtils.equals("新建病历", recordNames.get(pos))) {
                            ll_new_record.setVisibility(View.VISIBLE);
                            newRecordSelected = true;
                        } else {
                            ll_new_record.setVisibility(View.GONE);
                            newRecordSelected = false;
                        }
                    }
                });
            }
        });
        // 60000 ms total with 1000 ms ticks, so the button label counts down once per second in
        // whole seconds; for example, 42500 ms left shows "42S".
        countDownTimer = new SmsCountDownTimer(60000, 1000);
        register_bt_obtain.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                String phoneNumber = et_hold_phone.getText().toString().trim();
                // An empty field stops here; format is not checked before the SMS request.
                if (android.text.TextUtils.isEmpty(phoneNumber)) {
                    showToast("请先输入手机号码", 3);
                    return;
                }
                requestSmsCode(phoneNumber);
            }
        });
        tv_instant_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Checks run in this order, and each failure shows one message and returns, so the
                // user sees only the first problem.
                String holderName = et_hold_name.getText().toString();
                if (TextUtils.isEmpty(holderName)) {
                    showMessage(3, "请输入接听人姓名", getActivity());
                    return;
                }
                String phoneNumber = et_hold_phone.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showMessage(3, "请填写您的手机号码", getActivity());
                    return;
                }
                // Format is delegated to `StringUtils2.isMobileNumber`; emptiness was already
                // handled above, so the messages stay distinct.
                if (!StringUtils2.isMobileNumber(phoneNumber)) {
                    showMessage(2, "请正确输入手机号码", getActivity());
                    return;
                }
                String editTitle = edit_title.getText().toString();
                if (TextUtils.isEmpty(editTitle)) {
                    showMessage(3, "请描述您的病情", getActivity());
                    return;
                } else if (StringUtils2.isBlank(editTitle)) {
                    showMessage(3, "不能输入空白描述", getActivity());
                    return;
                } else if (editTitle.length() < 10) {
                    showMessage(3, "病情描述不能少于10个字", getActivity());
                    return;
                }
                String smsCode = null;
                // A code is required only while the code row is visible; otherwise `smsCode` stays
                // null and is sent as null.
                if (ll_code.getVisibility() == View.VISIBLE) {
                    smsCode = order_edit_verify.getText().toString().trim();
                    if (TextUtils.isEmpty(smsCode)) {
                        showMessage(3, "请输入6位验证码", getActivity());
                        return;
                    }
                }
                // Image ids are sent with the order, so submission waits until every picked image
                // has finished uploading.
                if (!grid_footer_albumGrid.allUploaded()) {
                    showMessage(3, "图片正在上传中，请稍后", getActivity());
                    return;
                }
                // The new-record path runs only while no `recordId` exists. After a patient has
                // been created once, a retry goes to the else branch and reuses that id.
                if (newRecordSelected && TextUtils.isEmpty(recordId)) {
                    String patientName = edit_name.getText().toString();
                    if (TextUtils.isEmpty(patientName)) {
                        showToast("请输入患者的姓名", 3);
                        return;
                    } else if (patientName.length() > 8 || patientName.length() < 2) {
                        showToast("请输入2-8位姓名", 2);
                        return;
                    } else if (StringUtils2.hasSymbolOrDigit(patientName)) {
                        showToast("不能以符号和数字作为姓名", 2);
                        return;
                    } else if (TextUtils.isEmpty(sex)) {
                        showToast("请选择患者性别", 3);
                        return;
                    } else if (TextUtils.isEmpty(birthDate)) {
                        showToast("请选择出生日期", 3);
                        return;
                    } else if (TextUtils.isEmpty(cancerType)) {
                        showToast("请选择癌种类别", 3);
                        return;
                    }
                    // Creates the patient first; `submitConsult` is called from its success
                    // callback with the same form values.
                    submitIllNote(birthDate, sex, patientName, cancerType, holderName, phoneNumber, editTitle, smsCode);
                } else {
                    // Existing-record path: the label text serves as the presence check, and
                    // `submitConsult` still rejects an empty `recordId`.
                    String recordName = tv_record_name.getText().toString();
                    if (TextUtils.isEmpty(recordName)) {
                        showMessage(3, "请选择患者姓名", getActivity());
                    } else {
                        submitConsult(holderName, phoneNumber, editTitle, smsCode);
                    }
                }
            }
        });
        grid_footer_albumGrid.setListener(new NineBox.OnAddClickListener() {

            @Override
            public void onAddClick() {

                PicturePicker.launchPicker(getActivity(), grid_footer_albumGrid);
            }

        });
        // `sex` holds the literal strings sent to the server; any other checked id leaves it
        // unchanged.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.rb_male:
                        sex = "男";
                        break;
                    case R.id.rb_female:
                        sex = "女";
                        break;
                }
            }
        });
        tv_age.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showBirthDatePicker(tv_age);
            }
        });
        // Event code 103 delivers the cancer-type choice as a `Pair`: first is the value sent when
        // creating a patient, second is the label shown in `tv_state`.
        addSubscription(RxBus.getInstance().observeWithCode(103, Pair.class).subscribe(new Action1<Pair>() {
            @Override
            public void call(Pair pair) {
                cancerType = (String) pair.first;
                tv_state.setText((String) pair.second);
            }
        }));
        tv_state.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The current `cancerType`, possibly null, is passed as a one-item list under
                // "lastTmpName" so the selection screen can see the previous choice.
                ArrayList<String> objects = new ArrayList<>();
                objects.add(cancerType);
                Intent intent = new Intent(getActivity(), KawsSelectCancerTypeActivity.class);
                intent.putExtra("tag_select_cancer_type", 1);//跳转到选择癌种类型界面
                intent.putExtra("tag_select_cancer_type_ill_note", true);//跳转到选择癌种类型界面
                intent.putExtra("lastTmpName", objects);
                startActivity(intent);
            }
        });
    }

    private void submitIllNote(String birthDate, String sex, final String patientName, String cancerType, final String holdName, final String phoneNumber, final String editTitle, final String smsCode) {
        // Only name, sex, birth date and cancer type are filled; the remaining patient fields are
        // sent as null.
        addSubscription(ApiManager.getInstance().getCachedV4Api().createPatient(ApiManager.getInstance().buildSignature("POST")
                , new UserDataManager(getActivity()).getUserKey(), patientName, sex, null, birthDate, null, cancerType, null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<V4IllNoteBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(V4IllNoteBean illNoteBean) {
                        // A null body ends the flow silently, with no message and no order call.
                        if (illNoteBean != null) {
                            // Storing the id here means that if the order call then fails, the
                            // next tap reuses this patient instead of creating another.
                            recordId = illNoteBean.getId();
                            submitConsult(holdName, phoneNumber, editTitle, smsCode);
                        }
                    }
                }));
    }

    // 设置屏幕的透明度
    public void setWindowAlpha(float f) {
        // Changing alpha on the window attributes dims the whole activity window; the picker sets
        // it to 0.3 and its dismiss listener sets it back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * An empty string seeds today's date. Otherwise the text is split on "-" into year, month and
     * day; for example, "1980-05-17" gives 1980, 5 and 17.
     */
    private void initBirthDate(String string) {
        Calendar c = Calendar.getInstance();
        if (string.isEmpty()) {
            birthYear = c.get(Calendar.YEAR);
            birthMonth = c.get(Calendar.MONTH) + 1;
            birthDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            birthDateParts = string.split("-");

            birthYear = Integer.valueOf(birthDateParts[0]);
            birthMonth = Integer.valueOf(birthDateParts[1]);
            birthDay = Integer.valueOf(birthDateParts[2]);
        }
    }

    public void showBirthDatePicker(final TextView tv) {
        initBirthDate(tv_age.getText().toString());
        // The picker opens on the date currently shown in `tv_age`, or on today if none has been
        // chosen yet.
        final PopupPicker prevPlanStart = new PopupPicker(getActivity(), "输入日期", null
                , birthYear, birthMonth, birthDay);
        VdsAgent.showAtLocation(prevPlanStart, tv_age, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.3f);//设置屏幕透明度
        // Restores full opacity however the picker closes, whether by submit or outside touch.
        prevPlanStart.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);//恢复屏幕透明度
            }
        });
        prevPlanStart.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Any exception from the date check is only logged, so the picker stays open and
                // `birthDate` keeps its old value.
                String result = prevPlanStart.buildResult();
                try {
                    // A date later than today is rejected and the picker stays open for another
                    // choice.
                    if (DateUtils2.isAfterToday(result)) {  // 如果生日超过当前时间
                        showToast("选择时间超过当前日期，请重新选择", -1);
                        return;
                    }
                    birthDate = result;
                    tv.setText(birthDate);
                    prevPlanStart.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses a Retrofit callback rather than Rx. On success it stores state and marks the loading
     * view successful; the record label itself is filled from `confirmRecord` in `onRefreshUi`.
     */
    private void loadMedicalRecords() {
        ApiManager.getInstance().getCachedV4Api().getConfirmPatient(ApiManager.getInstance().buildSignature("GET")
                , new UserDataManager(getActivity()).getUserKey(), new Callback<ConfirmMedicalRecord>() {
            @Override
            public void success(ConfirmMedicalRecord medicalRecord, Response response) {
                confirmRecord = medicalRecord;
                // Replaces the verified-number list used by the phone watcher.
                phoneNumbers = medicalRecord.getPhoneNumbers();
                if (loadingView != null) {
                    loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ((KawsTelephoneConsultActivity) getActivity()).hideProgress();
                RxThrowable.showThrowable(error);
            }
        });
    }

    private void submitConsult(String holdName, final String phoneNumber, String editTitle, String smsCode) {
        // Covers both paths: an existing record not yet chosen, or a new patient whose creation
        // returned no id.
        if (TextUtils.isEmpty(recordId)) {
            showToast("请选择病历", 3);
            return;
        }
        // Ids collected after the upload check in the click handler, so they match the images
        // shown.
        final List<Integer> imageIDs = grid_footer_albumGrid.getImageIDs();

        ((KawsTelephoneConsultActivity) getActivity()).showProgress();
        ApiManager.getInstance().getCachedV3Api().completePhoneConsultingOrder(ApiManager.getInstance().buildSignature("POST")
                , new UserDataManager(getActivity()).getUserKey(), orderId, recordId, holdName,
                phoneNumber, editTitle, imageIDs, smsCode, null, new Callback<CreateOrderBean>() {
                    @Override
                    public void success(CreateOrderBean createOrderBean, Response response) {
                        // The response may arrive after the fragment has left its activity; in
                        // that case nothing is shown or saved.
                        if (getActivity() == null) {
                            return;
                        }
                        ((KawsTelephoneConsultActivity) getActivity()).hideProgress();
                        // Saved only on success, so the prefill in `onRefreshUi` is always the
                        // number of the last completed order.
                        SharedPrefs.putString2("config", "consult_telephone", phoneNumber);
                        Intent intent = new Intent(getActivity(), KawsBuyConsultSuccess.class);
                        intent.putExtra("tag_noteid", recordId);
                        intent.putExtra("medical_record_progress", createOrderBean.getMedical_record_progress());
                        intent.putExtra("success_type", "telephone_type");
                        getActivity().startActivity(intent);
                        // Finishing after starting the success screen keeps Back from returning to
                        // the filled form.
                        getActivity().finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null) {
                            ((KawsTelephoneConsultActivity) getActivity()).hideProgress();
                            RxThrowable.showThrowable(error);
                        }
                    }
                });


    }

    /**
     * Shows the activity's progress indicator while the request is in flight; the countdown starts
     * only when the server accepts the request.
     */
    public void requestSmsCode(String number) {
        ((KawsTelephoneConsultActivity) getActivity()).showProgress();
        ApiManager.getInstance().getCachedV3Api().sendPcPhoneVerifyCode(ApiManager.getInstance().buildSignature("POST")
                , number, new UserDataManager(getActivity()).getUserKey(), new Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean baseBean, Response response) {
                        ((KawsTelephoneConsultActivity) getActivity()).hideProgress();
                        countDownTimer.start();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ((KawsTelephoneConsultActivity) getActivity()).hideProgress();

                        // The offline message is shown in addition to the error handling below,
                        // not instead of it.
                        if (!NetworkUtils.isNetworkConnected(getActivity())) {
                            showToast("无法连接服务器，请检查网络", 2);
                        }
                        if (error == null) return;
                        // If showing the error itself throws, a generic retry message is shown
                        // instead.
                        try {
                            RxThrowable.showThrowable(error);
                        } catch (Exception e) {
                            showToast("数据加载失败，请重试", 2);
                        }
                    }
                });
    }

    /**
     * Locks the SMS button while a code is pending and shows the remaining seconds on it.
     */
    class SmsCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总的倒计时时间
         * @param countDownInterval 倒计时的时间间隔
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button with a resend label once the full countdown has elapsed.
            register_bt_obtain.setText("重新获取");
            register_bt_obtain.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, so the button stays locked for the whole
            // countdown.
            register_bt_obtain.setClickable(false);
            register_bt_obtain.setText((millisUntilFinished / 1000) + "S");
        }
    }
}
