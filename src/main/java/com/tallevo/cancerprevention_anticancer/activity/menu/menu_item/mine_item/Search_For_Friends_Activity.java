/*
 * Shows users matching search filters passed in the starting intent, one page at a time. pageIndex
 * starts at 1; a pull refresh resets it to 1, while reaching the last item or pressing the footer
 * button advances it through loadMore. Page 1 replaces the adapter's list and shows an empty image
 * when there are no results, and later pages are appended. Paging steps that bring back nothing or
 * fail move pageIndex back, so the same page is asked for again next time. footerLoadingView's
 * visibility serves as the in-progress flag for paging.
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
import com.tallevo.cancerprevention_anticancer.adapter.SearchForFriendsAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 搜索好友结果
 */
public class Search_For_Friends_Activity extends BaseActivity implements View.OnClickListener {

    PullToRefreshListView resultList;
    SearchForFriendsAdapter adapter;
    private String departmentId;
    private String city;
    private int role;
    private String sex;
    /**
     * The page to request next; it is 1 for the first page and after every refresh.
     */
    int pageIndex = 1;
    ImageButton backButton;
    ApiService apiService;
    private UserDataManager helper;
    private ImageView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_for_friends);
        helper = new UserDataManager(Search_For_Friends_Activity.this);
        apiService = HttpUtils.getInstance().getCachedV3Api();
        initViews();
    }

    private void initViews() {
        // The intent must carry extras; departmentid, city and sex default to null and role to 0
        // when absent.
        Bundle bundle = this.getIntent().getExtras();
        departmentId = bundle.getString("departmentid", null);
        city = bundle.getString("city", null);
        role = bundle.getInt("role", 0);
        sex = bundle.getString("sex", null);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        emptyView = (ImageView) findViewById(R.id.ic_searchUser_nothing);
        resultList = (PullToRefreshListView) findViewById(R.id.search_for_friends_list);
        // The footer holds the load-more button and loading view that onClick and loadMore use.
        resultList.getRefreshableView().addFooterView(createFooterView());
        TextView titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleView.setText("搜索结果");
        // The dialog is shown only for this first load; refresh and paging rely on the pull
        // indicator and the footer view.
        showLoadingDialog();
        loadResults();
        initListeners();
    }

    public void initListeners() {
        backButton.setOnClickListener(this);
        loadMoreButton.setOnClickListener(this);
        resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadResults();
            }
        });
        resultList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Without a network it only ends the indicator and shows a toast; pageIndex is not
                // changed.
                if (!NetworkUtils.isNetworkAvailable(Search_For_Friends_Activity.this)) {
                    showToast("无法连接服务器，请检查网络", 2);
                    resultList.onRefreshComplete();
                } else {
                    loadMore();
                }
            }
        });
    }

    private void loadResults() {
        emptyView.setVisibility(View.GONE);
        // departmentId arrives as a string and is parsed to an Integer, or passed as null when
        // absent; page size comes from HttpUtils.
        apiService.searchUsers(
                HttpUtils.getInstance().buildSignature("GET"), helper.getUserKey(), city, departmentId == null ? null : Integer.parseInt(departmentId), pageIndex, HttpUtils.getInstance().getPageSize(), sex, role, new Callback<List<SearchForFriendsBean>>() {
                    @Override
                    public void success(List<SearchForFriendsBean> searchForFriendsBeans, Response response) {
                        // Page 1 swaps the whole list: it creates the adapter on first use,
                        // otherwise it clears the old beans and adds the new ones.
                        if (pageIndex == 1) {
                            if (adapter == null) {
                                adapter = new SearchForFriendsAdapter(Search_For_Friends_Activity.this,searchForFriendsBeans);
                                resultList.setAdapter(adapter);
                            } else {
                                adapter.getBeans().clear();
                                adapter.getBeans().addAll(searchForFriendsBeans);
                            }
                            if (searchForFriendsBeans == null||searchForFriendsBeans.size()==0) {
                                //没有数据
                                emptyView.setVisibility(View.VISIBLE);
                            }else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty later page moves pageIndex back: after page 3 comes back
                            // empty, pageIndex returns to 2, so the next loadMore asks for page 3
                            // again.
                            if (searchForFriendsBeans.size() == 0) {
                                pageIndex--;
                                showToast("没有更多数据", -1);
                            }
                            adapter.getBeans().addAll(searchForFriendsBeans);
                        }
                        adapter.notifyDataSetChanged();
                        resultList.onRefreshComplete();
                        dismissLoadingDialog();
                        // Hiding the footer view here re-enables loadMore, which only proceeds
                        // while the footer view is not visible.
                        footerLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        resultList.onRefreshComplete();
                        // Only paging requests are rolled back; a failed page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        footerLoadingView.setVisibility(View.GONE);
                        handleRetrofitError(retrofitError);
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            case R.id.btn_footer_loadMore:
                // The button is hidden before the next page is requested.
                loadMoreButton.setVisibility(View.GONE);
                loadMore();
                break;
        }
    }

    public void loadMore() {
        // A visible footer view means a page request is in flight, so repeated last-item events
        // add no extra requests. The view is shown and pageIndex advanced before the request, and
        // both callbacks hide it again.
        if (footerLoadingView.getVisibility() != View.VISIBLE) {
            footerLoadingView.setVisibility(View.VISIBLE);
            pageIndex++;
            loadResults();
        }
    }
}
