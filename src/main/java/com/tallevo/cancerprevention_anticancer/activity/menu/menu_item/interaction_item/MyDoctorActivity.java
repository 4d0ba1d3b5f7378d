/*
 * Shows the signed-in user's doctors and application records as two tabs over one pull-to-refresh
 * list, each fetched page by page through asynchronous Retrofit callbacks. The title bar's left
 * and right buttons switch tabs by setting isShowDoctorList and then either reattaching that tab's
 * cached adapter or, if it has none yet, loading its data. Pulling down resets the current tab's
 * page counter to 1 so the callback replaces the adapter's contents, while pulling up advances it
 * so the callback appends. initView must run before any load, because the callbacks write to
 * pullToRefreshListView and create the adapters.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MineApplicationsAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MineDoctorListAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.MineApplicationItemBean;
import com.tallevo.cancerprevention_anticancer.entity.MineDoctorItem;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyDoctorActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private TextView btn_v3_titleBar_selectLeft, btn_v3_titleBar_selectRight;
    private ImageButton ibt_back_v3_titleBar_choose;
    private PullToRefreshListView pullToRefreshListView;
    private MineDoctorListAdapter mineDoctorListAdapter;
    private MineApplicationsAdapter mineApplicationsAdapter;

    /**
     * Read lazily from SQuser by whichever loader runs first, then reused for every later request.
     */
    private String userKey;
    private RetrofitHttpClient retrofitHttpClient;
    /**
     * Picks the tab that onRefresh reloads; set true in initView and flipped by the two title-bar
     * buttons.
     */
    private boolean isShowDoctorList;
    /**
     * One-based page numbers, one per tab, so paging through one tab leaves the other alone; page
     * 1 makes the response replace the list, higher pages append to it.
     */
    int page_doctor = 1;
    int page_application = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_mydoctor);
        // The API client has to exist before loadDoctorListData below issues its request.
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        initView();
        // Without a network only a message is shown; the first doctor page is still requested, and
        // its failure callback leaves pulling disabled because no adapter exists yet.
        if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
            showMsg(0, "无法连接服务器,请查看网络", this);
        }
        loadDoctorListData();
    }

    /*
    * 加载医生列表数据
    * */
    public void loadDoctorListData() {
        if (userKey == null) {
            userKey = new SQuser(this).selectKey();
        }
        startProgressDialog();
        // Sends the GET header, user key, current doctor page as a string and the page size; the
        // callback reads page_doctor when the response arrives, not when the request was sent.
        retrofitHttpClient.getMineDoctorsList(HttpUtils.getInstance().getHeaderStr("GET"), userKey, String.valueOf(page_doctor), HttpUtils.getInstance().perPage(), new Callback<List<MineDoctorItem>>() {
            @Override
            public void success(List<MineDoctorItem> mineDoctorItems, Response response) {
                stopProgressDialog();
                // Page 1 covers both the first load and a pull-down refresh: the adapter is
                // created and attached once, pulling in both directions is enabled, and its list
                // is emptied and refilled so earlier rows disappear.
                if (page_doctor == 1) {
                    if (mineDoctorListAdapter == null) {
                        mineDoctorListAdapter = new MineDoctorListAdapter(MyDoctorActivity.this);
                        pullToRefreshListView.setAdapter(mineDoctorListAdapter);
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    mineDoctorListAdapter.getList_adapter().clear();
                    mineDoctorListAdapter.getList_adapter().addAll(mineDoctorItems);
                } else {
                    // On later pages an empty response only shows a no-more-data message and the
                    // list keeps what it had; for example, pulling up from page 2 to 3 with
                    // nothing returned leaves the rows of pages 1 and 2 in place.
                    if (mineDoctorItems.size() == 0) {
                        showMsg(1, "没有更多数据", MyDoctorActivity.this);
                    } else {
                        mineDoctorListAdapter.getList_adapter().addAll(mineDoctorItems);
                    }
                }
                // Runs for every page so the list redraws, then ends the refresh animation started
                // by onRefresh.
                mineDoctorListAdapter.notifyDataSetChanged();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                // Both pull directions are turned off here only while this tab has no adapter. They
                // are turned back on where an adapter is created or a tab's cached one reattached.
                if (mineDoctorListAdapter == null) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Works like loadDoctorListData for the application-record tab, using page_application and
     * mineApplicationsAdapter; it does not open the progress dialog itself, so onClick starts it
     * before calling here.
     */
    public void loadApplicationListData() {
        if (userKey == null) {
            userKey = new SQuser(this).selectKey();
        }
        retrofitHttpClient.getMineApplicationList(HttpUtils.getInstance().getHeaderStr("GET"), userKey, String.valueOf(page_application), HttpUtils.getInstance().perPage(), new Callback<List<MineApplicationItemBean>>() {
            @Override
            public void success(List<MineApplicationItemBean> mineDoctorItems, Response response) {
                if (page_application == 1) {
                    if (mineApplicationsAdapter == null) {
                        mineApplicationsAdapter = new MineApplicationsAdapter(MyDoctorActivity.this);
                        pullToRefreshListView.setAdapter(mineApplicationsAdapter);
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    mineApplicationsAdapter.getList_adapter().clear();
                    mineApplicationsAdapter.getList_adapter().addAll(mineDoctorItems);
                } else {
                    if (mineDoctorItems.size() == 0) {
                        showMsg(1, "没有更多数据", MyDoctorActivity.this);
                    } else {
                        mineApplicationsAdapter.getList_adapter().addAll(mineDoctorItems);
                    }
                }
                stopProgressDialog();
                mineApplicationsAdapter.notifyDataSetChanged();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                if (mineApplicationsAdapter == null) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back_v3_titleBar_choose:
                finishDefault();
                break;
            case R.id.btn_v3_titleBar_selectLeft:
                // Selecting the left tab makes it unclickable and the right one clickable, so
                // tapping the active tab again does nothing; text colour and background mark which
                // tab is active.
                isShowDoctorList = true;
                btn_v3_titleBar_selectLeft.setClickable(false);
                btn_v3_titleBar_selectRight.setClickable(true);
                btn_v3_titleBar_selectLeft.setTextColor(getResources().getColor(R.color.white));
                btn_v3_titleBar_selectLeft.setBackgroundResource(R.drawable.bg_titlebar_choose_left);
                btn_v3_titleBar_selectRight.setTextColor(getResources().getColor(R.color.textMainBlack));
                btn_v3_titleBar_selectRight.setBackgroundResource(0);
                // A tab with no adapter yet triggers a load; otherwise its cached adapter is
                // reattached with its existing rows and pulling re-enabled, with no network
                // request.
                if (mineDoctorListAdapter == null) {
                    startProgressDialog();
                    loadDoctorListData();
                } else {
                    pullToRefreshListView.setAdapter(mineDoctorListAdapter);
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                break;
            case R.id.btn_v3_titleBar_selectRight:
                isShowDoctorList = false;
                btn_v3_titleBar_selectRight.setClickable(false);
                btn_v3_titleBar_selectLeft.setClickable(true);
                btn_v3_titleBar_selectRight.setTextColor(getResources().getColor(R.color.white));
                btn_v3_titleBar_selectRight.setBackgroundResource(R.drawable.bg_titlebar_choose_right);
                btn_v3_titleBar_selectLeft.setTextColor(getResources().getColor(R.color.textMainBlack));
                btn_v3_titleBar_selectLeft.setBackgroundResource(0);
                // Same caching rule as the left tab, applied to the application adapter.
                if (mineApplicationsAdapter == null) {
                    startProgressDialog();
                    loadApplicationListData();
                } else {
                    pullToRefreshListView.setAdapter(mineApplicationsAdapter);
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                break;
        }
    }


    /**
     * Called by the list for pulls in either direction once the mode allows them; the pull
     * direction and the active tab together decide which page counter changes and which loader
     * runs.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Offline, the spinner is stopped at once and neither page counter changes.
        if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
            showMsg(0, "刷新错误,请查看网络", this);
            pullToRefreshListView.onRefreshComplete();
        } else {
            // Pulling from the top resets to page 1 so the success callback replaces the list;
            // pulling from the bottom advances it, e.g. page_doctor 2 becomes 3 and that page's
            // rows are appended.
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                if (isShowDoctorList) {
                    page_doctor = 1;
                } else {
                    page_application = 1;
                }
            } else {
                if (isShowDoctorList) {
                    page_doctor++;
                } else {
                    page_application++;
                }
            }
            if (isShowDoctorList) {
                loadDoctorListData();
            } else {
                loadApplicationListData();
            }
            // Keeps the list in its refreshing state until the loader's callback calls
            // onRefreshComplete.
            pullToRefreshListView.setRefreshing(true);
        }

    }

    private void initView() {
        ibt_back_v3_titleBar_choose = (ImageButton) findViewById(R.id.ibt_back_v3_titleBar_choose);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.myDoctor_listview);
        // Pulling stays disabled until a first page arrives and an adapter exists, so no refresh
        // can fire against an empty list view.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        btn_v3_titleBar_selectLeft = (TextView) findViewById(R.id.btn_v3_titleBar_selectLeft);
        btn_v3_titleBar_selectLeft.setText("医生列表");

        btn_v3_titleBar_selectRight = (TextView) findViewById(R.id.btn_v3_titleBar_selectRight);
        btn_v3_titleBar_selectRight.setText("申请记录");

        // The doctor tab is the default, matching the load started in onCreate.
        isShowDoctorList = true;

        bindListener();
    }


    /**
     * Routes the back button and both tab buttons to onClick and the list's pulls to onRefresh.
     */
    public void bindListener() {
        ibt_back_v3_titleBar_choose.setOnClickListener(this);
        btn_v3_titleBar_selectLeft.setOnClickListener(this);
        btn_v3_titleBar_selectRight.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
    }
}
