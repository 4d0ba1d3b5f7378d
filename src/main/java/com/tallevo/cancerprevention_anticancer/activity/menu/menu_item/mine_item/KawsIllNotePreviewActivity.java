/*
 * Fetches one illness note for the current user and shows it as a read-only list of typed preview
 * rows, from which the user can open the editor or delete the note. The note id comes from the
 * launching intent and the user key from UserDataManager; both are kept in fields that loadNote
 * and deleteNote read. loadNote maps the V4IllNoteBean into an ordered list of IllNotePreviewBean
 * rows, keeps the patient row in patientInfo for the edit button, and hands the list to
 * IllNotePreviewAdapter. The adapter's delete callback calls deleteNote, and a successful delete
 * closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.IllNotePreviewAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.V4IllNoteBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.IllNotePreviewBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KawsIllNotePreviewActivity extends AppBaseActivity {
    @BindView(R.id.lv_list)
    ListView lvList;
    /**
     * Bound to the title bar's back button; it closes the screen without sending anything.
     */
    @Nullable
    @OnClick(R.id.ibt_back_v3_title_bar)
    void onBack() {
        finish();
    }
    /**
     * Id of the note shown; it is read once from the intent extra named by noteIdKey and sent with
     * both the fetch and the delete requests.
     */
    private String noteId;
    /**
     * Read from UserDataManager in onCreate and again on every onResume, so a reload after
     * returning to this screen uses the current key.
     */
    private String userKey;
    private IllNotePreviewAdapter adapter;
    /**
     * Intent extra names for the note id and the boolean default flag; a missing default flag
     * reads as false.
     */
    public static final String noteIdKey = "tag_note_id";
    public static final String defaultKey = "default";
    @Nullable
    @BindView(R.id.btn_use_v3_title_bar)
    Button rightButton;
    @Nullable
    @BindView(R.id.txt_title_v3_title_bar)
    TextView title;
    /**
     * Null until a response has been mapped, and the edit button ignores taps while it is null.
     */
    private IllNotePreviewBean patientInfo; // cached patient info bean passed to the edit screen

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        noteId = getIntent().getStringExtra(noteIdKey);
        userKey = new UserDataManager(this).getUserKey();
        // An empty note id is only reported through RxThrowable; the activity still starts, and
        // the later fetch is sent with that empty id.
        if(TextUtils.isEmpty(noteId)) {
            RxThrowable.showThrowable(new Throwable("use this Activity must put a noteId"));
        }
        isDefault = getIntent().getBooleanExtra(defaultKey,false);
        super.onCreate(savedInstanceState);
    }

    /**
     * initViews and loadNetData both lead to the same fetch, so a first load and a retry take the
     * same path.
     */
    @Override
    public void initViews() {
        loadData();
    }

    @Override
    public void loadNetData() {
        loadData();
    }
    /**
     * Copied onto the last row of every preview list so the adapter receives it along with the
     * patient number.
     */
    private boolean isDefault;

    public void loadData() {
        loadNote();
    }

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.v4_ill_note_step2,null);
    }

    @Override
    public void onRefreshUi(View view) {
        ButterKnife.bind(this,view);
        title.setText("病历预览");
        // The title bar's right button is reused as an edit icon: its text is cleared and the edit
        // drawable is set as its background.
        rightButton.setText("");
        rightButton.setBackgroundResource(R.drawable.v4_icon_edit);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onDebouncedClick(View v) {
                if(null != patientInfo) {
                    Intent intent = new Intent(v.getContext(),KawsIllNoteActivity.class);
                    intent.putExtra("IllNotePreviewBean",patientInfo);
                    intent.putExtra("tag_noteid",noteId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return getLayoutInflater().inflate(R.layout.v3_tittle_bar,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userKey = new UserDataManager(this).getUserKey();
        // Refetches only when an earlier load already reached the success state, such as on
        // returning from the editor, so a first start or an error screen is not reloaded from
        // here.
        if (loadingView.getmCurrentState() == LoadingView.LoadedResult.SUCCESS.getState()) {
            showProgress();
            loadNote();
        }

    }

    /**
     * 加载病历并显示预览
     */
    void loadNote() {
        // The request runs on the io scheduler, but observeOn comes before map, so toPreviewList
        // and every Observer callback run on the main thread and can touch patientInfo, the
        // progress indicator and views directly.
        addSubscription(ApiManager
                .getInstance()
                .getCachedV4Api()
                .getIllNote(ApiManager.getInstance().buildSignature("GET"), userKey , noteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<V4IllNoteBean, List<IllNotePreviewBean>>() {
                    @Override
                    public List<IllNotePreviewBean> call(V4IllNoteBean v4IllNoteBean) {
                        return toPreviewList(v4IllNoteBean);
                    }

                    public List<IllNotePreviewBean> toPreviewList(V4IllNoteBean result) {
                        // Closes the progress indicator that onResume shows, once a response is
                        // being mapped.
                        dismissProgress();
                        // Rows are built in display order: a type 0 heading, the type 1 patient
                        // row, a heading, an optional type 2 symptom row, type 3 history rows, a
                        // heading, type 3 imaging rows, then one type 4 row. A note with two
                        // history items, no symptom and no imaging gives 7 rows.
                        List<IllNotePreviewBean> list = new ArrayList<>();

                        // patInfo
                        list.add(createTitleItem("患者信息"));
                        // The same object is both added to the list and kept for the edit button.
                        patientInfo = createPatientItem(result);
                        list.add(patientInfo);

                        // medical history
                        int medicalHistoryCount = result.getHistoryItems().size();

                        // Every section heading is added even when its section ends up with no
                        // rows.
                        list.add(createTitleItem("病史记录"));
                        // The symptom row appears when there is symptom text or at least one tag;
                        // each tag is reduced to its name.
                        if ((!TextUtils.isEmpty(result.getSymptom())) || (result.getSymptomTags().size() > 0 )) {
                            IllNotePreviewBean bean = new IllNotePreviewBean(2);
                            bean.setSymptom(result.getSymptom());
                            List<String> tags = new ArrayList<>();
                            for (DiseasedStateBean bean1 : result.getSymptomTags()) {
                                tags.add(bean1.getName());
                            }
                            bean.setSymptomTags(tags);
                            list.add(bean);
                        }
                        // Entries are added only when present; each row also carries the note id.
                        if (medicalHistoryCount > 0) {
                            list.addAll(createHistoryItems(medicalHistoryCount, result.getHistoryItems(),result.getId()));
                        }

                        // CT

                        int ctCount = result.getImagingItems().size();

                        list.add(createTitleItem("影像资料"));
                        if (ctCount > 0) {
                            list.addAll(createHistoryItems(ctCount,result.getImagingItems(),result.getId()));
                        }

                        // The closing row carries the patient number, the default flag and the
                        // note id instead of record data.
                        IllNotePreviewBean button_item = new IllNotePreviewBean(4);
                        button_item.setPatientNo(result.getPatientNo());
                        button_item.setDefault(isDefault);
                        button_item.setId(result.getId());
                        list.add(button_item);
                        return list;
                    }
                })
                .subscribe(new Observer<List<IllNotePreviewBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is reported and the loading view switches to its
                        // error state; the adapter keeps whatever it held before.
                        RxThrowable.showThrowable(e);
                        showErrorState();
                    }

                    @Override
                    public void onNext(List<IllNotePreviewBean> illNoteStepPreviews) {
                        showPreview(illNoteStepPreviews);
                    }

                    /**
                     * 显示预览界面
                     */
                    public void showPreview(List<IllNotePreviewBean> details) {
                        showSuccessState();

                        // The adapter is created and attached only once; later loads, such as
                        // those from onResume, reuse it and replace its contents with clear
                        // followed by addAll.
                        if (null == adapter) {
                            adapter = new IllNotePreviewAdapter();
                            lvList.setAdapter(adapter);
                            lvList.setBackgroundResource(R.color.white);
                        }
                        adapter.clear();
                        adapter.addAll(details);
                        // The delete listener is set again on each load; confirming a delete in
                        // the list calls deleteNote.
                        adapter.setOnDeleteListener(new IllNotePreviewAdapter.OnDeleteListener() {
                            @Override
                            public void onDeleteConfirmed() {
                                deleteNote();
                            }
                        });
                    }
                })
        );
    }


    /**
     * Builds a type 0 heading row that holds only the given title.
     */
    private IllNotePreviewBean createTitleItem(String title) {
        IllNotePreviewBean bean = new IllNotePreviewBean(0);
        bean.setTitleName(title);
        return bean;
    }

    /**
     * Copies the patient fields from the note into a type 1 row; this same object is what the edit
     * button passes on.
     */
    private IllNotePreviewBean createPatientItem(V4IllNoteBean result) {
        IllNotePreviewBean bean = new IllNotePreviewBean(1);
        bean.setAge(result.getAge());
        bean.setConfirmedDate(result.getConfirmedDate());
        bean.setDiseasedState(result.getDiseasedState());
        bean.setSex(result.getSex());
        bean.setStage(result.getStage());
        bean.setTransfer(result.getTransfer());
        bean.setTreatMethods(result.getTreatMethods());
        bean.setName(result.getName());
        bean.setArea(result.getArea());
        bean.setBirthDate(result.getBirthDate());
        bean.setRelationship(result.getRelationship());
        bean.setTumor_name(result.getTumor_name());
        return bean;
    }

    /**
     * Wraps the first count records as type 3 rows, each with a position marker: 0 for the first,
     * 2 for the last and 1 in between. A count of 3 gives 0, 1, 2; a count of 2 gives 0, 2; a
     * count of 1 gives only 0, because the first-index check is tested first. count must not
     * exceed items.size(), or get throws.
     */
    private List<IllNotePreviewBean> createHistoryItems(int count, List<MedicalRecordItemBean> items,String id) {
        List<IllNotePreviewBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            IllNotePreviewBean bean = new IllNotePreviewBean(3);
            if (i == 0) {
                bean.setItemTypeDataType(0);
            } else if(i == (count-1)) {
                bean.setItemTypeDataType(2);
            } else {
                bean.setItemTypeDataType(1);
            }
            bean.setItem(items.get(i));
            bean.setId(id);
            list.add(bean);
        }
        return list;
    }

    /**
     * Deletes through the V3 API, which takes noteId before userKey, the reverse of the V4 fetch.
     * Success dismisses progress, shows a message and finishes the activity; failure passes the
     * error to handleNetworkError and dismisses progress, leaving the screen open.
     */
    private void deleteNote() {
        showProgress();
        ApiManager.getInstance().getCachedV3Api().deleteIllNote(
                ApiManager.getInstance().buildSignature("DELETE"),
                noteId,
                userKey,
                new retrofit.Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean errorBean, Response response) {
                        onDeleteSuccess(errorBean, response);
                    }

                    public void onDeleteSuccess(ErrorBean errorBean, Response response) {
                        dismissProgress();
                        showMessage(2, "删除成功", KawsIllNotePreviewActivity.this);
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleNetworkError(error);
                        dismissProgress();
                    }
                }
        );

    }

}
