/*
 * Backs an auto-complete suggestion list of styled text rows, each shown beside an icon. setItems
 * swaps in a new batch of strings with one local-search flag for the whole batch, then triggers a
 * refresh. getView binds each row, reusing recycled row views through a holder kept in the view
 * tag, and picks the icon from that flag.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

import java.util.ArrayList;
import java.util.List;

public class AutoTxtAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 待显示数据
     */
    private List<SpannableStringBuilder> items;
    /**
     * 是否为本地搜索
     */
    private boolean localSearch = false;

    /**
     * Starts with an empty list so getCount and getView work before the first setItems call.
     */
    public AutoTxtAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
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
        AutoTxtHolder holder;
        if (convertView == null) {
            holder = new AutoTxtHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_autotxt_find_friends, null);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_item_autoTxt_findFriends);
            holder.iconView=(ImageView)convertView.findViewById(R.id.ic_find_friends_search);
            convertView.setTag(holder);
        } else {
            holder = (AutoTxtHolder) convertView.getTag();
        }
        // Passing the SpannableStringBuilder itself keeps its styling spans, such as highlighted
        // match text.
        holder.textView.setText(items.get(position));
        //设置是否为本地搜索
        if (localSearch)
            holder.iconView.setImageResource(R.drawable.ic_find_friends_search_local);
        else
            holder.iconView.setImageResource(R.drawable.v4_icon_kaws_home);
        return convertView;
    }

    /**
     * Copies the caller's entries into the adapter's own list, so later changes to the caller's
     * list do not show. The flag is set before notifyDataSetChanged so rebound rows already use
     * the new icon.
     */
    public void setItems(List<SpannableStringBuilder> items,boolean localSearch) {
        this.items.clear();
        this.localSearch=localSearch;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Treats the index one past the last item as a footer row. With three items, position 3 gives
     * "footer", while positions 0 to 2 give the plain text without spans.
     */
    public String getItemText(int position){
        return position==items.size()?"footer":items.get(position).toString();
    }

    class AutoTxtHolder {
        //自动提示文本
        private TextView textView;
        //搜索类型标志
        private ImageView iconView;
    }
}
