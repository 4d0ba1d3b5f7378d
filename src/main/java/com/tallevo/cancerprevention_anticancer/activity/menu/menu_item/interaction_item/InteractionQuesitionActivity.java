/*
 * Searches questions by a typed keyword and shows the results in a pull-to-refresh list, ten per
 * page. A tap on the search button, a pull-down refresh or reaching the last row each sets the
 * page and the position flag, then calls initData, which starts a NewsTask. The task's
 * onPostExecute checks the reply, decodes one page into communicationList and passes control to
 * initXListView. initXListView appends that page to communicationLists, which feeds the adapter,
 * and either builds a new adapter or only refreshes the current one. Tapping a row opens
 * QuestionDetailActivity with that row's ids.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.InteractionQuesitionAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 互助提问
 */
public class InteractionQuesitionActivity extends BaseActivity implements View.OnClickListener {
    ImageView interactionquesition_my_back;//返回
    TextView interactionquesition_my_yes;//搜索
    EditText interactionquesition_my_quesition;//搜索内容

    InteractionQuesitionAdapter interactionQuesitionAdapter;
    ListView interactionquesition_my_listView;
    PullToRefreshListView pullToRefreshListView;
    private SQuser sqUser;
    String quesition;//关键字
    /**
     * Page number sent as pageno. It is reset to 1 for a new search or a refresh, and it goes up
     * by one for each load-more.
     */
    int page = 1;

    private Handler handler;
    /**
     * Holds only the page most recently decoded. It is cleared before every fetch, so
     * initXListView copies just the new rows.
     */
    private ArrayList<CommunicationEntity> communicationList;
    /**
     * Every row shown so far, in page order; this is the list handed to the adapter, and each
     * change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<CommunicationEntity> communicationLists;
    /**
     * A value of 0 tells initXListView to build a new adapter, for a fresh search or a refresh. A
     * value of 1 keeps the current adapter and only appends rows.
     */
    private int position = 0;
    NewsTask newsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_interactionquesition);
        getView();
    }

    /**
     * 获取布局
     */
    private void getView() {
        // Created in onCreate on the UI thread, so the delayed runnables posted by the refresh and
        // load-more listeners also run on the UI thread.
        handler = new Handler();
        sqUser = new SQuser(this);
        communicationList = new ArrayList<CommunicationEntity>();
        communicationLists = new ArrayList<CommunicationEntity>();
        interactionquesition_my_back = (ImageView) findViewById(R.id.interactionquesition_my_back);
        interactionquesition_my_yes = (TextView) findViewById(R.id.interactionquesition_my_yes);
        interactionquesition_my_quesition = (EditText) findViewById(R.id.interactionquesition_my_quesition);

        // --ListView
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.interactionquesition_my_listView);
        interactionquesition_my_listView = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(interactionquesition_my_listView);
        // Footer from addFooterBaseView; its pull_to_load_footer_content is shown while more rows
        // load and hidden on refresh.
        interactionquesition_my_listView.addFooterView(addFooterBaseView());
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        pullToRefreshListView.setOnLastItemVisibleListener(onLastItemVisibleListener);
        // --ListView


        interactionquesition_my_back.setOnClickListener(this);
        interactionquesition_my_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interactionquesition_my_back:
                finishDefault();
                break;
            case R.id.interactionquesition_my_yes:
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    // The typed keyword goes through StringUtils.replaceBlank before it is sent as
                    // the keywords parameter.
                    quesition = interactionquesition_my_quesition.getText().toString();
                    quesition = StringUtils.replaceBlank(quesition);
                    if (quesition != null) {
                        startProgressDialog();//加载loading
                        // A new search starts empty. The shown rows are cleared and the adapter is
                        // told at once, so old results vanish while the dialog is up. Then page 1
                        // is fetched with position 0.
                        communicationLists.clear();
                        if (interactionQuesitionAdapter != null) {
                            interactionQuesitionAdapter.notifyDataSetChanged();
                        }
                        if (communicationList != null) {
                            communicationList.clear();
                        }
                        page = 1;
                        position = 0;
                        initData();
                    } else {
                        showMsg(1, "请输入您要搜索的信息", InteractionQuesitionActivity.this);
                    }
                } else {
                    showMsg(0, "无法连接到服务器,请查看网络", InteractionQuesitionActivity.this);
                }
                break;
        }
    }

    /**
     * 把数据放入XListView
     */
    private void initXListView() {
        // Appends the latest page to the shown rows; e.g. after pages 1 and 2 of ten rows each,
        // communicationLists holds 20 rows.
        if (communicationList != null) {
            for (int i = 0; i < communicationList.size(); i++) {
                communicationLists.add(communicationList.get(i));
            }
        }
        // On position 0 a new adapter over communicationLists replaces any earlier one. Otherwise
        // the existing adapter is kept and only refreshed.
        if (position == 0) {
            interactionQuesitionAdapter = new InteractionQuesitionAdapter(this, communicationLists);
            interactionquesition_my_listView.setAdapter(interactionQuesitionAdapter);
        }
        interactionQuesitionAdapter.notifyDataSetChanged();
        stopProgressDialog();
        // The listener is set again after every load, and each new one replaces the one before it.
        interactionquesition_my_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                // List positions are one ahead of the data, so position 1 is communicationLists
                // index 0. With 10 rows, any position of 11 or more, such as the footer, returns
                // here without opening anything.
                if (positions - 1 >= communicationLists.size()) {
                    return;
                }
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    Bundle b = new Bundle();
                    b.putString("questionID", communicationLists.get(positions - 1).articleid);
                    b.putString("otherUserkey", communicationLists.get(positions - 1).userkey);
                    b.putString("typeid", communicationLists.get(positions - 1).typeid);
                    b.putString("type", communicationLists.get(positions - 1).articletype);
                    b.putString("commentIndex", "0");
                    openActivity(QuestionDetailActivity.class, b);
                } else {
                    showMsg(0, "无法连接服务器,请查看网络", InteractionQuesitionActivity.this);
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        // A new task object is made each time because an AsyncTask instance can be executed only
        // once. The URL path is the task's single argument.
        newsTask = new NewsTask();
        newsTask.execute("article/search.json?");
    }

    /**
     * 获取提问列表
     */
    private class NewsTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... urls) {
            // Starts from the base parameter map returned by getHashMap and adds the user key only
            // when one is stored locally.
            ConcurrentHashMap<String, Object> mHashMap = getHashMap();

            if (sqUser.selectKey() != null) {
                mHashMap.put("userkey", sqUser.selectKey());
            }
            //--必选项
            mHashMap.put("keywords", quesition);//关键字
            mHashMap.put("type", "1");
            // page is read when the task runs, so it sends the value set just before initData. For
            // example, the third load-more after a search sends pageno=4 with pagesize 10.
            mHashMap.put("pageno", String.valueOf(page));
            mHashMap.put("pagesize", "10");
            //--网络请求
            String result = ListHttpClients.InterQuehttpGet(InteractionQuesitionActivity.this, urls[0], mHashMap);
            if (result == null) {
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Replies are checked in this order: null means no reply, a body containing "Error
            // report" is treated as a server error, and "-1" as no network. Each of these cases
            // only shows a message and closes the dialog, leaving the list unchanged.
            if (result == null) {
                showMsg(0, "连接服务器超时", InteractionQuesitionActivity.this);
                stopProgressDialog();
            } else if (result.toString().contains("Error report")) {
                showMsg(0, "服务器错误,请稍后再试", InteractionQuesitionActivity.this);
                stopProgressDialog();
            } else if (result.equals("-1")) {
                showMsg(0, "无法连接服务器,请查看网络", InteractionQuesitionActivity.this);
                stopProgressDialog();
            } else {
                //http请求  请求内容成功
                if (result != null && ShareListJsonDecoder.decodemap(InteractionQuesitionActivity.this, result).get("status").equals("1")) {
                    communicationList = ShareListJsonDecoder.decodemapquesitionList(InteractionQuesitionActivity.this, result);
                }
                initXListView();
            }
        }
    }

    // --ListView上拉刷新及下拉加载更多
    // 下拉刷新数据
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // A refresh hides the load-more footer first, and the reload itself waits 2000 ms on
            // the handler.
            pull_to_load_footer_content.setVisibility(View.GONE);
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Resets to page 1 with position 0 so the results are rebuilt from
                        // scratch. onRefreshComplete runs right after the task starts, not after
                        // its reply arrives.
                        if (communicationLists != null) {
                            communicationLists.clear();
                        }
                        if (communicationList != null) {
                            communicationList.clear();
                        }
                        page = 1;
                        position = 0;
                        initData();
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 2000);
            } else {
                showMsg(0, "刷新错误,请查看网络", InteractionQuesitionActivity.this);
                pullToRefreshListView.onRefreshComplete();
            }
        }
    };

    // 上拉加载更多数据
    private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                // The footer is shown while the next page is requested, after a 1000 ms delay.
                pull_to_load_footer_content.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Drops the previous page, moves page forward and sets position 1, so the
                        // reply is appended to the rows already shown.
                        if (communicationList != null) {
                            communicationList.clear();
                        }
                        page++;
                        position = 1;
                        initData();
                        if (communicationList == null) {
                            pull_to_load_footer_content.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
            } else {
                // With no network nothing is fetched and page is left as it was.
                showMsg(0, "加载错误,请查看网络", InteractionQuesitionActivity.this);
            }
        }
    };
}
