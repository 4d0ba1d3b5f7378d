/*
 * Lists answered questions, each row showing the doctor's avatar and name, the question title, a
 * disease tag and the time of the last comment. Tapping the avatar opens DoctorDetailActivity when
 * the question has a doctor; tapping the row button opens QuestionDetailActivity through
 * BaseActivity.openActivity, so the context must be a BaseActivity. Rows come only from
 * list_adapter, which getList_adapter creates on first use. The InteractionEntity list from the
 * two-argument constructor is only stored and handed back by getInfo; it never affects the count
 * or the rows.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.AnsweredQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.entity.InteractionEntity;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class InteractionAdapter extends BaseAdapter {
    /**
     * Set only by the two-argument constructor and read only by getInfo; null when the
     * one-argument constructor is used.
     */
    private ArrayList<InteractionEntity> list;

    private Context context;
    /**
     * The list that drives getCount, getItem and getView; it stays null, counted as zero rows,
     * until getList_adapter is called.
     */
    private List<AnsweredQuestionItemBean> list_adapter;

    public InteractionAdapter(Context context, ArrayList<InteractionEntity> list) {
        this.context = context;
        this.list = list;
    }

    public InteractionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts list_adapter, not list, so passing entities to the constructor alone shows no
        // rows.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount.
        return list_adapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 创建对象
        ViewHolder viewHolder;
        // A recycled row already holds its ViewHolder in its tag; only new rows are inflated, with
        // the parent's layout params but not attached to the parent.
        if (convertView == null) {

            // view获取到interaction_item视图
            convertView = LayoutInflater.from(context).inflate(R.layout.interaction_item, parent, false);
            // new新对象
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so both click listeners act on this position's question and doctor, not those of
        // the row's earlier use.
        final AnsweredQuestionItemBean itemBean = list_adapter.get(position);
        final DoctorItemBean doctorBean = itemBean.getDoctorBean();

        String title = itemBean.getTitle();
        // Starts empty so a reused row doesn't keep the previous question's tag when this question
        // has no disease state.
        String tagName = "";
        if(itemBean.getDiseasedStateBean()!=null)
            tagName = itemBean.getDiseasedStateBean().getName();
        String date = itemBean.getLatest_commented_at();

        // Empty defaults clear a reused row's doctor name when the question has no doctor; the
        // empty URL is then passed to loadHeadPic as well.
        String headUrl = "",doctorName = "";
        if(doctorBean!=null) {
            // Reads through itemBean again, which returns the same doctor already held in
            // doctorBean.
            headUrl = itemBean.getDoctorBean().getAvatar_url();
            doctorName = itemBean.getDoctorBean().getName();
        }
        HttpUtils.getInstance().loadHeadPic(viewHolder.interaction_adapter_imageView, headUrl);
        viewHolder.interaction_adapter_textView_name.setText(doctorName);

        //时间转换
        String time = DateUtils2.formatTime(date);

        // 给控件赋值
        viewHolder.interaction_adapter_textView_messege.setText(title);
        viewHolder.interaction_adapter_tag.setText(tagName);
        viewHolder.interaction_adapter_textView_data.setText(time);

        // The listener is attached even when there is no doctor; in that case a tap does nothing.
        viewHolder.interaction_adapter_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(doctorBean!=null){
                    // 进入医生详情
                    Intent intent = new Intent(context, DoctorDetailActivity.class);
                    intent.putExtra("doctorID", doctorBean.getId());
                    context.startActivity(intent);
                }
            }
        });

        // 点击监听事件
        viewHolder.btn_item_answeredQustion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids travel as strings, and the comment index is always "0" from this list; the
                // cast below fails if the adapter was built with a context that isn't a
                // BaseActivity.
                Bundle bundle = new Bundle();
                bundle.putString("questionID", itemBean.getId());
                bundle.putString("commentIndex","0");
                ((BaseActivity)context).openActivity(QuestionDetailActivity.class, bundle);
            }
        });

        return convertView;
    }

    // 实体类传的值  getInfo获取值
    public ArrayList<InteractionEntity> getInfo() {
        // Returns the constructor's list as given, or null if the one-argument constructor was
        // used.
        return list;
    }

    /**
     * Holds every child view the row layout defines, looked up once when the row is inflated;
     * getView writes to only some of them.
     */
    class ViewHolder {
        ImageView interaction_adapter_imageView ;
        TextView interaction_adapter_textView_name ,
                interaction_adapter_typeid ,
                interaction_adapter_textView_data,
                interaction_adapter_textView_messege ,
                interaction_adapter_tag ,
                interaction_adapter_comment_or_praise,
                interaction_adapter_textView_readcount;
        ImageView interaction_adapter_comment_or_praise_pic;
        TextView interaction_adapter_convalue ;
        private View btn_item_answeredQustion;

        public ViewHolder(View view) {
            // view.findViewById 获取item控件的对象
            interaction_adapter_imageView = (ImageView) view.findViewById(R.id.interaction_adapter_imageView);
            interaction_adapter_textView_name = (TextView) view.findViewById(R.id.interaction_adapter_textView_name);
            interaction_adapter_typeid = (TextView) view.findViewById(R.id.interaction_adapter_typeid);
            interaction_adapter_textView_data = (TextView) view.findViewById(R.id.interaction_adapter_textView_data);
            interaction_adapter_textView_messege = (TextView) view.findViewById(R.id.interaction_adapter_textView_messege);
            interaction_adapter_tag = (TextView) view.findViewById(R.id.interaction_adapter_tag);
            interaction_adapter_comment_or_praise = (TextView) view.findViewById(R.id.interaction_adapter_comment_or_praise);
            interaction_adapter_comment_or_praise_pic = (ImageView) view.findViewById(R.id.interaction_adapter_comment_or_praise_pic);
            interaction_adapter_textView_readcount = (TextView) view.findViewById(R.id.interaction_adapter_textView_readcount);
            interaction_adapter_convalue = (TextView) view.findViewById(R.id.interaction_adapter_convalue);
            btn_item_answeredQustion = view.findViewById(R.id.btn_item_answeredQustion);
        }

    }

    /**
     * Returns the live list that backs the rows, creating it on first call; callers add questions
     * to it to fill the list.
     */
    public List<AnsweredQuestionItemBean> getList_adapter() {
        if(list_adapter == null){
            list_adapter = new ArrayList<AnsweredQuestionItemBean>();
        }
        return list_adapter;
    }
}
