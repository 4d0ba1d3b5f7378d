/*
 * Lets the user pick the repeat days for a medication reminder and returns them as day names under
 * the "repeat" extra. The eight rows come from map, filled once in onCreate (每天, then 周一 to 周日).
 * list holds the current selection: the adapter draws its check marks from it, and the save button
 * returns it. The screen reads no extras, so it always opens with nothing selected.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.medic_timer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: MedicTimerRepeatActivity
 * @Description: 服药定时重复时间
 */
public class MedicTimerRepeatActivity extends BaseActivity {
	private LinearLayout btn_back_common_titlebar;
	private ListView lv_medictimer_repeattime;
	/**
	 * 列表集合
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private ListView lv_medictimer_timerepeat;
	private TextView tv_saverepeattime;
	private MedicReapteAdapter adapter;
	/**
	 * map集合保存数据,键是列表位置,值是对应的重复日期名称
	 */
	private Map<Integer,String> map=new HashMap<Integer,String>();
	private TextView text_title_common_titlebar;
	private StringBuffer sb;
	boolean isflag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medictimer_repeattime);
		
		//将map集合添加数据
		list.add("每天");
		list.add("周一");
		list.add("周二");
		list.add("周三");
		list.add("周四");
		list.add("周五");
		list.add("周六");
		list.add("周日");
		// list first stages the names for map and is then cleared, so the same field starts out as
		// an empty selection.
		for(int i=0;i<list.size();i++){
			map.put(i, list.get(i));
		}
		list.clear();
		sb=new StringBuffer();
		text_title_common_titlebar=(TextView)findViewById(R.id.text_title_common_titlebar);
		text_title_common_titlebar.setText("重复");
		lv_medictimer_repeattime=(ListView)findViewById(R.id.lv_medictimer_repeattime);
		tv_saverepeattime=(TextView)findViewById(R.id.tv_saverepeattime);
		/**
		 * 点击保存按钮,返回日期
		 */
		tv_saverepeattime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("HSL", list.toString());
				// Returns the names in click order, e.g. [周三, 周一]; MedicTimerAddActivity.initweek
				// matches them by name, so neither this order nor map's order matters there.
				Intent intent=new Intent();
				//返回重复日期
				intent.putStringArrayListExtra("repeat", list);
				//设置带返回值的返回
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		btn_back_common_titlebar=(LinearLayout)findViewById(R.id.btn_back_common_titlebar);
		
		btn_back_common_titlebar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This path sets no result of its own; the adding screen treats null data as no
				// repeat.
				finishDefault();
			}
		});
		adapter= new MedicReapteAdapter();
		lv_medictimer_repeattime.setAdapter(adapter);
		//为重复时间列表添加点击事件
		lv_medictimer_repeattime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Deselecting 每天 clears the whole selection, and deselecting any other day also drops
			// 每天, so 每天 is never left checked beside a missing day. For example, with everything
			// checked, tapping 周二 leaves the six other days.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//判断选中list集合是否存在重复日期
				if(list.contains(map.get(position))){
					//判断点击的是否是每天日期
					if("每天".equals(map.get(position))){//如果点中每天
						list.clear();	//清空list集合中的数据
					}else{
						//遍历list集合有没有每天字段,删除每天
						for(int i=0;i<list.size();i++){
							if(list.get(i).contains("每天")){
								list.remove("每天");	
							}
						}
					}
					list.remove(map.get(position));	//删除指定数据
				}else{
					//判断点击的是否是每天日期
					if("每天".equals(map.get(position))){//如果点中每天
						// Selecting 每天 adds every missing name, 每天 included; selecting the seven
						// days one by one never adds 每天 itself.
						for(int i=0;i<map.size();i++){
							if(!list.contains(map.get(i))){
								list.add(map.get(i));	//添加list集合数据
							}
						}							
					}else{
						list.add(map.get(position));	//添加list集合数据
					}
				}
				//改变适配器
				adapter.notifyDataSetChanged();
			}
		});
		
	}
	/**
	 * 利用ViewHolder优化listview
	 */
	class ViewHolder{
		TextView tv_medictimer_week ;
		ImageView ib_medictimer_checkbox;
		
	}	
	class MedicReapteAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Fixed at the eight entries in map; positions 0 to 7 are its keys.
			return 8;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view ;
			ViewHolder holder;
			if(convertView == null){
				view = View.inflate(getApplicationContext(), R.layout.medictimer_repeattime_item, null);
				holder = new ViewHolder();
				holder.tv_medictimer_week = (TextView) view.findViewById(R.id.tv_medictimer_week);
				holder.ib_medictimer_checkbox = (ImageView) view.findViewById(R.id.ib_medictimer_checkbox);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			//设置TextView相应的文字
			holder.tv_medictimer_week.setText(map.get(position));
			// A row shows as checked exactly when its name is in the selection list.
			if(list.contains(map.get(position))){
				holder.ib_medictimer_checkbox.setBackgroundResource(R.drawable.check_selected);
			}else{
				holder.ib_medictimer_checkbox.setBackgroundResource(R.drawable.check_unselect);
			}
			return view;
		}
		
	}

}
