/*
 * Lists the medicine reminders saved through MedicTimerDao2 and lets the user open one for
 * editing, delete it with a long press, or switch its alarms off and on. The list is reloaded from
 * the DAO in onCreate, after a deletion and in onResume, and the adapter reads the medicAlarms
 * field on every call, so reassigning that field and calling notifyDataSetChanged is what
 * refreshes the rows. Deleting or switching off cancels alarms through AlarmCanceller. Switching
 * on re-arms them through scheduleAlarms, which reads the shared alarmsToSchedule list that the
 * toggle listener fills just before the call.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.tallevo.cancerprevention_anticancer.db.MedicTimerDao2;
import com.tallevo.cancerprevention_anticancer.entity.MedicReminder;
import com.tallevo.cancerprevention_anticancer.util.AlarmCanceller;

import java.util.ArrayList;
import java.util.Calendar;

public class MedicListFragment extends Fragment {
	private ListView listView;
	private TakeListAdapter adapter;
	private MedicTimerDao2 medicDao;
	private ArrayList<String> timerIds;
	private ArrayList<String> timeTexts;
	private ArrayList<MedicReminder> medicAlarms;
	private MedicReminder tempAlarm;
	/**
	 * Shared between the toggle listener and scheduleAlarms: the listener clears and refills it,
	 * then scheduleAlarms reads it, so it holds only the timers of the row last toggled.
	 */
	private ArrayList<MedicReminder> alarmsToSchedule;
	private Calendar calendar;
	private ImageView remindIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		medicDao = new MedicTimerDao2(this.getActivity());
		// Loaded before onCreateView builds the adapter, so getCount never sees a null list.
		medicAlarms = medicDao.getAllMedics();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.take_list_fragment, container,
				false);

		// Shown by the adapter's getCount only while there are no reminders.
		remindIcon = (ImageView) view.findViewById(R.id.iv_mediclist_remind);

		tempAlarm = new MedicReminder();
		alarmsToSchedule = new ArrayList<MedicReminder>();

		listView = (ListView) view.findViewById(R.id.ll_medictimer_takelist);
		adapter = new TakeListAdapter();
		listView.setAdapter(adapter);

		// 提醒添加点击名称跳转到修改界面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up each detail by the medicine's name rather than by row id, and sends the
				// times, repeat, num and status to the edit screen under the keys it reads.
				Intent intent = new Intent(getActivity(),
						MedicTimerAddActivity.class);

				ArrayList<String> timeList = new ArrayList<String>();
				timeList = medicDao.getTimes(medicAlarms.get(position).getName());
				
				intent.putStringArrayListExtra("timeList", timeList);
				
				intent.putExtra("medicname", medicAlarms.get(position).getName());
				intent.putExtra("medicRepeat", medicDao.getRepeat(medicAlarms.get(
						position).getName()));
				intent.putExtra("medicnum", medicDao.getNum(medicAlarms.get(position)
						.getName()));
				intent.putExtra("isclose", medicDao.getStatus(medicAlarms.get(position)
						.getName()));

				startActivity(intent);
			}
		});

		// 提醒添加长按删除
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The delete only runs after the positive button is pressed; the negative button
				// just closes the dialog.
				new AlertDialog.Builder(MedicListFragment.this.getActivity())
						.setTitle("确定删除吗？")
						.setPositiveButton("确定删除",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										deleteMedic(position);

										// Reloads from the DAO so the deleted medicine disappears
										// before the adapter redraws.
										medicAlarms = medicDao.getAllMedics();
										adapter.notifyDataSetChanged();

									}
								})
						.setNegativeButton("再想想~",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
				// Returning true consumes the long press, so the item click listener does not also
				// open the edit screen.
				return true;
			}
		});
		return view;
	}

	/**
	 * Removes every timer row stored under the medicine's name and cancels their alarms, which is
	 * how the medicine leaves the list.
	 */
	private void deleteMedic(int position) {
		String medicName = medicAlarms.get(position).getName();
		timerIds = medicDao.getTimerIds(medicName);

		ArrayList<MedicReminder> alarmsToCancel = new ArrayList<MedicReminder>();
		for (int i = 0; i < timerIds.size(); i++) {
			// Each timer is read before its row is deleted, so the canceller still receives the
			// reminder details.
			alarmsToCancel.add(medicDao.getTimer(timerIds.get(i)));
			medicDao.deleteTimer(timerIds.get(i));
		}
		AlarmCanceller.cancelAlarms(getActivity(), alarmsToCancel);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes on every return to the screen, so changes made in the edit screen appear.
		medicAlarms = medicDao.getAllMedics();
		adapter.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView medicName;
		TextView time1;
		TextView time2;
		TextView time3;
		LinearLayout timeLayout;
		TextView deleteButton;
		ImageButton toggleButton;
	}

	class TakeListAdapter extends BaseAdapter {
		@Override
		public int getCount() {

			// Only the size is used; getItem and getItemId return placeholders, so clicks are
			// resolved through medicAlarms by position.
			if (medicAlarms.size() == 0) {
				remindIcon.setVisibility(View.VISIBLE);
			} else {
				remindIcon.setVisibility(View.GONE);
			}
			return medicAlarms.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused afterwards, with their child views cached in the
			// ViewHolder tag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.take_list_fragment_item, null);
				holder = new ViewHolder();
				holder.medicName = (TextView) convertView
						.findViewById(R.id.tv_medictakelist_medicname);
				holder.time1 = (TextView) convertView
						.findViewById(R.id.tv_medictakelist_time1);
				holder.time2 = (TextView) convertView
						.findViewById(R.id.tv_medictakelist_time2);
				holder.time3 = (TextView) convertView
						.findViewById(R.id.tv_medictakelist_time3);
				holder.timeLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_medictakelist_time);
				holder.deleteButton = (TextView) convertView
						.findViewById(R.id.tv_medictakelist_delete);
				holder.toggleButton = (ImageButton) convertView
						.findViewById(R.id.rl_medictakelist_toggle);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Status "1" shows the switch on and selected; any other value shows it off. The
			// selected flag is what the click listener later reads as the current state.
			if ("1".equals(medicDao
					.getStatus(medicAlarms.get(position).getName()))) {
				holder.toggleButton
						.setBackgroundResource(R.drawable.timer_checkbox_switch_on);
				holder.toggleButton.setSelected(true);
			} else {
				holder.toggleButton
						.setBackgroundResource(R.drawable.timer_checkbox_switch_off);
				holder.toggleButton.setSelected(false);
			}

			timeTexts = medicDao.getTimes(medicAlarms.get(position).getName());
			holder.medicName.setText(medicAlarms.get(position).getName());

			// Captured per row when it is bound, so a later click acts on that medicine's timers
			// even though the row view may be reused.
			final ArrayList<String> timerIds = medicDao.getTimerIds(medicAlarms.get(position).getName());

			// A final copy is needed because holder is assigned in two branches and so cannot be
			// used inside the anonymous listener.
			final ViewHolder holderCopy = holder;
			holder.toggleButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Turning off cancels all of the medicine's alarms and stores status "2";
					// turning on rebuilds the list of timers and re-arms them, then stores "1".
					if (holderCopy.toggleButton.isSelected()) {
						// 关闭旧提醒
						holderCopy.toggleButton
								.setBackgroundResource(R.drawable.timer_checkbox_switch_off);
						holderCopy.toggleButton.setSelected(false);
						alarmsToSchedule.clear();
						for (int j = 0; j < timerIds.size(); j++) {
							tempAlarm = medicDao
									.getTimer(timerIds.get(j));
							alarmsToSchedule.add(tempAlarm);
						}
						AlarmCanceller.cancelAlarms(getActivity(),
								alarmsToSchedule);

						medicDao.updateStatus(medicAlarms.get(position).getName(), "2");
						
					} else {
						// 重新设置提醒
						holderCopy.toggleButton
								.setBackgroundResource(R.drawable.timer_checkbox_switch_on);
						holderCopy.toggleButton.setSelected(true);
						alarmsToSchedule.clear();
						for (int j = 0; j < timerIds.size(); j++) {
							tempAlarm = medicDao
									.getTimer(timerIds.get(j));
							alarmsToSchedule.add(tempAlarm);
						}
						scheduleAlarms();
						medicDao.updateStatus(medicAlarms.get(position).getName(), "1");
						

					}
				}
			});
			// Up to three times are shown; for example two times fill time1 and time2, and time3
			// is hidden.
			if (timeTexts.size() > 0) {
				holder.time1.setText(timeTexts.get(0));
				if (timeTexts.size() >= 2) {
					holder.time2.setVisibility(View.VISIBLE);
					holder.time2.setText(timeTexts.get(1));
					if (timeTexts.size() >= 3) {
						holder.time3.setVisibility(View.VISIBLE);
						holder.time3.setText(timeTexts.get(2));
					} else {
						holder.time3.setVisibility(View.GONE);
					}
				} else {
					holder.time2.setVisibility(View.GONE);
					holder.time3.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

	}

	// Schedules only the times that are still ahead today
	private void scheduleAlarms() {
		calendar = Calendar.getInstance();
		if (alarmsToSchedule != null) {
			for (int i = 0; i < alarmsToSchedule.size(); i++) {
				int hour = Integer.valueOf(alarmsToSchedule.get(i).getTime()
						.split(":")[0]);
				int minute = Integer.valueOf(alarmsToSchedule.get(i).getTime()
						.split(":")[1]);
				// For example at 14:30, "14:45" and "20:00" are set, while "14:30" and "09:00" are
				// not.
				if (hour >= calendar.get(Calendar.HOUR_OF_DAY)) {
					if (hour == calendar.get(Calendar.HOUR_OF_DAY)) {
						if(minute> calendar.get(Calendar.MINUTE)){
							AlarmCanceller.setAlarm(getActivity(),
									alarmsToSchedule.get(i).getId(),
									alarmsToSchedule.get(i).getName(),
									alarmsToSchedule.get(i).getRepeat(),
									hour,
									minute);
						}
					}else{
						AlarmCanceller.setAlarm(getActivity(),
								alarmsToSchedule.get(i).getId(),
								alarmsToSchedule.get(i).getName(),
								alarmsToSchedule.get(i).getRepeat(),
								hour,
								minute);
					}
				}
			}
		}
	}
}
