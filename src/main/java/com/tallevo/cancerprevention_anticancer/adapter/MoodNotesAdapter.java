/*
 * Binds mood-note posts to ListView rows, each showing author name, VIP badge, level icon, tags,
 * date, content, image grid, comment count, praise state and an optional forwarded note. getView
 * reuses rows through ViewHolder and fills them from the MoodNotesListBean at that position. It
 * also wires click handlers that call ApiService to praise, delete or report a note, or that open
 * login, profile or note-detail screens. Long note text and forwarded text are folded to six lines
 * after layout through a per-bind Handler, and the expanded state is kept on the bean so a
 * recycled row restores it. The list is shared by reference with the caller through the
 * constructor, setMoodNotes and getMoodNotes, and a successful delete removes from it directly.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.HeartNoteDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesListBean;
import com.tallevo.cancerprevention_anticancer.entity.MoodNotesListForwardBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.PraiseBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 心情笔记
 */
public class MoodNotesAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MoodNotesListBean> moodNotes;//列表
    private ApiService service;//接口
    /**
     * Key of the author of the row most recently bound in getView; it is overwritten on each bind
     * whose note has a user, then compared with currentUserKey to choose between delete and
     * report.
     */
    private String userKey;
    /**
     * Compared with "2" in getView, together with praiseEnabled, to decide whether the praise area
     * shows a count or becomes a praise button.
     */
    private String mode;
    /**
     * Logged-in user's key, read once at construction; the click handlers read UserDataManager
     * again instead of using this value.
     */
    private String currentUserKey;
    /**
     * When true, tapping an avatar does nothing; set through setDisableUserClick.
     */
    private boolean disableUserClick = false;

    /**
     * Leaves moodNotes null, so getCount reports 0 until setMoodNotes or getMoodNotes supplies a
     * list.
     */
    public MoodNotesAdapter(Context context) {
        this.context = context;
        UserDataManager userDataManager = new UserDataManager(context);
        currentUserKey = userDataManager.getUserKey();
        // One API service instance is shared by every praise, delete and report call made from the
        // rows.
        service = HttpUtils.getInstance().getCachedV3Api();
    }

    /**
     * Keeps the caller's list by reference, so the caller's later changes appear after
     * notifyDataSetChanged.
     */
    public MoodNotesAdapter(Context context, ArrayList<MoodNotesListBean> moodNotes) {
        this.context = context;
        this.moodNotes = moodNotes;
        UserDataManager userDataManager = new UserDataManager(context);
        currentUserKey = userDataManager.getUserKey();
        service = HttpUtils.getInstance().getCachedV3Api();
    }

    /**
     * Stores the list by reference without notifying; the caller must call notifyDataSetChanged
     * for the ListView to redraw.
     */
    public void setMoodNotes(ArrayList<MoodNotesListBean> moodNotes) {
        this.moodNotes = moodNotes;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can be attached before data arrives.
        return moodNotes == null ? 0 : moodNotes.size();
    }

    @Override
    public Object getItem(int id) {
        return moodNotes.get(id);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the id, so ids shift when an item is removed.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflate and look up child views only for a new row; a recycled row reuses the ViewHolder
        // stored in its tag, so each bind below must set the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.heartnotesadapter_item, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // bean and forward are final so the listeners and the Handler created below can capture
        // them; each captured value belongs to this position at bind time.
        final MoodNotesListBean bean = moodNotes.get(position);
        final MoodNotesListForwardBean forward = bean.getForwarding_from();
        final ViewHolder finalHolder = holder;
        // A new Handler per bind on the calling UI thread. Message 1 folds the note content and
        // message 2 folds the forwarded text. Both are sent only from post() callbacks, after
        // layout, because getLineCount is not meaningful before the TextView is laid out.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Lift the limit first so getLineCount counts the whole text. A 9-line
                        // note with isOpen false ends at six lines labelled "全文" (full text); with
                        // isOpen true it stays at nine lines labelled "收起" (collapse).
                        finalHolder.tvContent.setMaxLines(Integer.MAX_VALUE);
                        if (finalHolder.tvContent.getLineCount() > 6) {
                            finalHolder.tvContentMore.setVisibility(View.VISIBLE);
                            if (moodNotes.get(position).isOpen) {
                                finalHolder.tvContentMore.setText("收起");
                            } else {
                                finalHolder.tvContent.setMaxLines(6);
                                finalHolder.tvContentMore.setText("全文");
                            }
                        } else {
                            // Six lines or fewer need no toggle, so the label is hidden.
                            finalHolder.tvContentMore.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        finalHolder.tvForwardUser.setMaxLines(Integer.MAX_VALUE);
                        if (finalHolder.tvForwardUser.getLineCount() > 6) {
                            finalHolder.tvForwardMore.setVisibility(View.VISIBLE);
                            // The forwarded text keeps its own open flag on the forwarded bean,
                            // separate from the note's isOpen.
                            if (forward != null && forward.isForwardOpen) {
                                finalHolder.tvForwardMore.setText("收起");
                            } else {
                                finalHolder.tvForwardUser.setMaxLines(6);
                                finalHolder.tvForwardMore.setText("全文");
                            }
                        } else {
                            finalHolder.tvForwardMore.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };

        if (forward != null) {
            holder.forwardLayout.setVisibility(View.VISIBLE);
            String forwardContent = "";
            if (forward.getContent() != null) {
                // All spaces are removed from the forwarded text, so "  " becomes "" and "a b"
                // becomes "ab". The line is shown as "@username:content" only when both content
                // and user are present.
                if (TextUtils.isEmpty(forward.getContent().replaceAll(" ", ""))) {
                    forwardContent = "";
                } else {
                    forwardContent = forward.getContent().replaceAll(" ", "");
                }
                if (forward.getUser() != null) {
                    holder.tvForwardUser.setText("@" + forward.getUser().getUsername() + ":" + forwardContent);
                    JumpRouter.bindSpanClickListener(context, holder.tvForwardUser);
                }
            }
            // Posting defers the folding until after the next layout pass, when the forwarded
            // text's line count is known.
            holder.tvForwardMore.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            });
            try {
                // The toggle decides by the current label text. The chosen state is written back
                // to the forwarded bean so the next bind of this item restores it.
                holder.tvForwardMore.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        String str = finalHolder.tvForwardMore.getText().toString();
                        if ("全文".equals(str)) {
                            finalHolder.tvForwardMore.setText("收起");
                            finalHolder.tvForwardUser.setMaxLines(Integer.MAX_VALUE);
                            forward.isForwardOpen = true;
                        } else if ("收起".equals(str)) {
                            finalHolder.tvForwardMore.setText("全文");
                            forward.isForwardOpen = false;
                            finalHolder.tvForwardUser.setMaxLines(6);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Forwarded images replace whatever a recycled grid held; a null or empty list hides
            // the grid.
            List<ImageBean> forwardImages = bean.getForwarding_from().getImages();

            if (forwardImages != null && forwardImages.size() != 0) {
                holder.forwardImageGrid.setVisibility(View.VISIBLE);
                holder.forwardImageGrid.setImages(forwardImages);
            } else {
                holder.forwardImageGrid.setVisibility(View.GONE);
            }
        } else {
            holder.forwardLayout.setVisibility(View.GONE);
        }
        // Author block, content, praise state, praise click and avatar are bound only when the
        // note has a user.
        if (bean.getUser() != null) {
            holder.tvUserName.setText(bean.getUser().getUsername());
            holder.tagView.setTagBeanList(bean.getUser().getSocial_Tags());
            // VIP authors get the badge and a red name; everyone else gets a grey name and no
            // badge.
            if (bean.getUser().is_vip()) {
                holder.ivVip.setVisibility(View.VISIBLE);
                holder.tvUserName.setTextColor(Color.parseColor("#f23030"));
            } else {
                holder.ivVip.setVisibility(View.GONE);
                holder.tvUserName.setTextColor(Color.parseColor("#666666"));
            }
            int currentLevel = bean.getUser().getLevel();
            // Constants.getGradeIcon turns the level into the drawable set as the level icon's
            // background.
            holder.ivLevel.setBackgroundResource(Constants.getGradeIcon(currentLevel));

            String dateTime = DateUtils2.formatDate(bean.getCreated_at());
            holder.tvDate.setText(dateTime);
            holder.tvContent.setText(bean.getContent());
            JumpRouter.bindSpanClickListener(context, holder.tvContent);
            holder.tvCommentNum.setText(bean.getComment_num());
            // Praised notes show the solid icon with green text; others show the outline icon with
            // grey text.
            if (bean.is_praised()) {
                holder.ivPraise.setImageResource(R.drawable.v3_baobao_solid);
                holder.tvBaobao.setTextColor(Color.parseColor("#22c283"));
            } else {
                holder.ivPraise.setImageResource(R.drawable.v3_baobao_green);
                holder.tvBaobao.setTextColor(Color.parseColor("#999999"));
            }
            // The count is shown only when mode is "2" and praiseEnabled is true; in every other
            // case the praise area becomes a button that toggles praise on the server.
            if ("2".equals(mode) && praiseEnabled) {
                holder.tvBaobao.setText(bean.getPraise_num());
            } else {
                holder.llBaobao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        final UserDataManager userDataManager = new UserDataManager(context);

                        if (userDataManager.getUserKey() == null) { //未登录,跳到登录界面
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // The server reply decides the new state: icon, colour and the bean's
                            // flag follow praiseBean.is_praised, so the same call serves both
                            // praise and unpraise. On failure RxThrowable.showThrowable reports
                            // the error and the row is left unchanged.
                            service.praiseMoodNote(HttpUtils.getInstance().buildSignature("POST"), bean.getId(), new UserDataManager(context).getUserKey(), new Callback<PraiseBean>() {
                                @Override
                                public void success(PraiseBean praiseBean, Response response) {
                                    if (praiseBean.is_praised) {
                                        finalHolder.ivPraise.setImageResource(R.drawable.v3_baobao_solid);
                                        finalHolder.tvBaobao.setTextColor(Color.parseColor("#22c283"));
                                        bean.setIs_praised(true);
                                    } else {
                                        finalHolder.ivPraise.setImageResource(R.drawable.v3_baobao_green);
                                        bean.setIs_praised(false);
                                        finalHolder.tvBaobao.setTextColor(Color.parseColor("#999999"));
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    RxThrowable.showThrowable(error);
                                }
                            });
                        }
                    }
                });
            }
            // The avatar image is loaded from the author's URL through HttpUtils.displayAvatar.
            HttpUtils.getInstance().displayAvatar(holder.ivAvatar, bean.getUser().getAvatar_url());

        }

        // Note images fill the grid; a null or empty list hides it.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.imageGrid.setImages(bean.getImages());
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }

        // Same deferred folding as the forwarded text, using message 1 for the note content.
        holder.tvContent.post(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

        // The expanded state is stored on the list item at this position, so the fold survives
        // scrolling and row recycling.
        holder.tvContentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String str = finalHolder.tvContentMore.getText().toString();
                if ("全文".equals(str)) {
                    finalHolder.tvContentMore.setText("收起");
                    finalHolder.tvContent.setMaxLines(Integer.MAX_VALUE);
                    moodNotes.get(position).isOpen = true;
                } else if ("收起".equals(str)) {
                    finalHolder.tvContentMore.setText("全文");
                    moodNotes.get(position).isOpen = false;
                    finalHolder.tvContent.setMaxLines(6);
                }
            }
        });
        //跳转到他人
        try {
            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The profile opens only for another author. A missing user, the user's own
                    // note (keys compared ignoring case) or disableUserClick each make the tap do
                    // nothing. When nobody is logged in, equalsIgnoreCase(null) returns false, so
                    // the profile opens.
                    if (bean.getUser() == null || bean.getUser().getUserkey().equalsIgnoreCase(new UserDataManager(context).getUserKey()) || disableUserClick) {
                        //同一个人
                    } else {
                        //不是同一个人
                        Intent intent = new Intent(context, OtherUserInfoActivity.class);
                        intent.putExtra("userKey", bean.getUser().getUserkey());
                        context.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Report reasons: the tapped index plus one is sent as the report type, so the first
        // reason sends 1 and the second sends 2.
        final String items[] = {"广告内容", "不良内容"};
        if (bean.getUser() != null) {
            userKey = bean.getUser().getUserkey();
        }
        // Ownership picks both the icon and the tap action: the author gets delete, anyone else
        // gets report. TextUtils.equals treats two nulls as equal.
        final boolean isOwner = TextUtils.equals(userKey, currentUserKey);
        if (isOwner) {
            holder.ivDelete.setImageResource(R.drawable.v3_author_delete);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    final UserDataManager userDataManager = new UserDataManager(context);

                    if (userDataManager.getUserKey() == null) { // 未登录，跳转到登录界面
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else if (isOwner) {
                        // Deletion is confirmed through AskDialog; show() runs before the title,
                        // message and buttons are filled in.
                        final AskDialog askDialog = new AskDialog(context);
                        askDialog.show();
                        askDialog.getTitle().setText("删除心情笔记");
                        askDialog.getContent().setText("确定删除吗？");
                        askDialog.getSubButton().setText("确定");
                        askDialog.getCancelButton().setText("取消");
                        askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                askDialog.dismiss();
                                // Without a network connection no request is sent, and a toast
                                // reports it instead.
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    service.deleteMoodNotePost(HttpUtils.getInstance().buildSignature("DELETE"), bean.getId(), new UserDataManager(context).getUserKey(), new Callback<ErrorBean>() {
                                        @Override
                                        public void success(ErrorBean errorBean, Response response) {
                                            try {
                                                ToastUtils.show(context, "删除成功", 2000, 1);
                                                // Removes by the position captured when the row was
                                                // bound, then redraws. Because the list is shared,
                                                // the caller's list loses the item too.
                                                moodNotes.remove(position);
                                                notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            try {
                                                ToastUtils.show(context, "删除失败", 2000, 3);
                                                // On failure the list is left unchanged and only
                                                // redrawn.
                                                notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtils.show(context, "无法连接服务器,请查看网络", 2000, 3);
                                }
                            }
                        });
                        askDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                askDialog.dismiss();
                            }
                        });

                    }

                }
            });
        } else {
            holder.ivDelete.setImageResource(R.drawable.heartnotes_givealarm_timeline);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    final UserDataManager userDataManager = new UserDataManager(context);

                    if (userDataManager.getUserKey() == null) { // 未登录，跳转到登录界面
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // The report chooser lists the two reasons; the note id is read from the
                        // list at the bound position when a reason is tapped.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(final DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                String currentUserKey = new UserDataManager(context).getUserKey();
                                String noteId = moodNotes.get(position).getId();
                                // Sends a signed POST carrying the note id, the current user key
                                // and which + 1 as the reason.
                                service.reportMoodNote(HttpUtils.getInstance().buildSignature("POST"), noteId, currentUserKey, Integer.valueOf(which + 1), new Callback<ErrorBean>() {
                                    @Override
                                    public void success(ErrorBean errorBean, Response response) {
                                        ToastUtils.show(context, "举报成功", 2000, 1);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        if (error != null) {
                                            RxThrowable.showThrowable(error);
                                        }
                                    }
                                });
                            }
                        });
                        if (!(builder instanceof AlertDialog.Builder)) {
                            builder.show();
                        } else {
                            VdsAgent.showAlertDialogBuilder(builder);
                        }
                    }

                }
            });
        }
        // Tapping the rest of the row opens the note detail with its note_id. The listener is set
        // again on every bind, so it always refers to the current bean.
        convertView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(context, HeartNoteDetailActivity.class);
                intent.putExtra("note_id", bean.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Read in getView together with mode to choose between showing the praise count and enabling
     * the praise button.
     */
    boolean praiseEnabled;

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Creates and stores an empty list when none is set, so callers can add to the returned list
     * and the adapter sees the same items.
     */
    public ArrayList<MoodNotesListBean> getMoodNotes() {
        if (moodNotes == null) {
            moodNotes = new ArrayList<>();
        }
        return moodNotes;
    }

    /**
     * Holds one row's child views, looked up once when the row is inflated so later binds skip
     * findViewById.
     */
    class ViewHolder {
        LinearLayout llBaobao;
        TextView tvBaobao;
        ImageView ivLevel;
        ImageView ivVip;
        private MyTagImageView tagView;
        ImageView ivAvatar;
        ImageView ivDelete;
        TextView tvUserName;
        TextView tvDate;
        EmojiconTextView tvContent, tvContentMore;
        ImageNineBox imageGrid;
        TextView tvCommentNum;
        ImageView ivPraise;
        LinearLayout forwardLayout;
        /**
         * Views of the forwarded-note block, hidden as a whole when the note has no forward.
         */
        EmojiconTextView tvForwardUser, tvForwardMore;
        ImageNineBox forwardImageGrid;

        public ViewHolder(View itemView) {
            llBaobao = (LinearLayout) itemView.findViewById(R.id.ll_baobao);
            tvBaobao = (TextView) itemView.findViewById(R.id.tv_baobao);
            ivLevel = (ImageView) itemView.findViewById(R.id.image_item__level);
            ivVip = (ImageView) itemView.findViewById(R.id.image_vip);
            tagView = (MyTagImageView) itemView.findViewById(R.id.ll_mark);

            ivAvatar = (ImageView) itemView.findViewById(R.id.heartnotes_user_image);
            ivDelete = (ImageView) itemView.findViewById(R.id.heartnotes_givealarm_timeline);
            tvUserName = (TextView) itemView.findViewById(R.id.heartnotes_user_name);
            tvDate = (TextView) itemView.findViewById(R.id.heartnotes_user_date);
            tvContent = (EmojiconTextView) itemView.findViewById(R.id.heartnotes_user_matter);
            tvContentMore = (EmojiconTextView) itemView.findViewById(R.id.heartnotes_user_matter_more);
            imageGrid = (ImageNineBox) itemView.findViewById(R.id.heartnotes_user_gridview);
            tvCommentNum = (TextView) itemView.findViewById(R.id.heartnotes_numberofreviews);
            ivPraise = (ImageView) itemView.findViewById(R.id.heartnotes_praise);

            forwardLayout = (LinearLayout) itemView.findViewById(R.id.forward_item_heartnotes);
            tvForwardUser = (EmojiconTextView) itemView.findViewById(R.id.forward_item_user_matter_username);
            tvForwardMore = (EmojiconTextView) itemView.findViewById(R.id.forward_more);
            forwardImageGrid = (ImageNineBox) itemView.findViewById(R.id.forward_item_user_matter_image);
        }
    }

    /**
     * 不可点击头像
     */
    public void setDisableUserClick(boolean disableUserClick) {
        this.disableUserClick = disableUserClick;
    }
}
