/*
 * Android screen that shows a grid of choices and reports the user's pick over RxBus, in one of
 * three modes read from the launching Intent: cancer type (single choice, with optional
 * sub-items), treatment stage (single choice, which for some stages loads treatment methods from
 * the API and then becomes multi-choice), or treatment program (multi-choice). stepIndex records
 * how far the user has drilled in: cancel steps back one level or closes at level 0, and submit
 * posts the adapter's selected items before finishing. lastTmpNames holds ids chosen earlier and
 * passed in by the caller, and it is used to preselect matching items each time the grid is
 * refilled. readIntentExtras runs before super.onCreate, so mode, illNote and the remembered ids
 * are set before the base class starts.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.AnticanerSelectAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.TreatMethods;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.constants.DiseasedState;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.view.AnticanerGridView;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * V4 选择癌种界面 和  选择治疗阶段和治疗方案复用控件
 */
public class KawsSelectCancerTypeActivity extends AppBaseActivity {

    /**
     * Intent extra keys: the int mode, the illNote flag, the list of previously chosen ids and the
     * diseased-state id sent to the treatment-methods request.
     */
    public static final String tagSelectCancerType = "tag_select_cancer_type";
    public static final String tagSelectCancerTypeIllNote = "tag_select_cancer_type_ill_note";
    public static final String tagLastTmpName = "lastTmpName";
    public static final String tagDiseasedStateId = "tag_diseased_state_id";


    public static final int modeCancerType = 1;
    public static final int modeTreatmentStage = 2;     //选择阶段和治疗方案
    public static final int modeTreatmentProgram = 3;   //选择治疗方案
    /**
     * Replaced in readIntentExtras by the Intent value, or by -1 when the extra is missing.
     */
    public int mode = modeCancerType;                   //当前模式 选择癌种
    /**
     * Picks the RxBus codes postSelection uses (103/104 instead of 101/102) and, in stage mode,
     * stops treatment methods from loading.
     */
    public boolean illNote = false;

    @BindView(R.id.tv_title)
    TextView tvTitle;           //标题
    @BindView(R.id.ibt_cancer)
    ImageButton ibtCancer;      //关闭按钮
    @BindView(R.id.tv_program)
    TextView tvProgram;
    @BindView(R.id.gv_grid)
    AnticanerGridView gvGrid;
    @BindView(R.id.tv_check_all)
    TextView tvCheckAll;                //勾选全部按钮
    @BindView(R.id.btn_askDialog_cancel)
    Button btnAskDialogCancel;
    @BindView(R.id.btn_askDialog_sub)
    Button btnAskDialogSub;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;              //底部布局

    @BindView(R.id.v_top)
    View vTop;              //上层关闭按钮
    @BindView(R.id.v_bottom)
    View vBottom;           //底层关闭按钮

    private AnticanerSelectAdapter adapter;

    /**
     * Both lists are filled from the treatment-methods response as (id, name) pairs; only
     * standardItems is shown at first, and extraItems is added or removed by the check-all toggle.
     */
    private List<Pair<String, String>> standardItems = new ArrayList<>();
    private List<Pair<String, String>> extraItems = new ArrayList<>();

    private String diseasedStateId;
    /**
     * 上级传递过来的缓存标题
     */
    private List<String> lastTmpNames = new ArrayList<>();

    /**
     * 0 is the first grid. Drilling into sub-items or loading treatment methods raises it by one,
     * and cancel lowers it.
     */
    private int stepIndex = 0;                //按钮步骤

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be read before the base class runs, because the setup it drives depends on
        // mode.
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    /**
     * The first-level item remembered before the grid is replaced; postSelection puts it in front
     * of the program choices at step 1.
     */
    private Pair<String, String> selectedPair;

    private void readIntentExtras() {
        mode = getIntent().getIntExtra(tagSelectCancerType, -1);
        // The error is only reported and execution continues; initViews matches only modes 1 and
        // 3, so -1 falls into the stage branch.
        if (mode == -1) RxThrowable.showThrowable(new Throwable("选择癌种 和 治疗阶段时 必须传入 TAG_SELECT_CANCER_TYPE "));
        illNote = getIntent().getBooleanExtra(tagSelectCancerTypeIllNote, false);
        diseasedStateId = getIntent().getStringExtra(tagDiseasedStateId);
        lastTmpNames = getIntent().getStringArrayListExtra(tagLastTmpName);
    }

    /**
     * 回显上级传入的已选项
     */
    private void restoreSelection() {
        // Matches each remembered id against pair.first, the item id and not its label, skips
        // empty entries, and adds a match to the selection only if it is not already selected.
        // Calling it again after the grid is refilled does not add an item twice.
        for (String tmpName : lastTmpNames) {
            for (Pair pair : adapter.getItems()) {
                if (!TextUtils.isEmpty(tmpName) && ((String) pair.first).equals(tmpName)) {
                    if (!adapter.isSelected(pair)) {
                        adapter.getSelectedItems().add(pair);
                    }
                }
            }
        }
    }

    @Override
    public void initViews() {
        // No network work happens; this only marks the loading view as done.
        loadNetData();
        adapter = new AnticanerSelectAdapter();
        adapter.setGridView(gvGrid);
        //选择主癌种
        if (mode == modeCancerType) {
            adapter.addAll(DiseasedState.pairs1);
            adapter.setSelectMode(AnticanerSelectAdapter.MODE_SINGLE);

            setProgramMode(true);
            setBottomVisible(true);
        }
        //选择治疗方案
        else if (mode == modeTreatmentProgram) {
            tvTitle.setText("请选择您关注的治疗方案(可多选)");
            adapter.addAll(DiseasedState.getTreatmentProgram());
            adapter.setSelectMode(AnticanerSelectAdapter.MODE_MULTI);

            llBottom.setVisibility(View.VISIBLE);
            setProgramMode(false);

            setBottomVisible(false);
            tvCheckAll.setVisibility(View.GONE);
        }
        //选择治疗阶段
        else {
            adapter.addAll(DiseasedState.getTreatmentStage());
            tvTitle.setText("请选择阶段");
            adapter.setSelectMode(AnticanerSelectAdapter.MODE_SINGLE);

            setProgramMode(true);
            setBottomVisible(true);
            adapter.setClickCallbackEnabled(true);
        }

        // Must run after addAll, because it only selects items already in the adapter.
        restoreSelection();

        adapter.setListener(new AnticanerSelectAdapter.ItemClickListener<Pair<String, String>>() {
            @Override
            public void onItemClick(Pair<String, String> data, int position) {
                // In program mode a tap only changes the selection, and the result is sent by the
                // submit button.
                if (mode == modeTreatmentProgram) {
                    return;
                }
                if (mode == modeTreatmentStage) {
                    // For the three listed stage ids, and only when illNote is false, treatment
                    // methods are fetched and the screen moves to step 1. Any other stage at step
                    // 0 is posted and closes the screen at once.
                    if ((data.first.equalsIgnoreCase("6003") || data.first.equalsIgnoreCase("6005") || data.first.equalsIgnoreCase("6006")) && !illNote) {
                        selectedPair = Pair.create(data.first, data.second);
                        // Reads the first selected item, which relies on the tap having already
                        // selected it in single mode.
                        selectedPair = (Pair<String, String>) adapter.getSelectedItems().get(0);
                        // Puts the chosen stage id at index 0 of lastTmpNames. The check-all
                        // toggle later keeps only that entry through subList(0, 1).
                        lastTmpNames.remove(0);
                        lastTmpNames.add(0, selectedPair.first);
                        loadTreatmentMethods(diseasedStateId, data.first);
                    } else {
                        if (stepIndex == 0) {
                            postSelection(adapter.getSelectedItems());
                            finish();
                        }
                    }
                    return;
                }

                // An empty sub-item list marks a leaf. At step 0 a leaf is posted and the screen
                // closes; at step 1 a tap only selects, and the submit button sends the result.
                List<Pair<String, String>> anticanerPair = DiseasedState.getDisease(data);
                if (anticanerPair.size() == 0) {
                    if (stepIndex != 1) {
                        postSelection(adapter.getSelectedItems());
                        KawsSelectCancerTypeActivity.this.finish();
                    }
                } else {
                    //一级页面
                    if (mode == modeCancerType) {
                        // The sub-item list uses one column, and cancel sets it back to 3.
                        gvGrid.setNumColumns(1);
                    }
                    selectedPair = (Pair<String, String>) adapter.getSelectedItems().get(0);
                    llBottom.setVisibility(View.VISIBLE);

                    adapter.clear();
                    adapter.addAll(anticanerPair);

                    // Example: tapping a cancer that has sub-items moves stepIndex from 0 to 1, so
                    // the next cancel returns to the first grid.
                    stepIndex++;
                }
            }
        });
        gvGrid.setAdapter(adapter);

        // The close button and the two outer areas all just finish.
        ibtCancer.setOnClickListener(closeClickListener);
        vTop.setOnClickListener(closeClickListener);
        vBottom.setOnClickListener(closeClickListener);

        btnAskDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // At step 0 cancel closes the screen; otherwise it rebuilds the previous level.
                if (stepIndex > 0) {
                    llBottom.setVisibility(View.GONE);
                    stepIndex--;
                    // The cancer list is reloaded with no selection restored.
                    if (mode == modeCancerType) {   // 选择癌种限定
                        adapter.clear();
                        gvGrid.setNumColumns(3);
                        adapter.addAll(DiseasedState.pairs1);
                    } else {
                        // Each selected id is appended once for every remembered id it differs
                        // from. Example: remembered [S, a] and selected b add b twice;
                        // restoreSelection ignores repeats.
                        List<String> tmpList = new ArrayList<>();
                        for (Pair pair : adapter.getSelectedItems()) {
                            for (String tmpName : lastTmpNames) {
                                if (!((String) pair.first).equals(tmpName)) {
                                    tmpList.add(new String((String) pair.first));
                                }
                            }
                        }
                        lastTmpNames.addAll(tmpList);

                        adapter.setSelectMode(AnticanerSelectAdapter.MODE_SINGLE);
                        tvTitle.setText("请选择阶段");
                        adapter.setClickCallbackEnabled(true);
                        tvProgram.setVisibility(View.GONE);
                        adapter.clear();
                        adapter.addAll(DiseasedState.getTreatmentStage());
                        // Restores the stage picked before, which lastTmpNames[0] holds since the
                        // stage was clicked.
                        restoreSelection();
                        tvCheckAll.setSelected(false);
                        tvCheckAll.setVisibility(View.GONE);
                        tvProgram.setText("标准治疗方案");
                        setProgramMode(true);
                        setBottomVisible(true);
                    }
                } else {
                    finish();
                }
            }
        });
        btnAskDialogSub.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only a stage screen past step 0 needs a choice; it shows a toast for 2000 ms
                // instead of posting nothing. At step 0 whatever is selected is posted, even an
                // empty list.
                if (stepIndex > 0) {
                    if (mode == modeTreatmentStage) {
                        if (adapter.getSelectedItems().size() == 0) {
                            ToastUtils.show(v.getContext(), "请选择治疗阶段", 2000, 3);
                            return;
                        }
                    }
                }
                postSelection(adapter.getSelectedItems());
                finish();
            }
        });
    }

    /**
     * 设置当前界面模式
     *
     * @param isSelectState 选择状态 or 阶段状态
     */
    private void setProgramMode(boolean isSelectState) {
        // true hides the check-all toggle and the program label. The grid's top-bar flag follows
        // the same value.
        if (isSelectState) {
            tvCheckAll.setVisibility(View.GONE);
            tvProgram.setVisibility(View.GONE);
        } else {
            tvCheckAll.setVisibility(View.VISIBLE);
            tvProgram.setVisibility(View.VISIBLE);
        }
        gvGrid.setHasTopBar(isSelectState);
    }

    /**
     * 设置全局交互
     *
     * @param doAction 真为一级癌种界面  假 为二级界面
     */
    private void setBottomVisible(boolean doAction) {
        // true hides the bottom buttons, and the grid's bottom-bar flag gets the same value.
        if (doAction) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        gvGrid.setHasBottomBar(doAction);
    }

    @Override
    public void loadNetData() {
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public View createContentView() {
        // Inflated with no parent; the base class decides where the view goes.
        return getLayoutInflater().inflate(R.layout.activity_v4_select_cancer_type, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        // The check-all listener is attached here because tvCheckAll exists only after binding.
        ButterKnife.bind(this, contentView);
        tvCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Toggles between standard programs only and standard plus extra programs. Turning
                // it off removes the extra items from the adapter.
                if (tvCheckAll.isSelected()) {
                    tvCheckAll.setSelected(false);
                    tvProgram.setText("标准治疗方案");
                    adapter.removeAll(extraItems);
                } else {
                    tvCheckAll.setSelected(true);
                    adapter.addAll(extraItems);
                    tvProgram.setText("全部治疗方案");

                    // Preselects remembered ids found among the extra items. lastTmpNames is then
                    // cut to its first entry, the stage id, so the extra ids are not restored
                    // again.
                    for (String tmpName : lastTmpNames) {
                        for (Pair pair : extraItems) {
                            if (!TextUtils.isEmpty(tmpName) && ((String) pair.first).equals(tmpName)) {
                                if (!adapter.isSelected(pair)) {
                                    adapter.getSelectedItems().add(pair);
                                }
                            }
                        }
                    }
                    lastTmpNames = lastTmpNames.subList(0, 1);
                }
            }
        });
    }

    @Override
    public boolean hasContentView() {
        // Both return values tell the base class this screen supplies neither its default content
        // area nor a title bar; the inflated layout carries its own title and close button.
        return false;
    }

    @Override
    public View createTitleBar() {
        return null;
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Clicks from any other view are ignored.
            switch (v.getId()) {
                case R.id.ibt_cancer:
                case R.id.v_top:
                case R.id.v_bottom:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so every exit, including back, cancel, submit and the close
        // areas, uses the same slide animation.
        overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
    }

    /**
     * 加载治疗方案
     */
    private void loadTreatmentMethods(final String diseasedId, final String itemId) {
        // Shows a dialog, runs the signed GET on the io scheduler and delivers results on the main
        // thread. The subscription is registered through addSubscription.
        showLoadingDialog();
        addSubscription(ApiManager.getInstance().getApiService().getTreatMethods(ApiManager.getInstance().buildSignature("GET"), diseasedId, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TreatMethods>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on both completion and error.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(TreatMethods treatMethods) {
                        List<TreatMethods.ExtraItemsBean> extralItems = treatMethods.getExtraItems();
                        List<TreatMethods.StandardItemsBean> standardItems = treatMethods.getStandardItems();

                        // Both lists are cleared first so a repeated load replaces the earlier
                        // methods rather than appending to them.
                        KawsSelectCancerTypeActivity.this.extraItems.clear();
                        KawsSelectCancerTypeActivity.this.standardItems.clear();
                        for (TreatMethods.ExtraItemsBean itemsBean : extralItems) {
                            KawsSelectCancerTypeActivity.this.extraItems.add(Pair.create(itemsBean.getId(), itemsBean.getName()));
                        }
                        for (TreatMethods.StandardItemsBean searchItemsBean : standardItems) {
                            KawsSelectCancerTypeActivity.this.standardItems.add(Pair.create(searchItemsBean.getId(), searchItemsBean.getName()));
                        }

                        setProgramMode(false);
                        setBottomVisible(false);
                        tvTitle.setText("请选择治疗方案(可多选)");
                        tvProgram.setVisibility(View.VISIBLE);
                        // Moves from step 0 to 1. Cancel then returns to the stage grid, and
                        // postSelection adds selectedPair in front of the picks.
                        stepIndex++;

                        adapter.clear();
                        adapter.setSelectMode(AnticanerSelectAdapter.MODE_MULTI);
                        adapter.addAll(KawsSelectCancerTypeActivity.this.standardItems);
                        // Turned off for the program list and turned back on by cancel when the
                        // stages are shown again.
                        adapter.setClickCallbackEnabled(false);
                        restoreSelection();

                        //删除 标准方案中对应的历史缓存数据
                        List<String> tmpList = new ArrayList<>();
                        for (Pair pair : KawsSelectCancerTypeActivity.this.standardItems) {
                            for (String tmpName : lastTmpNames) {
                                if (((String) pair.first).equals(tmpName)) {
                                    tmpList.add(new String((String) pair.first));
                                }
                            }
                        }
                        lastTmpNames.removeAll(tmpList);

                        // The check-all toggle appears only when the response has extra items.
                        if (extraItems.size() != 0) {
                            tvCheckAll.setVisibility(View.VISIBLE);
                        } else {
                            tvCheckAll.setVisibility(View.GONE);
                        }
                        llBottom.setVisibility(View.VISIBLE);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sends the result over RxBus, with the code chosen by mode and illNote, and sends nothing
     * when pairs is null. Codes: cancer 101, or 103 with illNote, sending the first pair. Stage
     * with illNote 104, sending the first pair. Stage otherwise 102, sending a list. Program 105,
     * sending all pairs.
     */
    private void postSelection(List<Pair<String, String>> pairs) {
        int contentCode = -1;
        if (pairs != null) {
            //癌种选择
            if (mode == modeCancerType) {
                // In cancer mode nothing is posted when the selection is empty.
                if (pairs.size() == 0) return;
                contentCode = illNote ? 103 : 101;
                RxBus.getInstance().postWithCode(contentCode, pairs.get(0));
            }
            //治疗阶段选择
            else if (mode == modeTreatmentStage) {
                if (illNote) {
                    if (pairs.size() == 0) return;
                    contentCode = 104;
                    RxBus.getInstance().postWithCode(contentCode, pairs.get(0));
                } else {
                    List<Pair<String, String>> ll = new ArrayList<>();
                    // Example: stage S at step 0 posts [S]. At step 1 with programs a and b
                    // picked, it posts [S, a, b].
                    if (stepIndex == 0) {
                        ll.add(pairs.get(0));
                    } else if (stepIndex == 1) {
                        ll.add(selectedPair);
                        ll.addAll(pairs);
                    }
                    contentCode = 102;
                    RxBus.getInstance().postWithCode(contentCode, ll);
                }
            }
            //选择治疗方案
            else {
                // Program mode posts the list as is, even when it is empty.
                contentCode = 105;
                RxBus.getInstance().postWithCode(contentCode, pairs);
            }
        }
    }

}
