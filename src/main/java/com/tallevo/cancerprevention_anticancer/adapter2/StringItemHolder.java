package com.tallevo.cancerprevention_anticancer.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class StringItemHolder extends ItemHolder<String> {


    private TextView costTextView;

    private Context context;

    public StringItemHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView(int layoutId) {
        View convertView = View.inflate(context, layoutId, null);
        costTextView = (TextView) convertView.findViewById(R.id.tv_cost_str);
        return convertView;

    }

    @Override
    public void bindData(String data) {
        if (TextUtils.isEmpty(data)) {
            costTextView.setText("");
        } else {
            costTextView.setText(data);
        }
    }
}
