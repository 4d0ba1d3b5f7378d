/*
 * Binds a list of SpecialColumnClickItemBean articles to rows of the item_info_article layout and
 * opens InformationArticleDetailActivity when a row is tapped. Callers fill the backing list
 * through getItems(), which creates it on first use, and then let the list view re-render; until
 * then getCount() reports zero rows. The columnType passed at construction applies to every row:
 * it decides whether the date line is filled and which extras the detail screen receives.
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
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnClickItemBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SpecialColumnAdapter2 extends BaseAdapter {

    private List<SpecialColumnClickItemBean> items;
    private Context context;
    /**
     * Fixed for the adapter's lifetime. A value of 24 suppresses the date and sends isColumn true,
     * and 18 sends isColumn false. Every value, including these two, is forwarded as type_id.
     */
    private int columnType;

    public SpecialColumnAdapter2(Context context, int columnType) {
        this.context = context;
        this.columnType = columnType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to a list view before
        // getItems() has ever been called.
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

        ItemHolder holder;

        // Rows are recycled: a freshly inflated view stores its holder as the tag and a reused
        // view hands it back, so the findViewById lookups run once per view rather than once per
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_info_article, null);
            holder = new ItemHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final SpecialColumnClickItemBean item = items.get(position);

        // A null entry leaves the row's views as they were, but the click listener below is still
        // attached to it.
        if(item != null) {

            HttpUtils.getInstance().displayRounded(holder.imageView, item.getImage_url(), 10, 1);
            holder.titleView.setText(item.getTitle());
            holder.lookNumView.setText(String.valueOf(item.getRead_num()));

            // type 24 items show no date
            if (columnType != 24) {
                // Keeps only the text before the first "T", so a value like "abcTdef" shows as
                // "abc". When there is no "T", indexOf returns -1 and the whole string is shown.
                int index = item.getCreatedAt().indexOf("T");
                holder.timeView.setText(index < 0 ? item.getCreatedAt() : item.getCreatedAt().substring(0, index));
            }

        }

        // A new listener replaces the old one on every bind and captures this row's item, so a
        // recycled view always opens the article it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                intent.putExtra("articleId", item.getId());

                // Only types 18 and 24 add the isColumn extra. For any other type that extra is
                // absent from the intent.
                switch (columnType) {
                    case 18:
                        intent.putExtra("isColumn", false);
                        break;
                    case 24:
                        intent.putExtra("isColumn", true);
                        break;
                }

                intent.putExtra("type_id", columnType);

                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Returns the live backing list, creating it empty on the first call. Callers add or clear
     * items here and must then call notifyDataSetChanged() themselves, because this adapter never
     * does.
     */
    public List<SpecialColumnClickItemBean> getItems() {

        if (items == null) {
            items = new ArrayList<>();
        }

        return items;
    }


    class ItemHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView timeView;
        private TextView lookNumView;

        public ItemHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.img_item_info);
            titleView = (TextView) view.findViewById(R.id.txt_item_info_title);
            timeView = (TextView) view.findViewById(R.id.txt_item_info_time);
            lookNumView = (TextView) view.findViewById(R.id.txt_item_info_lookNum);
        }
    }

}
