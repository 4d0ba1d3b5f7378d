/*
 * Binds each of the user's comments into a list row: the comment's time, its text and one [图片]
 * token per attached image, under a header that shows what the comment answered. createHolder
 * inflates the row layout, and CommentViewHolder looks its views up once. bind then fills those
 * views for each item and sets a click handler that opens the commented post. The header shows the
 * parent comment if there is one, then the post's first image or text, and otherwise marks the
 * topic as deleted.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunityQuestionActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.HeartNoteDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareActicalDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.MyAllComment;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SquareParentCommentBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class MyCommentAdapter extends BaseListAdapter<MyAllComment> {
    /**
     * Used for link routing, for converting dp to pixels and for starting the detail screens; it
     * is kept for the adapter's whole lifetime.
     */
    private Context context;

    public MyCommentAdapter(Context context) {
        this.context = context;

    }

    @Override
    protected ItemHolder<MyAllComment> createHolder(ViewGroup parent, int position) {
        return buildViewHolder(parent, position);
    }

    /**
     * Inflates the row with no parent root and wraps it in a holder. The int argument is not used,
     * so every row gets the same layout and holder type.
     */
    protected ViewItemHolder<MyAllComment> buildViewHolder(final ViewGroup parent, final int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fragment_mycomment, null);
        return new CommentViewHolder(view);
    }

    class CommentViewHolder extends ViewItemHolder<MyAllComment> {
        EmojiconTextView contentText, titleText;
        TextView timeText, imageCountText;
        ImageView imageView;


        public CommentViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every bind as the list
            // recycles rows.
            contentText = (EmojiconTextView) itemView.findViewById(R.id.tv_content_comment);
            titleText = (EmojiconTextView) itemView.findViewById(R.id.tv_title_comment);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_comment);
            imageView = (ImageView) itemView.findViewById(R.id.image_comment);
            imageCountText = (TextView) itemView.findViewById(R.id.tv_image);
        }

        @Override
        public void bind(final MyAllComment data, int position) {
            // 更新消息文本内容
            if (data != null) {
                // A comment may reply to another comment, to a post, or to neither; these two
                // values choose the header branch below.
                final SquareParentCommentBean parent_comment = data.getParent_comment();
                final NewSquareActicalDetailBean post = data.getPost();
                List<ImageBean> imageBeans = data.getImages();
                timeText.setText(DateUtils2.formatDate(data.getCreated_at()));
                //图片是否存在
                if (imageBeans != null && imageBeans.size() != 0) {
                    // Appends one token per image, so three images read [图片][图片][图片]; the images
                    // themselves are not loaded here.
                    StringBuilder builder = new StringBuilder();
                    for (ImageBean image : imageBeans) {
                        builder.append("[图片]");
                    }
                    imageCountText.setVisibility(View.VISIBLE);
                    imageCountText.setText(builder);

                } else {
                    // Clears the text instead of hiding the view, so a recycled row that last
                    // showed an item with images keeps no stale tokens.
                    imageCountText.setText("");
                }
                contentText.setText(data.getContent());
                // Called after setText so that it acts on this item's text. The title gets the
                // same call once its branch has set it.
                JumpRouter.bindSpanClickListener(context, contentText);
                // 区分是父级评论还是主帖子
                if (parent_comment != null) {

                    // For a reply to a comment, the parent comment's text becomes the header and
                    // the thumbnail is hidden, even if a post is also present.
                    imageView.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(parent_comment.getContent());
                } else if (post != null) {
                    List<ImageBean> images = post.getImages();
                    if (images != null && images.size() > 0) {
                        // The post's first image replaces the text header, with a corner value of
                        // 4 dp converted to pixels. A post without images falls back to its text.
                        imageView.setVisibility(View.VISIBLE);

                        HttpUtils.getInstance().displayCircleImage(imageView, images.get(0).getUrl(),
                                DensityUtils.dpToPx(context, 4));
                        titleText.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.GONE);
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(post.getContent());
                    }

                } else {
                    // When there is neither a parent nor a post, the image view stays visible with
                    // an empty URL. The comment's own text, set above, is overwritten with the
                    // deleted-topic notice, so the order of these two setText calls matters.
                    imageView.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.GONE);
                    HttpUtils.getInstance().displayCircleImage(imageView, "",
                            DensityUtils.dpToPx(context, 4));
                    contentText.setText("该主题内容已被删除，无法查看");
                }

                JumpRouter.bindSpanClickListener(context, titleText);

                // A fresh listener is set on every bind, so the captured post is always this row's
                // item.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO agent before the app's own handling
                        // runs.
                        VdsAgent.onClick(this, v);
                        // Only posts navigate. Type 14 opens the question screen with post_id, and
                        // type 7 opens the note screen with note_id. Any other type, or a null
                        // post, leaves the click with no effect; a reply to a comment still
                        // navigates by its post.
                        if (post != null) {
                            if (post.getType_id() == 14) {
                                Intent intentclp = new Intent(context, CommunityQuestionActivity.class);
                                intentclp.putExtra("post_id", post.getId());
                                context.startActivity(intentclp);
                            } else if (post.getType_id() == 7) {
                                Intent intentclp = new Intent(context, HeartNoteDetailActivity.class);
                                intentclp.putExtra("note_id", post.getId());
                                context.startActivity(intentclp);
                            }

                        }

                    }
                });
            }

        }
    }


}
