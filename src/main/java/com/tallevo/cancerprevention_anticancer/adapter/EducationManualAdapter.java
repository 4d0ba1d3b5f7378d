/*
 * Lists the articles of a section, one row per EducationManualBean. Each row has a rounded image,
 * a title, a tag shown for entries that have video, and the date part of the creation time.
 * Tapping the row's layout opens InformationArticleDetailActivity for that entry's article id,
 * while isEnabled turns off the list's own item clicks. The backing list is created on the first
 * call to getManuals and filled by callers, and each row keeps its views in a holder on the view
 * tag.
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
import com.tallevo.cancerprevention_anticancer.entity.primiary.EducationManualBean;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 小节文章列表
 *
 */
public class EducationManualAdapter extends BaseAdapter {
    private static final String TAG = "EducationManualAdapter";
    private Context context;
    private List<EducationManualBean> manuals;

    public EducationManualAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that was never created counts as zero, and the count is logged on every call.
        int count = manuals == null ? 0 : manuals.size();
        LogUtils.log(TAG,"count："+count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        return manuals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ManualHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_section_click, null);
            holder = new ManualHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ManualHolder) convertView.getTag();
        }

        String imageUrl = manuals.get(position).getImage_url();
        String title = manuals.get(position).getTitle();
        boolean hasVideo = manuals.get(position).getHas_video();

        HttpUtils.getInstance().displayRounded(holder.imageView, imageUrl, 4, 1);
        holder.titleText.setText(title);
        String createTime = manuals.get(position).getCreate_time();
        // Visibility is set both ways, so a reused row drops the tag when its new entry has no
        // video.
        if(hasVideo){
            holder.tagText.setVisibility(View.VISIBLE);
        }else{
            holder.tagText.setVisibility(View.GONE);
        }
        if(createTime != null){
            // Splitting on T keeps the date that comes before the time. If the value is exactly
            // "T", split returns an empty array and the date view is hidden, just as it is for a
            // null time.
            String[] times = createTime.split("T");
            if(times.length > 0){
                holder.dateText.setText(times[0]);
                holder.dateText.setVisibility(View.VISIBLE);
            }else {
                holder.dateText.setVisibility(View.GONE);
            }
        }else{
            holder.dateText.setVisibility(View.GONE);
        }
        // The listener reads manuals.get(position) when the tap happens, so it uses whatever entry
        // sits at that position then, not one captured at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("articleId", manuals.get(position).getArticle_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public List<EducationManualBean> getManuals() {
        if (manuals == null) {
            manuals = new ArrayList<>();
        }
        return manuals;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ManualHolder {
        private ImageView imageView;
        private TextView titleText, dateText;
        private RelativeLayout itemLayout;
        private  TextView tagText;

        public ManualHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.img_item_sectionClick);
            titleText = (TextView) view.findViewById(R.id.txt_item_sectionClick_title);
            dateText = (TextView) view.findViewById(R.id.txt_item_sectionClick_date);
            itemLayout = (RelativeLayout) view.findViewById(R.id.btn_item_sectionClick);
            tagText = (TextView) view.findViewById(R.id.text_adapter_tag);
        }
    }
}
