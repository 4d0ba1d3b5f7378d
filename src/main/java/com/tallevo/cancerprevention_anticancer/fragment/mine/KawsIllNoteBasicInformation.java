/*
 * Shows and collects a patient's basic information form for a note, either creating a new note or
 * editing an existing one. onActivityCreated reads userKey, a preview bean and a note id from the
 * arguments and picks the mode by whether the id is null. loadNetData then either fetches the
 * preview from the API or goes straight to initContent, which hides the error tips, wires the
 * listeners and either collapses the dependent rows or fills every field from the preview. Picker
 * popups, a name watcher and RxBus events with codes 103, 104 and 105 write into the fields that
 * save() submits. save() validates only the visible rows and then posts a create or update request
 * whose result goes to the observer given through setSubmitObserver.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsSelectCancerTypeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsIllNoteActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.V4IllNoteBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.constants.DiseasedState;
import com.tallevo.cancerprevention_anticancer.entity.primiary.IllNotePreviewBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.ProvinceData;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 基本信息
 */
public class KawsIllNoteBasicInformation extends AppBaseFragment {

    /**
     * Mode constants: MODE_EDIT makes save call updatePatient and makes initContent fill the form
     * from the preview, while MODE_CREATE calls createPatient and starts from collapsed rows.
     */
    public static final int MODE_EDIT = 0;
    public static final String EMPTY = "";
    public static final int MODE_CREATE = 1;
    /**
     * Transfer id written when the second transfer toggle is tapped and matched when restoring
     * from a preview; the first toggle uses the literal "7001".
     */
    public static final String TRANSFER_FALSE_ID = "7002";
    /**
     * Views bound by ButterKnife in onRefreshUi; they stay null until then, which is why save
     * checks lineProgram for null before touching anything.
     */
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.et_birth_date)
    TextView etBirthDate;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_anticaner)
    TextView tvAnticaner;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.tv_transfer_true)
    TextView tvTransferTrue;
    @BindView(R.id.tv_transfer_false)
    TextView tvTransferFalse;
    @BindView(R.id.et_relationship)
    TextView etRelationship;
    /**
     * The tv_tip_* views are per-field error hints: each validator sets its tip VISIBLE on failure
     * and GONE on success.
     */
    @BindView(R.id.tv_tip_name)
    TextView tvTipName;
    @BindView(R.id.tv_tip_sex)
    TextView tvTipSex;
    @BindView(R.id.tv_tip_brithday)
    TextView tvTipBrithday;
    @BindView(R.id.tv_tip_city)
    TextView tvTipCity;
    @BindView(R.id.tv_tip_anticancer)
    TextView tvTipAnticancer;
    @BindView(R.id.tv_tip_stage)
    TextView tvTipStage;
    @BindView(R.id.tv_tip_confirmed_date)
    TextView tvTipConfirmedDate;
    @BindView(R.id.tv_tip_transfer)
    TextView tvTipTransfer;
    @BindView(R.id.tv_tip_relationship)
    TextView tvTipRelationship;
    @BindView(R.id.et_other_anticaner)
    EditText etOtherAnticaner;
    @BindView(R.id.tv_tip_program)
    TextView tvTipProgram;
    @BindView(R.id.tv_tip_other_anticaner)
    TextView tvTipOtherAnticaner;
    /**
     * Divider line and row pairs are toggled together for the dependent sections, and validateAll
     * reads the row visibility to decide whether that section's field is required.
     */
    @BindView(R.id.include_line_transfer)
    View lineTransfer;
    @BindView(R.id.include_line_time)
    View lineTime;
    @BindView(R.id.include_line_program)
    View lineProgram;
    @BindView(R.id.line_other_anticaner)
    View lineOtherAnticaner;
    @BindView(R.id.ll_transfer)
    LinearLayout llTransfer;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_program)
    LinearLayout llProgram;
    @BindView(R.id.ll_other_anticaner)
    LinearLayout llOtherAnticaner;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_program)
    TextView tvProgram;

    /**
     * Sent with every API call: the preview request, createPatient and updatePatient.
     */
    private String userKey;
    /**
     * Submitted values are kept in these fields rather than read from the views at save time;
     * patientName is refreshed by validateName on every edit of etName.
     */
    private String patientName;
    private String sex;
    private String confirmedDate;
    private String birthDate;
    private String area;
    /**
     * 要保存的id
     */
    private String cancerTypeId;
    /**
     * stageId decides which dependent rows are shown; transferId and confirmedDate are reset to
     * null when the chosen stage hides their rows, so hidden values are not submitted.
     */
    private String stageId;
    private String transferId;
    private String relationship;
    /**
     * Created lazily; fillFromPreview appends to it, the code 105 event replaces its contents and
     * a stage without the program row clears it.
     */
    private List<String> treatMethodIds;


    ////////////////////从新增进如果是自定义病名保存的内容////////////////////////
    private String otherCancerName;
    /////////////////////////////////////////////////////////////////////////////


    /**
     * 创建模式
     */
    private int editMode = MODE_CREATE;


    /**
     * Receives the createPatient or updatePatient response on the main thread; it is supplied by
     * the host through setSubmitObserver before save is called.
     */
    private Observer<V4IllNoteBean> submitObserver;

    /**
     * Bean rendered in edit mode, either passed in through the arguments or built from the API
     * response by toPreviewBean.
     */
    private IllNotePreviewBean preview;
    private String noteId;

    /**
     * Handles the two two-way toggles, sex and transfer, keeping one button of each pair selected
     * and revalidating that field's tip at once.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to VdsAgent before the view id is dispatched.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.tv_man:
                    sex = "";
                    validateSex();
                    tvMan.setSelected(true);
                    tvWoman.setSelected(false);
                    break;
                case R.id.tv_woman:
                    tvMan.setSelected(false);
                    tvWoman.setSelected(true);
                    sex = "";
                    validateSex();
                    break;
                // The id is stored before validateTransfer runs so the check sees the new value
                // and hides the transfer tip.
                case R.id.tv_transfer_true:
                    transferId = "7001";
                    tvTransferFalse.setSelected(false);
                    tvTransferTrue.setSelected(true);
                    validateTransfer();
                    break;
                case R.id.tv_transfer_false:
                    tvTransferFalse.setSelected(true);
                    tvTransferTrue.setSelected(false);
                    transferId = TRANSFER_FALSE_ID;
                    validateTransfer();
                    break;
            }
        }
    };

    /**
     * Debounced handler for fields that open a popup or launch KawsSelectCancerTypeActivity; the
     * selection screen's answers come back over RxBus to the subscribers in bindListeners rather
     * than through an activity result.
     */
    private DebouncedClickListener fieldClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.tv_city:
                    showCityPicker();
                    break;
                case R.id.et_birth_date:
                    showDatePicker(etBirthDate);
                    break;
                case R.id.et_relationship:
                    showRelationshipPicker();
                    break;
                case R.id.tv_anticaner:
                    // The current cancer type id is passed as "lastTmpName" in a raw list so the
                    // selection screen can preselect it; the list holds the plain id string
                    // despite its declared element type.
                    ArrayList cacerTypeIds = new ArrayList<Pair<String, String>>();
                    cacerTypeIds.add(cancerTypeId);
                    //进入选择癌症分类
                    Intent intentType = new Intent(getActivity(), KawsSelectCancerTypeActivity.class);
                    // Each of the three cases sends a different value under
                    // "tag_select_cancer_type" to the same activity, plus the ill-note flag, so
                    // one screen serves type, stage and treatment selection.
                    intentType.putExtra("tag_select_cancer_type", 1);
                    intentType.putExtra("tag_select_cancer_type_ill_note", true);
                    intentType.putExtra("lastTmpName", cacerTypeIds);
                    startActivity(intentType);
                    break;
                case R.id.tv_stage:
                    ArrayList stageIds = new ArrayList<Pair<String, String>>();
                    stageIds.add(stageId);
                    //进入选择期别
                    Intent intentStage = new Intent(getActivity(), KawsSelectCancerTypeActivity.class);
                    intentStage.putExtra("tag_select_cancer_type", 2);
                    intentStage.putExtra("tag_select_cancer_type_ill_note", true);
                    intentStage.putExtra("lastTmpName", stageIds);
                    startActivity(intentStage);
                    break;
                case R.id.tv_time:
                    showDatePicker(tvTime);
                    break;
                case R.id.tv_program:
                    // All current treatment ids are copied so the multi-choice screen can
                    // preselect them; the null check is needed because treatMethodIds is created
                    // lazily.
                    ArrayList programId = new ArrayList<Pair<String, String>>();
                    if (treatMethodIds != null) {
                        programId.addAll(treatMethodIds);
                    }
                    //进入选择治疗方案
                    Intent intentProgram = new Intent(getActivity(), KawsSelectCancerTypeActivity.class);
                    intentProgram.putExtra("tag_select_cancer_type", 3);
                    intentProgram.putExtra("tag_select_cancer_type_ill_note", true);
                    intentProgram.putExtra("lastTmpName", programId);
                    startActivity(intentProgram);
                    break;
            }
        }
    };
    /**
     * Province names cached on the first showCityPicker call and reused afterwards.
     */
    private List<String> cityNames = null;


    /**
     * Fetches only when editing an existing note for which no bean was passed in; in create mode
     * noteId is null, so the form renders immediately with empty fields.
     */
    @Override
    public void loadNetData() {
        if (preview == null && noteId != null) {
            loadPreview();
        } else {
            showSuccessState();
            initContent();
        }
    }

    /**
     * Must run after ButterKnife has bound the views. Tips are hidden first so the form opens
     * without errors, then listeners are wired, then rows are collapsed or filled.
     */
    private void initContent() {
        hideAllTips();
        bindListeners();
        if (editMode == MODE_CREATE) {
            hideOptionalRows();
        } else {
            fillFromPreview();
        }
    }

    /**
     * Copies the preview into both the views and the submit fields; it runs only in edit mode,
     * where preview has been set either from the arguments or by loadPreview.
     */
    private void fillFromPreview() {
        etName.setText(preview.getName());
        // Moves the cursor to the end of the restored name.
        etName.setSelection(etName.length());
        patientName = preview.getName();
        String sexTmp = preview.getSex();
        if (!TextUtils.isEmpty(sexTmp)) {
            if (sexTmp.equalsIgnoreCase("")) {
                sex = "";
                tvMan.setSelected(true);
            } else {
                tvWoman.setSelected(true);
                sex = "";
            }
        }
        tvCity.setText(preview.getArea());
        area = preview.getArea();
        if (preview.getDiseasedState() != null) {
            tvAnticaner.setText(preview.getDiseasedState().getName());
            // The cancer type id is looked up from the display name through DiseasedState; the id
            // "100" reveals the custom name row and fills it from the preview's tumor_name.
            cancerTypeId = DiseasedState.getDiseasedID(preview.getDiseasedState().getName());
            //判断是否为其他病名
            if (cancerTypeId.equals("100")) {
                lineOtherAnticaner.setVisibility(View.VISIBLE);
                llOtherAnticaner.setVisibility(View.VISIBLE);
                otherCancerName = preview.getTumor_name();
                etOtherAnticaner.setText(otherCancerName);
            } else {
                lineOtherAnticaner.setVisibility(View.GONE);
                llOtherAnticaner.setVisibility(View.GONE);
            }
        } else {
            lineOtherAnticaner.setVisibility(View.GONE);
            llOtherAnticaner.setVisibility(View.GONE);
        }


        // Stage rules, mirrored by the code 104 subscriber: 6003, 6005 and 6006 show the program
        // row; 6001 and 6002 hide the date and transfer rows; any other stage shows them. For
        // example, stage 6004 hides the program row but shows the date and transfer rows.
        if (preview.getStage() != null) {
            tvStage.setText(preview.getStage().getName());
            stageId = preview.getStage().getId();
            tvStage.setText(preview.getStage().getName());
            if (stageId.equalsIgnoreCase("6003") ||
                    stageId.equalsIgnoreCase("6005") ||
                    stageId.equalsIgnoreCase("6006")) {
                lineProgram.setVisibility(View.VISIBLE);
                llProgram.setVisibility(View.VISIBLE);
            } else {
                lineProgram.setVisibility(View.GONE);
                llProgram.setVisibility(View.GONE);
            }

            if (stageId.equals("6001") ||
                    stageId.equals("6002")) {
                lineTime.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
                lineTransfer.setVisibility(View.GONE);
                llTransfer.setVisibility(View.GONE);
            } else {
                lineTime.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.VISIBLE);
                if (stageId.equals("6004")) {
                    lineTransfer.setVisibility(View.VISIBLE);
                    llTransfer.setVisibility(View.VISIBLE);
                } else {
                    lineTransfer.setVisibility(View.VISIBLE);
                    llTransfer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Without a stage every dependent row is collapsed, exactly as in create mode.
            hideOptionalRows();
        }
        List<DiseasedStateBean> treatMethods = preview.getTreatMethods();
        if (treatMethodIds == null) {
            treatMethodIds = new ArrayList<>();
        }
        // Treatment names are joined with commas and the trailing comma is cut off: names "A" and
        // "B" give "A,B," and then "A,B"; an empty list leaves "".
        String names = "";
        for (DiseasedStateBean bean :
                treatMethods) {
            treatMethodIds.add(bean.getId());
            names += (bean.getName() + ",");
        }
        if (names.length() > 0) {
            names = names.substring(0, names.length() - 1);
        }
        tvProgram.setText(names);
        // Selects the toggle matching the stored transfer id; any other id leaves both toggles
        // unselected.
        if (preview.getTransfer() != null) {
            transferId = preview.getTransfer().getId();
            if (transferId.equalsIgnoreCase(TRANSFER_FALSE_ID)) {
                tvTransferFalse.setSelected(true);
            } else if (transferId.equalsIgnoreCase("7001")) {
                tvTransferTrue.setSelected(true);
            }


        }
        // The view shows the date formatted by DateUtils2 while the raw string is kept for
        // submission and for the birth-versus-confirmed comparison.
        tvTime.setText(DateUtils2.formatDate(preview.getConfirmedDate()));
        confirmedDate = preview.getConfirmedDate();
        relationship = preview.getRelationship();
        etRelationship.setText(relationship);

        birthDate = preview.getBirthDate();
        // The birth date view is only filled when a birth date exists, so an empty value keeps the
        // view blank and showDatePicker falls back to today.
        if (!TextUtils.isEmpty(birthDate))
            etBirthDate.setText(DateUtils2.formatDate(birthDate));

    }

    /**
     * Resets every error tip so the form opens clean before any validation has run.
     */
    private void hideAllTips() {
        tvTipName.setVisibility(View.GONE);
        tvTipSex.setVisibility(View.GONE);
        tvTipBrithday.setVisibility(View.GONE);
        tvTipRelationship.setVisibility(View.GONE);
        tvTipCity.setVisibility(View.GONE);
        tvTipAnticancer.setVisibility(View.GONE);
        tvTipStage.setVisibility(View.GONE);
        tvTipTransfer.setVisibility(View.GONE);
        tvTipConfirmedDate.setVisibility(View.GONE);
        tvTipProgram.setVisibility(View.GONE);
        tvTipOtherAnticaner.setVisibility(View.GONE);

    }

    /**
     * Collapses every dependent section; used in create mode and in edit mode when the preview has
     * no stage.
     */
    private void hideOptionalRows() {
        lineProgram.setVisibility(View.GONE);
        llProgram.setVisibility(View.GONE);
        lineTime.setVisibility(View.GONE);
        llTime.setVisibility(View.GONE);
        lineTransfer.setVisibility(View.GONE);
        llTransfer.setVisibility(View.GONE);
        lineOtherAnticaner.setVisibility(View.GONE);
        llOtherAnticaner.setVisibility(View.GONE);
    }

    /**
     * Wires the click handlers, Enter-key blockers, the three RxBus subscriptions and the name
     * watcher; the subscriptions go through addSubscription so the base fragment tracks them.
     */
    private void bindListeners() {
        tvMan.setOnClickListener(optionClickListener);
        tvWoman.setOnClickListener(optionClickListener);
        tvTransferTrue.setOnClickListener(optionClickListener);
        tvTransferFalse.setOnClickListener(optionClickListener);
        etBirthDate.setOnClickListener(fieldClickListener);
        etRelationship.setOnClickListener(fieldClickListener);
        tvAnticaner.setOnClickListener(fieldClickListener);
        tvStage.setOnClickListener(fieldClickListener);
        tvTime.setOnClickListener(fieldClickListener);
        tvCity.setOnClickListener(fieldClickListener);
        tvProgram.setOnClickListener(fieldClickListener);

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A key event for Enter is consumed by returning true, so the hardware Enter key
                // does nothing in the single-line name field; other editor actions fall through to
                // the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        etOtherAnticaner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // Code 103 carries the chosen cancer type as a Pair of id and display name. Id "100" opens
        // the custom name row with its tip hidden; any other id collapses that row, so validateAll
        // skips it.
        addSubscription(RxBus.getInstance().observeWithCode(103, Pair.class)
                .subscribe(new Action1<Pair>() {
                    @Override
                    public void call(Pair pair) {
                        cancerTypeId = (String) pair.first;
                        tvAnticaner.setText((String) pair.second);
                        validateTextView(tvAnticaner, tvTipAnticancer);

                        if (cancerTypeId.equals("100")) {
                            lineOtherAnticaner.setVisibility(View.VISIBLE);
                            llOtherAnticaner.setVisibility(View.VISIBLE);
                            tvTipOtherAnticaner.setVisibility(View.GONE);
                        } else {
                            tvTipOtherAnticaner.setVisibility(View.VISIBLE);
                            lineOtherAnticaner.setVisibility(View.GONE);
                            llOtherAnticaner.setVisibility(View.GONE);
                        }
                    }
                }));

        // Code 104 carries the chosen stage as a Pair of id and name. When a row is hidden, its
        // values are cleared as well, because save submits every field whether or not its row is
        // visible.
        addSubscription(RxBus.getInstance().observeWithCode(104, Pair.class)
                .subscribe(new Action1<Pair>() {
                    @Override
                    public void call(Pair pair) {
                        stageId = (String) pair.first;
                        tvStage.setText((CharSequence) pair.second);
                        if (((String) pair.first).equalsIgnoreCase("6003") ||
                                ((String) pair.first).equalsIgnoreCase("6005") ||
                                ((String) pair.first).equalsIgnoreCase("6006")) {
                            lineProgram.setVisibility(View.VISIBLE);
                            llProgram.setVisibility(View.VISIBLE);
                        } else {
                            lineProgram.setVisibility(View.GONE);
                            llProgram.setVisibility(View.GONE);
                            // Leaving a program stage empties the treatment text and ids so stale
                            // treatments are not sent.
                            tvProgram.setText(EMPTY);
                            if (treatMethodIds != null) {
                                treatMethodIds.clear();
                            }
                        }
                        if (stageId.equals("6001") ||
                                stageId.equals("6002")) {
                            lineTime.setVisibility(View.GONE);
                            llTime.setVisibility(View.GONE);
                            // Stages 6001 and 6002 clear the confirmed date, the transfer id and
                            // both transfer toggles together with hiding their rows.
                            confirmedDate = null;
                            lineTransfer.setVisibility(View.GONE);
                            llTransfer.setVisibility(View.GONE);
                            transferId = null;
                            tvTime.setText(EMPTY);
                            tvTransferTrue.setSelected(false);
                            tvTransferFalse.setSelected(false);
                        } else {
                            lineTime.setVisibility(View.VISIBLE);
                            llTime.setVisibility(View.VISIBLE);
                            // Stage 6004 shows the date and transfer rows but clears any
                            // previously chosen confirmed date; other stages keep it.
                            if (stageId.equals("6004")) {
                                lineTransfer.setVisibility(View.VISIBLE);
                                llTransfer.setVisibility(View.VISIBLE);
                                confirmedDate = null;
                                tvTime.setText(EMPTY);
                            } else {
                                lineTransfer.setVisibility(View.VISIBLE);
                                llTransfer.setVisibility(View.VISIBLE);
                            }
                        }
                        validateTextView(tvStage, tvTipStage);
                    }
                }));
        // Code 105 carries the chosen treatments as a list of id and name pairs, replacing the
        // previous ids. For example, pairs (a,"X") and (b,"Y") give "X,Y," and the text "X,Y"; an
        // empty list leaves the builder at length 0, so the text is set to EMPTY.
        addSubscription(RxBus.getInstance().observeWithCode(105, List.class)
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List pairs) {
                        if (treatMethodIds == null) {
                            treatMethodIds = new ArrayList<>();
                        }
                        treatMethodIds.clear();
                        StringBuilder sb = new StringBuilder();
                        for (Pair<String, String> pair :
                                (List<Pair<String, String>>) pairs) {
                            treatMethodIds.add(pair.first);
                            sb.append(pair.second + ",");
                        }
                        if (sb.length() > 1) {
                            tvProgram.setText(sb.subSequence(0, sb.length() - 1));
                        } else {
                            tvProgram.setText(EMPTY);
                        }
                        validateTextView(tvProgram, tvTipProgram);

                    }
                }));

        //动态监听文本框变动
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Revalidates on every edit, which keeps the name tip current and copies the typed
                // text into patientName.
                validateName();
            }
        });
    }

    @Override
    public View createContentView() {
        // Inflated without a parent; ButterKnife binds the views from this layout in onRefreshUi.
        return getActivity().getLayoutInflater().inflate(R.layout.v4_ill_note_step1, null);

    }

    @Override
    public void onRefreshUi(View contentView) {
        // Until this bind runs, every @BindView field is null.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the keys written by newInstance; getArguments is therefore expected to be non-null
        // here.
        userKey = getArguments().getString("userKey");
        preview = (IllNotePreviewBean) getArguments().getSerializable("basicInfo");
        noteId = getArguments().getString("noteid");
        // A missing note id means a new note is being created; any id switches to editing.
        if (noteId == null) {
            editMode = MODE_CREATE;
        } else {
            editMode = MODE_EDIT;
        }
        loadNetData();
    }

    /**
     * Packs the arguments under the keys that onActivityCreated reads back; noteId may be null for
     * a new note.
     */
    public static KawsIllNoteBasicInformation newInstance(String userKey,
                                                          IllNotePreviewBean basicInfo, String noteId) {
        KawsIllNoteBasicInformation fragment = new KawsIllNoteBasicInformation();
        Bundle bundle = new Bundle();
        bundle.putString("userKey", userKey);
        bundle.putSerializable("basicInfo", basicInfo);
        bundle.putString("noteid", noteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posts createPatient with a POST signature on the IO scheduler and delivers the result to
     * submitObserver on the main thread.
     */
    private void submitNewNote(String patientName, String sex,
                               String confirmedDate, String birthDate, String area,
                               String cancerTypeId, String stageId, String transferId,
                               String relationship, List<String> treatMethodIds,
                               String otherCancerName) {
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .createPatient(ApiManager.getInstance().buildSignature("POST"),
                        userKey, patientName, sex, confirmedDate, birthDate, area, cancerTypeId,
                        stageId, transferId, relationship, treatMethodIds, otherCancerName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitObserver));
    }

    /**
     * Same flow as submitNewNote, but calls updatePatient with a PUT signature and the current
     * noteId.
     */
    private void submitUpdateNote(String patientName, String sex,
                                  String confirmedDate, String birthDate, String area,
                                  String cancerTypeId, String stageId, String transferId,
                                  String relationship, List<String> treatMethodIds,
                                  String otherCancerName) {
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .updatePatient(ApiManager.getInstance().buildSignature("PUT"), noteId,
                        userKey, patientName, sex, confirmedDate, birthDate, area, cancerTypeId,
                        stageId, transferId, relationship, treatMethodIds, otherCancerName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitObserver));
    }

    /**
     * Entry point for the host activity. It returns silently if the views are not yet bound or
     * validation fails, and it casts the host to KawsIllNoteActivity to show the loading state
     * before the request.
     */
    public void save() {
            if (lineProgram == null) {
                return;
            }
            // The treatment program is only required when its row is visible.
            if (!validateAll(lineProgram.getVisibility() == View.VISIBLE)) {
                return;
            }

            KawsIllNoteActivity activity = (KawsIllNoteActivity) getActivity();

        // The custom cancer name is read fresh from its EditText and trimmed here, since no
        // listener tracks it while the user types.
        otherCancerName = etOtherAnticaner.getText().toString().trim();
            activity.showLoading();
            if (editMode == MODE_CREATE) {
                submitNewNote(patientName, sex, confirmedDate,
                        birthDate, area, cancerTypeId, stageId, transferId, relationship,
                        treatMethodIds, otherCancerName);
            } else {
                //更新模式
                submitUpdateNote(patientName, sex, confirmedDate,
                        birthDate, area, cancerTypeId, stageId, transferId, relationship,
                        treatMethodIds, otherCancerName);
            }
    }

    /**
     * Every validator runs before any result is combined, so each failing field shows its tip at
     * once; the loop then ANDs the results. The program check always runs and toggles its tip, but
     * it only affects the result when needProgram is true.
     */
    private boolean validateAll(boolean needProgram) {
        List<Boolean> statuses = new ArrayList<>();
        statuses.add(validateName());
        // Transfer, confirmed date and the custom cancer name are only required when their rows
        // are visible.
        if (llTransfer.getVisibility() == View.VISIBLE) {
            statuses.add(validateTransfer());
        }
        statuses.add(validateSex());
        statuses.add(validateTextView(etBirthDate, tvTipBrithday));
        statuses.add(validateTextView(etRelationship, tvTipRelationship));
        statuses.add(validateTextView(tvCity, tvTipCity));
        statuses.add(validateTextView(tvAnticaner, tvTipAnticancer));
        statuses.add(validateTextView(tvStage, tvTipStage));
        if (llTime.getVisibility() == View.VISIBLE) {
            statuses.add(validateTextView(tvTime, tvTipConfirmedDate));
        }

        if (llOtherAnticaner.getVisibility() == View.VISIBLE) {
            statuses.add(validateEditText(etOtherAnticaner, tvTipOtherAnticaner));
        }

        boolean all = true;
        for (boolean b : statuses) {
            all = all && b;
            if (!all) {
                break;
            }
        }
        boolean programValid = validateTextView(tvProgram, tvTipProgram);
        if (needProgram) {
            return all && programValid;
        } else {
            return all;
        }
    }

    /**
     * Valid once either transfer toggle has set a non-empty id.
     */
    private boolean validateTransfer() {
        boolean valid = !TextUtils.isEmpty(transferId);
        if (!valid) {
            tvTipTransfer.setVisibility(View.VISIBLE);
        } else {
            tvTipTransfer.setVisibility(View.GONE);
        }
        return valid;
    }

    private boolean validateSex() {
        // Valid when sex holds a non-empty value; the tip is updated to match.
        boolean valid = !TextUtils.isEmpty(sex);
        if (!valid) {
            tvTipSex.setVisibility(View.VISIBLE);
        } else {
            tvTipSex.setVisibility(View.GONE);
        }
        return valid;
    }

    /**
     * Rules: the name must be non-empty, 2 to 8 characters long and free of symbols or digits
     * according to StringUtils2. An empty name only shows the tip without a toast. For example,
     * "A" has length 1 and fails. The typed text is stored in patientName even when it is invalid.
     */
    private boolean validateName() {
        boolean valid = true;
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            valid = false;
        } else if (name.length() > 8 || name.length() < 2) {
            showToast("", 2);
            valid = false;
        } else if (StringUtils2.containsSymbolOrDigit(name)) {
            showToast("不能以符号和数字作为昵称", 2);
            valid = false;

        }
        if (valid) {
            tvTipName.setVisibility(View.GONE);
        } else {
            tvTipName.setVisibility(View.VISIBLE);
        }
        patientName = name;
        return valid;
    }


    /**
     * 如果空，显示错误提示
     *
     * @param editText
     * @param textView
     */
    private boolean validateTextView(TextView editText, TextView textView) {
        // Fails on empty text. For the birth date and confirmed date views it also fails with a
        // toast when both raw dates are set and the birth date is after the confirmed date.
        boolean valid = true;
        if (TextUtils.isEmpty(editText.getText().toString())) {
            valid = false;
        }
        //加日期比较
        if ((editText.getId() == R.id.et_birth_date || editText.getId() == R.id.tv_time)
                && !TextUtils.isEmpty(birthDate) && !TextUtils.isEmpty(confirmedDate)) {
            if (DateUtils2.isAfter(birthDate, confirmedDate)) {
                showToast("出生日期应早于确诊日期，请重新选择", -1);
                valid = false;
            }
        }
        if (valid) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        return valid;
    }


    /**
     * Only checks for non-empty text; unlike validateTextView, it has no date rule.
     */
    private boolean validateEditText(EditText editText, TextView textView) {
        boolean valid = true;
        if (TextUtils.isEmpty(editText.getText().toString())) {
            valid = false;
        }
        if (valid) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        return valid;
    }


    /**
     * Restores the current selection before opening a two-level province and city picker; the
     * province list is loaded once and cached.
     */
    private void showCityPicker() {
        if (cityNames == null) {
            String[] provinceArr = new ProvinceData().getProvinces(getActivity().getApplication());
            cityNames = new ArrayList<String>();
            Collections.addAll(cityNames, provinceArr);
        }
        List<String> childList = new ArrayList<>();

        int provinceIndex = 0;
        int cityIndex = 0;
        String result = tvCity.getText().toString();
        String[] split = null;
        if (!TextUtils.isEmpty(result)) {
            // Area text may be "P C" or "P,C". A single name X becomes "X X", so both the province
            // and the city are matched against X. Indexes stay 0 when nothing matches.
            if (!result.contains(" ") && !result.contains(",")) {
                result = result + " " + result;
            }
            if (result.contains(" ")) {
                split = result.split(" ");
            }
            if (result.contains(",")) {
                split = result.split(",");
            }
            for (int i = 0; i < cityNames.size(); i++) {
                if (cityNames.get(i).equals(split[0])) {
                    provinceIndex = i;
                }
            }
        }
        // City arrays are indexed in parallel with the province list, so the province index
        // chooses which city column is shown first.
        String[][] childArr = new ProvinceData().getCities(getActivity().getApplication());
        for (int j = 0; j < childArr[provinceIndex].length; j++) {
            childList.add(childArr[provinceIndex][j]);
        }
        if (split != null) {
            for (int i = 0; i < childList.size(); i++) {
                if (childList.get(i).equals(split[1])) {
                    cityIndex = i;
                }
            }
        }
        final PopupPicker picker = new PopupPicker(getActivity(), "findFriends", "");
        picker.setLists(cityNames, childList, null);
        picker.setInitialIndexes(provinceIndex, cityIndex, 0);

        // Cascading lets the city column follow the province the user scrolls to.
        picker.setupCascade();
        // When the picker is a PopupWindow it is shown through VdsAgent.showAtLocation; otherwise
        // showAtLocation is called directly.
        if (!(picker instanceof PopupWindow)) {
            picker.showAtLocation(tvCity, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation(picker, tvCity, Gravity.BOTTOM, 0, 0);
        }
        // Confirming writes the combined result into both the view and the submitted area, closes
        // the popup and hides the city tip.
        picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tvCity.setText(picker.buildResult());
                area = picker.buildResult();
                picker.dismiss();
                validateTextView(tvCity, tvTipCity);
            }
        });

    }

    /**
     * Single-column picker over R.array.relationship that preselects the current value, or index 0
     * when the text matches no entry.
     */
    private void showRelationshipPicker() {
        List<String> nameList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.relationship)));
        int nameIndex = 0;
        String result = etRelationship.getText().toString();
        for (int j = 0; j < nameList.size(); j++) {
            if (nameList.get(j).equals(result)) {
                nameIndex = j;
            }
        }
        final PopupPicker picker = new PopupPicker(getActivity(), null, null);
        picker.setLists(null, nameList, null);
        picker.setInitialIndexes(0, nameIndex, 0);
        if (!(picker instanceof PopupWindow)) {
            picker.showAtLocation(tvTipRelationship, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation(picker, tvTipRelationship, Gravity.BOTTOM, 0, 0);
        }
        picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String result = picker.buildResult();
                etRelationship.setText(result);
                relationship = result;
                picker.dismiss();
                validateTextView(tvTipRelationship, tvTipRelationship);
            }
        });
    }

    /**
     * Shared by the birth date and confirmed date fields. Empty text seeds the picker with today,
     * with the Calendar month shifted from 0-based to 1-based (a MONTH of 2 becomes 3). Otherwise
     * the text is split on "-" into year, month and day, so it must have three numeric parts.
     */
    private void showDatePicker(final TextView textView) {
        int year;
        int month;
        int day;
        String content = textView.getText().toString();
        Calendar calendar = Calendar.getInstance();
        if (content.isEmpty()) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] split = content.split("-");
            year = Integer.valueOf(split[0]);
            month = Integer.valueOf(split[1]);
            day = Integer.valueOf(split[2]);
        }
        final PopupPicker picker = new PopupPicker(getActivity(), "", null, year, month, day);
        if (!(picker instanceof PopupWindow)) {
            picker.showAtLocation(etBirthDate, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation(picker, etBirthDate, Gravity.BOTTOM, 0, 0);
        }
        picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    // Any date after today is rejected with a toast, and the picker stays open
                    // because the return skips dismiss.
                    if (DateUtils2.isAfterToday(picker.buildResult())) {
                        showToast("确诊日期超过当前日期，请重新选择", -1);
                        return;
                    }
                    textView.setText(picker.buildResult());
                    // The chosen raw date goes into birthDate or confirmedDate according to the
                    // view's id. If the birth date would then fall after the confirmed date, a
                    // toast is shown and the picker stays open.
                    if (textView.getId() == R.id.et_birth_date) {
                        birthDate = picker.buildResult();
                        if (!TextUtils.isEmpty(confirmedDate) && DateUtils2.isAfter(birthDate, confirmedDate)) {
                            showToast("出生日期应早于确诊日期，请重新选择", -1);
                            return;
                        }
                        validateTextView(textView, tvTipBrithday);
                    } else {
                        confirmedDate = picker.buildResult();
                        if (!TextUtils.isEmpty(birthDate) && DateUtils2.isAfter(birthDate, confirmedDate)) {
                            showToast("出生日期应早于确诊日期，请重新选择", -1);
                            return;
                        }
                        validateTextView(textView, tvTipConfirmedDate);
                    }
                    picker.dismiss();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Must be set before save, since both submit paths subscribe this observer.
     */
    public void setSubmitObserver(Observer<V4IllNoteBean> submitObserver) {
        this.submitObserver = submitObserver;
    }


    /**
     * Requests the preview with a GET signature. A result is converted by toPreviewBean and
     * rendered through initContent; an error is shown through RxThrowable and switches to the
     * error state.
     */
    void loadPreview() {
        LogUtils.log("getIllNotePreview");
        addSubscription(ApiManager.getInstance().getCachedV4Api()
                .getPatientPreview(ApiManager.getInstance().buildSignature("GET"), userKey, noteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<V4IllNoteBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        showErrorState();
                    }

                    @Override
                    public void onNext(V4IllNoteBean illNoteBean) {

                        preview = toPreviewBean(illNoteBean);
                        showSuccessState();
                        initContent();
                    }
                }));
    }

    /**
     * Copies each field of the API bean into a preview bean one to one, so fillFromPreview works
     * the same whether the bean came from the arguments or from the network.
     */
    private IllNotePreviewBean toPreviewBean(V4IllNoteBean data) {
        IllNotePreviewBean bean = new IllNotePreviewBean(1);
        bean.setAge(data.getAge());
        bean.setConfirmedDate(data.getConfirmedDate());
        bean.setDiseasedState(data.getDiseasedState());
        bean.setSex(data.getSex());
        bean.setStage(data.getStage());
        bean.setTransfer(data.getTransfer());
        bean.setTreatMethods(data.getTreatMethods());
        bean.setName(data.getName());
        bean.setArea(data.getArea());
        bean.setBirthDate(data.getBirthDate());
        bean.setRelationship(data.getRelationship());
        bean.setTumor_name(data.getTumor_name());
        return bean;
    }

    /**
     * Switches the fragment to edit mode, so subsequent saves call updatePatient with this id
     * instead of creating another note.
     */
    public void setNoteId(String id) {
        editMode = MODE_EDIT;
        this.noteId = id;
    }
}
