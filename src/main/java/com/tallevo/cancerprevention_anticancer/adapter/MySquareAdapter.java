/*
 * Binds square posts into rows of item_mysquare and opens a post screen when a row is tapped. Each
 * row shows a picture icon, a state label, the title, the author name, the latest post time and
 * the comment count. The list is created lazily by getArticles and filled by callers through that
 * reference. getView reuses rows through a holder kept as the tag and, for each post, sets every
 * view's visibility so recycled rows do not keep old state. disp_type decides both which label is
 * shown and which activity a tap opens.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.AskMeAnythingActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunityQuestionActivity;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场-适配器
 */
public class MySquareAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list; it stays null until getArticles is first called, and getCount treats null as
     * empty.
     */
    private List<SquareArticleItemBean> articles;


    public MySquareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions, so they shift when posts are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareViewHolder holder;
        // Inflates the layout once per row and caches the holder as its tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mysquare, null);
            holder = new SquareViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SquareViewHolder) convertView.getTag();
        }

        final SquareArticleItemBean article = articles.get(position);

        //是否有图片
        if (article.isHas_images()) {
            holder.picIcon.setVisibility(View.VISIBLE);
        } else {
            holder.picIcon.setVisibility(View.GONE);
        }
        int disp_type = article.getDisp_type();
        // disp_type 2 and 3 show the label with different backgrounds, and any other value hides
        // it; for example, disp_type 3 gets shape_amastatefail.
        if (disp_type == 2) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("");
            holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.shape_amastate));
        } else if (disp_type == 3) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("");
            holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.shape_amastatefail));
        } else {
            holder.stateText.setVisibility(View.GONE);
        }
        holder.titleText.setText(article.getTitle());

        UserBean userBean=article.getUser();
        // A missing author hides the name with INVISIBLE, which still keeps its layout space,
        // unlike GONE.
        if (userBean == null) {
            holder.nameText.setVisibility(View.INVISIBLE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(userBean.getUsername());
        }
        holder.timeText.setText(DateUtils2.formatTime(article.getLatest_posted_at()));
        holder.readNumText.setText(article.getComment_num());

        //根据类型进入到不同的页面
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener is set on every bind so it captures the article now at this
                // position, and disp_type is read again at tap time. A value of 0 opens
                // CommunityQuestionActivity and any other value opens AskMeAnythingActivity, both
                // with the article id as post_id.
                int disp_type = article.getDisp_type();
                if (disp_type == 0) { //如论广场文章
                    Intent intent = new Intent(context, CommunityQuestionActivity.class);
                    intent.putExtra("post_id", article.getId());
                    context.startActivity(intent);
                } else { // 对我有佑
                    Intent intent = new Intent(context, AskMeAnythingActivity.class);
                    intent.putExtra("post_id", article.getId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }


    /**
     * Creates the list lazily so callers can always add to the returned reference; it does not
     * call notifyDataSetChanged.
     */
    public List<SquareArticleItemBean> getArticles() {
        if (articles == null) {
            articles = new ArrayList<>();
        }
        return articles;
    }


    /**
     * Caches the six row views that are found once per inflated row.
     */
    private class SquareViewHolder {

        private ImageView picIcon;
        private TextView titleText;
        private TextView nameText;
        private TextView timeText;
        private TextView readNumText;
        private TextView stateText;

        public SquareViewHolder(View view) {
            picIcon = (ImageView) view.findViewById(R.id.ic_item_mySquare_hasPic);
            titleText = (TextView) view.findViewById(R.id.txt_item_mySquare_title);
            nameText = (TextView) view.findViewById(R.id.txt_item_mySquare_name);
            timeText = (TextView) view.findViewById(R.id.txt_item_mySquare_time);
            readNumText = (TextView) view.findViewById(R.id.txt_item_mySquare_readNum);
            stateText = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
