/*
 * Binds a list of answered questions into rows of item_mine_my_question. Each row shows the title,
 * a disease tag, the answering doctor's name and avatar, and a formatted creation time. For the
 * signed-in user's own questions it also shows a status mark. The list is created lazily by
 * getQuestions and filled by callers through that reference. getView reuses row views through a
 * holder kept as the view's tag, so its branches set visibility and text to clear what a recycled
 * row showed before. The signed-in user's key comes from a UserDataManager built once from the
 * constructor's context.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.AnsweredQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问-adapter
 */
public class MyQuestionAdapter2 extends BaseAdapter {
    /**
     * Used to inflate rows and to build the UserDataManager.
     */
    private Context context;
    private List<AnsweredQuestionItemBean> questions;
    private boolean expanded = false;
    /**
     * Supplies the current user's key, which getView compares with each question's author key to
     * decide whether the status mark may appear.
     */
    private UserDataManager userInfoHelper;

    public MyQuestionAdapter2(Context context) {
        this.context = context;
        userInfoHelper = new UserDataManager(context);
    }

    @Override
    public int getCount() {
        // A list that getQuestions has never created counts as empty instead of failing.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;
        // On first use a row's layout is inflated and its views are cached in a holder stored as
        // the tag; later calls reuse that holder and skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_my_question, null);
            holder = new QuestionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }

        AnsweredQuestionItemBean question = questions.get(position);
        UserBean userBean = question.getUserBean();
        if (question != null && userBean != null) {
            //如果问题是我提出的问题
            if (userBean.getUserkey().equalsIgnoreCase(userInfoHelper.getUserKey())) {
                // Authors are matched case-insensitively. Status 3 shows the mark with one
                // background, status 1 shows it with another background and empty text, and any
                // other status hides it; questions by other users always hide it.
                int status = question.getStatus();
                if (status == 3) {
                    holder.markText.setVisibility(View.VISIBLE);
                    holder.markText.setBackgroundResource(R.drawable.bg_square_article_essence);
                } else if (status == 1) {
                    holder.markText.setVisibility(View.VISIBLE);
                    holder.markText.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar_no_padding);
                    holder.markText.setText("");
                } else {
                    holder.markText.setVisibility(View.GONE);
                }
            } else {
                holder.markText.setVisibility(View.GONE);
            }
        }

        holder.titleText.setText(question.getTitle());
        //如果问题没有标签,显示我的标签.
        DiseasedStateBean diseasedStateBean = question.getDiseasedStateBean();
        // Example: a question with no disease state whose author has one set shows the author's
        // state name; if neither is set, the tag is hidden.
        if (diseasedStateBean == null) { //显示我的标签
            if (userBean != null && userBean.getDiseased_state() != null) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(userBean.getDiseased_state().getName());
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
        } else { //显示问题原有的病症
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(diseasedStateBean.getName());
        }

        DoctorItemBean doctorItemBean = question.getDoctorBean();
        // With no doctor, the name is cleared and the avatar is loaded with null, so a recycled
        // row does not keep the previous doctor.
        if (doctorItemBean != null) {
            holder.nameText.setText(doctorItemBean.getName());
            HttpUtils.getInstance().displayAvatar(holder.avatarImage,
                    doctorItemBean.getAvatar_url());
        } else {
            holder.nameText.setText("");
            HttpUtils.getInstance().displayAvatar(holder.avatarImage, null);
        }

        // The creation time is passed through DateUtils2.formatTime before it is displayed.
        holder.timeText.setText(DateUtils2.formatTime(question.getCreated_at()));
        return convertView;
    }


    /**
     * Creates the backing list lazily so callers can always add to the returned reference; this
     * method does not notify the adapter of changes.
     */
    public List<AnsweredQuestionItemBean> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }



    /**
     * Holds the six row views that are looked up once per inflated row.
     */
    class QuestionViewHolder {
        private TextView markText;
        private TextView titleText;
        private TextView nameText;
        private TextView tagText;
        private TextView timeText;
        private RoundImageView avatarImage;

        public QuestionViewHolder(View view) {
            markText = (TextView) view.findViewById(R.id.txt_item_myQuestion_mark);
            titleText = (TextView) view.findViewById(R.id.txt_item_myQuestion_title);
            nameText = (TextView) view.findViewById(R.id.txt_item_myQuestion_name);
            tagText = (TextView) view.findViewById(R.id.txt_item_myQuestion_tag);
            timeText = (TextView) view.findViewById(R.id.txt_item_myQuestion_time);
            avatarImage = (RoundImageView) view.findViewById(R.id.img_item_myQuestion);
        }
    }
}
