/*
 * Binds a list of action-center comments to list rows, showing each commenter's avatar, name,
 * colour-coded level, formatted time and text, with replies prefixed and the replied-to name
 * highlighted. Callers fill the list through getList_adapter, which creates it lazily, and pass in
 * the activity's comment input with setedt_actionCenter_detail_comment. Tapping a row's reply
 * button stores that comment's id as parentID, then shows and focuses the input with a reply hint.
 * The caller reads the id back with getParentID and can replace it with setParentID. When the
 * input is set, the reply path casts the context to ActionCenterDetailActivity, so the adapter
 * must then be built with that activity.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.ActionCenterDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.entity.ActionCenterDetailParentCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCommentItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ActionCenterDetailAdapter extends BaseAdapter {
    private Context context;
    private List<ActionCommentItemBean> list_adapter;
    private String tag = ActionCenterDetailAdapter.class.getSimpleName();
    /**
     * Comment input supplied by the caller; while it is null, reply taps only store parentID.
     */
    private EmojiconEditText edt_actionCenter_detail_comment;
    /**
     * Id of the comment last chosen for a reply; it stays set until a later reply tap or
     * setParentID changes it.
     */
    private String parentID;

    public ActionCenterDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that was never created counts as zero rows, so the adapter can be attached before
        // getList_adapter is first called.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, this does not check for null; the list only asks for positions below
        // getCount.
        return list_adapter.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Recycled rows reuse the holder kept in the view tag. Listeners and texts are set again
        // on every bind, so a recycled row never keeps the previous position's data.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment_action_center, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        final ActionCommentItemBean commentItem = list_adapter.get(position);
        HttpUtils.getInstance().loadHeadPic(mHolder.img_item_actionCenter_head, commentItem.getUser().getAvatar_url());
        mHolder.img_item_actionCenter_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherUserInfoActivity.class);
                intent.putExtra("userKey", commentItem.getUser().getUserkey());
                context.startActivity(intent);
            }
        });
        mHolder.txt_item_actionCenter_name.setText(commentItem.getUser().getUsername());
        // Levels 1-5 are green, 6-10 purple, 11-15 red and 16 and up orange. Level 0 or below sets
        // no colour, so the view keeps the colour it already had.
        int level = commentItem.getUser().getLevel();
        if (level > 0 && level <= 5) {
            mHolder.txt_item_actionCenter_level.setTextColor(Color.rgb(53, 255, 129));
        } else if (6 <= level && level <= 10) {
            mHolder.txt_item_actionCenter_level.setTextColor(Color.rgb(178, 40, 237));
        } else if (11 <= level && level <= 15) {
            mHolder.txt_item_actionCenter_level.setTextColor(Color.rgb(255, 117, 120));
        } else if (16 <= level) {
            mHolder.txt_item_actionCenter_level.setTextColor(Color.rgb(247, 130, 44));
        }
        mHolder.txt_item_actionCenter_level.setText("Lv." + level);
        mHolder.txt_item_actionCenter_time.setText(DateUtils2.formatTime(commentItem.getCreated_at()));
        // 查看是否有回复
        ActionCenterDetailParentCommentBean actionCommentItemBean = commentItem.getParentCommentBean();
        if (actionCommentItemBean != null) {
            // For example, a reply "hi" to user Ann gives "回复Ann:hi". The key "Ann:" starts at
            // index 2, right after the two-character prefix, so the span covers indices 2 to 6 and
            // colours only the name and colon.
            String name = "回复" + actionCommentItemBean.getUser().getUsername() + ":" + commentItem.getContent();
            String key = actionCommentItemBean.getUser().getUsername() + ":";
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(59, 220, 131));
            int beginLoc = name.indexOf(key);
            int endLoc = beginLoc + key.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            builder.setSpan(colorSpan, beginLoc, endLoc, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.txt_item_actionCenter_comment.setText(builder);
        } else {
            mHolder.txt_item_actionCenter_comment.setText(commentItem.getContent());
        }
        mHolder.btn_actionCenter_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list when the click happens, not at bind time, so the id comes from
                // whatever item is at this position then.
                parentID = list_adapter.get(position).getId();
                if (edt_actionCenter_detail_comment != null) {
                    ((ActionCenterDetailActivity) context).showEdt();
                    edt_actionCenter_detail_comment.setHint("回复:" + list_adapter.get(position).getUser().getUsername());
                    // 得到InputMethodManager的实例，切换软键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                    // already showing.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    edt_actionCenter_detail_comment.requestFocus();
                }
            }
        });
        return view;
    }

    /**
     * Caches the child views of one inflated row, so findViewById runs once per row rather than on
     * every bind.
     */
    private class ViewHolder {
        private RoundImageView img_item_actionCenter_head;
        private TextView txt_item_actionCenter_name;
        private TextView txt_item_actionCenter_level;
        private TextView txt_item_actionCenter_time;
        private EmojiconTextView txt_item_actionCenter_comment;
        private TextView btn_actionCenter_reply;

        public ViewHolder(View mView) {
            img_item_actionCenter_head = (RoundImageView) mView.findViewById(R.id.img_item_actionCenter_head);
            txt_item_actionCenter_name = (TextView) mView.findViewById(R.id.txt_item_actionCenter_name);
            txt_item_actionCenter_level = (TextView) mView.findViewById(R.id.txt_item_actionCenter_level);
            txt_item_actionCenter_time = (TextView) mView.findViewById(R.id.txt_item_actionCenter_time);
            txt_item_actionCenter_comment = (EmojiconTextView) mView.findViewById(R.id.txt_item_actionCenter_comment);
            btn_actionCenter_reply = (TextView) mView.findViewById(R.id.btn_actionCenter_reply);
        }
    }

    /**
     * Creates the list on first call. Changes made to the returned list are the adapter's data,
     * and the list view shows them after notifyDataSetChanged.
     */
    public List<ActionCommentItemBean> getList_adapter() {
        if (list_adapter == null) {
            list_adapter = new ArrayList<ActionCommentItemBean>();
        }
        return list_adapter;
    }

    public String getParentID() {
        return parentID;
    }

    /**
     * Lets the caller clear or replace the reply target, for example after a comment has been
     * sent.
     */
    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setedt_actionCenter_detail_comment(EmojiconEditText edt) {
        this.edt_actionCenter_detail_comment = edt;
    }
}
