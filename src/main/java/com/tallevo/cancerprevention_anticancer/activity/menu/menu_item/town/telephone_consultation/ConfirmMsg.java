/*
 * Screen for confirming a phone-consultation order: the user picks a patient record, enters who
 * will answer the call and their number, describes the condition, attaches images and submits.
 * Every resume, except the first one after the image picker, refetches the user's records and
 * known phone numbers, which prefill the form. In returned mode the sent-back order's reasons,
 * images and fields are also loaded at creation. A phone watcher decides whether the
 * verification-code row is shown. submitInfo validates the fields in a fixed order before posting;
 * the result either finishes this screen after a delay or opens BuyServer with request code 920,
 * whose OK result closes this screen as well.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsIllNoteActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ConfirmMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.CreateOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.OrderReturnBean;
import com.tallevo.cancerprevention_anticancer.entity.OrderReturnPerfectBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderPhoneBena;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 填写确认信息
 */
public class ConfirmMsg extends BackBaseActivity {

    //验证码
    private View codeLayout;
    private EditText verifyCodeEdit;
    //重新发送验证码
    private Button obtainButton;
    //患者姓名
    private TextView nameText;
    //关系
    private TextView relationshipText;
    //描述
    private EditText descriptionEdit;
    //九宫格图片上传
    private NineBox nineBox;
    private TextView submitText;
    //补全信息相
    private LinearLayout needPerfectLayout;
    private GridView reasonGrid;
    //详情介绍
    private TextView detailIntroText;
    //详情
    private TextView detailContentText;
    //接收人姓名
    private EditText holderNameEdit;
    private EditText holderPhoneEdit;
    private String orderIdValue;
    /**
     * Built in initListeners as a 60-second countdown with one-second ticks; it is started both on
     * the resend click and on a successful send.
     */
    private ResendTimer resendTimer;
    /**
     * Set just before launching the picker so the next onResume skips reloading records once and
     * then clears the flag.
     */
    private boolean pickingImage; // 是否正在选取上传照片
    public final String TAG = "ConfirmMsg";
    /**
     * Index into medicalRecords; it starts at 0, so the first record is the default until the
     * patient popup changes it.
     */
    private int selectedIndex = 0; // 选定的病例索引
    /**
     * Replaced as a whole by each successful loadMedicalRecords; a failed load keeps the previous
     * list.
     */
    private List<ConfirmMedicalRecord.MedicalRecordsBean> medicalRecords = new ArrayList<>(); // 已有病例列表
    /**
     * Numbers the server already knows for this user; typing one of these hides the
     * verification-code row.
     */
    private List<String> phoneNumbers = new ArrayList<>(); // 已有号码列表
    /**
     * Required intent extra; the default -1 is rejected in readIntentExtras and otherwise only
     * forwarded to BuyServer.
     */
    private int doctorId;
    private List<Integer> imageIds;
    /**
     * True when editing an order that was sent back; it changes the title and button text, skips
     * prefilling from records, and makes a successful submit finish instead of opening BuyServer.
     */
    private boolean returned;
    private String orderId;
    /**
     * Only read in returned mode and passed to loadReturnOrder.
     */
    private String userKey;
    /**
     * Number stored on the returned order; re-entering it in returned mode keeps the code row
     * hidden even if it is not in phoneNumbers.
     */
    private String orderPhone;

    /**
     * readIntentExtras must run first because initViews and initListeners read returned; it throws
     * when doctor_id or order_id is missing, which aborts creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_msg);
        readIntentExtras();
        initViews();
        initListeners();
        if (returned) {
            loadReturnOrder(orderId, userKey);
        }
    }

    /**
     * The code row starts hidden and is shown later only by the phone watcher or by
     * fillPatientInfo when no numbers are known.
     */
    private void initViews() {
        nameText = (TextView) findViewById(R.id.tv_name);
        holderNameEdit = (EditText) findViewById(R.id.et_hold_name);
        holderPhoneEdit = (EditText) findViewById(R.id.et_hold_phone);
        relationshipText = (TextView) findViewById(R.id.tv_relation_ship);
        descriptionEdit = (EditText) findViewById(R.id.go_to_message);
        nineBox = (NineBox) findViewById(R.id.nine_box);
        obtainButton = (Button) findViewById(R.id.register_bt_obtain);
        submitText = (TextView) findViewById(R.id.txt_doctorDetail_bottom);
        if (returned) {
            submitText.setText("确认修改");
        }
        needPerfectLayout = (LinearLayout) findViewById(R.id.ll_needperfect);
        reasonGrid = (GridView) findViewById(R.id.gv_reason);
        detailContentText = (TextView) findViewById(R.id.tv_detail_content);
        detailIntroText = (TextView) findViewById(R.id.tv_detail_introduction);
        codeLayout = findViewById(R.id.ll_code);
        codeLayout.setVisibility(View.GONE);
        verifyCodeEdit = (EditText) findViewById(R.id.order_edit_verify);
    }

    private void initListeners() {
        if (returned) {
            setTitleText("完善信息");
        } else {
            setTitleText("确认信息");
        }
        nameText.setOnClickListener(clickListener);
        relationshipText.setOnClickListener(clickListener);
        obtainButton.setOnClickListener(clickListener);

        submitText.setOnClickListener(clickListener);
        nineBox.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                pickingImage = true;
                PicturePicker.launchPicker(ConfirmMsg.this, nineBox);
            }
        });
        // Decides visibility of the code row from the typed number, and runs for programmatic
        // setText calls as well as typing.
        holderPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // An emptied field returns here and leaves the code row as it was.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                // Only an 11-character value is judged; e.g. a 10- or 12-character value falls
                // through to hide the row, while a valid 11-digit number not in phoneNumbers shows
                // it.
                if (phone.length() == 11) {
                    if (StringUtils2.isPhoneNumber(phone)) {
                        if (!phoneNumbers.contains(phone)) {
                            codeLayout.setVisibility(View.VISIBLE);
                        } else {
                            codeLayout.setVisibility(View.GONE);
                        }
                        // Checked after the list test so the returned order's own number always
                        // wins and hides the row.
                        if (returned && phone.equals(orderPhone)) {
                            codeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        showMessage(2, "请正确输入手机号码", ConfirmMsg.this);
                    }
                    return;
                }
                codeLayout.setVisibility(View.GONE);
            }
        });

        // 60 000 ms total with 1 000 ms ticks, so the button counts down in whole seconds for
        // about a minute.
        resendTimer = new ResendTimer(60 * 1000, 1000);
        // While a finger is on the description box the parent scroll view is told not to
        // intercept, so the box can scroll its own text; ACTION_UP releases this, and returning
        // false lets normal touch handling continue.
        descriptionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.go_to_message:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        });
        descriptionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                scrollToBottom();
            }
        });
        descriptionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollToBottom();
                }
            }
        });
    }

    /**
     * Runs after 100 ms so the layout, such as an opened keyboard, can settle. It sums the heights
     * of the visible children among the first 11 of ll_content and scrolls there; e.g. visible
     * children of 120 and 300 px plus a gone one give 420.
     */
    private void scrollToBottom() {
        descriptionEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScrollView sl = (ScrollView) findViewById(R.id.sv_scroll);
                LinearLayout contetnLl = (LinearLayout) findViewById(R.id.ll_content);
                int total = 0;
                for (int i = 0; i < 11; i++) {
                    View view = contetnLl.getChildAt(i);
                    if (view.getVisibility() == View.VISIBLE) {
                        total += view.getHeight();
                    }
                }
                sl.smoothScrollTo(0, total);
            }
        }, 100);
    }

    /**
     * Does nothing in returned mode, where loadReturnOrder fills the form. Otherwise it copies the
     * selected record's name and relationship, and prefills the phone only when that field is
     * blank.
     */
    private void fillPatientInfo(boolean returned) {
        if (!returned) {
            if (medicalRecords.size() != 0) {
                nameText.setText(medicalRecords.get(selectedIndex).getName());
                relationshipText.setText(medicalRecords.get(selectedIndex).getRelationship());
            }
            if (TextUtils.isEmpty(holderPhoneEdit.getText().toString().trim())) {
                if (phoneNumbers.size() != 0) {
                    // Setting the text fires the phone watcher; the explicit hide afterwards
                    // ensures the row stays hidden for this known number.
                    holderPhoneEdit.setText(phoneNumbers.get(0));
                    codeLayout.setVisibility(View.GONE);
                } else {
                    // With no known numbers every number needs verification, so the row is shown
                    // and the field cleared.
                    codeLayout.setVisibility(View.VISIBLE);
                    holderPhoneEdit.setText("");
                }
            }
        }
    }

    /**
     * Reads mode flags and ids from the launching intent; a missing doctor_id or order_id throws a
     * RuntimeException.
     */
    public void readIntentExtras() {
        returned = getIntent().getBooleanExtra("isReturned", false);
        if (returned) {
            userKey = getIntent().getStringExtra("userkey");
        }
        doctorId = getIntent().getIntExtra("doctor_id", -1);
        if (doctorId == -1) {
            throw new RuntimeException("doctor_id must not -1");
        }
        orderId = getIntent().getStringExtra("order_id");
        if (orderId == null) {
            throw new RuntimeException("order must not null");
        }
    }


    /**
     * Fetches the user's records and known numbers. On success both lists are replaced and the
     * form is refilled; getSubscriptions is called on both outcomes.
     */
    private void loadMedicalRecords() {
        ApiManager.getInstance().getV4Service().getConfirmPatient(
                ApiManager.getInstance().buildSignature("GET"),
                new UserDataManager(this).getUserKey(),
                new retrofit.Callback<ConfirmMedicalRecord>() {
                    @Override
                    public void success(ConfirmMedicalRecord confirmMedicalRecord, Response response) {
                        medicalRecords = confirmMedicalRecord.getMedicalRecords();
                        phoneNumbers = confirmMedicalRecord.getPhoneNumbers();
                        fillPatientInfo(returned);
                        getSubscriptions();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        getSubscriptions();
                    }
                }
        );
    }

    /**
     * Checks fields in order (patient name, holder name, phone presence and format, relationship,
     * description, code) and stops at the first failure with a message. It then requires finished
     * uploads and a completed record before posting.
     */
    private void submitInfo() {
        String name = nameText.getText().toString();
        String holdName, holdPhone, relation, description;
        if (TextUtils.isEmpty(name)) {
            showMessage(3, "请选择患者姓名", this);
            return;
        }
        holdName = holderNameEdit.getText().toString();
        if (TextUtils.isEmpty(holdName)) {
            showMessage(3, "请输入接听人姓名", this);
            return;
        }
        holdPhone = holderPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(holdPhone)) {
            showMessage(3, "请填写您的手机号码", this);
            return;
        }
        if (!StringUtils2.isPhoneNumber(holdPhone)) {
            showMessage(2, "请正确输入手机号码", this);
            return;
        }
        relation = relationshipText.getText().toString();
        if (TextUtils.isEmpty(relation)) {
            showMessage(3, "请选择患者关系", this);
            return;
        }
        description = descriptionEdit.getText().toString();
        if (TextUtils.isEmpty(description)) {
            showMessage(3, "请描述您的病情", this);
            return;
        }
        if (StringUtils2.isBlank(description)) {
            showMessage(3, "不能输入空白描述", this);
            return;
        }
        // Counts characters in the edit text: 9 characters are rejected, 10 pass.
        if (descriptionEdit.length() < 10) {
            showMessage(3, "病情描述不能少于10个字", this);
            return;
        }
        String verifyCode;
        // A code is required only while its row is visible; otherwise null is sent.
        if (codeLayout.getVisibility() == View.VISIBLE) {
            verifyCode = verifyCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                showMessage(3, "请输入6位验证码", this);
                return;
            }
        } else {
            verifyCode = null;
        }
        // While any image is still uploading nothing is sent, and the user is told to wait.
        if (!nineBox.allUploaded()) {
            showMessage(3, "图片正在上传中，请稍后", this);
        } else {
            // Covers an empty record list, e.g. after a failed load, where index 0 would be out of
            // range.
            if (selectedIndex >= medicalRecords.size()) {
                showMessage(3, "请选择患者姓名", this);
                return;
            }
            ConfirmMedicalRecord.MedicalRecordsBean record = medicalRecords.get(selectedIndex);
            // A record that is not marked complete leads to the completion dialog instead of a
            // request.
            if (record.isIcompleted()) {
                imageIds = nineBox.getImageIDs();
                dismissLoadingDialog();
                // The button is disabled during the request and re-enabled in both callbacks,
                // which blocks a double submit.
                submitText.setEnabled(false);
                // Sends the order id, selected record id, holder name and phone, description,
                // uploaded image IDs and the code or null; the final argument is always null here.
                ApiManager.getInstance().getV3Service().completePhoneConsultingOrder(
                        ApiManager.getInstance().buildSignature("POST"),
                        new UserDataManager(this).getUserKey(),
                        orderId, record.getId(), holdName,
                        holdPhone, description,
                        imageIds, verifyCode, null,
                        new retrofit.Callback<CreateOrderBean>() {
                            @Override
                            public void success(final CreateOrderBean orderBean, Response response) {
                                // Returned mode shows a toast and closes with RESULT_OK after 1.5
                                // s; otherwise BuyServer gets the response bean and doctor id
                                // under request code 920.
                                if (returned) {
                                    showToast("提交成功,请耐心等待审核", 1);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setResult(RESULT_OK);
                                            ConfirmMsg.this.finish();
                                        }
                                    }, 1500);
                                } else {
                                    Intent intent = new Intent(ConfirmMsg.this, BuyServer.class);
                                    intent.putExtra("confirmMsg", orderBean);
                                    intent.putExtra("doctor_id", doctorId);
                                    startActivityForResult(intent, 920);
                                    getSubscriptions();
                                }
                                submitText.setEnabled(true);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                handleNetworkError(error);
                                getSubscriptions();
                                submitText.setEnabled(true);
                            }
                        });
            } else {
                showPerfectRecordDialog();
            }
        }
    }

    /**
     * Debounced dispatcher for the name, relationship, resend and submit views, keyed on view id.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View view) {
            switch (view.getId()) {
                case R.id.tv_name:
                    TimeSlotPopup.showListPopup(
                            getPatientNames(),
                            selectedIndex,
                            ConfirmMsg.this,
                            nameText,
                            new TimeSlotPopup.ItemSelectListener() {
                                @Override
                                public void onItemChosen(String text, int index) {
                                    // selectedIndex is updated before the check so the completion
                                    // dialog acts on the record just chosen.
                                    selectedIndex = index;
                                    LogUtils.log(TAG, "index " + index);
                                    if (medicalRecords.get(index).isIcompleted()) {
                                        fillPatientInfo(false);
                                    } else {
                                        showPerfectRecordDialog();
                                    }
                                }
                            }
                    );
                    break;
                case R.id.register_bt_obtain:
                    // The countdown starts immediately on click and restarts when the send
                    // succeeds.
                    resendTimer.start();
                    sendVerifyCode(holderPhoneEdit.getText().toString());
                    break;
                case R.id.tv_relation_ship:
                    // The current relationship text, or an empty string when none, is passed as
                    // the preselected value.
                    TimeSlotPopup.showRelationshipPopup(
                            TextUtils.isEmpty(relationshipText.getText().toString()) ? ""
                                    : relationshipText.getText().toString(),
                            ConfirmMsg.this,
                            relationshipText,
                            new TimeSlotPopup.ItemSelectListener() {
                                @Override
                                public void onItemChosen(String text, int index) {
                                    relationshipText.setText(text);
                                }
                            }
                    );
                    break;
                case R.id.txt_doctorDetail_bottom:
                    submitInfo();
                    break;
            }
        }
    };

    /**
     * Names are added in the same order as medicalRecords, so the popup's index can be used
     * directly as selectedIndex.
     */
    private List<String> getPatientNames() {
        List<String> names = new ArrayList<>();
        for (ConfirmMedicalRecord.MedicalRecordsBean record : medicalRecords) {
            names.add(record.getName());
        }
        return names;
    }

    /**
     * The confirm button opens KawsIllNoteActivity for the selected record's id; when the user
     * comes back, onResume reloads the records so the completed record can be submitted.
     */
    private void showPerfectRecordDialog() {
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
                KawsIllNoteActivity.startWithNoteId(ConfirmMsg.this, medicalRecords.get(selectedIndex).getId());
            }
        });
        dialog.getContent().setText("请完善病患者例本");
    }

    /**
     * Request 920 with RESULT_OK forwards the data to this screen's caller and finishes. Any OK
     * result is also handed to PicturePicker, which uses the request code to handle picker
     * results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 920 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        if (resultCode == RESULT_OK) {
            PicturePicker.handleResult(requestCode, resultCode, data, nineBox);
        }
    }

    /**
     * Reloads records on every resume, including the first after onCreate, except once after
     * returning from the image picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pickingImage) {
            pickingImage = false;
        } else {
            loadMedicalRecords();
        }
    }

    /**
     * Requests a verification code for the given number. On failure it shows a network toast when
     * offline, then passes a non-null error to handleNetworkError.
     */
    public void sendVerifyCode(String phone) {
        dismissLoadingDialog();
        ApiManager.getInstance().getV3Service().sendPcPhoneVerifyCode(
                ApiManager.getInstance().buildSignature("POST"),
                phone,
                new UserDataManager(this).getUserKey(),
                new retrofit.Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean error, Response response) {
                        getSubscriptions();
                        resendTimer.start();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        getSubscriptions();
                        if (!NetworkUtils.isNetworkAvailable(ConfirmMsg.this)) {
                            showToast("无法连接服务器，请检查网络", 2);
                        }
                        if (error != null) {
                            handleNetworkError(error);
                        }
                    }
                }
        );
    }

    /**
     * Drives the resend button: each tick disables it and shows whole seconds left, and finishing
     * re-enables it with the resend label.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            obtainButton.setText("重新获取");
            obtainButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            obtainButton.setClickable(false);
            // Integer division truncates, e.g. 45 300 ms left shows "45S".
            obtainButton.setText(millisUntilFinished / 1000 + "S");
        }
    }

    /**
     * Shows the section of sent-back reasons and prefills the form from the returned order;
     * nothing is filled when the order is absent.
     */
    private void loadReturnOrder(String orderId, String userKey) {
        ApiManager.getInstance().getV3Service().getPhoneConsultingOrderReturned(
                ApiManager.getInstance().buildSignature("GET"),
                orderId, userKey,
                new retrofit.Callback<OrderReturnPerfectBean>() {
                    @Override
                    public void success(OrderReturnPerfectBean orderReturnPerfectBean, Response response) {
                        needPerfectLayout.setVisibility(View.VISIBLE);
                        OrderReturnBean order = orderReturnPerfectBean.getOrder();
                        if (order != null) {
                            List<String> returnItems = order.getReturn_items();
                            // The reason grid is filled only for a non-empty list; the detail text
                            // and its intro are shown together when details exist, otherwise both
                            // are hidden.
                            if (returnItems == null || returnItems.size() == 0) {
                            } else {
                                reasonGrid.setAdapter(new ReasonAdapter(order.getReturn_items()));
                                if (!TextUtils.isEmpty(order.getReturn_details())) {
                                    detailContentText.setText(order.getReturn_details());
                                    detailIntroText.setVisibility(View.VISIBLE);
                                } else {
                                    detailIntroText.setVisibility(View.GONE);
                                    detailContentText.setVisibility(View.GONE);
                                }
                            }
                            List<ImageBean> images = order.getImages();
                            if (images == null || images.size() == 0) {
                            } else {
                                for (int i = 0; i < images.size(); i++) {
                                    // Each image id string is parsed with Integer.valueOf, so a
                                    // non-numeric id throws NumberFormatException.
                                    nineBox.addRemoteImage(images.get(i).getUrl(), Integer.valueOf(images.get(i).getId()));
                                }
                            }
                            descriptionEdit.setText(order.getDetails());
                            OrderMedicalRecord orderMedicalRecord = order.getOrder_medical_record();
                            if (orderMedicalRecord != null) {
                                nameText.setText(orderMedicalRecord.getName());
                                relationshipText.setText(orderMedicalRecord.getRelationship());
                            }
                            OrderPhoneBena orderPhone = order.getOrder_phone();
                            if (orderPhone != null) {
                                holderNameEdit.setText(orderPhone.getPhone_user_name());
                                // Stored before setText so the phone watcher, which runs during
                                // setText, already sees the matching orderPhone and hides the code
                                // row.
                                ConfirmMsg.this.orderPhone = orderPhone.getPhone_number();
                                holderPhoneEdit.setText(ConfirmMsg.this.orderPhone);
                                codeLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleNetworkError(error);
                    }
                }
        );
    }

    /**
     * 原因Adp
     */
    class ReasonAdapter extends BaseAdapter {
        private List<String> reasons;

        public ReasonAdapter(List<String> reasons) {
            this.reasons = reasons;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(ConfirmMsg.this, R.layout.item_perfect_reason, null);
            CheckBox reasonCb = (CheckBox) convertView.findViewById(R.id.item_reason);
            reasonCb.setText(reasons.get(position));
            reasonCb.setClickable(false);
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
