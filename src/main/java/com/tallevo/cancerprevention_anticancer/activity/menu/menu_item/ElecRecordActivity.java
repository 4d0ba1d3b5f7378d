/*
 * Shows a list of entries for one user, fetched from the server path
 * article/medicalRecordList.json, and lets the user open or create entries. In onCreate the popup
 * menu is built first, then the intent's "userkey" extra is read, then the views are set up, and
 * finally NewsTask runs if the network is up. NewsTask sends either that extra or the locally
 * stored key, decodes the reply into communicationList, and initXListView copies it into
 * communicationLists, the list the adapter shows. Pull-to-refresh and a flagged onResume both
 * clear the two lists, reset the paging fields and fetch again. The title bar's right button
 * toggles a popup whose seven items open ElecNewActivity, while tapping a row opens
 * ElecListActivity.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ElecRecordAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能：电子病历主界面Activity
 */
public class ElecRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the entries decoded from the latest reply. It is replaced only when the reply's status
     * is "1", so otherwise it keeps its earlier (possibly cleared) contents.
     */
    private ArrayList<CommunicationEntity> communicationList;
    /**
     * Backing list handed to the adapter. initXListView appends to it, so every reload must clear
     * it first or the entries would show up twice.
     */
    private ArrayList<CommunicationEntity> communicationLists;

    private ElecRecordAdapter adapter;

    Intent intent;
    Bundle bundle;

    private Handler handler;
    int page = 1;
    private NewsTask newsTask;
    String userkey;
    private SQuser sqUser;
    TextView text_title_common_titlebar;
    TextView confirm_menu_elec_record, analysis_menu_elec_record,
            xray_menu_elec_record, pathology_menu_elec_record,
            pharmacy_menu_elec_record, review_menu_elec_record,
            others_menu_elec_record;
    LinearLayout btn_back_common_titlebar, btn_right_common_titlebar;
    RelativeLayout hint_zero_data_rlyt;

    PullToRefreshListView pullToRefreshListView;
    ListView elecRecordActivity_listview;

    private PopupWindow popupWindow;
    private View mPopupWindowView;
    /**
     * Static so initPopupWindowView can inflate through it. It must be assigned before
     * initPopupWindow runs.
     */
    private static Context mContext;// 上下文

    /**
     * initXListView builds a new adapter only while this is 0. Both reload paths reset it to 0
     * before fetching.
     */
    private int position = 0;
    /**
     * Empty means the request uses the logged-in user's stored key. Otherwise it holds the key
     * passed in by the caller.
     */
    String otherUserkey = "";
    int mark = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_record);
        // Set before initPopupWindow, because LayoutInflater.from(mContext) reads it.
        mContext = this;
        initPopupWindow();
        // Has to run before initView, which compares otherUserkey with the stored key to decide
        // whether the create button is shown.
        getExtras();
        initView();// 初始化视图
        // The dialog stays up until initXListView or one of the error branches in onPostExecute
        // stops it.
        startProgressDialog();
        if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
            initData();
        } else {
            showMsg(0, "无法连接服务器,请查看网络", this);
            stopProgressDialog();
        }
    }

    private void getExtras() {
        otherUserkey = this.getIntent().getExtras().getString("userkey");
        myLog("   病历逻辑。。。进去我的病历：userkey=" + otherUserkey);

    }

    /**
     * 功能：获取数据
     */
    private void initData() {
        myLog("iniData()");
        newsTask = new NewsTask();
        // Only the path is passed in. ListHttpClients receives the userkey separately, through the
        // map built in doInBackground.
        newsTask.execute("article/medicalRecordList.json?");
    }

    private void initXListView() {
        myLog("initXListView()");
        // Copies element by element into the adapter's own list, so an adapter that already exists
        // keeps seeing the same list object.
        if (communicationList != null) {
            for (int i = 0; i < communicationList.size(); i++) {
                communicationLists.add(communicationList.get(i));
            }
        }
        myLog("initXListView()。。获取数据完毕");

        // On the first load and after each reset, a fresh adapter is bound to the refreshable
        // ListView.
        if (position == 0) {
            adapter = new ElecRecordAdapter(ElecRecordActivity.this,
                    communicationLists);
            elecRecordActivity_listview.setAdapter(adapter);
        }

        myLog("initXListView()。。新适配器装载完毕");
        // Runs even right after a new adapter is made, so the first result is drawn either way.
        adapter.notifyDataSetChanged(); // 刷新
        myLog("initXListView()。。通知适配器更新");
        stopProgressDialog();
        myLog("initXListView()。。停止加载滚轮");
    }

    /**
     * 功能：初始化视图
     */
    private void initView() {
        sqUser = new SQuser(this);
        userkey = sqUser.selectKey();
        handler = new Handler();
        communicationList = new ArrayList<CommunicationEntity>();
        communicationLists = new ArrayList<CommunicationEntity>();

        text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
        text_title_common_titlebar.setText("病历本");

        btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
        btn_right_common_titlebar = (LinearLayout) findViewById(R.id.btn_right_common_titlebar);

        btn_back_common_titlebar.setOnClickListener(this);
        btn_right_common_titlebar.setOnClickListener(this);

        // Visible by default and hidden just below when another user's entries are shown.
        btn_right_common_titlebar.setVisibility(View.VISIBLE);

        hint_zero_data_rlyt = (RelativeLayout) findViewById(R.id.hint_zero_data_rlyt);

        // 查看他人病历时隐藏新建按钮
        if (!"".equals(otherUserkey) && !userkey.equals(otherUserkey)) {
            btn_right_common_titlebar.setVisibility(View.INVISIBLE);
        }
        btn_right_common_titlebar.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.elecRecordActivity_listview);
        elecRecordActivity_listview = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(elecRecordActivity_listview);
        // Footer comes from addFooterBaseView. Its pull_to_load_footer_content part is hidden at
        // the start of each pull-to-refresh.
        elecRecordActivity_listview.addFooterView(addFooterBaseView());
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        elecRecordActivity_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        Intent intent = new Intent(ElecRecordActivity.this,
                                ElecListActivity.class);
                        // Passes the tapped row's zero-based index as innerType, unlike the popup,
                        // which passes types 1 to 7.
                        intent.putExtra("innerType", position);
                        intent.putExtra("otherUserkey", otherUserkey);
                        startActivity(intent);

                    }
                });

    }

    /**
     * 功能：设置控件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common_titlebar:
                finishDefault();
                break;

            case R.id.btn_right_common_titlebar: // 新建病历
                // The same button toggles the popup: a tap while it is open closes it, otherwise
                // it drops down under the button.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();

                } else {
                    popupWindow.showAsDropDown(btn_right_common_titlebar, 0, 0);
                }
                break;

            // Each menu item closes the popup first and then opens the creation screen with its
            // type: 1 here, up to 7 for the last item.
            case R.id.confirm_menu_elec_record: // 检查单
                popupWindow.dismiss();
                bringSomeToDetails(1);
                break;
            case R.id.analysis_menu_elec_record: // 化验单
                popupWindow.dismiss();
                bringSomeToDetails(2);
                break;
            case R.id.xray_menu_elec_record: // 影像报告
                popupWindow.dismiss();
                bringSomeToDetails(3);
                break;
            case R.id.pathology_menu_elec_record: // 病理报告
                popupWindow.dismiss();
                bringSomeToDetails(4);
                break;
            case R.id.pharmacy_menu_elec_record: // 用药记录
                popupWindow.dismiss();
                bringSomeToDetails(5);
                break;
            case R.id.review_menu_elec_record: // 复查报告
                popupWindow.dismiss();
                bringSomeToDetails(6);
                break;
            case R.id.others_menu_elec_record: // 其他记录
                popupWindow.dismiss();
                bringSomeToDetails(7);
                break;
            default:
                break;
        }
    }

    /**
     * 功能：传送数据到细节
     * 
     * @param i 病历类型
     */
    private void bringSomeToDetails(int i) {
        // Only innerType is sent here. No user key goes along, unlike the row-click path.
        intent = new Intent(this, ElecNewActivity.class);
        bundle = new Bundle();
        bundle.putInt("innerType", i);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 功能：初始化PopupWindow
     */
    private void initPopupWindow() {
        initPopupWindowView();// 初始化PopupWindow的view
        popupWindow = new PopupWindow(mPopupWindowView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, together with a non-null background drawable, lets a
        // tap outside the window or Back close it; older Android versions need the drawable for
        // that.
        popupWindow.setFocusable(true); // 可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 功能：初始化PopupWindow的view
     */
    private void initPopupWindowView() {

        mPopupWindowView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_menu_elec_record, null);

        confirm_menu_elec_record = (TextView) mPopupWindowView
                .findViewById(R.id.confirm_menu_elec_record);
        analysis_menu_elec_record = (TextView) mPopupWindowView
                .findViewById(R.id.analysis_menu_elec_record);
        xray_menu_elec_record = (TextView) mPopupWindowView
                .findViewById(R.id.xray_menu_elec_record);
        pathology_menu_elec_record = (TextView) mPopupWindowView
                .findViewById(R.id.pathology_menu_elec_record);
        pharmacy_menu_elec_record = (TextView) mPopupWindowView
                .findViewById(R.id.pharmacy_menu_elec_record);
        review_menu_elec_record = (TextView) mPopupWindowView
                .findViewById(R.id.review_menu_elec_record);
        others_menu_elec_record = (TextView) mPopupWindowView
                .findViewById(R.id.others_menu_elec_record);

        confirm_menu_elec_record.setOnClickListener(this);
        analysis_menu_elec_record.setOnClickListener(this);
        xray_menu_elec_record.setOnClickListener(this);
        pathology_menu_elec_record.setOnClickListener(this);
        pharmacy_menu_elec_record.setOnClickListener(this);
        review_menu_elec_record.setOnClickListener(this);
        others_menu_elec_record.setOnClickListener(this);

    }

    /**
     * 功能：获取病历列表
     */
    private class NewsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            myLog("doInBackground()");

            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
            // An empty otherUserkey means the logged-in user's key, read fresh from SQuser;
            // otherwise the caller's key is sent.
            if ("".equals(otherUserkey)) {
                hashMap.put("userkey", sqUser.selectKey());
            } else {
                hashMap.put("userkey", otherUserkey);
            }

            // param[0]是请求路径
            String obj = ListHttpClients.InteractionhttpGet(
                    ElecRecordActivity.this, param[0], hashMap);
            // A null reply is passed on as null, which onPostExecute reports as a timeout.
            return obj == null ? null : obj.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            myLog("onPostExecute()");
            // Checked in order: null gives a timeout and the zero-data hint, a body containing
            // "Error report" gives a server-error message, and "-1" gives a network message. Only
            // anything else reaches decoding, and only the null case shows the hint.
            if (result == null) {
                showMsg(0, "连接服务器超时", ElecRecordActivity.this);
                stopProgressDialog();
                hint_zero_data_rlyt.setVisibility(View.VISIBLE);
            } else if (result.toString().contains("Error report")) {
                showMsg(0, "服务器错误,请稍后再试", ElecRecordActivity.this);
                stopProgressDialog();
            } else if (result.equals("-1")) {
                showMsg(0, "无法连接服务器,请查看网络", ElecRecordActivity.this);
                stopProgressDialog();
            } else {
                // Only a decoded status of "1" replaces communicationList. initXListView runs
                // either way, so the dialog is stopped and the current lists are shown.
                if (ShareListJsonDecoder.decodemap(ElecRecordActivity.this,
                        result).get("status").equals("1")) {
                    communicationList = ShareListJsonDecoder
                            .decodeElecCountNUM2List(ElecRecordActivity.this,
                                    result);
                }
                initXListView();
            }
        }
    }

    /**
     * 功能：滚轮响应监听
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            pull_to_load_footer_content.setVisibility(View.GONE);
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                // Waits 2000 ms on the main-thread handler, then clears both lists, refreshes the
                // adapter so the list empties, resets page and position, and starts a new fetch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (communicationList != null) {
                            communicationList.clear();
                        }
                        if (communicationLists != null) {
                            communicationLists.clear();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        page = 1;
                        position = 0;
                        initData();
                        // Ends the pull animation as soon as the fetch starts, not when its reply
                        // arrives.
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 2000);
            } else {
                showMsg(0, "刷新错误,请查看网络", ElecRecordActivity.this);
                stopProgressDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // When Send_Refresh equals 1119 it reloads the way pull-to-refresh does, but with the
        // progress dialog shown.
        if (Send_Refresh == 1119) {
            if (communicationList != null) {
                communicationList.clear();
            }
            if (communicationLists != null) {
                communicationLists.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            position = 0;
            page = 1;
            startProgressDialog();
            initData();
            // Clears the flag so later resumes do not fetch again.
            Send_Refresh = 0;
        }
    }
}
