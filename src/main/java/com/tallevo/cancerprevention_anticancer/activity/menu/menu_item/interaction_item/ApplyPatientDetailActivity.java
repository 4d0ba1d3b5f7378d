/*
 * Shows one patient's profile to the user who received that patient's application, and sends that
 * user's accept or refuse decision. onCreate reads the intent extras, binds the views and calls
 * initData, which starts NewsTask to fetch the profile. Its result fills the text lines through
 * getData. When there is an avatar URL, it also posts runnableUi to the main thread, which loads
 * the avatar and makes it open a full-size viewer. Tapping agree or refuse sets agree and calls
 * initData again, so NewsTask1 sends the decision; on status 1 it shows a message and finishes.
 * Both tasks handle null, server-error and -1 results the same way.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.db.Sqlitebase;
import com.tallevo.cancerprevention_anticancer.entity.PatientInfoEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.DebugUtil;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApplyPatientDetailActivity extends BaseActivity  implements
        View.OnClickListener{
    private RoundImageView dialog_user_image;
    private TextView tv_firstline_name ,tv_firstline_text, tv_secondline_text;
    private LinearLayout btn_back_common_titlebar;
    private TextView text_title_common_titlebar;
    private String area;
    /**
     * Local user store: it supplies the current user's key for the profile request and records the
     * patient's avatar URL.
     */
    private SQuser squser;
    private TextView tv_medictimer_refuse, tv_medictimer_agree;
    private String sickdegree, sickkinds;
    private String userkey;
    /**
     * tousertype is never read from the intent; the decision request sends a fixed value of 5
     * instead.
     */
    private String tousertype,usertype;
    private String touserkey;
    private String tousername;
    private String birthdate;
    private String applyuserkey;
    /**
     * agree stays null until a button is tapped; "1" means accept and "0" means refuse, and
     * initData sends the decision only once it is set.
     */
    private String logid, agree;
    private PatientInfoEntity patientEntity;
    /**
     * Holds the avatar URL passed to the full-size image viewer; runnableUi appends to it each
     * time it runs.
     */
    List<String> detailCommimage;
    // IMAGELOADER
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Created in initView on the main thread, so runnables posted to it run there.
     */
    Handler handlera;

    DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_detail_doctor);
        // getExtras() runs first, because initView() starts the profile request that sends them.
        getExtras();
        initView();
        // Creating these after initView starts the request still works: the task result and the
        // posted runnable run on the main thread, only after onCreate returns.
        detailCommimage=new ArrayList<>();

        // An avatar that is still loading, missing or failing shows the default head image; images
        // are cached in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_station_bitmap)
                .showImageForEmptyUri(R.drawable.head_station_bitmap)
                .showImageOnFail(R.drawable.head_station_bitmap).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    private void getExtras() {
        if (getIntent() != null) {
            logid=getIntent().getStringExtra("logid");
            userkey = getIntent().getStringExtra("userkey");
            touserkey = getIntent().getStringExtra("touserkey");
            tousername = getIntent().getStringExtra("tousername");
            usertype = getIntent().getStringExtra("usertype");
            applyuserkey = getIntent().getStringExtra("applyuserkey");

        }
        DebugUtil.debug("这是传过来的"+logid+userkey+tousername+usertype+tousertype);
    }
    private void initView() {
        handlera=new Handler();
        dialog_user_image = (RoundImageView) findViewById(R.id.dialog_user_image);
        tv_firstline_name = (TextView) findViewById(R.id.tv_firstline_name);
        tv_firstline_text = (TextView) findViewById(R.id.tv_firstline_text);
        tv_secondline_text = (TextView) findViewById(R.id.tv_secondline_text);
        text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
        tv_medictimer_refuse = (TextView) findViewById(R.id.tv_medictimer_refuse);
        tv_medictimer_agree = (TextView) findViewById(R.id.tv_medictimer_agree);
        tv_medictimer_agree.setOnClickListener(this);
        tv_medictimer_refuse.setOnClickListener(this);
        text_title_common_titlebar.setText("患者信息");
        btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
        btn_back_common_titlebar.setOnClickListener(this);

        squser = new SQuser(this);
        // Called last, so that all views and squser exist before the profile task can use them.
        initData();
    }
    /**
     * On the first call agree is null, so only the profile request starts. After a button tap
     * agree is set, so a second profile request starts along with the decision request. An
     * AsyncTask instance can run only once, which is why each call creates new task objects.
     */
    private void initData() {
        NewsTask newsTask = new NewsTask();
        newsTask.execute(new String[] { "personal/all.json?" });
        NewsTask1 newsTask1=new NewsTask1();
        if(agree=="1") {
            newsTask1.execute(new String[]{"user/decideAgree.json?"});
        }
        if(agree=="0"){
            newsTask1.execute(new String[]{"user/decideAgree.json?"});
        }

    }

    /**
     * Builds the display text from patientEntity, so it must run only after NewsTask has decoded a
     * status-1 response. The age is the current year minus the first four characters of the
     * birthdate: a birthdate starting 1990, read 45 years later, becomes 45 plus the age suffix.
     * An empty birthdate shows only the suffix.
     */
    private void getData() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        birthdate = patientEntity.birthdate;
        if (("").equals(birthdate)) {
            birthdate = " 岁";
        } else {
            birthdate = birthdate.substring(0, 4);
            int ooyear = year - Integer.parseInt(birthdate);
            birthdate = String.valueOf(ooyear) + "岁";
        }
        area = patientEntity.area;
        sickdegree = "患病程度:" + patientEntity.sickdegree;
        sickkinds = "患病种类:" + patientEntity.sickkinds;
        tv_firstline_name.setText(patientEntity.username);
        // The first line joins sex, age and area with vertical bars; the second joins the labelled
        // disease kind and degree.
        tv_firstline_text.setText(patientEntity.sex + "|" + birthdate + "|"
        + area);
        tv_secondline_text.setText(sickkinds + "|" + sickdegree);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.tv_medictimer_refuse:
                Log.i("HSL", "点击了拒绝");
                // The decision value must be set before initData runs, because initData checks it
                // to decide whether to send the decision request.
                agree="0";
                initData();
                Intent intent = new Intent();
                intent.putExtra("isRefresh",true);
                // Result code 110 with isRefresh=true tells the caller to reload its list. The
                // activity finishes once the decision request succeeds.
                this.setResult(110, intent);
                break;
            case  R.id.tv_medictimer_agree:
                Log.i("HSL", "点击了同意");
                agree="1";
                initData();
                Intent intent1 = new Intent();
                intent1.putExtra("isRefresh",true);
                this.setResult(110, intent1);
                break;
            case R.id.btn_back_common_titlebar:
                finishDefault();
                break;
            default:
                break;
        }
    }
    /**
     * Runs on the main thread through handlera: it loads the avatar into the round image view and
     * makes a tap on it open ViewBigImageActivity with the URL list. Each time the profile request
     * succeeds again, the same URL is added to the list once more.
     */
    Runnable runnableUi = new Runnable(){
        @Override
        public void run() {
            //更新界面
            imageLoader.displayImage(patientEntity.imageurl,
                    dialog_user_image, options);
            detailCommimage.add(patientEntity.imageurl);
            dialog_user_image
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("code", 0);
                            bundle.putInt("selet", 1);
                            bundle.putStringArrayList("imageuri",
                                    (ArrayList<String>) detailCommimage);

                            openActivity(
                                    ViewBigImageActivity.class,
                                    bundle);

                        }
                    });
        }

    };
    public void loadImage_01(){//通过Handler在主线程更新头像
        // This thread only posts runnableUi to handlera, so the view work itself still happens on
        // the main thread.
        new Thread() {
            @Override
            public void run() {
                handlera.post(runnableUi);
            }
        }.start();
    }
    /**
     * Fetches the patient profile: it sends the patient's userkey, with the current user's key
     * from squser as fromuserkey, and decodes the JSON on the main thread.
     */
    class NewsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            ConcurrentHashMap<String, Object> hashMap = getHashMap();
            hashMap.put("userkey", userkey);
            hashMap.put("fromuserkey", squser.selectKey());
            String result = ListHttpClients.FollowerhttpGet(
                    ApplyPatientDetailActivity.this, params[0], hashMap);
            Log.i("HSL", "这是患者信息返回的json字符串：" + result);
            if (result == null) {
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result, a body containing Error report, and the literal -1 are treated as
            // timeout, server error and no connection in turn; each case shows a message and
            // closes the progress dialog.
            if (result == null) {
                showMsg(0, "连接服务器超时", ApplyPatientDetailActivity.this);
                stopProgressDialog();
            } else if (result.toString().contains("Error report")) {
                showMsg(0, "服务器错误,请稍后再试", ApplyPatientDetailActivity.this);
                stopProgressDialog();
            } else if (result.equals("-1")) {
                showMsg(0, "无法连接服务器,请查看网络",
                        ApplyPatientDetailActivity.this);
                stopProgressDialog();
            } else {
                Log.i("HSL", "这是请求之前的操作");
                // The response is decoded twice, once to check that status is 1 and once to keep
                // the entity; any other status leaves the screen unchanged.
                if ("1".equals(ShareListJsonDecoder
                        .decodePatientPersonal(result).status)) {
                    patientEntity = ShareListJsonDecoder
                            .decodePatientPersonal(result);
                    getData();
                    //判断头像
                    if(!patientEntity.imageurl.equals("http://img.anticancer.example/pic/headimg/img/")){
                    // Opens the writable database through the shared Sqlitebase instance before
                    // squser records the avatar URL.
                    Sqlitebase.getInstance2(ApplyPatientDetailActivity.this, null)
                            .getWritableDatabase();
                    squser.addUserhead(patientEntity.imageurl);
                    loadImage_01();}

                }

            }
        }
    }
    /**
     * Sends the accept or refuse decision with the log id, both user keys, the target name, the
     * user type and the applicant key. All of these come from the intent except agree and the
     * fixed tousertype.
     */
    class NewsTask1 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            ConcurrentHashMap<String, Object> hashMap = getHashMap();
            hashMap.put("logid", logid);
            hashMap.put("userkey", userkey);
            hashMap.put("touserkey", touserkey);
            hashMap.put("agree", agree);
            hashMap.put("tousername", tousername);
            hashMap.put("usertype", usertype);
            hashMap.put("tousertype","5");
            hashMap.put("applyuserkey", applyuserkey);
            String result = ListHttpClients.FollowerhttpGet(
                    ApplyPatientDetailActivity.this, params[0], hashMap);
            Log.i("HSL", "这是申请he拒绝返回的json字符串：" + result);
            if (result == null) {
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                showMsg(0, "连接服务器超时", ApplyPatientDetailActivity.this);
                stopProgressDialog();
            } else if (result.toString().contains("Error report")) {
                showMsg(0, "服务器错误,请稍后再试", ApplyPatientDetailActivity.this);
                stopProgressDialog();
            } else if (result.equals("-1")) {
                showMsg(0, "无法连接服务器,请查看网络",
                        ApplyPatientDetailActivity.this);
                stopProgressDialog();
            } else {
                // Only status 1 counts as success: a message matching the decision is shown and
                // the activity finishes, returning the result code 110 set in onClick. Any other
                // status leaves the screen open.
                if (ShareListJsonDecoder.decodemap(ApplyPatientDetailActivity.this,
                        result).get("status").equals("1")) {
                    if (agree=="0") {
                        showMsg(1, "您拒绝了该患者的请求", ApplyPatientDetailActivity.this);
                    }
                    if (agree=="1") {
                        showMsg(1, "您同意了该患者的请求", ApplyPatientDetailActivity.this);
                    }
                    finish();
                }

            }
        }
    }
}
