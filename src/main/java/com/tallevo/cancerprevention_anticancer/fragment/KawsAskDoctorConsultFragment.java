/*
 * Collects a question for a doctor. The user either picks one of their medical records or fills in
 * a new patient (name, sex, birth date, cancer type), then writes a title and description,
 * attaches pictures and submits. loadNetData fetches the records into medicalRecordInfo. The
 * record popup builds its names from those records plus a trailing new-record entry, and sets
 * selectedRecordId and newRecordSelected. On the new-record path, submitting first creates the
 * patient, stores the returned id and then posts the question with the host's order id. Success
 * opens the success screen and finishes the host activity.
 */
package com.tallevo.cancerprevention_anticancer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsBuyConsultSuccess;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsSelectCancerTypeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ConfirmMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.QuestionBigOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.V4IllNoteBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;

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

/**
 * Must be hosted by AskDoctorActivity, because submitConsult and setUserVisibleHint cast
 * getActivity() to it to read the order id.
 */
public class KawsAskDoctorConsultFragment extends AppBaseFragment {

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_record_name)
    TextView tv_record_name;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.edit_title)
    EditText edit_title;
    @BindView(R.id.edit_describe)
    EditText edit_describe;
    @BindView(R.id.grid_footer_albumGrid)
    NineBox grid_footer_albumGrid;
    @BindView(R.id.tv_instant_consult)
    TextView tv_instant_consult;
    @BindView(R.id.ll_new_record)
    LinearLayout ll_new_record;

    /**
     * Names shown in the record popup, rebuilt by buildRecordNameList each time the popup opens.
     * Its indexes match medicalRecordInfo's records, and the new-record entry sits one past the
     * last record.
     */
    List<String> recordNames = new ArrayList<>();
    /**
     * Set only by the success callback of loadMedicalRecords and null until then.
     */
    private ConfirmMedicalRecord medicalRecordInfo;
    /**
     * Record the question is attached to, and empty blocks submission. It is set from the first
     * loaded record in onRefreshUi, from the popup, or from the patient created in
     * submitNewRecordConsult.
     */
    private String selectedRecordId;
    /**
     * Last index chosen in the popup, handed back so the popup reopens on it; it starts at 0.
     */
    private int selectedRecordIndex;
    /**
     * True only while the new-record entry is selected. It shows the new-patient form and sends
     * submission down the patient-creation path.
     */
    private boolean newRecordSelected;
    private String gender;
    /**
     * Holds a "yyyy-MM-dd" date from the picker, set only when the picked date is not after today.
     */
    private String birthDate;
    /**
     * Cancer type id received over RxBus, sent to createPatient.
     */
    private String cancerType;
    /**
     * Host's order id, read again when the fragment becomes visible and before every post.
     */
    private String askType;

    @Override
    public View createContentView() {
        View view = View.inflate(getActivity(), R.layout.ask_doctor_consult_fragment, null);
        return view;
    }

    @Override
    public void onRefreshUi(View view) {
        // Binding must come first, because every view field used below stays null until
        // ButterKnife fills it from the inflated view.
        ButterKnife.bind(this, view);

        // Preselects the first record only if the records had already loaded when the UI is built.
        // Otherwise the label and selectedRecordId keep their current values.
        if (medicalRecordInfo != null) {
            List<ConfirmMedicalRecord.MedicalRecordsBean> medical_records = medicalRecordInfo.getMedicalRecords();
            if (medical_records != null && medical_records.size() != 0 && medical_records.get(0) != null) {
                tv_record_name.setText(medical_records.get(0).getName());
                this.selectedRecordId = medical_records.get(0).getId();
            }
        }

        tv_record_name.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The name list is rebuilt from medicalRecordInfo on each click, so records that
                // loaded after the UI was built still appear.
                TimeSlotPopup.showListPopup(buildRecordNameList(), selectedRecordIndex, getActivity(),
                        tv_record_name, new TimeSlotPopup.ItemSelectListener() {
                            @Override
                            public void onItemChosen(String item, int index) {

                                selectedRecordIndex = index;

                                tv_record_name.setText(recordNames.get(index));

                                List<ConfirmMedicalRecord.MedicalRecordsBean> medical_records = medicalRecordInfo.getMedicalRecords();
                                // An index equal to the record count is the trailing new-record
                                // entry. For example, with 3 records, choosing index 3 clears
                                // selectedRecordId, so a patient must be created before posting.
                                if (index < medical_records.size()) {
                                    selectedRecordId = medical_records.get(index).getId();
                                } else {
                                    selectedRecordId = null;
                                }

                                // The last entry is the "new record" option
                                if (recordNames.get(index).equals("新建病历") && index == recordNames.size() - 1) {
                                    // Showing the form here is what routes the submit button to
                                    // the patient-creation branch.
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

        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // Only the two radio ids set gender, so any other check id leaves it unchanged.
                switch (checkId) {
                    case R.id.rb_male:
                        gender = "男";
                        break;
                    case R.id.rb_female:
                        gender = "女";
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

        tv_instant_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = edit_title.getText().toString();
                String content = edit_describe.getText().toString();
                String medicalRecordName = tv_record_name.getText().toString();
                // The title must be 5 to 25 chars long. For example, a 4-char title stops here
                // with a toast.
                if (TextUtils.isEmpty(title) || title.length() < 5 || title.length() > 25) {
                    showToast("请填写5-25个子的咨询主题", 2);
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showToast("请填写所遇到的问题", 2);
                    return;
                }

                // The same image ids are sent on both the new-record and the existing-record path.
                List<Integer> imageIDs = grid_footer_albumGrid.getImageIDs();
                // The new-record path returns here until the record is created. The record id
                // comes from the createIllNote response, which then calls submitConsult; a retry
                // after a failed order reuses that id instead of creating another record.
                if (newRecordSelected && TextUtils.isEmpty(selectedRecordId)) {
                    // Checks run in order and only the first failure is reported: name present, 2
                    // to 8 chars, no symbols or digits, then gender, birth date and cancer type.
                    String name = edit_name.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        showToast("请输入患者的姓名", 3);
                    } else if (name.length() > 8 || name.length() < 2) {
                        showToast("请输入2-8位姓名", 2);
                    } else if (StringUtils2.containsSymbolOrDigit(name)) {
                        showToast("不能以符号和数字作为姓名", 2);
                    } else if (TextUtils.isEmpty(gender)) {
                        showToast("请选择患者性别", 3);
                    } else if (TextUtils.isEmpty(birthDate)) {
                        showToast("请选择出生日期", 3);
                    } else if (TextUtils.isEmpty(cancerType)) {
                        showToast("请选择癌种类别", 3);
                    } else {
                        submitNewRecordConsult(birthDate, gender, name, cancerType, title, content, imageIDs);
                    }
                    // Returns whether or not validation passed, because the post continues
                    // asynchronously from submitNewRecordConsult.
                    return;
                }

                // This point is reached when an existing record was chosen or the new one exists.
                if (TextUtils.isEmpty(selectedRecordId)) {
                    showToast("请选择病历", 3);
                    return;
                }

                // submitConsult checks the record id again and reads the order id again before
                // posting.
                submitConsult(title, content, imageIDs);
            }
        });

        grid_footer_albumGrid.setListener(new NineBox.OnAddClickListener() {
            @Override
            public void onAddClick() {
                PicturePicker.launchPicker(getActivity(), grid_footer_albumGrid);
            }
        });

        // Receives the selected cancer type as (id, display name)
        addSubscription(RxBus.getInstance().observeWithCode(103, Pair.class).subscribe(new Action1<Pair>() {
            @Override
            public void call(Pair react) {
                // react.first becomes the id later sent to createPatient, while react.second only
                // sets the label text. Both are cast to String.
                cancerType = (String) react.first;
                tv_state.setText((String) react.second);
            }
        }));

        tv_state.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The current cancer type is passed under lastTmpName as a one-item list, and that
                // item is null before any choice is made.
                ArrayList<String> lasts = new ArrayList<>();
                lasts.add(cancerType);

                // Started without a result request, so the chosen type comes back only through the
                // RxBus subscription above.
                Intent intent = new Intent(getActivity(), KawsSelectCancerTypeActivity.class);
                intent.putExtra("tag_select_cancer_type", 1);
                intent.putExtra("tag_select_cancer_type_ill_note", true);
                intent.putExtra("lastTmpName", lasts);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the patient, then chains into submitConsult from onNext with the returned id. The
     * parameters shadow the fields of the same names, so the values checked in the click handler
     * are the ones sent.
     */
    private void submitNewRecordConsult(String birthDate,
                                        String gender,
                                        String name,
                                        String cancerType,
                                        final String title,
                                        final String content,
                                        final List<Integer> imageIDs) {
        // Only name, gender, birthDate and cancerType are sent, and every other field is null. On
        // error the error is shown, and no consult is submitted.
        String sign = HttpUtils.getInstance().buildSignature("POST");
        UserDataManager userDataManager = new UserDataManager(getActivity());
        addSubscription(HttpUtils.getInstance()
                .getCachedV4Api()
                .createPatient(sign, userDataManager.getUserKey(), name, gender, null,
                        birthDate, null, cancerType, null,
                        null, null, null, null)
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
                    public void onNext(V4IllNoteBean v4IllNoteBean) {
                        // observeOn puts this on the main thread, so the id is stored before the
                        // second request starts and after creation has finished.
                        selectedRecordId = v4IllNoteBean.getId();
                        submitConsult(title, content, imageIDs);
                    }
                }));
    }

    /**
     * Posts the question tied to selectedRecordId and askType. The loading dialog is shown before
     * the request and dismissed in both onNext and onError, each time only when the host is an
     * AskDoctorActivity.
     */
    private void submitConsult(final String title,
                               final String content,
                               List<Integer> imageIDs) {
        if (getActivity() != null) {
            // Read fresh before every post, so the request carries the host's current order id.
            askType = ((AskDoctorActivity) getActivity()).getOrderId();
        }
        // submitNewRecordConsult reaches here only after setting the id. This check also covers
        // the direct call from the click handler.
        if (TextUtils.isEmpty(selectedRecordId)) {
            showToast("请选择病历", 3);
        } else {
            if (getActivity() != null && getActivity() instanceof AskDoctorActivity) {
                ((AskDoctorActivity) getActivity()).showLoadingDialog();
            }
            String sign = HttpUtils.getInstance().buildSignature("POST");
            UserDataManager userDataManager = new UserDataManager(getActivity());
            addSubscription(HttpUtils.getInstance()
                    .getCachedV4Api()
                    .postQuestionWithOrder(sign, userDataManager.getUserKey(), askType, selectedRecordId, title, content,
                            imageIDs)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QuestionBigOrderBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getActivity() != null && getActivity() instanceof AskDoctorActivity) {
                                ((AskDoctorActivity) getActivity()).dismissLoadingDialog();
                                // The error is shown only inside the host check, so a detached
                                // fragment drops it without a message.
                                RxThrowable.showThrowable(e);
                            }

                        }

                        @Override
                        public void onNext(QuestionBigOrderBean questionBigOrderBean) {
                            if (getActivity() != null && getActivity() instanceof AskDoctorActivity) {
                                ((AskDoctorActivity) getActivity()).dismissLoadingDialog();
                            }

                            // Hands the response's progress value and the record id to the success
                            // screen, then finishes the host, which removes the form from the back
                            // stack.
                            Intent intent = new Intent(getActivity(), KawsBuyConsultSuccess.class);
                            intent.putExtra("medical_record_progress", questionBigOrderBean.getMedical_record_progress());
                            intent.putExtra("success_type", "ask_doctor_type");
                            intent.putExtra("tag_noteid", selectedRecordId);
                            getActivity().startActivity(intent);

                            getActivity().finish();
                        }
                    }));
        }
    }

    /**
     * Scratch values written by parseBirthDate and read right after in showBirthDatePicker to seed
     * the picker.
     */
    String[] birthParts;
    int birthYear, birthMonth, birthDay;

    // Uses today's date when empty, otherwise parses "yyyy-MM-dd"
    private void parseBirthDate(String birthDate) {
        Calendar cal = Calendar.getInstance();
        if (birthDate.isEmpty()) {
            birthYear = cal.get(Calendar.YEAR);
            // Calendar months count from 0, so 1 is added to match the 1-based month parsed from
            // text. For example, March gives 2 + 1 = 3.
            birthMonth = cal.get(Calendar.MONTH) + 1;
            birthDay = cal.get(Calendar.DAY_OF_MONTH);
        } else {
            // Expects three dash-separated numbers, so "1980-05-07" gives 1980, 5 and 7. Text with
            // fewer parts or non-numeric parts throws from the indexing or from Integer.valueOf.
            birthParts = birthDate.split("-");
            birthYear = Integer.valueOf(birthParts[0]);
            birthMonth = Integer.valueOf(birthParts[1]);
            birthDay = Integer.valueOf(birthParts[2]);
        }
    }

    /**
     * Dims or restores the whole host window: 0.3 while the date picker is open and 1 once it is
     * dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    public void showBirthDatePicker(final TextView targetView) {
        // Seeds the picker from the label, which holds the last accepted date after a pick. An
        // empty label gives today.
        final String dateFrom = tv_age.getText().toString();
        parseBirthDate(dateFrom);
        final PopupPicker picker = new PopupPicker(getActivity(), "输入日期", null,
                birthYear, birthMonth, birthDay);
        picker.showAtLocation(tv_age, Gravity.BOTTOM, 0, 0);
        // Set after the picker is shown, and reset only by the dismiss listener below.
        setWindowAlpha(0.3f);
        picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // birthDate, like the label and the dismiss, waits for a valid date, so a future
                // date that was rejected is never submitted.
                String picked = picker.buildResult();
                try {
                    // A date after today gets a toast and leaves the picker open so the user can
                    // choose again.
                    if (DateUtils2.isAfterToday(picked)) {
                        showToast("选择时间超过当前日期，请重新选择", -1);
                    } else {
                        birthDate = picked;
                        targetView.setText(birthDate);
                        picker.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes askType each time the fragment becomes visible. getActivity() is null before
        // attachment, and the check skips that case.
        if (isVisibleToUser) {
            if (getActivity() != null) {
                askType = ((AskDoctorActivity) getActivity()).getOrderId();
            }
        }
    }

    @Override
    public void loadNetData() {
        loadMedicalRecords();
    }

    private void loadMedicalRecords() {
        // The signature is built for GET here and for POST in the two write requests.
        String sign = HttpUtils.getInstance().buildSignature("GET");
        UserDataManager userDataManager = new UserDataManager(getActivity());
        // Success stores the records and marks the loading view done, but it does not update
        // tv_record_name. Failure shows the error state, whose retry button loads them again.
        HttpUtils.getInstance()
                .getCachedV4Api()
                .getConfirmPatient(sign, userDataManager.getUserKey(), new Callback<ConfirmMedicalRecord>() {
                    @Override
                    public void success(ConfirmMedicalRecord confirmMedicalRecord, Response response) {
                        medicalRecordInfo = confirmMedicalRecord;
                        // The null checks skip the state change when the base class has no loading
                        // view at this point.
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                        }
                    }
                });
    }

    /**
     * Exposes the picture grid to outside callers. It is null until onRefreshUi binds the views.
     */
    public NineBox getAlbumGrid() {
        return grid_footer_albumGrid;
    }

    private List<String> buildRecordNameList() {

        // Cleared first because recordNames is a field reused across opens. Without this, each
        // open would append the names again.
        recordNames.clear();

        // Needs medicalRecordInfo to be loaded. Names are added in record order, so a list index
        // equals the record index.
        for (ConfirmMedicalRecord.MedicalRecordsBean medicalRecordsBean : medicalRecordInfo.getMedicalRecords()) {
            recordNames.add(medicalRecordsBean.getName());
        }

        // The new-record entry is always last, which the popup's index checks rely on.
        recordNames.add("新建病历");

        return recordNames;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the base class's loading view as soon as the activity exists, so the form shows
        // without waiting for the records.
        hideLoadingView();
    }
}
