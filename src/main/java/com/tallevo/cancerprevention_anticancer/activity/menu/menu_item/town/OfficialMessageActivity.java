/*
 * Shows a paged list of system notifications requested with the logged-in user's key. Pull-down
 * refresh goes back to page 1, and reaching the list end or pressing the footer button loads the
 * next page. onCreate reads the key, builds the views and listeners, then starts the first
 * request. Every request goes through loadMessages, and its asynchronous success path lands in
 * handleMessages. pageIndex, noMoreData and the footer spinner's visibility are the shared state:
 * loadNextPage advances the page and shows the spinner, and the callbacks keep the new page, roll
 * it back, or hide the spinner.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MessageListAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OfficialMessageActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView listView;// 消息列表
    private MessageListAdapter adapter;// listView适配器
    /**
     * Set when a later page comes back empty and cleared again when page 1 loads; while it is set,
     * reaching the list end starts no request.
     */
    private boolean noMoreData = false;// 是否已没有更多的消息数据
    /**
     * 1-based page sent with each request; during a next-page request it already holds the page
     * being fetched.
     */
    private int pageIndex = 1;// 加载消息分页数
    private String token;// 用户登录标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_message);
        UserDataManager userDataManager = new UserDataManager(this);
        // Read once here; every request from this screen sends this same key.
        token = userDataManager.getUserKey();
        initViews();
        loadMessages();
        // The request is asynchronous, so the loading view shown after starting it still appears
        // before any result; handleMessages hides it.
        showLoadingView();
    }

    public void initViews() {
        TextView txtTitle = ((TextView) findViewById(R.id.txt_title_v3_title_bar));
        txtTitle.setText("抗癌卫士通知");
        listView = ((PullToRefreshListView) findViewById(R.id.list_officialMessage));
        listView.getRefreshableView().addFooterView(initFooterView());
        bindListeners();
    }

    public void bindListeners() {
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(this);
        btnLoadMore.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The button hides itself first; loadNextPage then does nothing if a next-page
                // request is already showing its spinner.
                btnLoadMore.setVisibility(View.GONE);
                loadNextPage();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 so handleMessages replaces the rows instead of
                // appending; this path neither checks nor shows the footer spinner.
                pageIndex = 1;
                loadMessages();
            }
        });

        // 上拉加载更多
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Once noMoreData is set, only a successful page-1 load (first load or pull-down)
                // re-enables end-of-list loading.
                if (noMoreData == false) {
                    if (!NetworkUtils.isNetworkAvailable(OfficialMessageActivity.this)) {
                        showToast("无法连接服务器，请检查网络", 2);
                        // Ends any refresh indicator even though no request was made.
                        listView.onRefreshComplete();
                    } else {
                        loadNextPage();
                    }
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:// 返回按钮
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * 加载当前页的消息
     */
    public void loadMessages() {
        String signature = HttpUtils.getInstance().buildSignature("GET");
        HttpUtils.getInstance().getCachedV3Api()
                .getSystemNotifications(signature, token, pageIndex, HttpUtils.getInstance().getPageSize(),
                        new Callback<List<JumpItemBean>>() {

                            @Override
                            public void failure(RetrofitError error) {
                                // A visible footer means this failure belongs to a next-page
                                // request, so the page is rolled back: a failed page 3 leaves
                                // pageIndex at 2, and the next attempt asks for 3 again.
                                if (footerLoadingView.getVisibility() == View.VISIBLE) {
                                    pageIndex--;
                                    footerLoadingView.setVisibility(View.GONE);
                                }
                                listView.onRefreshComplete();
                                OfficialMessageActivity.this.handleRetrofitError(error);
                            }

                            @Override
                            public void success(List<JumpItemBean> messages, Response arg1) {
                                handleMessages(messages, arg1);
                            }
                        });
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // The footer spinner's visibility marks a request in flight, so pageIndex goes up once per
        // request. For example, after page 1, reaching the end sets pageIndex to 2; further end
        // events are ignored until handleMessages, or a failed request, hides the footer.
        if (footerLoadingView.getVisibility() != View.VISIBLE) {
            footerLoadingView.setVisibility(View.VISIBLE);
            pageIndex++;
            loadMessages();
        }
    }

    /**
     * 处理返回的通知数据
     */
    private void handleMessages(List<JumpItemBean> messages, Response arg1) {
        // Page 1 covers both the first load and pull-down refreshes; the adapter is created on the
        // first successful page 1.
        if (pageIndex == 1) {
            if (adapter == null) {
                adapter = new MessageListAdapter(this);
                listView.setAdapter(adapter);
            }
            // Replacing instead of appending keeps a refresh from duplicating rows.
            adapter.getItems().clear();
            adapter.getItems().addAll(messages);
            noMoreData = false;
        } else {
            // An empty later page means the end was passed, so the page is rolled back (pageIndex
            // 3 returns to 2) and noMoreData stops further end-of-list loads.
            if (messages.size() == 0) {
                showToast("没有更多数据", -1);
                noMoreData = true;
                pageIndex--;
            }
            adapter.getItems().addAll(messages);
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
        hideLoadingView();
        // Hiding the spinner last releases the in-flight marker so loadNextPage can run again.
        footerLoadingView.setVisibility(View.GONE);
    }
}
