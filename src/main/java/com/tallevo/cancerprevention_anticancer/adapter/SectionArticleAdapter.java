/*
 * Shows article rows with a cover, title, video tag and date, and opens the article detail screen
 * when a row's click area is tapped. Rows are recycled through a holder kept on the view tag.
 * Callers fill the list through getArticles, which creates it on first use. isEnabled returns
 * false for every position, so the list does no item-click handling, and the click area listener
 * is the only way into an article.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SectionArticleBean;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionArticleAdapter extends BaseAdapter {
    private static final String TAG = "SectionClickAdapter";
    private List<SectionArticleBean> articles;                              //文章list
    private Context context;                                              //上下文

    public SectionArticleAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        int count = articles == null ? 0 : articles.size();
        // The count is logged on every call, and the list calls this often while laying out.
        LogUtils.log(TAG,"count："+count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_section_click, null);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row brings its holder on the tag, so no view lookups repeat.
            holder = (SectionViewHolder) convertView.getTag();
        }

        String image_url = articles.get(position).getImage_url();    //封面图片url
        String title = articles.get(position).getTitle();            //标题
        boolean hasVideo = articles.get(position).getHas_video();
        HttpUtils.getInstance().displayRounded(holder.cover, image_url, 4, 1);
        holder.title.setText(title);                                 //设置标题

        String createTime = articles.get(position).getCreate_time();
        // The tag text is shown only for articles that have video.
        if(hasVideo){
            holder.tagText.setVisibility(View.VISIBLE);
        }else{
            holder.tagText.setVisibility(View.GONE);
        }
        if (createTime != null) {
            // Create time is cut at each "T" and the first part kept as the date; a value like
            // YYYY-MM-DDThh:mm shows YYYY-MM-DD.
            String[] split = createTime.split("T");
            // split drops trailing empty parts, so the length is zero only when the string
            // contains nothing but T characters; an empty string still gives one empty part and
            // shows a blank date.
            if (split.length > 0) {
                String date = split[0];
                holder.date.setText(date);
                holder.date.setVisibility(View.VISIBLE);
            } else {
                holder.date.setVisibility(View.GONE);
            }
        } else {
            holder.date.setVisibility(View.GONE);
        }
        // The listener is rebound on every call, so a recycled row opens the article at its
        // current position.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到文章详情
                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                // The article id is read from the list at tap time, so the list must not shrink
                // while rows are on screen.
                intent.putExtra("articleId", articles.get(position).getArticle_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position disables the list's own selection and item clicks.
        return false;
    }

    class SectionViewHolder {
        private ImageView cover;            //封面图片
        private TextView title;             //标题
        private TextView date;              //发布日期
        private RelativeLayout clickArea;            //点击的区域
        private TextView tagText;
        public SectionViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.img_item_sectionClick);
            title = (TextView) view.findViewById(R.id.txt_item_sectionClick_title);
            date = (TextView) view.findViewById(R.id.txt_item_sectionClick_date);
            clickArea = (RelativeLayout) view.findViewById(R.id.btn_item_sectionClick);
            tagText = (TextView) view.findViewById(R.id.text_adapter_tag);
        }
    }

    /**
     * Creates the list on first call, so callers can add articles in place before notifying the
     * adapter.
     */
    public List<SectionArticleBean> getArticles() {
        if (articles == null) {
            articles = new ArrayList<SectionArticleBean>();
        }
        return articles;
    }
}
