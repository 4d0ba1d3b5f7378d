/*
 * Shows a paged list of action-center items under a header carousel of focus pictures, and opens
 * the detail screen for a tapped item or picture. onCreate records the visit time and wires the
 * views, then starts two asynchronous requests through the shared Retrofit client: one for the
 * list page and one for the focus pictures. Pulling down resets pageNum to 1 and reloads the list.
 * Pulling up is enabled only after the first page arrives, and it raises pageNum and appends the
 * next page. Once the pictures arrive, a Handler runnable advances the pager every 4000 ms until
 * the activity is destroyed.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ActionCenterAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.FocusPicAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.ActionCenterItemBean;
import com.tallevo.cancerprevention_anticancer.entity.FocusPicItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActionCenterActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Log tag used by both failure callbacks.
     */
    private String tag = "ActionCenterActivity";

    private ImageButton ibt_back_v3_title_bar;
    private PullToRefreshListView list_actionCenter;
    private ActionCenterAdapter actionCenterAdapter;
    private ViewPager pager_info_focusPicture;


    private String userKey;
    /**
     * The 1-based page that loadInfo requests next; the refresh listener sets or raises it before
     * each call.
     */
    private int pageNum = 1;
    /**
     * Scratch value for the carousel; pagerRunnable overwrites it before every read, so its start
     * value 1 is never used.
     */
    private int pagerPageIndex = 1;
    private RetrofitHttpClient retrofitHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_center);
        // The client must be set before loadInfo and loadFocusPic, because both call it.
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        // userKey must be read before saveDate, which passes it to UserUtils, and before loadInfo,
        // which sends it with the list request.
        userKey = new SQuser(this).selectKey();
        saveDate();
        // initView must run before loadInfo and initHeader, because their callbacks and the header
        // insertion use list_actionCenter.
        initView();
        loadInfo();
        initHeader();
    }

    /**
     * Fetches page pageNum using the shared per-page size. A failure ends the refresh and puts
     * back a page number raised for loading more.
     */
    public void loadInfo() {
        retrofitHttpClient.getActionCenterList(HttpUtils.getInstance().getHeaderStr("GET"), userKey, pageNum, HttpUtils.getInstance().perPage(), new Callback<List<ActionCenterItemBean>>() {
            @Override
            public void success(List<ActionCenterItemBean> actionCenterItemBeans, Response response) {
                // Page 1 replaces the whole list, so a pull-down refresh shows only fresh rows,
                // while later pages append. The adapter is created lazily on the first page-1
                // success, and that is also when the list switches to BOTH, so loading more
                // becomes possible only once a first page exists.
                if (pageNum == 1) {
                    if (actionCenterAdapter == null) {
                        actionCenterAdapter = new ActionCenterAdapter(ActionCenterActivity.this);
                        list_actionCenter.setAdapter(actionCenterAdapter);
                        list_actionCenter.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    actionCenterAdapter.getList_adapter().clear();
                    actionCenterAdapter.getList_adapter().addAll(actionCenterItemBeans);
                } else {
                    if (actionCenterItemBeans.size() == 0) {
                        // An empty later page only shows a notice, and the rows already loaded
                        // stay in place.
                        showMsg(1, "没有更多数据", ActionCenterActivity.this);
                    } else {
                        actionCenterAdapter.getList_adapter().addAll(actionCenterItemBeans);
                    }
                }
                // This runs after both branches, so every success both redraws the rows and stops
                // the refresh indicator.
                actionCenterAdapter.notifyDataSetChanged();
                list_actionCenter.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag, "==retrofitError:" + retrofitError);
                if (pageNum > 1) {
                    pageNum--;
                }
                list_actionCenter.onRefreshComplete();
            }
        });
    }

    public void initView() {
        ibt_back_v3_title_bar = (ImageButton)findViewById(R.id.ibt_back_v3_title_bar);

        ((TextView)findViewById(R.id.txt_title_v3_title_bar)).setText("活动中心");
        list_actionCenter = (PullToRefreshListView)findViewById(R.id.list_actionCenter);
        // The list starts as pull-down only; loadInfo widens this to BOTH after the first page
        // loads.
        list_actionCenter.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        bindListener();
    }

    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        list_actionCenter.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The mode reported here tells which end was pulled. The start end means a refresh
                // from page 1, and the other end means the next page, so for example pageNum 2
                // becomes 3 before the request.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                loadInfo();
            }
        });
        list_actionCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ActionCenterActivity.this, ActionCenterDetailActivity.class);
                // positions are offset by the pull-to-refresh header and the focus picture header;
                // a tap on a header row is ignored
                if (i < 2) {
                    return;
                }
                intent.putExtra("actionID", actionCenterAdapter.getList_adapter().get(i - 2).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            default:
                break;
        }
    }

    public void initHeader() {
        // The header is added here synchronously, while the list adapter is set only later, inside
        // loadInfo's success callback.
        View headView = getLayoutInflater().inflate(R.layout.header_hot_info, null);
        list_actionCenter.getRefreshableView().addHeaderView(headView);
        pager_info_focusPicture = (ViewPager)headView.findViewById(R.id.pager_hotInfo_focusPicture);
        loadFocusPic();
    }




    public void loadFocusPic() {
        // Asks for focus pictures, passing 5 as given. A failure is only logged, which leaves the
        // header pager without an adapter and the carousel never started.
        retrofitHttpClient.getFocusPic(HttpUtils.getInstance().getHeaderStr("GET"), 5, new Callback<List<FocusPicItemBean>>() {
            @Override
            public void success(List<FocusPicItemBean> focusPicItemBeans, Response response) {
                initFocusPic(focusPicItemBeans);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag, "==retrofitError:" + retrofitError);
            }
        });
    }

    public void initFocusPic(List<FocusPicItemBean> focusPicItemBeans) {
        List<View> list_focus = new ArrayList<>();
        // Each bean gets one page view, in the order received. Tapping its image opens the detail
        // screen with the bean's item_pk as actionID, the same extra that list rows fill from
        // getId.
        for (final FocusPicItemBean focusPicItemBean : focusPicItemBeans) {
            View mView = getLayoutInflater().inflate(R.layout.item_focus_pic, null);
            ImageView img_item_focusPic = (ImageView)mView.findViewById(R.id.img_item_focusPic);
            img_item_focusPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ActionCenterActivity.this, ActionCenterDetailActivity.class);
                    intent.putExtra("actionID", focusPicItemBean.getItem_pk());
                    startActivity(intent);
                }
            });
            ImageBean image = focusPicItemBean.getImage();
            // A bean without an image gets the failed-loading drawable instead of a network load.
            if (image != null) {
                HttpUtils.getInstance().loadImage(img_item_focusPic, image.getUrl());
            } else {
                img_item_focusPic.setImageResource(R.drawable.bg_loading_focus_pic_failed);
            }
            list_focus.add(mView);
        }

        FocusPicAdapter focusPicAdapter = new FocusPicAdapter(list_focus);
        pager_info_focusPicture.setAdapter(focusPicAdapter);

        // Starts the carousel; the first advance comes 4000 ms after the pictures arrive.
        handler.postDelayed(pagerRunnable, 4000);
    }

    private Handler handler = new Handler();

    /**
     * Sets pagerPageIndex to the page after the current one, wrapping to the first, moves the
     * pager there, then reposts itself, so it repeats every 4000 ms once started.
     */
    private Runnable pagerRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: with 3 pages and page 2 showing, the index becomes 3, which is not below
            // the count, so it wraps to 0.
            pagerPageIndex = pager_info_focusPicture.getCurrentItem() + 1;
            if (pagerPageIndex >= pager_info_focusPicture.getAdapter().getCount()) {
                pagerPageIndex = 0;
            }
            pager_info_focusPicture.setCurrentItem(pagerPageIndex);
            handler.postDelayed(pagerRunnable, 4000);
        }
    };

    public void saveDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The current time is formatted in the device's default zone, a fixed offset text is
        // appended, and the result is stored as the last visit to this screen.
        String dateStr = sdf.format(date).concat("+08:00");
        UserUtils userUtils = new UserUtils(this, userKey);
        userUtils.saveLastVisitedActivityAt(dateStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops its self-reposting loop, which would otherwise keep
        // running and touching the pager after destruction.
        handler.removeCallbacks(pagerRunnable);
    }

}
