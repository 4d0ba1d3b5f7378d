/*
 * Shows the diagnosis computed from a map of request parameters. start() stores a HashMap as the
 * "parameters" extra, loadNetData reads it back, and loadResult passes it to getDiagnosis.
 * showResult then renders the reply as a highlighted stage title, one "title:content" line per
 * info entry, a suggestion text and one row per treatment plan. Tapping a plan row opens
 * KawsSmartCurrentActivity with that plan's id, so this screen leads into the current-treatment
 * screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SmartDiagnosisResultBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @descibe 诊断结果
 */

public class KawsSmartResultActivity extends AppBaseActivity {


    @BindView(R.id.image_pic)
    ImageView imagePic;
    @BindView(R.id.tv_diagnosis_title)
    TextView tvDiagnosisTitle;
    @BindView(R.id.ll_diagnosis_info)
    LinearLayout llDiagnosisInfo;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_program)
    LinearLayout llProgram;

    @Override
    public void loadNetData() {
        // The cast matches what start() puts under "parameters"; the map goes unchanged to the
        // request.
        HashMap<String, String> parameters = (HashMap<String, String>) getIntent().getSerializableExtra("parameters");
        loadResult(parameters);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.layout_smartresult, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View inflate = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView viewById = (TextView) inflate.findViewById(R.id.txt_title_v3_title_bar);
        viewById.setText("诊断结果");
        return inflate;
    }

    @Override
    public void initViews() {
        hideLoadingView();
    }

    public void showResult(SmartDiagnosisResultBean result) {
        HttpUtils.getInstance().displayRounded(imagePic, result.getImageUrl(), 4, 3);

        String tvDiagnosisTitleStr = "您当前处于" + result.getInfoTitle();
        SpannableStringBuilder style = new SpannableStringBuilder(tvDiagnosisTitleStr);
        // The prefix "您当前处于" is 5 characters, so the span from index 5 to the end colors only the
        // info title; for a 2-character title the string is 7 long and the span covers 5 to 7.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shop_red)), 5, tvDiagnosisTitleStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 设置指定位置文字的颜色
        tvDiagnosisTitle.setText(style);

        List<SmartDiagnosisResultBean.Diagnosis> info = result.getInfo();
        // A null info list adds no lines and leaves llDiagnosisInfo as inflated.
        if (info != null) {
            for (SmartDiagnosisResultBean.Diagnosis diagnosis : info) {
                TextView content = createInfoView(diagnosis.getTitle(), diagnosis.getContent());
                llDiagnosisInfo.addView(content);
            }
        }

        String suggestion = result.getSuggestion();
        // A null or empty suggestion shows a fixed placeholder text instead of hiding the block.
        if (TextUtils.isEmpty(suggestion)) {
            tvSuggestion.setText("暂无相关介绍");
        } else {
            tvSuggestion.setText(suggestion);
        }

        List<SmartDiagnosisResultBean.Diagnosis> diagnosisPlans = result.getDiagnosisPlans();
        // Only a null list hides the program section; an empty list leaves it visible with no
        // rows.
        if (diagnosisPlans != null) {
            for (SmartDiagnosisResultBean.Diagnosis diagnosis : diagnosisPlans) {
                llContent.addView(createDiagnosisView(diagnosis));
            }
        } else {
            llProgram.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one "title:content" line, 14sp, with a 5dp top margin. The title part keeps txt_hint
     * color and the content part gets information_menu_color. title must be non-null, since its
     * length sets where the colored span starts.
     */
    public TextView createInfoView(String title, String content) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dpToPx(this, 5.0F), 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.txt_hint));
        String tvValue = title + ":" + content;
        SpannableStringBuilder style = new SpannableStringBuilder(tvValue);
        // The span starts after the colon: for title "分期" and content "早期" the text "分期:早期" is 5
        // long, so characters 3 to 5 are colored.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.information_menu_color)), title.length() + 1, tvValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 设置指定位置文字的颜色
        textView.setText(style);
        return textView;
    }

    public View createDiagnosisView(SmartDiagnosisResultBean.Diagnosis diagnosis) {
        View add_patient = View.inflate(this, R.layout.v4_item_smart_stage_selection, null);
        // The Diagnosis rides on the row as its tag, and the click handler reads it back from the
        // clicked view.
        add_patient.setTag(diagnosis);
        TextView tv_selection = (TextView) add_patient.findViewById(R.id.tv_selection);
        tv_selection.setText(diagnosis.getTitle());
        add_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SmartDiagnosisResultBean.Diagnosis diagnosisPlan = (SmartDiagnosisResultBean.Diagnosis) v.getTag();
                KawsSmartCurrentActivity.start(v.getContext(), diagnosisPlan.getId());
            }
        });
        return add_patient;
    }

    private void loadResult(HashMap<String, String> parameters) {
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getDiagnosis(HttpUtils.getInstance().buildSignature("GET"), parameters)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SmartDiagnosisResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure with HTTP code 400 keeps the current screen state instead of
                        // switching to the error page; every failure, 400 included, is still
                        // reported through showThrowable.
                        if(RxThrowable.getHttpCode(e)!=400){
                            showErrorState();
                        }
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(SmartDiagnosisResultBean resultBean) {
                        handleResult(resultBean);
                    }


                    // Called only from onNext; the success state is shown before the views are
                    // filled.
                    public void handleResult(SmartDiagnosisResultBean result) {
                        showSuccessState();
                        showResult(result);

                    }
                }));
    }

    /**
     * HashMap is Serializable, so the map can travel as an Intent extra; loadNetData casts it back
     * under the same "parameters" key.
     */
    public static void start(Context context, HashMap<String, String> parameters) {
        Intent intent = new Intent(context, KawsSmartResultActivity.class);
        intent.putExtra("parameters", parameters);
        context.startActivity(intent);
    }

}
