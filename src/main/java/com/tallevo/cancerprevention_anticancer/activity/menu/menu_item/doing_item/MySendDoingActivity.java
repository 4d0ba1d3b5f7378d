/*
 * Form screen for publishing a new activity with a title, date, time, place, head count and
 * details. Date and time are chosen in picker dialogs, which store the values in the mYear…mInute
 * fields and write them into the fields' hints. Pressing send checks the network, then validates
 * each input in turn and stops at the first problem with a message. It builds the time as a
 * request string and as parseable text, and rejects a time before now. A background MyThread then
 * sends the form through ListHttpClients and reports back to handler with message codes. The
 * handler shows the result on the UI thread and closes the screen on success.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MySendDoingActivity extends BaseActivity implements View.OnClickListener{

    ImageView mysenddoing_back;
    TextView mysenddoing_my_send;
    EditText mysenddoing_editText_title,mysenddoing_editText_date,mysenddoing_editText_time,
    mysenddoing_editText_address,mysenddoing_editText_man_woman,mysenddoing_editText_explanation;
    //活动标题，地址，活动详情
    String title,place,content;
    //userkey,活动时间，cityid,orgtype,活动时间转换，活动发布人数
    String userkey,activetime,cityid,orgtype = "2",activetimeTemp,peoplecount;
    /**
     * Filled by MyThread, on the background thread, with the form values taken from the shared
     * fields.
     */
    ConcurrentHashMap<String, Object> hashMap;
    //年，月，日，小时，分钟
    private int mYear,mMonth,mDay,mNourOfDay,mInute;
    //data标志,time标志
    private final int DATE_DIALOG = 1,TIME_DIALOG = 2;
    private SQuser sqUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysenddoing);
        //接受传递的cityid
        cityid = this.getIntent().getExtras().getString("cityid");
        //获取view
        getView();

    }
    /********
     * 获取资源
     *
     */
    private void getView()
    {
        sqUser = new SQuser(this);
        // Read once here and sent later as userkey with the publish request.
        userkey = sqUser.selectKey();

        mysenddoing_back = (ImageView) findViewById(R.id.mysenddoing_back);
        mysenddoing_my_send = (TextView) findViewById(R.id.mysenddoing_my_send);
        mysenddoing_editText_title = (EditText) findViewById(R.id.mysenddoing_editText_title);
        mysenddoing_editText_date = (EditText) findViewById(R.id.mysenddoing_editText_date);
        mysenddoing_editText_time = (EditText) findViewById(R.id.mysenddoing_editText_time);
        mysenddoing_editText_address = (EditText) findViewById(R.id.mysenddoing_editText_address);
        mysenddoing_editText_man_woman = (EditText) findViewById(R.id.mysenddoing_editText_man_woman);
        mysenddoing_editText_explanation = (EditText) findViewById(R.id.mysenddoing_editText_explanation);
        // Limits the head-count field to digits so the later Integer.parseInt check gets a number.
        mysenddoing_editText_man_woman.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

        mysenddoing_back.setOnClickListener(this);
        mysenddoing_my_send.setOnClickListener(this);
        mysenddoing_editText_date.setOnClickListener(this);
        mysenddoing_editText_time.setOnClickListener(this);

        // Seeds the date and time fields with the current values; sending still requires both
        // pickers to have changed their hints.
        Calendar calendar=Calendar.getInstance();
        //获取系统的日期
        mYear = calendar.get(Calendar.YEAR);//年
        mMonth = calendar.get(Calendar.MONTH);//月
        mDay = calendar.get(Calendar.DAY_OF_MONTH);//日
        //获取系统时间
        mNourOfDay = calendar.get(Calendar.HOUR);//小时
        mInute = calendar.get(Calendar.MINUTE);//分钟
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mysenddoing_back:
                this.finishDefault();
                break;
            case R.id.mysenddoing_editText_date:
                //弹出日期选择
                showDialog(DATE_DIALOG);
                break;
            case R.id.mysenddoing_editText_time:
                //弹出时间选择
                showDialog(TIME_DIALOG);
                break;
            case R.id.mysenddoing_my_send:
                // Nothing is validated or sent without a connection; the progress dialog started
                // next is stopped on every early return below.
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    startProgressDialog();
                    //----获取活动的标题----
                    title = mysenddoing_editText_title.getText().toString();
                    if (title.equals("")) {
                        showMsg(1, "请输入标题,谢谢", MySendDoingActivity.this);
                        stopProgressDialog();
                        return;
                    }
                    //去掉空格
                    title = StringUtils.replaceBlank(title);
                    //----获取活动的时间----
                    if (mysenddoing_editText_date.getHint().toString().equals("年月日")) {
                        // The date field is never typed into; only onDateSet rewrites its hint, so
                        // the initial hint text means no date was confirmed. The time field below
                        // is checked the same way.
                        showMsg(1, "请选择年月日,谢谢", MySendDoingActivity.this);
                        stopProgressDialog();
                        return;
                    }
                    if (mysenddoing_editText_time.getHint().toString().equals("时间")) {
                        showMsg(1, "请选择时间,谢谢", MySendDoingActivity.this);
                        stopProgressDialog();
                        return;
                    }
                    // Request form of the time, with %20 already standing for the space between
                    // date and time; e.g. year Y, mMonth 2, mDay 9, hour 14, minute 5 gives
                    // Y-3-9%2014:5:00, because the month is stored zero-based and the parts are
                    // not padded.
                    activetime = mYear+"-"+(mMonth+1)+"-"+mDay+"%20"+mNourOfDay+":"+mInute+":"+"00";
                    // The same moment written in the pattern parsed below, used only to compare
                    // with the current time.
                    activetimeTemp = mYear+"年"+(mMonth+1)+"月"+mDay+"日"+mNourOfDay+"时"+mInute+"分";
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

                    //----获取活动的地点----
                    place = mysenddoing_editText_address.getText().toString();
                    if (place.equals("")) {
                        showMsg(1, "请输入地点,谢谢", MySendDoingActivity.this);
                        stopProgressDialog();
                        return;
                    }
                    //去掉空格
                    place = StringUtils.replaceBlank(place);
                    //----获取发布活动人数----
                    peoplecount = mysenddoing_editText_man_woman.getText().toString();
                    if (peoplecount.equals("")) {
                        showMsg(1, "请输入人数,谢谢", MySendDoingActivity.this);
                        stopProgressDialog();
                        return;
                    }
                    peoplecount = StringUtils.replaceBlank(peoplecount);
                    // Counts below 1 are refused, so zero never reaches the request.
                    if (Integer.parseInt(peoplecount)<1) {
                        showMsg(1, "至少邀请一个人,谢谢", MySendDoingActivity.this);
                        stopProgressDialog();
                        return;
                    }
                    //获取活动的详情
                    content = mysenddoing_editText_explanation.getText().toString();
                    if (content.equals("")) {
                        showMsg(1, "请输入活动详情,谢谢", MySendDoingActivity.this);
                        stopProgressDialog();
                        return;
                    }
                    content = StringUtils.replaceBlank(content);
                    // Parses activetimeTemp with the pattern above into epoch milliseconds and
                    // compares it with the clock; a time before now stops here, and a time equal
                    // to or later than now starts MyThread.
                    try {
                        Date date = format.parse(activetimeTemp);
                        long millionSeconds = date.getTime();

                        long millionSeconds2 = System.currentTimeMillis();
                        //判断选择的时间是否合法
                        if (millionSeconds2>millionSeconds) {
                            showMsg(1, "您选择的时间不能小于现在的时间", MySendDoingActivity.this);
                            stopProgressDialog();
                            return;
                        }else{
                            // The request runs off the UI thread; all UI updates come back through
                            // handler.
                            MyThread thread = new MyThread();
                            thread.start();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    showMsg(0, "无法连接服务器,请查看网络", MySendDoingActivity.this);
                }
                break;
            default:
                break;
        }
    }
    /********
     * 日期选择
     *
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called through showDialog with DATE_DIALOG or TIME_DIALOG; any other id returns null.
        Dialog mDialog = null;
        DatePickerDialog.OnDateSetListener dateListener = null;
        TimePickerDialog.OnTimeSetListener timeListener = null;
        Calendar calendar = Calendar.getInstance();
        switch(id){
            case DATE_DIALOG:
                //监听器
                dateListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker dp, int year, int month,
                                          int dayOfMonth) {
                        // Stores the chosen date for the send step; the month stays zero-based,
                        // e.g. picking March stores 2 and the hint shows 3.
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        //datePicker中month从零开始，所以这里加一
                        mysenddoing_editText_date.setHint(mYear+"年"+(mMonth+1)+"月"+mDay+"日");
                        mysenddoing_editText_date.setHintTextColor(Color.parseColor("#3c3c3c"));
                    }

                };
                // The initial picker values come from a fresh Calendar, that is, the current date.
                mDialog = new DatePickerDialog(this,dateListener,calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case TIME_DIALOG:
                timeListener = new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        mNourOfDay = hourOfDay;
                        String tempM;
                        if (minute <= 9) {
                            tempM = String.valueOf(minute);
                            if (tempM.length() == 1) {
                                tempM = "0"+tempM;
                            }
                            mInute = Integer.parseInt(tempM);
                        }
                        mInute = minute;
                        // The hint shows hour and minute unpadded, e.g. 9:05 appears as 9时5分;
                        // sending only needs the hint to have changed.
                        mysenddoing_editText_time.setHint(hourOfDay+"时"+minute+"分");
                        mysenddoing_editText_time.setHintTextColor(Color.parseColor("#3c3c3c"));
                    }
                };
                // false asks for the 12-hour picker display; onTimeSet still receives hourOfDay in
                // the 0–23 range.
                mDialog = new TimePickerDialog(this,timeListener,calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),false);
                break;
        }

        return mDialog;
    }

    //线程
    class MyThread extends Thread{@Override
    public void run() {
        super.run();
        // Obtained up front; only code 3 uses this message and its bundle, while the other
        // outcomes send empty messages.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        hashMap = getHashMap();
        hashMap.put("userkey", userkey);
        hashMap.put("title", title);
        hashMap.put("place", place);
        hashMap.put("activetime", activetime);
        hashMap.put("peoplecount", peoplecount);
        hashMap.put("content", content);
        hashMap.put("orgtype", orgtype);
        hashMap.put("cityid", cityid);
        // The result string is sorted into codes: null sends 4, text containing Error report sends
        // 10, -1 sends 11, and anything else is decoded as JSON and sent as 3 with its status.
        String sendInfo = ListHttpClients.MySendDoinghttpGet(MySendDoingActivity.this,
                "active/add.json?", hashMap);
        if (sendInfo!=null) {
            if (sendInfo.toString().contains("Error report")) {
                handler.sendEmptyMessage(10);
            }else if (sendInfo.equals("-1")) {
                handler.sendEmptyMessage(11);
            }else{
                msg.what = 3;
                Map<String, Object> sendObject = ShareListJsonDecoder.decodemap(MySendDoingActivity.this, sendInfo);
                String status = (String)sendObject.get("status");
                // Status 0 also carries the server's errormessage; any other status passes the
                // status alone.
                if (status.equals("0")) {
                    bundle.putString("status", status);
                    bundle.putString("errormessage", (String)ShareListJsonDecoder.decodemap(MySendDoingActivity.this, sendInfo).get("errormessage"));
                }else {
                    bundle.putString("status", status);
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }else{
            //无返回结果时提示连接网络
            handler.sendEmptyMessage(4);
        }
    }};

    /**
     * Created in a field initializer while the activity is built, so its messages are handled on
     * the UI thread; every code first stops the progress dialog.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            switch (msg.what) {
                case 3:
                    // Only status 1 counts as success: it shows a message, sets Send_Refresh to
                    // 1119 and closes the screen; any other status shows the bundled errormessage.
                    if (msg.getData().getString("status").equals("1")) {
                        showMsg(2, "活动发布成功", MySendDoingActivity.this);
                        Send_Refresh = 1119;
                        MySendDoingActivity.this.finishDefault();
                    }else {
                        MySendDoingActivity.this.showMsg(1, msg.getData().getString("errormessage"), MySendDoingActivity.this);
                    }
                    break;
                case 4:
                    MySendDoingActivity.this.showMsg(0, "请您链接网络", MySendDoingActivity.this);
                    break;
                case 10:
                    MySendDoingActivity.this.showMsg(0, "服务器错误,请稍后再试", MySendDoingActivity.this);
                    stopProgressDialog();
                    break;
                case 11:
                    MySendDoingActivity.this.showMsg(0, "无法连接服务器,请查看网络", MySendDoingActivity.this);
                    stopProgressDialog();
                    break;
                default:
                    break;
            }
        };
    };
}
