/*
 * Inflates a layout holding a text view with the id tv_cost_str and shows one string in it,
 * following the item holder contract from the adapter.base package. createView must run first,
 * because it caches the inflated view and the text view that getItemView and bindData then use.
 */
package com.tallevo.cancerprevention_anticancer.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;

public class StringItemHolder implements ItemHolder<String> {


    private TextView costTextView;

    private View itemView;

    private Context context;

    public StringItemHolder(Context context) {
        this.context = context;
    }

    public View createView(int layoutId) {
        View convertView = View.inflate(context, layoutId, null);
        costTextView = (TextView) convertView.findViewById(R.id.tv_cost_str);
        itemView = convertView;
        return convertView;

    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void bind(String item, int position) {
        bindData(item);
    }

    /**
     * Null and empty strings both become an empty text, so the view never keeps text from an
     * earlier bind.
     */
    public void bindData(String data) {
        if (TextUtils.isEmpty(data)) {
            costTextView.setText("");
        } else {
            costTextView.setText(data);
        }
    }
}
