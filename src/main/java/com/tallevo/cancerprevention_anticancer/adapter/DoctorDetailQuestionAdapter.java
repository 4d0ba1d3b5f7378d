/*
 * Supplies question rows for a list: each row shows a question's title, the asker's avatar, a
 * shortened username with an optional disease-state name, and a formatted latest-comment date.
 * Tapping a row opens QuestionDetailActivity for that question's id. The backing list starts null
 * and is created by the first getQuestions call; until then getCount reports 0. Row views are
 * recycled through a view holder kept in each view's tag. Every row reports itself disabled, so
 * the list's own item clicks are off and taps go to the listeners bound in getView.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class DoctorDetailQuestionAdapter extends BaseAdapter {
    private String TAG = "RecommendDoctorDetailAdapter";
    private Context context;
    /**
     * Backing list; null until getQuestions creates it, which getCount treats as an empty list.
     */
    private List<DoctorDetailQuestionBean> questions;


    public DoctorDetailQuestionAdapter(android.content.Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, and is valid only for positions below getCount.
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        QuestionViewHolder holder;
        // Inflates only when the list offers no recycled view; the holder goes into the tag so
        // later binds skip the findViewById lookups.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.interaction_item, null);
            holder = new QuestionViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (QuestionViewHolder) v.getTag();
        }

        final DoctorDetailQuestionBean question = questions.get(position);
        // When isNull() is true the row collapses: the answerButton container gets a height of 1
        // and no text, image or listener is bound for that position.
        if (question.isNull()) {
            holder.answerButton.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            // Normal rows restore wrap-content height, because a recycled view may still carry the
            // collapsed params from an earlier isNull() question.
            holder.answerButton.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (UserPrefs.requireLogin(context)) {
                        String userKey = new UserDataManager(context).getUserKey();
                    }
                }
            });

            holder.messageText.setText(question.getTitle());
            // Avatar and name are bound only when the question has a user. The name is cut to its
            // first 8 characters before the state suffix is added, so a 10-character username
            // keeps 8 characters and becomes name·state.
            if (question.getUser() != null) {
                if (question.getUser().getAvatar_url() != null) {
                    HttpUtils.getInstance().displayAvatar(holder.avatar, question.getUser().getAvatar_url());
                }
                String des = question.getUser().getUsername();
                if (des.length() > 8) {
                    des = des.substring(0, 8);
                }
                DiseasedStateBean diseasedStateBean = question.getDiseasedStateBean();
                if (diseasedStateBean != null) {
                    des = des + "·" + diseasedStateBean.getName();
                }
                holder.nameText.setText(des);
            }

            holder.dataText.setText(DateUtils2.formatDate(question.getLatest_commented_at()));

            // The question id and a commentIndex of "0" are both passed as strings in the bundle.
            // The cast means the adapter's context must be a BaseActivity.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Bundle bundle = new Bundle();
                    bundle.putString("questionID", question.getId());
                    bundle.putString("commentIndex", "0");
                    ((BaseActivity) context).openActivity(QuestionDetailActivity.class, bundle);
                }
            });
        }


        return v;
    }

    /**
     * Returning false for every position turns off the ListView's own selection and item clicks,
     * so taps are handled by the listeners set on each row view.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }


    /**
     * Creates the backing list on the first call and returns that same instance, so items added to
     * it are what getCount and getView read.
     */
    public List<DoctorDetailQuestionBean> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }

    /**
     * Holds the row's child views, looked up once per inflated view.
     */
    class QuestionViewHolder {
        private TextView messageText;
        private RoundImageView avatar;
        private TextView nameText;
        private TextView dataText;
        private RelativeLayout answerButton;

        public QuestionViewHolder(View view) {
            messageText = (TextView) view.findViewById(R.id.interaction_adapter_textView_messege);
            avatar = (RoundImageView) view.findViewById(R.id.interaction_adapter_imageView);
            nameText = (TextView) view.findViewById(R.id.interaction_adapter_textView_name);
            dataText = (TextView) view.findViewById(R.id.interaction_adapter_textView_data);
            answerButton = (RelativeLayout) view.findViewById(R.id.btn_item_answeredQustion);
        }
    }
}
