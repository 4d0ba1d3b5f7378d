/*
 * Shows one summary row per record category, giving its label and how many records it holds. The
 * label comes from the row position, not from the entity: positions 0 to 6 carry the same labels,
 * in the same order, as innerType 1 to 7 in ElecDetailsAdapter. Each entity supplies only the
 * count text. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;

import java.util.ArrayList;

public class ElecRecordAdapter extends BaseAdapter{
	private Context context;
    private ArrayList<CommunicationEntity> list;
	    public ElecRecordAdapter(Context context,ArrayList<CommunicationEntity> list) {
	        this.context = context;
	        this.list = list;
	    }
	 
	    @Override
	    public int getCount() {
	    	System.out.println("ElecRecordAdapter=getCount()");
	        // A null list yields zero rows.
	        return list==null?0:list.size();
	    }
	 
	    @Override
	    public Object getItem(int position) {
	    	System.out.println("ElecRecordAdapter=getItem()");
	        return list.get(position);
	    }
	 
	    @Override
	    public long getItemId(int potision) {
	    	System.out.println("ElecRecordAdapter=getItemId()");
	        return potision;
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	System.out.println("ElecRecordAdapter=getView()");
	    	ViewHolder viewHolder;
	    	if (convertView == null)
	        {
	            convertView = LayoutInflater.from(context).inflate(R.layout.elec_record_item, parent,false);
	            viewHolder = new ViewHolder(convertView);
	            convertView.setTag(viewHolder);
	        }else {
	        	viewHolder = (ViewHolder)convertView.getTag();
			}
	        CommunicationEntity communicationEntity = list.get(position);
	        // The label depends only on position. A position above 6 keeps whatever text the
	        // inflated or recycled view already had.
	        if(position==0){
	        	viewHolder.title_category_elec_record_item.setText("确诊单");
	        }
	        if(position==1){
	        	viewHolder.title_category_elec_record_item.setText("化验报告");
	        }
	        if(position==2){
	        	viewHolder.title_category_elec_record_item.setText("图像资料");
	        }
	        if(position==3){
	        	viewHolder.title_category_elec_record_item.setText("病理报告");
	        }
	        if(position==4){
	        	viewHolder.title_category_elec_record_item.setText("用药记录");
	        }
	        if(position==5){
	        	viewHolder.title_category_elec_record_item.setText("复查记录");
	        }
	        if(position==6){
	        	viewHolder.title_category_elec_record_item.setText("住院及其他");
	        }
	        System.out.println("communicationEntity.countNUM "+communicationEntity.countNUM);
	        // The literal text "null" is displayed as "0". Any other string, for example "3", is
	        // shown as it is.
	        if(communicationEntity.countNUM.equals("null")){
	        	System.out.println("countNUM_update_elec_record_item.setText(\"0\")");
	        	viewHolder.countNUM_update_elec_record_item.setText("0");
	        }else {
		        viewHolder.countNUM_update_elec_record_item.setText(communicationEntity.countNUM);
			}
	       
	        return convertView;
	    }
	 
	    /**
	     * Caches the two TextViews so a recycled row skips findViewById.
	     */
	    class ViewHolder {
	    	 TextView title_category_elec_record_item;	//类别名称
	    	 TextView countNUM_update_elec_record_item;	//数量
	    	 
	          
	          public ViewHolder(View view){
	        	  title_category_elec_record_item = (TextView)view.findViewById(R.id.title_category_elec_record_item);
	        	  countNUM_update_elec_record_item = (TextView)view.findViewById(R.id.countNUM_update_elec_record_item);
	          }
	    }
}
