/*
 * Binds a list of CommentItemBean entries to rows of the item_comment layout for a ListView,
 * recycling each row's views through a CommentViewHolder stored in the row tag. getView picks one
 * of two layouts per comment. Doctor comments take name, avatar and a tappable avatar leading to
 * DoctorDetailActivity from the comment's doctor, while hospital and degree come from the
 * QuestionBean given through setQuestion. User comments show disease state, social tags and VIP
 * styling. Callers fill the list returned by getComments, which creates it on first use.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.CommentItemBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.entity.QuestionBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter2 extends BaseAdapter {
    private Context context;
    private List<CommentItemBean> comments;
    private String userId;
    private QuestionBean question;

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    public CommentAdapter2(Context context) {
        this.context=context;
        UserDataManager udm=new UserDataManager(context);
        userId=udm.getUserKey();
    }

    @Override
    public int getCount() {
        // Zero rows until getComments has created the list, so the adapter can be attached before
        // any data arrives.
        return comments==null?0:comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a holder on the tag. Otherwise the cached holder is reused, and each
        // field set below may still show an earlier comment's data unless it is overwritten.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment,null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (CommentViewHolder) convertView.getTag();
        }

        final CommentItemBean comment = comments.get(position);

        //医生评论
        if(comment.is_doctor()){
            final DoctorItemBean doctor = comment.getDoctor();
            if(doctor!=null){
                String imgUrl = doctor.getAvatar_url();
                String name = doctor.getName();
                holder.nameView.setText(name);

                // Hospital and degree come from the question's DoctorBean, not from the comment's
                // doctor; with no question or no DoctorBean, the hospital text, VIP badge and name
                // colour are left as they were.
                if (question != null) {
                    DoctorBean doctorBean = question.getDoctorBean();
                    if (doctorBean != null) {
                        holder.hospitalView.setText(doctorBean.getHospital_name());

                        DoctorDegreeBean doctorDegree = doctorBean.getDoctorDegree();
                        if (doctorDegree != null) {
                            // Appends the degree name after a hyphen, e.g. name X and degree Y
                            // show as X-Y, replacing the plain name set above.
                            holder.nameView.setText(name + "-" + doctorDegree.getName());
                        }

                        holder.vipView.setVisibility(View.GONE);
                        holder.nameView.setTextColor(Color.parseColor("#666666"));
                    }
                }

                HttpUtils.getInstance().displayAvatar(holder.avatarView,imgUrl);

                // doctor is final and captured, so the listener created on each bind opens
                // DoctorDetailActivity for this comment's doctor, passing its id under the
                // doctorID extra.
                holder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(context, DoctorDetailActivity.class);
                        intent.putExtra("doctorID",doctor.getId());
                        context.startActivity(intent);
                    }
                });
            }
        }else {
        //用户评论
            UserBean user = comment.getUser();
            // Clears any doctor listener left on a recycled row, so tapping a user's avatar does
            // nothing.
            holder.avatarView.setOnClickListener(null);
            if(user!=null){
                String imgUrl = user.getAvatar_url();
                String nick_name = user.getUsername();
                HttpUtils.getInstance().displayAvatar(holder.avatarView,imgUrl);
                holder.nameView.setText(nick_name);

                if (user.getDiseased_state() != null) {
                    holder.hospitalView.setText(user.getDiseased_state().getName());
                }
                holder. tagView.setTagBeanList(user.getSocial_Tags());

                // VIP users get the badge and a red name; others hide the badge and use the same
                // grey #666666 as doctor rows.
                if(user.is_vip()==true){
                    holder.vipView.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(Color.parseColor("#f23030"));
                }else {
                    holder.vipView.setVisibility(View.GONE);
                    holder.nameView.setTextColor(Color.parseColor("#666666"));
                }
            }
        }
        String content = comment.getContent();
        holder.contentView.setText(content);

        // The raw created_at string goes through DateUtils2.formatTime before display.
        String timeStr = comment.getCreated_at();
        timeStr = DateUtils2.formatTime(timeStr);
        holder.timeView.setText(timeStr);
        return convertView;
    }

    class CommentViewHolder {
        private TextView hospitalView;
        private RoundImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private EmojiconTextView contentView;
        private ImageView vipView;
        private MyTagImageView tagView;

        public CommentViewHolder(View view) {
            hospitalView = (TextView) view
                    .findViewById(R.id.txt_item_comment_hospital);
            avatarView = (RoundImageView) view
                    .findViewById(R.id.img_item_comment_head);
            nameView = (TextView) view
                    .findViewById(R.id.txt_item_comment_name);
            timeView = (TextView) view
                    .findViewById(R.id.txt_item_comment_time);
            contentView = (EmojiconTextView) view
                    .findViewById(R.id.txt_item_comment_content);
            vipView=(ImageView) view.findViewById(R.id.image_vip);
            tagView=(MyTagImageView)view.findViewById(R.id.ll_mark);
        }
    }

    /**
     * Creates the backing list on first call and returns the live list, so callers add comments to
     * it directly; nothing here calls notifyDataSetChanged, so callers must notify the adapter
     * themselves.
     */
    public List<CommentItemBean> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

}
