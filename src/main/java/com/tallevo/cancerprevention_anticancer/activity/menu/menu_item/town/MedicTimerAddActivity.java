/*
 * Screen for creating or editing a medicine reminder made of a name, a dose count, a repeat rule
 * and one or more times of day. With no intent extras it opens as a blank form; with extras it
 * shows a stored reminder read-only until 编辑 is tapped. The times live in timeList, which
 * TimeAdapter renders and which the add-time dialog and onItemClick change. The repeat choice
 * comes back from MedicTimerRepeatActivity through onActivityResult and is turned into the
 * repeatDays code by computeRepeatDays. Saving deletes the entries findByName returned for the
 * loaded name, inserts one row per time through MedicTimerDao2, may broadcast
 * MedicAlarmStartReceiver, then closes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tallevo.cancerprevention_anticancer.db.MedicTimerDao2;
import com.tallevo.cancerprevention_anticancer.entity.MedicReminder;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.receiver.MedicAlarmStartReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**服药提醒添加*/
public class MedicTimerAddActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText medicNameEdit;
    private LinearLayout backLayout;
    private ListView timeListView;
    private RelativeLayout repeatLayout;
    private ArrayList<String> repeatList;
    private TextView repeatView;
    private Button minusButton;
    private EditText medicNumEdit;
    private Button addButton;
    /**
     * Dose counter changed by the minus and plus buttons and mirrored into medicNumEdit; saving
     * reads the text field, not this counter, and edit mode does not set it from the intent.
     */
    private int medicNum;
    private TextView saveView;
    private RelativeLayout addTimeLayout;
    private TextView titleView;
    private TextView editView;
    /**
     * Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, which matches the indexes 1
     * to 7 that computeRepeatDays gives the weekday labels.
     */
    private int today;
    /**
     * Written into every inserted row; the value "2" makes saving skip the alarm broadcast, and
     * edit mode overwrites it with the isclose extra.
     */
    private String status="1";

    private String trimmedName;
    private MedicTimerDao2 medicTimerDao;
    /***用于保存时间**/
    private ArrayList<String> timeList;
    /**用于查询原有的时间**/
    private ArrayList<String> savedTimes;

    /**用来添加字段使用**/
    private StringBuffer repeatBuilder;

    /**
     * Repeat code stored with each row: comma-terminated indexes such as "2,4," for chosen days,
     * "0," for every day, or a single weekday number with no comma for no repeat.
     */
    private String repeatDays;
    private Calendar calendar;
    private TimeAdapter timeAdapter;
    private String medicName;

    /**用于保存编辑时候的服药名称信息**/
    private ArrayList<MedicReminder> medicEntities;
    /**用于留存服药名字**/
    private List<String> medicNameList;
    /**
     * Grows in step with medicNameList, one entry per time that is loaded or picked.
     */
    private List<String> medicNumList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置内容
        setContentView(R.layout.activity_medic_timer_add);
        // initViews must run first because loadIntentData writes into the lists, the DAO and the
        // views it creates.
        initViews();

        loadIntentData();    //把传递过来的数据信息显示出来
        // Creates TimeAdapter and attaches it, so the list shows whatever timeList holds after
        // loadIntentData has possibly replaced it with the intent's list.
        initListeners();         //设置监听器信息

    }

    private void loadIntentData() {
        medicEntities = new ArrayList<>();
        calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DAY_OF_WEEK);

        // Any extras at all switch the screen into edit mode; the extras are then expected to
        // carry timeList and medicRepeat, which are used without null checks.
        if (getIntent() != null && getIntent().getExtras()!=null) {
            disableEditing();
            editView.setVisibility(View.VISIBLE);
            editView.setText("编辑");

            //给编辑添加点击事件
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Turns back on the same views disableEditing switched off, including the save
                    // button, so changes can be written.
                    editView.setVisibility(View.GONE);
                    //设置编辑可用

                    medicNameEdit.setFocusable(true);
                    medicNameEdit.setFocusableInTouchMode(true);
                    medicNameEdit.requestFocus();

                    minusButton.setVisibility(View.VISIBLE);

                    addButton.setVisibility(View.VISIBLE);

                    medicNumEdit.setFocusable(true);
                    repeatLayout.setEnabled(true);
                    saveView.setVisibility(View.VISIBLE);
                    addTimeLayout.setVisibility(View.VISIBLE);

                    timeListView.setEnabled(true);

                }
            });

            // Taken from the intent, so a reminder keeps its stored on or off state when re-saved.
            status=getIntent().getStringExtra("isclose");

            //获取数据源，显示数据到界面上
            timeList = getIntent().getStringArrayListExtra("timeList");
            medicName = getIntent().getExtras().getString("medicname");
            String temporaryRepeat = getIntent().getExtras().getString("medicRepeat");
            repeatDays = temporaryRepeat;
            String medicnum = getIntent().getExtras().getString("medicnum");
            // Fills the name and count lists with one copy per loaded time, keeping them the same
            // length as timeList.
            for (int i = 0; i < timeList.size(); i++) {
                medicNameList.add(medicName);
                medicNumList.add(medicnum);
            }
            // Looked up with the name as passed in, before any edit, so saving after a rename
            // still deletes the old rows.
            savedTimes = medicTimerDao.findByName(medicName);
            medicNameEdit.setText(medicName);

            medicNumEdit.setText(medicnum);

            LogUtils.log("传过来的重复"+temporaryRepeat);
            LogUtils.log("今天的日期:" + String.valueOf(today));

            // A stored repeat that is a weekday number alone (for example "3", with no
            // trailing comma) is how a non-repeating reminder is encoded, so it is shown as 不重复.
            // Any repeating value built by computeRepeatDays ends with a comma, such as "3,", and
            // never matches.
            if (!temporaryRepeat.endsWith(",")) {
                repeatView.setText("不重复");

            } else {
                // Example: "2,4," becomes "2 4 " after the comma swap, then "周一 周三 "; "0," becomes
                // "每天 ". The label text holds no digits, so later replacements cannot hit earlier
                // output.
                String replacetext = temporaryRepeat.replace(",", " ").replace("0", "每天").replace("1", "周日").replace("2", "周一")
                        .replace("3", "周二").replace("4", "周三").replace("5", "周四").replace("6", "周五").replace("7", "周六");
               repeatView.setText(replacetext);
            }

            timeListView.setAdapter(timeAdapter);

        }

    }

    /**
     * 在编辑数据之前，将各个组件设置为不可编辑的状态
     */
    private void disableEditing() {
        // Only the read-only state of edit mode; the 编辑 listener set up in loadIntentData reverses
        // each of these steps.
        medicNameEdit.setFocusable(false);
        minusButton.setVisibility(View.INVISIBLE);

        addButton.setVisibility(View.INVISIBLE);

        medicNumEdit.setFocusable(false);
        repeatLayout.setEnabled(false);
        saveView.setVisibility(View.GONE);
        addTimeLayout.setVisibility(View.GONE);

        timeListView.setEnabled(false);
    }

    private void initViews() {
        repeatBuilder = new StringBuffer();
        medicTimerDao = new MedicTimerDao2(this);
        repeatList = new ArrayList<>();
        timeList=new ArrayList<>();
        medicNameList = new ArrayList<>();
        medicNumList = new ArrayList<>();

        editView = (TextView) findViewById(R.id.text_right_common_titlebar);
        medicNameEdit = (EditText) findViewById(R.id.et_medicname);
        repeatLayout = (RelativeLayout) findViewById(R.id.rl_medictimer_repeat);
        repeatView = (TextView) findViewById(R.id.tv_medictimer_repeattext);
        timeListView = (ListView) findViewById(R.id.lv_medictimer_addtime);
        minusButton = (Button)findViewById(R.id.btn_medic_minus);
        medicNumEdit = (EditText)findViewById(R.id.et_medic_num);
        backLayout = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);

        // Every new form starts at a dose of one.
        medicNum = 1;
        medicNumEdit.setText(""+medicNum);

        addButton = (Button)findViewById(R.id.btn_medic_add);
        saveView = (TextView) findViewById(R.id.tv_savemedictimer);

        View view = View.inflate(this, R.layout.medictimer_addtime_item, null);
        // The add-time row is a footer, so it sits after the times and is not counted by the
        // adapter; it is added before setAdapter, which older ListView versions require.
        timeListView.addFooterView(view);
        addTimeLayout = (RelativeLayout) findViewById(R.id.rl_addmedictime);
        titleView = (TextView) findViewById(R.id.text_title_common_titlebar);
        titleView.setText("添加服药提醒");

    }

    private void initListeners() {
        trimmedName = medicNameEdit.toString().trim();
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        saveView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        addTimeLayout.setOnClickListener(this);

        timeAdapter = new TimeAdapter();
        timeListView.setAdapter(timeAdapter);
        timeListView.setOnItemClickListener(this);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Replaces the previous selection; if the result carries no such list, this becomes
            // null and computeRepeatDays falls back to today.
            repeatList = data.getStringArrayListExtra("repeat");
            if (repeatList != null && !repeatList.isEmpty()) {
                // A 每天 entry anywhere wins and stops the loop; otherwise each pass sets the same
                // joined text, such as "周一, 周三" from the list's toString.
                for (int i = 0; i < repeatList.size(); i++) {
                     //如果repeatList包含每天了，就只用每天就行了
                    if (repeatList.get(i).contains("每天")) {
                        repeatView.setText("每天");
                        break;
                    } else {
                        String text = repeatList.toString().replace("[", "").replace("]", "");
                        repeatView.setText(text);
                    }
                }
            }

        } else {
            // A result with no data, such as backing out of the repeat screen, shows 不重复;
            // repeatList keeps its earlier value, and an empty list makes repeatDays "", which
            // saving turns into today.
            repeatView.setText("不重复");
        }

        // Runs for every result, so repeatDays always matches the selection just returned.
        computeRepeatDays();

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_common_titlebar:
                onBackPressed();
                break;
            case R.id.btn_medic_minus:
                // Example: at 2 it drops to 1, and 1 - 1 < 1 resets it to 1; at 1 it would show 0,
                // which the same check immediately replaces with 1.
                medicNumEdit.setText(""+(--medicNum));
                if ((medicNum-1)<1){
                    medicNumEdit.setText("1");
                    medicNum=1;
                }
                break;
            case R.id.btn_medic_add:
                medicNumEdit.setText(""+(++medicNum));
                break;
            case R.id.rl_medictimer_repeat:
                // Request code 10 is not checked in onActivityResult, so any returned result with
                // data is read as a repeat choice.
                startActivityForResult(new Intent(this, MedicTimerRepeatActivity.class), 10);

                break;
            case R.id.tv_savemedictimer:
                // Both a name and at least one time are required before anything is written.
                if ("".equals(medicNameEdit.getText().toString().trim())){
                    showToast(1,"请填写药名",this);
                }else if (timeList!=null && timeList.size()==0){
                    showToast(1,"请选择服药时间",this);
                }else {
                    //日期判断
                    if (TextUtils.isEmpty(repeatDays)) {
                        // No repeat chosen means a one-off reminder coded as today's weekday
                        // number with no trailing comma, which loadIntentData later shows as 不重复.
                        repeatDays=""+ today;
                    }
                    //判断是新增还是修改,如果savedTimes存在的话，则表示为修改，先删除原有记录
                    if (savedTimes != null) {
                        // Edit is done as delete-then-insert, so an edited reminder ends up with
                        // exactly the times now in timeList.
                        for (int i = 0; i < savedTimes.size(); i++) {
                            medicTimerDao.delete(savedTimes.get(i));
                        }
                    }
                    String medicName = medicNameEdit.getText().toString().trim();
                    String medicNum1 = medicNumEdit.getText().toString().trim();
                    if (timeList != null) {
                        for (int i = 0; i < timeList.size(); i++) {
                            // One row per time; name, count, repeat code and status are the same
                            // on every row.
                            medicTimerDao.insert(
                                    timeList.get(i),
                                   medicName,
                                    medicNum1,
                                    repeatDays,
                                    status
                            );
                        }
                    }


                    //不选择打开服药提醒  则不开启任务
                    if(!"2".equals(status)){
                        // Any status other than "2", including null, starts the alarm receiver.
                        sendBroadcast(new Intent(this, MedicAlarmStartReceiver.class));
                    }
                    closeActivity();

                }

            break;
            //服药时间的添加
            case R.id.rl_addmedictime:
                if ("".equals(medicNameEdit.getText().toString().trim())){
                    showToast(1,"请填写药名",this);
                }else{
                    // The picker opens at the current time in 24-hour mode.
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TimePickerDialog pickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                        /**
                         * 实现了自动给小时，分钟补0
                         */
                        @Override
                        public void onTimeSet(TimePicker timePicker, int i, int i1) {
                            //添加数据
                            medicNameList.add(medicNameEdit.getText().toString().trim());
                            medicNumList.add(String.valueOf(medicNum));
                            // Pads to two digits, so 7 and 5 give "07:05".
                            String hour = i < 10 ? "0" + i : "" + i;
                            String minute = i1 < 10 ? "0" + i1 : "" + i1;
                            timeList.add(hour + ":" + minute);
                            timeAdapter.notifyDataSetChanged();
                        }
                    }, hour, minute, true) {
                        // Replaces the dialog's own onStop body, so nothing from the superclass
                        // runs when the dialog stops.
                        @Override
                        protected void onStop() {
                        }
                    };
                    pickerDialog.show();
                }
                break;
            default:
                break;
        }
    }




    /**
     * 重设repeat
     */
    private void computeRepeatDays() {
        // List index is the code: 0 for 每天, then 1 for 周日 through 7 for 周六, lining up with
        // Calendar.DAY_OF_WEEK.
        ArrayList<String> repeats = new ArrayList<String>();
        repeats.add("每天");
        repeats.add("周日");
        repeats.add("周一");
        repeats.add("周二");
        repeats.add("周三");
        repeats.add("周四");
        repeats.add("周五");
        repeats.add("周六");
        //每次点击，显示的内容在变化，所以将每次都清空，SB自己的API
        repeatBuilder.delete(0, repeatBuilder.length());
        if (repeatList != null) {
            for (int i = 0; i < repeatList.size(); i++) {
                for (int j = 0; j < repeats.size(); j++) {
                    // Example: a selection of 周一 and 周三 matches indexes 2 and 4 and yields "2,4,";
                    // a selection of 每天 yields "0,".
                    if (repeats.get(j).contains(repeatList.get(i))) {
                        repeatBuilder.append(j+",");
                    }
                }
            }
        } else {
            // Only a null list gets today's number; an empty list leaves the builder empty and
            // repeatDays becomes "".
            repeatBuilder.append(String.valueOf(today));
        }
        repeatDays = repeatBuilder.toString();


    }

    /**
     * 对服药时间进行编辑
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The footer's position equals timeList.size(), so this check keeps taps on the add row
        // from reaching the time parser.
        if (timeList != null && position < timeList.size()) {
            timeList.get(position).replace("[", "");
            String str = timeList.get(position).replace("]", "");
            String[] split = str.split(":");
            // Expects "H:M" text; Integer.valueOf accepts leading zeros, so "07" gives 7.
            int hour = Integer.valueOf(split[0]);
            int minute = Integer.valueOf(split[1]);
            timeList.get(position).replace(str, " ");
            TimePickerDialog pickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                //此处Override为编辑服药时间做准备
                @Override
                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                    medicNameList.add(medicNameEdit.getText().toString().trim());
                    medicNumList.add(String.valueOf(medicNum));
                    // Swaps the time in place at the same position, without padding, so 8 and 5
                    // are stored as "8:5".
                    String remove = timeList.remove(position);
                    String hour1 = hour + ":" + minute;
                    timeList.add(position, hour1);
                    timeAdapter.notifyDataSetChanged();
                }
            }, hour, minute, true) {
                @Override
                protected void onStop() {
                }
            };
            pickerDialog.show();
        }
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

    }

    /***服药时间适配器***/
    class TimeAdapter extends BaseAdapter {
        // 获取数据源
        @Override
        public int getCount() {

            // The footer row is not part of this count.
            return timeList == null ? 0 : timeList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TimeViewHolder viewHolder;
            if (view == null){
                view = View.inflate(MedicTimerAddActivity.this,R.layout.medictimer_addtime_item,null);
                viewHolder = new TimeViewHolder();
                viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_medictimer_time);
                viewHolder.tvTimeText = (TextView) view.findViewById(R.id.tv_medictimer_addmedictime);
                view.setTag(viewHolder);//保存
            }else {
                viewHolder = (TimeViewHolder) view.getTag();//获取
            }

            // Labels are numbered from one, so position 0 shows 服药时间1.
            int pos= position + 1;
            viewHolder.tvTimeText.setText("服药时间"+pos);

            // Rows use the same layout as the footer and are recycled, so the time text is made
            // visible on every bind.
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(timeList.get(position));

            return view;
        }
    }

    class TimeViewHolder{
        TextView tvTimeText;
        TextView tvTime;

    }

}
