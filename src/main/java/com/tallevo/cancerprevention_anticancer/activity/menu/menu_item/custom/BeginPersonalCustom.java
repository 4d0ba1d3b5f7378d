/*
 * Lets the user pick a tumor type and its detail steps, then either returns the choice to the
 * calling screen or saves it to the server. onCreate binds the views and sets the header text,
 * which then calls loadSteps to fetch the user's saved choice. If nothing is saved, or that
 * request fails, loadTumorTypes fetches the plain type list instead. Picking a type in the popup
 * calls loadTypeSteps to refill the shared step adapter. submit reads the adapter's last chosen id
 * and falls back to currentTypeId. The callbacks share tumorTypes, currentTypeId and lastTumorId,
 * and the back, find-illness and submit-success exits set result code 273 with an isSetCase flag.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.adapter.CustomStepAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.CustomStep;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;
import com.tallevo.cancerprevention_anticancer.entity.TumorTypesResponse;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 开始定制的那个界面
 */
public class BeginPersonalCustom extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView contentText;
    private ImageButton backButton;
    private RelativeLayout cancerTypeButton;
    private TextView cancerTypeText;
    private TextView submitButton;
    /**
     * Holds an AnimationDrawable. Its visibility also tells onClick whether a type-list request is
     * already running.
     */
    private ImageView loadingIcon;

    private ApiService api;
    private String userId;
    /**
     * Type list the picker shows. It is set either by loadTumorTypes or from the first option list
     * returned by loadSteps. While it is null the picker does not open, and a load is started
     * instead.
     */
    private List<TumorTypesBean> tumorTypes;
    /**
     * Id of the type last picked in the popup, used to skip reloading steps when the same type is
     * chosen again. loadSteps never sets it, so the first pick after saved steps load always
     * reloads.
     */
    private String lastTumorId;
    private String tag = BeginPersonalCustom.class.getSimpleName();
    private Context context = this;
    private CustomStepAdapter stepAdapter;

    /**为查找相似病友而选择患病信息*/
    private boolean findIllness;

    /**
     * One list instance reused by getTumorTypeNames. Its positions match tumorTypes, which is how
     * the picker index lines up with a type.
     */
    List<String> tumorTypeNames;
    /**
     * Id of the selected type, or "100" for the other choice. submit uses it when the adapter has
     * no chosen step id, and refuses to submit while both are null.
     */
    private String currentTypeId=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_begin_personal_custom);

        api = ApiManager.getInstance().getService();
        userId = new UserDao(context).getUserId();

		// Only a true "isindex" extra touches the static flag on PersonalCustomActivity; a missing
		// or false extra leaves it as it is.
		if (this.getIntent().getBooleanExtra("isindex", false)) {
			PersonalCustomActivity.isChangingCustom = false;
		}

        // bindViews must run first, because updateHeaderText writes to titleView and contentText
        // and its loadSteps call needs stepAdapter and loadingIcon.
        bindViews();
        updateHeaderText();
    }

    /** 更新界面文本 */
    public void updateHeaderText() {
        // isFirst defaults to true and the other flags default to false. findIllness takes
        // precedence, then fromProfile, then isFirst. The isFirst branch sets only the title, so
        // contentText keeps its layout text.
        boolean isFirst = this.getIntent().getBooleanExtra("isFirst", true);
        boolean fromProfile = getIntent().getBooleanExtra("isProfile", false);
        findIllness = getIntent().getBooleanExtra("isFindIll", false);

        if (findIllness) {
            titleView.setText("患病信息");
            contentText.setText("您好，我是您的抗癌卫士呦呦，选择您的患病信息后，我将为您找到相似病友!");
        } else if (fromProfile) {
            titleView.setText("患病信息");
            contentText.setText("您好,请录入您的患病信息,以便医生更好的为您解答疑惑!");
        } else if (isFirst) {
            titleView.setText("开始定制");
        } else {
            titleView.setText("修改定制");
            contentText.setText("您好，我是您的抗癌卫士呦呦，修改您的患病信息后，我将继续为您提供服务!");
        }
        // Every call here also issues a network request for the saved steps.
        loadSteps();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                // Tells the caller that no case was set.
                Intent intent_home = new Intent();
                intent_home.putExtra("isSetCase", false);
                setResult(273, intent_home);
                closePage();
                break;
            case R.id.btn_beginCustom_cancerType:
                PopupPicker pickerPopup = new PopupPicker(context, null, null);
                final PopupPicker popupPicker1 = pickerPopup;
                // This runs before the null check, so with tumorTypes still null the picker gets
                // an empty list.
                pickerPopup.setLists( null, getTumorTypeNames(), null);
                if (tumorTypes != null) {
                    // Finds the position of the name currently shown so the picker opens on it.
                    // The last match wins, and the default is 0. For example, names [A, B, C] with
                    // "B" displayed give k = 1.
                    int k = 0 ;
                    for (int i = 0; i < tumorTypeNames.size(); i++) {
                        if (tumorTypeNames.get(i).equals(cancerTypeText.getText().toString())) {
                            k = i;
                        }
                    }
                    pickerPopup.setInitialIndexes(0,k, 0);
                    pickerPopup.showAtLocation(cancerTypeButton, Gravity.BOTTOM, 0, 0);
                    popupPicker1.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupPicker1.dismiss();
                            String result = popupPicker1.buildResult();
                            // The other choice has no entry in tumorTypes, so a fixed id "100" is
                            // used, the steps are cleared and no type steps are loaded. Clearing
                            // lastTumorId makes any later real pick reload its steps.
                            if (result.equalsIgnoreCase("其他")) {
                                currentTypeId = "100";
                                lastTumorId = null;
                                cancerTypeText.setText(result);
                                //清空详细病例描述步骤
                                stepAdapter.getSteps().clear();
                                stepAdapter.notifyDataSetChanged();
                                return;
                            }
                            LogUtils.log(tag, "result:" + result);
                            cancerTypeText.setText(result);
                            // 遍历得到当前选中的类型ID
                            for (int i = 0; i < tumorTypes.size(); i++) {
                                if (tumorTypes.get(i).getName().equals(result)) {
                                    currentTypeId = tumorTypes.get(i).getId();
                                    // 如果没有改变肿瘤类型，则什么都不做
                                    if (lastTumorId != null && lastTumorId.equals(currentTypeId)) {
                                        return;
                                    }
                                    lastTumorId = tumorTypes.get(i).getId();
                                }
                            }
                            loadTypeSteps(currentTypeId);
                        }
                    });
                } else {
                    // A visible icon means a type-list request is already running, so repeated
                    // taps while loading start only one request.
                    if (loadingIcon.getVisibility() == View.GONE) {
                        loadTumorTypes();
                    }
                    showToast("数据加载中，请稍后",-1);
                }
                break;
            case R.id.btn_beginCustom_submit:
                submit();
                break;
            default:
                break;
        }
    }


    /**
     * 获得肿瘤类型列表
     */
    public void loadTumorTypes() {
        // The drawable is captured as final so that both callbacks stop the same animation this
        // call started.
        final AnimationDrawable animation = (AnimationDrawable) loadingIcon.getDrawable();
        loadingIcon.setVisibility(View.VISIBLE);
        animation.start();
        api.getTumorTypes(
                ApiManager.getInstance().buildSignature("GET"),
                new Callback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void success(Object o, Response response) {
                        // The response object is cast to a list of TumorTypesBean without
                        // checking.
                        handleTumorTypes((List<TumorTypesBean>) o,response);
                    }

                    public void handleTumorTypes(List<TumorTypesBean> tumorTypes, Response response) {
                        BeginPersonalCustom.this.tumorTypes = tumorTypes;
                        // 设置GIF不可见
                        loadingIcon.setVisibility(View.GONE);
                        animation.stop();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        loadingIcon.setVisibility(View.GONE);
                        animation.stop();
                        showToast("加载失败，请稍后重试", 2);
                    }
                });
    }

    /**
     * 加载已保存的患病信息，没有时获得肿瘤类型列表
     */
    public void loadSteps() {
        // Offline, a toast is shown but the request below is still made. Its failure then falls
        // back to loadTumorTypes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("无法连接服务器，请检查网络", 2);
            dismissLoadingDialog();
        }
        api.getUserTumorSteps(
                ApiManager.getInstance().buildSignature("GET"),
                userId,
                new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleSteps((TumorTypesResponse)o, response);
                    }

                    public void handleSteps(TumorTypesResponse chooseIdsBean, Response response) {
                        LogUtils.log(tag, "size" + chooseIdsBean.getChosenTypes().size());

                        // A non-empty chosenTypes means a saved choice exists. chosenTypes and
                        // optionLists run in parallel: index 0 is the tumor type, and its option
                        // list is the full type list. Each later index i is a step whose options
                        // sit at optionLists[i]. For example, chosen [T, S1, S2] yields two
                        // adapter rows, S1 and S2.
                        if (chooseIdsBean.getChosenTypes().size() > 0) {

                            if (submitButton.isClickable()) {
                                submitButton.setBackgroundColor(getResources().getColor(R.color.theme));
                                submitButton.setClickable(true);
                            }
                            // 设置肿瘤类型
                            BeginPersonalCustom.this.tumorTypes = chooseIdsBean.getOptionLists().get(0);
                            ((AnimationDrawable) loadingIcon.getDrawable()).stop();
                            loadingIcon.setVisibility(View.GONE);// 设置GIF不可见
                            currentTypeId = chooseIdsBean.getChosenTypes().get(0).getId();
                            LogUtils.log(tag," "+ chooseIdsBean.getChosenTypes().get(0).getName());
                            cancerTypeText.setText(chooseIdsBean.getChosenTypes().get(0).getName());

                            // Rows are appended to the adapter's existing list without clearing it
                            // first.
                            List<CustomStep> steps = stepAdapter.getSteps();
                            // 如果有养生步骤
                            if (chooseIdsBean.getChosenTypes().size() >= 1) {// 如果已保存过步骤
                                for (int i = 1; i < chooseIdsBean.getChosenTypes().size(); i++) {
                                    CustomStep aStep = new CustomStep();
                                    aStep.setChecked(false);
                                    aStep.setStepName(chooseIdsBean.getChosenTypes().get(i).getStep_name());
                                    aStep.setId(chooseIdsBean.getChosenTypes().get(i).getId());
                                    // 设置当前步骤可选项
                                    aStep.setOptions(chooseIdsBean.getOptionLists().get(i));
                                    aStep.setName(chooseIdsBean.getChosenTypes().get(i).getName());
                                    steps.add(aStep);
                                }
                            }

                            stepAdapter.notifyDataSetChanged();
                        } else {
                            // 获得肿瘤类型列表
                            loadTumorTypes();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // Falls back to the plain type list so the picker can still open.
                        loadTumorTypes();
                    }
                });

    }

    /**
     * 获取选中类型对应的养生步骤信息
     */
    public void loadTypeSteps(String typeId) {
        if (submitButton.isClickable()) {
            submitButton.setBackgroundColor(getResources().getColor(R.color.theme));
            submitButton.setClickable(true);
        }
        final List<CustomStep> steps = stepAdapter.getSteps();
        // Old steps are dropped and redrawn before the placeholder goes in.
        steps.clear();
        stepAdapter.notifyDataSetChanged();

        // 先显示占位步骤
        CustomStep stepType = new CustomStep();
        // A placeholder row stays visible while the request runs. On success the whole list is
        // replaced by the single returned step. The failure callback does nothing, so the
        // placeholder stays in place.
        stepType.placeholder = true;
        stepAdapter.getSteps().add(stepType);
        stepAdapter.notifyDataSetChanged();
        // 加载类型对应养生步骤
        api.getTypeSteps(
                ApiManager.getInstance().buildSignature("GET"),
                typeId,
                new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleTypeSteps((CustomStep) o,response);
                    }

                    public void handleTypeSteps(CustomStep step, Response response) {
                        // steps is the adapter's own list, so clearing and adding here followed by
                        // notifyDataSetChanged redraws the rows.
                        steps.clear();
                        steps.add(step);
                        stepAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
    }

    /**
     * 提交步骤信息，并保存
     */
    public void submit() {
        // The adapter's last chosen step id, or null when none is chosen. For example, with only a
        // type picked and currentTypeId "7", the value "7" is submitted.
        String lastChooseID = stepAdapter.getLastChooseId();
        LogUtils.log(tag, "lastChooseID："+lastChooseID);
        LogUtils.log(tag,"diseasedStateId:"+currentTypeId);

        // 如果当前没有所选
        if (lastChooseID == null) {
            if (currentTypeId==null){
                // With neither a step nor a type chosen, a dialog is shown and the page stays
                // open.
                final ConfirmDialog tipDialog = new ConfirmDialog(context);
                tipDialog.show();
                tipDialog.getMessageView().setText("请填写信息");
                return;
            }
            lastChooseID = currentTypeId;
        }

        // Find-illness mode makes no server call. The result carries the display text and the
        // chosen id straight back to the caller.
        if (findIllness) {
            Intent intent = new Intent();
            intent.putExtra("isSetCase", true);
            // caseName is the type's display text followed by the adapter's case detail.
            intent.putExtra("caseName", cancerTypeText.getText().toString().concat(stepAdapter.getCaseDetail()));
            intent.putExtra("id", lastChooseID);
            setResult(273, intent);
            closePage();

        } else {
            showLoadingDialog();
            api.submitTumorSteps(
                    ApiManager.getInstance().buildSignature("POST"),
                    userId,
                    lastChooseID,
                    "其他".equals(cancerTypeText.getText().toString())?null:stepAdapter.getChooseIds(),
                    new Callback() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void success(Object o, Response response) {
                            handleSubmitted((List<TumorTypesBean>)o,response);
                        }

                        public void handleSubmitted(List<TumorTypesBean> list, Response response) {
                            // Records per user that a case now exists, then returns the case name.
                            // Unlike the find-illness path, no id extra is added.
                            new UserPrefs(context, userId).setHasCase(true);
                            dismissLoadingDialog();
                            Intent intent_mine = new Intent();
                            intent_mine.putExtra("isSetCase", true);
                            intent_mine.putExtra("caseName", cancerTypeText.getText().toString().concat(stepAdapter.getCaseDetail()));
                            setResult(273, intent_mine);
                            closePage();
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            // While connected, a message is shown and the page stays open with the
                            // choices kept. Offline, the page still closes, and no result is set
                            // here.
                            if (!NetworkUtils.isNetworkAvailable(BeginPersonalCustom.this)) {
                                showToast("无法连接服务器，请检查网络", 2);
                                dismissLoadingDialog();
                            } else {
                                showToast("提交失败，请稍后重试", 2);
                                dismissLoadingDialog();
                                return;
                            }
                            dismissLoadingDialog();
                            closePage();
                        }
                    });

        }
    }

    /**
     * Rebuilds the names from tumorTypes on every call and returns the same list instance each
     * time, so an earlier holder of the list sees the new content. It returns an empty list while
     * tumorTypes is null.
     */
    public List<String> getTumorTypeNames() {
        if (tumorTypeNames == null) {
            tumorTypeNames = new ArrayList<>();
        } else {
            tumorTypeNames.clear();
        }
        if (tumorTypes != null) {
            for (int i = 0; i < tumorTypes.size(); i++) {
                tumorTypeNames.add(tumorTypes.get(i).getName());
            }
        }
        return tumorTypeNames;
    }

    /**
     * Creates stepAdapter, which every load and submit path later reads, so this must run before
     * any request is made.
     */
    public void bindViews() {
        titleView = (TextView) this.findViewById(R.id.txt_title_v3_title_bar);
        contentText = (TextView) this.findViewById(R.id.txt_beginCustom_content);
        backButton = (ImageButton) this.findViewById(R.id.ibt_back_v3_title_bar);
        cancerTypeButton = (RelativeLayout) this.findViewById(R.id.btn_beginCustom_cancerType);
        cancerTypeText = (TextView) this.findViewById(R.id.txt_beginCustom_cancerType);
        submitButton = (TextView) this.findViewById(R.id.btn_beginCustom_submit);
        // setClickListeners later calls setOnClickListener on this view, and Android marks a view
        // clickable when a listener is set.
        submitButton.setClickable(false);
        ListView steps = (ListView) BeginPersonalCustom.this.findViewById(R.id.list_beginCustom_steps);
        loadingIcon = (ImageView) this.findViewById(R.id.ic_beginCustom_loading);

        stepAdapter = new CustomStepAdapter(context);
        steps.setAdapter(stepAdapter);

        setClickListeners();
    }

    public void setClickListeners() {
        backButton.setOnClickListener(this);
        cancerTypeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float bgAlpha) {

        // The change only takes effect once the attributes are written back with setAttributes.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.alpha = bgAlpha;

        getWindow().setAttributes(layoutParams);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the same "no case set" result as the title-bar back button, then lets the default
        // back handling close the activity instead of calling closePage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent_home = new Intent();
            intent_home.putExtra("isSetCase", false);
            setResult(273, intent_home);
        }
        return super.onKeyDown(keyCode, event);
    }
}
