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
import com.tallevo.cancerprevention_anticancer.entity.FansCollectEntity;

import java.util.ArrayList;

/** 用户列表（头像、用户名），按拼音首字母分组（侧边字母条用 getPositionForSection 定位） */
public class Followers_Following_Collection_Adapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FansCollectEntity> users;

    public Followers_Following_Collection_Adapter(Context context, ArrayList<FansCollectEntity> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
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
        ((TextView) convertView.findViewById(R.id.txt_row_name)).setText(users.get(position).username);
        ImageLoader.getInstance().displayImage(users.get(position).imageurl, (ImageView) convertView.findViewById(R.id.img_row_head));
        return convertView;
    }

    /** 第一个以该字母分组的用户的位置，没有时为 -1 */
    public int getPositionForSection(int section) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
