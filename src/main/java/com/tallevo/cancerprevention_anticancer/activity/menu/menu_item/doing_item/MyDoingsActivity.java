/*
 * Shows the signed-in user's activities in a pull-to-refresh list, loaded page by page through the
 * Retrofit client. onCreate sets up the services, views and listeners, then loads page 1. Pulling
 * down resets the shared page field to 1 and reloads; pulling up raises it and loads the next
 * page. Every load goes through initData. Its callback either replaces the adapter's list (first
 * page, or no adapter yet) or appends to it. It also swaps in a blank image when the first page
 * comes back empty. A failed request lowers page again.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MyDoingsAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.ActivitiesItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyDoingsActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MyDoingsActivity";
    //标题栏
    private TextView txt_title_v3_title_bar;
    private ImageButton ibt_back_v3_title_bar;
    //无数据时显示此ImageView
    private ImageView ic_my_doings_blank;
    private PullToRefreshListView list_my_doings;
    //网络请求对象声明
    private RetrofitHttpClient retrofitHttpClient;
    //第一页
    private int page = 1;
    /**
     * Created on the first successful load and reused afterwards, so it stays null until a request
     * succeeds; its list is refilled for page 1 and extended for later pages.
     */
    private MyDoingsAdapter myDoingsAdapter;

    /**
     * Local user store; selectKey supplies the user key sent with every list request.
     */
    private SQuser sqUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doings);
        // init must run before initData, which uses the Retrofit client and SQuser it creates;
        // initView must run before bindListener, which attaches to the views it looks up.
        init();
        initView();
        bindListener();
        initData();
    }

    private void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        // BOTH turns on the pull-down gesture (reload page 1) and the pull-up gesture (next page).
        list_my_doings.setMode(PullToRefreshBase.Mode.BOTH);
        list_my_doings.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page, so the callback replaces rather than appends to the
                // adapter's list.
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; failure lowers it again, so page keeps matching what
                // was actually loaded.
                page++;
                initData();
            }
        });

    }


    private void init() {
        sqUser = new SQuser(this);
        // The client comes from the RestAdapter held by the HttpUtils singleton.
        RestAdapter restAdapter = HttpUtils.getInstance().getRestAdapter();
        retrofitHttpClient = restAdapter.create(RetrofitHttpClient.class);
    }
    private void initView() {
        ic_my_doings_blank = (ImageView) findViewById(R.id.ic_my_doings_blank);
        //标题栏
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText("我的活动");
        list_my_doings = (PullToRefreshListView) findViewById(R.id.list_my_doings);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
        }
    }

    /**
     * Requests the current page with the per-page size from HttpUtils, the header string for a GET
     * and the user key; the progress dialog started here is stopped in both callbacks.
     */
    private void initData() {
        startProgressDialog();
        retrofitHttpClient.getMyActivities(HttpUtils.getInstance().getHeaderStr("GET"), sqUser.selectKey(), page, HttpUtils.getInstance().perPage(),new Callback<List<ActivitiesItemBean>>() {
            // The blank image replaces the list only when a first-page load, or one with no
            // adapter yet, returns nothing; an empty later page keeps the list visible.
            @Override
            public void success(List<ActivitiesItemBean> activitiesItemBeans, Response response) {
                    // 此if为数据为0时
                if (activitiesItemBeans.size() == 0 && (page == 1 || myDoingsAdapter == null)) {
                    ic_my_doings_blank.setVisibility(View.VISIBLE);
                    list_my_doings.setVisibility(View.GONE);
                }else {
                    ic_my_doings_blank.setVisibility(View.GONE);
                    list_my_doings.setVisibility(View.VISIBLE);
                }
                stopProgressDialog();
                // First page or first load: create the adapter, or refill its list in place, so a
                // pull-down shows exactly the fresh first page.
                if(page == 1 || myDoingsAdapter == null){
                    if (myDoingsAdapter == null){
                        myDoingsAdapter = new MyDoingsAdapter(MyDoingsActivity.this, activitiesItemBeans);
                        list_my_doings.setAdapter(myDoingsAdapter);
                    }else {
                        myDoingsAdapter.getList().clear();
                        myDoingsAdapter.getList().addAll(activitiesItemBeans);
                    }
                }else {
                    // Later pages: an empty result only shows a message and leaves the list
                    // unchanged; otherwise the items are appended, e.g. page 3 adds its items
                    // after those of pages 1 and 2.
                    if (activitiesItemBeans.size() == 0)
                        showMsg(1, "没有更多数据", MyDoingsActivity.this);
                    else
                        myDoingsAdapter.getList().addAll(activitiesItemBeans);
                }
                // Reached on every success path; the adapter is non-null here because the first
                // branch creates it when missing.
                myDoingsAdapter.notifyDataSetChanged();
                    // Ends the pull indicator, whichever gesture started the load.
                    list_my_doings.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                list_my_doings.onRefreshComplete();
                // Undoes the pull-up increment so the next pull-up asks for the same page again,
                // e.g. failing on page 3 leaves page at 2; page is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                //打印错误
                    ErrorBean bodyAs = (ErrorBean) retrofitError.getBodyAs(ErrorBean.class);
                    // Only the HTTP status is logged, and only when a response came back at all.
                    if (retrofitError.getResponse() != null) {
                        Log.d(TAG, "" + retrofitError.getResponse().getStatus());
                    }
            }
        });
    }
}
