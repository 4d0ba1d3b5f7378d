/*
 * Lists user notifications in a ListView and lets the user open or delete each one through signed
 * calls to the v3 API. getView fills a recycled row with the title and time, then replaces the
 * body with highlighted text. That text is built from the item's info fields when it has a tag, or
 * by bindContent according to its type when it has none. A click marks the item read on the server
 * and then routes to it with JumpRouter; a long click asks for confirmation in an AskDialog,
 * deletes the message and toggles the optional empty view. Both network calls cast the context to
 * BaseActivity for the loading dialog and error display, so the adapter must be built with such an
 * activity.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<JumpItemBean> items;
    /**
     * User key, read once at construction and sent with every read and delete call.
     */
    private String token;
    private LinearLayout emptyView;

    public MessageAdapter(Context context) {
        this.context = context;
        UserDataManager dataManager = new UserDataManager(context);
        token = dataManager.getUserKey();
    }

    @Override
    public int getCount() {
        // items stays null until getItems is first called, so an adapter with no list reports zero
        // rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        MessageViewHolder holder;
        // The holder stored as the view's tag spares a recycled row from looking up its child
        // views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v4_item_other_message, null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        final JumpItemBean item = items.get(position);
        // The title is set first and stays as the body unless a later branch replaces it. With no
        // tag it remains for types 13, 1001 and 1003, for any unlisted type, for type 40 without a
        // space in info_1, and wherever the needed info_1 is empty.
        holder.contentView.setText(item.getTitle());
        holder.timeView.setText(DateUtils2.format(item.getCreated_at()));
        String tag = item.getTag();
        if (TextUtils.isEmpty(tag)) {
            bindContent(item, holder);
        } else {
            holder.typeView.setText(tag);
            String info_1 = item.getInfo_1();
            String info_2 = item.getInfo_2();
            // Only the info_1 part is highlighted. With info_1 "Ann" and info_2 " replied", the
            // text is "Ann replied" and characters 0 to 3 get the color; with info_1 empty, the
            // span has zero length.
            int highLightLenth = 0;
            if (!TextUtils.isEmpty(info_1)) {
                highLightLenth = info_1.length();
            }
            if (TextUtils.isEmpty(info_1) && TextUtils.isEmpty(info_2)) {
                holder.contentView.setText("");
            } else {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                        (TextUtils.isEmpty(info_1) ? "" : info_1) + (TextUtils.isEmpty(info_2) ? "" : info_2));
                stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.edt_modifing)), 0, highLightLenth,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.contentView.setText(stringBuilder);
            }
        }
        // The background shows the read state, and markAsRead updates it in place after a
        // successful call.
        if (item.isHas_read()) {
            holder.typeView.setBackgroundResource(R.drawable.v4_bg_item_other_message_readed);
        } else {
            holder.typeView.setBackgroundResource(R.drawable.v4_bg_item_other_message_unread);
        }
        // Copied into a final local so the click listener can reach the holder.
        final MessageViewHolder holder2 = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The item and holder captured here belong to this bind; a recycled view gets a
                // new listener on its next bind.
                markAsRead(item.getId(), holder2.typeView, item);
            }
        });
        JumpRouter.bindSpanClickListener(context, holder.contentView);
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final AskDialog dialog = new AskDialog(context);
                dialog.show();
                dialog.getTitle().setText("是否删除");
                dialog.getContent().setText("是否删除本条消息");
                dialog.getSubButton().setText("删除");
                dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view2) {
                        VdsAgent.onClick(this, view2);
                        dialog.dismiss();
                        // position is the index this row was bound with, and it is used for both
                        // the id lookup and the removal.
                        deleteMessage(items.get(position).getId(), position);
                    }
                });
                return true;
            }
        });
        return convertView;
    }

    public void markAsRead(String id, final TextView typeView, final JumpItemBean item) {

        ((BaseActivity) context).showLoadingDialog();
        // The request is signed for PUT and carries the item id and the stored token; the response
        // body is not read.
        HttpUtils.getInstance().getCachedV3Api().markUserNotificationRead(
                HttpUtils.getInstance().buildSignature("PUT"),
                id,
                token,
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        // The background, read flag and list refresh happen only with a non-null
                        // typeView, but the jump to the item runs after every success.
                        if (typeView != null) {
                            typeView.setBackgroundResource(R.drawable.v4_bg_item_other_message_readed);
                            item.setHas_read(true);
                            notifyDataSetChanged();
                        }
                        // Opens the item's target, passing the source name "OtherMessage" and the
                        // item type.
                        JumpRouter.jumpToItem(context, item, "OtherMessage", item.getType());
                    }

                    // Error display on failure is left to the activity's handleRetrofitError.
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        ((BaseActivity) context).handleRetrofitError(retrofitError);
                    }
                }
        );
    }

    public void deleteMessage(String id, final int position) {

        ((BaseActivity) context).showLoadingDialog();
        // The request is signed for DELETE. On success the row at the given index is removed
        // locally, so that index must still point at the same item when the response arrives.
        HttpUtils.getInstance().getCachedV3Api().deleteUserNotification(
                HttpUtils.getInstance().buildSignature("DELETE"),
                id,
                token,
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        items.remove(position);
                        notifyDataSetChanged();
                        ((BaseActivity) context).dismissLoadingDialog();
                        // When an empty view is set, it is shown once the last message is deleted
                        // and hidden otherwise.
                        if (emptyView != null) {
                            if (items.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        // With no network, a fixed message is shown with argument 2. Otherwise
                        // RxThrowable reports the error, and if that throws, a second fixed
                        // message is shown instead.
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            ((BaseActivity) context).showMsg("\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 2);
                        } else if (retrofitError != null) {
                            try {
                                RxThrowable.showThrowable(retrofitError);
                            } catch (Exception e) {
                                ((BaseActivity) context).showMsg("\u5220\u9664\u5931\u8d25,\u8bf7\u91cd\u8bd5", 2);
                            }
                        }
                    }
                }
        );
    }

    public void setEmptyView(LinearLayout emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Returns the live backing list, created empty on the first call; changes made through it
     * appear after notifyDataSetChanged.
     */
    public List<JumpItemBean> getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }

    /**
     * Chooses the type label and body by the numeric type code, and any type not listed falls to
     * the last branch. Several branches trim one trailing colon from info_1 and highlight that
     * name: info_1 "Li:" becomes "Li", and characters 0 to 2 are colored.
     */
    private void bindContent(JumpItemBean item, MessageViewHolder holder) {
        String temp;
        String name;
        SpannableStringBuilder stringBuilder;
        if (item.getType() == 7) {
            holder.typeView.setText("心情笔记");
            if (!TextUtils.isEmpty(item.getInfo_1())) {
                name = item.getInfo_1();
                // Checks the last character. info_1 is known to be non-empty here, so the
                // substring start never drops below 0.
                if (":".equals(name.substring(name.length() - 1, name.length()))) {
                    name = name.substring(0, name.length() - 1);
                }
                temp = name + "回复了你的心情笔记,快去看看吧!";
                stringBuilder = new SpannableStringBuilder(temp);
                // The span ends at the first occurrence of the fixed phrase. That is the end of
                // the name unless the name itself contains the phrase.
                stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.edt_modifing)), 0, temp.indexOf("回复了"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.contentView.setText(stringBuilder);
            }
        } else if (item.getType() == 14) {
            holder.typeView.setText("广场话题");
            if (!TextUtils.isEmpty(item.getInfo_1())) {
                name = item.getInfo_1();
                if (":".equals(name.substring(name.length() - 1, name.length()))) {
                    name = name.substring(0, name.length() - 1);
                }
                temp = name + "回复了你的广场话题,快去看看吧!";
                stringBuilder = new SpannableStringBuilder(temp);
                stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.edt_modifing)), 0, temp.indexOf("回复了"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.contentView.setText(stringBuilder);
            }
        } else if (item.getType() == 5) {
            holder.typeView.setText("活动中心");
            if (!TextUtils.isEmpty(item.getInfo_1())) {
                name = item.getInfo_1();
                if (":".equals(name.substring(name.length() - 1, name.length()))) {
                    name = name.substring(0, name.length() - 1);
                }
                // Here and for type 1124, the body is the trimmed name followed by info_2, with
                // only the name colored.
                temp = name + item.getInfo_2();
                stringBuilder = new SpannableStringBuilder(temp);
                stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.edt_modifing)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.contentView.setText(stringBuilder);
            }
        } else if (item.getType() == 13) {
            holder.typeView.setText("图文咨询");
        } else if (item.getType() == 40) {
            // The label and text are only set when info_1 contains a space, and the highlight
            // ends at "关注了" when that phrase is present.
            if (item.getInfo_1() != null && item.getInfo_1().contains(" ")) {
                holder.typeView.setText("关注");
                temp = item.getInfo_1();
                stringBuilder = new SpannableStringBuilder(temp);
                // Without the phrase, the text is shown with no highlight.
                if (temp.indexOf("关注了") >= 0) {
                    stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.edt_modifing)), 0, temp.indexOf("关注了"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.contentView.setText(stringBuilder);
            }
        } else if (item.getType() == 608) {
            holder.typeView.setText("我的随访");
            if (!TextUtils.isEmpty(item.getInfo_1())) {
                // Unlike the other name branches, this one trims no trailing colon.
                name = item.getInfo_1();
                temp = name + item.getInfo_2();
                stringBuilder = new SpannableStringBuilder(temp);
                stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.edt_modifing)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.contentView.setText(stringBuilder);
            }
        } else if (item.getType() == 607) {
            // Types 607 and 1002 show info_1 as it is, and type 1004 shows info_2, all without a
            // highlight.
            holder.typeView.setText("患教学院");
            holder.contentView.setText(item.getInfo_1());
        } else if (item.getType() == 1001) {
            holder.typeView.setText("抗癌卫士");
        } else if (item.getType() == 1002) {
            holder.typeView.setText("活动中心");
            holder.contentView.setText(item.getInfo_1());
        } else if (item.getType() == 1003) {
            holder.typeView.setText("电话咨询");
        } else if (item.getType() == 1124) {
            holder.typeView.setText("问答直通车");
            if (!TextUtils.isEmpty(item.getInfo_1())) {
                name = item.getInfo_1();
                if (":".equals(name.substring(name.length() - 1, name.length()))) {
                    name = name.substring(0, name.length() - 1);
                }
                temp = name + item.getInfo_2();
                stringBuilder = new SpannableStringBuilder(temp);
                stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.edt_modifing)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.contentView.setText(stringBuilder);
            }
        } else if (item.getType() == 1004) {
            holder.typeView.setText("呦呦商城");
            holder.contentView.setText(item.getInfo_2());
        } else {
            holder.typeView.setText("抗癌卫士");
        }
    }

    /**
     * Holds the three child views, looked up once per inflated row.
     */
    static class MessageViewHolder {
        private TextView typeView;
        private TextView timeView;
        private EmojiconTextView contentView;

        public MessageViewHolder(View view) {
            typeView = (TextView) view.findViewById(R.id.txt_item_message_type);
            timeView = (TextView) view.findViewById(R.id.txt_item_message_time);
            contentView = (EmojiconTextView) view.findViewById(R.id.etv_item_message_content);
        }
    }
}
