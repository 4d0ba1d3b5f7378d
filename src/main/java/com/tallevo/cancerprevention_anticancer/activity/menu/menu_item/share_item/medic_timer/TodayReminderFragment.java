/*
 * Shows today's medicine reminders in a list and lets the user delete one with a long press. All
 * reminders are read from ClockAlarmDao. initWeek filters them against the weekday taken from
 * Calendar and stores the result in medictimerEntities2, which the adapter reads directly on every
 * call. onResume reloads from the database and refilters before notifying the adapter, so changes
 * made elsewhere show when the user returns. Deleting removes the row by id, cancels its alarm
 * through ClockAlarmUtils and drops it from the shown list.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.medic_timer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.db.ClockAlarmDao;
import com.tallevo.cancerprevention_anticancer.entity.medictimerEntity;
import com.tallevo.cancerprevention_anticancer.utils.ClockAlarmUtils;
import com.tallevo.cancerprevention_anticancer.utils.DebugUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 今日吃药提醒的fragment
 *
 */
public class TodayReminderFragment extends Fragment {

    private ClockAlarmDao dao;
    private List<medictimerEntity> medictimerEntities;
    private ListView ll_medictimer_remind;

    /**
     * Holds the Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, which is compared
     * as a digit against each reminder's repeat string.
     */
    private int todaysWeek;
    private MyAdapter adapter;


    private ImageView iv_mediclist_todayremind_remind;
    /**
     * Holds the entries that match today, and is the list walked while name-based removals are
     * applied to medictimerEntities2.
     */
    private ArrayList<medictimerEntity> medictimerEntities1;
    /**
     * Starts as the same entries as medictimerEntities1 and is what the list shows and what
     * long-click positions index into.
     */
    private ArrayList<medictimerEntity> medictimerEntities2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取dao操作对象
        dao = new ClockAlarmDao(getActivity());
        // 查询所有对象
        medictimerEntities = dao.findAll();


        // The weekday is computed once here, and onResume refilters using this same value.
        Calendar calendar = Calendar.getInstance();
        todaysWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the adapter is created, because getCount dereferences
        // medictimerEntities2 and would throw if it were still null.
        initWeek();
        View view = inflater.inflate(R.layout.today_reminder_fragment, container, false);

        iv_mediclist_todayremind_remind = (ImageView) view.findViewById(R.id.iv_mediclist_todayremind_remind);

        ll_medictimer_remind = (ListView) view.findViewById(R.id.ll_medictimer_remind);

        adapter = new MyAdapter();
        ll_medictimer_remind.setAdapter(adapter);
        /*
		 * 给listview设置长按事件--弹出对话框删除吃药提醒数据
		 */
        ll_medictimer_remind.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确定删除吗?");
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // 删除数据库中的数据（根据主键主键删除）
                        dao.delete(medictimerEntities2.get(position).getId());
                        //取消闹钟事件
                        ClockAlarmUtils.cancelOneMedicAlarmTime(getActivity(), medictimerEntities2.get(position));
                        // 更新集合
                        medictimerEntities2.remove(medictimerEntities2.get(position));
                        //刷新数据
                        adapter.notifyDataSetChanged();
                    }
                });

                builder.setNegativeButton("再想想~", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                    }
                });
                builder.show();


                // Returning true consumes the long press, so no ordinary item click fires after
                // it.
                return true;//此方法将事件处理掉
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 查询所有对象
        medictimerEntities = dao.findAll();

        initWeek();
        adapter.notifyDataSetChanged();
    }


    private void initWeek() {
        //需要去除的name
        ArrayList<String> nlist = new ArrayList<String>();

        DebugUtil.debug("需要移除的name" + nlist.toString());
        // New lists are created on each call, so the adapter sees the new contents after
        // notifyDataSetChanged because it reads the field every time.
        medictimerEntities1 = new ArrayList<medictimerEntity>();
        medictimerEntities2 = new ArrayList<medictimerEntity>();
        medictimerEntities1.clear();
        medictimerEntities2.clear();
        /*
		 * 删除集合中不是当前日期的数据
		 */
        for (int i = 0; i < medictimerEntities.size(); i++) {
            // Uses a substring test: on a Tuesday todaysWeek is 3, so a repeat of "135" matches
            // and "246" does not, and any repeat containing "0" matches on every day.
            if ((medictimerEntities.get(i).getMedicrepeat().contains(String.valueOf(todaysWeek) + "") || medictimerEntities.get(i).getMedicrepeat().contains("0"))) {
                medictimerEntities1.add(medictimerEntities.get(i));
                medictimerEntities2.add(medictimerEntities.get(i));
            }
        }

        DebugUtil.debug("移除之前的" + medictimerEntities1.toString());

        if (nlist.size() > 0) {
            for (int x = 0; x < nlist.size(); x++) {
                // Walks medictimerEntities1 while removing from medictimerEntities2, so removals
                // never shift the indexes being walked, and matching is by medicine name.
                for (int y = 0; y < medictimerEntities1.size(); y++) {
                    if (medictimerEntities1 != null && nlist.get(x).equals(medictimerEntities1.get(y).getMedicname())) {
                        medictimerEntities2.remove(medictimerEntities1.get(y));
                    }
                }
            }
        }

        DebugUtil.debug("显示的" + medictimerEntities2.toString());

    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Each time the list asks for the count, the placeholder image is shown when there are
            // no reminders today and hidden otherwise.
            if (medictimerEntities2.size() == 0) {
                iv_mediclist_todayremind_remind.setVisibility(View.VISIBLE);
            } else {
                iv_mediclist_todayremind_remind.setVisibility(View.GONE);
            }
            return medictimerEntities2.size();
        }


        @Override
        public Object getItem(int position) {
            return medictimerEntities2.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, and the database id is not used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, which skips inflation and
            // findViewById, while new rows are inflated and tagged here.
            if (convertView == null) {
                view = View.inflate(getActivity(), R.layout.today_reminder_fragment_item, null);
                holder = new ViewHolder();

                holder.tv_todaymedic_time = ((TextView) view.findViewById(R.id.tv_todaymedic_time));// 吃药时间
                holder.tv_todaymedic_medicname = ((TextView) view.findViewById(R.id.tv_todaymedic_medicname));// 吃药名字
                holder.tv_todaymedic_medicnum = ((TextView) view.findViewById(R.id.tv_todaymedic_medicnum));// 吃药数量

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_todaymedic_medicname.setText(medictimerEntities2.get(position).getMedicname());

            holder.tv_todaymedic_time.setText(medictimerEntities2.get(position).getMedictime());

            holder.tv_todaymedic_medicnum.setText(medictimerEntities2.get(position).getMedicnum());

            return view;
        }

        class ViewHolder {
            TextView tv_todaymedic_time;
            TextView tv_todaymedic_medicname;
            TextView tv_todaymedic_medicnum;
        }
    }
}
