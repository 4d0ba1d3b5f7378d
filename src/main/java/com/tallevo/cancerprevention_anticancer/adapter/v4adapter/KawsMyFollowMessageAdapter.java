/*
 * Supplies rows for a list of follow messages. createHolder inflates one row layout and wraps it
 * in ViewHolder, and bind then fills that row from a FollowPatientMessageBean. bind sets the
 * author header from the doctor or patient. It then switches on the message type to show one
 * section with showOnlyView and fill it: text with an optional image grid, an article share card,
 * or a check-up or return-visit reminder. The expanded or collapsed state of long text lives on
 * the bean's isOpen flag, so it is restored whenever the row is bound again. The Context given at
 * construction is used to open the article detail screen.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPatientEduArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.FollowPatientMessageBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class KawsMyFollowMessageAdapter extends BaseListAdapter<FollowPatientMessageBean> {

    /**
     * Used only to start the article detail activity when a share card is clicked, so it must be
     * able to start activities.
     */
    private Context context;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        // Delegates to createItemHolder, so overriding that one method changes the holder built
        // for every view type.
        return createItemHolder(parent, viewType);
    }

    public KawsMyFollowMessageAdapter(Context context) {
        this.context = context;
    }

    protected ViewItemHolder<FollowPatientMessageBean> createItemHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the root's layout params are not resolved against the
        // list. viewType is ignored, and every row uses this same layout.
        View view = View.inflate(parent.getContext(), R.layout.v4_item_my_follow_message, null);
        return new ViewHolder(view);
    }


    /**
     * 仅显示需要显示的ViewGroup,其余隐藏
     *
     * @param viewGroup
     */
    private void showOnlyView(View viewGroup, View viewGroup1, View viewGroup2, View viewGroup3) {
        // The first argument is made VISIBLE and the other three GONE. Callers must pass the
        // section to show first; the remaining three can come in any order.
        viewGroup.setVisibility(View.VISIBLE);
        viewGroup1.setVisibility(View.GONE);
        viewGroup2.setVisibility(View.GONE);
        viewGroup3.setVisibility(View.GONE);
    }

    /**
     * Holds one row's views. The annotated fields are filled by ButterKnife.bind in the
     * constructor and are unusable before it returns.
     */
    class ViewHolder extends ViewItemHolder<FollowPatientMessageBean> {
        @BindView(R.id.img_my_follow_message_avatar)
        RoundImageView imgMyFollowMessageAvatar;
        @BindView(R.id.tv_my_follow_message_name)
        TextView tvMyFollowMessageName;
        @BindView(R.id.tv_my_follow_message_time)
        TextView tvMyFollowMessageTime;

        @BindView(R.id.ll_my_follow_message_share)
        LinearLayout llMyFollowMessageShare;
        @BindView(R.id.iv_my_follow_message_share_photo)
        ImageView ivMyFollowMessageSharePhoto;
        @BindView(R.id.tv_my_follow_message_share_title)
        TextView tvMyFollowMessageShareTitle;
        @BindView(R.id.tv_my_follow_message_share_content)
        TextView tvMyFollowMessageShareContent;

        @BindView(R.id.ll_my_follow_message_text_nineImg)
        LinearLayout llMyFollowMessageTextNineImg;
        @BindView(R.id.etv_my_follow_message_text)
        TextView etvMyFollowMessageText;
        @BindView(R.id.tv_my_follow_message_all_text)
        TextView tvMyFollowMessageAllText;

        @BindView(R.id.nine_box_my_follow_message)
        ImageNineBox nineBoxMyFollowMessage;

        @BindView(R.id.ll_my_follow_message_review)
        LinearLayout llMyFollowMessageReview;
        @BindView(R.id.tv_my_follow_message_review_time)
        TextView tvMyFollowMessageReviewTime;
        @BindView(R.id.tv_my_follow_message_review_title)
        TextView tvMyFollowMessageReviewTitle;
        @BindView(R.id.tv_my_follow_message_review_body)
        TextView tvMyFollowMessageReviewBody;


        @BindView(R.id.ll_my_follow_message_survey)
        LinearLayout llMyFollowMessageSurvey;

        @BindView(R.id.tv_my_follow_message_survey_text)
        TextView tvMyFollowMessageSurveyText;

        @BindView(R.id.ll_my_follow_message_survey_item)
        LinearLayout llMyFollowMessageSurveyItem;
        @BindView(R.id.ll_my_follow_message_survey_name)
        TextView llMyFollowMessageSurveyName;
        @BindView(R.id.tv_my_follow_message_survey_scores)
        TextView tvMyFollowMessageSurveyScores;
        @BindView(R.id.tv_my_follow_message_survey_body)
        TextView tvMyFollowMessageSurveyBody;
        @BindView(R.id.tv_my_follow_message_survey_join)
        TextView tvMyFollowMessageSurveyJoin;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding after super lets the generated binding search under itemView. A layout
            // missing any bound id fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final FollowPatientMessageBean item, int pos) {
            // A null item leaves every view of the row exactly as it was.
            if (item == null) return;
            if (item.getDoctor() != null) {
                HttpUtils.getInstance().displayAvatar(imgMyFollowMessageAvatar, item.getDoctor().getAvatar_url());
                tvMyFollowMessageName.setText(item.getDoctor().getName());
                String time = DateUtils2.formatTime(item.getCreated_at());
                tvMyFollowMessageTime.setText(time);
            }
            // Runs after the doctor block, so when both are present the patient's avatar and name
            // are the ones shown. The time is identical in both branches because it comes from the
            // item itself.
            if (item.getPatient() != null) {
                HttpUtils.getInstance().displayAvatar(imgMyFollowMessageAvatar, item.getPatient().getAvatar_url());
                tvMyFollowMessageName.setText(item.getPatient().getName());
                String time = DateUtils2.formatTime(item.getCreated_at());
                tvMyFollowMessageTime.setText(time);
            }
            // Switching on a String throws NullPointerException when getType() returns null, so
            // items are expected to carry a type. Any type other than the five cases changes no
            // section.
            switch (item.getType()) {
                case "patient_message":
                case "doctor_message":
                    showOnlyView(llMyFollowMessageTextNineImg, llMyFollowMessageShare, llMyFollowMessageReview, llMyFollowMessageSurvey);
                    etvMyFollowMessageText.setText(item.getContent());
                    // getLineCount is only meaningful after the TextView has laid out the new
                    // text, so the measurement is posted to run after layout.
                    etvMyFollowMessageText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clears any limit left from an earlier bind so the count reflects the
                            // full text. For example, 5 lines counted exceeds 3, so the toggle
                            // appears. If isOpen is false, the text is clipped back to 3 lines and
                            // labelled 全文.
                            etvMyFollowMessageText.setMaxLines(Integer.MAX_VALUE);
                            if (etvMyFollowMessageText.getLineCount() > 3) {
                                tvMyFollowMessageAllText.setVisibility(View.VISIBLE);
                                if (item.isOpen) {
                                    tvMyFollowMessageAllText.setText("收起");
                                } else {
                                    etvMyFollowMessageText.setMaxLines(3);
                                    tvMyFollowMessageAllText.setText("全文");
                                }
                            } else {
                                tvMyFollowMessageAllText.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The click handler uses the toggle's current label to pick a direction. 全文
                    // expands to unlimited lines and sets isOpen; 收起 collapses to 3 lines and
                    // clears it. Any other label does nothing.
                    tvMyFollowMessageAllText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // Reports the click to the GrowingIO analytics agent before handling
                            // it.
                            VdsAgent.onClick(this, v);
                            String allText = tvMyFollowMessageAllText.getText().toString();
                            if ("全文".equals(allText)) {
                                tvMyFollowMessageAllText.setText("收起");
                                etvMyFollowMessageText.setMaxLines(Integer.MAX_VALUE);
                                item.isOpen = true;
                            } else if ("收起".equals(allText)) {
                                tvMyFollowMessageAllText.setText("全文");
                                item.isOpen = false;
                                etvMyFollowMessageText.setMaxLines(3);
                            }

                        }
                    });
                    // Shows the image grid only for a non-empty list. A null list and an empty
                    // list both hide it.
                    if (item.getImages() != null && item.getImages().size() != 0) {
                        nineBoxMyFollowMessage.setVisibility(View.VISIBLE);
                        nineBoxMyFollowMessage.setImages(item.getImages());
                    } else {
                        nineBoxMyFollowMessage.setVisibility(View.GONE);
                    }
                    break;
                case "info":
                    // Share card: only the share section is visible for this type.
                    showOnlyView(llMyFollowMessageShare, llMyFollowMessageTextNineImg, llMyFollowMessageReview, llMyFollowMessageSurvey);
                    if (item.getInfo() != null) {
                        HttpUtils.getInstance().displayRounded(ivMyFollowMessageSharePhoto, item.getInfo().getImage_url(), 4, 3);
                        tvMyFollowMessageShareTitle.setText(item.getInfo().getTitle());
                        tvMyFollowMessageShareContent.setText(item.getInfo().getContent_slice());
                        // At click time the listener reads item.getInfo() again and passes its id
                        // as the articleId extra to the detail activity.
                        llMyFollowMessageShare.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View v) {
                                Intent intent = new Intent(context, KawsPatientEduArticleDetailActivity.class);
                                intent.putExtra("articleId", item.getInfo().getId());
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case "fucha":
                    // fucha and fuzhen share the review section and differ only in the prefix of
                    // the time line and in whether a category title is shown.
                    showOnlyView(llMyFollowMessageReview, llMyFollowMessageTextNineImg, llMyFollowMessageShare, llMyFollowMessageSurvey);
                    if (item.getFucha() != null) {
                        tvMyFollowMessageReviewTime.setText("复查时间：" + item.getFucha().getDate());
                        // The category line is shown only when a category object exists. Otherwise
                        // it is hidden explicitly rather than left in whatever state it had.
                        if (item.getFucha().getCategory() != null) {
                            tvMyFollowMessageReviewTitle.setVisibility(View.VISIBLE);
                            tvMyFollowMessageReviewTitle.setText(String.format("复查项目：%s", item.getFucha().getCategory().getName()));
                        } else {
                            tvMyFollowMessageReviewTitle.setVisibility(View.GONE);
                        }
                        // TextUtils.isEmpty treats null and an empty string alike, so the body is
                        // hidden in both cases.
                        if (TextUtils.isEmpty(item.getFucha().getContent())) {
                            tvMyFollowMessageReviewBody.setVisibility(View.GONE);
                        } else {
                            tvMyFollowMessageReviewBody.setVisibility(View.VISIBLE);
                            tvMyFollowMessageReviewBody.setText(item.getFucha().getContent());
                        }
                    }
                    break;
                case "fuzhen":
                    showOnlyView(llMyFollowMessageReview, llMyFollowMessageTextNineImg, llMyFollowMessageShare, llMyFollowMessageSurvey);
                    if (item.getFuzhen() != null) {
                        tvMyFollowMessageReviewTime.setText("复诊时间：" + item.getFuzhen().getDate());
                        // fuzhen carries no category here, so the title line that a fucha item may
                        // have made visible is hidden.
                        tvMyFollowMessageReviewTitle.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(item.getFuzhen().getContent())) {
                            tvMyFollowMessageReviewBody.setVisibility(View.GONE);
                        } else {
                            tvMyFollowMessageReviewBody.setVisibility(View.VISIBLE);
                            tvMyFollowMessageReviewBody.setText(item.getFuzhen().getContent());
                        }
                    }
                    break;
            }
        }

    }
}
