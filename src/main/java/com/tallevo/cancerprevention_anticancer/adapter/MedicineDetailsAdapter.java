/*
 * Lists medicine detail entries, each showing a title in 【】 brackets above its content, in rows
 * that cannot be clicked or selected. There is no setter: callers fill the list returned by
 * getMedicines, which is created empty on first use, and then refresh the adapter themselves.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.MedicineDetailsItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 *医药详情列表适配器
 */
public class MedicineDetailsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until getMedicines is first called. getCount treats null as empty, while getItem and
     * getView expect the list to be set.
     */
    private List<MedicineDetailsItemBean> medicines;

    /**
     * 构造方法
     * @param context
     */
    public MedicineDetailsAdapter(Context context){
        super();
        this.context=context;
    }

    /**
     * 获取集合数量
     * @return
     */
    @Override
    public int getCount() {
        return medicines==null?0:medicines.size();
    }

    /**
     * 获取集合中指定位置的对象
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list, as List.get does.
        return medicines.get(position);
    }

    /**
     * 获取当前对象id
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 是否对条目可用
     * @param position
     * @return
     */
    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position disables clicks and selection on all rows.
        return false;
    }

    /**
     * 获取指定位置的视图
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView=LayoutInflater.from(this.context).inflate(R.layout.item_medicine_details_list, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        MedicineDetailsItemBean medicine=medicines.get(position);
        // A name X is shown as 【X】.
        viewHolder.titleText.setText("【"+medicine.getName()+"】");
        viewHolder.detailText.setText(medicine.getContent());
        return convertView;
    }

    /**
     * 获取医药详情集合
     * @return
     */
    public List<MedicineDetailsItemBean> getMedicines() {
        // Creates the list on first call so callers always get a non-null list to add to. Changes
        // to it show only after notifyDataSetChanged.
        if(medicines==null){
            medicines=new ArrayList<>();
        }
        return medicines;
    }

    /**
     * Holder
     */
    class ViewHolder{
        private TextView/**标题**/ titleText;
        private TextView/**详情**/ detailText;

        /**
         * 构造方法
         * @param view
         */
        public ViewHolder(View view){
            this.titleText=(TextView)view.findViewById(R.id.txt_item_medicineDetailsList_title);
            this.detailText=(TextView)view.findViewById(R.id.txt_item_medicineDetailsList_detail);
        }
    }
}
