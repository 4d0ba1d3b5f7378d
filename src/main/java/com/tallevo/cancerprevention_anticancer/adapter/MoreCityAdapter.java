/*
 * Shows a list of cities, each row giving the city name and its people count with "人" appended.
 * getPositionForSection finds where rows for a given sort letter begin, so a letter index can jump
 * there. The list passed to the constructor becomes the adapter's items through setItems, and
 * createHolder builds and fills each row.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MoreCityEntity;

import java.util.ArrayList;

/** 多城市列表：城市名和人数，按拼音首字母分组（MoreCityActivity 的侧边字母条用 getPositionForSection 定位） */
public class MoreCityAdapter extends BaseListAdapter<MoreCityEntity> {
    private final Context context;

    public MoreCityAdapter(Context context, ArrayList<MoreCityEntity> cities) {
        this.context = context;
        setItems(cities);
    }

    @Override
    protected ItemHolder<MoreCityEntity> createHolder(ViewGroup parent, int position) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_name_row, parent, false);
        // The shared row layout has a head image, but city rows carry no picture, so GONE takes it
        // out of the layout instead of leaving a blank space.
        row.findViewById(R.id.img_row_head).setVisibility(View.GONE);
        return new ViewItemHolder<MoreCityEntity>(row) {
            @Override
            public void bind(MoreCityEntity item, int position) {
                ((TextView) itemView.findViewById(R.id.txt_row_name)).setText(item.cityname);
                ((TextView) itemView.findViewById(R.id.txt_row_count)).setText(item.peoplecount + "人");
            }
        };
    }

    /** 第一个以该字母分组的城市的位置，没有时为 -1 */
    public int getPositionForSection(int section) {
        for (int i = 0; i < items.size(); i++) {
            // Compares the first char of the sort letters with the section as a char code, so
            // section 'B' (66) matches a city whose letters start with "B". The first hit is the
            // group's start only when items are already ordered by letter.
            if (items.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
