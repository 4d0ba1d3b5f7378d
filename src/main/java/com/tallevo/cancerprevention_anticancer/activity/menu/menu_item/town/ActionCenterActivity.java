/*
 * Shows a paged list of activities under an auto-cycling banner, with a title bar that changes
 * colour as the sticky header scrolls. onCreate stores the visit time, wires the views and
 * requests the banner, and both banner callbacks then request the first list page. Paging state
 * lives in pageIndex and isLoadingEnd, which the refresh listener, the last-item listener and the
 * load-more button share; all of them lead to loadNextPage or loadActions. The sticky header lets
 * itself scroll only while the list is at its top, and its scroll callback sets the title bar's
 * colours.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ActionCenterAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ActionCenterItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.BannerUtils;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 * 活动中心
 */
public class ActionCenterActivity extends BackBaseActivity implements
        View.OnClickListener {
    private String tag = "ActionCenterActivity";

    private ApiService apiService;
    private PullToRefreshListView listView;

    SliderLayout sliderLayout;
    DisplayMetrics displayMetrics;
    private RelativeLayout titleBar;
    private StickHeaderLayout stickHeader;
    private ActionCenterAdapter adapter;
    /**
     * 1-based number of the page last requested; it is raised before a next-page request and
     * stepped back when that page fails or comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Set when a later page returns no items, which stops the last-item listener from asking for
     * more; cleared again whenever page 1 loads.
     */
    private boolean isLoadingEnd = false;
    private String userKey;

    private ImageButton backButton3;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_center);

        apiService = HttpUtils.getInstance().getCachedV3Api();
        // The user key must be read before sendTimestamp, which stores the visit time under this
        // key.
        userKey = new UserDataManager(this).getUserKey();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        sendTimestamp();
        initViews();
        showLoadingView();
        // The list's first page is requested from the banner's callback, success or failure, so
        // the list waits for the banner response.
        loadBanner();
        setupStickHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the banner cycling that onPause stops.
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
        listView.setFocusable(false);
        listView.getRefreshableView().setFocusable(false);
    }

    /**
     * Requests page pageIndex for this user and merges it into the adapter: page 1 replaces the
     * items and later pages are appended. If page 3 comes back empty, pageIndex returns to 2 and
     * isLoadingEnd is set, so a later load-more asks for page 3 again.
     */
    public void loadActions() {
        apiService.getActivities(
                HttpUtils.getInstance().buildSignature("GET"), userKey, pageIndex,
                HttpUtils.getInstance().getPageSize(), new Callback<List<ActionCenterItemBean>>() {

                    @Override
                    public void success(List<ActionCenterItemBean> actionCenterItemBeans, Response response) {
                        footerLoadingView.setVisibility(View.GONE);
                        // Shows the header once a page has arrived, in case the layout left it
                        // hidden.
                        if (stickHeader.getVisibility() != View.VISIBLE) {
                            stickHeader.setVisibility(View.VISIBLE);
                        }

                        if (pageIndex == 1) {
                            // The adapter is built on the first page so the list has none until
                            // data exists; later page-1 loads reuse it and replace its items.
                            if (adapter == null) {
                                /**
                                 * 首次加载
                                 */
                                adapter = new ActionCenterAdapter(
                                        ActionCenterActivity.this, displayMetrics);
                                listView.setAdapter(adapter);
                            }
                            adapter.getItems().clear();
                            adapter.getItems().addAll(actionCenterItemBeans);
                            isLoadingEnd = false;
                        } else {
                            if (actionCenterItemBeans.size() == 0) {
                                pageIndex--;
                                isLoadingEnd = true;
                            }
                            adapter.getItems().addAll(actionCenterItemBeans);
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        hideLoadingView();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only a later page is rolled back, so a failed first page leaves
                        // pageIndex at 1 and a retry requests page 1 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        listView.onRefreshComplete();
                        handleError(error);
                    }
                });
    }

    public void initViews() {
        backButton3 = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_action_title);
        sliderLayout = (SliderLayout) findViewById(R.id.slider);
        stickHeader = (StickHeaderLayout) findViewById(R.id.shl_head);
        listView = (PullToRefreshListView) findViewById(R.id.list_actionCenter);
        // The footer is created here, before bindListeners attaches a click listener to
        // loadMoreButton.
        listView.getRefreshableView().addFooterView(createFooterView());
        // Pull gestures are off, so more pages come from the last-item listener and the load-more
        // button.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        bindListeners();
    }

    public void bindListeners() {
        titleBar.setOnClickListener(null);
        backButton3.setOnClickListener(this);
        loadMoreButton.setOnClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always starts over from the first page.
                pageIndex = 1;

                loadActions();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Once the end is reached nothing is requested. With no network it shows a toast
                // and ends any refresh indicator instead of sending a request.
                if (!isLoadingEnd) {
                    if (!NetworkUtils.isNetworkAvailable(ActionCenterActivity.this)) {
                        showToast("无法连接服务器，请检查网络", 2);
                        listView.onRefreshComplete();
                    } else {
                        loadNextPage();
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Positions are shifted by one, so position 0 is skipped and position p opens item
                // p-1. For example, position 3 opens item 2. The size check keeps taps past the
                // last item, such as on the footer, from opening anything.
                if ((position - 1) < adapter.getItems().size() && position > 0) {
                    Intent intent = new Intent(ActionCenterActivity.this,
                            ActionCenterDetailActivity.class);
                    intent.putExtra("actionID", ((ActionCenterItemBean) adapter.getItems()
                            .get(position - 1)).getId());
                    startActivity(intent);
                }

            }

        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            case R.id.btn_footer_loadMore:
                loadMoreButton.setVisibility(View.GONE);
                loadNextPage();
                break;
        }
    }

    /**
     * Formats the current local time with a pattern that has no zone field and appends the fixed
     * "+08:00" text, then saves the result as this user's last visit to the activity list.
     */
    public void sendTimestamp() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String timestamp = dateFormat.format(date).concat("+08:00");
        new UserPrefs(this, userKey).setLastVisitedActivityAt(timestamp);
    }

    /**
     * A visible footer indicator means a page request is already running, so a second trigger is
     * ignored. pageIndex advances before the request is sent.
     */
    public void loadNextPage() {
        if (footerLoadingView.getVisibility() != View.VISIBLE) {
            footerLoadingView.setVisibility(View.VISIBLE);
            pageIndex++;
            loadActions();
        }
    }

    private void loadBanner() {
        // The banner is filled before the list request starts, in both the success and the failure
        // callback.
        HttpUtils.getInstance().getCachedV3Api().getFocusPicsByType(HttpUtils.getInstance().buildSignature("GET"),5, new Callback<List<JumpItemBean>>() {
            @Override
            public void success(List<JumpItemBean> jumpItemBeanList, Response response) {
                BannerUtils.fillBanner(ActionCenterActivity.this, sliderLayout,
                        jumpItemBeanList, 2.3f, "action_center_focus");
                sliderLayout.setFocusable(false);
                loadActions();
            }

            @Override
            public void failure(RetrofitError error) {
                loadActions();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the cycling while paused; onResume starts it again.
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }

    private void setupStickHeader() {
        if (stickHeader != null) {
            // The retention height is 48dp, converted to pixels for this screen's density.
            int height = DensityUtils.dp2px(this, 48.0f);
            stickHeader.setRetentionHeight(height);
            stickHeader.setScroll(new com.sys.blackcat.stickheaderlayout.ScrollCallback() {
                @Override
                public boolean canScroll() {
                    // Header scrolling is allowed only while the list is ready for a pull from its
                    // start, which means it is scrolled to its top.
                    if (listView.isReadyForPullStart()) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void collapse() {
                }

                @Override
                public void expand() {
                }

                // 根据滚动距离调整标题栏的透明度与配色
                @Override
                public void onScrolled(int current, int max) {
                    int mCurScrollHeight = current;
                    int mScrollHeight = max;
                    // Integer arithmetic scales the scroll progress to 0–255. For example, current
                    // 60 of max 120 gives 60*255/120 = 127.
                    int alpha = mCurScrollHeight * 255 / mScrollHeight;
                    // Before the header reaches max, the title is light text on a fading
                    // background with the light back icon. At or past max, the dark icon and
                    // near-black text are used.
                    if (current < max) {
                        titleText.setTextColor(Color.parseColor("#bbffffff"));
                        titleBar.setBackgroundColor(Color.argb(alpha, 248, 248, 248));
                        backButton3.setImageResource(R.drawable.cancerprevention_back);
                    } else {
                        backButton3.setImageResource(R.drawable.v3_ic_back);
                        titleBar.setBackgroundColor(Color.argb(alpha, 248, 248, 248));
                        titleText.setTextColor(Color.parseColor("#bb000000"));
                    }
                }
            });
        }
    }

}
