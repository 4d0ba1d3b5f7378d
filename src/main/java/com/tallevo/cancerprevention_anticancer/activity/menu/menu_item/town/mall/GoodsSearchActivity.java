/*
 * Lets the user type or pick a goods search keyword, keeps a most-recent-first search history, and
 * hands the keyword to GoodsSearchResultActivity. The history lives in SharedPrefs as one
 * comma-separated string: saveSearchHistory rewrites it, and refreshView reads it back on every
 * resume and shows at most the first ten entries through HistoryAdapter. When the box is empty,
 * the hint loaded from SharedPrefs (default 商品名称) stands in as the keyword, unless the hint is
 * that default. The text of cancelButton doubles as the mode flag: 取消 closes the screen and
 * anything else runs a search. A broadcast receiver registered in bindListeners and removed in
 * onDestroy lets the result screen close this one.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GoodsSearchActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GoodsSearchActivity";
    public View rootView;
    private ImageView clearButton;
    private EditText searchEdit;
    private TextView cancelButton;
    public TextView titleView;
    private TextView clearHistoryButton;
    /**
     * Latest split of the stored history string; both saveSearchHistory and refreshView reassign
     * it, and only refreshView passes it to a new adapter.
     */
    private String[] historyArray;
    /**
     * Assigned by the HistoryAdapter constructor, not by the activity, so each new adapter
     * replaces the list that getView and row clicks read.
     */
    ArrayList<String> historyList;
    private ListView historyListView;
    public LinearLayout historyLayout;
    /**
     * Keyword of the last search started from the editor action or the search button; history rows
     * use their own local copy instead.
     */
    private String keyword;
    private String defaultHint;//默认的商品搜索栏的hint值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        // initViews must run before bindListeners, because the listeners are attached to the views
        // it looks up.
        initViews();
        bindListeners();
    }

    private void initViews() {
        historyListView = (ListView) findViewById(R.id.lv_goods_search_history);
        historyLayout = ((LinearLayout) findViewById(R.id.ll_goods_search_all));
        searchEdit = ((EditText) this.findViewById(R.id.edt_find_search));
        clearButton = ((ImageView) this.findViewById(R.id.ic_personalCustom_clearEdt));
        cancelButton = ((TextView) this.findViewById(R.id.btn_personalCustom_cancel));
        clearHistoryButton = ((TextView) this.findViewById(R.id.txt_clear_history_goods));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the hint, the button label and the history list reflect what
        // saveSearchHistory stored while the result screen was on top.
        refreshView();
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // The keyboard is shown from a one-shot Timer 600 ms after focus is requested, not
        // immediately.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ChatUtils.showSoftKeyboard(GoodsSearchActivity.this, searchEdit);
            }
        }, 600);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing switches the button to 搜索 and shows the clear icon; emptying the box
                // switches it back to 取消, which onClick treats as close, overriding the label
                // refreshView chose from the hint.
                if (searchEdit.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("搜索");
                } else {
                    clearButton.setVisibility(View.GONE);
                    cancelButton.setText("取消");
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; the empty-keyword toast returns true
                // to consume the event, while every other path returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString().trim();
                    // 当输入框内为空时，添加上默认的hint到输入框中
                    if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(defaultHint)) {
                        keyword = defaultHint;
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(searchEdit.length());
                    }
                    // The keyword is empty here only when both the typed text and defaultHint are
                    // empty.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show(GoodsSearchActivity.this, "搜索关键字不能为空！", 2000, 2);
                        return true;
                    } else {
                        // History is saved before the result screen opens, so the keyword is
                        // already first in the list when this screen resumes.
                        saveSearchHistory(keyword);
                        openSearchResult(keyword);
                    }
                }
                return false;
            }
        });
        IntentFilter filter = new IntentFilter();
        // This action string matches the Intent that GoodsSearchResultActivity broadcasts on back,
        // so leaving the results that way closes this screen too.
        filter.addAction("GoodsSearchActivity");
        registerReceiver(finishReceiver, filter);
    }

    /**
     * Moves goods_key to the front of the history, adding it if absent; every entry ends with a
     * comma and the list is not trimmed here. Example: stored "tea,rice," with key "rice" gives
     * ",tea,rice,", which contains ",rice,"; replace leaves ",tea,", substring(1) gives "tea,",
     * and the insert stores "rice,tea,". From an empty store, the key "tea" is stored as "tea,".
     */
    private void saveSearchHistory(String goods_key) {
        String searchContent = SharedPrefs.getString2("kawsUserInfo", "goods_history_search", "");
        historyArray = searchContent.split(",");
        // 以逗号包围匹配整条记录，避免与其他记录的后缀混淆
        if (!("," + searchContent).contains("," + goods_key + ",")) {
            StringBuilder builder = new StringBuilder(searchContent);
            builder.insert(0, goods_key + ",");
            SharedPrefs.putString2("kawsUserInfo", "goods_history_search", builder.toString());
        } else {
            searchContent = ("," + searchContent).replace("," + goods_key + ",", ",").substring(1);
            StringBuilder builder = new StringBuilder(searchContent);
            builder.insert(0, goods_key + ",");
            SharedPrefs.putString2("kawsUserInfo", "goods_history_search", builder.toString());
        }
    }

    /**
     * Reloads the hint and history from SharedPrefs; a hint other than the default 商品名称 sets the
     * button to 搜索 so that hint can be searched from an empty box.
     */
    private void refreshView() {
        defaultHint = SharedPrefs.getString2("kawsUserInfo", "mall_search_default_text", "商品名称");
        searchEdit.setHint(defaultHint);
        if ("商品名称".equals(defaultHint)) {
            cancelButton.setText("取消");
        } else {
            cancelButton.setText("搜索");
        }

        String searchContent = SharedPrefs.getString2("kawsUserInfo", "goods_history_search", "");
        // split drops the trailing empty string left by the final comma, so "rice,tea," yields two
        // entries.
        historyArray = searchContent.split(",");
        // A stored value of just "," counts as empty history.
        if (!TextUtils.isEmpty(searchContent) && !",".equals(searchContent)) {
            historyLayout.setVisibility(View.VISIBLE);
            historyListView.setAdapter(new HistoryAdapter(this,historyArray));
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ic_personalCustom_clearEdt:
                // setText fires afterTextChanged, which sets 取消; refreshView then reapplies the
                // hint-based label and reloads the history.
                searchEdit.setText("");
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                ChatUtils.showSoftKeyboard(GoodsSearchActivity.this, searchEdit);
                refreshView();
                break;
            case R.id.btn_personalCustom_cancel:
                // The button label, not a separate flag, decides between closing and searching.
                if ("取消".equals(cancelButton.getText().toString())) {
                    ChatUtils.hideSoftKeyboard(GoodsSearchActivity.this);
                    finish();
                    overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
                } else {
                    keyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        // An empty box with only the default hint has nothing to search, so a
                        // toast is shown; any other hint becomes the keyword and is saved to
                        // history.
                        if (searchEdit.getHint().toString().trim().equals("商品名称")) {
                            ToastUtils.show(GoodsSearchActivity.this, "搜索关键字不能为空！", 2000, 2);
                            break;
                        }

                        keyword = searchEdit.getHint().toString().trim();
                        saveSearchHistory(keyword);
                    } else {
                        saveSearchHistory(keyword);
                    }
                    openSearchResult(keyword);
                }
                break;
            case R.id.txt_clear_history_goods:
                // Clearing asks for confirmation first; the confirm button stores an empty history
                // and hides the block, and the next refreshView keeps it hidden because the string
                // is empty.
                final AskDialog askDialog = new AskDialog(this);
                askDialog.show();
                askDialog.getContent().setText("确定清空全部历史记录么？");
                askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        askDialog.dismiss();
                        SharedPrefs.putString2("kawsUserInfo", "goods_history_search", "");
                        historyLayout.setVisibility(View.GONE);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Without a network connection this only shows a toast and opens nothing; otherwise the
     * keyword travels in the goods_keyWord extra that GoodsSearchResultActivity reads.
     */
    private void openSearchResult(String keyword){
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("无法连接服务器，请检查网络", 2);
        } else {
            Intent intent = new Intent(this, GoodsSearchResultActivity.class);
            intent.putExtra("goods_keyWord", keyword);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
        }
    }

    /**
     * Finishes this activity when the GoodsSearchActivity broadcast arrives; it is registered in
     * bindListeners and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GoodsSearchActivity.this.finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that it uses the same slide transition as the cancel path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists at most the first ten history entries, copying them into the activity's historyList
     * field, which getView and row clicks then read.
     */
    class HistoryAdapter extends BaseAdapter {

        GoodsSearchActivity activity;

        public HistoryAdapter(GoodsSearchActivity activity, String[] historyArray) {
            this.activity = activity;
            historyList = new ArrayList<String>();
            if (historyArray != null) {
                for (int i = 0; i < historyArray.length; i++) {
                    // Stops at index 10, so only the ten most recent keywords appear.
                    if (i < 10) {
                        historyList.add(historyArray[i]);
                    } else {
                        break;
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HistoryViewHolder viewHolder = null;
            // Rows are inflated once and then reused, with their child views kept in a
            // HistoryViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(GoodsSearchActivity.this).inflate(R.layout.item_search_history, null);
                viewHolder = new HistoryViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HistoryViewHolder) convertView.getTag();
            }
            viewHolder.contentText.setText(historyList.get(position));

            if (viewHolder.itemLayout != null) {
                // A new listener is attached on each bind so that the captured position matches
                // the row's current entry.
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String keyword = historyList.get(position);
                        // A tap fills the box, opens the results, then moves the keyword to the
                        // front of history; the list on screen is rebuilt only when refreshView
                        // runs on resume.
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(keyword.length());
                        openSearchResult(keyword);
                        saveSearchHistory(keyword);
                    }
                });
            }

            return convertView;
        }

    }

    /**
     * Caches one row's views; if itemLayout is not found, getView leaves that row without a click
     * listener.
     */
    class HistoryViewHolder {
        private LinearLayout itemLayout;
        private TextView contentText;

        public HistoryViewHolder(View convertView) {
            contentText = ((TextView) convertView.findViewById(R.id.txt_history_content));
            itemLayout = ((LinearLayout) convertView.findViewById(R.id.ll_item_search_history));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in bindListeners, which runs once from onCreate.
        unregisterReceiver(finishReceiver);
    }
}
