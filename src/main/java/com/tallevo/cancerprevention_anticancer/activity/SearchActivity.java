/*
 * Search screen: a text box, hot keywords fetched from the server, and up to ten past searches
 * kept in shared preferences, each of which can open a results screen. onCreate wires the views
 * and listeners once, and onResume calls loadData each time. loadData reads the history string,
 * rebuilds the history list and requests hot keywords through Retrofit. The IME search action, the
 * search button and taps on hot or history items all lead to saveHistory, which moves the keyword
 * to the front of a comma-separated preference string, and to startSearch, which opens
 * SearchResultActivity if a network is available. A global-layout listener shows the voice bar
 * only while the keyboard is up, and dispatchTouchEvent hides the keyboard for touches above that
 * bar.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.SearchResultActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HotSearchBean;
import com.tallevo.cancerprevention_anticancer.view.statusbar.StatusBarUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.g.VoiceInputHelper;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own click listener, so one onClick switch handles the search/cancel button,
 * the clear icon, the clear-history text and the voice bar; list items get their own listeners.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private GridView hotGrid;
    private ListView historyList;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView cancelButton;
    private TextView voiceText;
    private TextView clearHistoryText;

    /**
     * Last keyword read from the box by the IME action or the search button; hot and history taps
     * use local variables instead.
     */
    private String keyword;
    private String[] historyArray;
    /**
     * Taken from the launching intent's search_default_text extra and shown as the hint; an empty
     * IME search falls back to it.
     */
    private String defaultSearch;
    private LinearLayout voiceLayout;

    /**
     * Built only on the first successful hot-search response; later responses reuse it, so the
     * grid keeps the first keyword list.
     */
    private HotAdapter hotAdapter;
    private LinearLayout historyLayout;

    private ApiService apiService;
    InputMethodManager inputMethodManager;
    /**
     * Filled by the HistoryAdapter constructor with at most ten entries, and read by position in
     * its click listeners.
     */
    ArrayList<String> historyKeywords;
    /**
     * Filled by the HotAdapter constructor and shared by getCount, getView and the item click
     * listeners.
     */
    ArrayList<String> hotKeywords;
    private LinearLayout searchLayoutAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search);

        // The Retrofit service must exist before onResume calls loadData.
        apiService = ApiManager.getInstance().getRestAdapter().create(ApiService.class);
        initViews();
        initListeners();
        // Registered once; the listener runs on every layout pass of ll_find.
        initKeyboardListener();
    }

    private void initViews() {
        hotGrid = (GridView) findViewById(R.id.gdv_hot_search);
        historyList = (ListView) findViewById(R.id.lv_find_history);
        searchEdit = (EditText) findViewById(R.id.edt_find_search);
        clearButton = (ImageView) findViewById(R.id.ic_personalCustom_clearEdt);
        cancelButton = (TextView) findViewById(R.id.btn_personalCustom_cancel);
        voiceText = (TextView) findViewById(R.id.txt_search_voice);
        clearHistoryText = (TextView) findViewById(R.id.txt_clear_history_search);
        voiceLayout = (LinearLayout) findViewById(R.id.ll_search_voice);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history_layout);
        searchLayoutAll = (LinearLayout) findViewById(R.id.ll_search_layout_all);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so history saved by a search is shown when the user comes
        // back from the results screen.
        loadData();
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // Shows the keyboard on a Timer thread 600 ms after the focus request; a new Timer is
        // created on each resume.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(SearchActivity.this, searchEdit);
            }
        }, 600); //  延迟600ms
    }

    private void initListeners() {
        cancelButton.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text turns the right button into 搜索 (search) and shows the clear icon;
                // onClick reads this label back to choose between searching and closing.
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
                // Only the search action is handled; any other action returns false and is left to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyword = searchEdit.getText().toString().trim();
                    // An empty box with a default hint searches the hint, putting it in the box
                    // with the cursor at its end.
                    if(TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(defaultSearch)){
                        keyword = defaultSearch;
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(searchEdit.length());
                    }
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show(SearchActivity.this, "搜索关键字不能为空！", 2000, 2);
                        // Returning true consumes an empty search; a real search falls through to
                        // return false.
                        return true;
                    }else {
                        saveHistory(keyword);
                        startSearch(keyword);
                    }

                }
                return false;
            }
        });

    }

    /**
     * Records a keyword at the front of the stored history, removing any earlier copy first so
     * each keyword appears once.
     */
    private void saveHistory(String keyword) {
        String s = SharedPrefs.getString("kawsUserInfo", "history_search", "");
        historyArray = s.split(",");
        // Entries are stored newest first, each followed by a comma; prefixing a comma lets every
        // entry, including the first, be matched as ",keyword,". Example: s = "b,a," and keyword
        // "c" is not found, so the result is "c,b,a,".
        if (!("," + s).contains("," + keyword + ",")) {
            StringBuilder builder = new StringBuilder(s);
            builder.insert(0, keyword + ",");
            SharedPrefs.putString("kawsUserInfo", "history_search", builder.toString());
        } else {
            // An existing entry is cut out and then reinserted at the front. Example: s = "b,a,"
            // with keyword "a": ",b,a," becomes ",b,", substring gives "b,", and the insert gives
            // "a,b,".
            s = ("," + s).replace("," + keyword + ",", ",").substring(1);
            StringBuilder builder = new StringBuilder(s);
            builder.insert(0, keyword + ",");
            SharedPrefs.putString("kawsUserInfo", "history_search", builder.toString());
        }
    }

    private void loadData() {
        // A missing extra makes defaultSearch null, which clears the hint and turns off the
        // empty-search fallback.
        if( getIntent() != null )
            defaultSearch = getIntent().getStringExtra("search_default_text");
            searchEdit.setHint(defaultSearch);

        String s = SharedPrefs.getString("kawsUserInfo", "history_search", "");
        // split drops trailing empty strings, so "a,b," yields two entries; an empty string yields
        // one empty entry, which the check below hides along with a lone comma.
        historyArray = s.split(",");
        if(TextUtils.isEmpty(s) || ",".equals(s)){
            historyLayout.setVisibility(View.GONE);
        }else {
            historyLayout.setVisibility(View.VISIBLE);
            HistoryAdapter historyAdapter = new HistoryAdapter(this, historyArray);
            historyList.setAdapter(historyAdapter);
        }

        // 获取热门搜索关键字
        String degree = "99";
        // The request is asynchronous: the grid stays empty, or keeps earlier keywords, until
        // success runs, and errors are passed to handleError.
        apiService.getHotSearch(ApiManager.getInstance().buildSignature("GET"), degree, new Callback<HotSearchBean>() {
            @Override
            public void success(HotSearchBean hotSearchBean, Response response) {
                if (hotAdapter == null) {
                    hotAdapter = new HotAdapter(SearchActivity.this, hotSearchBean.getKeyWords());
                }
                // setAdapter runs on every success, re-binding the grid to the kept adapter.
                hotGrid.setAdapter(hotAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    private void initKeyboardListener() {
        // Listens on the ll_find layout so that resizes caused by the keyboard trigger a check.
        ViewTreeObserver v = ((LinearLayout) findViewById(R.id.ll_find)).getViewTreeObserver();
        v.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // the smallest height seen: the system bars' height, with no keyboard
            private int minHeight = Integer.MAX_VALUE;

            @Override
            public void onGlobalLayout() {
                Rect keypadrect = new Rect();
                //获取当前界面可视部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(keypadrect);
                //获取屏幕的高度
                int screenheight = getWindow().getDecorView().getRootView().getHeight();
                //一个值用来保存键盘的高度
                int keypadheight = screenheight - keypadrect.bottom;
                // Subtracting the smallest gap seen so far removes the part of the screen that is
                // always covered by system bars. The result is therefore never negative, and it is
                // 0 whenever the gap equals that smallest value.
                minHeight = Math.min(minHeight, keypadheight);
                keypadheight -= minHeight;
                // keypadheight is the root height minus the bottom of the visible frame, less the
                // smallest such height seen. For example, 1920 - 1100 = 820 means the keyboard is
                // up and the voice bar is shown. Only exactly 0 hides the bar.
                if (keypadheight > 0) {
                    voiceLayout.setVisibility(View.VISIBLE);
                } else if (keypadheight == 0) {
                    voiceLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Grid adapter over hotKeywords; its constructor replaces the activity's list with the
     * server's keyword array.
     */
    class HotAdapter extends BaseAdapter {

        SearchActivity activity;

        public HotAdapter(SearchActivity activity, String[] keyWords) {
            this.activity = activity;
            hotKeywords = new ArrayList<String>();
            for (int i = 0; i < keyWords.length; i++) {
                hotKeywords.add(keyWords[i]);
            }
        }

        @Override
        public int getCount() {
            return hotKeywords.size();
        }

        @Override
        public Object getItem(int position) {
            return hotKeywords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HotViewHolder holder;
            // A row is inflated only when no recycled view is given; recycled rows reuse the
            // holder stored in their tag, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this).inflate(
                        R.layout.item_search_hot, null);
                holder = new HotViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HotViewHolder) convertView.getTag();
            }

            holder.hotContent.setText(hotKeywords.get(position));
            if (holder.hotItemLayout != null) {
                // A new listener is set on every bind, so the captured position matches the row
                // now shown after recycling.
                holder.hotItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String keyword = hotKeywords.get(position);
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(keyword.length());
                        // Here the results screen is started before the history is saved; both
                        // calls run synchronously, so the stored order is the same as in the other
                        // paths.
                        startSearch(keyword);
                        saveHistory(keyword);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * 历史记录
     */
    class HistoryAdapter extends BaseAdapter {

        SearchActivity activity;

        /**
         * Keeps only the first ten split entries, which are the ten most recent because
         * saveHistory inserts at the front.
         */
        public HistoryAdapter(SearchActivity activity, String[] keyWords) {
            this.activity = activity;
            historyKeywords = new ArrayList<String>();
            if(keyWords != null){
                for (int i = 0; i < keyWords.length; i++) {
                    if(i < 10) {
                  historyKeywords.add(keyWords[i]);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return historyKeywords.size();
        }

        @Override
        public Object getItem(int position) {
            return historyKeywords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this).inflate(
                        R.layout.item_search_history, null);
                holder = new HistoryViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }

            holder.historyContent.setText(historyKeywords.get(position));
            if (holder.historyItemLayout != null) {
                holder.historyItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String keyword = historyKeywords.get(position);
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(keyword.length());
                        startSearch(keyword);
                        saveHistory(keyword);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Caches the text and clickable layout of a hot-keyword cell so getView can find them again
     * through the view's tag.
     */
    class HotViewHolder {

        private TextView hotContent;
        private LinearLayout hotItemLayout;

        public HotViewHolder(View contentView) {
            hotContent = (TextView) contentView.findViewById(R.id.txt_hot_content);
            hotItemLayout = (LinearLayout) contentView.findViewById(R.id.ll_item_search_hot);
        }
    }

    /**
     * 历史记录
     */
    class HistoryViewHolder {

        private TextView historyContent;
        private LinearLayout historyItemLayout;

        public HistoryViewHolder(View contentView) {
            historyContent = (TextView) contentView.findViewById(R.id.txt_history_content);
            historyItemLayout = (LinearLayout) contentView.findViewById(R.id.ll_item_search_history);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_personalCustom_cancel:
                // The label set by the TextWatcher decides the role: 取消 hides the keyboard and
                // closes the screen, and any other label searches the trimmed text.
                if ("取消".equals(cancelButton.getText().toString())) {
                    KeyboardUtils.hideKeyboard(this);
                    finish();
                    overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
                } else {
                    keyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show(SearchActivity.this, "搜索关键字不能为空！", 2000, 2);
                    }else{
                        saveHistory(keyword);
                        startSearch(keyword);
                    }
                }
                break;
            case R.id.ic_personalCustom_clearEdt:
                //清空输入框，重新进行输入
                searchEdit.setText("");
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                KeyboardUtils.showKeyboard(this, searchEdit);
                // loadData runs again so the history list, hot keywords and hint are refreshed
                // after the box is cleared.
                loadData();
                break;
            case R.id.txt_clear_history_search:
                //清空历史记录
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.show();
                dialog.getMessageView().setText("确定清空全部历史记录么？");
                dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPrefs.putString("kawsUserInfo", "history_search" , "");
                        historyLayout.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.ll_search_voice:
                // Recognised speech is appended to the existing text rather than replacing it, and
                // the cursor moves to the end.
                VoiceInputHelper.getInstance(this).startListening(new VoiceInputHelper.VoiceResultListener() {
                    @Override
                    public void onResult(String voiceResult) {
                        searchEdit.append(voiceResult);
                        searchEdit.setSelection(searchEdit.length());
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens the results screen with the keyword in the "keyWord" extra only when a network is
     * connected; otherwise it shows a toast and stays on this screen.
     */
    private void startSearch(String keyWord) {
        if (!NetworkUtils.isConnected(this)) {
            showToast("无法连接服务器，请检查网络", 2);
        } else {
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("keyWord", keyWord);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back closes the screen with the same slide animation as the cancel button and
            // consumes the key.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        View v = getCurrentFocus();
        // Only the first touch of a gesture is checked, and only while some view has focus, since
        // its window token is needed to hide the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 点击位置在语音栏上方时收起键盘
            int bottom = voiceLayout.getTop() + StatusBarUtils.getStatusBarHeight(this);
            if (event.getRawY() < bottom ) {
                if(imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

        }
        // Every event is passed to Bugtags first and then straight to the window's views, so the
        // Activity's own onTouchEvent fallback is not called.
        return getWindow().superDispatchTouchEvent(event);
    }
}
