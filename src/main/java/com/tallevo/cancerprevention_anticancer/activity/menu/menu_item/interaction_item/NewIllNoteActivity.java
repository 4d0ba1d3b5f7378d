/*
 * Shows and edits a patient's case record: on start it asks the server whether the record is
 * complete, then loads the record into the form and, if it is complete, switches to a read-only
 * view. The title-bar button's own label decides between read-only and edit mode, and in edit mode
 * it checks the required fields in order before sending them in one modifyIllNote request. Three
 * text sections are edited in NewIllNoteTextActivity and come back through onActivityResult, keyed
 * by request code. Eight fixed attachment categories are listed by OtherAdapter from otherList and
 * othersDataList, whose row order must match. isModify, shared by the title back button and the
 * hardware back key, decides whether leaving needs confirmation.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover.BeginPersonalCustom;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStatesBean;
import com.tallevo.cancerprevention_anticancer.entity.IllNoteBean;
import com.tallevo.cancerprevention_anticancer.entity.IllNoteOthersBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordIsCompletedBean;
import com.tallevo.cancerprevention_anticancer.entity.VoidBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registered as the click listener for the title-bar, gender, date, patient, section and
 * others-header views; onClick dispatches on the view id.
 */
public class NewIllNoteActivity extends BaseActivity implements OnClickListener {

    private ImageButton ibt_back_v3_title_bar;
    private TextView txt_title_v3_title_bar;
    private Button btn_use_v3_title_bar;

    private TextView txt_head_basic_info_new_ill_note,
            txt_time_basic_info_new_ill_note,
            txt_patient_basic_info_new_ill_note,
            txt_sex_basic_info_new_ill_note;
    private Button btn_male_new_ill_note, btn_female_new_ill_note;
    private EditText edt_name_ill_note, edt_age_ill_note;

    private RelativeLayout rlyt_title_syndrome_new_ill_note,
            rlyt_title_treatment_new_ill_note,
            rlyt_title_history_new_ill_note;
    private View line_history_new_ill_note;
    private TextView txt_if_filled_history_new_ill_note,
            txt_if_filled_syndrome_new_ill_note,
            txt_if_filled_treatment_new_ill_note;
    private TextView txt_content_syndrome_new_ill_note,
            txt_content_treatment_new_ill_note,
            txt_content_history_new_ill_note;

    private RelativeLayout rlyt_others_new_ill_note;
    private ImageView img_others_new_ill_note;

    /**
     * False while the attachment list is expanded; each tap on the others header flips it and
     * hides or shows the list to match.
     */
    private boolean others_Closed = false;
    private ListView list_others_new_ill_note;

    private PopupPicker popUpPicker;
    /**
     * Eight rows of title and hint. The row index is the key that OtherAdapter, generateOthersBean
     * and the add-image request codes all rely on, so reordering rows here means reordering those
     * too.
     */
    private String[][] otherList = {{"化验报告", "抽血化验，如血尿常规、生化、肿瘤标志物等"},
            {"影像学检查", "如核磁、CT、超声等"}, {"病理检查", "病理检查的报告"},
            {"确诊单", "确诊的报告单"}, {"用药记录", "用药的一系列记录"},
            {"复查记录", "复查的记录情况及报告"}, {"住院及其它", "住院或者其它检查，记录等"},
            {"伤口拍照", "上传伤口的照片"}};

    /**
     * Both fields are reassigned in every OtherAdapter.getView call, so they point only at the
     * views of the most recently built row; the listeners set through them capture the row
     * position, not the field.
     */
    private TextView txt_more_item_other_list_new_ill_note;
    private ImageView img_add_item_other_list_new_ill_note;

    private SQuser sQuser;
    private RetrofitHttpClient retrofitHttpClient;
    /**
     * Raw confirmed date from the server, kept untrimmed; switchUiToModify cuts its first ten
     * characters back into the date view.
     */
    private String time;
    /**
     * Sex text from the server, used by switchUiToModify to preselect a gender button: exactly 男
     * selects male, and any other value, null included, selects female.
     */
    private String sex;
    private OtherAdapter otherAdapter;
    /**
     * Filled by generateOthersBean with one entry per otherList row, in the same order, so
     * OtherAdapter can index it by row position.
     */
    private List<IllNoteOthersBean> othersDataList;

    /**
     * Request codes for startActivityForResult: 2 to 4 go to the text editor and 5 to 12 to the
     * image screen. All of them differ from 17, which opens patient details.
     */
    private static final int HOSPITALIZATION_AND_OTHER = 11;// 住院及其他
    private static final int REVIEW_RECORD = 10;// 复查记录
    private static final int MEDICATION_RECORDS = 9;// 用药记录
    private static final int DIAGNOSED_SINGLE = 8;// 确诊单
    private static final int PATHOLOGICAL_ANALYSIS = 7;// 病理分析
    private static final int IMAGING_CHECK = 6;// 影像检查
    private static final int LABORATORY_REPORT = 5;// 化验报告
    private static final int HISTORY = 4;// 既往病史
    private static final int TREATMENT = 3;// 治疗过程
    private static final int SYNDROME = 2;// 症状描述
    private static final int WOUND_PICTURES = 12;//伤口拍照


    /**
     * Intent extra keys: BACK carries the edited text returned by the editor, and FROM tells the
     * launched screen which section it serves.
     */
    private static final String BACK = "back";
    private static final String FROM = "from";

    /**
     * Cleared only by switchUiToShow and set again by switchUiToModify; while it is true, both
     * back paths ask for confirmation before leaving.
     */
    private boolean isModify = true;// 是否为编辑状态，默认为true

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ill_note);
        // 实例化日期选择弹窗
        popUpPicker = new PopupPicker(this, "输入日期", null);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        sQuser = new SQuser(this);
        // The picker and adapter must exist before initView, which hangs a listener on the
        // picker's submit button and hands the adapter to the list.
        otherAdapter = new OtherAdapter();
        othersDataList = new ArrayList<IllNoteOthersBean>();
        initView();
        // Started after initView because its callback chains into getIllNote, which writes into
        // the views looked up there.
        medicalRecordIsCompleted();
    }

    /**
     * 判断病历是否已填写完成
     */
    private void medicalRecordIsCompleted() {
        // Asks for the completion flag first, and the record is fetched only when this succeeds.
        // Both requests use a header string from HttpUtils and the key read from sQuser.
        retrofitHttpClient.checkMedicalRecordIsCompleted(HttpUtils
                        .getInstance().getHeaderStr("GET"), sQuser.selectKey(),
                new Callback<MedicalRecordIsCompletedBean>() {

                    @Override
                    public void success(
                            MedicalRecordIsCompletedBean medicalRecordIsCompletedBean,
                            Response response) {
                        // 获取病历数据
                        getIllNote(medicalRecordIsCompletedBean.getIs_completed());

                        stopProgressDialog();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure getIllNote is never called, so othersDataList stays empty and
                        // the adapter stays in edit mode, where getView does not read that list.
                        stopProgressDialog();
                    }
                });

    }

    /**
     * 获取病历
     */
    private void getIllNote(final boolean isCompleted) {
        // Fills the form views from the server record and builds the attachment entries. When
        // isCompleted is true it also switches to the read-only view. The progress dialog is
        // closed on either outcome.
        startProgressDialog();
        retrofitHttpClient.getIllNote(HttpUtils.getInstance()
                        .getHeaderStr("GET"), sQuser.selectKey(),
                new Callback<IllNoteBean>() {
                    @Override
                    public void success(IllNoteBean bean,
                                        Response response) {
                        // 姓名
                        edt_name_ill_note.setText(bean.getName());
                        // 年龄
                        edt_age_ill_note.setText(bean.getAge());
                        // 性别
                        txt_sex_basic_info_new_ill_note.setText(bean.getSex());
                        // Kept separately because the sex text view is hidden in edit mode, and
                        // switchUiToModify needs the value to preselect a gender button.
                        sex = bean.getSex();
                        // 时间
                        if (bean.getConfirmed_date() != null) {
                            // Keeps only the first ten characters, e.g. yyyy-MM-dd out of
                            // yyyy-MM-ddThh:mm:ss; save later appends T00:00:00+08:00 to whatever
                            // this view holds.
                            txt_time_basic_info_new_ill_note.setText(bean
                                    .getConfirmed_date().substring(0, 10));
                        }
                        // Stored untrimmed, and stored even when it is null.
                        time = bean.getConfirmed_date();
                        // 病人基本情况
                        txt_patient_basic_info_new_ill_note.setText(appendDiseaseState(bean
                                .getDiseased_states()));

                        // 症状描述
                        txt_content_syndrome_new_ill_note.setText(bean
                                .getSymptom());
                        // 治疗过程
                        txt_content_treatment_new_ill_note.setText(bean
                                .getTreatment());
                        // 既往病史
                        txt_content_history_new_ill_note.setText(bean
                                .getAnamnesis());

                        // 创建others实体数组
                        generateOthersBean(bean);

                        // 是否已提交
                        if (isCompleted) {
                            // Only a completed record opens read-only; otherwise the loaded values
                            // stay editable and the title button keeps its initial save label.
                            switchUiToShow();
                        }

                        stopProgressDialog();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        stopProgressDialog();
                    }
                });
    }

    /**
     * Appends exactly eight entries, one per otherList row in the same order, adding an empty bean
     * for each missing category so that row i in OtherAdapter always finds its entry. It appends
     * without clearing, so each further call adds eight more, and only the first eight are read.
     */
    private void generateOthersBean(IllNoteBean illNoteBean) {
        // 化验报告
        if (illNoteBean.getAssay_report() != null) {
            othersDataList.add(illNoteBean.getAssay_report());
        } else {
            // OtherAdapter shows 无 for null content and an empty grid for a null image list, so a
            // placeholder bean is displayed without errors.
            othersDataList.add(new IllNoteOthersBean());
        }

        // 影像学检查
        if (illNoteBean.getImaging() != null) {
            othersDataList.add(illNoteBean.getImaging());
        } else {
            othersDataList.add(new IllNoteOthersBean());
        }

        // 病理检查
        if (illNoteBean.getPathological_report() != null) {
            othersDataList.add(illNoteBean.getPathological_report());
        } else {
            othersDataList.add(new IllNoteOthersBean());
        }

        // 确诊单
        if (illNoteBean.getDiagnose() != null) {
            othersDataList.add(illNoteBean.getDiagnose());
        } else {
            othersDataList.add(new IllNoteOthersBean());
        }

        // 用药记录
        if (illNoteBean.getMedicine_record() != null) {
            othersDataList.add(illNoteBean.getMedicine_record());
        } else {
            othersDataList.add(new IllNoteOthersBean());
        }

        // 复查记录
        if (illNoteBean.getRe_examination() != null) {
            othersDataList.add(illNoteBean.getRe_examination());
        } else {
            othersDataList.add(new IllNoteOthersBean());
        }

        // 住院及其他
        if (illNoteBean.getIn_hospital_record() != null) {
            othersDataList.add(illNoteBean.getIn_hospital_record());
        } else {
            othersDataList.add(new IllNoteOthersBean());
        }
        
        //伤口拍照
        if(illNoteBean.getWound_photo()!=null){
        	// Wound photos come last, matching row 7 of otherList and the WOUND_PICTURES request
        	// code.
        	othersDataList.add(illNoteBean.getWound_photo());
        }else{
        	othersDataList.add(new IllNoteOthersBean());
        }
    }

    /**
     * Joins the state names with " - ", e.g. the names A, B and C give "A - B - C". A single entry
     * is returned as its bare name, and an empty list gives an empty string because the loop never
     * runs.
     */
    private String appendDiseaseState(List<DiseasedStatesBean> list) {
        String backStr = "";
        if (list.size() == 1) {
            backStr = list.get(0).getName();
        } else {
            StringBuilder sb = new StringBuilder(backStr);
            for (int i = 0; i < list.size(); i++) {
                String temp = list.get(i).getName();
                sb.append(temp);
                if (i != list.size() - 1) {
                    sb.append(" - ");
                }
            }
            backStr = sb.toString();
        }
        return backStr;
    }

    /**
     * Makes the form read-only. It relabels the title button 修改 so the next tap enters edit mode,
     * disables the inputs and tap targets, swaps the gender buttons for the sex text, and replaces
     * the filled markers with the section texts themselves.
     */
    private void switchUiToShow() {
        // Clearing this lets both back paths finish without the confirmation dialog.
        isModify = false;
        btn_use_v3_title_bar.setText("修改");
        txt_head_basic_info_new_ill_note.setVisibility(View.GONE);

        edt_name_ill_note.setEnabled(false);
        edt_age_ill_note.setEnabled(false);

        txt_time_basic_info_new_ill_note.setClickable(false);

        rlyt_title_syndrome_new_ill_note.setClickable(false);
        rlyt_title_treatment_new_ill_note.setClickable(false);
        rlyt_title_history_new_ill_note.setClickable(false);
        txt_patient_basic_info_new_ill_note.setClickable(false);

        txt_sex_basic_info_new_ill_note.setVisibility(View.VISIBLE);
        btn_female_new_ill_note.setVisibility(View.GONE);
        btn_male_new_ill_note.setVisibility(View.GONE);

        txt_if_filled_syndrome_new_ill_note.setVisibility(View.GONE);
        txt_if_filled_treatment_new_ill_note.setVisibility(View.GONE);
        txt_if_filled_history_new_ill_note.setVisibility(View.GONE);
        txt_content_syndrome_new_ill_note.setVisibility(View.VISIBLE);
        txt_content_treatment_new_ill_note.setVisibility(View.VISIBLE);
        txt_content_history_new_ill_note.setVisibility(View.VISIBLE);
        line_history_new_ill_note.setVisibility(View.VISIBLE);

        // Rebuilds the attachment rows with content, image grids and the more link. Those rows
        // read othersDataList by position, so the list must already hold its eight entries.
        otherAdapter.isShow(true);
    }

    /**
     * Looks up the views and sends their clicks to onClick. It also installs watchers that keep
     * each section's filled marker in step with its content.
     */
    private void initView() {
        // v3_title_bar
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        ibt_back_v3_title_bar.setOnClickListener(this);
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText(getResources().getString(
                R.string.ill_note));
        btn_use_v3_title_bar = (Button) findViewById(R.id.btn_use_v3_title_bar);
        btn_use_v3_title_bar.setVisibility(View.VISIBLE);
        // The save branch in onClick compares this label with the literal 保存, so the string
        // resource must resolve to exactly that text for the first save tap to be recognised.
        btn_use_v3_title_bar.setText(getResources().getString(R.string.save));
        btn_use_v3_title_bar.setOnClickListener(this);

        txt_head_basic_info_new_ill_note = (TextView) findViewById(R.id.txt_head_basic_info_new_ill_note);
        txt_time_basic_info_new_ill_note = (TextView) findViewById(R.id.txt_time_basic_info_new_ill_note);
        txt_sex_basic_info_new_ill_note = (TextView) findViewById(R.id.txt_sex_basic_info_new_ill_note);
        txt_patient_basic_info_new_ill_note = (TextView) findViewById(R.id.txt_patient_basic_info_new_ill_note);

        txt_time_basic_info_new_ill_note.setOnClickListener(this);
        txt_patient_basic_info_new_ill_note.setOnClickListener(this);

        btn_male_new_ill_note = (Button) findViewById(R.id.btn_male_new_ill_note);
        // Neither gender starts selected, so saving needs a tap on one unless switchUiToModify
        // preselects it.
        btn_male_new_ill_note.setSelected(false);
        btn_male_new_ill_note.setOnClickListener(this);
        btn_female_new_ill_note = (Button) findViewById(R.id.btn_female_new_ill_note);
        btn_female_new_ill_note.setSelected(false);
        btn_female_new_ill_note.setOnClickListener(this);

        edt_name_ill_note = (EditText) findViewById(R.id.edt_name_ill_note);
        edt_age_ill_note = (EditText) findViewById(R.id.edt_age_ill_note);

        rlyt_title_syndrome_new_ill_note = (RelativeLayout) findViewById(R.id.rlyt_title_syndrome_new_ill_note);
        txt_if_filled_syndrome_new_ill_note = (TextView) findViewById(R.id.txt_if_filled_syndrome_new_ill_note);
        rlyt_title_syndrome_new_ill_note.setOnClickListener(this);
        txt_content_syndrome_new_ill_note = (TextView) findViewById(R.id.txt_content_syndrome_new_ill_note);
        // afterTextChanged runs on every setText, including those from getIllNote and
        // onActivityResult. The marker therefore reads 未填 when the text is empty and 已填 otherwise,
        // without callers having to update it.
        txt_content_syndrome_new_ill_note
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if ("".equals(txt_content_syndrome_new_ill_note
                                .getText().toString())) {
                            txt_if_filled_syndrome_new_ill_note.setText("未填");
                        } else {
                            txt_if_filled_syndrome_new_ill_note.setText("已填");
                        }
                    }
                });

        rlyt_title_treatment_new_ill_note = (RelativeLayout) findViewById(R.id.rlyt_title_treatment_new_ill_note);
        txt_if_filled_treatment_new_ill_note = (TextView) findViewById(R.id.txt_if_filled_treatment_new_ill_note);
        rlyt_title_treatment_new_ill_note.setOnClickListener(this);
        txt_content_treatment_new_ill_note = (TextView) findViewById(R.id.txt_content_treatment_new_ill_note);
        // Same marker rule for the treatment section.
        txt_content_treatment_new_ill_note
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if ("".equals(txt_content_treatment_new_ill_note
                                .getText().toString())) {
                            txt_if_filled_treatment_new_ill_note.setText("未填");
                        } else {
                            txt_if_filled_treatment_new_ill_note.setText("已填");
                        }
                    }
                });

        rlyt_title_history_new_ill_note = (RelativeLayout) findViewById(R.id.rlyt_title_history_new_ill_note);
        txt_if_filled_history_new_ill_note = (TextView) findViewById(R.id.txt_if_filled_history_new_ill_note);
        rlyt_title_history_new_ill_note.setOnClickListener(this);
        txt_content_history_new_ill_note = (TextView) findViewById(R.id.txt_content_history_new_ill_note);
        // Same marker rule for the history section.
        txt_content_history_new_ill_note
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if ("".equals(txt_content_history_new_ill_note
                                .getText().toString())) {
                            txt_if_filled_history_new_ill_note.setText("未填");
                        } else {
                            txt_if_filled_history_new_ill_note.setText("已填");
                        }
                    }
                });

        line_history_new_ill_note = findViewById(R.id.line_history_new_ill_note);

        rlyt_others_new_ill_note = (RelativeLayout) findViewById(R.id.rlyt_others_new_ill_note);
        img_others_new_ill_note = (ImageView) findViewById(R.id.img_others_new_ill_note);
        rlyt_others_new_ill_note.setOnClickListener(this);

        list_others_new_ill_note = (ListView) findViewById(R.id.list_others_new_ill_note);
        // Rows are counted from otherList, so the list shows eight rows even before the record has
        // arrived.
        list_others_new_ill_note.setAdapter(otherAdapter);

        // 从时间选取器获得数据
        popUpPicker.getSubmitButton().setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Writes the picker's result directly as the date text; the save request
                        // appends a time and offset to it unchanged.
                        txt_time_basic_info_new_ill_note.setText(popUpPicker
                                .buildResult());
                        popUpPicker.dismiss();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Built up front for the three text sections; the other branches ignore it.
        Intent intent = new Intent(this, NewIllNoteTextActivity.class);
        switch (v.getId()) {
            // Selecting one gender deselects the other, so at most one is selected. Save sends 男
            // when the male button is selected and 女 otherwise.
            case R.id.btn_male_new_ill_note:
                btn_male_new_ill_note.setSelected(true);
                btn_female_new_ill_note.setSelected(false);
                break;
            case R.id.btn_female_new_ill_note:
                btn_female_new_ill_note.setSelected(true);
                btn_male_new_ill_note.setSelected(false);
                break;
            case R.id.txt_time_basic_info_new_ill_note:
                popUpPicker.showAtLocation(txt_time_basic_info_new_ill_note,
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.txt_patient_basic_info_new_ill_note:
                // The reply comes back with result code 273 and a caseName extra. onActivityResult
                // matches it by that result code, not by request code 17.
                Intent personalIntent = new Intent(this,
                        BeginPersonalCustom.class);
                personalIntent.putExtra("isProfile", false);
                startActivityForResult(personalIntent, 17);
                break;
            case R.id.rlyt_title_syndrome_new_ill_note:
                // The editor receives the section name and the current text, and its RESULT_OK
                // reply is routed back by the SYNDROME request code.
                intent.putExtra(FROM, "syndrome");
                intent.putExtra("data", txt_content_syndrome_new_ill_note
                        .getText().toString());
                startActivityForResult(intent, SYNDROME);
                break;
            case R.id.rlyt_title_treatment_new_ill_note:
                intent.putExtra(FROM, "treatment");
                intent.putExtra("data", txt_content_treatment_new_ill_note
                        .getText().toString());
                startActivityForResult(intent, TREATMENT);
                break;
            case R.id.rlyt_title_history_new_ill_note:
                intent.putExtra(FROM, "history");
                intent.putExtra("data", txt_content_history_new_ill_note
                        .getText().toString());
                startActivityForResult(intent, HISTORY);
                break;
            case R.id.rlyt_others_new_ill_note:
                // Collapsing hides the list and shows the up arrow; expanding restores the list
                // and the down arrow.
                if (others_Closed == false) {
                    list_others_new_ill_note.setVisibility(View.GONE);
                    img_others_new_ill_note
                            .setImageResource(R.drawable.ic_arrow_up_new_ill_note);
                    others_Closed = true;
                } else if (others_Closed == true) {
                    list_others_new_ill_note.setVisibility(View.VISIBLE);
                    img_others_new_ill_note
                            .setImageResource(R.drawable.ic_arrow_down_new_ill_note);
                    others_Closed = false;
                }
                break;
            case R.id.ibt_back_v3_title_bar:
                // Only edit mode asks before leaving; the dialog's confirm button finishes the
                // screen without saving anything.
                if (isModify) {
                    final AskDialog askDialog = new AskDialog(this);
                    askDialog.show();
                    askDialog.getTitle().setText("确认退出？");
                    askDialog.getContent().setText("病历本数据将不会保存");
                    askDialog.getSubButton().setOnClickListener(
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    finishDefault();
                                }
                            });
                } else {
                    finishDefault();
                }
                break;
            case R.id.btn_use_v3_title_bar:
                // The button's label is the mode flag: 修改 means read-only and 保存 means editing.
                if (btn_use_v3_title_bar.getText().toString()
                        .equals("修改")) {
                    btn_use_v3_title_bar.setText("保存");
                    switchUiToModify();
                } else if (btn_use_v3_title_bar.getText()
                        .toString().equals("保存")) {
                    // 检验必填项是否已经填写
                    if ("".equals(edt_name_ill_note.getText().toString())) {
                        showMsg(1, "请填写姓名", this);
                        break;
                    }

                    if ("".equals(edt_age_ill_note.getText().toString())) {
                        showMsg(1, "请填写年龄", this);
                        break;
                    }

                    if (!btn_female_new_ill_note.isSelected()
                            && !btn_male_new_ill_note.isSelected()) {
                        showMsg(1, "请选择性别", this);
                        break;
                    }

                    // An empty date text is rejected here; a non-empty one is sent exactly as
                    // displayed, plus the appended time.
                    if ("".equals(txt_time_basic_info_new_ill_note.getText().toString())) {
                        showMsg(1, "请选择日期", this);
                        break;
                    }

                    if ("".equals(txt_content_syndrome_new_ill_note.getText()
                            .toString())) {
                        showMsg(1, "请填写症状描述", this);
                        break;
                    }

                    if ("".equals(txt_content_treatment_new_ill_note.getText()
                            .toString())) {
                        showMsg(1, "请填写治疗过程", this);
                        break;
                    }
                    if ("".equals(txt_content_history_new_ill_note.getText()
                            .toString())) {
                        showMsg(1, "请填写既往病史", this);
                        break;
                    }

                    startProgressDialog();
                    // Sends the basic info and the three section texts in one request; attachment
                    // entries are not part of it. The age text is parsed as an int, and the date
                    // gets T00:00:00+08:00 appended, e.g. yyyy-MM-dd becomes
                    // yyyy-MM-ddT00:00:00+08:00.
                    retrofitHttpClient.modifyIllNote(
                            HttpUtils.getInstance().getHeaderStr("PUT"),
                            sQuser.selectKey(), edt_name_ill_note.getText().toString(),
                            Integer.parseInt(edt_age_ill_note.getText()
                                    .toString()), btn_male_new_ill_note
                                    .isSelected() ? "男" : "女",
                            txt_time_basic_info_new_ill_note.getText().toString()+"T00:00:00+08:00",
                            txt_content_syndrome_new_ill_note.getText()
                                    .toString(), txt_content_treatment_new_ill_note
                                    .getText().toString(), txt_content_history_new_ill_note
                                    .getText().toString(),
                            new Callback<VoidBean>() {

                                @Override
                                public void success(VoidBean voidBean,
                                                    Response response) {
                                    // On success the dialog closes, a confirmation is shown and
                                    // the screen finishes.
                                    stopProgressDialog();
                                    showMsg(2, "保存成功",
                                            NewIllNoteActivity.this);
                                    finishDefault();
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    // On failure the form and its input stay as they were, so the
                                    // user can tap save again.
                                    stopProgressDialog();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reverses switchUiToShow. It re-enables the inputs and tap targets, shows the gender buttons
     * preselected from sex, and shows the filled markers instead of the section texts. Called from
     * the title button after its label changes to 保存.
     */
    private void switchUiToModify() {
        isModify = true;
        txt_head_basic_info_new_ill_note.setVisibility(View.VISIBLE);

        edt_name_ill_note.setFocusable(true);
        edt_name_ill_note.setEnabled(true);
        edt_age_ill_note.setFocusable(true);
        edt_age_ill_note.setEnabled(true);

        txt_time_basic_info_new_ill_note.setClickable(true);
        // Resets the date text to the stored server date, dropping any earlier picker choice; like
        // getIllNote, it keeps the first ten characters.
        txt_time_basic_info_new_ill_note.setText(time.substring(0, 10));

        rlyt_title_syndrome_new_ill_note.setClickable(true);
        rlyt_title_treatment_new_ill_note.setClickable(true);
        rlyt_title_history_new_ill_note.setClickable(true);
        txt_patient_basic_info_new_ill_note.setClickable(true);

        txt_sex_basic_info_new_ill_note.setVisibility(View.GONE);
        btn_female_new_ill_note.setVisibility(View.VISIBLE);
        btn_male_new_ill_note.setVisibility(View.VISIBLE);
        if ("男".equals(sex)) {
            btn_male_new_ill_note.setSelected(true);
        } else {
            btn_female_new_ill_note.setSelected(true);
        }

        txt_if_filled_syndrome_new_ill_note.setVisibility(View.VISIBLE);
        txt_if_filled_treatment_new_ill_note.setVisibility(View.VISIBLE);
        txt_if_filled_history_new_ill_note.setVisibility(View.VISIBLE);
        txt_content_syndrome_new_ill_note.setVisibility(View.GONE);
        txt_content_treatment_new_ill_note.setVisibility(View.GONE);
        txt_content_history_new_ill_note.setVisibility(View.GONE);
        line_history_new_ill_note.setVisibility(View.GONE);

        // Switches the rows back to edit mode: the add-image icon is visible, and content and
        // grids are left unfilled.
        otherAdapter.isShow(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The patient-details screen is matched by result code 273 alone, and its caseName
        // replaces the patient text only when it is non-empty.
        if (resultCode == 273 && data != null) {
            String title = data.getStringExtra("caseName");
            if (title != null && !title.equals("")) {
                txt_patient_basic_info_new_ill_note.setText(title);
            }
        }

        // Editor results are matched by request code. The image request codes 5 to 12 have no
        // branch here, so their returns change nothing on this screen.
        if (resultCode == Activity.RESULT_OK) {
            String back = data.getStringExtra(BACK);
            if (requestCode == SYNDROME) {
                // Syndrome relies on its TextWatcher for the marker. Treatment and history set 已填
                // after their watcher has run, so their marker ends as 已填 whatever text came back.
                txt_content_syndrome_new_ill_note.setText(back);
            }
            if (requestCode == TREATMENT) {
                txt_content_treatment_new_ill_note.setText(back);
                txt_if_filled_treatment_new_ill_note.setText("已填");
            }
            if (requestCode == HISTORY) {
                txt_content_history_new_ill_note.setText(back);
                txt_if_filled_history_new_ill_note.setText("已填");
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back button. Returning true consumes the back key so the default
        // finish never runs, and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isModify) {
                final AskDialog askDialog = new AskDialog(this);
                askDialog.show();
                askDialog.getTitle().setText("确认退出？");
                askDialog.getContent().setText("病历本数据将不会保存");
                askDialog.getSubButton().setOnClickListener(
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finishDefault();
                            }
                        });
            } else {
                finishDefault();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one row per otherList entry. In show mode each row also shows the saved content and
     * image grid from othersDataList at the same position; in edit mode it shows an add icon
     * instead.
     */
    class OtherAdapter extends BaseAdapter {

        /**
         * False until switchUiToShow sets it; every change rebuilds the list through
         * notifyDataSetChanged.
         */
        private boolean isShow = false;

        public void isShow(boolean isShow) {
            this.isShow = isShow;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts the fixed categories, not othersDataList, which is why show mode needs that
            // list to hold at least eight entries.
            return otherList.length;
        }

        @Override
        public Object getItem(int position) {
            return otherList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Inflates a fresh row on each call and ignores convertView, so nothing from a
            // previously built row carries over.
            View view = LayoutInflater.from(NewIllNoteActivity.this).inflate(
                    R.layout.item_other_list_new_ill_note, parent, false);
            TextView txt_title_item_other_list_new_ill_note = (TextView) view
                    .findViewById(R.id.txt_title_item_other_list_new_ill_note);
            TextView txt_content_item_other_list_new_ill_note = (TextView) view
                    .findViewById(R.id.txt_content_item_other_list_new_ill_note);
            GridView gdv_item_other_list_new_ill_note = (GridView) view
                    .findViewById(R.id.gdv_item_other_list_new_ill_note);

            if (isShow) {
                // Null content shows 无; otherwise the saved content replaces the hint.
                if (othersDataList.get(position).getContent() == null) {
                    txt_content_item_other_list_new_ill_note.setText("无");
                } else {
                    txt_content_item_other_list_new_ill_note
                            .setText(othersDataList.get(position).getContent());
                }
                // Each row gets its own grid adapter over that category's images; a null image
                // list gives an empty grid.
                gdv_item_other_list_new_ill_note
                        .setAdapter(new OtherGridAdapter(othersDataList
                                .get(position).getImages()));
                gdv_item_other_list_new_ill_note
                        .setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> adapterView,
                                                    View itemView, int which, long id) {
                                // Opens the full-size viewer only when a network connection is
                                // reported. It passes the tapped index as code, a fixed selet of 2
                                // and all URLs of this category in order.
                                if (CheckNetwork.isNetworkConnected(NewIllNoteActivity.this)) {
                                    List<String> imageList = getImageLists(othersDataList
                                            .get(position));
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("code", which);
                                    bundle.putInt("selet", 2);
                                    // The cast holds because getImageLists builds an ArrayList.
                                    bundle.putStringArrayList("imageuri",
                                            (ArrayList<String>) imageList);

                                    openActivity(
                                            ViewBigImageActivity.class,
                                            bundle);
                                } else {
                                    showMsg(Toast.LENGTH_SHORT, "无法连接服务器,请查看网络", NewIllNoteActivity.this);
                                }
                            }
                        });

            }

            txt_more_item_other_list_new_ill_note = (TextView) view
                    .findViewById(R.id.txt_more_item_other_list_new_ill_note);
            txt_more_item_other_list_new_ill_note
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            // Opens the timeline screen for this category, identified only by its
                            // row position.
                            openActivity(IllNoteOthersTimelineActivity.class,
                                    bundle);
                        }
                    });
            img_add_item_other_list_new_ill_note = (ImageView) view
                    .findViewById(R.id.img_add_item_other_list_new_ill_note);

            // Show mode offers the more link and edit mode the add icon; exactly one of the two is
            // visible per row.
            if (isShow) {
                txt_more_item_other_list_new_ill_note
                        .setVisibility(View.VISIBLE);
                img_add_item_other_list_new_ill_note.setVisibility(View.GONE);
            } else {
                txt_more_item_other_list_new_ill_note.setVisibility(View.GONE);
                img_add_item_other_list_new_ill_note
                        .setVisibility(View.VISIBLE);
            }

            img_add_item_other_list_new_ill_note
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(NewIllNoteActivity.this,
                                    NewIllNoteImageActivity.class);
                            // The image screen gets the category title from column 0 of otherList
                            // as FROM.
                            intent.putExtra(FROM,
                                    otherList[position][0]);
                            // Maps rows 0 to 6 onto request codes 5 to 11 and row 7 onto 12.
                            switch (position) {
                                case 0:
                                    startActivityForResult(intent,
                                            LABORATORY_REPORT);
                                    break;
                                case 1:
                                    startActivityForResult(intent,
                                            IMAGING_CHECK);
                                    break;
                                case 2:
                                    startActivityForResult(intent,
                                            PATHOLOGICAL_ANALYSIS);
                                    break;
                                case 3:
                                    startActivityForResult(intent,
                                            DIAGNOSED_SINGLE);
                                    break;
                                case 4:
                                    startActivityForResult(intent,
                                            MEDICATION_RECORDS);
                                    break;
                                case 5:
                                    startActivityForResult(intent,
                                            REVIEW_RECORD);
                                    break;
                                case 6:
                                    startActivityForResult(intent,
                                            HOSPITALIZATION_AND_OTHER);
                                    break;
                                case 7:
                                    startActivityForResult(intent,
                                            WOUND_PICTURES);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });

            txt_title_item_other_list_new_ill_note
                    .setText(otherList[position][0]);
            // The hint shows whenever the content text is empty, which holds in every edit-mode
            // row because content is set only when isShow is true.
            txt_content_item_other_list_new_ill_note
                    .setHint(otherList[position][1]);

            return view;
        }

    }

    /**
     * Copies each image URL in list order. It is reached only from a grid item tap, and a grid has
     * items only when getImages is non-null, so the list is present whenever this runs.
     */
    private List<String> getImageLists(IllNoteOthersBean illNoteOthersBean) {
        List<String> imagelist = new ArrayList<String>();
        for (int i = 0; i < illNoteOthersBean.getImages().size(); i++) {
            imagelist.add(illNoteOthersBean.getImages().get(i).getUrl());
        }
        return imagelist;
    }

    class OtherGridAdapter extends BaseAdapter {

        List<ImageBean> list;

        public OtherGridAdapter(List<ImageBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null image list yields an empty grid rather than an error.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(NewIllNoteActivity.this)
                    .inflate(R.layout.item_nine_pics, parent, false);
            ImageView img_item_nine_pics = (ImageView) itemView
                    .findViewById(R.id.img_item_nine_pics);
            // A stub image shows while loading, and a placeholder shows for an empty URL or a
            // failed load; results are cached in memory and on disk.
            DisplayImageOptions op = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.iv_default_selectpicture)
                    .showImageForEmptyUri(R.drawable.grid_station_bitmap)
                    .showImageOnFail(R.drawable.grid_station_bitmap)
                    .cacheInMemory(true).cacheOnDisc(true).build();
            // Loads the URL at this position into the cell through the shared ImageLoader
            // instance.
            ImageLoader.getInstance().displayImage(list.get(position).getUrl(),
                    img_item_nine_pics, op);

            return itemView;
        }

    }

}
