/*
 * Lists search results for questions. Each row shows the question title and the latest comment,
 * with the current search keyword highlighted in both. createHolder inflates the row layout into a
 * ViewHolder, whose constructor binds its fields through ButterKnife. bind reads the keyword from
 * SharedPrefs on every call, fills the row from a SearchQuestionsBean, and sets a click listener
 * that opens the question through JumpRouter.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchQuestionsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.SearchHighlighter;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;

public class QuestionsAdapter extends BaseListAdapter<SearchQuestionsBean> {
    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        // Forwards to createViewHolder; viewType does not change the layout.
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<SearchQuestionsBean> createViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.v4_item_search_questions, null);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    /**
     * The divider field vLine is bound but not changed in bind.
     */
    class ViewHolder extends ViewItemHolder<SearchQuestionsBean> {
        @BindView(R.id.tv_question_ask)
        TextView tvQuestionAsk;
        @BindView(R.id.tv_question_answer)
        TextView tvQuestionAnswer;
        @BindView(R.id.tv_question_doctor)
        TextView tvQuestionDoctor;
        @BindView(R.id.tv_question_time)
        TextView tvQuestionTime;
        @BindView(R.id.v_line)
        View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final SearchQuestionsBean bean, int position) {
            // 获取搜索关键字
            String keyWord = SharedPrefs.getString2("kawsUserInfo",
                    "v4_search_keyWord", "");
            // With a null bean, the title and the click listener are not set here. The else branch
            // below still clears the answer and hides the doctor and time views.
            if (bean != null) {
                tvQuestionAsk.setText(SearchHighlighter.highlight(bean.getTitle(), keyWord));
                // The click is handled in onDebouncedClick, and the listener is replaced on every
                // bind so it captures this row's bean.
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        JumpItemBean jumpItemBean = new JumpItemBean();
                        // The numeric id is turned into text by concatenation; for example, 42
                        // becomes "42".
                        jumpItemBean.setItem_pk(bean.getId() + "");
                        // The jump uses the row view's own context, the source tag
                        // "home_question_search" and the bean's item type.
                        JumpRouter.jumpToItem(itemView.getContext(), jumpItemBean, "home_question_search", bean.getItem_type());
                    }
                });
            }
            // The doctor and time views are each hidden when their value is null. Because holders
            // are reused, each case sets visibility explicitly in both directions.
            if (bean != null && bean.getLatest_commented() != null) {
                String answer = bean.getLatest_commented().getContent();
                tvQuestionAnswer.setText(SearchHighlighter.highlight(answer, keyWord));
                if (bean.getLatest_commented().getDoctor() != null) {
                    tvQuestionDoctor.setVisibility(View.VISIBLE);
                    tvQuestionDoctor.setText(bean.getLatest_commented().getDoctor().getName());
                } else {
                    tvQuestionDoctor.setVisibility(View.GONE);
                }
                if (bean.getLatest_commented().getCreated_at() != null) {
                    tvQuestionTime.setVisibility(View.VISIBLE);
                    // formatDate gets created_at only after the null check above, and a fixed
                    // suffix is appended to the result.
                    String date = DateUtils2.formatDate(bean.getLatest_commented().getCreated_at());
                    tvQuestionTime.setText(date + "回复");
                } else {
                    tvQuestionTime.setVisibility(View.GONE);
                }
            } else {
                tvQuestionAnswer.setText("");
                tvQuestionDoctor.setVisibility(View.GONE);
                tvQuestionTime.setVisibility(View.GONE);
            }
        }

    }
}
