/*
 * Lists the questions on a doctor's detail screen. Each row shows the question title, the asker's
 * avatar and name, the time of the latest comment formatted by DateUtils2, and an optional
 * disease-state tag. The current user's key is read once from SQuser in the constructor and
 * compared on avatar taps: tapping another user's avatar opens OtherUserInfoActivity, while
 * tapping one's own does nothing. Tapping the row opens QuestionDetailActivity through
 * BaseActivity.openActivity, so the context must be a BaseActivity. isEnabled returns false
 * everywhere, so the list's own item clicks are off and the per-view listeners handle taps.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生详细界面问题列表（回答数据）
 */
public class RecommendDoctorDetailAdapter extends BaseAdapter {
    private Context context;
    private List<DoctorDetailQuestionBean> list_adapter;
    /**
     * Value of SQuser.selectKey() taken at construction; it is not read again afterwards.
     */
    private String userKey;

    public RecommendDoctorDetailAdapter(Context context){
        this.context = context;
        SQuser userDB = new SQuser(context);
        userKey = userDB.selectKey();
    }

    @Override
    public int getCount() {
        return list_adapter==null?0:list_adapter.size();
    }

    @Override
    public Object getItem(int position) {
        return list_adapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder mHolder;
        // A new row is inflated only when no reused view is offered, and its holder is kept in the
        // tag for later binds.
        if (view == null){
            view = LayoutInflater.from(context).inflate( R.layout.item_doctor_detail_question,null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) view.getTag();
        }
        final DoctorDetailQuestionBean questionBean = list_adapter.get(position);
        // When isNull() reports true, none of the views below are touched, and only the row click
        // further down is bound for this position.
        if(!questionBean.isNull()){

            mHolder.img_item_question_doctorDetail_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userKey is the receiver of equals, so it must be non-null when an avatar is
                    // tapped; equal keys mean the user's own avatar, and the tap is ignored.
                    if(!userKey.equals(questionBean.getUser().getUserkey())){
                        Intent intent = new Intent(context, OtherUserInfoActivity.class);
                        intent.putExtra("userKey",questionBean.getUser().getUserkey());
                        context.startActivity(intent);
                    }
                }
            });
            mHolder.txt_item_question_doctorDetail_title.setText(questionBean.getTitle());
            HttpUtils.getInstance().loadHeadPic(mHolder.img_item_question_doctorDetail_head, questionBean.getUser().getAvatar_url());
            mHolder.txt_item_question_doctorDetail_name.setText(questionBean.getUser().getUsername());
            // The time shown is the question's latest-comment timestamp, formatted by
            // DateUtils2.formatTime.
            mHolder.txt_item_question_doctorDetail_time.setText(DateUtils2.formatTime(questionBean.getLatest_commented_at()));
            DiseasedStateBean diseasedStateBean = questionBean.getDiseasedStateBean();
            // The tag is hidden with GONE so rows without a disease state reserve no space for it.
            // VISIBLE is set again here because a reused row may have been hidden before.
            if(diseasedStateBean != null){
                mHolder.txt_item_question_doctorDetail_tag.setVisibility(View.VISIBLE);
                mHolder.txt_item_question_doctorDetail_tag.setText(diseasedStateBean.getName());
            }else{
                mHolder.txt_item_question_doctorDetail_tag.setVisibility(View.GONE);
            }

        }

        // The row listener is set for every position, outside the isNull branch, and captures this
        // call's question, so a reused row opens the question it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString("questionID", questionBean.getId());
                // commentIndex is passed as the string "0" rather than an int, so the receiving
                // screen has to read it with getString.
                bundle.putString("commentIndex", "0");
                ((BaseActivity)context).openActivity(QuestionDetailActivity.class, bundle);
            }
        });

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ViewHolder {
        private TextView txt_item_question_doctorDetail_title;
        private RoundImageView img_item_question_doctorDetail_head;
        private TextView txt_item_question_doctorDetail_name;
        private TextView txt_item_question_doctorDetail_tag;
        private TextView txt_item_question_doctorDetail_time;

        public ViewHolder(View mView) {
            txt_item_question_doctorDetail_title = (TextView) mView.findViewById(R.id.txt_item_question_doctorDetail_title);
            img_item_question_doctorDetail_head = (RoundImageView) mView.findViewById(R.id.img_item_question_doctorDetail_head);
            txt_item_question_doctorDetail_name = (TextView) mView.findViewById(R.id.txt_item_question_doctorDetail_name);
            txt_item_question_doctorDetail_tag = (TextView) mView.findViewById(R.id.txt_item_question_doctorDetail_tag);
            txt_item_question_doctorDetail_time = (TextView) mView.findViewById(R.id.txt_item_question_doctorDetail_time);
        }
    }

    /**
     * Creates the list lazily and hands back the live reference; the adapter shows changes only
     * after it is notified.
     */
    public List<DoctorDetailQuestionBean> getList_adapter() {
        if (list_adapter==null){
            list_adapter = new ArrayList<>();
        }
        return list_adapter;
    }

}
