/*
 * Edits one medication reminder: a drug name, a dose counter and a list of daily "HH:mm" times,
 * plus a repeat setting chosen on MedicTimerRepeatActivity and encoded as a day-number string.
 * onCreate must run initView before getExtra, because getExtra fills the dao, names, nums and
 * timeList that initView creates. When extras are present, the screen opens read-only until the
 * "编辑" title text re-enables the controls. Saving deletes the rows found for the passed name and
 * writes one ClockAlarmDao row per time, all sharing name, dose text, repeat string and isclose.
 * It then broadcasts to MedicAlarmStartReceiver unless isclose is "2".
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.medic_timer;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.ClockAlarmDao;
import com.tallevo.cancerprevention_anticancer.entity.medictimerEntity;
import com.tallevo.cancerprevention_anticancer.receiver.MedicAlarmStartReceiver;
import com.tallevo.cancerprevention_anticancer.utils.DebugUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MedicTimerAddActivity extends BaseActivity implements View.OnClickListener,
		TimePickerDialog.OnTimeSetListener,AdapterView.OnItemClickListener {
	private LinearLayout btn_back_common_titlebar;
	private TextView text_title_common_titlebar;
	private Button btn_medic_minus;
	/**
	 * Dose counter driven by the minus and plus buttons; the minus handler keeps it at 1 or more.
	 * Saving reads the dose from the text field, not from this value.
	 */
	private int medicnum;
	private Button btn_medic_add;
	private RelativeLayout tv_medictimer;
	private EditText et_medicname;
	private EditText et_medic_num;
	private TextView tv_savemedictimer;
	private TextView tv_medictimer_repeattext;
	private RelativeLayout rl_medictimer_repeat,rl_addmedictime;
	private ListView lv_medictimer_addtime;
	private MyAdapter adapter;
	private Calendar cal;
	/**
	 * Calendar.DAY_OF_WEEK at the moment getExtra runs, from Sunday 1 to Saturday 7; it becomes
	 * the repeat code when nothing is chosen, so a save on a Tuesday stores "3".
	 */
	private int weekOfToday;
	private ClockAlarmDao dao;
	/**
	 * medicrepeat is the stored repeat code: comma-terminated indices from initweek, such as
	 * "2,4," for Monday and Wednesday, or today's bare day number for no repeat.
	 */
	private String medicName, medicrepeat;
	/**
	 * Day names returned by the repeat screen; it is null after that screen returns no data, which
	 * initweek reads as no repeat.
	 */
	private ArrayList<String> list;
	/**
	 * Scratch buffer reused by initweek and emptied on each call.
	 */
	private StringBuffer sb;

	private ArrayList<medictimerEntity> entities;
	private medictimerEntity entity;
	/**
	 * One "HH:mm" entry per reminder row; the list order is the display order, and each entry
	 * becomes its own database row on save.
	 */
	private ArrayList<String> timeList;
	private TextView text_right_common_titlebar;
	private String passname;
	/**
	 * Database ids for the reminder passed in, set only in edit mode; they are deleted before the
	 * new rows are written, so an edit replaces the rows rather than duplicating them.
	 */
	private ArrayList<String> idList;
	private List<String> names;
	/**
	 * Saved with every row; "1" for a new reminder, replaced by the "isclose" extra when editing.
	 * The value "2" skips the alarm broadcast on save.
	 */
	private String isclose="1";
	private List<String> nums;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_timer_add);
		//初始化视图
		initView();
		//获取到传递的信息
		getExtra();
		//初始化数据
		initDate();
	}


	/**
	 * 获取到传递过来的信息
	 */
	private void getExtra() {
		entities = new ArrayList<medictimerEntity>();
		cal = Calendar.getInstance();
		weekOfToday = cal.get(Calendar.DAY_OF_WEEK);
		// Any extras mean an existing reminder is being opened: the fields start locked, and the
		// right title text unlocks them.
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			setViewUnFocusable();
			text_right_common_titlebar.setVisibility(View.VISIBLE);
			text_right_common_titlebar.setText("编辑");
			text_right_common_titlebar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					text_right_common_titlebar.setVisibility(View.GONE);
					et_medicname.setFocusable(true);
					et_medicname.setFocusableInTouchMode(true);
					et_medicname.requestFocus();
					btn_medic_minus.setVisibility(View.VISIBLE);
					btn_medic_add.setVisibility(View.VISIBLE);
					et_medic_num.setFocusable(true);
					rl_medictimer_repeat.setEnabled(true);
					tv_savemedictimer.setVisibility(View.VISIBLE);
					rl_addmedictime.setVisibility(View.VISIBLE);
					lv_medictimer_addtime.setEnabled(true);
				}
			});
			isclose = getIntent().getStringExtra("isclose");
			timeList = getIntent().getStringArrayListExtra("timeList");
			passname = getIntent().getExtras().getString("medicname");
			String medicRepeat = getIntent().getExtras().getString("medicRepeat");
			medicrepeat = medicRepeat;
			String medicnum = getIntent().getExtras().getString("medicnum");
			// A reminder from the newer timer screens carries a text dose such as "每次2片"; the
			// counter then stays at 1.
			try {
				this.medicnum = Integer.parseInt(medicnum);
			} catch (NumberFormatException e) {
			}
			// names and nums get one entry per passed time, mirroring what the time dialogs append
			// for newly added times.
			for(int i=0;i<timeList.size();i++){
				names.add(passname);
				nums.add(medicnum);
			}
			// Looked up by the passed name, so the old rows are still the ones deleted even if the
			// name field is changed before saving.
			idList = dao.findIdPart(passname);
			et_medicname.setText(passname);
			et_medic_num.setText(medicnum);
			DebugUtil.debug("传过来的重复"+medicRepeat);
			DebugUtil.debug("今天的日期:"+String.valueOf(weekOfToday));
			// A repeat that is a day number alone (no trailing comma) is the default written on
			// save, so it is shown as 不重复.
			if(!medicRepeat.endsWith(",")){
				tv_medictimer_repeattext.setText("不重复");
			}else{
				// Reverses initweek's encoding digit by digit. For example, "2,4," becomes "2 4 "
				// and then "周一 周三 ", and "0" maps to 每天.
				medicRepeat = medicRepeat.replace(",", " ").replace("0", "每天").replace("1", "周日").replace("2", "周一").replace("3", "周二").replace("4", "周三").replace("5", "周四").replace("6", "周五").replace("7", "周六");
				tv_medictimer_repeattext.setText(medicRepeat);
			}
			lv_medictimer_addtime.setAdapter(adapter);
		}
	}


	/**
	 * 将View不可用
	 */
	private void setViewUnFocusable() {
		//禁用编辑相关的控件
		et_medicname.setFocusable(false);
		// The counter buttons are hidden with INVISIBLE, so they keep their layout space, while
		// the save and add-time rows use GONE.
		btn_medic_minus.setVisibility(View.INVISIBLE);
		btn_medic_add.setVisibility(View.INVISIBLE);
		et_medic_num.setFocusable(false);
		rl_medictimer_repeat.setEnabled(false);
		tv_savemedictimer.setVisibility(View.GONE);
		rl_addmedictime.setVisibility(View.GONE);
		lv_medictimer_addtime.setEnabled(false);

	}


	/**
	 * 初始化视图
	 */
	private void initView() {
		sb = new StringBuffer();
		dao = new ClockAlarmDao(this);
		list = new ArrayList<String>();
		timeList = new ArrayList<String>();
		names= new ArrayList<>();
		nums= new ArrayList<>();
		text_right_common_titlebar = (TextView) findViewById(R.id.text_right_common_titlebar);
		et_medicname = (EditText) findViewById(R.id.et_medicname);
		
		rl_medictimer_repeat = (RelativeLayout) findViewById(R.id.rl_medictimer_repeat);
		tv_medictimer_repeattext = (TextView) findViewById(R.id.tv_medictimer_repeattext);
		
		lv_medictimer_addtime = (ListView) findViewById(R.id.lv_medictimer_addtime);
		btn_medic_minus = (Button) findViewById(R.id.btn_medic_minus);
		et_medic_num = (EditText) findViewById(R.id.et_medic_num);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		medicnum = 1;
		et_medic_num.setText(medicnum + "");
		btn_medic_add = (Button) findViewById(R.id.btn_medic_add);
		tv_savemedictimer = (TextView) findViewById(R.id.tv_savemedictimer);
		
		// The footer reuses the time-row layout and sits at position timeList.size(), after all
		// the times; onItemClick's bounds check keeps a tap on it from being parsed as a time.
		View footview = View.inflate(this, R.layout.medictimer_addtime_item, null);
		
		lv_medictimer_addtime.addFooterView(footview);
		rl_addmedictime=(RelativeLayout) findViewById(R.id.rl_addmedictime);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		text_title_common_titlebar.setText("添加服药提醒");
	}


	/**
	 * 初始化数据
	 */
	private void initDate() {
		medicName = et_medicname.toString().trim();
		btn_medic_minus.setOnClickListener(this);
		btn_medic_add.setOnClickListener(this);
		tv_savemedictimer.setOnClickListener(this);
		btn_back_common_titlebar.setOnClickListener(this);
		rl_medictimer_repeat.setOnClickListener(this);
		rl_addmedictime.setOnClickListener(this);
		adapter = new MyAdapter();
		lv_medictimer_addtime.setAdapter(adapter);
		lv_medictimer_addtime.setOnItemClickListener(this);
	}

	class ViewHolder {
		TextView tv_medictimer_addmedictime;
		TextView tv_medictimer_time;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows timeList; a null list shows no rows.
			return timeList == null ? 0 : timeList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			if(convertView == null){
				view = View.inflate(MedicTimerAddActivity.this, R.layout.medictimer_addtime_item, null);

				holder = new ViewHolder();
				holder.tv_medictimer_time=(TextView)view.findViewById(R.id.tv_medictimer_time);
				holder.tv_medictimer_addmedictime= (TextView) view.findViewById(R.id.tv_medictimer_addmedictime);
				view.setTag(holder);

			}else{
				view = convertView;
				holder =(ViewHolder)view.getTag();
			}
			// Labels are 1-based: position 0 shows "服药时间1".
			int number = position+1;
			holder.tv_medictimer_addmedictime.setText("服药时间" + number);
			holder.tv_medictimer_time.setVisibility(View.VISIBLE);
			holder.tv_medictimer_time.setText(timeList.get(position));
	
			return view;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result is taken, whatever the request or result code. With a list, the
		// label becomes 每天 if any entry contains it; otherwise it shows the names joined the way
		// List.toString prints them, e.g. "周一, 周三". An empty list leaves the label unchanged.
		if(data!=null){
			list = data.getStringArrayListExtra("repeat");
			if(list!=null && !list.isEmpty()){
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).contains("每天")) {
						tv_medictimer_repeattext.setText("每天");
						break;
					}
					// The same joined text is set on each pass; only a later 每天 entry overrides it
					// before the break.
					String repeatlist2 = list.toString().replace("[", "")
							.replace("]", "");
					tv_medictimer_repeattext.setText(repeatlist2);
				}
			}
	}else{
		tv_medictimer_repeattext.setText("不重复");
		list = null;
	}
		// Recomputes medicrepeat from list after every return, so a returned empty list yields ""
		// and the save then falls back to today's number.
		initweek();
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:// 点击返回
			onBackPressed();
			break;
		case R.id.btn_medic_minus:// 点击减号
			et_medic_num.setText(--medicnum + "");
			// After the decrement, this resets to 1 whenever the value is below 2: from 3 it shows
			// 2, and from 2 or 1 it shows 1.
			if (medicnum - 1 < 1) {
				et_medic_num.setText(1 + "");
				medicnum = 1;
			}
			break;
		case R.id.btn_medic_add:// 点击加号
			et_medic_num.setText(++medicnum + "");
			break;
		case R.id.rl_medictimer_repeat:
			// 跳转到重复时间页面
			Intent intent = new Intent(this, MedicTimerRepeatActivity.class);
			startActivityForResult(intent, 10);
			break;
		case R.id.tv_savemedictimer:// 保存服药定时数据到数据库
			if("".equals(et_medicname.getText().toString().trim())){
				showMsg(1, "请填写药名", MedicTimerAddActivity.this);
				return;
			}
			// A null timeList passes this check and then saves no rows.
			if(timeList != null && timeList.size() == 0){
				showMsg(1, "请选择服药时间", MedicTimerAddActivity.this);
				return;
			}
			// An empty code, from no choice or an empty selection, becomes today's bare day
			// number, which reopens as 不重复.
			if (TextUtils.isEmpty(medicrepeat)) {
				medicrepeat = String.valueOf(weekOfToday);
			}
			// The old rows go first, so the rows written below fully replace the reminder.
			if(idList != null){
				for (int i = 0; i < idList.size(); i++) {
					//之前修改,删除之前的
					dao.delete(idList.get(i));
				}
			}
			String name=et_medicname.getText().toString().trim();
			// The dose is taken as text, so a non-numeric dose passed in for editing is saved
			// unchanged unless the counter buttons overwrite it.
			String num = et_medic_num.getText().toString().trim();
			if(timeList != null){
				//修改,新添加
				for (int i = 0; i < timeList.size(); i++) {
					dao.add(timeList.get(i), name, num, medicrepeat,
							isclose);
				}
			}
			Log.i("HSL+保存", medicrepeat);
			// isclose is null when the extra is absent; null is not "2", so the broadcast is sent.
			if(!"2".equals(isclose)){
				Intent intent1 = new Intent(MedicTimerAddActivity.this , MedicAlarmStartReceiver.class);
				sendBroadcast(intent1);
			}
			finishDefault();
			break;
		case R.id.rl_addmedictime:
			if("".equals(et_medicname.getText().toString().trim())){
				showMsg(1, "请填写药名", MedicTimerAddActivity.this);
				return;
			}
			// The picker opens at the current time in 24-hour mode, and the chosen time is
			// zero-padded, so 8:05 is stored as "08:05".
			Calendar calendar = Calendar.getInstance();
			int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					names.add(et_medicname.getText().toString().trim());
					nums.add(String.valueOf(medicnum));
					String hh = "";
					String mm = "";			
					if(hourOfDay<10){
						hh = "0"+hourOfDay;
					}else{
						hh=""+hourOfDay;
					}
					if(minute<10){
						mm = "0"+minute;
					}else{
						mm=""+minute;
					}
					String time = hh+":"+mm;
					timeList.add(time);
					adapter.notifyDataSetChanged();
					Log.v("KJY", "aaa");
				}
			}, hourOfDay, minute, true){
				// The empty override replaces the dialog's own onStop handling, so that handling
				// does not run when the dialog stops.
				@Override
				protected void onStop() {//覆盖为空实现
				}
			}.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 编辑重复日期变成相应的文字
	 */
	private void initweek() {
		// The index in wlist is the stored day code: 0 for 每天, then 1 to 7 for Sunday to Saturday,
		// matching Calendar.DAY_OF_WEEK so today's number and the chosen days share one scale.
		ArrayList<String> wlist = new ArrayList<String>();
		wlist.add("每天");
		wlist.add("周日");
		wlist.add("周一");
		wlist.add("周二");
		wlist.add("周三");
		wlist.add("周四");
		wlist.add("周五");
		wlist.add("周六");		
		sb.delete(0, sb.length());
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < wlist.size(); j++) {
					// Each chosen name adds "j,", so [周一, 周三] gives "2,4,". Choosing 每天 on an
					// empty repeat screen selects all eight names in that screen's order, giving
					// "0,2,3,4,5,6,7,1,".
					if (wlist.get(j).contains(list.get(i))) {
						sb.append(j + ",");
					}
				}
			}
		}else{			
			// No returned list means no repeat: the code is today's day number with no trailing
			// comma.
			sb.append(String.valueOf(weekOfToday));			
		}
		medicrepeat = sb.toString();
	}


	/**
	 * Each dialog here passes its own listener, so this method receives no calls from them.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// Positions at or beyond timeList.size() are the footer row and are ignored.
		if(timeList != null && position < timeList.size()){
			timeList.get(position).replace("[", "");
			String time = timeList.get(position).replace("]", "");
			// Splits the stored "HH:mm" to preset the dialog; Integer.valueOf accepts the leading
			// zero in "08".
			int hourOfDay = Integer.valueOf(time.split(":")[0]);
			int minute = Integer.valueOf(time.split(":")[1]);
			timeList.get(position).replace(time, " ");
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					names.add(et_medicname.getText().toString().trim());
					nums.add(String.valueOf(medicnum));
					String name = timeList.remove(position);
					// The replacement is not zero-padded, so 8:05 is written as "8:5", at the same
					// position as the old time.
					String time = hourOfDay+":"+minute;
					timeList.add(position, time);
					adapter.notifyDataSetChanged();
				}
			}, hourOfDay, minute, true){
				@Override
				protected void onStop() {//覆盖为空实现
				}
			}.show();
		}
	}


}
