/*
 * Shows one doctor's paginated list of either answered questions or user evaluations, chosen by
 * the "questionsOrEvaluations" intent extra. onCreate reads the doctor id, list type and doctor
 * name from the intent, sets the title bar text, then calls requestData. requestData overrides the
 * base class hook and sends one page request, signed for GET, using the inherited page counter and
 * HttpUtils page size. The matching callback replaces the adapter's rows on page 1 and appends
 * them on later pages, then ends the pull-to-refresh state.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorDetailQuestionAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorDetailEvaluationsAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailEvaluationsBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailEvaluationsItemBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionItemBean;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 描述       医生评价,用户提问列表
 */

public class DoctorDetailEvaluationOrQuestionActivity extends ListAutoLoadActivity{


    /**
     * Defaults to -1 when the intent carries no "doctorID" extra.
     */
    private int doctorId;
    /**
     * Expected to be "questions" or "evaluations"; any other value makes both switches fall
     * through, so the title keeps its layout text and no request is sent. It must not be null,
     * because switching on a null String throws NullPointerException.
     */
    private String listType;
    /**
     * Created lazily by questionCallback on its first page-1 success; stays null in evaluation
     * mode.
     */
    private DoctorDetailQuestionAdapter questionAdapter;
    /**
     * Created lazily by evaluationCallback on its first page-1 success; stays null in question
     * mode.
     */
    private DoctorDetailEvaluationsAdapter evaluationAdapter;
    private String doctorName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState );
        GrowingIO.getInstance().setPageName(this, "doctor_evaluation_list");
        setContentView(R.layout.activity_doctor_detail_questions_evaluations);
        initBaseViews();
        if (getIntent()!=null){
            doctorId = getIntent().getIntExtra("doctorID",-1);
            listType = getIntent().getStringExtra("questionsOrEvaluations");
            doctorName = getIntent().getStringExtra("doctor_name");
        }
        // Runs after the extras are read, because both the title and the request depend on
        // listType.
        initListView();
        requestData();
    }

    private void initListView() {
        TextView v = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        // Sets a generic title first and overwrites it only when a doctor name is present, so a
        // missing name still leaves a sensible heading.
        switch (listType){
            case "questions":
                v.setText("已答问题");
                if(!TextUtils.isEmpty(doctorName)){
                    v.setText(doctorName+"的答疑");
                }
                break;
            case "evaluations":
                v.setText("用户评价");

                if(!TextUtils.isEmpty(doctorName)){
                    v.setText("对"+doctorName+"医生的评价");
                }
                break;
        }
    }

    /**
     * 显示评价列表第一个Item:对张三的评价
     */
    private void addListHeader(){
        // Adds the header only while the list holds exactly one header view, so repeated calls add
        // at most one extra header.
        if (refreshList.getRefreshableView().getHeaderViewsCount() == 1) {
            View view = getLayoutInflater().inflate(R.layout.head_doctor_detail_evaluation,null);
            refreshList.getRefreshableView().addHeaderView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void requestData() {

        // The same doctorId and current page are sent for either type, so one page counter serves
        // whichever list is shown.
        switch (listType){
            case "questions":
                api.getDoctorAnsweredQuestions(HttpUtils.getInstance().buildSignature("GET"),doctorId,page,HttpUtils.getInstance().getPageSize(),questionCallback);
                break;
            case "evaluations":
                api.getDoctorEvaluations(HttpUtils.getInstance().buildSignature("GET"),doctorId,page,HttpUtils.getInstance().getPageSize(),evaluationCallback);
                break;
        }
    }

    /**
     * Handles one page of evaluations; a null body leaves evaluations null.
     */
    Callback<DoctorDetailEvaluationsItemBean>evaluationCallback = new Callback<DoctorDetailEvaluationsItemBean>() {
        @Override
        public void success(DoctorDetailEvaluationsItemBean doctorDetailEvaluationsItemBean, Response response) {
            hideProgress();
            List<DoctorDetailEvaluationsBean> evaluations = null;
            if (doctorDetailEvaluationsItemBean!=null){
                evaluations = doctorDetailEvaluationsItemBean.getEvaluationBeans();
                // Passes the page's row count to the base class, which uses it to judge whether
                // more pages remain.
                setNoMoreData(evaluations.size());
            }
            // On the first page an empty or null result hides the list entirely, while for example
            // 5 rows make it visible.
            if (page == 1) {
                if(evaluations == null || evaluations.size() == 0){
                    refreshList.setVisibility(View.GONE);
                }else{
                    refreshList.setVisibility(View.VISIBLE);
                }
                if (evaluationAdapter == null) {
                    evaluationAdapter = new DoctorDetailEvaluationsAdapter(DoctorDetailEvaluationOrQuestionActivity.this);
                    refreshList.setAdapter(evaluationAdapter);
                }

                // Clearing before adding makes a pull-to-refresh replace the old rows instead of
                // duplicating them.
                evaluationAdapter.getEvaluations().clear();
                if (evaluations != null) {
                    evaluationAdapter.getEvaluations().addAll(evaluations);
                }
            } else {
                // On later pages an empty result means the end was reached, so nothing is
                // appended.
                if (evaluations.size() == 0)
                    showNoMoreData();
                else {
                    evaluationAdapter.getEvaluations().addAll(evaluations);
                }
            }

            // Runs for both branches so new or cleared rows are redrawn, and onRefreshComplete
            // then stops the refresh indicator.
            evaluationAdapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
        }

        @Override
        public void failure(RetrofitError error) {
            // On failure the error is handled, the load-error state shown and the progress and
            // refresh indicators stopped, leaving existing rows in place.
            handleNetworkError(error);
            showLoadError();
            hideProgress();
            refreshList.onRefreshComplete();
        }
    };

    /**
     * Mirrors evaluationCallback for answered questions, feeding questionAdapter instead.
     */
    Callback<DoctorDetailQuestionItemBean>questionCallback = new Callback<DoctorDetailQuestionItemBean>() {
        @Override
        public void success(DoctorDetailQuestionItemBean doctorDetailQuestionItemBean, Response response) {
            hideProgress();
            List<DoctorDetailQuestionBean>questions = null;
            if (doctorDetailQuestionItemBean!=null){
                questions =  doctorDetailQuestionItemBean.getQuestionBeans();
                setNoMoreData(questions.size());
            }
            if (page == 1) {
                if(questions == null || questions.size() == 0){
                    refreshList.setVisibility(View.GONE);
                }else{
                    refreshList.setVisibility(View.VISIBLE);
                }
                if (questionAdapter == null) {
                    questionAdapter = new DoctorDetailQuestionAdapter(DoctorDetailEvaluationOrQuestionActivity.this);
                    refreshList.setAdapter(questionAdapter);
                }

                // Clearing before adding keeps a refreshed first page from stacking on the
                // previous one.
                questionAdapter.getQuestions().clear();
                if (questions != null) {
                    questionAdapter.getQuestions().addAll(questions);
                }

            } else {
                if (questions.size() == 0)
                    showNoMoreData();
                else
                    questionAdapter.getQuestions().addAll(questions);
            }

            questionAdapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
        }

        @Override
        public void failure(RetrofitError error) {
            // Uses the same failure steps as the evaluation list, so both modes report errors
            // alike.
            handleNetworkError(error);
            showLoadError();
            hideProgress();
            refreshList.onRefreshComplete();
        }
    };
}
