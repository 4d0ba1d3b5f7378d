/*
 * Builds a fixed list of eight section entries, each pairing the drawable in imgIds with the title
 * at the same index, and opens a screen when an entry's button is tapped. The constructor fills
 * list_adapter once. getView reads the icon and title back from each map and attaches a click
 * listener whose target screen depends on the row position. Rows report themselves disabled, so
 * taps reach only the per-row button listener, not the list's item-click callbacks.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover.RecommendDoctorListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover.RecommendMedicineActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.SectionClickActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCustomSectionAdapter extends BaseAdapter {

    private List<Map<String, Object>> list_adapter;
    private Context context;
    
    /**
     * Parallel to titles: the constructor walks imgIds by its length and reads titles at the same
     * index, so both arrays must keep the same length and order.
     */
    private int[] imgIds = {R.drawable.ic_custom_section1,R.drawable.ic_custom_section2,R.drawable.ic_custom_section3,R.drawable.ic_custom_section4,
    		R.drawable.ic_custom_section5,R.drawable.ic_custom_section6,R.drawable.ic_custom_section7,R.drawable.ic_custom_section8};
    private String[] titles = {"疾病科普","诊断治疗","心理护理","身体护理","医院推荐","医生推荐","相关药品","饮食运动"};

    public PersonalCustomSectionAdapter(Context context) {
        this.context = context;
        this.list_adapter = new ArrayList<Map<String, Object>>();
        for(int i=0;i<imgIds.length;i++){
        	Map<String, Object> map = new HashMap<String, Object>();
        	// The key "imgUrl" holds an Integer drawable id, not a URL; getView casts it back to
        	// Integer.
        	map.put("imgUrl", imgIds[i]);
        	map.put("title", titles[i]);
        	list_adapter.add(map);
        }
    }

    @Override
    public int getCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int i) {
        return list_adapter.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public boolean isEnabled(int position) {
    	return false;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A row is inflated only when no recycled view is given, and its children are cached in
        // the tag so findViewById does not run on every bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_custom_sections, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        
        int imgId = (Integer)list_adapter.get(position).get("imgUrl");
        String title = list_adapter.get(position).get("title").toString();
        
        mHolder.ic_customSections_item.setImageResource(imgId);
        mHolder.txt_customSections_item.setText(title);
        // The listener is replaced on every bind, so a recycled row opens the section for its
        // current position rather than the one it was first built for.
        mHolder.btn_item.setOnClickListener(new View.OnClickListener() {
            
        	@Override
        	public void onClick(View v) {
        		Intent intent = new Intent();
                // Positions are zero-based but section ids start at 1: position 4 gives sectionId
                // 5 and the hospital list, while position 0 gives sectionId 1 and
                // SectionClickActivity with loadType 3.
                int sectionId = position + 1;
                if(sectionId == 5) {
                	intent.setClass(context, RecommendHospitalListActivity.class);
                }
                else if(sectionId == 6) {
                	intent.setClass(context, RecommendDoctorListActivity.class);
                }
                else if(sectionId == 7) {
                	intent.setClass(context, RecommendMedicineActivity.class);
                }
                else {
                	intent.setClass(context, SectionClickActivity.class);
                	intent.putExtra("loadType", 3);
                }
                // Every branch, including the three dedicated screens, also receives the id as a
                // String extra, for example "5".
                intent.putExtra("sectionId", "" + sectionId);
                context.startActivity(intent);
        	}
        });
        return view;
    }

    class ViewHolder {

        private ImageView ic_customSections_item;
        private TextView txt_customSections_item;
        private LinearLayout btn_item;

        public ViewHolder(View mView) {
            ic_customSections_item = (ImageView) mView.findViewById(R.id.ic_customSections_item);
            txt_customSections_item = (TextView) mView.findViewById(R.id.txt_customSections_item);
            btn_item = (LinearLayout) mView.findViewById(R.id.btn_item);
        }
    }
}
