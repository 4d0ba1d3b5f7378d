/*
 * Shows the details of one activity, picked by the "activeid" intent extra, in a list header, with
 * a paged list of its comments below, and lets the user finish or cancel that activity. After
 * onCreate reads the extras and wires the views, DetailThread fetches the detail and NewsTask
 * fetches a comments page; both run off the UI thread and report back on it, DetailThread through
 * the handle Handler and NewsTask through onPostExecute. A tap on finish or cancel stores its
 * choice in dataID, asks for confirmation and starts CompleteThread, whose reply the handler turns
 * into UI changes. page and position drive paging, while doingDetailEntity is written by the
 * worker thread and read on the UI thread. The static statid records a finished activity until
 * onDestroy resets it.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineActivity;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Item_Click_Adapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommentEntity;
import com.tallevo.cancerprevention_anticancer.entity.DoingDetailEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 活动详细信息单击
 */
public class MyDoing_Item_Click_Activity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Local user store; getExtras reads the user key from it, and DetailThread sends that key as
     * "userkey".
     */
    private SQuser sqUser;
    String userKey;

    /**
     * 0 means the next comment reply builds and sets a new adapter; 1 means it only appends to the
     * existing one after a load-more.
     */
    private int position = 0;
    /**
     * One-based page number sent as "pageno". Refresh and onResume reset it to 1, and reaching the
     * list end adds 1.
     */
    private int page = 1;

    /**
     * Taken from the intent. It is sent as "activeid" for detail, finish and cancel, and as
     * "articleid" for the comment list.
     */
    String activeid;
    /**
     * Null until DetailThread gets a reply with status "1". The handler's case 5, onClick and
     * runnableUi all read it.
     */
    private DoingDetailEntity doingDetailEntity;
    /**
     * Holds only the most recently decoded page of comments.
     */
    List<CommentEntity> commentList;
    /**
     * Holds every page loaded so far and is the list the adapter shows, so it must only be cleared
     * when paging restarts.
     */
    List<CommentEntity> commentLists;
    /**
     * Reply and status of the last finish or cancel request, written by CompleteThread on its
     * worker thread.
     */
    String result;
    String status;
    /**
     * 1 for finish and 2 for cancel. It is set in onClick before the request starts, then
     * CompleteThread reads it to pick the endpoint and the handler reads it to pick the success
     * path.
     */
    private int dataID;
    /**
     * Both handlers are created on the main thread, so anything posted to them runs there.
     */
    Handler handlera;
    Handler handlerantican;
    PullToRefreshListView pullToRefreshListView;
    ListView my_doing_item_click_listview;
    /**
     * Parameters of the most recent finish or cancel request.
     */
    private ConcurrentHashMap<String, Object> hashMap = null;

    ImageView my_doing_item_user_image;//头像
    TextView my_doing_item_user_name;//用户名
    TextView my_doing_item_user_contribution_value;//贡献值变化量
    TextView my_doing_item_user_what_to_play;//活动名称
    TextView my_doing_item_user_address;//地址
    TextView my_doing_item_user_time;//时间
    TextView my_doing_item_user_number_of_people;//人数
    TextView my_doing_item_user_explanation;//说明
    ImageView my_doing_item_click_wancheng;//完成
    ImageView my_doing_item_click_sent;//取消
    TextView my_doing_item_click_wanchengTextView;
    TextView my_doing_item_click_senttext;
    Antican_Cancer_Com_New_Item_Click_Adapter antican_Cancer_Com_New_Item_Click_Adapter;//结果适配器
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ImageView my_doing_my_back;//返回
    LinearLayout my_doing_item_user_i_want_to_participate;//我要参与
    LinearLayout my_doing_item_user_send_message;//发信息
    /**
     * Static, so it outlives this screen's instance. Case 3 sets it to 1 after a successful
     * finish, onClick then refuses another finish, and onDestroy puts it back to 0.
     */
    public static int statid;//提供前台完成颜色用
    /**
     * Row holding the participant count; tapping it opens VipListActivity for this activity.
     */
    LinearLayout llyt_my_doing_item_user_number_of_people;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doing_item_click);
        // Must run first, because the requests started from getView use activeid and userKey. The
        // launching intent has to carry an extras bundle.
        getExtras();
        // The lists are created before getView, which may start NewsTask, and its reply appends
        // into commentLists.
        commentList = new ArrayList<CommentEntity>();
        commentLists = new ArrayList<CommentEntity>();
        // Created on the main thread, so the delayed refresh and load-more runnables run on the UI
        // thread.
        handlerantican = new Handler();

        // One placeholder image covers loading, an empty URI and a failure. RGB_565 uses 2 bytes
        // per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_station_bitmap) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.head_station_bitmap)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.head_station_bitmap)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();//设置图片解码格式
        // The handler or onPostExecute dismisses this once a reply arrives.
        startProgressDialog();
        getView();
    }

    /**
     * 初始化控件
     */
    private void getView() {
        myLog("getView...");
        handlera = new Handler();
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_doing_item_click_listview);
        my_doing_item_click_listview = pullToRefreshListView.getRefreshableView();
        // Header and footer are added here, before initXListView calls setAdapter, because older
        // ListView versions reject addHeaderView once an adapter is set.
        registerForContextMenu(my_doing_item_click_listview);
        my_doing_item_click_listview.addFooterView(addFooterBaseView());
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        pullToRefreshListView
                .setOnLastItemVisibleListener(onLastItemVisibleListener);
        // The detail fields live in this header view, so they scroll together with the comments.
        my_doing_item_click_listview.addHeaderView(listAddHeader());
        my_doing_item_click_wancheng = (ImageView) findViewById(R.id.my_doing_item_click_wancheng);
        my_doing_item_click_wanchengTextView = (TextView) findViewById(R.id.my_doing_item_click_wancheng_text);

        my_doing_my_back = (ImageView) findViewById(R.id.my_doing_my_back);//返回
        my_doing_item_user_i_want_to_participate = (LinearLayout) findViewById(R.id.my_doing_item_user_i_want_to_participate);//完成
        my_doing_item_user_send_message = (LinearLayout) findViewById(R.id.my_doing_item_user_send_message);//取消
        my_doing_item_click_sent = (ImageView) findViewById(R.id.my_doing_item_click_sent);//取消
        my_doing_item_click_senttext = (TextView) findViewById(R.id.my_doing_item_click_senttext);//取消


        my_doing_my_back.setOnClickListener(this);
        my_doing_item_user_i_want_to_participate.setOnClickListener(this);
        my_doing_item_user_send_message.setOnClickListener(this);
        // The detail and comment requests run in parallel, and their replies can arrive in either
        // order.
        if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
            new DetailThread().start();
            initData();
        } else {
            showMsg(0, "无法连接服务器,请查看网络", this);
        }
    }
    /*** 初始化数据* */
    private void initData() {
        myLog("initData...");
        // The path is fixed here; NewsTask reads page when doInBackground runs, not when the task
        // is created.
        NewsTask newsTask = new NewsTask();
        newsTask.execute("article/comment/list.json?");
    }


    /**
     * 初始化网络获取的数据
     */
    private void initXListView() {
        myLog("initXListView...");
        // Appends the latest page to the accumulated list. For example, two pages of 10 give 20
        // rows.
        if (commentList != null) {
            for (int i = 0; i < commentList.size(); i++) {
                commentLists.add(commentList.get(i));
            }
        }
        // Only a position-0 pass creates the adapter and hands it commentLists. Because it is the
        // same list object, later appends appear after notifyDataSetChanged.
        if (position == 0) {
            myLog("antican_Cancer_Com_New_Item_Click_Adapter开始加载数据");
            antican_Cancer_Com_New_Item_Click_Adapter = new Antican_Cancer_Com_New_Item_Click_Adapter(
                    this, my_doing_item_click_listview, "200", activeid);
            antican_Cancer_Com_New_Item_Click_Adapter
                    .setCommentEntity(commentLists);
            my_doing_item_click_listview
                    .setAdapter(antican_Cancer_Com_New_Item_Click_Adapter);
        }
        myLog("antican_Cancer_Com_New_Item_Click_Adapter设置完毕");

        // Needs an adapter built by an earlier position-0 pass.
        antican_Cancer_Com_New_Item_Click_Adapter.notifyDataSetChanged();
        myLog("antican_Cancer_Com_New_Item_Click_Adapter更新完毕");
    }


    private View listAddHeader() {
        myLog("listAddHeader...");
        // Inflated with no parent because the ListView attaches it as a header. Case 5 of the
        // handler fills the views found here.
        View view = LayoutInflater.from(this).inflate(R.layout.my_doing_item_item_click_header, null);//变成view

        my_doing_item_user_image = (ImageView) view.findViewById(R.id.my_doing_item_user_image);//头像
        my_doing_item_user_name = (TextView) view.findViewById(R.id.my_doing_item_user_name);//用户名
        my_doing_item_user_contribution_value = (TextView) view.findViewById(R.id.my_doing_item_user_contribution_value);//贡献值变化量
        my_doing_item_user_what_to_play = (TextView) view.findViewById(R.id.my_doing_item_user_what_to_play);//活动名称
        my_doing_item_user_address = (TextView) view.findViewById(R.id.my_doing_item_user_address);//地址
        my_doing_item_user_time = (TextView) view.findViewById(R.id.my_doing_item_user_time);//时间
        my_doing_item_user_number_of_people = (TextView) view.findViewById(R.id.my_doing_item_user_number_of_people);//人数
        my_doing_item_user_explanation = (TextView) view.findViewById(R.id.my_doing_item_user_explanation);//说明

        llyt_my_doing_item_user_number_of_people = (LinearLayout) view.findViewById(R.id.llyt_my_doing_item_user_number_of_people);
        my_doing_item_user_image.setOnClickListener(this);
        llyt_my_doing_item_user_number_of_people.setOnClickListener(this);

        return view;
    }


    /**
     * onclick监听事件
     */
    public void onClick(View v) {
        // Dispatches by view id; each network action first checks connectivity and shows a message
        // instead when there is none.
        switch (v.getId()) {
            case R.id.my_doing_my_back://返回
                finishDefault();
                break;
            case R.id.my_doing_item_user_i_want_to_participate://完成
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    // Set before the dialog so CompleteThread, started from the confirm button,
                    // calls finish.json.
                    dataID = 1;
                    // Finishing depends on doingDetailEntity, which is set only after a detail
                    // reply with status "1"; until then the tap does nothing. Status "2" or statid 1
                    // means the activity is already complete.
                    if (doingDetailEntity == null) {
                        break;
                    }
                    if (doingDetailEntity.activestatus.equals("2") || statid == 1) {
                        showMsg(1, "活动已经完成", this);
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        // The count is compared as text, so only exactly "0" blocks finishing. In
                        // that case an information dialog appears and no request is sent.
                        if (doingDetailEntity.scount.equals("0")) {
                            dialog.setMessage("该活动的同意参加人数不能为0");
                            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            dialog.setTitle("确认完成活动");
                            dialog.setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Case 3 of the handler dismisses this progress dialog
                                            // when the reply arrives.
                                            startProgressDialog();
                                            new CompleteThread().start();
                                        }

                                    }).setNegativeButton("取消",  // 设置取消按钮监听事件
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }

                                    }).show();
                        }
                    }
                } else {
                    showMsg(0, "无法连接服务器,请查看网络", this);
                }
                break;
            case R.id.my_doing_item_user_send_message://取消
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    // Set before the dialog so the thread calls cancel.json. Unlike finish, this
                    // path does not wait for the detail to load and uses the activeid from the
                    // intent.
                    dataID = 2;
                    AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
                    cancelDialog.setTitle("确定取消此活动");
                    cancelDialog.setMessage("取消后不可恢复");
                    cancelDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    startProgressDialog();
                                    new CompleteThread().start();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    showMsg(0, "无法连接服务器,请查看网络", this);
                }
                break;
            case R.id.my_doing_item_user_image://头像点击
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    // Opens MineActivity with "setup" set to "258" and passes no activity id.
                    Intent intent = new Intent();
                    intent.putExtra("setup", "258");
                    intent.setClass(this, MineActivity.class);
                    startActivity(intent);
                } else {
                    showMsg(0, "无法连接服务器,请查看网络", this);
                }
                break;
            case R.id.llyt_my_doing_item_user_number_of_people:
                Bundle bundle = new Bundle();
                // Uses the id from the loaded detail rather than the intent extra, so it depends
                // on the detail having loaded; until then the tap does nothing.
                if (doingDetailEntity == null) {
                    break;
                }
                bundle.putString("activeid", doingDetailEntity.activeid);
                // "fromActive" is "1" and the activity id comes from the loaded detail.
                bundle.putString("fromActive", "1");
                openActivity(VipListActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取数据
     */
    public void getExtras() {
        myLog("getExtras...");
        sqUser = new SQuser(this);
        // Read once here and reused by every detail request.
        userKey = sqUser.selectKey();
        activeid = getIntent().getExtras().getString("activeid");
    }

    /**
     * 下拉刷新listview事件
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            // Hides the load-more footer while a pull-to-refresh runs.
            pull_to_load_footer_content.setVisibility(View.GONE);
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                // After 2 s it restarts paging on the UI thread: both lists are emptied, page goes
                // to 1 and position to 0 so the next reply builds a new adapter, and the detail is
                // fetched again.
                handlerantican.postDelayed(new Runnable() {
                    public void run() {
                        if (commentList != null) {
                            commentList.clear();
                        }
                        if (commentLists != null) {
                            commentLists.clear();
                        }
                        page = 1;
                        position = 0;
                        new DetailThread().start();
                        initData();
                        // Ends the refresh animation as soon as the requests start, not when their
                        // replies arrive.
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 2000);
            } else {
                showMsg(0, "刷新错误,请查看网络", MyDoing_Item_Click_Activity.this);
                // With no network, the refresh ends at once and any progress dialog is closed.
                pullToRefreshListView.onRefreshComplete();
                stopProgressDialog();
            }
        }
    };

    /**
     * 上拉加载更多事件
     */
    private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        public void onLastItemVisible() {
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                // Shows the footer while the next page loads.
                pull_to_load_footer_content.setVisibility(View.VISIBLE);
                handlerantican.postDelayed(new Runnable() {
                    public void run() {
                        // Only the last page is cleared; commentLists keeps the earlier pages so
                        // the new page is appended. For example, page 1 becomes page 2 with
                        // position 1.
                        if (commentList != null) {
                            commentList.clear();
                        }
                        page++;
                        position = 1;
                        initData();
                        // Runs before NewsTask replies, so it sees the list as it stands right
                        // after the clear above.
                        if (commentList == null) {
                            pull_to_load_footer_content.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
            } else {
                showMsg(0, "加载错误,请查看网络", MyDoing_Item_Click_Activity.this);
                stopProgressDialog();
            }
        }
    };

    /**
     * 获取网络信息
     */
    class DetailThread extends Thread {
        public void run() {
            myLog("DetailThread...");
            super.run();
            // The message is filled and sent only on the success branch; the other outcomes send
            // empty messages with their own codes.
            Message msg = handle.obtainMessage();
            Bundle bundles = new Bundle();
            ConcurrentHashMap<String, Object> detailHash = getHashMap();
            detailHash.put("activeid", activeid);
            detailHash.put("userkey", userKey);
            String detailResult = ListHttpClients.MyDoing_Item_httpGet(
                    MyDoing_Item_Click_Activity.this, "active/detail.json?",
                    detailHash);
            myLog("detailResult=" + detailResult);
            // Reply handling: null sends 4, text containing "Error report" sends 10, exactly "-1"
            // sends 11, and anything else is decoded as JSON and sent as 5 with its status.
            if (detailResult != null) {
                if (detailResult.toString().contains("Error report")) {
                    handle.sendEmptyMessage(10);
                } else if (detailResult.equals("-1")) {
                    handle.sendEmptyMessage(11);
                } else {
                    msg.what = 5;
                    String state = (String) ShareListJsonDecoder.decodemap(
                            MyDoing_Item_Click_Activity.this, detailResult).get(
                            "status");
                    bundles.putString("status", state);
                    // On failure only the status and server error message are forwarded.
                    if (!state.equals("1")) {
                        bundles.putString("errormessage",
                                (String) ShareListJsonDecoder.decodemap(
                                        MyDoing_Item_Click_Activity.this,
                                        detailResult).get("errormessage"));
                    } else {
                        // Assigned on this worker thread before sendMessage, so case 5 finds it
                        // set when it runs.
                        doingDetailEntity = ShareListJsonDecoder.decodeMapDoingDetailEntity(detailResult);
                        myLog("doingDetailEntity有值...");
                    }
                    msg.setData(bundles);
                    handle.sendMessage(msg);
                }
            } else {
                handle.sendEmptyMessage(4);
            }
        }
    }

    /**
     * 完成或取消活动
     */
    class CompleteThread extends Thread {
        public void run() {
            super.run();
            Message msg1 = handle.obtainMessage();
            // Sends only the activity id, with no user key.
            hashMap = getHashMap();
            hashMap.put("activeid", activeid);//活动编号
            Bundle bundle = new Bundle();
            // dataID picks the endpoint: 1 calls finish.json and 2 calls cancel.json.
            if (dataID == 1) {
                result = ListHttpClients.MyDoing_Item_httpGet(
                        MyDoing_Item_Click_Activity.this, "active/finish.json?",
                        hashMap);
            } else if (dataID == 2) {
                result = ListHttpClients.MyDoing_Item_httpGet(
                        MyDoing_Item_Click_Activity.this, "active/cancel.json?",
                        hashMap);
            }
            // Same classification as DetailThread: null sends 4, "Error report" sends 10, "-1"
            // sends 11, and otherwise a decoded status is sent as 3.
            if (result != null) {
                if (result.toString().contains("Error report")) {
                    handle.sendEmptyMessage(10);
                } else if (result.equals("-1")) {
                    handle.sendEmptyMessage(11);
                } else {
                    msg1.what = 3;
                    status = (String) ShareListJsonDecoder.decodemap(
                            MyDoing_Item_Click_Activity.this, result).get("status");
                    // An error message is attached only for status "0"; any other status passes
                    // through on its own.
                    if (status.equals("0")) {
                        bundle.putString("status", status);
                        bundle.putString("errormessage",
                                (String) ShareListJsonDecoder.decodemap(
                                        MyDoing_Item_Click_Activity.this, result).get("errormessage"));
                    } else {
                        bundle.putString("status", status);
                    }
                    msg1.setData(bundle);
                    handle.sendMessage(msg1);
                }
            } else {
                handle.sendEmptyMessage(4);
            }
        }
    }

    /**
     * 更新UI
     */
    Handler handle = new Handler() {
        // Runs on the main thread because the handler is created in a field initializer of the
        // activity. Codes: 3 finish or cancel reply, 4 no reply, 5 detail reply, 10 server error
        // text, 11 reply "-1".
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    stopProgressDialog();
                    showMsg(0, "请检查是否连接网络", MyDoing_Item_Click_Activity.this);
                    break;
                case 5:
                    myLog("case5:");
                    // 详情获取失败时没有数据可显示
                    if (!"1".equals(msg.getData().getString("status"))) {
                        stopProgressDialog();
                        showMsg(1, msg.getData().getString("errormessage"), MyDoing_Item_Click_Activity.this);
                        break;
                    }
                    // This point is reached only when status is "1", so DetailThread has already
                    // set doingDetailEntity.
                    my_doing_item_user_name.setText(doingDetailEntity.username);//用户名
                    my_doing_item_user_contribution_value.setText(doingDetailEntity.convalue);//贡献值变化量
                    my_doing_item_user_what_to_play.setText(doingDetailEntity.title);//活动名称
                    my_doing_item_user_address.setText(doingDetailEntity.place);//地址
                    my_doing_item_user_time.setText(doingDetailEntity.activetime);//时间
                    // Shown as agreed count over capacity; for example, scount "3" and peoplecount
                    // "10" display "3/10人".
                    my_doing_item_user_number_of_people.setText(doingDetailEntity.scount + "/" + doingDetailEntity.peoplecount + "人");//人数
                    my_doing_item_user_explanation.setText(doingDetailEntity.content);
                    // activestatus "1" keeps the finish button active. "2" greys it and disables
                    // it. "3" greys and disables both buttons and labels the cancel one "活动取消".
                    if (doingDetailEntity.activestatus.equals("1")) {
                        my_doing_item_click_wancheng.setBackgroundResource(R.drawable.activefinshicon);
                        my_doing_item_click_wanchengTextView.setTextColor(getResources().getColor(R.color.theme));
                    } else if (doingDetailEntity.activestatus.equals("2")) {
                        my_doing_item_click_wancheng.setBackgroundResource(R.drawable.activedidfinsh);
                        my_doing_item_click_wanchengTextView.setTextColor(getResources().getColor(R.color.gray));
                        my_doing_item_click_wanchengTextView.setText("活动完成");
                        my_doing_item_user_i_want_to_participate.setClickable(false);
                    } else if (doingDetailEntity.activestatus.equals("3")) {
                        my_doing_item_click_wancheng.setBackgroundResource(R.drawable.cancelactiveicon_click);
                        my_doing_item_click_wanchengTextView.setTextColor(getResources().getColor(R.color.gray));
                        my_doing_item_click_wanchengTextView.setText("活动完成");
                        my_doing_item_user_i_want_to_participate.setClickable(false);
                        my_doing_item_click_sent.setBackgroundResource(R.drawable.cancelactiveicon_click);
                        my_doing_item_click_senttext.setTextColor(getResources().getColor(R.color.gray));
                        my_doing_item_click_senttext.setText("活动取消");
                        my_doing_item_user_send_message.setClickable(false);
                    }
                    // The avatar is loaded last, after the text fields are filled.
                    loadImage_01();
                    stopProgressDialog();
                    break;
                case 3:
                    // Only status "1" counts as success. A finish greys the button and sets statid
                    // so later taps report it as done; a cancel sets Send_Refresh to 1119 and
                    // closes the screen.
                    if (msg.getData().getString("status").equals("1")) {
                        if (dataID == 1) {
                            showMsg(2, "完成活动", MyDoing_Item_Click_Activity.this);
                            my_doing_item_click_wancheng.setBackgroundResource(R.drawable.activedidfinsh);
                            my_doing_item_click_wanchengTextView.setTextColor(getResources().getColor(R.color.gray));
                            stopProgressDialog();
                            statid = 1;
                        } else {
                            stopProgressDialog();
                            showMsg(2, "取消活动成功", MyDoing_Item_Click_Activity.this);
                            Send_Refresh = 1119;
                            finishDefault();
                        }
                    } else {
                        // Any other status shows the server's error message.
                        stopProgressDialog();
                        showMsg(1, msg.getData().getString("errormessage"), MyDoing_Item_Click_Activity.this);

                    }
                    break;
                case 10:
                    showMsg(0, "服务器错误,请稍后再试", MyDoing_Item_Click_Activity.this);
                    stopProgressDialog();
                    break;
                case 11:
                    showMsg(0, "无法连接服务器,请查看网络", MyDoing_Item_Click_Activity.this);
                    stopProgressDialog();
                    break;
            }
        }
    };

    /*** 加载头像 */
    public void loadImage_01() {
        // The thread only posts runnableUi back through handlera, so displayImage is still called
        // on the UI thread. The image loader fetches the image in the background.
        new Thread() {
            public void run() {
                myLog("loadImage_01...");
                handlera.post(runnableUi);
            }
        }.start();
    }

    /***  UI操作 */
    Runnable runnableUi = new Runnable() {
        public void run() {
            myLog("runnableUi...");
            // Posted only from case 5 after a status "1" reply, so doingDetailEntity is set here.
            imageLoader.displayImage(doingDetailEntity.imageurl, my_doing_item_user_image, options);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate. It reloads only the comments, not the detail, from page
        // 1 with a new adapter, and clears the flag so the reload happens once.
        if(Send_Refresh==1119){//收到刷新标记时重新加载，否则不操作
            if(commentList!=null){
                commentList.clear();
            }
            if(commentLists!=null){
                commentLists.clear();
            }
            position =0;
            page = 1;
            startProgressDialog();
            initData();
            Send_Refresh=0;
        }
    }

    /**
     * AsyncTask异步加载
     */
    private class NewsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            myLog("doInBackground...");
            try {
                // Request parameters: "articleid" is this activity's id, "pageno" is the current
                // page, "pagesize" is "10" and "active" is "1".
                ConcurrentHashMap<String, Object> hashmap = getHashMap();
                hashmap.put("articleid", activeid);
                hashmap.put("pageno", String.valueOf(page));
                hashmap.put("pagesize", "10");
                hashmap.put("active", "1");
                String response = ListHttpClients.AnticanhttpGet(
                        MyDoing_Item_Click_Activity.this, params[0], hashmap);
                myLog("    str==" + response);
                if (response != null) {
                    myLog("str==" + response);
                    return response;
                }
            } catch (Exception e) {
                // Any exception during the request falls through to return null, which
                // onPostExecute reports as a timeout.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            myLog("onPostExecute...");
            super.onPostExecute(result);
            if (result == null) {
                showMsg(0, "连接服务器超时", MyDoing_Item_Click_Activity.this);
                stopProgressDialog();
            } else {
                if (result.toString().contains("Error report")) {
                    showMsg(0, "服务器错误,请稍后再试", MyDoing_Item_Click_Activity.this);
                    stopProgressDialog();
                } else if (result.equals("-1")) {
                    showMsg(0, "无法连接服务器,请查看网络", MyDoing_Item_Click_Activity.this);
                    stopProgressDialog();
                } else {
                    if (ShareListJsonDecoder.decodemap(
                            MyDoing_Item_Click_Activity.this, result).get("status")
                            .equals("1")) {
                        myLog("  ShareListJsonDecoder.decodemap(MyDoing_Item_Click_Activity.this, result).get...");
                        commentList = ShareListJsonDecoder.decodeMapComment(result);
                    }
                    // Called for any decoded reply, so a non-"1" status still appends whatever
                    // commentList holds, empty after a refresh or load-more clear.
                    initXListView();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared finish flag so a later instance does not start out treated as
        // finished.
        statid=0;
    }
}
