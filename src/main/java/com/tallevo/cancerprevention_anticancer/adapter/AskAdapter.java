/*
 * Lists questions by title in plain one-line rows. Callers fill or change the list through
 * getItems and must call notifyDataSetChanged themselves, because the adapter never does.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.entity.AskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 可追问问题列表：每行一个问题的标题
 */
public class AskAdapter extends BaseAdapter {
    private Context context;
    private List<AskItem> items = new ArrayList<>();

    public AskAdapter(Context context) {
        this.context = context;
    }

    public List<AskItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused. The built-in layout's root is itself a TextView, which is why the whole
        // row is cast below.
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(items.get(position).getTitle());
        return convertView;
    }
}
