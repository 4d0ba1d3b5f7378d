/*
 * Lists drug names from the caller's maps and lets the user toggle a check mark per name. The
 * toggled state is written back into each map under "isChecked" as the string "true" or "false",
 * and getResult later joins the names of checked entries. Every map must contain both "drugName"
 * and "isChecked", because getView, the click listener and getResult all call equals on the flag.
 * Rows are disabled at list level; only the name's text view reacts to taps.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

import java.util.List;
import java.util.Map;

public class PopUp_DrugAdapter extends BaseAdapter {

    private List<Map<String, String>> list_adapter;
    private Context context;

    public PopUp_DrugAdapter(Context context, List<Map<String, String>> list_adapter) {
        this.context = context;
        this.list_adapter = list_adapter;
    }

    @Override
    public int getCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int position) {
        return list_adapter.get(position);
    }
    
    @Override
    public boolean isEnabled(int position) {
    	return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_drug, null);
            mHolder.ic_item_drug = (ImageView) convertView.findViewById(R.id.ic_item_drug);
            mHolder.txt_item_drug_name = (TextView) convertView.findViewById(R.id.txt_item_drug_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        String drugName = list_adapter.get(position).get("drugName");
        mHolder.txt_item_drug_name.setText(drugName);
        
        // The final copy lets the listener reach the icon of the row it was bound to.
        final ViewHolder holder = mHolder;
        mHolder.txt_item_drug_name.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		// The tap flips the map entry and the icon directly without notifyDataSetChanged,
        		// so no other row is rebound.
        		if(list_adapter.get(position).get("isChecked").equals("true")) {
        			holder.ic_item_drug.setVisibility(View.INVISIBLE);
        			list_adapter.get(position).put("isChecked", "false");
        		}
        		else {
        			holder.ic_item_drug.setVisibility(View.VISIBLE);
        			list_adapter.get(position).put("isChecked", "true");
        		}
        	}
        });
        // Every bind sets visibility from the map, so a recycled row does not keep the icon state
        // of the position it showed before.
        if(list_adapter.get(position).get("isChecked").equals("true")) {
        	mHolder.ic_item_drug.setVisibility(View.VISIBLE);
        }
        else {
        	mHolder.ic_item_drug.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    
    /**
     * 获得结果数据
     */
    public String getResult() {
    	String result = "";
    	// Each checked name is prefixed with a comma and the first comma is then dropped: "A" and
    	// "C" checked with "B" unchecked give ",A,C" and then "A,C", and no checked entries give
    	// an empty string.
    	for(int i=0;i<list_adapter.size();i++) {
    		if(list_adapter.get(i).get("isChecked").equals("true")) {
				result = result.concat(",").concat(list_adapter.get(i).get("drugName"));
			}
    	}
    	return result.replaceFirst(",", "");
    }

    class ViewHolder {
        private ImageView ic_item_drug;
        private TextView txt_item_drug_name;
    }
}
