/*
 * Shows the wallet balance and a paged list of questions the user has answered, fetched with an
 * AsyncTask whose result is decoded on the UI thread. initData starts a NewsTask that requests the
 * page held in the page field; onPostExecute decodes the new rows into interactionList and
 * initXListView copies them onto interactionLists, which backs MoneyAdapter. The position field
 * records why a load ran: -1 for the first load, 0 for a pull-down refresh, 1 for a pull-up load
 * of the next page. The refresh listener clears lists and adjusts page before calling initData,
 * and onLoadFailed reverses a page step when a next-page load fails.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.InteractionEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 我的钱包
 */
public class MyMoneyBagActivity extends BaseActivity {
    private LinearLayout btn_back_common_titlebar;
    private TextView tv_mymoney_money;
    private TextView text_title_common_titlebar;
    private ListView lv_doctor_answered;
    /**
     * Holds only the rows of the most recent response; initXListView copies them into
     * interactionLists.
     */
    private ArrayList<InteractionEntity> interactionList;
    /**
     * Accumulates every loaded page in order and is the data MoneyAdapter reads.
     */
    private ArrayList<InteractionEntity> interactionLists;
    private Handler handlerPost;
    private SQuser squser;
    /**
     * Load reason read by initXListView and onLoadFailed; onCreate sets it to -1 before the first
     * load and the refresh listener sets 0 or 1.
     */
    private int position = 0;
    private MoneyAdapter moneyAdapter;

    PullToRefreshListView pullToRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money_bag);
        // Runs the delayed reloads posted by the refresh listener on the main thread.
        handlerPost = new Handler();
        interactionList = new ArrayList<InteractionEntity>();
        interactionLists = new ArrayList<InteractionEntity>();
        position = -1;
        // Shown before the first request; onPostExecute stops it on every branch, directly or
        // through initXListView.
        startProgressDialog();
        initView();
        initData();
    }


    private void initView() {
        squser = new SQuser(this);
        text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
        text_title_common_titlebar.setText("我的钱包");
        tv_mymoney_money = (TextView) findViewById(R.id.tv_mymoney_money);
        btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
        pullToRefreshListView=(PullToRefreshListView) findViewById(R.id.lv_doctor_answered);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        lv_doctor_answered=pullToRefreshListView.getRefreshableView();
        registerForContextMenu(lv_doctor_answered);
        lv_doctor_answered.addFooterView(addFooterBaseView());
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        btn_back_common_titlebar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDefault();
            }
        });
    }

    private void initData() {
        NewsTask newsTask = new NewsTask();
        // The endpoint path is the task's only parameter; paging values are read from fields in
        // doInBackground.
        newsTask.execute(new String[]{"user/getMyAnswer.json?"});
    }

    /**
     * Only a failed next-page load steps page back, so the following pull-up asks for the same
     * page again; e.g. page 3 failing returns page to 2, and the next pull-up requests 3.
     */
    private void onLoadFailed() {
        pullToRefreshListView.onRefreshComplete();
        if (position == 1) {
            page--;
        }
    }

    /**
     * Appends the latest page to the displayed list; on a pull-down refresh both lists were
     * cleared beforehand, so the result is just page 1.
     */
    private void initXListView() {
        if (interactionList != null) {
            for (int i = 0; i < interactionList.size(); i++) {
                InteractionEntity interactionEntity = interactionList
                        .get(i);
                interactionLists.add(interactionEntity);
            }
        }
        // The adapter is rebuilt and reattached on the first load or if none exists; on refresh
        // and paging the existing one is kept and only notified.
        if(position==-1 || moneyAdapter == null){
            moneyAdapter=new MoneyAdapter();
            lv_doctor_answered.setAdapter(moneyAdapter);
        }
        pullToRefreshListView.onRefreshComplete();
        moneyAdapter.notifyDataSetChanged();
        stopProgressDialog();
    }

    /**
     * Reads interactionLists directly, so any change to it shows after notifyDataSetChanged.
     */
    class MoneyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return interactionLists == null ? 0 : interactionLists.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row from the layout and hides its button, leaving only the
            // text.
            View view = View.inflate(MyMoneyBagActivity.this,
                    R.layout.mydoctor_apply_item, null);
            Button btn_applyagree = (Button) view
                    .findViewById(R.id.btn_applyagree);
            TextView tv_friendapply = (TextView) view
                    .findViewById(R.id.tv_friendapply);
            btn_applyagree.setVisibility(View.GONE);
            // Keeps the text of createtime before its first space, or the whole value if it has
            // none; the row joins that text, the asker's username and a fixed phrase.
            String time = String.valueOf(interactionLists.get(position).createtime.split(" ")[0]);
            tv_friendapply.setText(time + "您回答了" + interactionLists.get(position).username
                    + "的问题");
            return view;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Both directions wait before reloading, 2000 ms from the top and 1000 ms from the bottom;
     * offline they only show a message and call onRefreshComplete without touching page.
     */
    private OnRefreshListener<ListView> onRefreshListener = new OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    handlerPost.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionList != null) {
                                interactionList.clear();
                            }
                            if (interactionLists != null) {
                                interactionLists.clear();
                            }
                            // Resetting page to 1 with position 0 makes the next result replace
                            // the whole list, because interactionLists was just emptied.
                            page = 1;
                            position = 0;
                            initData();
                        }
                    }, 2000);
                } else {
                    showMsg(0, "刷新错误,请查看网络", MyMoneyBagActivity.this);
                    pullToRefreshListView.onRefreshComplete();
                }
            } else {
                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    handlerPost.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Only the latest-page buffer is cleared, so interactionLists keeps
                            // earlier pages and the new page is appended after them.
                            if (interactionList != null) {
                                interactionList.clear();
                            }
                            // position 1 marks this as a next-page load, so onLoadFailed can undo
                            // this increment if the request fails.
                            page++;
                            position = 1;
                            initData();
                        }
                    }, 1000);
                } else {
                    showMsg(0, "无法加载,请查看网络", MyMoneyBagActivity.this);
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        }
    };
    /**
     * One-based page number sent as pageno; changed only by the refresh listener and onLoadFailed.
     */
    int page = 1;


    /**
     * Performs the HTTP request off the main thread and handles the returned string in
     * onPostExecute on the main thread, where views may be touched.
     */
    private class NewsTask extends AsyncTask<String, Void, String> {
        private String money;

        @Override
        protected String doInBackground(String... params) {
            ConcurrentHashMap<String, Object> hashMap = getHashMap();
            hashMap.put("userkey", squser.selectKey());
            // Ten rows are asked for per page; the page number is sent as text.
            hashMap.put("pagesize", 10);
            hashMap.put("pageno", String.valueOf(page));
            String str = null;
            str = ListHttpClients.InteractionhttpGet(MyMoneyBagActivity.this,
                    params[0], hashMap);
            Log.i("HSL+钱包返回的json", "======" + str);
            if (str == null) {
                return null;
            } else {
                return str;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Three failure forms are recognised: a null result, a body containing the text Error
            // report, and the literal string -1; each shows its own message, stops the dialog and
            // goes through onLoadFailed.
            if (result == null) {
                showMsg(0, "连接服务器超时", MyMoneyBagActivity.this);
                stopProgressDialog();
                onLoadFailed();
            } else if (result.toString().contains("Error report")) {
                showMsg(0, "服务器错误,请稍后再试", MyMoneyBagActivity.this);
                stopProgressDialog();
                onLoadFailed();
            } else if (result.equals("-1")) {
                showMsg(0, "无法连接服务器,请查看网络", MyMoneyBagActivity.this);
                stopProgressDialog();
                onLoadFailed();
            } else {
                // The status field must equal "1" for the rows and balance to be taken from this
                // response.
                Boolean result_status = ShareListJsonDecoder.decodemap(
                        MyMoneyBagActivity.this, result).get("status")
                        .equals("1");
                if (result_status) {
                    Log.i("HSL", "请求成功！");
                    interactionList = ShareListJsonDecoder.decodeInteractionList(MyMoneyBagActivity.this, result);
                    money = ShareListJsonDecoder.decodeMoney(result);
                    tv_mymoney_money.setText(money);
                    stopProgressDialog();
                }
                // Runs even when status is not "1"; interactionList is then empty, since onCreate
                // creates it empty and each refresh clears it first, so no rows are added but the
                // dialog and refresh animation still end.
                initXListView();
            }
        }
    }
}
