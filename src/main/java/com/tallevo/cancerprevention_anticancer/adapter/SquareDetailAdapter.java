/*
 * Drives a post detail list. The first appendCount rows show the post's appended contents, or a
 * single placeholder row when there are none, and every later row shows one comment. getView()
 * splits on appendCount: position p < appendCount goes to getAppendView, and the rest go to
 * getCommentView with p - appendCount. For example, with 2 appends and 5 comments getCount() is 7
 * and position 4 binds comment 2. setAppendData() must run before the list is drawn for append
 * rows to appear, and comments are added through getComments(). Taps open the append list, a user
 * profile or full-size images, or post a reply request on RxBus.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AppendListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunityQuestionActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.NewAppendContent;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SquareParentCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class SquareDetailAdapter extends BaseAdapter {

    private String tag = "SquareDetailAdapter";

    private Context context;
    /**
     * Number of rows reserved for appends at the top of the list. It stays 0 until setAppendData()
     * runs and is at least 1 afterwards.
     */
    private int appendCount = 0;
    private List<NewSquareDetailCommentBean> comments;
    private List<NewAppendContent> appends;
    /**
     * Text shown before "人回复" on the last append row. setAppendData() turns null into an empty
     * string, but setReplyCount() stores the value as given.
     */
    private String replyCount;
    private String appendTime;
    private String headerText;
    private String postId;
    private String authorKey;
    /**
     * Count set by setAppendData(). The "查看全部…条追加" link appears only when this is above 1, and its
     * label embeds the number.
     */
    private int appendType;

    private LinearLayout headerLayout;
    private RelativeLayout footerLayout;
    private EmojiView emojiView;

    public SquareDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Append rows come first and are counted even while the comment list is still null.
        return comments == null ? appendCount : appendCount + comments.size();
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
        // Both row kinds share one recycling pool because no view types are declared. Each branch
        // therefore has to cope with receiving a view that was built for the other kind.
        return position < appendCount ? getAppendView(position, convertView, parent) : getCommentView(position - appendCount, convertView, parent);
    }

    private View getAppendView(final int position, View convertView, ViewGroup parent) {
        AppendHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhuijia, null);
            holder = new AppendHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view may come from a comment row, whose tag is a CommentHolder. The
            // resulting failed cast is caught, and a fresh append view is inflated in its place.
            try {
                holder = (AppendHolder) convertView.getTag();
            } catch (Exception e) {
                LogUtils.error(tag, "appendView ERR");
                convertView = LayoutInflater.from(context).inflate(R.layout.item_zhuijia, null);
                holder = new AppendHolder(convertView);
                convertView.setTag(holder);
            }
        }
        // Real appends exist. Otherwise the else branch turns this row into a placeholder that
        // carries only the time tag and the reply count.
        if (appends != null && appends.size() != 0) {
            holder.lookAllView.setVisibility(appendType > 1 ? View.VISIBLE : View.GONE);
            holder.lookAllView.setText("查看全部" + appendType + "条追加");

            // Opens AppendListActivity for this post with request code 905. The context must be a
            // CommunityQuestionActivity because startActivityForResult is called on it after a
            // cast. The author key comes from this append's user, or is an empty string when the
            // append or its user is null.
            holder.lookAllView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    Intent intent = new Intent(context, AppendListActivity.class);
                    intent.putExtra("post_id", postId);
                    intent.putExtra("authorkey", appends.get(position) != null && appends.get(position).getUser() != null ? appends.get(position).getUser().getUserkey() : "");
                    ((CommunityQuestionActivity) context).startActivityForResult(intent, 905);
                }
            });

            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(DateUtils2.formatTime(appends.get(position).getCreated_at()));
            holder.contentView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);


            // Images attached to this append. The grid is shown only when there is at least one: a
            // single image uses one column, and two or more use three.
            List<ImageBean> imgUrls = appends.get(position).getImages();

            if (imgUrls != null && imgUrls.size() != 0) {
                holder.imageGrid.setVisibility(View.VISIBLE);

                if (imgUrls.size() == 1) {
                    holder.imageGrid.setNumColumns(1);
                } else {
                    holder.imageGrid.setNumColumns(3);
                }

                // A new ImageGridAdapter is built on every bind, so a recycled row never keeps
                // another append's images.
                ImageGridAdapter adapter = new ImageGridAdapter(context, imgUrls);
                holder.imageGrid.setAdapter(adapter);

            } else {
                holder.imageGrid.setVisibility(View.GONE);
            }

            holder.contentView.setText(appends.get(position).getContent());
            JumpRouter.bindSpanClickListener(context,holder.contentView);

            // Hidden first because a recycled view may previously have been the last row. Only the
            // last append row shows the tag line with appendTime and the reply count, and that row
            // also hides its divider.
            holder.tagLayout.setVisibility(View.GONE);
            if (position == appendCount - 1) {
                holder.tagLayout.setVisibility(View.VISIBLE);
                holder.tagView.setText(appendTime);
                holder.dividerView.setVisibility(View.GONE);
                holder.commentNumView.setText(replyCount + "人回复");
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }

        } else {
            // Placeholder row used when setAppendData() received no appends. appendCount is then
            // 1, so position 0 is also the last row and shows the tag line.
            holder.timeView.setVisibility(View.GONE);
            holder.imageGrid.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            if (position == appendCount - 1) {
                holder.tagLayout.setVisibility(View.VISIBLE);
                holder.tagView.setText(appendTime);
                holder.commentNumView.setText(replyCount + "人回复");
            }
        }
        return convertView;
    }

    private View getCommentView(final int position, View convertView, ViewGroup parent) {

        CommentHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_square, null);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            try {
                holder = (CommentHolder) convertView.getTag();
            } catch (Exception e) {
                LogUtils.error(tag, "commentView ERR");
                convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_square, null);
                holder = new CommentHolder(convertView);
                convertView.setTag(holder);
            }
        }

        // position has already been shifted down by appendCount, so it indexes comments directly.
        NewSquareDetailCommentBean item = comments.get(position);


        // A comment without an id is not drawn: the else branch shrinks the row to 1 px high. Rows
        // that have an id are reset to MATCH_PARENT because the view may be a recycled, collapsed
        // one.
        if (item.getId() != null) {

            holder.itemLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -1));

            UserBean user = item.getUser();
            // When user is null, the avatar, name, badges and poster marker keep whatever the
            // recycled view last showed. The time, text and images are still bound.
            if (user != null) {
                HttpUtils.getInstance().displayAvatar(holder.avatarView, user.getAvatar_url());
                holder.nameView.setText(user.getUsername());

                int level = user.getLevel();

                holder.markView.setTagBeanList(user.getSocial_Tags());
                // Both branches set the icon's visibility and the name color, because a recycled
                // view may come from the other case.
                if (user.is_vip()) {
                    holder.vipView.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(Color.parseColor("#f23030"));
                } else {
                    holder.vipView.setVisibility(View.GONE);
                    holder.nameView.setTextColor(Color.parseColor("#999999"));
                }

                holder.levelView.setBackgroundResource(Constants.getGradeIcon(level));


                DiseasedStateBean stateBean = user.getDiseased_state();
                if (stateBean != null) {
                    holder.caseTypeView.setVisibility(View.VISIBLE);
                    holder.caseTypeView.setText(stateBean.getName());
                } else {
                    // INVISIBLE rather than GONE, so the empty case-type label keeps its space in
                    // the layout.
                    holder.caseTypeView.setVisibility(View.INVISIBLE);
                }

                // The poster marker shows when is_poster() is true. Failing that, it shows when
                // the comment user's key equals the authorKey set through setAuthorKey(); an empty
                // authorKey never matches.
                if (item.is_poster()) {//是楼主
                    holder.landlordView.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(authorKey) && authorKey.equals(comments.get(position).getUser().getUserkey())) {
                        holder.landlordView.setVisibility(View.VISIBLE);
                    } else {
                        holder.landlordView.setVisibility(View.GONE);
                    }
                }

            }
            holder.timeView.setText(DateUtils2.formatTime(item.getCreated_at()));

            if (comments.get(position) != null){
                // A reply to another comment is rendered as "回复" + the parent user's name + ":" +
                // its own text, with only the name and colon colored #2bb8ed.
                com.tallevo.cancerprevention_anticancer.entity.SquareParentCommentBean pComment = comments.get(position).getParent_comment();

                if(pComment != null){
                    holder.commentView.setVisibility(View.VISIBLE);
                    com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean based_user = pComment.getUser();
                    if (based_user != null) {
                        // Content that is the literal text "null", in any letter case, is treated
                        // like empty content, just as a real empty string is.
                        String contentStr = "回复" + based_user.getUsername() + ":";
                        // 评论的内容
                        String comment = item.getContent();
                        // 如果评论为空，只显示别人的名字
                        if (!TextUtils.isEmpty(comment) && !comment.equalsIgnoreCase("null")) {
                            contentStr = contentStr + comment;
                        }
                        SpannableStringBuilder style = null;
                        // 设置评论用户名的显示的字体颜色
                        String styleStr = based_user.getUsername() + ":";
                        int color = Color.parseColor("#2bb8ed");
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
                        // indexOf finds the first match of "name:". With username "u1" and content
                        // "hi", contentStr is "回复u1:hi", startColor is 2 and endColor is 5, so
                        // exactly "u1:" is colored.
                        int startColor = contentStr.indexOf(styleStr);
                        int endColor = startColor + styleStr.length();
                        style = new SpannableStringBuilder(contentStr);
                        style.setSpan(redSpan, startColor, endColor,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.commentView.setText(style);
                    } else {
                        // Parent comment without a user: the text is "回复:" plus the content, and
                        // the span colors only the colon, from index 2 to 3.
                        String contentStr = "回复:";
                        // 评论的内容
                        String comment = item.getContent();
                        if (!TextUtils.isEmpty(comment) && !comment.equalsIgnoreCase("null")) {
                            contentStr = "回复:" + comment;
                        }
                        SpannableStringBuilder style = null;
                        String styleStr = ":";
                        int color = Color.parseColor("#2bb8ed");
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
                        int startColor = contentStr.indexOf(styleStr);
                        int endColor = startColor + styleStr.length();
                        style = new SpannableStringBuilder(contentStr);
                        style.setSpan(redSpan, startColor, endColor,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.commentView.setText(style);
                    }
                }else {
                    // A comment with no parent and no text hides the comment line entirely.
                    if(TextUtils.isEmpty(item.getContent())){
                        holder.commentView.setVisibility(View.GONE);
                    }else {
                        holder.commentView.setVisibility(View.VISIBLE);
                        holder.commentView.setText(item.getContent());
                    }
                }
                JumpRouter.bindSpanClickListener(context,holder.commentView);
                List<ImageBean> imgUrls = item.getImages();

                // blankView is shown and hidden together with the comment's image grid.
                if (imgUrls != null && imgUrls.size() != 0) {
                    holder.commentImageGrid.setVisibility(View.VISIBLE);
                    holder.blankView.setVisibility(View.VISIBLE);
                    ImageGridAdapter adapter = new ImageGridAdapter(context, imgUrls);
                    holder.commentImageGrid.setAdapter(adapter);

                } else {
                    holder.commentImageGrid.setVisibility(View.GONE);
                    holder.blankView.setVisibility(View.GONE);
                }

                // Posts a UserProfile on RxBus with code 119, reusing its fields: address carries
                // the commenter's username and nickname carries the comment id. Both are read from
                // comments at tap time, so a list changed after binding changes what is sent.
                holder.replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UserProfile userProfile = new UserProfile();
                        userProfile.setAddress(comments.get(position).getUser().getUsername());
                        userProfile.setNickname(comments.get(position).getId());
                        RxBus.getInstance().postWithCode(119, userProfile);
                    }
                });

                // Opens OtherUserInfoActivity for the commenter's userKey, which is also read from
                // comments at tap time.
                holder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(context, OtherUserInfoActivity.class);
                        intent.putExtra("userKey", comments.get(position).getUser().getUserkey());
                        context.startActivity(intent);
                    }
                });
            }

        } else {
            holder.itemLayout.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
        }
        return convertView;
    }

    /**
     * Returns the live comment list, creating it on the first call. Callers add to it and then
     * notify the adapter themselves.
     */
    public List<NewSquareDetailCommentBean> getComments() {

        if (comments == null) {
            comments = new ArrayList<>();
        }

        return comments;
    }


    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setHeaderLayout(LinearLayout headerLayout) {
        this.headerLayout = headerLayout;
    }

    public void setFooterLayout(RelativeLayout footerLayout) {
        this.footerLayout = footerLayout;
    }

    public void setEmojiView(EmojiView emojiView) {
        this.emojiView = emojiView;
    }


    public void setAuthorKey(String authorKey) {
        this.authorKey = authorKey;
    }

    /**
     * Replaces the append rows. A null or empty list still reserves one row so the time tag and
     * reply count are shown; for example, null gives appendCount 1 and 3 appends give 3. A null
     * reply becomes an empty string, so the label reads "人回复" rather than "null人回复".
     */
    public void setAppendData(List<NewAppendContent> appends, String reply, String appendTime, int appendType) {
        this.appends = appends;
        if (appends == null || appends.size() == 0) {
            appendCount = 1;
        } else {
            appendCount = appends.size();
        }
        this.replyCount = reply == null ? "" : reply;
        this.appendTime = appendTime;
        this.appendType = appendType;

    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }


    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }


    /**
     * Holds the views of one item_comment_square row. Its type is what getCommentView checks when
     * a recycled view arrives.
     */
    private class CommentHolder {

        private ImageView vipView;
        private ImageView levelView;
        private TextView caseTypeView;
        private RoundImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private EmojiconTextView commentView;
        private TextView replyButton;
        private RelativeLayout itemLayout;
        private MyGridView commentImageGrid;
        private LinearLayout commentLayout;
        private MyTagImageView markView;
        private TextView landlordView;
        private View blankView;

        public CommentHolder(View view) {
            vipView = (ImageView) view.findViewById(R.id.image_vip);
            markView = (MyTagImageView) view.findViewById(R.id.ll_mark);
            commentImageGrid = (MyGridView) view.findViewById(R.id.grid_comment_imgs);
            commentLayout = (LinearLayout) view.findViewById(R.id.ll_comment);
            landlordView = (TextView) view.findViewById(R.id.txt_squareDetail_landlord);
            avatarView = (RoundImageView) view.findViewById(R.id.img_item_squareDetail_head);
            nameView = (TextView) view.findViewById(R.id.txt_item_squareDetail_name);
            levelView = (ImageView) view.findViewById(R.id.image_item_squareDetail_level);
            timeView = (TextView) view.findViewById(R.id.txt_item_squareDetail_time);
            caseTypeView = (TextView) view.findViewById(R.id.txt_item_squareDetail_caseType);

            commentView = (EmojiconTextView) view.findViewById(R.id.txt_item_squareDetail_comment);
            replyButton = (TextView) view.findViewById(R.id.btn_squareDetail_reply);

            itemLayout = (RelativeLayout) view.findViewById(R.id.layout_item_squareDetail);
            blankView = view.findViewById(R.id.v_blank);
        }
    }

    /**
     * Holds the views of one item_zhuijia row. Its type is what getAppendView checks when a
     * recycled view arrives.
     */
    private class AppendHolder {
        public TextView timeView;
        public EmojiconTextView contentView;
        public MyGridView imageGrid;
        public TextView tagView;
        public TextView commentNumView;
        public LinearLayout tagLayout;
        public View dividerView;
        public TextView lookAllView;

        public AppendHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (EmojiconTextView) view.findViewById(R.id.txt_squareDetail_detail);
            imageGrid = (MyGridView) view.findViewById(R.id.grid_squareDetail_imgs);
            tagView = (TextView) view.findViewById(R.id.txt_squareDetail_tag);
            commentNumView = (TextView) view.findViewById(R.id.txt_squareDetail_commentNum);
            tagLayout = (LinearLayout) view.findViewById(R.id.ll_tag_info);
            dividerView = view.findViewById(R.id.view_line);
            lookAllView = (TextView) view.findViewById(R.id.tv_lookall);
        }
    }


    /**
     * Feeds the thumbnail grid of an append or a comment. Each cell is a square whose side is a
     * third of the screen width left after 83 dp is subtracted.
     */
    class ImageGridAdapter extends BaseAdapter {

        Context context;
        List<ImageBean> images;
        private int imageSize;

        public ImageGridAdapter(Context context, List<ImageBean> images) {
            this.context = context;
            this.images = images;
            // Uses integer division. On a 1080 px screen where 83 dp comes to 249 px, each side is
            // (1080 - 249) / 3 = 277 px.
            imageSize = (CommonUtil.getScreenWidth(context) - DensityUtils.dip2px(context, 83.0F)) / 3;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero cells.
            return images == null || images.size() == 0 ? 0 : images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is not reused, so each bind
            // also attaches a new click listener.
            View view = LayoutInflater.from(context).inflate(R.layout.anticancancercomnew_item_imageview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.anticancancercomnew_item_imageView);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Builds the full URL list on each tap so the viewer gets every image and can
                    // open at this cell's position. The context must be a BaseActivity because
                    // openActivity is called on it after a cast.
                    ArrayList<String> items = new ArrayList<String>();
                    if (images != null) {
                        for (ImageBean imageUrl : images) {
                            LogUtils.debug(tag, imageUrl.getUrl());
                            items.add(imageUrl.getUrl());
                        }
                    }

                    Bundle bundle = new Bundle();
                    // The key names, including "selet", are what ViewBigImageActivity receives, so
                    // they must stay spelled exactly as here.
                    bundle.putInt("selet", 1);
                    bundle.putInt("code", position);
                    bundle.putStringArrayList("imageuri", items);
                    ((BaseActivity) context).openActivity(ViewBigImageActivity.class, bundle);
                }
            });

            // The grid loads the "-smallthumb" variant of each URL, while the tap handler passes
            // the plain URLs to the viewer.
            HttpUtils.getInstance().displayWithPlaceholder(imageView, images.get(position).getUrl() + "-smallthumb", 3);
            return view;
        }
    }


}
