/*
 * Shows doctor articles in a list, one row per DoctorLectureItemBean, with a rounded cover image,
 * the title, the read count and the creation date. The items live in a list that is created on the
 * first call to getLectureItems and filled by callers. getCount treats a list that was never
 * created as empty. Row views are looked up once per inflated view and kept in a holder on its
 * tag.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorLectureItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生文章
 * @file DoctorLectureAdapter.java
 */
public class DoctorLectureAdapter extends BaseAdapter {
    private Context context;
    private List<DoctorLectureItemBean> lectureItems;

    public DoctorLectureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return lectureItems == null ? 0 : lectureItems.size();
    }

    @Override
    public Object getItem(int position) {
        return lectureItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LectureHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_info_article, null);
            holder = new LectureHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LectureHolder) convertView.getTag();
        }

        DoctorLectureItemBean itemBean = lectureItems.get(position);
        HttpUtils.getInstance().displayRounded(holder.imageView, itemBean.getImage_url(), 10, 1);
        holder.titleText.setText(itemBean.getTitle());
        // The read count is a number, so it is turned into a string first. An int passed straight
        // to setText would be read as a resource id.
        holder.lookNumText.setText(String.valueOf(itemBean.getRead_num()));
        String createTime = itemBean.getCreate_time();
        // Only the text before the first T is shown, so a timestamp of the form dateTtime shows
        // just its date part.
        int index = createTime.indexOf("T");
        holder.timeText.setText(itemBean.getCreate_time().substring(0, index));
        return convertView;
    }

    /**
     * Creates the list on first use and hands back that same instance, so callers add items to it
     * directly.
     */
    public List<DoctorLectureItemBean> getLectureItems() {
        if (lectureItems == null) {
            lectureItems = new ArrayList<>();
        }
        return lectureItems;
    }

    class LectureHolder {
        private ImageView imageView;
        private TextView titleText, timeText, lookNumText;

        public LectureHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.img_item_info);
            titleText = (TextView) convertView.findViewById(R.id.txt_item_info_title);
            timeText = (TextView) convertView.findViewById(R.id.txt_item_info_time);
            lookNumText = (TextView) convertView.findViewById(R.id.txt_item_info_lookNum);
        }
    }
}
