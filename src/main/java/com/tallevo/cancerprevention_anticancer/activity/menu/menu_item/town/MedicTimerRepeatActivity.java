/*
 * Screen for choosing the days a reminder repeats on: "每天" at index 0 followed by "周一" to "周日" at
 * indexes 1 to 7. weekNames maps each list position to its name, selectedDays holds the names
 * currently ticked, and every tap toggles entries in selectedDays before the list is redrawn from
 * it. The save view returns selectedDays under "repeat" with RESULT_OK, while the back control
 * calls goBack without setting a result here.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.os.Bundle;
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

public class MedicTimerRepeatActivity extends BaseActivity {
    private TextView titleText, saveView;
    private ListView repeatList;
    private ArrayList<String> selectedDays = new ArrayList<>();
    private Map<Integer, String> weekNames = new HashMap<>();
    private WeekAdapter adapter;
    private LinearLayout backLayout;
    private StringBuffer buffer;
    boolean isActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medictimer_repeattime);
        // The list is used briefly to fill weekNames by position and then cleared, so the screen
        // opens with nothing selected.
        selectedDays.add("每天");
        selectedDays.add("周一");
        selectedDays.add("周二");
        selectedDays.add("周三");
        selectedDays.add("周四");
        selectedDays.add("周五");
        selectedDays.add("周六");
        selectedDays.add("周日");
        for (int i = 0; i < selectedDays.size(); i++) {
            weekNames.put(i, selectedDays.get(i));
        }
        selectedDays.clear();
        buffer = new StringBuffer();

        titleText = (TextView) findViewById(R.id.text_title_common_titlebar);
        titleText.setText("重复");

        repeatList = (ListView) findViewById(R.id.lv_medictimer_repeattime);
        saveView = (TextView) findViewById(R.id.tv_saverepeattime);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("repeat", selectedDays);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        backLayout = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicTimerRepeatActivity.this.goBack();
            }
        });

        adapter = new WeekAdapter();
        repeatList.setAdapter(adapter);
        repeatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Removing "每天" clears every day, and removing any single day also drops "每天";
                // starting from all eight, untapping "周三" leaves six. Adding "每天" selects all
                // eight names, while adding single days never adds "每天" back, even after all seven
                // are ticked.
                if (selectedDays.contains(weekNames.get(position))) {
                    //如果带有
                    if (!"每天".equals(weekNames.get(position))) {
                        for (int i = 0; i < selectedDays.size(); i++) {
                            if (selectedDays.get(i).contains("每天")) {
                                selectedDays.remove("每天");
                            }
                        }
                    } else {
                        selectedDays.clear();
                    }
                    selectedDays.remove(weekNames.get(position));
                } else {
                    //不包含
                    if ("每天".equals(weekNames.get(position))) {
                        for (int i = 0; i < weekNames.size(); i++) {
                            if (!selectedDays.contains(weekNames.get(i))) {
                                selectedDays.add(weekNames.get(i));
                            }
                        }
                    } else {
                        selectedDays.add(weekNames.get(position));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    class WeekAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Fixed at 8 to match the eight entries in weekNames.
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
            WeekViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.medictimer_repeattime_item, null);
                holder = new WeekViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_medictimer_week);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.ib_medictimer_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (WeekViewHolder) convertView.getTag();
            }
            holder.nameText.setText(weekNames.get(position));
            // The check image follows selectedDays, so notifyDataSetChanged after each tap is what
            // updates the ticks.
            if (selectedDays.contains(weekNames.get(position))) {
                holder.checkBox.setBackgroundResource(R.drawable.check_selected);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.check_unselect);
            }
            return convertView;
        }
    }

    class WeekViewHolder {
        TextView nameText;
        ImageView checkBox;
    }
}
