/*
 * Lists the signed-in user's activities page by page from getMyActivities, keyed by the user key
 * from UserDao. requestData always fetches pageNumber: pull-to-refresh resets it to 1, while
 * reaching the last row or tapping the load-more footer goes through loadNextPage, which raises it
 * by one. The response callback replaces the list on page 1 and appends otherwise, and noMoreData
 * stops automatic paging once a later page comes back empty. The loading footer marks a page
 * request in flight and is hidden on every path through the callbacks.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DoingsAdapter;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.Doing;
import com.tallevo.cancerprevention_anticancer.entity.ErrorBody;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyDoingsActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton backButton;
    private TextView titleView;
    private PullToRefreshListView listView;
    private DoingsAdapter adapter;
    private UserDao userStore;
    private ApiService activityService;
    /**
     * 1-based page to request next; rolled back by one when a later page fails.
     */
    private int pageNumber = 1;
    /**
     * Set by an empty later page and cleared by any page-1 response; only the last-item trigger
     * checks it, and the load-more footer does not.
     */
    private boolean noMoreData = false;
    private ImageView blankView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doings);
        // Services must exist before requestData, and views before bindListeners, hence this
        // order.
        initServices();
        initViews();
        bindListeners();
        requestData();
    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumber = 1;
                requestData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // When offline, a toast is shown and the refresh indicator is stopped without
                // requesting anything.
                if (!NetworkUtils.isConnected(MyDoingsActivity.this)) {
                    showToast("无法连接服务器，请检查网络", 2);
                    listView.onRefreshComplete();
                } else {
                    if (!noMoreData) {
                        loadNextPage();
                    }
                }
            }
        });
        loadMoreFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the footer before loading so it cannot be tapped again while the page is
                // fetched.
                loadMoreFooter.setVisibility(View.GONE);
                loadNextPage();
            }
        });
    }

    private void initServices(){
        userStore = new UserDao(this);
        activityService = ApiManager.getInstance().getRestAdapter().create(ApiService.class);

    }

    private void initViews(){
        blankView = (ImageView)findViewById(R.id.ic_my_doings_blank);
        backButton = (ImageButton)findViewById(R.id.ibt_back_v3_title_bar);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleView.setText("我的活动");
        listView = (PullToRefreshListView)findViewById(R.id.list_my_doings);
        // The footer from createFooterView is added before any adapter is set on the list.
        listView.getRefreshableView().addFooterView(createFooterView());
    }

    public void loadNextPage(){
        // A visible loading footer means a page is already being fetched, so repeated last-item
        // events while scrolling don't skip pages; for example, at page 2 with the footer showing,
        // another call leaves pageNumber at 2.
        if (loadingFooter.getVisibility()!= View.VISIBLE) {
            loadingFooter.setVisibility(View.VISIBLE);
            pageNumber += 1;
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
        }
    }

    private void requestData() {
        activityService.getMyActivities(ApiManager.getInstance().buildSignature("GET"), userStore.getUserKey(),
                pageNumber, ApiManager.getInstance().getPageSize(),
                new Callback<List<Doing>>() {
                    @Override
                    public void success(List<Doing> doings, Response response) {
                        // Any non-empty page brings the list back if the blank image was showing.
                        if (doings.size() != 0){
                            blankView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        hideLoading();
                        if (pageNumber == 1) {
                            if (doings.size() == 0) {
                                blankView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            // The adapter is created once and then refilled in place through
                            // DoingsAdapter's getItems list.
                            if (adapter == null) {
                                adapter = new DoingsAdapter(MyDoingsActivity.this, doings);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.getItems().clear();
                                adapter.getItems().addAll(doings);
                            }
                            noMoreData = false;
                        } else {
                            if (doings.size() == 0) {
                                // An empty later page returns here, before notifyDataSetChanged,
                                // since nothing was added; pageNumber stays at the empty page.
                                showMessage(1, "没有更多数据", MyDoingsActivity.this);
                                noMoreData = true;
                                listView.onRefreshComplete();
                                loadingFooter.setVisibility(View.GONE);
                                return;
                            } else {
                                adapter.getItems().addAll(doings);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        loadingFooter.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        hideLoading();
                        listView.onRefreshComplete();
                        // Rolls back the page raised by loadNextPage so the next attempt asks for
                        // the same page again: a failed page 3 leaves pageNumber at 2, and the
                        // next loadNextPage requests 3. Page 1 is never lowered.
                        if (pageNumber > 1) {
                            pageNumber -= 1;
                        }
                        loadingFooter.setVisibility(View.GONE);
                        handleError(retrofitError);
                        if (retrofitError != null) {
                            try {
                                // an error body that cannot be parsed is reported as a load failure
                                ErrorBody errorBody = (ErrorBody) retrofitError.getBodyAs(ErrorBody.class);
                            } catch (Exception e) {
                                showToast("数据加载失败，请重试", 2);
                            }
                        }
                    }
                });
    }
}
