/*
 * Binds square-community articles to rows in one of two modes, chosen by setIsTop for all rows at
 * once. In pinned mode a row shows only the title and a "顶" badge. In normal mode it also shows
 * the author, the comment count, a formatted time and optional picture, essence and new markers.
 * Data comes from the list set by setList_adapter or created lazily by getList_adapter, and
 * getView reads whichever list is current. Each row's outer button opens CommunityQuestionActivity
 * with the article id.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.CommunityQuestionActivity;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 广场社区文章适配器
 */
public class SquareArticlesAdapter extends BaseAdapter {

    private Context context;
    private List<SquareArticleItemBean> list_adapter;
    private String tag = "SquareArticlesAdapter";
    /**
     * Starts false, so rows use normal mode until setIsTop(true) is called.
     */
    private boolean isTop = false;

    public SquareArticlesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int i) {
        // Valid only for positions inside the current list.
        return list_adapter.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Inflation and lookups happen only for new rows; recycled rows get their holder back from
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_square_articles, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Declared final so the click listener below can capture this row's article.
        final SquareArticleItemBean squareArticle = list_adapter.get(position);
        mHolder.txt_item_squareArticle_title.setText(squareArticle.getTitle());

        // Pinned mode hides the bottom bar, the new tag and the picture icon, and turns the badge
        // into "顶". It also shows the badge, since a recycled row may have hidden it.
        if (isTop) {
            mHolder.layout_item_squareBottom.setVisibility(View.GONE);
            mHolder.ic_item_squareArticle_new.setVisibility(View.GONE);
            mHolder.ic_square_haspic.setVisibility(View.GONE);
            mHolder.ic_item_squareArticle_essence.setBackgroundResource(R.drawable.bg_square_article_top);
            mHolder.ic_item_squareArticle_essence.setText("顶");
            mHolder.ic_item_squareArticle_essence.setVisibility(View.VISIBLE);
        } else {
            // Every marker's visibility is set in both branches, so a recycled row keeps no state
            // from a different mode or article.
            mHolder.layout_item_squareBottom.setVisibility(View.VISIBLE);

            // Normal mode needs getUser() to return an author object for the name.
            mHolder.txt_item_squareArticle_name.setText(squareArticle.getUser().getUsername());
            mHolder.txt_item_squareArticle_commentNum.setText(squareArticle.getComment_num());
            // The time label uses the latest-posted value, formatted by DateUtils2.
            mHolder.txt_item_squareArticle_time.setText(DateUtils2.formatTime(squareArticle.getLatest_posted_at()));
            if (squareArticle.isHas_images()) {
                mHolder.ic_square_haspic.setVisibility(View.VISIBLE);
            } else {
                mHolder.ic_square_haspic.setVisibility(View.GONE);
            }
            // The essence badge shares its view with the pinned "顶" badge, so its background and
            // text are set again each time it is shown.
            if (squareArticle.is_recommended()) {
                mHolder.ic_item_squareArticle_essence.setBackgroundResource(R.drawable.bg_square_article_essence);
                mHolder.ic_item_squareArticle_essence.setText("精");
                mHolder.ic_item_squareArticle_essence.setVisibility(View.VISIBLE);
            } else {
                mHolder.ic_item_squareArticle_essence.setVisibility(View.GONE);
            }
            if (squareArticle.is_recent()) {
                mHolder.ic_item_squareArticle_new.setVisibility(View.VISIBLE);
            } else {
                mHolder.ic_item_squareArticle_new.setVisibility(View.GONE);
            }
        }
        // The listener is set in both modes and replaced on each bind, so a recycled row opens the
        // article now at its position.
        mHolder.btn_item_squareArticles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** 进入评论详情界面 */
                Intent intent = new Intent(context, CommunityQuestionActivity.class);
                // The receiving screen gets the article id under the key "post_id".
                intent.putExtra("post_id", squareArticle.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Only rows bound after this call use the new mode; the adapter is not notified here.
     */
    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Stores the caller's list as given. Passing null makes the count zero, and the next
     * getList_adapter call creates a fresh empty list.
     */
    public void setList_adapter(List<SquareArticleItemBean> list_adapter) {
        this.list_adapter = list_adapter;
    }

    /**
     * Creates the list on first use, so callers can add items to it without calling
     * setList_adapter first.
     */
    public List<SquareArticleItemBean> getList_adapter() {
        if (list_adapter == null)
            list_adapter = new ArrayList<SquareArticleItemBean>();
        return list_adapter;
    }

    class ViewHolder {

        private RelativeLayout layout_item_squareBottom;

        //精华、最新标签
        private TextView ic_item_squareArticle_essence;
        private TextView ic_item_squareArticle_new;

        private ImageView ic_square_haspic;

        //标题
        private TextView txt_item_squareArticle_title;
        //用户名
        private TextView txt_item_squareArticle_name;
        //时间
        private TextView txt_item_squareArticle_time;
        //评论数
        private TextView txt_item_squareArticle_commentNum;
        //外层按钮
        private LinearLayout btn_item_squareArticles;

        /**
         * The views for both modes are looked up once, even though pinned rows leave some of them
         * hidden.
         */
        public ViewHolder(View mView) {
            ic_square_haspic = (ImageView) mView.findViewById(R.id.ic_square_haspic);
            ic_item_squareArticle_essence = (TextView) mView.findViewById(R.id.ic_item_squareArticle_essence);
            ic_item_squareArticle_new = (TextView) mView.findViewById(R.id.ic_item_squareArticle_new);
            txt_item_squareArticle_title = (TextView) mView.findViewById(R.id.txt_item_squareArticle_title);
            txt_item_squareArticle_name = (TextView) mView.findViewById(R.id.txt_item_squareArticle_name);
            txt_item_squareArticle_time = (TextView) mView.findViewById(R.id.txt_item_squareArticle_time);
            txt_item_squareArticle_commentNum = (TextView) mView.findViewById(R.id.txt_item_squareArticle_commentNum);
            layout_item_squareBottom = (RelativeLayout) mView.findViewById(R.id.layout_item_squareBottom);
            btn_item_squareArticles = (LinearLayout) mView.findViewById(R.id.btn_item_squareArticles);
        }
    }
}
