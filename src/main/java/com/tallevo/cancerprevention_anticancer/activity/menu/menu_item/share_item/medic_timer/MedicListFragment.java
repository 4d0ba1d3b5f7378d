/*
 * Shows a list of medicine reminders grouped by medicine name, with up to three dose times per row
 * and an on/off switch for each name. The name list comes from ClockAlarmDao in onCreate and is
 * reloaded in onResume and after a delete, and the adapter then reads per-name times and switch
 * state from the DAO each time a row is drawn. Tapping a row opens MedicTimerAddActivity with that
 * name's stored data, and a long press asks before deleting every entry for the name and
 * cancelling its alarms. The switch cancels or schedules alarms through ClockAlarmUtils and then
 * stores "2" or "1" as the closed flag.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.medic_timer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.db.ClockAlarmDao;
import com.tallevo.cancerprevention_anticancer.entity.medictimerEntity;
import com.tallevo.cancerprevention_anticancer.utils.ClockAlarmUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class MedicListFragment extends Fragment {

    private ClockAlarmDao dao;
    private MedicListAdapter adapter;
    /**
     * One entry per medicine name, and the adapter's row positions index straight into it, so it
     * must be reloaded before notifyDataSetChanged whenever the stored data changes.
     */
    private ArrayList<medictimerEntity> namelist;
    private Calendar calendar;
    private ArrayList<String> timeList;
    private ArrayList<String> idList;
    private medictimerEntity entity;
    /**
     * Shared working list: the switch handler fills it with every entry for one name just before
     * cancelling or scheduling, and OpenAlarm reads it, so it must be filled before OpenAlarm is
     * called.
     */
    private ArrayList<medictimerEntity> entities;
    private ImageView iv_mediclist_remind;
    private  ListView ll_medictimer_takelist;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao =  new ClockAlarmDao(getActivity());
        // Loaded here rather than in onCreateView because getCount reads it as soon as the adapter
        // is attached.
        namelist = dao.findNamePart();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View v = inflater.inflate(R.layout.take_list_fragment, container, false);
        iv_mediclist_remind = (ImageView)v.findViewById(R.id.iv_mediclist_remind);
        entity = new medictimerEntity();
        entities = new ArrayList<medictimerEntity>();
        ll_medictimer_takelist = (ListView)v.findViewById(R.id.ll_medictimer_takelist);
        adapter = new MedicListAdapter();
        ll_medictimer_takelist.setAdapter(adapter);
        ll_medictimer_takelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), MedicTimerAddActivity.class);
                ArrayList<String> timeList = new ArrayList<String>();
                // Every lookup below is keyed by the medicine name, so the editing screen gets all
                // the times, the repeat setting, the dose amount and the closed flag for that
                // name.
                timeList = dao.findTimePart(namelist.get(position).getMedicname());
                intent.putStringArrayListExtra("timeList",timeList);
                intent.putExtra("medicname", namelist.get(position).getMedicname());
                intent.putExtra("medicRepeat", dao.findRepeat(namelist.get(position).getMedicname()));
                intent.putExtra("medicnum",dao.findNum(namelist.get(position).getMedicname()));
                intent.putExtra("isclose",dao.findIsclosePart(namelist.get(position).getMedicname()));
                startActivity(intent);
            }
        });

        ll_medictimer_takelist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                Log.i("DEV", "========长按的事件========");
                new AlertDialog.Builder(getActivity()).setTitle("确定删除吗？")
                        .setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Deletes first, then reloads the names, so the list no longer has
                                // the removed row when the adapter redraws.
                                deletePartTimer(position);
                                namelist = dao.findNamePart();
                                adapter.notifyDataSetChanged();

                            }

                        }).setNegativeButton("再想想~", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                    }
                }).create().show();
                return true;
            }

        });

        return v;
    }
    private void deletePartTimer(int position) {

        // The name covers several stored rows, one per dose time; each id is looked up before its
        // delete so the entities can still be handed to the alarm cancel afterwards.
        String medicname = namelist.get(position).getMedicname();
        idList = dao.findIdPart(medicname);
        ArrayList<medictimerEntity> removed = new ArrayList<medictimerEntity>();
        for(int i =0; i < idList.size();i++){
            removed.add(dao.idFindAll(idList.get(i)));
            dao.delete(idList.get(i));
        }
        ClockAlarmUtils.cancelMedicAlarmTime(getActivity(), removed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the fragment, so names added or edited in
        // MedicTimerAddActivity show up without rebuilding the view.
        namelist = dao.findNamePart();
        adapter.notifyDataSetChanged();
    }
    /**
     * Schedules an alarm for each entry in entities whose "HH:mm" time is still ahead today. With
     * the clock at 14:30, "14:45" is set because the hour matches and 45 > 30, "20:05" is set
     * because its hour is later, and "14:30" and "09:00" are skipped.
     */
    private void OpenAlarm(){
        calendar = Calendar.getInstance();
        if(entities!=null)
        {
            for(int i =0; i<entities.size();i++)
            {
                int TimeHour = Integer.valueOf(entities.get(i).getMedictime().split(":")[0]);
                int TimeMinute = Integer.valueOf(entities.get(i).getMedictime().split(":")[1]);
                if(TimeHour>=calendar.get(Calendar.HOUR_OF_DAY)){
                    if(TimeHour==calendar.get(Calendar.HOUR_OF_DAY))
                    {
                        if(TimeMinute>calendar.get(Calendar.MINUTE)) {
                            ClockAlarmUtils.setMedicAlarmTime(getActivity(), entities.get(i).getId(), entities.get(i).getMedicname(), entities.get(i).getMedicnum(),
                                    TimeHour, TimeMinute);
                        }
                    }
                    else{
                        ClockAlarmUtils.setMedicAlarmTime(getActivity(), entities.get(i).getId(), entities.get(i).getMedicname(), entities.get(i).getMedicnum(),
                                TimeHour, TimeMinute);
                    }

                }

            }
        }
    }
    class ViewHolder{
        TextView tv_medictakelist_medicname;
        TextView tv_medictakelist_time1;
        TextView tv_medictakelist_time2;
        TextView tv_medictakelist_time3;
        LinearLayout ll_medictakelist_time;
        TextView tv_medictakelist_delete;
        ImageButton rl_medictakelist_toggle;
    }
    class MedicListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // getCount also switches the empty-list image, so the placeholder appears whenever a
            // reload leaves no names and hides once one exists.
            if(namelist.size() == 0){
                iv_mediclist_remind.setVisibility(View.VISIBLE);
            }
            else{
                iv_mediclist_remind.setVisibility(View.GONE);
            }
            return namelist.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view;
            ViewHolder holder;
            if (convertView == null) {
                view = View.inflate(getActivity(), R.layout.take_list_fragment_item,null);
                holder = new ViewHolder();
                holder.tv_medictakelist_medicname = (TextView)view.findViewById(R.id.tv_medictakelist_medicname);
                holder.tv_medictakelist_time1 = (TextView)view.findViewById(R.id.tv_medictakelist_time1);
                holder.tv_medictakelist_time2 = (TextView)view.findViewById(R.id.tv_medictakelist_time2);
                holder.tv_medictakelist_time3 = (TextView)view.findViewById(R.id.tv_medictakelist_time3);
                holder.ll_medictakelist_time = (LinearLayout)view.findViewById(R.id.ll_medictakelist_time);
                holder.tv_medictakelist_delete = (TextView)view.findViewById(R.id.tv_medictakelist_delete);
                holder.rl_medictakelist_toggle = (ImageButton)view.findViewById(R.id.rl_medictakelist_toggle);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
             // The flag is read again on each bind, because a recycled row view keeps the previous
             // row's switch state; "1" means on, and any other value is shown as off.
             String  isclose = dao.findIsclosePart(namelist.get(position).getMedicname());
             if("1".equals(isclose))
                 holder.rl_medictakelist_toggle.setBackgroundResource(R.drawable.timer_checkbox_switch_on);
            else
                 holder.rl_medictakelist_toggle.setBackgroundResource(R.drawable.timer_checkbox_switch_off);
            // keep the toggle state in line with the stored switch
            holder.rl_medictakelist_toggle.setSelected("1".equals(isclose));


            timeList = dao.findTimePart(namelist.get(position).getMedicname());
            Log.i("DEV+这是显示的时间", timeList.toString());
            holder.tv_medictakelist_medicname.setText(namelist.get(position).getMedicname());
            final ViewHolder holder1 = holder;
            holder.rl_medictakelist_toggle.setOnClickListener(new View.OnClickListener() {
                // Captured when the row is bound, not when it is clicked, so this holds the ids
                // that existed at the last redraw.
                ArrayList<String> idlistGN =  dao.findIdPart(namelist.get(position).getMedicname());
                @Override
                public void onClick(View v) {
                    if(holder1.rl_medictakelist_toggle.isSelected()){
                        holder1.rl_medictakelist_toggle.setBackgroundResource(R.drawable.timer_checkbox_switch_off);
                        holder1.rl_medictakelist_toggle.setSelected(false);
                        //设置关闭闹钟
                        entities.clear();
                        for (int i = 0;i<idlistGN.size();i++){
                            entity = dao.idFindAll(idlistGN.get(i));
                            entities.add(entity);
                        }
                        ClockAlarmUtils.cancelMedicAlarmTime(getActivity(),entities);
                        //更新数据库
                        dao.updateIsclose(namelist.get(position).getMedicname(),"2");

                    }
                    else{
                        holder1.rl_medictakelist_toggle.setBackgroundResource(R.drawable.timer_checkbox_switch_on);
                        holder1.rl_medictakelist_toggle.setSelected(true);
                        //设置打开闹钟
                        entities.clear();
                        for(int i=0;i<idlistGN.size();i++)
                        {
                            entity = dao.idFindAll(idlistGN.get(i));
                            entities.add(entity);
                        }
                        // Unlike the cancel path, this only schedules times still ahead of now
                        // today, as OpenAlarm filters them.
                        OpenAlarm();
                        //更新数据库
                        dao.updateIsclose(namelist.get(position).getMedicname(),"1");
                    }
                }
            });

            // Resets all three slots first because the view may be recycled from a row with more
            // times. For example, a name with two times shows the first and second slots and keeps
            // the third hidden, and any times beyond the third are not shown.
            holder.tv_medictakelist_time1.setText("");
            holder.tv_medictakelist_time2.setVisibility(View.GONE);
            holder.tv_medictakelist_time3.setVisibility(View.GONE);
            if(timeList.size()>0){
                holder.tv_medictakelist_time1.setText(timeList.get(0));
                if(timeList.size()>=2) {
                    holder.tv_medictakelist_time2.setVisibility(View.VISIBLE);
                    holder.tv_medictakelist_time2.setText(timeList.get(1));
                    if(timeList.size()>=3) {
                        holder.tv_medictakelist_time3.setVisibility(view.VISIBLE);
                        holder.tv_medictakelist_time3.setText(timeList.get(2));
                    }
                }
            }

            return view;
        }
    }

}
