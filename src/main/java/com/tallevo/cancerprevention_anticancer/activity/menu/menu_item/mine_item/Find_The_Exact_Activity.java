/*
 * Provides a name search for users, with two lists sharing one screen: a hint list that shows
 * saved history or live name suggestions, and a pull-to-refresh result list with paging. Typing
 * calls searchUsers with isSearching set, so the response fills the hint list with highlighted
 * matching names. Pressing the keyboard search action or tapping a history row clears isSearching,
 * so the same call fills the result list instead. pageNo, keyword and the footer progress view are
 * shared by first loads, refreshes and load-more. Keywords live in searchHistory, most recent
 * first, and are written to shared preferences as one comma-joined string when the screen is left
 * or the history is cleared.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.SearchForFriendsAdapter2;
import com.tallevo.cancerprevention_anticancer.adapter.AutoTxtAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own TextWatcher for the search box and as the click listener for the back, clear and
 * load-more views, so onClick and afterTextChanged below are driven directly by those widgets.
 */
public class Find_The_Exact_Activity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private String TAG = "Find_The_Exact_Activity";

    private Context context = this;
    private TextView backButton;                    // 返回按钮
    private ApiService searchService;
    private EditText searchEditText;
    private ListView hintListView;
    private ImageView clearButton;
    private AutoTxtAdapter hintAdapter;
    /**
     * Plain keywords, most recent first; this is the source for saveHistory and for the hint rows
     * shown while the box is empty.
     */
    private List<String> searchHistory;
    /**
     * Inflated once in addHistoryFooter, then added, removed or hidden as history appears and
     * disappears.
     */
    private View clearHistoryFooter;

    private PullToRefreshListView resultListView;
    private ImageView emptyResultImage;
    private SearchForFriendsAdapter2 resultAdapter;

    /**
     * True while responses should go to the hint list as suggestions; afterTextChanged sets it on
     * every edit, and explicit searches clear it before calling searchUsers.
     */
    private boolean isSearching = false;
    /**
     * Raised around a programmatic setText so that afterTextChanged skips starting its own
     * suggestion search.
     */
    private boolean isSettingKeyword = false;
    /**
     * 1-based page requested by searchUsers; reset to 1 for new searches and refreshes, raised by
     * loadMoreResults, and lowered again when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * Keyword of the last explicit search, reused by refresh and load-more so that paging ignores
     * whatever is currently typed.
     */
    private String keyword;

    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_the_exact);

        searchService = ApiManager.getInstance().getCachedV3Api();

        UserDataManager manager = new UserDataManager(this);
        // User key sent with each request in searchUsers.
        userId = manager.getUserKey();

        initViews();
    }


    private void initViews() {
        backButton = (TextView) findViewById(R.id.btn_back_common_titlebar);
        searchEditText = (EditText) findViewById(R.id.find_the_exact_edit);
        clearButton = (ImageView) findViewById(R.id.ic_findFriends_edt_clear);
        emptyResultImage = (ImageView) findViewById(R.id.ic_searchUser_nothing);
        hintListView = (ListView) findViewById(R.id.list_findFriends_hint);
        resultListView = (PullToRefreshListView) findViewById(R.id.list_findFriends_result);
        // The result list starts hidden with its load-more footer attached; only a successful
        // search outside suggestion mode makes it visible.
        resultListView.getRefreshableView().addFooterView(createFooterView());
        resultListView.setVisibility(View.GONE);

        // The footer must exist before initListeners runs, because loadHistory removes it when no
        // history is stored.
        addHistoryFooter();

        initListeners();
    }

    public void initListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        loadMoreButton.setOnClickListener(this);

        hintAdapter = new AutoTxtAdapter(context);
        hintListView.setAdapter(hintAdapter);

        loadHistory();
        LogUtils.log(TAG, "count:" + hintListView.getAdapter().getCount());

        searchEditText.addTextChangedListener(this);

        hintListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ChatUtils.hideSoftKeyboard(Find_The_Exact_Activity.this);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Normalizing before the empty check means input that normalizes to nothing is
                    // rejected with a toast instead of being searched.
                    String key = StringUtils.normalize(searchEditText.getText().toString());
                    if (TextUtils.isEmpty(key)) {
                        showToast(1, "您还没有输入昵称", Find_The_Exact_Activity.this);
                    } else {
                        // 搜索
                        addHistory(key);
                        // Reset paging and leave suggestion mode, so the response to this call
                        // fills the result list rather than the hints.
                        keyword = key;
                        pageNo = 1;
                        isSearching = false;
                        showLoading();
                        searchUsers(key);
                    }
                    // The search action is consumed even when it is rejected; every other action
                    // returns false and falls through.
                    flag = true;
                }
                return flag;
            }

        });

        //点击匹配项
        hintListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tmp = hintAdapter.getItemText(position);

                // The adapter reports the text "footer" for the clear-history row, so tapping that
                // row asks before wiping history.
                if (tmp.equals("footer")) {
                    showClearHistoryDialog();
                } else {
                    //点击搜索记录
                    clearHistoryFooter.setVisibility(View.GONE);
                    addHistory(tmp);
                    // setText fires afterTextChanged synchronously; the flag makes it skip its
                    // suggestion search, and isSearching is cleared afterwards because
                    // afterTextChanged sets it to true.
                    isSettingKeyword = true;
                    searchEditText.setText(hintAdapter.getItemText(position));
                    isSettingKeyword = false;
                    keyword = hintAdapter.getItemText(position);
                    pageNo = 1;
                    isSearching = false;
                    showLoading();
                    searchUsers(keyword);
                }
            }
        });

        // 搜索结果下拉刷新
        resultListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh reloads page 1 of the last explicit keyword; searchUsers then replaces
                // the current results.
                pageNo = 1;
                searchUsers(keyword);
            }
        });


        // 搜索结果上拉加载
        resultListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // When offline, show a message and end the refresh indicator instead of requesting
                // another page.
                if (!NetworkUtils.isNetworkAvailable(Find_The_Exact_Activity.this)) {
                    Find_The_Exact_Activity.this.showMessage("无法连接服务器，请检查网络", 2);
                    resultListView.onRefreshComplete();
                } else {
                    loadMoreResults();
                }
            }
        });

        // 搜索结果滑动时隐藏键盘
        resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                KeyboardUtils.hideSoftKeyboard(Find_The_Exact_Activity.this);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common_titlebar:
                // Leaving through the title back button saves history first, the same as the
                // hardware back key in onKeyDown.
                saveHistory();
                finish();
                overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
                break;
            case R.id.ic_findFriends_edt_clear:
                // Clearing the text already fires afterTextChanged, which shows the history; the
                // hint list is rebuilt here and the clear footer is added only when there is
                // history to clear.
                searchEditText.setText("");
                clearButton.setVisibility(View.INVISIBLE);

                List<SpannableStringBuilder> histories1 = new ArrayList<>();
                for (int i = 0; i < searchHistory.size(); i++) {
                    SpannableStringBuilder arrays = new SpannableStringBuilder(searchHistory.get(i));
                    histories1.add(arrays);
                }
                hintAdapter.setItems(histories1, true);
                // 如果搜索记录为空，则不显示清空键
                if (!histories1.isEmpty()) {
                    emptyResultImage.setVisibility(View.GONE);
                    hintListView.addFooterView(clearHistoryFooter);
                }
                break;
            case R.id.btn_footer_loadMore:
                // Hide the button so it cannot be pressed again while the next page loads.
                loadMoreButton.setVisibility(View.GONE);
                loadMoreResults();
                break;
            default:
                break;
        }

    }

    public void showClearHistoryDialog() {
        final AskDialog dialog = new AskDialog(context);
        dialog.show();
        dialog.getContent().setText("是否清除搜索记录");
        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, empty the hint list, drop the footer, and write the emptied history
                // to preferences.
                List<SpannableStringBuilder> value = new ArrayList<>();
                hintAdapter.setItems(value, true);
                hintListView.removeFooterView(clearHistoryFooter);
                if (searchHistory != null) {
                    searchHistory.clear();
                    saveHistory();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 按下键盘后退键，保存历史关键字
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // History is written to preferences only here, on the title back button, and after
            // clearing.
            saveHistory();
            finish();
            overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加入提示item
     */

    public void loadHistory() {
        searchHistory = new ArrayList<>();
        // History is stored as a comma-joined string under key "hint"; "none" is returned when
        // nothing has been saved.
        String data = getSharedPreferences("searchHint", MODE_PRIVATE).getString("hint", "none");

        List<SpannableStringBuilder> histories = new ArrayList<>();
        if (data != null) {
            if (!data.equals("none") && !data.equals("")) {
                // Empty pieces from a leading or trailing comma are skipped, so ",a,b" and "a,"
                // both load correctly; a value made only of commas splits into zero pieces, and
                // the footer is removed.
                String[] hintData = data.split(",");

                if (hintData.length > 0) {
                    for (String s : hintData) {
                        if (!s.equals("")) {
                            SpannableStringBuilder arrays = new SpannableStringBuilder(s);
                            histories.add(arrays);
                            searchHistory.add(s);
                        }
                    }
                } else {
                    hintListView.removeFooterView(clearHistoryFooter);
                }
            } else {
                hintListView.removeFooterView(clearHistoryFooter);
            }
        }

        hintAdapter.setItems(histories, true);
    }


    /**
     * 历史记录底部
     */
    public void addHistoryFooter() {
        clearHistoryFooter = LayoutInflater.from(context).inflate(R.layout.footer_view_clear_history, null);
        hintListView.addFooterView(clearHistoryFooter);
    }

    /**
     * 添加历史记录
     */
    public void addHistory(String data) {
        // Removes the existing copy, then inserts at the front. For example, [a, b, c] plus b
        // gives [b, a, c], and an eleventh entry pushes out the one at index 10.
        for (int i = 0; i < searchHistory.size(); i++) {
            if (data.equals(searchHistory.get(i))) {
                searchHistory.remove(i);
            }
        }
        searchHistory.add(0, data);
        if (searchHistory.size() > 10) {
            searchHistory.remove(10);
        }
    }


    /**
     * 保存历史记录
     */
    @SuppressLint("CommitPrefEdits")
    public void saveHistory() {
        SharedPreferences.Editor editor = getSharedPreferences("searchHint", MODE_PRIVATE).edit();
        String tmp = "";
        // One entry is written as "a,"; several are written as ",a,b,c"; an empty list writes "".
        // loadHistory drops the empty pieces and treats "" as no history.
        if (searchHistory.size() == 1) {
            tmp = searchHistory.get(0) + ",";
        } else {
            for (int i = 0; i < searchHistory.size(); i++) {
                tmp = tmp.concat("," + searchHistory.get(i));
            }
            tmp.replaceFirst(",", "");
        }

        editor.putString("hint", tmp);

        // commit writes synchronously, so the value is stored before finish() runs in the callers.
        editor.commit();
    }


    /**
     * 搜索
     */
    public void searchUsers(final String key) {
        // Hide the empty-state image until the response decides whether to show it.
        emptyResultImage.setVisibility(View.GONE);

        searchService.searchUsersByName(ApiManager.getInstance().buildSignature("GET"), userId,
                key, pageNo, ApiManager.getInstance().getPageSize(), new Callback<List<SearchForFriendsBean>>() {
                    @Override
                    public void success(List<SearchForFriendsBean> searchForFriendsBeans, Response response) {
                        // A single footer on the hint list is taken to be the clear-history row,
                        // and it is removed once any search answers.
                        if (hintListView.getFooterViewsCount() == 1) {
                            hintListView.removeFooterView(clearHistoryFooter);
                        }
                        if (isSearching) {
                            hintListView.setVisibility(View.VISIBLE);
                            resultListView.setVisibility(View.GONE);
                            List<SpannableStringBuilder> result = highlightMatches(searchForFriendsBeans, key);
                            hintAdapter.setItems(result, true);
                        } else {
                            hintListView.setVisibility(View.GONE);
                            resultListView.setVisibility(View.VISIBLE);

                            // Page 1 replaces the results and creates the adapter on first use;
                            // later pages are appended.
                            if (pageNo == 1) {
                                if (resultAdapter == null) {
                                    resultAdapter = new SearchForFriendsAdapter2(context,
                                            searchForFriendsBeans);
                                    resultListView.setAdapter(resultAdapter);

                                } else {
                                    resultAdapter.getResults().clear();
                                    resultAdapter.getResults().addAll(searchForFriendsBeans);
                                }

                                // The empty-state image is decided only on page 1; an empty later
                                // page simply adds nothing.
                                if (searchForFriendsBeans == null || searchForFriendsBeans.size() == 0) {
                                    emptyResultImage.setVisibility(View.VISIBLE);
                                } else {
                                    emptyResultImage.setVisibility(View.GONE);
                                }
                            } else {
                                resultAdapter.getResults().addAll(searchForFriendsBeans);
                            }

                            resultAdapter.notifyDataSetChanged();
                            resultListView.onRefreshComplete();
                            hideLoading();
                            // Hiding the footer progress lets loadMoreResults start another page.
                            footerProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        resultListView.onRefreshComplete();
                        // Visible progress means this request was a load-more, so undo its page
                        // increment; the next attempt then asks for the same page.
                        if (footerProgress.getVisibility() == View.VISIBLE) {
                            footerProgress.setVisibility(View.GONE);
                            pageNo--;
                        }
                        handleError(error);
                    }
                });

    }

    /**
     * 标记输入文字的位置
     */
    public List<SpannableStringBuilder> highlightMatches(List<SearchForFriendsBean> strs, String pattern) {
        // Keeps only names that contain the pattern and colors the first occurrence green. For
        // example, "小明明" with pattern "明" gets the span from index 1 to 2.
        List<SpannableStringBuilder> data = new ArrayList<>();
        ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.rgb(59, 220, 131));
        for (SearchForFriendsBean str : strs) {
            String name = str.getUsername();
            if (name.contains(pattern)) {
                int start = name.indexOf(pattern);
                int end = start + pattern.length();
                SpannableStringBuilder style = new SpannableStringBuilder(name);
                style.setSpan(mSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                data.add(style);
            }
        }
        return data;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 输入时显示匹配词
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Any edit switches to suggestion mode: old results are cleared, pull-to-refresh is
        // disabled, and isSearching is set so the next response lands in the hint list.
        hintListView.setVisibility(View.VISIBLE);
        if (resultAdapter != null) {
            resultAdapter.getResults().clear();
            resultAdapter.notifyDataSetChanged();
            resultListView.setMode(PullToRefreshBase.Mode.DISABLED);//关闭下拉刷新
        }

        isSearching = true;
        String text = searchEditText.getText().toString();
        if (!text.equals("")) {
            // 显示清空键
            clearButton.setVisibility(View.VISIBLE);

            // Each change sends a page-1 search for the typed text, unless the text was set from a
            // history row.
            if (!isSettingKeyword) {
                pageNo = 1;
                searchUsers(text);
                clearHistoryFooter.setVisibility(View.GONE);
            }
        } else {
            // 加入提示item
            clearButton.setVisibility(View.INVISIBLE);
            // With an empty box, show the saved history and its clear footer instead of
            // suggestions.
            List<SpannableStringBuilder> histories1 = new ArrayList<>();
            for (int i = 0; i < searchHistory.size(); i++) {
                SpannableStringBuilder arrays = new SpannableStringBuilder(searchHistory.get(i));
                histories1.add(arrays);
            }
            hintAdapter.setItems(histories1, true);
            clearHistoryFooter.setVisibility(View.VISIBLE);

            hintListView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        }
    }


    public void loadMoreResults() {
        // 防止重复加载
        if (footerProgress.getVisibility() != View.VISIBLE) {
            footerProgress.setVisibility(View.VISIBLE);
            pageNo++;
            searchUsers(keyword);
        }
    }


}
