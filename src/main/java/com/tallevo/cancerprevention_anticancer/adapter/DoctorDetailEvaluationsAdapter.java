/*
 * Lists doctor evaluations in a ListView, one row per DoctorDetailEvaluationsBean held in an
 * internal list. Callers get that list from getEvaluations, which creates it on first use, and
 * fill it directly; getCount and getView then read the same list. Each row shows a satisfied or
 * dissatisfied icon and label taken from the rate, the evaluation text when there is any, and the
 * user name. Rows whose bean reports isNull are shrunk to a one-pixel strip. No row can be
 * clicked, because isEnabled returns false.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailEvaluationsBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 医生评价
 */

public class DoctorDetailEvaluationsAdapter extends BaseAdapter {
    private  String TAG = "DoctorDetailEvaluationsAdapter";
    private Context context;
    private List<DoctorDetailEvaluationsBean> evaluations;
    private String userKey;

    public DoctorDetailEvaluationsAdapter(Context context) {
        this.context = context;
        userKey = new UserDataManager(context).getUserKey();
    }

    @Override
    public int getCount() {
        return evaluations == null ? 0 : evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluationHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_detail_evaluation, null);
            holder = new EvaluationHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EvaluationHolder) convertView.getTag();
        }

        DoctorDetailEvaluationsBean evaluationBean = evaluations.get(position);
        holder.consultText.setVisibility(View.GONE);//咨询gone
        // A bean whose isNull is true still takes up a position in the count, so it is drawn as a
        // collapsed row instead of being skipped.
        if (!evaluationBean.isNull()) {
            // Only rates 1 and 10 are mapped. A rate of 1 sets the dissatisfied icon, label and
            // colour, a rate of 10 sets the satisfied ones, and any other value sets none of the
            // three.
            if (evaluationBean.getRate() == 1) {
                holder.rateImage.setImageResource(R.drawable.v3_doctor_detail_evaluations_discontent);
                holder.rateText.setText("不满意");
                holder.rateText.setTextColor(context.getResources().getColor(R.color.evaluations_discontent_text_color));
            } else if (evaluationBean.getRate() == 10) {
                holder.rateImage.setImageResource(R.drawable.v3_doctor_detail_evaluations_satisfaction);
                holder.rateText.setText("满意");
                holder.rateText.setTextColor(context.getResources().getColor(R.color.evaluations_satisfaction_text_color));
            }
            // Empty or null text hides the content view, so the row leaves no blank gap.
            if (!TextUtils.isEmpty(evaluationBean.getEvaluation())) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(evaluationBean.getEvaluation());
            } else {
                holder.contentText.setVisibility(View.GONE);
            }

            holder.nameText.setText(evaluationBean.getUsername());
            // Every normal row sets full width and wrap_content height again, because a reused
            // view may have been collapsed to one pixel by the branch below.
            holder.nameLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
            // Collapses the row to a height of one pixel while keeping it at full width.
            holder.nameLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {//使点击事件无效
        return false;
    }

    /**
     * Returns the live list rather than a copy, so items the caller adds appear once the adapter
     * is told that its data changed.
     */
    public List<DoctorDetailEvaluationsBean> getEvaluations() {
        if (evaluations == null) {
            evaluations = new ArrayList<>();
        }
        return evaluations;
    }

    class EvaluationHolder {
        private ImageView rateImage;
        private LinearLayout nameLayout;
        private TextView rateText, contentText, nameText,consultText;

        public EvaluationHolder(View converView) {
            consultText = (TextView) converView.findViewById(R.id.tv_consult);
            rateImage = (ImageView) converView.findViewById(R.id.img_doctorDetail_evaluations);
            rateText = (TextView) converView.findViewById(R.id.txt_doctorDetail_evaluations);
            contentText = (TextView) converView.findViewById(R.id.txt_doctorDetail_evaluations_content);
            nameText = (TextView) converView.findViewById(R.id.txt_doctorDetail_evaluations_name);
            nameLayout = (LinearLayout) converView.findViewById(R.id.btn_item_username_evaluations);
        }
    }
}
