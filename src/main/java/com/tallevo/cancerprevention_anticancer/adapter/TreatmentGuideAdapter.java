/*
 * Shows treatment-guide titles, one per v4_item_cancer_guide row, and opens
 * InformationArticleDetailActivity with the guide's article id when a title is tapped. Callers
 * fill the backing list through getItems(), which creates it on first use. Until then getCount()
 * reports no rows.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TreatmentGuidesItemBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class TreatmentGuideAdapter extends BaseAdapter {

    private Context context;
    private List<TreatmentGuidesItemBean> items;

    public TreatmentGuideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        GuideHolder holder;

        // A freshly inflated view stores its GuideHolder as the tag, and a recycled one returns
        // it, so the title lookup runs once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v4_item_cancer_guide, null);
            holder = new GuideHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GuideHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(position).getTitle());

        // Only the title text is tappable, not the whole row. The listener looks up items by the
        // captured position at tap time, so the list must still hold that index when the title is
        // tapped.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("articleId", items.get(position).getArticle_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Returns the live list itself, creating it on the first call. Callers add items here and then
     * notify the adapter, which never calls notifyDataSetChanged() on its own.
     */
    public List<TreatmentGuidesItemBean> getItems() {

        if (items == null) {
            items = new ArrayList<>();
        }

        return items;
    }


    private class GuideHolder {
        private TextView titleView;

        public GuideHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.txt_item_treatmentGuides);
        }
    }

}
