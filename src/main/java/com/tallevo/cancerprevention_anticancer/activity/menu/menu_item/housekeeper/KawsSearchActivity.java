/*
 * Runs a search screen whose behaviour depends on the "search_where" intent extra. From that extra
 * it picks a hot-search type code and a history key for the context. It shows hot keywords, taken
 * from the cache first and then fetched, and lists recent searches kept as a comma-separated
 * string in shared preferences. Each search goes to a result activity chosen from the context plus
 * the selected scope or category tag. A tapped history row, a tapped hot keyword, the keyboard
 * search action and the search button all end in saveHistory and doSearch. A bus event with code
 * 100 closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.KawsSearchResultArticlesActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsSearchTownActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsSearchTownMoreActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HotSearchBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ServiceCodes;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.view.ExpandableView;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.MyGridView;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Also listens to the expandable history block, so its expanded or collapsed state survives each
 * rebuild of the history lists.
 */
public class KawsSearchActivity extends AppBaseActivity implements View.OnClickListener,ExpandableView.ExpandListener {
    @BindView(R.id.ic_personalCustom_clearEdt)
    ImageView icPersonalCustomClearEdt;
    @BindView(R.id.edt_find_search)
    EditText edtFindSearch;
    @BindView(R.id.ll_search_input)
    LinearLayout llSearchInput;
    @BindView(R.id.tv_clear_history_search_v4)
    TextView tvClearHistorySearchV4;
    @BindView(R.id.rb_search_all)
    RadioButton rbSearchAll;
    @BindView(R.id.rb_search_ask)
    RadioButton rbSearchAsk;
    @BindView(R.id.rb_search_service)
    RadioButton rbSearchService;
    @BindView(R.id.rb_search_doctor)
    RadioButton rbSearchDoctor;
    @BindView(R.id.rb_search_hospital)
    RadioButton rbSearchHospital;
    @BindView(R.id.rg_search_six)
    RadioGroup rgSearchSix;
    @BindView(R.id.gdv_hot_search_v4)
    MyGridView gdvHotSearchV4;
    @BindView(R.id.expandable_view)
    ExpandableView expandableView;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_search_layout_all_v4)
    LinearLayout llSearchLayoutAllV4;
    @BindView(R.id.ll_hot_search_title)
    LinearLayout llHotSearchTitle;
    @BindView(R.id.btn_personalCustom_cancel)
    TextView btnPersonalCustomCancel;
    @BindView(R.id.layout_personalCustom_search)
    RelativeLayout layoutPersonalCustomSearch;
    @BindView(R.id.hs_search_scroll_tags)
    HorizontalScrollView hsSearchScrollTags;
    @BindView(R.id.ll_search_scroll_tags)
    LinearLayout llSearchScrollTags;
    @BindView(R.id.ll_lines)
    LinearLayout llLines;
    @BindView(R.id.scroll_view_all)
    ScrollView scrollViewAll;
    @BindView(R.id.ll_search_tags)
    LinearLayout llSearchTags;
    /**
     * One of "all", "questions", "service_items", "doctors" or "hospitals", set by the scope radio
     * group; on home, doSearch opens the general result screen only for "all".
     */
    private String searchScope = "all";
    /**
     * Null means every information category; otherwise it holds the id of the tapped tag as a
     * string, passed on to the articles result screen.
     */
    private String informationType = null;
    /**
     * Starts at the first category key, which doSearch routes to the general town result screen;
     * any other key opens the per-category town screen.
     */
    private String townType = Constants.CATEGORY_KEYS[0];
    /**
     * Part of the hot-search request and of its cache key; it stays null for "doctor_rank", where
     * no hot search is loaded.
     */
    private String searchTypeCode;
    /**
     * Preference key for this context's history, so each entry point keeps a separate list.
     */
    private String historyKey;
    /**
     * Kept here because showHistory rebuilds the lists after every delete and refresh and must
     * restore the block as the user left it.
     */
    private boolean expanded = false;
    /**
     * Result of the last split of the stored history; showHistory reads it, so refreshHistory or
     * saveHistory has to fill it first.
     */
    private String[] historyItems;
    private String searchWhere;
    private String serviceType;
    private String keyword;
    /**
     * The second child of llSearchTags, set in bindSearchScopeListener; its children are
     * recoloured to mark the chosen scope.
     */
    private LinearLayout tagContainer = null;
    private String selectedTypeText;
    private String accountId;
    private HotSearchAdapter hotSearchAdapter;
    private ArrayList<String> historyList;
    /**
     * Filled by the HotSearchAdapter constructor and read by that adapter's rows; building a new
     * adapter replaces this list.
     */
    private ArrayList<String> hotKeywords;
    /**
     * Assigned in showHistory and later read by the expand and collapse callbacks to switch the
     * footer label.
     */
    private TextView footerText;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_v4_search, null);
    }

    @Override
    public boolean hasContentView() {
        return false;
    }

    @Override
    public View createTitleBar() {
        return null;
    }

    /**
     * Reads searchWhere, so initSearchParams must already have run. On home the hint comes from
     * the stored default text; when that differs from the generic hint, the button is labelled as
     * search so the hint itself can be searched (see onClick). Home shows the scope radios,
     * information and town build a horizontal tag strip, and other contexts show neither.
     */
    @Override
    public void onRefreshUi(View mContentView) {
        ButterKnife.bind(this,mContentView);
        if (searchWhere.equals("home")) {
            edtFindSearch.setHint(SharedPrefs.getString2("kawsUserInfo", "search_default_text", "请输入搜索内容"));
            if (!edtFindSearch.getHint().toString().trim().equals("请输入搜索内容")) {
                btnPersonalCustomCancel.setText("搜索");
            }
        } else {
            edtFindSearch.setHint("请输入搜索内容");
        }
        if ("home".equals(searchWhere)) {
            llSearchTags.setVisibility(View.VISIBLE);
            hsSearchScrollTags.setVisibility(View.GONE);
        } else if ("search_information".equals(searchWhere)) {
            llSearchTags.setVisibility(View.GONE);
            hsSearchScrollTags.setVisibility(View.VISIBLE);
            initInformationTags();
        } else if ("search_town".equals(searchWhere)) {
            llSearchTags.setVisibility(View.GONE);
            hsSearchScrollTags.setVisibility(View.VISIBLE);
            initTownTags();
        } else {
            hsSearchScrollTags.setVisibility(View.GONE);
            llSearchTags.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one tag per category name, with the first one selected. A tap selects only that tag by
     * walking the strip's children by index, so the strip must hold exactly these tags in this
     * order. The tapped tag's key goes into townType for doSearch.
     */
    private void initTownTags() {
        for (int i = 0; i < Constants.CATEGORY_NAMES.length; i++) {
            LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.v4_item_search_tag, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            linearLayout.setLayoutParams(layoutParams);
            TextView txt_search_tag_name = (TextView) linearLayout.findViewById(R.id.tv_search_tag_name);
            if (i == 0) {
                linearLayout.setSelected(true);
            }
            txt_search_tag_name.setText(Constants.CATEGORY_NAMES[i]);
            final int position = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    for (int j = 0; j < Constants.CATEGORY_NAMES.length; j++) {
                        if (j == position) {
                            llSearchScrollTags.getChildAt(j).setSelected(true);
                        } else {
                            llSearchScrollTags.getChildAt(j).setSelected(false);
                        }
                    }
                    townType = String.valueOf(Constants.CATEGORY_KEYS[position]);
                    LogUtils.debug("----townType:" + townType);
                }
            });
            llSearchScrollTags.addView(linearLayout);
        }
    }

    /**
     * Works like initTownTags, but the first tag uses the all-categories label and clears
     * informationType. Every other tag sets informationType from CATEGORY_IDS at the same index;
     * for example, tapping tag 2 gives String.valueOf(CATEGORY_IDS[2]).
     */
    private void initInformationTags() {
        for (int i = 0; i < Constants.CATEGORY_TITLES.length; i++) {
            LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.v4_item_search_tag, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            linearLayout.setLayoutParams(layoutParams);
            TextView txt_search_tag_name = (TextView) linearLayout.findViewById(R.id.tv_search_tag_name);
            if (i == 0) {
                txt_search_tag_name.setText("全部");
                linearLayout.setSelected(true);
            } else {
                txt_search_tag_name.setText(Constants.CATEGORY_TITLES[i]);
            }
            final int position = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    for (int j = 0; j < Constants.CATEGORY_TITLES.length; j++) {
                        if (j == position) {
                            llSearchScrollTags.getChildAt(j).setSelected(true);
                        } else {
                            llSearchScrollTags.getChildAt(j).setSelected(false);
                        }
                    }
                    if (position == 0) {
                        informationType = null;
                    } else {
                        informationType = String.valueOf(Constants.CATEGORY_IDS[position]);
                    }
                    LogUtils.debug("----informationType:" + informationType);
                }
            });
            llSearchScrollTags.addView(linearLayout);
        }
    }

    /**
     * Reads the context and service type from the intent and derives the type code and history key
     * from them. A switch on a String throws on null, so "search_where" must be present. An
     * unknown context leaves both values null.
     */
    private void initSearchParams() {
        if (getIntent() != null) {
            searchWhere = getIntent().getStringExtra("search_where");
            serviceType = getIntent().getStringExtra("service_type");
        }
        switch (searchWhere) {
            case "home":
                searchTypeCode = "600";
                historyKey = "v4_history_search_home";
                break;
            case "doctor_online":
                searchTypeCode = "28";
                historyKey = "v4_history_search_doctor";
                break;
            case "accurate_service":
                // The service code is appended to the key, so each service keeps its own history,
                // for example v4_history_search_service followed by that code.
                searchTypeCode = ServiceCodes.toCode(serviceType);
                historyKey = "v4_history_search_service" + searchTypeCode;
                break;
            case "search_information":
                searchTypeCode = "605";
                historyKey = "v4_history_search_information";
                break;
            case "search_town":
                searchTypeCode = "601";
                historyKey = "v4_history_search_town";
                break;
            case "doctor_rank":
                historyKey = "v4_history_search_doctor_rank";
                break;
        }
        accountId = new UserDataManager(this).getUserKey();
    }

    /**
     * initSearchParams goes first because every later step reads the type code, history key or
     * account id. "doctor_rank" has no type code, which is why hot search is skipped there.
     */
    @Override
    public void loadNetData() {
        initSearchParams();
        showSuccessState();
        if (!"doctor_rank".equals(searchWhere)) {
            loadHotSearch();
        }
        bindListeners();
        bindSearchScopeListener();
        refreshHistory();
        subscribeFinishEvent();
    }

    @Override
    public void initViews() {
        loadNetData();
    }

    /**
     * Redraws the history when the user comes back from a result screen. The state check stops
     * this from running before loadNetData has set the history key and the views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadingView != null && loadingView.getmCurrentState() == LoadingView.LoadedResult.SUCCESS.getState()) {
            refreshHistory();
        }
    }

    /**
     * Closes this screen when a UserProfile event with code 100 is posted on the bus. Like the
     * network call, the subscription goes through addSubscription.
     */
    private void subscribeFinishEvent() {
        addSubscription(RxBus.getInstance().observeWithCode(100, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        KawsSearchActivity.this.finish();
                    }
                }));
    }

    /**
     * Shows cached keywords at once under a key built from the type code, for example
     * "KawsSearchActivity:600" on home. It then fetches fresh keywords on an io thread and handles
     * them on the main thread.
     */
    private void loadHotSearch() {
        HotSearchBean hotSearchCache = (HotSearchBean) DataCache.get(KawsSearchActivity.this).getAsObject("KawsSearchActivity:" + searchTypeCode);
        if (hotSearchCache != null) {
            if (hotSearchAdapter == null) {
                hotSearchAdapter = new HotSearchAdapter(KawsSearchActivity.this, hotSearchCache.getKeyWords());
            }
            gdvHotSearchV4.setVisibility(View.VISIBLE);
            llHotSearchTitle.setVisibility(View.VISIBLE);
            gdvHotSearchV4.setAdapter(hotSearchAdapter);
        } else {
            gdvHotSearchV4.setVisibility(View.GONE);
            llHotSearchTitle.setVisibility(View.GONE);
        }
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getHotSearchKeywords(HttpUtils.getInstance().buildSignature("GET"), accountId, searchTypeCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotSearchBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are ignored, so the grid stays as the cache step left it: shown
                    // with the cached words, or hidden.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HotSearchBean hotSearchBean) {
                        showHotSearch(hotSearchBean);
                    }

                    // Hides the grid and title when there are no keywords. A non-empty result is
                    // always written to the cache for the next visit. The adapter is built only
                    // while none exists, so the words on screen are those of whichever source
                    // built it first.
                    private void showHotSearch(HotSearchBean hotSearchBean) {
                        if (hotSearchBean == null || hotSearchBean.getKeyWords() == null || hotSearchBean.getKeyWords().length <= 0) {
                            gdvHotSearchV4.setVisibility(View.GONE);
                            llHotSearchTitle.setVisibility(View.GONE);
                        } else {
                            gdvHotSearchV4.setVisibility(View.VISIBLE);
                            llHotSearchTitle.setVisibility(View.VISIBLE);
                            if (hotSearchAdapter == null) {
                                hotSearchAdapter = new HotSearchAdapter(KawsSearchActivity.this, hotSearchBean.getKeyWords());
                            }
                            DataCache.get(KawsSearchActivity.this).put("KawsSearchActivity:" + searchTypeCode, hotSearchBean);
                            gdvHotSearchV4.setAdapter(hotSearchAdapter);
                        }
                    }
                })
        );
    }

    /**
     * A blank value or a lone comma hides the whole history block. String.split drops trailing
     * empty strings, so "b,a," gives the two items "b" and "a".
     */
    private void refreshHistory() {
        String allSearchHistory = SharedPrefs.getString2("kawsUserInfo", historyKey, "");
        historyItems = allSearchHistory.split(",");
        if (TextUtils.isEmpty(allSearchHistory) || ",".equals(allSearchHistory)) {
            llSearchLayoutAllV4.setVisibility(View.GONE);
        } else {
            llSearchLayoutAllV4.setVisibility(View.VISIBLE);
            showHistory();
        }
    }

    /**
     * Rebuilds both lists from scratch from at most the first ten items, which are the newest.
     */
    private void showHistory() {
        HistoryAdapter adapter;
        historyList = new ArrayList<>();
        // Only the 10 most recent entries are shown
        if (historyItems != null) {
            for (int i = 0; i < historyItems.length; i++) {
                if (i < 10) {
                    historyList.add(historyItems[i]);
                }
            }
        }
        MyListView headList = (MyListView) expandableView.getHeaderView().findViewById(R.id.mlv_program_head);
        MyListView footList = (MyListView) expandableView.getContentView().findViewById(R.id.mlv_program_foot);
        LinearLayout footerView = (LinearLayout) expandableView.getFooterView();
        footerText = (TextView) expandableView.getFooterView().findViewById(R.id.tv_txt);
        View view = expandableView.getFooterView().findViewById(R.id.view_line_footer);
        view.setVisibility(View.INVISIBLE);
        if (expanded) {
            footerText.setText("点击收起");
        } else {
            footerText.setText("显示全部");
        }
        // With up to three entries, all of them go into the header list and the footer toggle is
        // hidden. From four on, the first three stay in the header and the rest go into the
        // collapsible content. For example, seven entries give three visible rows and four
        // collapsible ones.
        if (historyList.size() < 4) {
            footerView.setVisibility(View.GONE);
            footList.setVisibility(View.GONE);
            adapter = new HistoryAdapter();
            adapter.addAll(historyList);
            headList.setAdapter(adapter);
            headList.setFocusable(false);
        } else {
            footerView.setVisibility(View.VISIBLE);
            footList.setVisibility(View.VISIBLE);
            adapter = new HistoryAdapter();
            adapter.addAll(historyList.subList(0, 3));
            HistoryAdapter adapterFoot = new HistoryAdapter();
            adapterFoot.addAll(historyList.subList(3, historyList.size()));
            headList.setAdapter(adapter);
            headList.setFocusable(false);
            footList.setAdapter(adapterFoot);
            footList.setFocusable(false);
        }
        // Restores the remembered state without animation, so a redraw after a delete does not
        // replay the expand.
        expandableView.setExpanded(expanded, false);
        expandableView.setExpandableViewListener(this);
    }

    /**
     * Rows for the history lists; the header and footer each get their own adapter holding one
     * slice of historyList.
     */
    class HistoryAdapter extends BaseListAdapter<String> {

        @Override
        protected ItemHolder createHolder(ViewGroup parent, int viewType) {
            return createViewHolder(parent, viewType);
        }

        protected ViewItemHolder<String> createViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.v4_item_search_history, null);
            return new HistoryViewHolder(view);
        }

        class HistoryViewHolder extends ViewItemHolder<String> {
            @BindView(R.id.line)
            View line;
            @BindView(R.id.ll_item_search_history)
            LinearLayout llItemSearchHistory;
            @BindView(R.id.rl_cancel)
            RelativeLayout rlCancel;
            @BindView(R.id.txt_history_content)
            TextView txtHistoryContent;

            public HistoryViewHolder(View view) {
                super(view);
                // Binding targets this holder's own fields, so each row keeps its own views.
                ButterKnife.bind(this, view);
            }

            /**
             * Tapping a row puts the entry in the field with the cursor at its end, opens the
             * search and moves the entry to the front of the stored history. The cancel icon
             * deletes the entry and redraws the lists.
             */
            @Override
            public void bind(final String item, final int position) {
                txtHistoryContent.setText(item);
                if (position == historyList.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                llItemSearchHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        edtFindSearch.setText(item);
                        edtFindSearch.setSelection(item.length());
                        doSearch(item);
                        saveHistory(item, historyKey);
                    }
                });
                rlCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        deleteHistory(item, historyKey);
                    }
                });
            }
        }
    }

    @Override
    public boolean canExpand(ExpandableView view) {
        return true;
    }

    @Override
    public boolean canCollapse(ExpandableView view) {
        return true;
    }

    @Override
    public void onExpandStart(ExpandableView view) {

    }

    @Override
    public void onCollapseStart(ExpandableView view) {

    }

    /**
     * The id check limits the arrow and label swap to the history block; the flag is set first so
     * later rebuilds keep the block open.
     */
    @Override
    public void onExpanded(ExpandableView view) {
        expanded = true;
        if (view.getId() == R.id.expandable_view) {
            ImageView headImg = (ImageView) view.findViewById(R.id.expandable_footer_arrow);
            headImg.setImageResource(R.drawable.ic_custom_fold);
            footerText.setText("点击收起");
        }
    }

    @Override
    public void onExpandScroll(ExpandableView view, float scrollYProgress) {

    }

    /**
     * After collapsing, the page is scrolled back to the top whenever it is not already there, so
     * the shortened history stays in view.
     */
    @Override
    public void onCollapsed(ExpandableView view) {
        expanded = false;
        if (scrollViewAll.getScrollY() != 0) {
            scrollViewAll.fullScroll(ScrollView.FOCUS_UP);
        }
        if (view.getId() == R.id.expandable_view) {
            ImageView headImg = (ImageView) view.findViewById(R.id.expandable_footer_arrow);
            headImg.setImageResource(R.drawable.ic_custom_unfold);
            footerText.setText("显示全部");
        }
    }

    /**
     * Keeps a hot-keyword cell's two views in the cell's tag so reused cells skip the findViewById
     * lookups.
     */
    class HotSearchViewHolder {
        private TextView contentView;
        private LinearLayout itemLayout;

        public HotSearchViewHolder(View convertView) {
            contentView = (TextView) convertView.findViewById(R.id.txt_hot_content);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_search_hot);
        }
    }


    /**
     * Grid adapter for hot keywords; its constructor copies the array into the activity's
     * hotKeywords list, which every row then reads.
     */
    class HotSearchAdapter extends BaseAdapter {
        KawsSearchActivity activity;

        public HotSearchAdapter(KawsSearchActivity activity, String[] keywords) {
            this.activity = activity;
            hotKeywords = new ArrayList<String>();
            for (int i = 0; i < keywords.length; i++) {
                hotKeywords.add(keywords[i]);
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

        /**
         * Reuses convertView when one is given. The click reads the keyword again by position, so
         * the full text is searched rather than the shortened label.
         */
        @Override
        public View getView(final int positionN, View convertView, ViewGroup parent) {
            HotSearchViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(KawsSearchActivity.this).inflate(R.layout.item_search_hot, null);
                viewHolder = new HotSearchViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HotSearchViewHolder) convertView.getTag();
            }
            String mHotSearchKeyword = hotKeywords.get(positionN);
            // Long keywords are shortened with an ellipsis
            if (mHotSearchKeyword.length() > 9) {
                mHotSearchKeyword = mHotSearchKeyword.replace(mHotSearchKeyword.substring(8, mHotSearchKeyword.length()), "...");
            }
            viewHolder.contentView.setText(mHotSearchKeyword);
            if (viewHolder.itemLayout != null) {
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String item = hotKeywords.get(positionN);
                        edtFindSearch.setText(item);
                        edtFindSearch.setSelection(item.length());
                        doSearch(item);
                        saveHistory(item, historyKey);
                    }
                });
            }
            return convertView;
        }
    }

    private void deleteHistory(String item, String historyKey) {
        // Removes every stored entry equal to item, then redraws the list from the updated value.
        String newHistoryText = ("," + SharedPrefs.getString2("kawsUserInfo", historyKey, "")).replace("," + item + ",", ",").substring(1);
        // Example: stored "a,b," with item "a" becomes ",a,b,", then ",b,", then "b,". Removing
        // the only entry leaves an empty string, which refreshHistory hides.
        SharedPrefs.putString2("kawsUserInfo", historyKey, newHistoryText);
        LogUtils.debug("--deleteHistory--newHistoryText:" + newHistoryText);
        refreshHistory();
    }

    /**
     * The loop only picks child index 1 as tagContainer. The radio listener then gives that
     * container's child at the chosen button's index (0 for all up to 4 for hospitals) the theme
     * colour and makes the others white.
     */
    private void bindSearchScopeListener() {
        for (int i = 0; i < llSearchTags.getChildCount(); i++) {
            if (i == 1) {
                tagContainer = (LinearLayout) llSearchTags.getChildAt(i);
            }
        }
        rgSearchSix.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Stays -1 for any other id, which leaves every indicator white.
                int type = -1;
                RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                // The button is looked up through the group's checked id; this text is stored in
                // selectedTypeText.
                selectedTypeText = rb.getText().toString();
                switch (checkedId) {
                    case R.id.rb_search_all:
                        searchScope = "all";
                        type = 0;
                        break;
                    case R.id.rb_search_ask:
                        type = 1;
                        searchScope = "questions";
                        break;
                    case R.id.rb_search_service:
                        type = 2;
                        searchScope = "service_items";
                        break;
                    case R.id.rb_search_doctor:
                        type = 3;
                        searchScope = "doctors";
                        break;
                    case R.id.rb_search_hospital:
                        type = 4;
                        searchScope = "hospitals";
                        break;
                }
                for (int i = 0; i < tagContainer.getChildCount(); i++) {
                    if (i != type) {
                        tagContainer.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        tagContainer.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.theme));
                    }
                }
            }
        });
    }

    /**
     * The text watcher switches the button label between search and cancel; onClick reads that
     * label to decide whether to close or to search.
     */
    private void bindListeners() {
        btnPersonalCustomCancel.setOnClickListener(this);
        icPersonalCustomClearEdt.setOnClickListener(this);
        tvClearHistorySearchV4.setOnClickListener(this);
        edtFindSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtFindSearch.getText().length() > 0) {
                    icPersonalCustomClearEdt.setVisibility(View.VISIBLE);
                    btnPersonalCustomCancel.setText("搜索");
                } else {
                    icPersonalCustomClearEdt.setVisibility(View.GONE);
                    btnPersonalCustomCancel.setText("取消");
                }
            }
        });

        // Handles only the keyboard search action. A blank entry is reset to the trimmed empty
        // text and a toast is shown; returning true consumes the action. Otherwise the keyword is
        // saved, then searched, and false is returned.
        edtFindSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = edtFindSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        edtFindSearch.setText(keyword);
                        edtFindSearch.setSelection(edtFindSearch.length());
                    }
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show(KawsSearchActivity.this, "搜索关键字不能为空！", 2000, 2);
                        return true;
                    }
                    saveHistory(keyword, historyKey);
                    doSearch(keyword);
                }
                return false;
            }
        });
    }

    // History is stored as a comma-separated list, newest first
    private void saveHistory(String keyword, String historyKey) {
        // The leading comma lets ",keyword," also match the first entry. A new keyword "c" turns
        // "b,a," into "c,b,a,". A repeated "a" becomes ",b,a,", then "b,", then "a,b,", which
        // moves it to the front. Only the display is limited to ten entries.
        String allSearchHistory = SharedPrefs.getString2("kawsUserInfo", historyKey, "");
        // Split from the value before the insert; the lists show the new entry after the next
        // refreshHistory, for example in onResume.
        historyItems = allSearchHistory.split(",");
        if (!("," + allSearchHistory).contains("," + keyword + ",")) {
            StringBuilder sb = new StringBuilder(allSearchHistory);
            sb.insert(0, keyword + ",");
            SharedPrefs.putString2("kawsUserInfo", historyKey, sb.toString());
        } else {
            String newHistoryText = ("," + allSearchHistory).replace("," + keyword + ",", ",").substring(1);
            StringBuilder sb = new StringBuilder(newHistoryText);
            sb.insert(0, keyword + ",");
            SharedPrefs.putString2("kawsUserInfo", historyKey, sb.toString());
        }
    }

    /**
     * When offline this only shows a toast. On home, the "all" scope opens the general result
     * screen and any other scope opens the per-scope one; both store the keyword under
     * v4_search_keyWord. Each other context maps to one result screen, and town is split by
     * whether the first category key is selected.
     */
    private void doSearch(String keyword) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("无法连接服务器，请检查网络", 2);
        } else {
            if ("all".equals(searchScope) && "home".equals(searchWhere)) {
                SharedPrefs.putString2("kawsUserInfo", "v4_search_keyWord", keyword);
                KawsSearchResultActivity.start(this, keyword, searchScope, searchWhere);
            } else if (!"all".equals(searchScope) && "home".equals(searchWhere)) {
                SharedPrefs.putString2("kawsUserInfo", "v4_search_keyWord", keyword);
                KawsSearchResultMoreActivity.launch(this, keyword, searchScope);
            } else if ("doctor_online".equals(searchWhere)) {
                KawsSearchResultDoctorActivity.start(this, keyword);
            } else if ("accurate_service".equals(searchWhere)) {
                KawsSearchResultServiceActivity.launch(this, keyword, serviceType);
            } else if ("search_information".equals(searchWhere)) {
                KawsSearchResultArticlesActivity.start(this, keyword, informationType);
            } else if ("doctor_rank".equals(searchWhere)) {
                KawsSearchResultDoctorRankActivity.start(this, keyword);
            } else if (Constants.CATEGORY_KEYS[0].equals(townType) && "search_town".equals(searchWhere)) {
                KawsSearchTownActivity.start(this, keyword, townType, searchWhere);
            } else if (!Constants.CATEGORY_KEYS[0].equals(townType) && "search_town".equals(searchWhere)) {
                KawsSearchTownMoreActivity.start(this, keyword, townType);
            }
            // The slide transition runs after whichever branch started a screen, or after none if
            // no branch matched.
            overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
        }
    }

    /**
     * When the button carries the cancel label it hides the keyboard and closes the screen.
     * Otherwise it searches the typed text. If the field is blank, it falls back to a custom hint
     * and saves that as history; if the hint is the generic one, it shows the empty-keyword toast
     * instead.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_personalCustom_cancel:
                if ("取消".equals(btnPersonalCustomCancel.getText().toString())) {
                    ChatUtils.hideSoftKeyboard(this);
                    this.finish();
                    overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
                    return;
                }
                keyword = edtFindSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    saveHistory(keyword, historyKey);
                } else {
                    if (edtFindSearch.getHint().toString().trim().equals("请输入搜索内容")) {
                        ToastUtils.show(this, "搜索关键字不能为空！", 2000, 2);
                        break;
                    }
                    keyword = edtFindSearch.getHint().toString().trim();
                    saveHistory(keyword, historyKey);
                }
                doSearch(keyword);
                break;
            // Clears the field, which makes the watcher hide this icon, then refocuses the field
            // and opens the keyboard for new input.
            case R.id.ic_personalCustom_clearEdt:
                edtFindSearch.setText("");
                edtFindSearch.setFocusable(true);
                edtFindSearch.setFocusableInTouchMode(true);
                edtFindSearch.requestFocus();
                ChatUtils.showSoftKeyboard(KawsSearchActivity.this, edtFindSearch);
                break;
            // Clears the history only after confirmation, writing an empty value and hiding the
            // block directly; refreshHistory would hide it the same way.
            case R.id.tv_clear_history_search_v4:
                final AskDialog dialog = new AskDialog(KawsSearchActivity.this);
                dialog.show();
                dialog.getContent().setText("确定清空全部历史记录么？");
                dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        SharedPrefs.putString2("kawsUserInfo", historyKey, "");
                        llSearchLayoutAllV4.setVisibility(View.GONE);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The back key closes with the same slide transition as the cancel button and consumes the
     * event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
