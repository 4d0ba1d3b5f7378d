/*
 * Shows product comments in a list, with a grid of each comment's photos inside its row.
 * GoodsCommentAdapter binds each comment through a recycled CommentHolder. For comments that have
 * images, it gives the row's GridView a new CommentImageAdapter over that comment's URL list. The
 * limited flag caps the row count at three and keeps the top divider hidden. Tapping a photo opens
 * the full-size viewer when the network check passes, or shows a toast otherwise.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.ProductCommentsBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.chat.lib.ui.ViewBigImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class GoodsCommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's own list, not a copy, so the caller's later changes show once the list
     * is redrawn.
     */
    private List<ProductCommentsBean.CommentBean> comments;
    /**
     * When true, only the first three comments are counted as rows and the first-row divider stays
     * hidden.
     */
    private boolean limited;

    public GoodsCommentAdapter(Context context, List<ProductCommentsBean.CommentBean> comments, boolean limited) {
        this.context = context;
        this.comments = comments;
        this.limited = limited;
    }

    @Override
    public int getCount() {
        // With limited set, five comments give 3 rows and two comments give 2; without it, every
        // comment becomes a row.
        return limited ? (comments.size() > 3 ? 3 : comments.size()) : comments.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentHolder holder = null;
        // A new row stores its holder as the tag and a reused row hands it back. Because rows are
        // reused, every branch below sets each view it touches.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_evaluation, null);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        ProductCommentsBean.CommentBean bean = comments.get(position);
        if (bean != null) {
            holder.contentText.setText(bean.getContent());
            holder.nameText.setText("会员:" + bean.getCommenter_name());
            // Visibility is set in both branches so that a recycled row never keeps the previous
            // comment's photo grid.
            if (bean.getImage_urls() != null && bean.getImage_urls().size() > 0) {
                holder.photoGrid.setVisibility(View.VISIBLE);
                // The cast needs the bean's list to be an ArrayList at runtime. The grid gets a
                // fresh adapter on every bind.
                CommentImageAdapter imageAdapter = new CommentImageAdapter((ArrayList<String>) bean.getImage_urls());
                holder.photoGrid.setAdapter(imageAdapter);
            } else {
                holder.photoGrid.setVisibility(View.GONE);
            }
            holder.typeText.setText(bean.getRate());
            // Keeps the first ten characters of the creation time, so the value must be non-null
            // and at least ten characters long or substring throws.
            holder.timeText.setText(bean.getCreated_at().substring(0, 10));
            // A null or empty reply hides the reply line; any other reply is shown after its
            // prefix.
            if (bean.getReply() == null || TextUtils.isEmpty(bean.getReply())) {
                holder.replyText.setVisibility(View.GONE);
            } else {
                holder.replyText.setVisibility(View.VISIBLE);
                holder.replyText.setText("呦呦回复:" + bean.getReply());
            }

            //是第一条，并且是全部评论，分割线显示
            if (position == 0 && !limited) {
                holder.topLine.setVisibility(View.VISIBLE);
            } else {
                holder.topLine.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    class CommentHolder {
        private TextView contentText;
        private GridView photoGrid;
        private TextView typeText;
        private TextView timeText;
        private TextView replyText;
        private TextView nameText;
        private View topLine;

        public CommentHolder(View convertView) {
            contentText = (TextView) convertView.findViewById(R.id.tv_evaluate_content);
            photoGrid = (GridView) convertView.findViewById(R.id.gdv_evaluate_photo);
            nameText = (TextView) convertView.findViewById(R.id.tv_evaluate_name);
            typeText = (TextView) convertView.findViewById(R.id.tv_evaluate_type);
            timeText = (TextView) convertView.findViewById(R.id.tv_evaluate_time);
            replyText = (TextView) convertView.findViewById(R.id.etv_evaluate_reply);
            topLine = convertView.findViewById(R.id.view_line_top);
        }
    }

    /**
     * Adapter for one comment's photos. It uses the outer adapter's context both to inflate cells
     * and to launch the viewer.
     */
    class CommentImageAdapter extends BaseAdapter {
        private ArrayList<String> imageUrls;

        public CommentImageAdapter(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentImageHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_comment_image, null);
                holder = new CommentImageHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img_comment);
                convertView.setTag(holder);
            } else {
                holder = (CommentImageHolder) convertView.getTag();
            }
            // Loads the URL for this cell into its image, with a placeholder shown while it loads.
            HttpUtils.getInstance().displayWithPlaceholder(holder.image, imageUrls.get(position), 3);
            // The listener is replaced on each bind, so a reused cell reports its current position
            // rather than an old one.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The viewer opens only when the network is available; otherwise a short toast
                    // asks the user to check the connection.
                    if (NetworkUtils.isNetworkAvailable(context)) {//显示大图
                        Intent intent = new Intent(context, ViewBigImageActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the tapped index under code, the value 1 under selet and this
                        // comment's whole URL list under imageuri.
                        bundle.putInt("code", position);
                        bundle.putInt("selet", 1);
                        bundle.putStringArrayList("imageuri", imageUrls);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {//无法连接服务器
                        ToastUtils.showToast(context, "无法连接服务器,请查看网络", Toast.LENGTH_SHORT, 3);
                    }
                }
            });
            return convertView;
        }

        class CommentImageHolder {
            private ImageView image;
        }
    }

    /**
     * Returns the adapter's own list, creating an empty one when the adapter was built with null,
     * so callers can add comments and then redraw.
     */
    public List<ProductCommentsBean.CommentBean> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }
}
