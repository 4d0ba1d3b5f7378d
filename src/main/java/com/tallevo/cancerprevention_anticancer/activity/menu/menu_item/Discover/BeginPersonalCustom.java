/*
 * Lets the user pick a tumor type and its follow-on steps, then submits the choice for the stored
 * user key and reports the outcome to the caller. onCreate reads the user key and wires the views,
 * and getInfo sets the title from intent extras before getCustomInfo loads any saved state; when
 * nothing is saved or that load fails, getTumorTypes fetches the top-level list instead. Picking a
 * type in the popup records diseasedStateId and calls getStepsNext, whose single step row replaces
 * the adapter's rows. submit sends the adapter's last chosen ID, or else diseasedStateId, and on
 * success returns result code 273 with isSetCase true and the case text.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.CustomStepsAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CustomInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.CustomNextStepBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.UserUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BeginPersonalCustom extends BaseActivity implements View.OnClickListener{
    private String tag = "BeginPersonalCustom";
    private Context context = BeginPersonalCustom.this;
    private RelativeLayout btn_beginCustom_cancerType;
    private TextView txt_beginCustom_cancerType,btn_beginCustom_submit,txt_title_v3_title_bar
            ,txt_beginCustom_content;
    private ImageButton ibt_back_v3_title_bar;
    private ImageView ic_beginCustom_loading;
    private RetrofitHttpClient retrofitHttpClient;
    /**
     * Top-level type options. They feed getTitles for the picker and the name-to-ID lookup after a
     * pick.
     */
    private List<TumorTypesBean> tumorTypesBeans;
    /**
     * ID of the type matched by name in the picker. It stays null until a pick matches, and submit
     * falls back to it when no step has been chosen.
     */
    private String diseasedStateId = null;
    private CustomStepsAdapter customStepsAdapter;
    /**
     * userKey is read once in onCreate and sent with every request. firstCaseID holds the ID of
     * the type that last loaded steps, so picking the same type again skips the reload.
     */
    private String userKey,firstCaseID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_personal_custom);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        SQuser squser = new SQuser(context);
        // The key must be in place before getInfo, because getCustomInfo sends it.
        userKey = squser.selectKey();
        // Views are looked up first because getInfo writes to the title and content text views.
        initView();
        getInfo();
    }

    public void getInfo() {
        // The extras default to isFirst true and isProfile false. isProfile wins over isFirst: for
        // example, isProfile false with isFirst false gives the edit title.
        boolean isFirstComein =  getIntent().getBooleanExtra("isFirst",true);
        boolean isProfile = getIntent().getBooleanExtra("isProfile",false);
        if (isProfile) {
            txt_title_v3_title_bar.setText("患病信息");
            txt_beginCustom_content.setText("您好,请录入您的患病信息,以便医生更好的为您解答疑惑！");
        } else {
            if (isFirstComein) {
                txt_title_v3_title_bar.setText("开始定制");
            } else {
                txt_title_v3_title_bar.setText("修改定制");
            }
        }
        getCustomInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_beginCustom_cancerType:
                // This stays null until getCustomInfo or getTumorTypes succeeds. Until then a tap
                // shows a loading message, and after a failed load it asks for the types again.
                if (tumorTypesBeans != null) {
                    // The picker gets only its middle list, the type names from getTitles, so it
                    // shows a single column.
                    final PopupPicker popUpPicker = new PopupPicker(context,null,null);
                    List<String> childTitles = null;
                    List<String> listOfList_child = null;
                    popUpPicker.setLists(childTitles, getTitles(), listOfList_child);
                    popUpPicker.showAtLocation(btn_beginCustom_cancerType
                            ,Gravity.BOTTOM,0,0);
                    popUpPicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            popUpPicker.dismiss();
                            // The picked text is matched against type names to find the ID, so
                            // names stand in for IDs here.
                            String casePickerResult = popUpPicker.buildResult();
                            txt_beginCustom_cancerType.setText(casePickerResult);
                            // If no name matches, diseasedStateId keeps its earlier value and
                            // getStepsNext is still called with it.
                            for (int j = 0; j < tumorTypesBeans.size(); j++) {
                                if (tumorTypesBeans.get(j).getName().equals(casePickerResult)) {
                                    //找到相应的疾病ID
                                    diseasedStateId = tumorTypesBeans.get(j).getId();
                                    // Re-picking the type that already loaded steps returns before
                                    // getStepsNext, so the step rows already shown are kept.
                                    if (firstCaseID != null && firstCaseID.equals(diseasedStateId)) {
                                        return;
                                    }
                                    firstCaseID = tumorTypesBeans.get(j).getId();
                                }
                            }
                            getStepsNext(diseasedStateId);
                        }
                    });
                } else {
                    // A visible loading image means a getTumorTypes request is already in flight,
                    // so a second one is not started.
                    if (ic_beginCustom_loading.getVisibility() == View.GONE) {
                        getTumorTypes();
                    }
                    showMsg(1, "数据加载中，请稍后", context);
                }
                break;
            case R.id.btn_beginCustom_submit:
                submit();
                break;
            case R.id.ibt_back_v3_title_bar:
                // Result code 273 with isSetCase false tells the caller that nothing was saved.
                // The hardware back key sends the same result.
                Intent intent = new Intent();
                intent.putExtra("isSetCase",false);
                setResult(273,intent);
                finishDefault();
                break;

            default:
                break;
        }
    }

    /**
     * 获取肿瘤信息
     */
    public void getTumorTypes() {
        // The loading image must hold an AnimationDrawable. Both callbacks hide and stop it. After
        // a failure a message is shown and tumorTypesBeans stays null until the picker asks again.
        final AnimationDrawable drawable = (AnimationDrawable) ic_beginCustom_loading.getDrawable();
        ic_beginCustom_loading.setVisibility(View.VISIBLE);
        drawable.start();
        retrofitHttpClient.getTumorTypes(HttpUtils.getInstance().getHeaderStr("GET"), new
                Callback<List<TumorTypesBean>>() {
                    @Override
                    public void success(List<TumorTypesBean> tumorTypesBeansList, Response response) {
                        // From here on, a tap on the type button opens the picker instead of the
                        // loading message.
                        tumorTypesBeans = tumorTypesBeansList;
                        ic_beginCustom_loading.setVisibility(View.GONE);
                        drawable.stop();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ic_beginCustom_loading.setVisibility(View.GONE);
                        drawable.stop();
                        showMsg(1, "加载失败,请稍后重试", BeginPersonalCustom.this);
                    }
                });
    }

    /**
     * 获取定制信息
     */
    public void getCustomInfo(){
        // When offline, a message is shown and the progress dialog stopped, but the request below
        // still goes out, and its failure path falls back to getTumorTypes.
        if (CheckNetwork.isNetworkConnected(this)) {
        } else {
            showMsg(1, "连接服务器失败,请检查网络", this);
            stopProgressDialog();
        }
        retrofitHttpClient.getCustomInfo(HttpUtils.getInstance().getHeaderStr("GET"),
                userKey, new Callback<CustomInfoBean>() {
                    @Override
                    public void success(CustomInfoBean customInfoBean, Response response) {
                        // A non-empty currentStates means a choice was saved. Entry 0 is the tumor
                        // type and stateOptions.get(0) holds its option list. Each later index i
                        // pairs currentStates.get(i) with stateOptions.get(i) as one step row. For
                        // example, three current states give the type name plus two step rows.
                        if (customInfoBean.getCurrentStates().size() > 0) {
                            // Gives the submit button the theme colour when it accepts clicks.
                            if (btn_beginCustom_submit.isClickable()) {
                                btn_beginCustom_submit.setBackgroundColor(getResources().getColor(R.color.theme));
                                btn_beginCustom_submit.setClickable(true);
                            }
                            tumorTypesBeans = customInfoBean.getStateOptions().get(0);
                            AnimationDrawable drawable = (AnimationDrawable) ic_beginCustom_loading.getDrawable();
                            drawable.stop();
                            ic_beginCustom_loading.setVisibility(View.GONE);
                            txt_beginCustom_cancerType.setText(customInfoBean.getCurrentStates().get(0).getName());
                            //实例化第二级选择框
                            List<CustomNextStepBean> list_adapter = customStepsAdapter.getList_adapter();
                            if (customInfoBean.getCurrentStates().size() >= 1) {
                                for (int i = 1; i < customInfoBean.getCurrentStates().size(); i++) {
                                    CustomNextStepBean customNextStepBean = new CustomNextStepBean();
                                    customNextStepBean.setIsLoading(false);
                                    customNextStepBean.setStep_name(customInfoBean.getCurrentStates().get(i).getStep_name());
                                    customNextStepBean.setChooseID(customInfoBean.getCurrentStates().get(i).getId());
                                    customNextStepBean.setChildList(customInfoBean.getStateOptions().get(i));
                                    customNextStepBean.setTitle(customInfoBean.getCurrentStates().get(i).getName());
                                    list_adapter.add(customNextStepBean);
                                }
                            }
                            customStepsAdapter.notifyDataSetChanged();
                        } else {
                            // Nothing is saved, so only the top-level types are loaded, and the
                            // user starts from the picker.
                            getTumorTypes();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(tag,"==retrofitError:"+error);
                        // A failed load of saved state falls back to a plain type list, so the
                        // picker still works.
                        getTumorTypes();
                    }
                });
    }


    /**
     * 根据父ID获取后续步骤
     */
    public void getStepsNext(String parentId) {
        if (btn_beginCustom_submit.isClickable()) {
            btn_beginCustom_submit.setBackgroundColor(getResources().getColor(R.color.theme));
            btn_beginCustom_submit.setClickable(true);
        }
        // The adapter's list is cleared and one placeholder row with isLoading true is shown while
        // the child steps load.
        final List<CustomNextStepBean> list_adapter = customStepsAdapter.getList_adapter();
        list_adapter.clear();
        customStepsAdapter.notifyDataSetChanged();
        CustomNextStepBean customNextStepBean = new CustomNextStepBean();
        customNextStepBean.isLoading = true;
        customStepsAdapter.getList_adapter().add(customNextStepBean);
        customStepsAdapter.notifyDataSetChanged();
        retrofitHttpClient.getCustomStepChildren(HttpUtils.getInstance().getHeaderStr("GET"), parentId, new Callback<CustomNextStepBean>() {
            @Override
            public void success(CustomNextStepBean customNextStepBean, Response response) {
                // list_adapter is the adapter's own list, so the single response row replaces the
                // placeholder directly.
                list_adapter.clear();
                list_adapter.add(customNextStepBean);
                customStepsAdapter.notifyDataSetChanged();
            }
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * 提交信息
     */
    public void submit() {
        String parentID;
        // The deepest step ID chosen in the adapter takes priority over the type ID. For example,
        // type A with step B chosen sends B, type A alone sends A, and nothing picked shows a tips
        // dialog and sends nothing.
        parentID = customStepsAdapter.getLastChooseID();
        String updatedID;
        if (parentID != null) {
            updatedID = parentID;
        } else if (diseasedStateId != null) {
            updatedID = diseasedStateId;
        } else {
            TipsDialog tipsDialog = new TipsDialog(context);
            tipsDialog.show();
            tipsDialog.getTxt_tipsDialog_content().setText("请填写信息");
            return;
        }
        startProgressDialog();
        //提交定制数据
        retrofitHttpClient.subPersonalCustom(HttpUtils.getInstance().getHeaderStr("POST"),
                userKey, updatedID,
                "其他".equals(txt_beginCustom_cancerType.getText().toString()) ? null : customStepsAdapter.getGeneId(),
                new Callback<List<TumorTypesBean>>() {
                    @Override
                    public void success(List<TumorTypesBean> tumorTypesBeans, Response response) {
                        // Records locally that this user's diseased state is now set.
                        UserUtils userUtils = new UserUtils(context,userKey);
                        userUtils.saveHasSetDiseasedState(true);
                        stopProgressDialog();
                        Intent intent = new Intent();
                        intent.putExtra("isSetCase", true);
                        // The caller gets the type text followed by the adapter's step text as one
                        // caseName string.
                        String caseInfo = txt_beginCustom_cancerType.getText().toString()
                                .concat(customStepsAdapter.getCaseInfo());
                        intent.putExtra("caseName",caseInfo);
                        setResult(273,intent);
                        finishDefault();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // While connected, a message is shown and the screen stays open with the
                        // choices kept. Offline, the message is shown and the screen closes
                        // without setResult.
                        if (CheckNetwork.isNetworkConnected(BeginPersonalCustom.this)) {
                            showMsg(1, "提交失败,请稍后重试", BeginPersonalCustom.this);
                            return;
                        } else {
                            showMsg(1, "连接服务器失败,请检查网络", BeginPersonalCustom.this);
                            stopProgressDialog();
                        }
                        stopProgressDialog();
                        finishDefault();
                    }
                });
    }

    /**
     * Names keep the list order, so a picker position maps to the same index in tumorTypesBeans.
     * The caller must check that the list is non-null, as onClick does.
     */
    public List<String> getTitles() {
        List<String> list_titles = new ArrayList<String>();
        for (int i = 0; i < tumorTypesBeans.size(); i++) {
            list_titles.add(tumorTypesBeans.get(i).getName());
        }
        return list_titles;
    }

    public void initView() {
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_beginCustom_content = (TextView) findViewById(R.id.txt_beginCustom_content);
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        btn_beginCustom_cancerType = (RelativeLayout) findViewById(R.id.btn_beginCustom_cancerType);
        txt_beginCustom_cancerType = (TextView) findViewById(R.id.txt_beginCustom_cancerType);
        btn_beginCustom_submit = (TextView) findViewById(R.id.btn_beginCustom_submit);
        btn_beginCustom_submit.setClickable(false);
        ListView list_beginCustom_steps = (ListView) findViewById(R.id.list_beginCustom_steps);
        ic_beginCustom_loading = (ImageView) findViewById(R.id.ic_beginCustom_loading);

        // The adapter must exist before getInfo runs, because getCustomInfo and getStepsNext read
        // and fill its list.
        customStepsAdapter = new CustomStepsAdapter(context);
        list_beginCustom_steps.setAdapter(customStepsAdapter);
        bindListener();
    }

    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_beginCustom_cancerType.setOnClickListener(this);
        btn_beginCustom_submit.setOnClickListener(this);
    }

    /**
     * Changes the whole window's opacity through its layout attributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int key,KeyEvent event) {
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                // Sets the same cancel result as the title-bar back button, then leaves the
                // default back handling to super.
                Intent intent = new Intent();
                intent.putExtra("isSetCase",false);
                setResult(273,intent);
                break;
        }
        return super.onKeyDown(key, event);
    }
}
