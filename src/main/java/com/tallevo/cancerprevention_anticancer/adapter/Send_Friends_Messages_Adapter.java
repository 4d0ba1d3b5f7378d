package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.Send_Friends_Messages_Entity;

import java.util.ArrayList;

/** 发私信时可选的好友（头像、用户名） */
public class Send_Friends_Messages_Adapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Send_Friends_Messages_Entity> friends;

    public Send_Friends_Messages_Adapter(Context context, ArrayList<Send_Friends_Messages_Entity> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_row_name)).setText(friends.get(position).username);
        ImageLoader.getInstance().displayImage(friends.get(position).imageurl, (ImageView) convertView.findViewById(R.id.img_row_head));
        return convertView;
    }
}
