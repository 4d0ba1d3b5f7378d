/*
 * Shows a private conversation between the locally stored user and the user whose key arrives in
 * the launching intent. It loads the history in pages of ten and sends new messages. NewsTask
 * fetches each page, copies it into privateletterEntity_all with a side flag, re-sorts that list
 * by creation time and shows it through a fresh adapter. Pulling the list down requests the next
 * page after a two-second delay. Sending runs the HTTP call on Mythread, which reports back
 * through handler on the main thread with a what code, and a successful send is appended locally
 * without reloading.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.PrivateletterAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.PrivateletterEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.PrivateletterJsonDecoder;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class PrivateletterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Local user store; it supplies this user's key and, after a successful send, the nickname and
     * avatar for the echoed message.
     */
    private SQuser quser;
    /**
     * Used only to delay the pull-to-refresh load by two seconds; it is bound to the main thread
     * because getView runs from onCreate.
     */
    private Handler handlerPr;
    private String username;
    private TextView usernametitle;
    public static final String INTENT_EXTRA_USERNAME = PrivateletterActivity.class.getName() + ".username";
    public static PrivateletterActivity privateletterActivity;
    ListView private_letter_listview;
    /**
     * Holds only the most recent decoded page; each response replaces it and a refresh clears it,
     * so it never accumulates.
     */
    ArrayList<PrivateletterEntity> privateletterEntity;
    /**
     * Accumulated, time-sorted history across every loaded page plus locally echoed sends; the
     * adapter displays this list, and it is only modified in onPostExecute and handler, both on
     * the main thread.
     */
    ArrayList<PrivateletterEntity> privateletterEntity_all;
    Button private_letter_send;
    EditText private_letter_send_edittext;
    PrivateletterAdapter privateletterAdapter;
    /**
     * One-based page number sent as pageno; it starts at 1 and each pull increments it before
     * loading, so the second pull fetches page 3.
     */
    private int page;
    PullToRefreshListView pullToRefreshListView;
    /**
     * Key read from the local store and sent as fromuserkey.
     */
    String newuserkey;
    /**
     * Key of the conversation partner from the intent; it is sent as userkey and used to tell that
     * user's messages from the others.
     */
    String clickuserkey;
    ImageView my_privateletter_back;
    /**
     * Raw text of the last send attempt; handler echoes this value, not the replaceBlank result
     * that was actually posted.
     */
    String contString;
    NewsTask newsTask;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privateletter);

        // Closed by stopProgressDialog once NewsTask's result is handled or when handler receives
        // a message.
        startProgressDialog();
        quser = new SQuser(this);
        getView();
        page = 1;
        privateletterActivity = PrivateletterActivity.this;
        privateletterEntity = new ArrayList<PrivateletterEntity>();
        // Both lists must exist before the first load, since initXListView appends to
        // privateletterEntity_all.
        privateletterEntity_all = new ArrayList<PrivateletterEntity>();

        if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
            initData();
        } else {
            showMsg(0, "无法连接服务器,请查看网络", this);
        }
    }

    /**
     * 获取id
     */
    private void getView() {

        handlerPr = new Handler();

        newuserkey = quser.selectKey();
        // getExtras() is dereferenced directly, so the launching intent must carry extras holding
        // the clickuserkey and username keys.
        clickuserkey = getIntent().getExtras().getString(
                "clickuserkey");
        username = getIntent().getExtras().getString(
                "username");
        usernametitle = (TextView) findViewById(R.id.usernametitle);
        usernametitle.setText(username);

        my_privateletter_back = (ImageView) findViewById(R.id.my_privateletter_back);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.private_letter_listview);

        private_letter_listview = pullToRefreshListView.getRefreshableView();

        registerForContextMenu(private_letter_listview);

        pullToRefreshListView.setOnRefreshListener(onRefreshListener);

        // Anchors the list to its last row, so the newest messages, which sort to the end, show
        // first.
        private_letter_listview.setStackFromBottom(true);

        private_letter_send_edittext = (EditText) findViewById(R.id.private_letter_send_edittext);

        private_letter_send = (Button) findViewById(R.id.private_letter_send);

        private_letter_send.setOnClickListener(this);
        my_privateletter_back.setOnClickListener(this);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.my_privateletter_back:

                finishDefault();
                break;
            case R.id.private_letter_send:

                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                    sendMessage();
                } else {
                    showMsg(0, "无法连接服务器,请查看网络", this);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 下拉刷新监听
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                // The load starts two seconds after the pull, and onRefreshComplete is called
                // right after the task is started, not when its result arrives.
                handlerPr.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (privateletterEntity != null) {
                            // Empties the previous page buffer only; the accumulated history stays
                            // intact so the next page merges into it.
                            privateletterEntity.clear();

                        }
                        // Advances to the next page before loading, for example from 1 to 2 on the
                        // first pull.
                        page++;
                        initData();
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 2000);
            } else {
                showMsg(0, "无法连接服务器,请查看网络", PrivateletterActivity.this);
                pullToRefreshListView.onRefreshComplete();
            }

        }

    };

    /**
     * 加载私信数据
     */
    private void initData() {

        newsTask = new NewsTask();
        newsTask.execute("message/letter/record.json?");
    }

    private class NewsTask extends AsyncTask<String, Void, String> {
        private NewsTask() {

        }

        protected String doInBackground(String... params) {

            // pagesize is fixed at 10; the partner's key goes as userkey and the local key as
            // fromuserkey.
            ConcurrentHashMap<String, Object> post_letter_record_params = getHashMap();
            post_letter_record_params.put("pageno", String.valueOf(page));
            post_letter_record_params.put("userkey", clickuserkey);
            post_letter_record_params.put("fromuserkey", newuserkey);
            post_letter_record_params.put("pagesize", "10");
            // Runs off the main thread; onPostExecute reads a null result as a timeout and "-1" as
            // no connection.
            String result = ListHttpClients.PrviateletterhttpGet(PrivateletterActivity.this, params[0], post_letter_record_params);

            if (result == null) {
                result = null;
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The checks run in this order so that null is handled before any method is called on
            // result; an HTML error page is detected by its Error report text, and every error
            // path closes the dialog and leaves the displayed list unchanged.
            if (result == null) {
                showMsg(0, "连接服务器超时", PrivateletterActivity.this);
                stopProgressDialog();
            } else if (result.toString().contains("Error report")) {
                showMsg(0, "服务器错误,请稍后再试", PrivateletterActivity.this);
                stopProgressDialog();
            } else if (result.equals("-1")) {
                showMsg(0, "无法连接服务器,请查看网络", PrivateletterActivity.this);
                stopProgressDialog();
            } else {
                if (result != null) {
                    // The decoder's list replaces the page buffer; if it returns null,
                    // initXListView skips the merge and redisplays the existing history.
                    privateletterEntity = PrivateletterJsonDecoder
                            .decodemap_private_letter(getApplicationContext(), result);
                }
                initXListView();
            }

        }

    }

    /**
     * Merges the current page into the history, re-sorts it and rebuilds the adapter. Each record
     * is copied with only its content, time, image and name, plus msgType false when its userkey
     * equals clickuserkey and true otherwise. For example, after two pages of ten the history
     * holds twenty records ordered oldest first, so with the list stacked from the bottom the
     * latest one appears last.
     */
    private void initXListView() {
        if (privateletterEntity != null) {
            for (int i = 0; i < privateletterEntity.size(); i++) {

                PrivateletterEntity entity_01 = new PrivateletterEntity();

                if (privateletterEntity.get(i).userkey.equals(clickuserkey)) {
                    entity_01.setMsgType(false);
                } else {
                    entity_01.setMsgType(true);
                }

                entity_01.setMsgcontent(privateletterEntity.get(i).msgcontent);
                entity_01.setCreatetime(privateletterEntity.get(i).createtime);
                entity_01.setImageurl(privateletterEntity.get(i).imageurl);
                entity_01.setUsername(privateletterEntity.get(i).username);

                privateletterEntity_all.add(entity_01);
            }

            // Sorts the whole history ascending by parsed createtime on every load, so older pages
            // fetched later land in front of newer records; Collections.sort is stable, so records
            // with equal times keep their insertion order.
            Collections.sort(privateletterEntity_all, new Comparator<PrivateletterEntity>() {
                public int compare(PrivateletterEntity o1, PrivateletterEntity o2) {

                    Date dy1 = CommonUtil.stringToDate(o1.getCreatetime());
                    Date dy2 = CommonUtil.stringToDate(o2.getCreatetime());

                    return dy1.compareTo(dy2);

                }
            });

        }

        // A new adapter is built on each load rather than notifying the old one, and handler's
        // case 3 uses the privateletterAdapter set here.
        privateletterAdapter = new PrivateletterAdapter(getApplicationContext(),
                privateletterEntity_all);

        private_letter_listview.setAdapter(privateletterAdapter);

        privateletterAdapter.notifyDataSetChanged();

        stopProgressDialog();

    }

    /**
     * 发送私信
     */
    private void sendMessage() {

        contString = private_letter_send_edittext.getText().toString();
        // The empty check uses the raw text while the replaceBlank result is what gets sent; the
        // raw text stays in the contString field for the local echo.
        String contString1 = StringUtils.replaceBlank(contString);
        if (contString.equals("")) {
            showMsg(1, "请您输入消息", this);
        } else if (contString.length() > 0) {

            // The network call runs on a new thread, since Android rejects network I/O on the main
            // thread; no progress dialog is started for a send.
            new Mythread(contString1).start();
        }
    }

    /**
     * Posts one message and reports the outcome to handler by what code: 10 for an error page, 11
     * for "-1", 4 for a null result and 3 with a status bundle. When the decoded status is null,
     * nothing is reported.
     */
    class Mythread extends Thread {
        /**
         * Shadows the activity's contString field; this copy is the text that gets sent.
         */
        String contString;

        public Mythread(String contString) {
            this.contString = contString;
        }

        public void run() {
            super.run();

            // Obtained up front but only sent for what 3; the other outcomes use sendEmptyMessage.
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();

            ConcurrentHashMap<String, Object> post_letter_params = getHashMap();
            post_letter_params.put("userkey", clickuserkey);
            post_letter_params.put("fromuserkey", newuserkey);
            post_letter_params.put("content", contString);

            String result = ListHttpClients.PrviateletterhttpGet(PrivateletterActivity.this, "message/letter/send.json?", post_letter_params);
            if (result != null) {
                if (result.toString().contains("Error report")) {
                    handler.sendEmptyMessage(10);
                } else if (result.equals("-1")) {
                    handler.sendEmptyMessage(11);
                } else {

                    msg.what = 3;
                    // Status "0" also carries errormessage, which is read by decoding the response
                    // a second time.
                    String status = (String) ShareListJsonDecoder.decodemap(
                            PrivateletterActivity.this, result).get("status");
                    if (status != null) {
                        bundle.putString("status", status);
                        if (status.equals("0")) {

                            bundle.putString("errormessage", (String) ShareListJsonDecoder
                                    .decodemap(PrivateletterActivity.this,
                                            result).get("errormessage"));
                        }

                        msg.setData(bundle);

                        handler.sendMessage(msg);
                    }

                }
            } else {
                handler.sendEmptyMessage(4);
            }

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch views and privateletterAdapter; every message closes the progress dialog
     * first.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            stopProgressDialog();
            switch (msg.what) {
                case 10:
                    showMsg(0, "服务器错误,请稍后再试", PrivateletterActivity.this);
                    break;
                case 11:
                    showMsg(0, "无法连接服务器,请查看网络", PrivateletterActivity.this);
                    break;
                case 3:
                    // A failed first load leaves no adapter for the sent message.
                    if (privateletterAdapter == null) {
                        privateletterAdapter = new PrivateletterAdapter(getApplicationContext(), privateletterEntity_all);
                        private_letter_listview.setAdapter(privateletterAdapter);
                    }

                    // status is never null here, because Mythread sends what 3 only after finding
                    // a status. Status "1" appends the sent text locally as msgType false with the
                    // local nickname and avatar, clears the input and shows the confirmation; any
                    // other status shows the server's message and keeps the input.
                    if (msg.getData().getString("status").equals("1")) {

                        PrivateletterEntity entity_00 = new PrivateletterEntity();

                        // The echo is stamped with the local current time and is not re-sorted, so
                        // it stays last until the next page load sorts it among the fetched
                        // records.
                        entity_00.setCreatetime(CommonUtil.getStrTime());
                        entity_00.setMsgcontent(contString);
                        entity_00.setMsgType(false);
                        entity_00
                                .setUsername(quser.selectNickName());
                        entity_00.setImageurl(quser.selectUserhead());
                        privateletterEntity_all.add(entity_00);

                        privateletterAdapter.notifyDataSetChanged();
                        private_letter_send_edittext.setText("");

                        // Scrolls to the newly appended last row.
                        private_letter_listview.setSelection(private_letter_listview.getCount() - 1);

                        showMsg(2, "提交成功,请您等待回复.", PrivateletterActivity.this);

                    } else {
                        // Mythread puts errormessage into the bundle only when status is "0".
                        showMsg(1, msg.getData().getString("errormessage"), PrivateletterActivity.this);
                    }
                    break;
                case 4:

                    showMsg(0, "请检查您的网络", PrivateletterActivity.this);

                    break;
                default:
                    break;
            }

        }
    };

}
