/*
 * Lists recommended apps fetched from the server in a pull-to-refresh list. Loading runs once on
 * create and again on each pull. Each success replaces the whole list, and both callbacks end the
 * refresh indicator. The back button is the only click it handles.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.RecommendAppAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.RecommendAppsBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**发现app
 */
public class RecommendedAppActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView appList;
    private ImageButton backButton;
    private TextView titleView;
    private ApiService apiService;
    private UserDataManager helper;
    /**
     * Null until the first successful load, and reused after that.
     */
    RecommendAppAdapter adapter;

    /**
     * Loads the list on create and again on each pull. The list only allows pulling from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_app);
        appList = (PullToRefreshListView) findViewById(R.id.list_recommendApp);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        backButton.setOnClickListener(this);
        // PULL_FROM_START allows refresh only; there is no paging from the end.
        appList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        appList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadApps();
            }
        });
        titleView.setText("发现APP");
        apiService = HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
        helper = new UserDataManager(this);
        loadApps();
    }

    /**
     * Creates and attaches the adapter on the first success. Apps received replace the
     * contents of its list.
     */
    private void loadApps() {
        showLoadingDialog();
        apiService.getRecommendApps(HttpUtils.getInstance().buildSignature("GET"), helper.getUserKey(), new Callback<List<RecommendAppsBean>>() {
            @Override
            public void success(List<RecommendAppsBean> recommendAppsBeans, Response response) {
                dismissLoadingDialog();
                // Created lazily so a failed first load leaves the list without an adapter.
                if (adapter == null) {
                    adapter = new RecommendAppAdapter(RecommendedAppActivity.this);
                    appList.setAdapter(adapter);
                }

                // Clearing before adding replaces the list rather than appending: a refresh
                // returning 5 apps after 8 leaves exactly 5.
                adapter.getApps().clear();
                adapter.getApps().addAll(recommendAppsBeans);
                adapter.notifyDataSetChanged();
                // Ends the pull indicator; without it a pull-started refresh would keep spinning.
                appList.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dismissLoadingDialog();
                // On failure the current list stays as it was and only the indicator stops.
                appList.onRefreshComplete();
                handleRetrofitError(retrofitError);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the title bar's back button is handled; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
        }
    }
}
