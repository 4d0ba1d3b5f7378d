/*
 * Shows the signed-in user's own questions as a paged list, switched between answered (dataType 1)
 * and unanswered (dataType 0) by two tab buttons. onCreate reads the user key, binds the listeners
 * and, when a network is available, requests the first page. Every load goes through loadData,
 * which sends the shared dataType and page fields. Its callback replaces the list for page 1,
 * appends for later pages, and steps page back when a later page comes back empty. Tabs and
 * pull-down reset page to 1, and pull-up advances it. Tapping a row opens QuestionDetailActivity
 * for a result, and the list is reloaded when that screen returns data.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MyQuestionAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.AnsweredQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的问题业务处理界面
 */
public class MyQuestionActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "MyQuestionActivity";

    private ImageButton ibt_back_v3_title_bar;

    private Button btn_myQuestion_hasReply, btn_myQuestion_hasNotReply;

    private PullToRefreshListView list_myQuestion;

    private MyQuestionAdapter myQuestionAdapter;

    private RetrofitHttpClient retrofitHttpClient;

    /**
     * Read from SQuser in initView and sent with every list request.
     */
    private String userKey;

    /**
     * 要传递的data
     */
    private int dataType = 1;// 1=已回答,0=未回答
    /**
     * 1-based page number that decides how a response is applied: page 1 replaces the adapter's
     * list and any higher page is appended to it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);

        retrofitHttpClient=HttpUtils.getInstance().getApiServer();

        initView();

        // Without a network no request is made, so no adapter exists and the list stays empty
        // until a later load succeeds.
        if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
            // The request is asynchronous, so the dialog started after it is still stopped by the
            // success or failure callback.
            loadData();
            startProgressDialog();
        } else {
            showMsg(0, "无法连接服务器,请查看网络", this);
            stopProgressDialog();
        }

    }

    private void initView() {
        SQuser sQuser = new SQuser(this);
        userKey = sQuser.selectKey();

        btn_myQuestion_hasReply = (Button) findViewById(R.id.btn_myQuestion_hasReply);
        btn_myQuestion_hasNotReply = (Button) findViewById(R.id.btn_myQuestion_hasNotReply);
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        list_myQuestion = (PullToRefreshListView) findViewById(R.id.list_myQuestion);

        bindListener();
    }

    public void bindListener() {
        btn_myQuestion_hasReply.setOnClickListener(this);
        btn_myQuestion_hasNotReply.setOnClickListener(this);
        ibt_back_v3_title_bar.setOnClickListener(this);
        list_myQuestion.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down restarts at page 1; pull-up requests the next page, e.g. 2 becomes 3,
                // and the callbacks step it back if that page fails or is empty.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    page = 1;
                } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    page++;
                }

                loadData();
            }
        });

        list_myQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                // The clicked position is one ahead of the adapter list's index, hence position -
                // 1.
                bundle.putString("questionID", myQuestionAdapter.getList_adapter().get(position - 1).getId());
                if (myQuestionAdapter.getList_adapter().get(position - 1).getStatus() == 1) {
                    bundle.putBoolean("isFromMine", true);
                }

                Intent intent = new Intent(MyQuestionActivity.this, QuestionDetailActivity.class);
                intent.putExtras(bundle);
                // Request code 273 is matched in onActivityResult to trigger a reload.
                startActivityForResult(intent, 273);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_myQuestion_hasReply:
                // The active tab becomes unclickable so it can't be reloaded by tapping it again,
                // while the other tab is re-enabled.
                btn_myQuestion_hasReply.setClickable(false);
                btn_myQuestion_hasNotReply.setClickable(true);
                btn_myQuestion_hasReply.setBackgroundResource(R.drawable.bg_titlebar_choose_left);
                btn_myQuestion_hasNotReply.setBackgroundResource(R.color.alpha_zero);
                btn_myQuestion_hasReply.setTextColor(getResources().getColor(R.color.white));
                btn_myQuestion_hasNotReply.setTextColor(getResources().getColor(R.color.textMainBlack));

                dataType = 1;
                // Resetting page makes the response replace the list of the previous tab instead
                // of appending to it.
                page = 1;

                startProgressDialog();
                loadData();
                break;
            case R.id.btn_myQuestion_hasNotReply:
                btn_myQuestion_hasReply.setClickable(true);
                btn_myQuestion_hasNotReply.setClickable(false);
                btn_myQuestion_hasNotReply.setBackgroundResource(R.drawable.bg_titlebar_choose_right);
                btn_myQuestion_hasReply.setBackgroundResource(R.color.alpha_zero);
                btn_myQuestion_hasReply.setTextColor(getResources().getColor(R.color.textMainBlack));
                btn_myQuestion_hasNotReply.setTextColor(getResources().getColor(R.color.white));

                dataType = 0;
                page = 1;

                startProgressDialog();
                loadData();
                break;
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            default:
                break;
        }
    }

    public void loadData() {
        // The callback reads dataType and page when the response arrives, not when the request is
        // sent, so a tab switch or pull made while a request is pending changes how that response
        // is applied.
        retrofitHttpClient.getMyQuestionList(HttpUtils.getInstance().getHeaderStr("GET"), userKey, dataType, page, HttpUtils.getInstance().perPage(), new Callback<List<AnsweredQuestionItemBean>>() {
            @Override
            public void success(List<AnsweredQuestionItemBean> answeredQuestionItemBeans, Response response) {
                Log.d(tag, "==URL:" + response.getUrl());
                stopProgressDialog();
                // The adapter is created lazily on the first page-1 response.
                if (page == 1) {
                    if (myQuestionAdapter == null) {
                        myQuestionAdapter = new MyQuestionAdapter(MyQuestionActivity.this);
                        list_myQuestion.setAdapter(myQuestionAdapter);
                        // Pull from both ends, and so pull-up paging, is enabled only once the
                        // first page has arrived.
                        list_myQuestion.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    // Both branches hide the list when the first page is empty; they differ only
                    // in the flag passed to the adapter.
                    if (dataType == 0) {
                        myQuestionAdapter.setIsNotAnswered(true);
                        if (answeredQuestionItemBeans.size() == 0) {
                            list_myQuestion.setVisibility(View.GONE);
                        } else {
                            list_myQuestion.setVisibility(View.VISIBLE);
                        }
                    } else {
                        myQuestionAdapter.setIsNotAnswered(false);
                        if (answeredQuestionItemBeans.size() == 0) {
                            list_myQuestion.setVisibility(View.GONE);
                        } else {
                            list_myQuestion.setVisibility(View.VISIBLE);
                        }
                    }

                    // Clearing before adding means a page-1 refresh replaces the old rows instead
                    // of duplicating them.
                    myQuestionAdapter.getList_adapter().clear();
                    myQuestionAdapter.getList_adapter().addAll(answeredQuestionItemBeans);
                } else {
                    if (answeredQuestionItemBeans.size() == 0) {
                        showMsg(1, "没有更多数据", MyQuestionActivity.this);
                        // An empty later page is rolled back, e.g. page 3 returns to 2, so the
                        // next pull-up asks for page 3 again.
                        page--;
                    } else {
                        myQuestionAdapter.getList_adapter().addAll(answeredQuestionItemBeans);
                    }
                }
                myQuestionAdapter.notifyDataSetChanged();
                // Ends the pull indicator on every success path, including the empty-page case.
                list_myQuestion.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                stopProgressDialog();
                // Undoes the increment from pull-up so the next pull-up asks for the same page.
                if (page > 1) {
                    page--;
                }
                list_myQuestion.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is reloaded from page 1 only when the detail screen returns an Intent;
        // resultCode is not checked.
        if (requestCode == 273 && data != null) {
            page = 1;
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
