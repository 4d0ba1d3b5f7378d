/*
 * Shows special-column topics with a cover, title and read count, and opens the column's screen
 * when a row is tapped. Items sit in a list that getItems creates on first use so callers can fill
 * it in place. Rows are recycled through a holder kept on the view tag.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.SpecialColumnClickActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnItemBean;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SpecialColumnAdapter extends BaseAdapter{
    private List<SpecialColumnItemBean> items;
    private Context context;
    public SpecialColumnAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null list reads as empty, so the other methods only run after getItems has created it.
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
    public View getView(final int position, View view, ViewGroup parent) {
        SpecialColumnViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_special_column, null);
            holder = new SpecialColumnViewHolder(view);
            view.setTag(holder);
        } else {
            // A reused row brings its holder on the tag, so view lookups happen only when a row is
            // first inflated.
            holder = (SpecialColumnViewHolder) view.getTag();
        }
        // Captured as final so the click handler opens the topic bound to this row, not whatever
        // sits at the position later.
        final SpecialColumnItemBean item = items.get(position);
        HttpUtils.getInstance().displayAvatar(holder.cover,item.getImage_url());
        holder.title.setText(item.getTitle());
        // The read count is turned into text before display.
        holder.readCount.setText(String.valueOf(item.getRead_num()));

        // The click handler is replaced on every bind, so a recycled row never keeps a previous
        // topic.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpecialColumnClickActivity.class);
                // The topic id and title travel as extras to the column screen.
                intent.putExtra("topic_id", item.getId());
                intent.putExtra("title",item.getTitle());
                // Every topic opened here passes the same fixed typeId.
                intent.putExtra("typeId", 24);
                context.startActivity(intent);
            }
        });

        return view;
    }

    class SpecialColumnViewHolder {
        private RoundImageView cover;            //封面图片
        private TextView title;             //标题
        private TextView detail;
        private TextView readCount;            //浏览量
        private RelativeLayout itemLayout;          //点击的区域
        public SpecialColumnViewHolder(View view){
            cover = (RoundImageView) view.findViewById(R.id.img_item_specialColumn_head);
            title = (TextView) view.findViewById(R.id.txt_item_specialColumn_title);
            detail = (TextView) view.findViewById(R.id.txt_item_specialColumn_detail);
            readCount = (TextView) view.findViewById(R.id.txt_item_specialColumn_readNum);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_special_item);
        }
    }

    /**
     * Creates the list on first call, so callers can add items in place before notifying the
     * adapter.
     */
    public List<SpecialColumnItemBean> getItems(){
        if (items == null) {
            items = new ArrayList<SpecialColumnItemBean>();
        }
        return items;
    }
}
