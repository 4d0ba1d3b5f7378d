package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MoreCityEntity;

import java.util.ArrayList;

/** 多城市列表：城市名和人数，按拼音首字母分组（MoreCityActivity 的侧边字母条用 getPositionForSection 定位） */
public class MoreCityAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MoreCityEntity> cities;

    public MoreCityAdapter(Context context, ArrayList<MoreCityEntity> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name_row, parent, false);
            convertView.findViewById(R.id.img_row_head).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.txt_row_name)).setText(cities.get(position).cityname);
        ((TextView) convertView.findViewById(R.id.txt_row_count)).setText(cities.get(position).peoplecount + "人");
        return convertView;
    }

    /** 第一个以该字母分组的城市的位置，没有时为 -1 */
    public int getPositionForSection(int section) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
