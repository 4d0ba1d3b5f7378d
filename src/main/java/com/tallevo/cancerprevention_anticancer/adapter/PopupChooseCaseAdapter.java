/*
 * Presents case types from CaseTypeUtils as a single-choice list inside a Popup_ChooseCase.
 * Tapping a title records it in chooseTitle, dismisses the popup and rebuilds the rows so the
 * chosen one gets the highlighted background. initData derives every row's "isChoose" flag from
 * chooseTitle, and getResult maps that title back to the id at the same index in ids.
 * setPopup_chooseCase must be called before any row is tapped, because the click handler dismisses
 * that popup.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.utils.CaseTypeUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.Popup_ChooseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupChooseCaseAdapter extends BaseAdapter {
	private List<Map<String, String>> list_adapter;
	private Context context;
	private Popup_ChooseCase popup_chooseCase;
	
	private String chooseTitle; //所选的type的title
	private String[] titles = CaseTypeUtils.caseTitles;
	private String[] ids = CaseTypeUtils.caseIds;
	/**
	 * The constructor runs initData while type is still 0, so a later setType or setTitles changes
	 * the rows only when initData runs again.
	 */
	private int type;

	public PopupChooseCaseAdapter(Context context) {
		this.context = context;
		initData();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// A new row is inflated on every call and convertView is not reused.
    	View itemView = LayoutInflater.from(context).inflate(R.layout.item_popup_choose_case, null);
    	TextView txt = (TextView) itemView.findViewById(R.id.txt_item_popUp_chooseCase);
    	String title = list_adapter.get(position).get("title");
		if(list_adapter.get(position).get("isChoose").equals("true")) {
			txt.setBackgroundResource(R.drawable.bg_item_popup_choose_case_choose);
		}
		else {
			txt.setBackgroundResource(R.drawable.bg_item_popup_choose_case_unchoose);
		}
    	txt.setText(title);
    	txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list_adapter.get(position).put("isChoose", "true");
				chooseTitle = list_adapter.get(position).get("title");
				popup_chooseCase.dismiss();
				// Rebuilding from chooseTitle resets every flag, so only rows whose title equals
				// the new choice are marked.
				initData();
				notifyDataSetChanged();
			}
		});
        return itemView;
    }
    
    /**
     * init data
     */
    public void initData() {
    	list_adapter = new ArrayList<Map<String,String>>();
    	for(int i=0;i<titles.length;i++) {
    		// With type 0 the title at index 1 is left out; with four titles, for example, the
    		// rows come from indexes 0, 2 and 3.
    		if(type == 0 && i==1) {
    			continue;
    		}
    		Map<String, String> map = new HashMap<String, String>();
    		// Before any choice the first title is shown as selected, but chooseTitle stays null,
    		// so getResult still returns "-1".
    		if(i==0&&chooseTitle==null) {
    			map.put("isChoose", "true");
    		}
    		else {
    			if(titles[i].equals(chooseTitle)) {
    				map.put("isChoose", "true");
    			}
    			else {
    				map.put("isChoose", "false");
    			}
    		}
			map.put("title", titles[i]);
			list_adapter.add(map);
    	}
    }
    
	/**
	 * get the title of chooseCase
	 * @return the chosen title, or null if none was chosen
	 */
	public String getChooseTitle() {
		return chooseTitle;
	}
	
	/**
	 * 获得所选类型的id
	 * @return the id of the chosen title, "0" if not found, "-1" if none was chosen
	 */
	public String getResult() {
		if(chooseTitle != null) {
			// titles and ids are matched by index, so ids must cover every index of titles; when
			// titles repeat, the first equal title wins.
			for(int i=0;i<titles.length;i++) {
				if(titles[i].equals(chooseTitle)) {
					return ids[i];
				}
			}
			return "0";
		}
		else {
			return "-1";
		}
	}
	
    public void setPopup_chooseCase(Popup_ChooseCase popup_chooseCase) {
        this.popup_chooseCase = popup_chooseCase;
    }
    
    public void setType(int type) {
    	this.type = type;
    }

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

}
