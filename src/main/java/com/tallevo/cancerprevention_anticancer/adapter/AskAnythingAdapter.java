/*
 * Supplies the rows of a ListView for a question-and-answer screen. The first rows are the
 * author's appended posts, or one tag-bar row when there are none, and one row per question thread
 * follows them, with its replies shown through the nested ReplyAdapter. The host sets data through
 * setAppendData and setAuthorKey, and adds threads to the live list that getThreads returns. The
 * headerCount value set by setAppendData decides which getView branch each position takes. The
 * reply-composer and append-list screens are started for results 902 and 905 through a cast of
 * context to AskMeAnythingActivity, so the adapter must be built with that activity.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AppendListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskMeAnythingActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ExpressWayCommentDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.NewAppendContent;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.ThreadsRepliesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.CenteredImageSpan;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes two row layouts in one list without overriding getViewTypeCount, so a recycled convertView
 * may come from either layout. Both bind methods handle that case.
 */
public class AskAnythingAdapter extends BaseAdapter {

    /**
     * Used for inflation and for starting screens. Several click paths cast it to
     * AskMeAnythingActivity.
     */
    private Context context;
    /**
     * Holds the thread rows shown after the header rows. It stays null until getThreads first
     * creates it.
     */
    private List<ThreadsRepliesBean> threads;
    private String threadKey;
    /**
     * Key of the user hosting the Q&A. When it is empty, thread rows and their text get no
     * tap-to-reply listener, and the reply adapter's "see all" row gets no click.
     */
    private String authorKey;
    private EmojiView emojiView;


    /**
     * Appended posts by the author. Each one fills one header row, in list order.
     */
    private List<NewAppendContent> appends;
    /**
     * Number of header rows placed before the threads. It is 0 until setAppendData runs, and after
     * that it is at least 1.
     */
    private int headerCount = 0;
    /**
     * Total append count. It only sets the text of the "see all appends" link and whether that
     * link shows.
     */
    private int appendTotal;
    private String answerCount, postId;

    public AskAnythingAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // Header rows always count, even when there are no threads. For example, 2 appends and 5
        // threads give 7 rows.
        return threads == null ? headerCount : headerCount + threads.size();
    }

    @Override
    public Object getItem(int i) {
        return threads.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Positions below headerCount bind append rows as they are. Later positions are shifted to
        // thread indexes. With headerCount 2, position 3 shows threads.get(1).
        return i < headerCount ? getAppendView(i, view, viewGroup) : getThreadView(i - headerCount, view, viewGroup);
    }

    /**
     * Binds one header row. The position is also the index into appends when appends is non-empty.
     */
    private View getAppendView(final int position, View view, ViewGroup viewGroup) {
        AppendViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_zhuijia, null);
            holder = new AppendViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled view from the thread layout carries a ThreadViewHolder tag, so the cast
            // throws ClassCastException. In that case the append layout is inflated again instead.
            try {
                holder = (AppendViewHolder) view.getTag();
            } catch (Exception e) {
                view = LayoutInflater.from(context).inflate(R.layout.item_zhuijia, null);
                holder = new AppendViewHolder(view);
                view.setTag(holder);
            }
        }
        // With no appends, setAppendData made headerCount 1. The single header row therefore hides
        // every append part and keeps only the tag bar.
        if (appends == null || appends.size() == 0) {
            holder.timeText.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
            holder.detailText.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);

            // Here headerCount is 1, so this holds for position 0. The answer count was already
            // mapped from null to "" in setAppendData.
            if (position == headerCount - 1) {
                holder.tagContainer.setVisibility(View.VISIBLE);
                holder.tagText.setText("问答直通车");
                holder.commentCountText.setText(answerCount + "条问答");
            }

        } else {

            // The link shows only when there is more than one append in total. For example,
            // appendTotal 1 hides it, and appendTotal 4 shows "查看全部4条追加".
            holder.lookAllText.setVisibility(appendTotal > 1 ? View.VISIBLE : View.GONE);
            holder.lookAllText.setText("查看全部" + appendTotal + "条追加");
            // The debounced listener keeps a fast double tap from opening the append list twice.
            holder.lookAllText.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    Intent intent = new Intent(context, AppendListActivity.class);
                    intent.putExtra("post_id", postId);
                    // Sends the user key of the append in this row to the append list screen.
                    // Result code 905 comes back to AskMeAnythingActivity.
                    intent.putExtra("authorkey", appends.get(position).getUser().getUserkey());
                    ((AskMeAnythingActivity) context).startActivityForResult(intent, 905);
                }
            });

            holder.timeText.setVisibility(View.VISIBLE);
            // Converts the append's creation time into a relative display string.
            holder.timeText.setText(DateUtils2.formatFriendlyTime(appends.get(position).getCreated_at()));
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.detailText.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);

            // Whether the image grid shows depends on the append's own images. This replaces the
            // VISIBLE state set just above.
            List<ImageBean> images = appends.get(position).getImages();
            if (images != null && images.size() != 0) {
                holder.imageGrid.setVisibility(View.VISIBLE);
                // A single image gets one full-width column. Any other count uses a three-column
                // grid.
                if (images.size() == 1) {
                    holder.imageGrid.setNumColumns(1);
                } else {
                    holder.imageGrid.setNumColumns(3);
                }
                // Every bind builds a new grid adapter, so a recycled row never shows the images
                // of another append.
                ImageGridAdapter adapter = new ImageGridAdapter(context, images);
                holder.imageGrid.setAdapter(adapter);
            } else {
                holder.imageGrid.setVisibility(View.GONE);
            }
            holder.detailText.setText(appends.get(position).getContent());
            // Makes any clickable spans in the append text respond to taps through JumpRouter.
            JumpRouter.bindSpanClickListener(context,holder .detailText);
            holder.tagContainer.setVisibility(View.GONE);

            // Only the last header row shows the Q&A tag bar and hides its divider, so the bar
            // sits right above the first thread. With 3 appends, only position 2 gets it.
            if (position == headerCount - 1) {
                holder.tagContainer.setVisibility(View.VISIBLE);
                holder.tagText.setText("问答直通车");
                holder.divider.setVisibility(View.GONE);
                holder.commentCountText.setText(answerCount + "条问答");
            } else {
                holder.tagContainer.setVisibility(View.GONE);
            }

        }

        return view;
    }

    /**
     * Binds one question thread row. Here position is already the index into threads, after the
     * header rows are subtracted.
     */
    private View getThreadView(int position, View view, ViewGroup viewGroup) {
        ThreadViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_askanything_threads, null);
            holder = new ThreadViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled append-layout view fails this cast, so the thread layout is inflated
            // again.
            try {
                holder = (ThreadViewHolder) view.getTag();
            } catch (Exception e) {
                view = LayoutInflater.from(context).inflate(R.layout.item_askanything_threads, null);
                holder = new ThreadViewHolder(view);
                view.setTag(holder);
            }
        }

        // Both values are final so the click listeners below capture this row's thread and image
        // list.
        final ThreadsRepliesBean bean = threads.get(position);
        final ArrayList<String> imageUrls = new ArrayList<>();

        final UserBean user = bean.getThread().getUser();

        // The landlord badge shows only when the thread's own is_poster flag is set.
        if (bean.getThread().is_poster()) {
            holder.landlordText.setVisibility(View.VISIBLE);
        } else {
            holder.landlordText.setVisibility(View.GONE);
        }


        if (user != null) {
            holder.nameText.setText(user.getUsername());
            HttpUtils.getInstance().displayAvatar(holder.avatarImage, user.getAvatar_url());
            // Opens another user's profile. Tapping your own avatar does nothing, and a user who
            // is not logged in (empty key) can always open it.
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    String userKey = new UserDataManager(context).getUserKey();
                    // Only open the profile page of other users
                    if (TextUtils.isEmpty(userKey) || !userKey.equals(user.getUserkey())) {
                        Intent intent = new Intent(context, OtherUserInfoActivity.class);
                        intent.putExtra("userKey", user.getUserkey());
                        context.startActivity(intent);
                    }
                }
            });

            // The time text is set the same way in both branches. Only the visibility and text of
            // the diseased-state label change.
            if (user.getDiseased_state() != null) {
                holder.caseTypeText.setVisibility(View.VISIBLE);
                holder.caseTypeText.setText(user.getDiseased_state().getName());
                holder.timeText.setText(DateUtils2.formatFriendlyTime(bean.getThread().getCreated_at()));
            } else {
                holder.caseTypeText.setVisibility(View.GONE);
                holder.timeText.setText(DateUtils2.formatFriendlyTime(bean.getThread().getCreated_at()));
            }
            // Constants.getGradeIcon turns the user's level into a drawable resource for the level
            // badge.
            holder.levelImage.setBackgroundResource(Constants.getGradeIcon(user.getLevel()));
            holder.markView.setTagBeanList(user.getSocial_Tags());
            // VIP and non-VIP both set the name color explicitly. A recycled row would otherwise
            // keep the previous user's color.
            if (user.is_vip()) {
                holder.vipImage.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(Color.parseColor("#f23030"));
            } else {
                holder.vipImage.setVisibility(View.GONE);
                holder.nameText.setTextColor(Color.parseColor("#666666"));
            }


        }
        // The thread text is set whether or not user is null, and JumpRouter then hooks up its
        // clickable spans.
        holder.detailText.setText(bean.getThread().getContent());
        JumpRouter.bindSpanClickListener(context, holder.detailText);


        // With no replies, the nested list and its divider are hidden, so the row ends after the
        // thread content.
        if (bean.getReplies() == null || bean.getReplies().size() == 0) {
            holder.replyList.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.replyList.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
            // A new ReplyAdapter is made on each bind. The replyAdapter field therefore only ever
            // points to the one from the most recent bind.
            replyAdapter = new ReplyAdapter();
            replyAdapter.setReplies(bean.getReplies(), bean.getThread().getId(), bean.getTotal_replies());
            holder.replyList.setAdapter(replyAdapter);
        }


        // Thread images are built by hand as a row of thumbnails inside a LinearLayout, not a
        // grid.
        final List<ImageBean> images = bean.getThread().getImages();
        // 设置图片展示
        if (images != null && images.size() != 0) {
            holder.imagesContainer.setVisibility(View.VISIBLE);
            // Clears the thumbnails a recycled row kept from its previous thread, before new ones
            // are added.
            holder.imagesContainer.removeAllViews();
            // Indents the thumbnail row by 65dp on the left. Each thumbnail is a 60dp square with
            // a 4dp right gap, and one LayoutParams object is shared by all of them.
            holder.imagesContainer.setPadding(DensityUtils.dip2px(context, 65), 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
            params.setMargins(0, 0, DensityUtils.dip2px(context, 4), 0);
            // 存储图片集合
            for (ImageBean image : images) {
                // The full-size URLs go to the image viewer. The grid itself loads the
                // "-smallthumb" variants.
                imageUrls.add(image.getUrl());
            }
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);
                // Copies the loop index into a final local so each listener can pass its own
                // starting index to the viewer.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The viewer receives the full URL list plus the index of the tapped image
                        // under "code". The value 2 is passed under "selet".
                        Intent intent = new Intent(context, ViewBigImageActivity.class);
                        intent.putExtra("selet", 2);
                        intent.putExtra("code", finalI);
                        intent.putStringArrayListExtra("imageuri", imageUrls);
                        context.startActivity(intent);
                    }
                });

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loads the thumbnail variant by adding the "-smallthumb" suffix to the image URL,
                // with placeholder option 3.
                HttpUtils.getInstance().displayWithPlaceholder(imageView, images.get(i).getUrl() + "-smallthumb", 3);
                holder.imagesContainer.addView(imageView);
            }
        } else {
            holder.imagesContainer.setVisibility(View.GONE);
        }


        // Tap-to-reply on the whole row and on the text is only wired when an author key is known.
        // The reply button below is wired always.
        if (!TextUtils.isEmpty(authorKey)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Continues only when UserPrefs.requireLogin returns true.
                    if (UserPrefs.requireLogin(context)) {
                        // Replying is limited to the Q&A author or the user who asked this thread.
                        // Everyone else gets a toast explaining that the session is one-to-one.
                        if (authorKey.equals(new UserDataManager(context).getUserKey()) || user.getUserkey().equals(new UserDataManager(context).getUserKey())) {
                            Intent intent = new Intent(context, GotoPublishActivity.class);
                            intent.putExtra("userName", "-1");
                            intent.putExtra("post_id", bean.getThread().getId());
                            intent.putExtra("isamareply", true);
                            ((AskMeAnythingActivity) context).startActivityForResult(intent, 902);

                        } else {
                            ToastUtils.show(context, "直通车为1对1问答，请在自己的楼层咨询交流", 2000, 3);
                        }
                    }
                }
            });
            // Set separately because the text view, which has span click handling, takes its own
            // taps instead of passing them to the row listener.
            holder.detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (UserPrefs.requireLogin(context)) {
                        if (authorKey.equals(new UserDataManager(context).getUserKey()) || user.getUserkey().equals(new UserDataManager(context).getUserKey())) {
                            Intent intent = new Intent(context, GotoPublishActivity.class);
                            intent.putExtra("userName", "-1");
                            intent.putExtra("post_id", bean.getThread().getId());
                            intent.putExtra("isamareply", true);
                            ((AskMeAnythingActivity) context).startActivityForResult(intent, 902);

                        } else {
                            ToastUtils.show(context, "直通车为1对1问答，请在自己的楼层咨询交流", 2000, 3);
                        }
                    }
                }
            });
        }
        // Follows the same rule as the row tap. It also checks authorKey for null here, because
        // this listener is set even when authorKey is empty.
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (UserPrefs.requireLogin(context)) {
                    // The composer opens with "-1" as userName, the thread id as post_id and
                    // isamareply true. Result code 902 comes back to AskMeAnythingActivity.
                    if ((authorKey != null && authorKey.equals(new UserDataManager(context).getUserKey())) || user.getUserkey().equals(new UserDataManager(context).getUserKey())) {
                        Intent intent = new Intent(context, GotoPublishActivity.class);
                        intent.putExtra("userName", "-1");
                        intent.putExtra("post_id", bean.getThread().getId());
                        intent.putExtra("isamareply", true);
                        ((AskMeAnythingActivity) context).startActivityForResult(intent, 902);

                    } else {
                        ToastUtils.show(context, "直通车为1对1问答，请在自己的楼层咨询交流", 2000, 3);
                    }
                }
            }
        });
        return view;
    }


    /**
     * Setting the author key turns on the row and text reply taps, and the "see all" click in the
     * reply lists, for rows bound after this call.
     */
    public void setAuthorKey(String authorKey) {
        this.authorKey = authorKey;
    }

    private ReplyAdapter replyAdapter;

    /**
     * Creates the list on first call and returns the live list. Callers fill and clear thread data
     * through it, because there is no setter.
     */
    public List<ThreadsRepliesBean> getThreads() {
        if (threads == null) {
            threads = new ArrayList<>();
        }
        return threads;
    }

    public String getThreadKey() {
        return threadKey;
    }

    public void setThreadKey(String threadKey) {
        this.threadKey = threadKey;
    }

    public void setEmojiView(EmojiView emojiView) {
        this.emojiView = emojiView;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list after this call.
     */
    public void setAppendData(List<NewAppendContent> list, String answerCount, int appendTotal, String postId) {
        this.appends = list;
        // An empty or null list still reserves one header row, for the tag bar. Otherwise there is
        // one header row per append. For example, 3 appends give headerCount 3.
        if (appends == null || appends.size() == 0) {
            headerCount = 1;
        } else {
            headerCount = appends.size();
        }
        // Null becomes "" so the tag bar shows "条问答" and not "null条问答".
        this.answerCount = answerCount == null ? "" : answerCount;
        this.appendTotal = appendTotal;
        this.postId = postId;
    }

    /**
     * Inner, not static, so it can use the outer context and authorKey. Each instance serves the
     * replies of one thread.
     */
    class ReplyAdapter extends BaseAdapter {
        private List<NewSquareDetailCommentBean> replies;
        String postId;
        int totalReplies;


        /**
         * Stores the replies, the thread id and the server-side reply total, then refreshes the
         * nested list.
         */
        public void setReplies(List<NewSquareDetailCommentBean> replies, String postId, int totalReplies) {
            this.replies = replies;
            this.postId = postId;
            this.totalReplies = totalReplies;
            notifyDataSetChanged();
        }

        /**
         * Exactly 3 replies with a larger total gives a fourth "see all" row. For example, 3
         * replies and a total of 10 give 4 rows, while 2 replies and a total of 10 give 2 rows.
         */
        public int getDisplayCount() {
            return replies == null ? 0 : replies.size() == 3 && totalReplies > 3 ? 4 : replies.size();
        }

        @Override
        public int getCount() {
            return getDisplayCount();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates a new view on every call and ignores the convertView. No image or listener
            // can carry over from another reply.
            View child = View.inflate(context, R.layout.item_askmeanything, null);
            EmojiconTextView textView = (EmojiconTextView) child.findViewById(R.id.txt_item_comment);
            LinearLayout imagesLayout = (LinearLayout) child.findViewById(R.id.ll_images);
            LinearLayout root = (LinearLayout) child.findViewById(R.id.ll_root);
            // Sets a white background on the root layout of every reply row.
            root.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
            final ArrayList<String> imageUrls = new ArrayList<>();
            // Positions 0 to 2 show real replies. Position 3 is the synthetic "see all" row.
            if (position < 3) { // 小于3条数据
                final NewSquareDetailCommentBean bean = replies.get(position);

                // Reply images follow the same pattern as thread images: a 60dp thumbnail strip,
                // with full URLs passed to the viewer on tap.
                if (bean.getImages() != null && bean.getImages().size() != 0) {
                    imagesLayout.setVisibility(View.VISIBLE);
                    for (ImageBean url : bean.getImages()) {
                        imageUrls.add(url.getUrl());
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
                    params.setMargins(0, 0, DensityUtils.dip2px(context, 4), 0);
                    for (int i = 0; i < bean.getImages().size(); i++) {
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(params);
                        final int index = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent(context, ViewBigImageActivity.class);
                                intent.putExtra("selet", 2);
                                intent.putExtra("code", index);
                                intent.putStringArrayListExtra("imageuri", imageUrls);
                                context.startActivity(intent);
                            }
                        });
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        HttpUtils.getInstance().displayWithPlaceholder(imageView, bean.getImages().get(i).getUrl() + "-smallthumb", 3);
                        imagesLayout.addView(imageView);
                    }
                } else {
                    imagesLayout.setVisibility(View.GONE);
                }
                //判断是否是楼主
                if (bean.is_poster()) {
                    // Builds "name楼主 回复target: content    time". The two characters "楼主" are then
                    // covered by an image badge.
                    String name = bean.getUser().getUsername();
                    String s_time = DateUtils2.formatFriendlyTime(bean.getCreated_at());
                    String s = name + "楼主 回复" + bean.getReply_to_user().getUsername() + ": " + bean.getContent() + "    " + s_time;
                    SpannableString ss = new SpannableString(s);
                    // The replier's name is colored from index 0 to name.length().
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2bb8ed")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // "楼主 回复" is 5 characters, so the target name starts at name.length()+5. For a
                    // 2-character name it starts at index 7.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2bb8ed")), name.length() + 5, name.length() + 5 + bean.getReply_to_user().getUsername().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The relative time "刚刚" is exactly 2 characters, so the span can take the
                    // last two characters of s.
                    if (s_time.contains("刚刚")) {
                        ss.setSpan(new AbsoluteSizeSpan(14, true), s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Otherwise the grey 14dip span starts where indexOf finds the first
                        // occurrence of the time text in s and runs to the end.
                        ss.setSpan(new AbsoluteSizeSpan(14, true), s.indexOf(s_time), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), s.indexOf(s_time), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Draws the v3_louzhu drawable in place of the characters "楼主" directly after
                    // the name.
                    ss.setSpan(new CenteredImageSpan(context, R.drawable.v3_louzhu), name.length(), name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(ss);
                } else {
                    String name = bean.getUser().getUsername();
                    String s_time = DateUtils2.formatFriendlyTime(bean.getCreated_at());
                    // A non-poster reply is shown as "name: content    time", with only the name
                    // colored.
                    String s = name + ": " + bean.getContent() + "    " + s_time;
                    SpannableString ss = new SpannableString(s);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2bb8ed")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (s_time.equals("刚刚")) {
                        ss.setSpan(new AbsoluteSizeSpan(14, true), s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ss.setSpan(new AbsoluteSizeSpan(14, true), s.indexOf(s_time), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), s.indexOf(s_time), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(ss);
                }
                // Binds JumpRouter span taps after the text is set.
                JumpRouter.bindSpanClickListener(context, textView);
                // When there are more replies than the three shown, tapping a reply or its row
                // opens the full comment screen.
                if (totalReplies > 3) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, ExpressWayCommentDetailActivity.class);
                            // Here postId is the ReplyAdapter field, which holds the thread id,
                            // not the outer adapter's post id.
                            intent.putExtra("id", postId);
                            intent.putExtra("author", authorKey);
                            context.startActivity(intent);
                        }
                    });
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, ExpressWayCommentDetailActivity.class);
                            intent.putExtra("id", postId);
                            intent.putExtra("author", authorKey);
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (position == 3 && totalReplies > 3) { // 大于3条数据
                // The "see all" row drops images and shows the total in link color, for example
                // "查看全部10个评论".
                imagesLayout.setVisibility(View.GONE);
                textView.setTextColor(Color.parseColor("#2bb8ed"));
                textView.setText("查看全部" + totalReplies + "个评论");
                // Adds a 5dp top margin to this link row only.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, DensityUtils.dip2px(context, 5), 0, 0);
                textView.setLayoutParams(params);
                // Only clickable when an author key is set. Both the text and the row root open
                // the same screen.
                if (!TextUtils.isEmpty(authorKey)) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, ExpressWayCommentDetailActivity.class);
                            intent.putExtra("id", postId);
                            intent.putExtra("author", authorKey);
                            context.startActivity(intent);
                        }
                    });

                    //根布局也设置点击事件
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, ExpressWayCommentDetailActivity.class);
                            intent.putExtra("id", postId);
                            intent.putExtra("author", authorKey);
                            context.startActivity(intent);
                        }
                    });
                }

            }
            return child;
        }
    }

    /**
     * Caches the view lookups of the thread layout so a recycled row is bound without new
     * findViewById calls.
     */
    private class ThreadViewHolder {
        private RoundImageView avatarImage;
        private TextView nameText, caseTypeText, landlordText, timeText, replyButton;
        private ImageView levelImage, vipImage;
        private MyTagImageView markView;
        private EmojiconTextView detailText;
        private LinearLayout imagesContainer;
        private MyListView replyList;
        private View dividerView;

        /**
         * Looks up every view of item_askanything_threads once, when the row is inflated.
         */
        public ThreadViewHolder(View view) {
            avatarImage = (RoundImageView) view.findViewById(R.id.img_ama_head);
            nameText = (TextView) view.findViewById(R.id.txt_ama_name);
            caseTypeText = (TextView) view.findViewById(R.id.txt_ama_caseType);
            landlordText = (TextView) view.findViewById(R.id.txt_ama_landlord);
            levelImage = (ImageView) view.findViewById(R.id.image_ama_level);
            vipImage = (ImageView) view.findViewById(R.id.image_vip);

            markView = (MyTagImageView) view.findViewById(R.id.ll_mark);

            timeText = (TextView) view.findViewById(R.id.txt_ama_time);
            detailText = (EmojiconTextView) view.findViewById(R.id.txt_ama_detail);
            replyButton = (TextView) view.findViewById(R.id.btn_ama_reply);
            replyList = (MyListView) view.findViewById(R.id.lv_ama_ask);
            imagesContainer = (LinearLayout) view.findViewById(R.id.ll_threads_images);
            dividerView = (View) view.findViewById(R.id.view_line);
        }
    }

    /**
     * Caches the views of the item_zhuijia header layout, for both append rows and the tag-bar
     * row.
     */
    private class AppendViewHolder {
        public TextView timeText;
        public EmojiconTextView detailText;
        public MyGridView imageGrid;
        public TextView tagText;
        public TextView commentCountText;
        public TextView lookAllText;
        public LinearLayout tagContainer;
        public View divider;


        /**
         * Gets each view by its ID once, when the header row is inflated.
         */
        public AppendViewHolder(View view) {
            lookAllText = (TextView) view.findViewById(R.id.tv_lookall);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            detailText = (EmojiconTextView) view.findViewById(R.id.txt_squareDetail_detail);
            imageGrid = (MyGridView) view.findViewById(R.id.grid_squareDetail_imgs);
            tagText = (TextView) view.findViewById(R.id.txt_squareDetail_tag);
            commentCountText = (TextView) view.findViewById(R.id.txt_squareDetail_commentNum);
            tagContainer = (LinearLayout) view.findViewById(R.id.ll_tag_info);
            divider = view.findViewById(R.id.view_line);
        }
    }

    /**
     * Returns the value shown in the tag bar as the number before "条问答".
     */
    public String getAnswerCount() {
        return answerCount;
    }

    /**
     * Stores the value as given. Unlike setAppendData, it does not map null to an empty string.
     */
    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }
}
