/*
 * Form for creating or editing a medication reminder: name, daily dose count, cycle, dosage, unit,
 * start date and one clock time per daily dose. The intent extra "alarmId" picks the mode, where
 * -1 starts an empty form and any other value loads that reminder through MedicTimerDao. Choices
 * are collected into timer (reminder-level fields), timeTemplate (start date and cycle index
 * copied into every new time row) and TimesAdapter's list of "HH:MM" strings. Saving validates the
 * inputs in order, writes the reminder and its time rows, schedules one alarm per row through
 * AlarmCanceller, then finishes. Every popup dims the window to 0.5 while open and restores 1.0 on
 * dismiss.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.MedicTimerDao;
import com.tallevo.cancerprevention_anticancer.entity.MedicTimer;
import com.tallevo.cancerprevention_anticancer.entity.MedicTimerTime;
import com.tallevo.cancerprevention_anticancer.util.AlarmCanceller;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.widget.popup.OptionPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MedicTimerAddActivityNew extends BaseActivity {
    private TextView titleText, syncText, timeText, unitText, startTimeText;
    private ImageButton backButton;
    private Button saveButton;
    private EditText nameEdit, numberEdit;
    private ToggleButton repeatSwitch;
    private MyListView timeList;
    private MedicTimerDao dao;
    /**
     * Holds the reminder-level fields; in edit mode loadAlarm replaces it with the stored record,
     * so its id is available to the save step.
     */
    private MedicTimer timer = new MedicTimer();
    /**
     * Template for new time rows; it only ever receives the start date (on save) and the cycle
     * index (on cycle choice).
     */
    private MedicTimerTime timeTemplate = new MedicTimerTime();
    private TimesAdapter timesAdapter;
    private PopupPicker datePicker;
    /**
     * The start date shown when the form was opened; save compares against it so an edited
     * reminder may keep a past start date.
     */
    private String startDate;
    /**
     * -1 means a new reminder; otherwise the id of the reminder being edited.
     */
    private int alarmId = -1;
    /**
     * Stored time rows in their load order; only assigned in edit mode, where save matches them to
     * the new times by position.
     */
    private List<MedicTimerTime> timeEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medic_timer_add_new);
        // Views must be bound before either branch below writes to them.
        initViews();
        alarmId = getIntent().getIntExtra("alarmId", -1);
        LogUtils.log("alarmId : " + alarmId);
        dao = new MedicTimerDao(this);
        if (alarmId == -1) {
            setDefaultStartDate();
        } else {
            loadAlarm(alarmId);
        }
    }

    /**
     * Fills the form from the stored reminder; the switch is only unchecked when the state is 0
     * and otherwise keeps its layout default. The adapter is built with the stored row count, so
     * setCount first fills that many default times, then setItems replaces them with the stored
     * ones; for two rows "08:00" and "20:00" the count is 2 and the list shows those two times.
     */
    private void loadAlarm(int alarmId) {
        // The start date is read from the first stored time row; a reminder taken as needed has
        // none, so it shows today's date.
        timer = dao.getTimer(alarmId);
        nameEdit.setText(timer.getName());
        timeText.setText(timer.getTimes());
        syncText.setText(timer.getCycle());
        numberEdit.setText(timer.getDosage() + "");
        unitText.setText(timer.getUnit());
        if (timer.getSwitchState() == 0) {
            repeatSwitch.setChecked(false);
        }

        timeEntries = dao.getTimes(alarmId);
        startDate = timeEntries.isEmpty() ? DateUtils2.getTodayString() : timeEntries.get(0).getStartDate();
        startTimeText.setText(startDate);
        int timeCount = timeEntries.size();
        timesAdapter = new TimesAdapter(timeCount);
        List<String> datas = new ArrayList<>();
        for (MedicTimerTime time : timeEntries) {
            datas.add(time.getTime());
        }
        timesAdapter.setItems(datas);
        timeList.setAdapter(timesAdapter);
    }

    /**
     * Builds a zero-padded "year-MM-dd" string for today; Calendar.MONTH is zero-based, hence the
     * +1, and month 3, day 5 give "-03-05". The adapter starts with no rows.
     */
    private void setDefaultStartDate() {
        timesAdapter = new TimesAdapter(0);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);// 获取当前年份
        int month = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int day = c.get(Calendar.DATE);// 获取当前日
        startDate = year +
                "-" + (month < 10 ? "0" + month : "" + month) +
                "-" + (day < 10 ? "0" + day : "" + day);
        startTimeText.setText(startDate);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleText.setText("添加提醒");

        saveButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");

        nameEdit = (EditText) findViewById(R.id.et_medic_name);
        repeatSwitch = (ToggleButton) findViewById(R.id.tbtn_switch);
        syncText = (TextView) findViewById(R.id.tv_medic_syc);
        timeText = (TextView) findViewById(R.id.tv_medic_time);
        numberEdit = (EditText) findViewById(R.id.tv_medic_num);
        unitText = (TextView) findViewById(R.id.tv_medic_unit);
        startTimeText = (TextView) findViewById(R.id.tv_medic_start_time);

        // Only the in-memory state changes here; it is written to storage when the form is saved.
        repeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    timer.setSwitchState(1);
                } else {
                    timer.setSwitchState(0);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and each failure shows a toast and returns before anything
                // is written.
                KeyboardUtils.hideKeyboard(MedicTimerAddActivityNew.this);

                // 验证。获取药品名称
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("没有填写药品名称不能保存哟", 2);
                    return;
                } else {
                    timer.setName(name);
                }

                // 验证每日服药次数
                String timeAllowNull = timeText.getText().toString().trim();
                // Only the literal text "0" is rejected; an empty value passes and is stored as an
                // empty string.
                if (!TextUtils.isEmpty(timeAllowNull) && timeAllowNull.equalsIgnoreCase("0")) {
                    showToast("没有选择服药次数不能保存哟", 2);
                    return;
                } else {
                    timer.setTimes("" + timeAllowNull);
                }

                // 验证开始服药日期
                String startTimeStr = startTimeText.getText().toString().trim();
                Date startTime = DateUtils2.parse(startTimeStr);
                Date nowTime = DateUtils2.getTodayDate();
                LogUtils.log("" + startTime.getTime());
                LogUtils.log("" + nowTime.getTime());
                // The start date may not be earlier than DateUtils2's current date, unless it is
                // the stored start date of the reminder being edited. The comparison is in whole
                // seconds.
                if (startTime.getTime() / 1000 < nowTime.getTime() / 1000
                        && (alarmId == -1 || !startTimeStr.equals(startDate))) {
                    showToast("开始服药时间不正确哟", 2);
                    return;
                } else {
                    timeTemplate.setStartDate(startTimeStr);
                }

                // 验证每次服药剂量
                String numStrAllowZero = numberEdit.getText().toString().trim();
                // Leading zeros are stripped before parsing, so "007" becomes "7"; an all-zero
                // entry such as "000" is returned unchanged, parses to 0 and is rejected by the
                // check below.
                String numStr = stripLeadingZeros(numStrAllowZero);
                if (TextUtils.isEmpty(numStr) || Integer.parseInt(numStr) <= 0) {
                    showToast("没有填写服药剂量不能保存哟", 2);
                    return;
                } else {
                    timer.setDosage(Integer.parseInt(numStr));
                    timer.setUnit(unitText.getText().toString().trim());
                    timer.setDescription("每次" + numStr + unitText.getText().toString().trim());
                }

                // 保存闹钟
                if (alarmId == -1) {
                    // The new reminder's id becomes the timer id of each time row. Every time
                    // string gets its own copy of timeTemplate, is inserted, and gets an alarm
                    // keyed by the inserted row id. With no times in the list, no rows or alarms
                    // are created.
                    long timerId = dao.insertTimer(timer);
                    for (String time : timesAdapter.getItems()) {
                        MedicTimerTime tt = new MedicTimerTime(timeTemplate);
                        tt.setTime(time);
                        tt.setTimerId((int) timerId);
                        int timeId = (int) dao.insertTime(tt);
                        AlarmCanceller.setAlarm(MedicTimerAddActivityNew.this,
                                (int) timerId, timeId, timer.getName(), timer.getDescription(), time);
                    }
                } else {
                    // Time rows are matched by position. Reused rows get the new time and start
                    // date; their cycle stays as loaded. Extra positions are inserted from
                    // timeTemplate. Leftover old rows are deleted. With 3 old and 2 new, rows 0
                    // and 1 are updated and row 2 is deleted. With 2 old and 4 new, rows 2 and 3
                    // are inserted.
                    dao.updateTimer(timer.getId(), timer);
                    List<String> datas = timesAdapter.getItems();
                    int newSize = datas.size(), oldSize = timeEntries.size();
                    for (int i = 0; i < newSize; i++) {
                        if (i < oldSize) {
                            timeEntries.get(i).setTime(datas.get(i));
                            timeEntries.get(i).setStartDate(startTimeStr);
                            dao.updateTime(timeEntries.get(i).getId(), timeEntries.get(i));
                            // The row's earlier alarm is cancelled before the new time is
                            // scheduled under the same row id.
                            AlarmCanceller.cancelAlarm(MedicTimerAddActivityNew.this, timeEntries.get(i).getId());
                            AlarmCanceller.setAlarm(MedicTimerAddActivityNew.this,
                                    timer.getId(), timeEntries.get(i).getId(), timer.getName(), timer.getDescription(), datas.get(i));
                        } else {
                            // Positions beyond the stored rows are built from timeTemplate like
                            // new rows and attached to the existing reminder id.
                            MedicTimerTime tt = new MedicTimerTime(timeTemplate);
                            tt.setTime(datas.get(i));
                            tt.setTimerId(timer.getId());
                            int timeId = (int) dao.insertTime(tt);
                            AlarmCanceller.setAlarm(MedicTimerAddActivityNew.this,
                                    timer.getId(), timeId, timer.getName(), timer.getDescription(), datas.get(i));
                        }
                    }
                    if (newSize < oldSize) {
                        for (int i = newSize; i < oldSize; i++) {
                            int timeId = timeEntries.get(i).getId();
                            dao.deleteTime(timeId);
                            AlarmCanceller.cancelAlarm(MedicTimerAddActivityNew.this, timeId);
                        }
                    }
                }
                // Reached after either save branch; a failed validation returns earlier and leaves
                // the form open.
                MedicTimerAddActivityNew.this.finish();
            }
        });

        numberEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clears the field whenever its whole text becomes exactly "0", so a bare zero
                // cannot be left as the dosage; "10" and other values are untouched.
                if (!TextUtils.isEmpty(s) && s.toString().equals("0")) {
                    numberEdit.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        timeList = (MyListView) findViewById(R.id.myL_times);
        // When called from onCreate, timesAdapter has not been built yet; loadAlarm or a
        // dose-count choice in select attaches the adapter later.
        timeList.setAdapter(timesAdapter);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(MedicTimerAddActivityNew.this);
                MedicTimerAddActivityNew.this.goBack();
                MedicTimerAddActivityNew.this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            }
        });
    }

    /**
     * Dispatches by view id: the three option rows open an option list from their string arrays,
     * and the start-date row opens a date picker.
     */
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.tv_medic_syc:
                select(getArrayItems(R.array.medic_syc), R.id.tv_medic_syc);
                break;
            case R.id.tv_medic_time:
                select(getArrayItems(R.array.medic_time), R.id.tv_medic_time);
                break;
            case R.id.tv_medic_unit:
                select(getArrayItems(R.array.medic_unit), R.id.tv_medic_unit);
                break;
            case R.id.tv_medic_start_time:
                // Expects text of three dash-separated numbers, as setDefaultStartDate produces,
                // and passes year, month and day to the picker as its starting value.
                String[] times = startTimeText.getText().toString().split("-");
                final int year = Integer.valueOf(times[0]), month = Integer.valueOf(times[1]), day = Integer
                        .valueOf(times[2]);
                datePicker = new PopupPicker(MedicTimerAddActivityNew.this,
                        "输入日期", null, year, month, day);
                datePicker.showAtLocation(startTimeText, Gravity.BOTTOM, 0, 0);
                datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0f);
                    }
                });
                datePicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideKeyboard(MedicTimerAddActivityNew.this);
                        // Only the displayed text changes; the startDate field keeps the value
                        // from opening, and save validates this text against it.
                        startTimeText.setText(datePicker.buildResult());
                        datePicker.dismiss();
                    }
                });
                setWindowAlpha(0.5f);
                break;
        }
    }

    /**
     * Copies the string array into a mutable list so select can append to it.
     */
    private List<String> getArrayItems(int arrayId) {
        String[] items = getResources().getStringArray(arrayId);
        List<String> itemList = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            itemList.add(items[i]);
        }
        return itemList;
    }

    /**
     * Shows the options plus a trailing "取消" entry in a popup anchored at the bottom of the
     * window. The choice is read on dismiss, and an empty selection changes nothing.
     */
    private void select(List<String> datas, final int viewId) {
        List<String> newList = new ArrayList<>(datas);
        newList.add("取消");
        final OptionPopup popup = new OptionPopup(MedicTimerAddActivityNew.this, newList);
        popup.showAtLocation(syncText, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                String selectData = popup.getSelectedOption();
                if (!TextUtils.isEmpty(selectData)) {
                    switch (viewId) {
                        case R.id.tv_medic_syc:
                            syncText.setText(selectData);
                            timer.setCycle(selectData);
                            // The cycle index is the position of the chosen text in medic_syc, so
                            // later-inserted time rows record the index rather than the text.
                            timeTemplate.setCycleIndex(indexOfOption(R.array.medic_syc, selectData));
                            break;
                        case R.id.tv_medic_time:
                            timeText.setText(selectData);
                            timer.setTimes(selectData);
                            // The position in medic_time is used as the number of daily times, so
                            // the option at index 3 gives three time rows, and index 0 clears
                            // them.
                            int time = indexOfOption(R.array.medic_time, selectData);
                            timesAdapter.setCount(time);
                            timeList.setAdapter(timesAdapter);
                            break;
                        case R.id.tv_medic_unit:
                            // Only the text changes; save reads the unit from this view.
                            unitText.setText(selectData);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Matches case-insensitively and returns 0 when nothing matches, which is the same result as
     * choosing the first option.
     */
    private int indexOfOption(int arrayId, String selectedOption) {
        String[] options = getResources().getStringArray(arrayId);
        for (int i = 0; i < options.length; i++) {
            if (options[i].equalsIgnoreCase(selectedOption))
                return i;
        }
        return 0;
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;//0.0-1.0
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Returns the text from the first non-'0' character, so "0012" becomes "12". If every
     * character is '0' or the string is empty, the index stays 0 and the input is returned whole.
     */
    private String stripLeadingZeros(String str) {
        int nonZeroIndex = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '0') {
                nonZeroIndex = i; // Record the index of the first non-zero
                break;
            }
        }
        return str.substring(nonZeroIndex);
    }

    /**
     * Lists one row per daily dose, labelled from medic_times_des and showing the time from items.
     * count, not items.size(), decides how many rows are drawn, so count must not exceed the size
     * of items or of either string array.
     */
    private class TimesAdapter extends BaseAdapter {

        private List<String> items = new ArrayList<>();
        private String[] defaultTimes = getResources().getStringArray(R.array.medic_times_default);
        private int count;
        private String[] timeDescriptions = getResources().getStringArray(R.array.medic_times_des);
        /**
         * One picker is shared by every row; each row click rebinds its submit listener to that
         * row's position.
         */
        private PopupPicker pickerPopup;
        /**
         * Picker columns are zero-padded hours "00"–"23" and minutes "00"–"59".
         */
        private List<String> hours = buildNumberList(24),
                minutes = buildNumberList(60);

        public TimesAdapter(int count) {
            pickerPopup = new PopupPicker(MedicTimerAddActivityNew.this, null, null);
            pickerPopup.setLists(null, hours, minutes);
            setCount(count);
        }

        /**
         * Replaces the list reference without changing count; callers keep the two in step.
         */
        public void setItems(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return count;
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
            final TimeViewHolder timeHolder;
            if (convertView == null) {
                convertView = View.inflate(
                        MedicTimerAddActivityNew.this, R.layout.gallery_add_medic_item, null);
                timeHolder = new TimeViewHolder(convertView);
                convertView.setTag(timeHolder);
            } else {
                timeHolder = (TimeViewHolder) convertView.getTag();
            }
            // Views are recycled, so both texts and the click listener are reset for the current
            // position on every call.
            timeHolder.timeText.setText(timeDescriptions[position]);
            timeHolder.timeButton.setText(items.get(position));
            final TimeViewHolder finalTimeHolder = timeHolder;
            finalTimeHolder.timeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerPopup.selectByValue(items.get(position));
                    pickerPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                    pickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1.0f);
                        }
                    });
                    pickerPopup.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyboardUtils.hideKeyboard(MedicTimerAddActivityNew.this);
                            String newTime = pickerPopup.buildResult();
                            if (!TextUtils.isEmpty(newTime)) {
                                // The first two characters of the result are taken as the hour and
                                // the next two as the minute, so "0830" becomes "08:30" in both
                                // the list and the button.
                                String hour = newTime.substring(0, 2);
                                String minute = newTime.substring(2, 4);
                                items.set(position, hour + ":" + minute);
                                finalTimeHolder.timeButton.setText(hour + ":" + minute);
                                pickerPopup.dismiss();
                            }
                        }
                    });
                }
            });
            return convertView;
        }

        private List<String> buildNumberList(int count) {
            List<String> nums = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                if (i < 10) nums.add("0" + i);
                else
                    nums.add("" + i);
            }
            return nums;
        }

        /**
         * A count of 0 clears the list. Otherwise existing times are kept and trimmed or extended
         * with defaults at the missing positions: with ["07:00"] and count 3, defaultTimes[1] and
         * defaultTimes[2] are appended. Trimming copies into a new list, so a list held from an
         * earlier getItems or setItems no longer follows the adapter.
         */
        public void setCount(int count) {
            this.count = count;
            if (count == 0) items.clear();
            else {
                if (items.size() == 0) {
                    // 生成新数据
                    for (int i = 0; i < count; i++) {
                        this.items.add(defaultTimes[i]);
                    }
                } else if (items.size() > count) {
                    // 移除多余的数据
                    items = new ArrayList<>(items.subList(0, count));
                } else if (items.size() < count) {
                    // 添加默认数据
                    for (int i = items.size(); i < count; i++) {
                        this.items.add(defaultTimes[i]);
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the live list, so times edited through the picker are what save reads.
         */
        public List<String> getItems() {
            return items;
        }

        /**
         * Caches the label and button of one inflated row so recycled views skip the lookups.
         */
        class TimeViewHolder {
            public TextView timeText;
            public Button timeButton;

            public TimeViewHolder(View view) {
                timeText = (TextView) view.findViewById(R.id.tv_timer);
                timeButton = (Button) view.findViewById(R.id.btn_time);
            }
        }
    }

}
