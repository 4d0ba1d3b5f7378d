/*
 * Lists the follow-up entries appended to one post, page by page from the server, and lets the
 * post's author add another. The post id and author key come from the launching intent, and the
 * append control stays visible only when the signed-in user key equals the author key. Refresh,
 * the last-item listener and loadNextPage all call loadAppendList and share pageIndex and
 * isLoadingEnd with it. Adding an entry goes through SendSquareArticleActivity with request 905. A
 * 903 result reloads page 1 and sets hasAppended, so either back path then returns 903 to this
 * screen's caller.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.SendSquareArticleActivity;
import com.tallevo.cancerprevention_anticancer.adapter.AppendContentAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.NewAppendContent;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppendListActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleText;
    private String postId;
    private RelativeLayout appendLayout;
    private Button appendButton;
    private PullToRefreshListView listView;
    private AppendContentAdapter adapter;
    /**
     * Set when a later page comes back empty, which stops further next-page requests; cleared
     * whenever page 1 loads.
     */
    private boolean isLoadingEnd = false;
    /**
     * 1-based page number; it is raised before a next-page request and stepped back when that page
     * fails or is empty.
     */
    private int pageIndex = 1;
    private String userKey;
    private String authorKey;
    /**
     * Becomes true once an append has completed here, and makes both back paths report 903.
     */
    private boolean hasAppended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appendlist);

        // 设置post_id
        if (getIntent() != null) {
            // Either extra may be missing. A missing author key hides the append control, and a
            // missing post id makes the append click do nothing.
            postId = getIntent().getStringExtra("post_id");
            authorKey = getIntent().getStringExtra("authorkey");
        }
        initViews();
        loadAppendList();
    }

    private void initViews() {
        appendButton = (Button) findViewById(R.id.btn_append);
        appendLayout = (RelativeLayout) findViewById(R.id.relativie_append);
        userKey = new UserDataManager(this).getUserKey();
        //如果userKey和authorKey不匹配，或者有一个为空就不显示追加按钮
        if (TextUtils.isEmpty(userKey) || TextUtils.isEmpty(authorKey)) {
            appendLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.equals(userKey, authorKey)) {
                appendLayout.setVisibility(View.GONE);
            }
        }

        listView = (PullToRefreshListView) findViewById(R.id.ptr_square);
        listView.getRefreshableView().addFooterView(createFooterView());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull from the start returns to page 1; a refresh from any other mode
                // reloads the current pageIndex.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageIndex = 1;
                }
                loadAppendList();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Once the end is reached nothing is requested. With no network it shows a toast
                // and ends the refresh indicator instead of requesting.
                if (!isLoadingEnd) {
                    if (!NetworkUtils.isNetworkAvailable(AppendListActivity.this)) {
                        showToast("无法连接服务器，请检查网络", 2);
                        listView.onRefreshComplete();
                    } else {
                        loadNextPage();
                    }
                }
            }
        });

        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        appendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleText.setText("全部追加内容");
    }

    public void loadNextPage() {
        // The footer's visibility guards against overlapping requests. It is hidden again in the
        // success and failure callbacks.
        if (footerLoadingView.getVisibility() != View.VISIBLE) {
            footerLoadingView.setVisibility(View.VISIBLE);
            pageIndex++;
            loadAppendList();

        }
    }

    /**
     * Page 1 replaces the entries, and the first call also creates the adapter; later pages are
     * appended. An empty later page shows a toast, steps pageIndex back and marks the end. For
     * example, if page 2 is empty, pageIndex returns to 1 and isLoadingEnd becomes true.
     */
    private void loadAppendList() {
        HttpUtils.getInstance().getCachedV3Api().getAppendComments(HttpUtils.getInstance().buildSignature("GET"),
                postId, pageIndex,
                HttpUtils.getInstance().getPageSize(), new Callback<List<NewAppendContent>>() {

                    @Override
                    public void success(List<NewAppendContent> appendContents, Response arg1) {
                        hideLoadingView();
                        footerLoadingView.setVisibility(View.GONE);

                        if (pageIndex == 1) {
                            if (adapter == null) {
                                // 第一次加载
                                adapter = new AppendContentAdapter(
                                        AppendListActivity.this);
                                adapter.getAppendContents().addAll(appendContents);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.getAppendContents().clear();
                                adapter.getAppendContents().addAll(appendContents);
                            }
                            isLoadingEnd = false;
                        } else {
                            if (appendContents.size() == 0) {
                                showToast("没有更多数据", -1);
                                pageIndex--;
                                isLoadingEnd = true;
                            }
                            adapter.getAppendContents().addAll(appendContents);
                        }

                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError arg0) {
                        // A visible footer means this was a next-page request, so only then is
                        // pageIndex rolled back; a failed page-1 load keeps pageIndex as it is.
                        if (footerLoadingView.getVisibility() == View.VISIBLE) {
                            footerLoadingView.setVisibility(View.GONE);
                            pageIndex--;
                        }
                        listView.onRefreshComplete();
                        handleError(arg0);
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                // The 903 result is set only after an append; finish runs in both cases.
                if (hasAppended) {
                    setResult(903, new Intent());
                }
                finish();
                break;
            case R.id.btn_append:
                // Nothing opens without a post id. The id goes out under "post_id", and the reply
                // comes back to onActivityResult with request code 905.
                if (!TextUtils.isEmpty(postId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("post_id", postId);
                    Intent intent = new Intent(this, SendSquareArticleActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 905);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After an append, back sets the 903 result, closes and consumes the key. Otherwise the
        // default back handling runs without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasAppended) {
                setResult(903, new Intent());
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1 only for request 905 that ended with 903 and carries non-null data;
        // the super call runs in every case.
        if (data != null) {
            if (requestCode == 905) {
                if (resultCode == 903) {
                    pageIndex = 1;
                    hasAppended = true;
                    loadAppendList();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
