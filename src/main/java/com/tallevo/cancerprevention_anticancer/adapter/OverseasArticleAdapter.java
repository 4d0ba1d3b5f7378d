/*
 * Shows a list of articles, each row with a rounded image, a title, a read count and the date part
 * of its creation time. Tapping a row's button opens InformationArticleDetailActivity. The type_id
 * given to the constructor is passed through to the detail screen along with a boolean extra
 * chosen from it. Rows are recycled through a view holder kept in each row's tag.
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
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.OverseasClickArticleItemBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class OverseasArticleAdapter extends BaseAdapter {

    private Context context;
    private List<OverseasClickArticleItemBean> items;
    /**
     * Fixed for the adapter's lifetime; it picks which flag extra the detail intent carries.
     */
    private int typeId;

    public OverseasArticleAdapter(Context context,int type_id) {
        this.context = context;
        typeId=type_id;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OverseasArticleViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_info_article, null);
            holder = new OverseasArticleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OverseasArticleViewHolder) convertView.getTag();
        }

        //设置内容
         final OverseasClickArticleItemBean article = items.get(position);
        HttpUtils.getInstance().displayRounded(holder.image, article.getImage_url(),5,1);
        holder.title.setText(article.getTitle());
        holder.readCount.setText(article.getRead_num());
        // create_time must contain a T, since indexOf returns -1 otherwise and substring(0, -1)
        // throws. For a value shaped like YYYY-MM-DDThh:mm:ss, m is 10 and the first ten
        // characters are kept.
        int m=article.getCreate_time().indexOf("T");
        holder.time.setText((article.getCreate_time()).substring(0,m));

        // The listener goes on the inner button layout, not the whole row. It is replaced on each
        // bind so it captures the article for the current position.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("articleId",article.getArticle_id());
                intent.putExtra("type_id",typeId);
                // Only these six typeId values add a flag extra; any other typeId sends just
                // articleId and type_id.
                if(25 == typeId){
                    intent.putExtra("isGeneDetection", true);
                }else if(20 == typeId){
                    intent.putExtra("isOverseas", true);
                }else if(29 == typeId){
                    intent.putExtra("isDiagnosis", true);
                }else if(33 == typeId){
                    intent.putExtra("isPathology", true);
                }else if(26 == typeId){
                    intent.putExtra("isRecovery", true);
                }else if(2034 == typeId){
                    intent.putExtra("isDrugchannel", true);
                }
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Created lazily so callers can fill the list in place; notifyDataSetChanged is still needed
     * afterwards for the rows to update.
     */
    public List<OverseasClickArticleItemBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    class OverseasArticleViewHolder {
        private ImageView image;
        private TextView title;
        private TextView time;
        private TextView readCount;
        private LinearLayout button;

        public OverseasArticleViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_item_info);
            title = (TextView) view.findViewById(R.id.txt_item_info_title);
            time = (TextView) view.findViewById(R.id.txt_item_info_time);
            readCount = (TextView) view.findViewById(R.id.txt_item_info_lookNum);
            button = (LinearLayout) view.findViewById(R.id.btn_item_info);
        }
    }

}
