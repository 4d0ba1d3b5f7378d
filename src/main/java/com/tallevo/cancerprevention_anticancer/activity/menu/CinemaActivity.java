/*
 * Shows a paged, pull-to-refresh list of cinema articles beneath a header carousel of focus
 * pictures, and opens the article detail screen when an item or picture is tapped. onCreate calls
 * initView, which inflates the header (which starts the focus-picture request), wires the refresh
 * listener and loads page 1. Each refresh sets the shared page counter before loadData, and
 * loadData's callback either replaces or extends the adapter list depending on that counter. When
 * the focus pictures arrive, the pager gets its pages and a self-reposting runnable starts
 * advancing them every four seconds until onDestroy removes it.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.CinemaAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.FocusPicAdapter;
import com.tallevo.cancerprevention_anticancer.entity.CinemaItemBean;
import com.tallevo.cancerprevention_anticancer.entity.FocusPicItemBean;
import com.tallevo.cancerprevention_anticancer.entity.HomeDataEntivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.mypager.MyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CinemaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the focus-picture callbacks.
     */
    private final String tag = "CinemaActivity";
    private ImageButton ibt_back_v3_title_bar;
    PullToRefreshListView article_share_list;
    private CinemaAdapter cinemaAdapter;
    private RetrofitHttpClient retrofitHttpClient;
    /** 轮播图的指示点 */
    private ImageView[] imageViews = new ImageView[3];
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private AtomicInteger what = new AtomicInteger(0);
    private boolean isContinue = true;
    private Handler handler = new Handler();
    /**
     * One-based page number sent with each list request; loadData's callback replaces the list
     * when it is 1 and appends otherwise.
     */
    private int page = 1;

    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // With no network nothing is requested, so onRefreshComplete is called directly;
            // otherwise the refresh indicator would keep spinning with no callback to stop it.
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                // Pulling from the top restarts at page 1, while pulling from the bottom asks for
                // the next page; for example, after page 1 is shown, a bottom pull sets page to 2
                // and its items are appended.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    page = 1;
                } else {
                    page++;
                }
                loadData();
            } else {
                showMsg(0, "网络未连接，请查看网络", CinemaActivity.this);
                article_share_list.onRefreshComplete();
            }
        }
    };
    ArrayList<HomeDataEntivity> homeEntivity;
    MyViewPager antican_viewpager;
    DisplayMetrics dm;
    /**
     * Starts at 1 because the pager already shows page 0, so the first tick moves to the second
     * picture.
     */
    private int pagerPageIndex = 1;
    /**
     * With three pictures the ticks show 1, 2 and then 0, because after showing 2 the index
     * reaches 3, which equals the count and wraps to 0. Each run reposts itself after 4000 ms, so
     * the loop only stops when the callback is removed.
     */
    private Runnable pagerRunnable = new Runnable() {
        @Override
        public void run() {
            antican_viewpager.setCurrentItem(pagerPageIndex);
            pagerPageIndex++;
            if (pagerPageIndex >= antican_viewpager.getAdapter().getCount()) {
                pagerPageIndex = 0;
            }
            handler.postDelayed(pagerRunnable, 4000);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cinema);

        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        // The dialog is closed in both the success and failure callbacks of loadData.
        startProgressDialog();

        homeEntivity = new ArrayList<HomeDataEntivity>();
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed)
                .showImageOnFail(R.drawable.bg_loading_focus_pic_failed)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        initView();

    }

    public void initView() {
        TextView txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText("电影院");
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);

        article_share_list = (PullToRefreshListView) findViewById(R.id.article_share_list);
        // Only top pulls are allowed until the first successful load creates the adapter and
        // switches the list to both directions, so "load more" is not offered before any data
        // exists.
        article_share_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        article_share_list.setOnRefreshListener(onRefreshListener);
        // The header is added here, before loadData's callback calls setAdapter, which older
        // ListView versions require for header views.
        article_share_list.getRefreshableView().addHeaderView(addHeadView());

        if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
            showMsg(0, "无法连接服务器,请查看网络", this);
        }
        // The request is still made when offline; its failure callback closes the dialog.
        loadData();

        bindListener();
    }

    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);

        article_share_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(CinemaActivity.this, InformationArticleDetailActivity.class);
                // The code treats the first two list positions as header rows, so it ignores taps
                // there and subtracts 2 to get the adapter index, e.g. position 2 maps to the
                // first cinema item.
                if (position < 2) {
                    return;
                }
                intent.putExtra("articleID", ((CinemaItemBean) cinemaAdapter.getList_adapter().get(position - 2)).getArticle_id());
                intent.putExtra("isColumn", false);
                // Same 19 value that loadFocusPic passes to getFocusPic.
                intent.putExtra("type_id", 19);
                startActivity(intent);
            }
        });
    }

    public void loadData() {
        // Requests the current page using a GET header string and the shared per-page size.
        retrofitHttpClient.getCinemaList(HttpUtils.getInstance().getHeaderStr("GET"), page, HttpUtils.getInstance().perPage(), new Callback<List<CinemaItemBean>>() {
            @Override
            public void success(List<CinemaItemBean> cinemaItemBeans, Response response) {
                stopProgressDialog();

                if (page == 1) {
                    // The adapter is created lazily on the first page-1 success, and the list is
                    // then cleared so a top refresh replaces the items instead of duplicating
                    // them; an empty page 1 leaves the list empty.
                    if (cinemaAdapter == null) {
                        cinemaAdapter = new CinemaAdapter(CinemaActivity.this);
                        article_share_list.setAdapter(cinemaAdapter);
                        article_share_list.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    cinemaAdapter.getList_adapter().clear();
                } else if (cinemaItemBeans.size() == 0) {
                    showMsg(1, "没有更多数据", CinemaActivity.this);
                    article_share_list.onRefreshComplete();
                    return;
                }

                cinemaAdapter.getList_adapter().addAll(cinemaItemBeans);
                cinemaAdapter.notifyDataSetChanged();
                article_share_list.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Both the dialog and the refresh indicator are stopped so the screen does not
                // stay blocked; the list keeps its previous contents.
                stopProgressDialog();
                article_share_list.onRefreshComplete();
                Log.d(TAG, "==retrofitError:" + retrofitError);

            }
        });
    }

    private View addHeadView() {
        // Inflated without a parent; the ListView lays it out once it is added as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.antican_cancer_com_new_head_viewpager, null);
        antican_viewpager = (MyViewPager) view.findViewById(R.id.antican_viewpager);
        // The pager field is assigned first because the focus-picture callback uses it later,
        // asynchronously.
        loadFocusPic();
        return view;
    }

    private void setPointImage(int index) {
        for (int i = 0; i < imageViews.length; i++) {
            if (i == index % 3) {
                imageViews[i].setBackgroundResource(R.drawable.green_image);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.white_image);
            }
        }
    }

    /**
     * 选择哪个图片加载
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > imageViews.length - 1) {
            what.getAndAdd(-3);
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending carousel tick; otherwise the runnable would keep reposting itself
        // and touching views after the activity is gone.
        handler.removeCallbacks(pagerRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;

            default:
                break;
        }

    }

    /**
     * Fetches the focus pictures and passes them to initFocusPic; on failure no pager adapter is
     * set and the carousel runnable is never started.
     */
    public void loadFocusPic() {
        //焦点轮播图
        retrofitHttpClient.getFocusPic(HttpUtils.getInstance().getHeaderStr("GET"), 19, new Callback<List<FocusPicItemBean>>() {
            @Override
            public void success(List<FocusPicItemBean> focusPicItemBeans, Response response) {
                Log.d(tag,"==response:"+response.getUrl());
                initFocusPic(focusPicItemBeans);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag, "==retrofitError:" + retrofitError);

            }
        });

    }

    /**
     * Builds one pager page per focus-picture bean, where tapping a picture opens the detail
     * screen with that bean's item_pk as the article ID. The list is only refreshed if it already
     * exists, and the carousel is started only after the pager adapter is set, because
     * pagerRunnable reads that adapter's count.
     */
    public void initFocusPic(List<FocusPicItemBean> focusPicItemBeans) {
        //动态加载焦点图片
        List<View> list_focus = new ArrayList<>();

        for (final FocusPicItemBean focusPicItemBean : focusPicItemBeans) {
            View mView = getLayoutInflater().inflate(R.layout.item_focus_pic, null);
            ImageView img_item_focusPic = (ImageView) mView.findViewById(R.id.img_item_focusPic);
            img_item_focusPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CinemaActivity.this, InformationArticleDetailActivity.class);
                    intent.putExtra("articleID", focusPicItemBean.getItem_pk());
                    startActivity(intent);
                }
            });
            ImageBean image = focusPicItemBean.getImage();
            // A bean without an image shows the failure drawable instead of leaving the page
            // blank.
            if(image != null){
                HttpUtils.getInstance().loadImage(img_item_focusPic, image.getUrl());

            }else{
                img_item_focusPic.setImageResource(R.drawable.bg_loading_focus_pic_failed);
            }

            list_focus.add(mView);
        }
        FocusPicAdapter focusPicAdapter = new FocusPicAdapter(list_focus);
        antican_viewpager.setAdapter(focusPicAdapter);
        if(cinemaAdapter != null){
            cinemaAdapter.notifyDataSetChanged();
        }
        handler.postDelayed(pagerRunnable, 4000);
    }

}
