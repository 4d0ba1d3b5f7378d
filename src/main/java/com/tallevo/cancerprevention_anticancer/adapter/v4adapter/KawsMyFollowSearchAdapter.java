/*
 * Lists doctor search results and lets the user follow a doctor from a row. Tapping a row's add
 * button stores that doctor and asks the server whether the user's medical records are
 * initialized. It then either prompts the user to fill in a record, or fetches the records and
 * offers them in a picker. The chosen record id and the doctor id go to bindPeDoctor, after which
 * a toast is shown and the activity finishes. Each step starts from the previous response, and all
 * holders share the adapter's selectedDoctor, defaultRecordId and record-name fields.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsIllNoteActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.KawsCommonSearchActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ConfirmMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.FollowDoctorSearchBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MedicalInitializedBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsMyFollowSearchAdapter extends BaseListAdapter<FollowDoctorSearchBean> {

    private Context context;
    /**
     * Same object as context when that is a KawsCommonSearchActivity. The add flow uses it for the
     * loading dialog, the picker, window alpha and finish.
     */
    private KawsCommonSearchActivity activity;
    /**
     * Doctor the add request is sent for. Every bind writes it, each add click writes it again,
     * and addFollowDoctor reads it.
     */
    private FollowDoctorSearchBean selectedDoctor;

    /**
     * Default record id from the latest initialization check. When it is null or empty, the prompt
     * opens a blank note.
     */
    private String defaultRecordId = null;
    /**
     * Picker labels in record order, rebuilt on each showRecordPicker call.
     */
    private List<String> recordNames ;
    /**
     * Keyed by the name shown in the picker. If two records share a name, the later one is shown
     * with a number after it, so each shown name maps to its own id.
     */
    private HashMap<String, String> recordIdsByName;

    public KawsMyFollowSearchAdapter(Context context) {
        this.context = context;
        // If the cast fails, the exception is printed and activity stays null.
        try {
            activity = (KawsCommonSearchActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ItemHolder<FollowDoctorSearchBean> createHolder(ViewGroup parent, int type) {
        return onCreateItemHolder(parent,type);
    }

    /**
     * type is not used, so every row inflates the same layout.
     */
    protected ViewItemHolder<FollowDoctorSearchBean> onCreateItemHolder(ViewGroup parent, int type) {
        View v = View.inflate(parent.getContext(), R.layout.v4_item_my_follow_search, null);
        return new ViewHolder(v);
    }


    /**
     * Inner rather than static, so holders read and write the adapter's shared fields and can call
     * addFollowDoctor.
     */
    class ViewHolder extends ViewItemHolder<FollowDoctorSearchBean>{

        @BindView(R.id.iv_follow_search_avatar)
        RoundImageView ivFollowSearchAvatar;
        @BindView(R.id.tv_follow_search_doctor_name_degree)
        TextView tvFollowSearchDoctorNameDegree;
        @BindView(R.id.tv_follow_search_hospital)
        TextView tvFollowSearchHospital;
        @BindView(R.id.tv_follow_search_doctor_department)
        TextView tvFollowSearchDoctorDepartment;
        @BindView(R.id.tv_follow_search_add)
        TextView tvFollowSearchAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final FollowDoctorSearchBean data, int position) {
            if (data != null) {
                selectedDoctor = data;
                HttpUtils.getInstance().displayAvatar(ivFollowSearchAvatar, data.getAvatarUrl());
                // With a degree the row reads name-degree: name X and degree name Y give "X-Y".
                // Without a degree only the name is shown.
                if (data.getDegree()!=null){
                    tvFollowSearchDoctorNameDegree.setText(data.getName()+"-"+data.getDegree().getName());
                } else {
                    tvFollowSearchDoctorNameDegree.setText(data.getName());
                }
                tvFollowSearchHospital.setText(data.getHospitalName());
                tvFollowSearchDoctorDepartment.setText(data.getDepartment());
                // The listener is replaced on every bind, so a reused row's button acts for that
                // row's current data.
                tvFollowSearchAdd.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        // bind has since overwritten selectedDoctor with whichever row was drawn
                        // last. The click sets it back to this row's doctor before the request
                        // chain reads it.
                        selectedDoctor = data;
                        activity.showLoadingDialog();
                        checkInitialized();
                    }
                });
            }
        }

        /**
         * Runs the initialization query on the io scheduler and delivers the result on the main
         * thread. On error it closes the loading dialog and reports the throwable. onCompleted
         * does nothing, because the dialog is closed in onNext or onError.
         */
        private void checkInitialized() {
            HttpUtils.getInstance().getCachedV4Api()
                    .getPatientInitialized(HttpUtils.getInstance().buildSignature("GET")
                            , new UserDataManager(context).getUserKey())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<MedicalInitializedBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            activity.dismissLoadingDialog();
                            RxThrowable.showThrowable(e);
                        }

                        @Override
                        public void onNext(MedicalInitializedBean medicalInitializedBean) {
                            handleInitStatus(medicalInitializedBean);
                        }

                        public void handleInitStatus(MedicalInitializedBean initializedBean) {
                            activity.dismissLoadingDialog();
                            // Stored before branching so that showInitPrompt can open the default
                            // record, whether it is reached here or after an empty record list.
                            defaultRecordId = initializedBean.getDefaultMedicalRecordId();
                            if (initializedBean.isHasInitialized()) {
                                loadMedicalRecords();
                            } else {
                                showInitPrompt();
                            }
                        }
                    });
        }

        /**
         * Fetches the user's records through a Retrofit callback rather than an observable.
         * Success passes them to handleRecords; failure closes the loading dialog and reports the
         * error.
         */
        private void loadMedicalRecords() {
            HttpUtils.getInstance().getCachedV4Api()
                    .getConfirmPatient(HttpUtils.getInstance().buildSignature("GET")
                            , new UserDataManager(context).getUserKey()
                            , new Callback<ConfirmMedicalRecord>() {
                        @Override
                        public void success(ConfirmMedicalRecord confirmMedicalRecord, Response response) {
                            handleRecords(confirmMedicalRecord, response);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            activity.dismissLoadingDialog();
                            RxThrowable.showThrowable(error);
                        }

                        public void handleRecords(ConfirmMedicalRecord confirmMedicalRecord, Response response) {
                            activity.dismissLoadingDialog();
                            List<ConfirmMedicalRecord.MedicalRecordsBean> records = confirmMedicalRecord.getMedicalRecords();
                            // A null or empty list is treated like an uninitialized account, so
                            // the fill-in prompt is shown instead of an empty picker.
                            if (records == null || records.size() == 0) {
                                showInitPrompt();
                            } else {
                                showRecordPicker(records);
                            }
                        }
                    });
        }

        /**
         * Asks the user to complete their medical record. Confirming opens the note screen, and
         * cancelling only closes the dialog.
         */
        private void showInitPrompt() {
            final AskDialog dialog = new AskDialog(context);
            dialog.show();
            dialog.getContent().setText("您好，希望您尽可能详细的填写您的病历资料,以便医生了解您的病情，更好的为您解答疑惑！");
            dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    // TextUtils.isEmpty covers both null and "", so either one starts a new note
                    // instead of opening defaultRecordId.
                    if (TextUtils.isEmpty(defaultRecordId)){
                        KawsIllNoteActivity.start(context);
                    } else {
                        KawsIllNoteActivity.startWithNoteId(context,defaultRecordId);
                    }
                }
            });
            // Consume every key so the prompt cannot be closed with the back key
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            dialog.getCancelButton().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        /**
         * Turns records into unique picker labels, shows the picker at the bottom over the add
         * button, and sends the chosen record on submit.
         */
        private void showRecordPicker(List<ConfirmMedicalRecord.MedicalRecordsBean> records){
            if (recordIdsByName == null) {
                recordIdsByName = new HashMap<>();
            }
            if (recordNames == null) {
                recordNames = new ArrayList<>();
            }
            // Cleared on every call, so records from an earlier call never appear or resolve to an
            // old id.
            recordIdsByName.clear();
            recordNames.clear();
            for (int i = 0;i < records.size();i++){
                String name = records.get(i).getName();
                String label = name;
                // Appends the first free number from 2. Names A, A, A give "A", "A (2)", "A (3)".
                // Names "A (2)", A, A give "A (2)", "A", "A (3)", because "A (2)" is already
                // taken. A null name is kept once as a null key, and a second null becomes "null
                // (2)".
                for (int n = 2; recordIdsByName.containsKey(label); n++) {
                    label = name + " (" + n + ")";
                }
                recordIdsByName.put(label,records.get(i).getId());
                recordNames.add(label);
            }
            final PopupPicker picker = new PopupPicker(activity,null, null);
            picker.setLists(null, recordNames, null);
            // A PopupWindow picker is shown through VdsAgent.showAtLocation, and any other picker
            // through its own showAtLocation. Both anchor at the bottom over the add button.
            if (!(picker instanceof PopupWindow)) {
                picker.showAtLocation(tvFollowSearchAdd, Gravity.BOTTOM, 0, 0);
            } else {
                VdsAgent.showAtLocation(picker, tvFollowSearchAdd, Gravity.BOTTOM, 0, 0);
            }
            // Sets the activity window to full opacity when the picker opens, and again when it is
            // dismissed.
            setWindowAlpha(1f);
            picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
            picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The id is looked up by the label that buildResult returns. Because the
                    // labels are unique, each shown choice maps to one id, and a label not in the
                    // map gives null.
                    String recordName = picker.buildResult();
                    final String recordId = recordIdsByName.get(recordName);
                    picker.dismiss();
                    addFollowDoctor(recordId);
                }
            });
        }

        /**
         * Edits the window's layout params and writes them back with setAttributes, which is what
         * applies the new alpha.
         */
        public void setWindowAlpha(float v) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = v;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Sends the follow request for selectedDoctor with recordId, on the io scheduler with results
     * on the main thread. The loading dialog opened here is closed on completion or on error.
     */
    private void addFollowDoctor(String recordId) {
        activity.showLoadingDialog();
        HttpUtils.getInstance().getCachedV4Api()
                .bindPeDoctor(HttpUtils.getInstance().buildSignature("POST")
                        , new UserDataManager(context).getUserKey()
                        , selectedDoctor.getId()
                        , recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ErrorBean>() {
                    @Override
                    public void onCompleted() {
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(ErrorBean errorBean) {
                        handleAddSuccess(errorBean);
                    }

                    // The response body is not read. Any emitted item shows the
                    // waiting-for-approval toast and closes the search activity.
                    public void handleAddSuccess(ErrorBean errorBean) {
                                ToastUtils.showToast(context, "添加医生成功，请耐心等待医生同意。",
                                        4000, 1);
                                activity.finish();
                    }
                });
    }
}
