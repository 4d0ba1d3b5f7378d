/*
 * Builds a fixed grid of six menu cells in the constructor by pairing each drawable in imgIds with
 * the title at the same index. Each cell's button sends the user to a screen chosen by position:
 * position 1 opens SpecialColumnActivity, position 3 opens OverseasAskDoctorActivity, and every
 * other position opens InfoSectionsActivity with a sectionID of position plus one. isEnabled
 * returns false, so the grid's own item clicks play no part in navigation and only the button
 * listener does.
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
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InfoSectionsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.OverseasAskDoctorActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.SpecialColumnActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoGridMenuAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> list_adapter;
	/**
	 * Parallel to titles: the entry at index i in each array forms one cell, and the loop runs
	 * over imgIds.length, so titles needs at least that many entries.
	 */
	private int[] imgIds = {R.drawable.ic_info_menu1, R.drawable.ic_info_menu2, R.drawable.ic_info_menu3,
			R.drawable.ic_info_menu4, R.drawable.ic_info_menu5, R.drawable.ic_info_menu6};
	private String[] titles = {"热点资讯", "特约专栏", "抗癌人物", "海外就医", "肿瘤体检", "慈善赠药"};
	
	public InfoGridMenuAdapter(Context context) {
		super();
		this.context = context;
		
		list_adapter = new ArrayList<Map<String,Object>>();
		for(int i=0;i<imgIds.length;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			// The "imgUrl" key holds a drawable resource id as an Integer, not a URL; getView
			// casts it back to Integer.
			map.put("imgUrl", imgIds[i]);
			map.put("title", titles[i]);
			list_adapter.add(map);
		}
	}

	@Override
	public int getCount() {
		return list_adapter==null ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_info_menu, null);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Unboxing cast; it works only because the constructor stored an int under this key.
		int imgId = (Integer) list_adapter.get(position).get("imgUrl");
		String title = list_adapter.get(position).get("title").toString();
		mHolder.ic_infoMenu_item.setImageResource(imgId);
		mHolder.txt_infoMenu_item.setText(title);
		
		mHolder.btn_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The section id is position plus one; for example, position 0 sends 1, position 2
				// sends 3 and position 5 sends 6. Positions 1 and 3 never send it.
				int sectionID = position+1;
				Intent intent = new Intent();
				// Order in the grid decides the target screen, so reordering imgIds or titles
				// changes which screen each cell opens.
				switch (position) {
				case 1:
					intent.setClass(context, SpecialColumnActivity.class);
					break;
				case 3:
					intent.setClass(context, OverseasAskDoctorActivity.class);
					break;
				default:
					intent.setClass(context, InfoSectionsActivity.class);
					intent.putExtra("sectionID", sectionID);
					break;
				}
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		private ImageView ic_infoMenu_item;
		private TextView txt_infoMenu_item;
		private LinearLayout btn_item;
		
		public ViewHolder(View mView) {
			ic_infoMenu_item = (ImageView) mView.findViewById(R.id.ic_infoMenu_item);
			txt_infoMenu_item = (TextView) mView.findViewById(R.id.txt_infoMenu_item);
			btn_item = (LinearLayout) mView.findViewById(R.id.btn_item);
		}
	}


	/**
	 * False for every position keeps the grid from treating cells as selectable or clickable
	 * items, so navigation goes only through the btn_item listener set in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	
}
