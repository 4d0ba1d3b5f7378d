/*
 * Shows another user's profile header and a paged list of that user's articles, and lets the
 * logged-in user follow or chat with that user. onCreate reads the target key from the intent and
 * builds the list with an inflated header. It then starts two independent loads: MyThread fetches
 * the profile on a worker thread and reports through handler, and NewsTask fetches one page of
 * articles for the current category. Category tabs, pull-to-refresh and reaching the last row each
 * reset or advance the shared page, position and type fields before calling initData again. Follow
 * requests run on AttentionThread and report back through the same handler with message code 5.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

import com.miritec.chat.lib.ui.ViewBigImageActivity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.telrovan.ChatActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Followers_Following_Collection_Activity;
import com.tallevo.cancerprevention_anticancer.adapter.MineAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.PersonalArticleListEntity;
import com.tallevo.cancerprevention_anticancer.entity.PersonalInformationEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 个人信息动态页面
 */
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout personalinformation_my_back;//返回
    /**
     * userkey is read once in getExtras. otherUserKey comes from the "otherUserKey" intent extra
     * and is sent as userkey in every profile, article and follow request here.
     */
    String userkey,otherUserKey;	//登陆后用户的id,其他用户的id
    LinearLayout personalinformation_my_attentionline;	//关注
    LinearLayout personalinformation_my_fansline;	//粉丝
    ImageView personalinformation_my_image;	//头像
    TextView personalinformation_name;	//名字
    TextView personalinformation_man_woman;	//男或女
    TextView personalinformation_address;	//地址
    TextView personalinformation_type;	//普通用户或医生
    /**
     * Shows the profile's convalue field; no label is added in code.
     */
    TextView personalinformation_value;
    TextView personalinformation_age;	//年龄
    TextView personalinformation_sickkinds;	//病种
    TextView personalinformation_sicklevel;	//程度
    TextView personalinformation_share_quantity;	//分享数
    TextView personalinformation_my_attention;	//关注
    TextView personalinformation_my_fans;		//被关注
    Button personalinformation_my_attention_stati;	//关注状态
    Button personalinformation_my_send_letter;	//聊一聊
    /**
     * Category tab that selects type "1". Together with the notes and sports tabs it forms a
     * three-way selector, and the active tab is colored textgreen.
     */
    TextView personalinformation_my_help;
    /**
     * Category tab that selects type "7".
     */
    TextView personalinformation_my_notes;
    TextView personalinformation_my_sports;	//全部

    /**
     * Set by the profile handler as "一共有N篇文章" and by each article page as "一共N篇"; whichever
     * response arrives later decides what is shown.
     */
    TextView personalInformationAdapter_all;//一共有多少篇文章

    /**
     * One-based page number sent as pageno. It is reset to 1 on a tab switch or refresh and
     * incremented on load-more.
     */
    int page =1;
    /**
     * Holds the raw birthdate while the profile is shown, then is overwritten with the computed
     * age text.
     */
    String birthdate;
    private ArrayList<PersonalArticleListEntity> personalList;	//其他分类本次加载的数据
    /**
     * Shared by the "1" and "7" tabs, so both of those tabs clear it before reloading; otherwise
     * the two categories would mix.
     */
    private ArrayList<PersonalArticleListEntity> personalLists;	//其他分类的数据源
    private ArrayList<PersonalArticleListEntity> doingList;	//全部分类本次加载的数据
    /**
     * The data source of allAdapter. Each page decoded into doingList is appended here in
     * initXListView.
     */
    private ArrayList<PersonalArticleListEntity> doingLists;	//全部分类的数据源
    PullToRefreshListView pullToRefreshListView;
    ListView personalinformantion_list;
    private MineAdapter adapter;
    private PersonalInformationEntity personalEntity;
    DisplayImageOptions options;
    private Handler handlera;
    /**
     * Current article category, sent as the type parameter: "6" for the all tab (the default), and
     * "7" or "1" for the other tabs. Any value other than "6" uses the personalList pair and
     * adapter.
     */
    String type ="6";
    private SQuser sqUser;
    /**
     * A value of 0 tells initXListView to build and set a fresh adapter; 1 tells it to append to
     * the adapter already set.
     */
    private int position=0;	//上拉加载更多用
    /**
     * Image URLs handed to the full-size viewer; runnableUi appends the avatar URL each time it
     * runs.
     */
    List<String> detailCommimage;
    private MineAdapter allAdapter;	// 全部
    /**
     * Holds only the most recently started article task.
     */
    private NewsTask newsTask;
    /**
     * Shared image loader singleton used to draw the avatar with options.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    TextView personlTitle;	//title

    /**
     * Current calendar year, captured in getView and used to turn the birth year into an age.
     */
    int year;
    /**
     * Total article count reported by the article endpoint, not the number of rows loaded so far.
     */
    private String acount;	//一共多少条
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinformation);
        // Both loads call stopProgressDialog, so the dialog closes when the first of them finishes
        // or fails.
        startProgressDialog();	//开始动画
        // Must run before MyThread and NewsTask start, since both read sqUser and otherUserKey.
        getExtras();	//接收传递过来的值
        // Every state (loading, empty URI, failure) shows the same placeholder head image. RGB_565
        // uses 2 bytes per pixel instead of the 4 bytes of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_station_bitmap)
                .showImageForEmptyUri(R.drawable.head_station_bitmap)
                .showImageOnFail(R.drawable.head_station_bitmap)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();	//设置图片加载/解码参数

        // Must precede the loads, because handler and NewsTask write into the header views this
        // creates.
        getView();	//创建ui对象
        detailCommimage = new ArrayList<String>();
        // Connectivity is checked once here; the profile load and the first article page then run
        // in parallel and can complete in either order.
        if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
            new MyThread().start();    //加载本页数据
            initData();	//加载动态list数据
        } else {
            showMsg(0,"无法连接服务器,请查看网络", this);
        }
    }

    /**
     * 创建ui对象
     */
    private void getView() {
        year = Calendar.getInstance().get(Calendar.YEAR);	//当前年
        // Created on the main thread, so runnables posted to it (avatar display, delayed refresh
        // and load-more) run on the UI thread.
        handlera = new Handler();
        doingList = new ArrayList<PersonalArticleListEntity>();
        doingLists = new ArrayList<PersonalArticleListEntity>();
        personalList = new ArrayList<PersonalArticleListEntity>();
        personalLists = new ArrayList<PersonalArticleListEntity>();

        personlTitle = (TextView)findViewById(R.id.personalInformationActivityTitle);
        personalinformation_my_back = (LinearLayout) findViewById(R.id.personalinformation_my_back);
        // The pull-to-refresh widget wraps a plain ListView. getRefreshableView returns that inner
        // list, and headers, footer, adapter and item clicks are attached to it.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.personalinformantion_list);
        personalinformantion_list = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(personalinformantion_list);
        // The footer is added before the header. Its content visibility is toggled by the
        // load-more and refresh listeners.
        personalinformantion_list.addFooterView(addFooterBaseView());
        // Pulling down triggers onRefreshListener; reaching the last visible row triggers
        // onLastItemVisibleListener, which loads the next page.
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);	//刷新
        pullToRefreshListView.setOnLastItemVisibleListener(onLastItemVisibleListener);// 加载更多
        // addHeaderViewList assigns every header widget field, so it must run before the
        // setOnClickListener calls below, which would otherwise dereference null fields.
        personalinformantion_list.addHeaderView(addHeaderViewList()); //添加list头部样式
        personalinformation_my_back.setOnClickListener(this);
        personalinformation_my_attention_stati.setOnClickListener(this);
        personalinformation_my_help.setOnClickListener(this);
        personalinformation_my_notes.setOnClickListener(this);
        personalinformation_my_sports.setOnClickListener(this);
        personalinformation_my_send_letter.setOnClickListener(this);
        personalinformation_my_attentionline.setOnClickListener(this);
        personalinformation_my_fansline.setOnClickListener(this);
    }
    /**
     * 实现按钮的点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatch by view id. The three tab cases share one pattern: recolor the tabs, set type,
        // clear that type's lists, reset page and position, then reload.
        switch (v.getId()) {
            case R.id.personalinformation_my_back:	//返回父级页面 头部的返回
                finishDefault();
                break;
            case R.id.personalinformation_my_send_letter:	//聊一聊
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    // The login check reads the stored key at click time, and AttentionThread
                    // also reads the stored key when it sends.
                    if (sqUser.selectKey() != null) {
                        // personalEntity is filled by MyThread; until the profile response
                        // arrives, a tap on chat does nothing.
                        if (personalEntity == null) break;
                        Bundle bundle = new Bundle();
                        bundle.putString("toUserKey", otherUserKey);
                        bundle.putString("nickName", personalEntity.username);
                        bundle.putString("userHead", personalEntity.imageurl);
                        // Passes the target key, nickname and avatar URL to the chat screen under
                        // the keys it reads.
                        openActivity(ChatActivity.class, bundle);
                    } else {
                        showMsg(1,"点击“我的”界面,请您先登录,谢谢", this);
                    }
                } else {
                    showMsg(0,"无法连接服务器,请查看网络", this);
                }
                break;
            case R.id.personalinformation_my_attention_stati://关注
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    if (sqUser.selectKey() != null) {
                        if (personalEntity == null) break;
                        // In this code "0" is the not-followed state: the handler shows
                        // has_concerns for "0" and has_concerns_click for "1". Only "0" starts a
                        // follow request; any other value shows the already-followed message.
                        if (personalEntity.attentiontype.equals("0")) {
                            new AttentionThread().start();
                        } else {
                            showMsg(1,"您已经关注该用户，不需要重复关注", this);
                        }
                    } else {
                        showMsg(1,"点击“我的”界面,请您先登录,谢谢", this);
                    }
                } else {
                    showMsg(0,"无法连接服务器,请查看网络", this);
                }
                break;
            case R.id.personalinformation_my_attentionline:	//我的关注
                Bundle bundles1 = new Bundle();
                // The following list opens with style 2, and the fans list below uses style 1.
                // Both pass yonghuid 1 and the target key.
                bundles1.putInt("style", 2);
                bundles1.putInt("yonghuid", 1);
                bundles1.putString("otherUserKey", otherUserKey);
                openActivity(Followers_Following_Collection_Activity.class, bundles1);
                break;
            case R.id.personalinformation_my_fansline:	//我的粉丝
                Bundle dubndles1 = new Bundle();
                dubndles1.putInt("style", 1);
                dubndles1.putInt("yonghuid", 1);
                dubndles1.putString("otherUserKey", otherUserKey);
                openActivity(Followers_Following_Collection_Activity.class, dubndles1);
                break;
            case R.id.personalinformation_my_sports:	//全部
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    startProgressDialog();
                    personalinformation_my_sports.setTextColor(getResources().getColor(R.color.textgreen));
                    personalinformation_my_notes.setTextColor(getResources().getColor(R.color.gray));
                    personalinformation_my_help.setTextColor(getResources().getColor(R.color.gray));
                    type = "6";
                    // Only the "all" pair is cleared here; the personalList pair keeps its earlier
                    // data until one of the other tabs is chosen.
                    if (doingList != null) {
                        doingList.clear();
                    }
                    if (doingLists != null) {
                        doingLists.clear();
                    }
                    page = 1;
                    // position 0 makes initXListView create and set a new adapter, replacing
                    // whichever adapter the list showed before.
                    position = 0;
                    initData();
                } else {
                    showMsg(0,"无法连接服务器,请查看网络", this);
                }  break;
            case R.id.personalinformation_my_notes:
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    startProgressDialog();
                    personalinformation_my_notes.setTextColor(getResources().getColor(R.color.textgreen));
                    personalinformation_my_help.setTextColor(getResources().getColor(R.color.gray));
                    personalinformation_my_sports.setTextColor(getResources().getColor(R.color.gray));
                    type = "7";
                    // Tabs "7" and "1" share personalList and personalLists, so each clears them
                    // before loading.
                    if (personalList != null) {
                        personalList.clear();
                    }
                    if (personalLists != null) {
                        personalLists.clear();
                    }
                    page = 1;
                    position = 0;
                    initData();
                } else {
                    showMsg(0,"无法连接服务器,请查看网络", this);
                }
                break;
            case R.id.personalinformation_my_help:
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    startProgressDialog();
                    personalinformation_my_help.setTextColor(getResources().getColor(R.color.textgreen));
                    personalinformation_my_notes.setTextColor(getResources().getColor(R.color.gray));
                    personalinformation_my_sports.setTextColor(getResources().getColor(R.color.gray));
                    type = "1";
                    if (personalList != null) {
                        personalList.clear();
                    }
                    if (personalLists != null) {
                        personalLists.clear();
                    }
                    page = 1;
                    position = 0;
                    initData();
                } else {
                    showMsg(0,"无法连接服务器,请查看网络", this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * list头部样式
     */
    private View addHeaderViewList() {
        // Inflated without a parent so it can be passed to addHeaderView. All profile and tab
        // widgets live in this header rather than in the activity layout.
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.personalinformation_list_header, null);
        personalinformation_my_attentionline = (LinearLayout) headerView
                .findViewById(R.id.personalinformation_my_attentionline);
        personalinformation_my_fansline = (LinearLayout) headerView
                .findViewById(R.id.personalinformation_my_fansline);
        personalinformation_my_image = (ImageView) headerView
                .findViewById(R.id.personalinformation_my_image);
        personalinformation_name = (TextView) headerView
                .findViewById(R.id.personalinformation_name);
        personalinformation_man_woman = (TextView) headerView
                .findViewById(R.id.personalinformation_man_woman);
        personalinformation_address = (TextView) headerView
                .findViewById(R.id.personalinformation_address);
        personalinformation_type = (TextView) headerView
                .findViewById(R.id.personalinformation_type);
        personalinformation_value = (TextView) headerView
                .findViewById(R.id.personalinformation_value);
        personalinformation_age = (TextView) headerView
                .findViewById(R.id.personalinformation_age);
        personalinformation_sickkinds = (TextView) headerView
                .findViewById(R.id.personalinformation_sickkinds);
        personalinformation_sicklevel = (TextView) headerView
                .findViewById(R.id.personalinformation_sicklevel);
        personalinformation_share_quantity = (TextView) headerView
                .findViewById(R.id.personalinformation_share_quantity);
        personalinformation_my_attention = (TextView) headerView
                .findViewById(R.id.personalinformation_my_attention);
        personalinformation_my_fans = (TextView) headerView
                .findViewById(R.id.personalinformation_my_fans);
        personalinformation_my_send_letter = (Button) headerView
                .findViewById(R.id.personalinformation_my_send_letter);
        personalinformation_my_attention_stati = (Button) headerView
                .findViewById(R.id.personalinformation_my_attention_stati);
        personalinformation_my_help = (TextView) headerView
                .findViewById(R.id.personalinformation_my_help);
        personalinformation_my_notes = (TextView) headerView
                .findViewById(R.id.personalinformation_my_notes);
        personalinformation_my_sports = (TextView) headerView
                .findViewById(R.id.personalinformation_my_sports);
        personalInformationAdapter_all = (TextView) headerView
                .findViewById(R.id.PersonalInformationAdapter_all);
        // The all tab starts highlighted, matching the default type "6".
        personalinformation_my_sports.setTextColor(getResources().getColor(R.color.textgreen));
        return headerView;
    }
    /**
     * 获取传递的参数
     */
    public void getExtras(){
        // Later login checks call sqUser.selectKey again rather than using userkey, so they see
        // whatever key is stored at the time of the call.
        this.sqUser = new SQuser(this);
        this.userkey = this.sqUser.selectKey();
        // getStringExtra returns null when the caller passed no such extra.
        otherUserKey = this.getIntent().getStringExtra("otherUserKey"); // 其他用户的key
    }
    /**
     * Loads one page of articles. doInBackground reads page and type as they are when it runs, so
     * callers set both before calling initData. onPostExecute runs on the UI thread, decodes the
     * page into the per-type batch list and hands off to initXListView.
     */
    class NewsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            ConcurrentHashMap<String, Object> listhashMap = getHashMap();
            listhashMap.put("userkey", otherUserKey);
            listhashMap.put("pageno", String.valueOf(page));
            // Page size is fixed at 10 items.
            listhashMap.put("pagesize", "10");
            listhashMap.put("type", type);
            // params[0] is the relative endpoint path supplied by initData.
            String result = ListHttpClients.PersonalhttpGet(PersonalInformationActivity.this, params[0],listhashMap); //发送网络请求返回结果
            if (result == null) {
                result = null;
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Results are classified in order: null is treated as a timeout, any text containing
            // "Error report" as a server error, and the literal "-1" as a network failure; after
            // that the JSON status field decides.
            if (result == null) {
                showMsg(0,"连接服务器超时", PersonalInformationActivity.this);
                stopProgressDialog();
            } else if(result.toString().contains("Error report")){
                showMsg(0,"服务器错误,请稍后再试", PersonalInformationActivity.this);
                stopProgressDialog();
            } else if (result.equals("-1")) {
                showMsg(0,"无法连接服务器,请查看网络", PersonalInformationActivity.this);
                stopProgressDialog();
            } else if (ShareListJsonDecoder.decodemap(PersonalInformationActivity.this, result).get("status").equals("1")) {	//解析列表数据
                // The branch on type picks the batch list: "6" fills doingList, and any other
                // value fills personalList.
                if (type.equals("6")) {
                    doingList = ShareListJsonDecoder
                            .decodeMapPersonalAllArticleList(result);	//封装数据
                    acount = ShareListJsonDecoder.decodearicle(result);
                    personalInformationAdapter_all.setText("一共"+acount+"篇");
                } else {
                    personalList = ShareListJsonDecoder.decodeMapPersonalArticleList(result);
                    acount = ShareListJsonDecoder.decodearicle(result);
                    personalInformationAdapter_all.setText("一共"+acount+"篇");
                }
                initXListView();
            } else {
                // Any status other than "1" shows the server's errormessage text.
                showMsg(1, (String)ShareListJsonDecoder.decodemap(PersonalInformationActivity.this, result).get("errormessage"), PersonalInformationActivity.this);
            }
        }
        /**
         * Merges the latest batch into the accumulated list for the current type and refreshes the
         * view. Example: page 1 returns 10 items with position 0, so a new adapter is built over
         * 10 rows; load-more then sets position 1, and page 2 adds 10 more, so the same adapter
         * now sees 20.
         */
        public void initXListView(){
            if (type.equals("6")) {
                if (doingList != null) {
                    for (int i = 0; i < doingList.size(); i++) {
                        doingLists.add(doingList.get(i));	//将新添加的数据加到list中
                    }}
                // position 0 means a fresh first page, so a new adapter is built over the
                // accumulated list and set on the ListView; otherwise the existing adapter is
                // reused and only notified.
                if (position == 0) {
                    allAdapter = new MineAdapter(PersonalInformationActivity.this, doingLists);
                    personalinformantion_list.setAdapter(allAdapter);	//加载适配器
                }
                allAdapter.notifyDataSetChanged();	//刷新数据
            } else {
                if (personalList != null) {
                    for (int i = 0; i < personalList.size(); i++) {
                        personalLists.add(personalList.get(i));	//将新添加的数据加到list中
                    }}
                if (position == 0) {
                    adapter = new MineAdapter(
                            PersonalInformationActivity.this, personalLists);
                    personalinformantion_list.setAdapter(adapter);	//加载适配器
                }
                adapter.notifyDataSetChanged();	//刷新数据
            }
            stopProgressDialog();	//结束动画
            // The listener is replaced on every page load. It reads type at click time, so it
            // indexes the list of the currently selected category.
            personalinformantion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                        Bundle bundle = new Bundle();
                        if (type.equals("6")) {
                            // Subtracting 2 maps the clicked row to an article index, on the
                            // assumption that two rows precede the first article; row position 2
                            // maps to article 0.
                            bundle.putString("articleid", doingLists.get(position-2).articleid);
                            // typeid carries the profile's user type, or null while the profile
                            // has not loaded.
                            bundle.putString("typeid", personalEntity == null ? null : personalEntity.type);
                            bundle.putString("otherUserkey", otherUserKey);
                            bundle.putString("type",doingLists.get(position-2).articletype);
                            bundle.putString("commentIndex", "0");
                            openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, bundle);
                        } else {
                            bundle.putString("articleid", personalLists.get(position-2).articleid);
                            bundle.putString("typeid", personalEntity == null ? null : personalEntity.type);
                            bundle.putString("otherUserkey", otherUserKey);
                            bundle.putString("type",personalLists.get(position-2).articletype);
                            bundle.putString("commentIndex", "0");
                            openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, bundle);
                        }
                    } else {
                        showMsg(0,"无法连接服务器,请查看网络", PersonalInformationActivity.this);
                    }
                }
            });
        }
    }
    /**
     * 获取动太列表的数据
     */
    public void initData() {
        // A new task is created each time because an AsyncTask instance can be executed only once.
        newsTask = new NewsTask();
        newsTask.execute("personal/article/main.json?");
    }
    /**
     * Called from MyThread. The extra thread only posts runnableUi to handlera, so the avatar work
     * itself runs on the UI thread.
     */
    public void loadImage_01() {
        new Thread() {
            public void run() {
                handlera.post(runnableUi);
            }
        }.start();
    }
    /**
     * Displays the avatar from personalEntity.imageurl with the placeholder options and records
     * the URL for the full-size viewer.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            imageLoader.displayImage(personalEntity.imageurl, personalinformation_my_image,
                    options);
            detailCommimage.add(personalEntity.imageurl);
            // Connectivity is checked when the avatar is shown, not when it is tapped; if the
            // device is offline at that moment, the avatar gets no click listener.
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                personalinformation_my_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The viewer receives code 0, selet 1 and the detailCommimage list under
                        // the keys it reads.
                        bundle.putInt("code", 0);
                        bundle.putInt("selet", 1);
                        bundle.putStringArrayList("imageuri", (ArrayList<String>)detailCommimage);
                        openActivity(ViewBigImageActivity.class, bundle);
                    }
                });
            } else {
                showMsg(0,"无法连接服务器,请查看网络", PersonalInformationActivity.this);
            }
        }
    };
    /**
     * 获取个人信息接口
     */
    private class MyThread extends Thread {
        /**
         * Runs on a worker thread and touches no views; it packs the outcome into a Message for
         * handler. personalEntity is assigned here before the message is sent, and handler case 3
         * reads it.
         */
        @Override
        public void run() {
            super.run();
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            ConcurrentHashMap<String, Object> hashMap = getHashMap();
            hashMap.put("userkey", otherUserKey);
            // fromuserkey is sent only when a login key is stored; otherwise the request carries
            // only the profile's key.
            if (sqUser.selectKey()!=null) {
                hashMap.put("fromuserkey", sqUser.selectKey());
            }
            String result = ListHttpClients.PersonalhttpGet(PersonalInformationActivity.this, "personal/all.json?", hashMap);
            // Same classification as NewsTask: null sends code 4, "Error report" sends 10, "-1"
            // sends 11, and anything else sends code 3 with the parsed status.
            if (result != null) {
                if(result.toString().contains("Error report")){
                    handler.sendEmptyMessage(10);
                } else if (result.equals("-1")) {
                    handler.sendEmptyMessage(11);
                } else {
                    msg.what = 3;
                    bundle.putString("status", (String)ShareListJsonDecoder.decodemap(PersonalInformationActivity.this, result).get("status"));
                    if (ShareListJsonDecoder.decodemap(PersonalInformationActivity.this, result).get("status").equals("1")) {
                        personalEntity = ShareListJsonDecoder.decodeMapPersonal(result);
                        // Avatar loading is skipped only when imageurl equals this fixed string
                        // exactly; any other value goes to loadImage_01.
                        if (!personalEntity.imageurl.equals("http://img.healthapp.example/pic/headimg/img/")) {
                            loadImage_01();
                        }
                    } else {
                        bundle.putString("errormessage", (String)ShareListJsonDecoder.decodemap(PersonalInformationActivity.this, result).get("errormessage"));
                    }
                    // The bundle carries the status string, plus errormessage on failure, so
                    // handler can branch without parsing the response again.
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }
    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity, the main thread. Every view update from the worker threads goes through it.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            stopProgressDialog();
            // Message codes: 3 is the profile result, 4 means no response, 5 is the follow result,
            // 10 means the response contained "Error report", and 11 means it was "-1".
            switch (msg.what) {
                case 3: // 个人信息接口
                    if (msg.getData().getString("status").equals("1")) {
                        stopProgressDialog();
                        personalinformation_name.setText(personalEntity.username);
                        personalinformation_value.setText(personalEntity.convalue);
                        personalinformation_share_quantity.setText(personalEntity.attentioncount);
                        personalinformation_my_attention.setText(personalEntity.attentioncount);
                        personalinformation_my_fans.setText(personalEntity.fanscount);
                        // The first four characters of birthdate are parsed as the birth year and
                        // subtracted from year, so a birth year B gives an age of year − B. An
                        // empty birthdate skips this and leaves the age text blank. The second
                        // check tests the same field after it has become the age string.
                        birthdate = personalEntity.birthdate;	//生日
                        if (!birthdate.equals("")) {
                            birthdate = birthdate.substring(0, 4);	//截取年
                            int ooyear = year-Integer.parseInt(birthdate);	//今年减出生年得年龄
                            birthdate = String.valueOf(ooyear);
                        }
                        if (!birthdate.equals("")) {
                            personalinformation_age.setText(birthdate + "岁");
                        } else {
                            personalinformation_age.setText("");
                        }
                        // Sick type and degree are made visible only for types "1" and "2"; for
                        // other types they keep their layout visibility.
                        if ("1".equals(personalEntity.type)||"2".equals(personalEntity.type)) {
                            personalinformation_sickkinds.setVisibility(View.VISIBLE);
                            personalinformation_sicklevel.setVisibility(View.VISIBLE);
                            personalinformation_sickkinds.setText("患病种类："+personalEntity.sickkinds);
                            personalinformation_sicklevel.setText("患病程度："+personalEntity.sickdegree);
                        }
                        personalInformationAdapter_all.setText("一共有" + personalEntity.articlecount + "篇文章");
                        personalinformation_man_woman.setText(personalEntity.sex);
                        personalinformation_address.setText(personalEntity.area);	//地址
                        // The button background reflects follow state; values other than "0" and
                        // "1" leave the layout default.
                        if (personalEntity.attentiontype.equals("0")) {
                            personalinformation_my_attention_stati
                                    .setBackgroundResource(R.drawable.has_concerns);
                        } else if (personalEntity.attentiontype.equals("1")) {
                            personalinformation_my_attention_stati
                                    .setBackgroundResource(R.drawable.has_concerns_click);
                        }
                        // Only type "3" shows the 医生 label; every other type hides it.
                        if (!(personalEntity.type.equals("3"))) {
                            personalinformation_type.setVisibility(View.GONE);
                        } else {
                            personalinformation_type.setVisibility(View.VISIBLE);
                            personalinformation_type.setText("医生");
                        }
                    } else {
                        showMsg(1,msg.getData().getString("errormessage"), PersonalInformationActivity.this);
                    }
                    break;
                case 4:
                    stopProgressDialog();
                    showMsg(0,"请检查您的网络", PersonalInformationActivity.this);
                    break;
                case 5:
                    // AttentionThread adds errormessage only when status is "0". Any other status
                    // counts as success and switches the button to the followed background.
                    if(msg.getData().getString("status").equals("0")){
                        showMsg(1,msg.getData().getString("errormessage"), PersonalInformationActivity.this);	//接口返回的错误信息
                    } else {
                        showMsg(2,"关注成功", PersonalInformationActivity.this);
                        personalinformation_my_attention_stati.setBackgroundResource(R.drawable.has_concerns_click);
                    }
                    break;
                case 10:
                    showMsg(0, "服务器错误,请稍后再试", PersonalInformationActivity.this);
                    stopProgressDialog();
                    break;
                case 11:
                    showMsg(0, "无法连接服务器,请查看网络", PersonalInformationActivity.this);
                    stopProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 下拉刷新
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener=new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Hides the load-more footer before the refresh starts.
            pull_to_load_footer_content.setVisibility(View.GONE);
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                // Runs 2 seconds later on the UI thread. It clears only the current category's
                // lists and notifies that category's adapter, so old rows disappear before page 1
                // is reloaded.
                handlera.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type.equals("6")) {
                            if (doingList != null) {
                                doingList.clear();
                            }
                            if (doingLists != null) {
                                doingLists.clear();
                                if (allAdapter != null) {
                                    allAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (personalList != null) {
                                personalList.clear();
                            }
                            if (personalLists != null) {
                                personalLists.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        page = 1;
                        position = 0;
                        initData();
                        // Called right after the task is started, so the pull indicator closes
                        // before the new page arrives.
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 2000);	//延时2秒刷新
            } else {
                showMsg(0,"刷新错误,请查看网络", PersonalInformationActivity.this);
                pullToRefreshListView.onRefreshComplete();
            }
        }
    };
    /**
     * 加载更多
     */
    private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            // Shows the footer and, 1 second later, empties only the batch list (not the
            // accumulated one), sets position 1 so initXListView appends, advances page and
            // fetches.
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                pull_to_load_footer_content.setVisibility(View.VISIBLE);
                handlera.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type.equals("6")) {
                            if (doingList != null) {
                                doingList.clear();
                            }
                        } else {
                            if (personalList != null) {
                                personalList.clear();
                            }
                        }
                        position = 1;	//不为0就是加载更多,为0就创建适配器
                        page++;
                        initData();
                        // Runs immediately after the task starts, so it sees the batch list
                        // references as earlier responses left them, not the page just requested.
                        if (doingList == null || personalList == null) {
                            pull_to_load_footer_content.setVisibility(View.GONE);
                        }
                    }
                }, 1000);	//延时1秒加载更多
            } else {
                showMsg(0,"加载错误,请查看网络", PersonalInformationActivity.this);
            }
        }
    };
    /**
     * Sends a follow request on a worker thread: userkey is the profile being followed, and
     * fromuserkey is the logged-in user. It reports through handler with code 5 or the shared
     * codes 4, 10 and 11.
     */
    class AttentionThread extends Thread {
        @Override
        public void run() {
            super.run();
            Message message = handler.obtainMessage();
            Bundle bundles = new Bundle();
            ConcurrentHashMap<String, Object> attentionHash = getHashMap();
            attentionHash.put("userkey", otherUserKey);
            // fromuserkey is the logged-in user's key read when the request is sent; otherUserKey
            // is the profile being followed.
            attentionHash.put("fromuserkey", sqUser.selectKey());
            String attenResult = ListHttpClients.PersonalhttpGet(PersonalInformationActivity.this,
                    "user/attention/add.json?", attentionHash);
            // Same classification as MyThread: null sends code 4, "Error report" sends 10, "-1"
            // sends 11, and anything else sends code 5.
            if (attenResult != null) {
                if (attenResult.toString().contains("Error report")) {
                    // 服务器错误
                    handler.sendEmptyMessage(10);
                } else if (attenResult.equals("-1")) {
                    // 网络问题
                    handler.sendEmptyMessage(11);
                } else {
                    message.what = 5;
                    String attenStatus = (String)ShareListJsonDecoder.decodemap(PersonalInformationActivity.this, attenResult).get("status");
                    bundles.putString("status", attenStatus);
                    // errormessage is included only for status "0", which is the only case where
                    // handler case 5 reads it.
                    if (attenStatus.equals("0")) {
                        bundles.putString("errormessage", (String)ShareListJsonDecoder.decodemap(PersonalInformationActivity.this, attenResult).get("errormessage"));
                    }
                    message.setData(bundles);
                    handler.sendMessage(message);
                }
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

}
