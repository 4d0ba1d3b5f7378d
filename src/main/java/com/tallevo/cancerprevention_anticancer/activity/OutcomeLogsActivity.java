/*
 * Shows the user's contribution spending history as a paged list that loads more on pull-up and
 * reloads on pull-down. onCreate sets up the API client, the stored-user helper and the image
 * options, then finds the views, binds the listeners and requests page 1. initData is the single
 * loader: it sends the current page number, and its callback either rebuilds the adapter for page
 * 1 or appends to the shared list for later pages. The page field is state shared between the
 * refresh listener, which moves it before each request, and the failure callback, which moves it
 * back.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.OutcomeLogsBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Desc 支出记录
 */
public class OutcomeLogsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ibt_back_v3_title_bar;
    private PullToRefreshListView pullToRefreshListView;
    private RetrofitHttpClient retrofitHttpClient;
    private SQuser sQuser;
    /**
     * One-based number of the page being requested. It changes only in the refresh listener and in
     * the failure callback.
     */
    private int page = 1;
    private DisplayImageOptions options;
    private List<OutcomeLogsBean> lists;
    /**
     * Stays null until a page-1 response arrives. The pull-up handler relies on that to fall back
     * to page 1.
     */
    private ListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outcome_logs);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        sQuser = new SQuser(this);
        lists = new ArrayList<>();
        // Rows show a square head placeholder while loading and on failure, cache images in memory
        // and on disk, and draw them with corners rounded by 4.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_head_pic_square)
                .showImageOnFail(R.drawable.ic_head_pic_square)
                .showImageOnFail(R.drawable.ic_head_pic_square)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(4)).build();
        // The order matters: bindListener and initData use the views that initView looks up, and
        // the first success callback sets the adapter on the list view.
        initView();
        bindListener();
        initData();
    }

    private void initData() {
        // The stored key from SQuser, the current page and the page size from HttpUtils are sent
        // with a header built for GET.
        retrofitHttpClient.getOutcomeLogs(HttpUtils.getInstance().getHeaderStr("GET"),
                sQuser.selectKey(), page, HttpUtils.getInstance().perPage(), new Callback<List<OutcomeLogsBean>>() {
                    @Override
                    public void success(List<OutcomeLogsBean> outcomeLogsBeans, Response response) {
                        // Page 1 replaces the list and builds a fresh adapter on it. An empty
                        // result hides the list view.
                        if (page == 1) {
                            lists = outcomeLogsBeans;
                            listAdapter = new ListAdapter(lists);
                            pullToRefreshListView.setAdapter(listAdapter);
                            if (lists.size() == 0) {
                                pullToRefreshListView.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are appended to lists, the same object the adapter
                            // holds, so the notify below shows them; for example, 20 rows plus a
                            // page of 10 give 30 rows.
                            lists.addAll(outcomeLogsBeans);
                        }
                        listAdapter.notifyDataSetChanged();
                        pullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // Undo the advance made before a pull-up so the same page is asked for
                        // again. A failed page 3 sets page back to 2, and the next pull-up
                        // requests page 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // The refresh indicator is ended on both outcomes so the list leaves its
                        // refreshing state.
                        pullToRefreshListView.onRefreshComplete();
                        handleRetrofitError(retrofitError);
                    }
                });
    }

    private void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        // BOTH enables pull-down and pull-up, which trigger the two handlers below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1, so the success callback replaces the
                // list instead of appending to it.
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request. For example, with pages 1 and 2 loaded, a
                // pull-up asks for page 3; with no list yet (page 1 failed) it asks for page 1.
                page = listAdapter == null ? 1 : page + 1;
                initData();
            }
        });
    }

    private void initView() {
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("贡献值支出记录");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_outcome_logs);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
        }
    }

    class ListAdapter extends BaseAdapter {
        List<OutcomeLogsBean> outcomeLogsBeans;

        public ListAdapter(List<OutcomeLogsBean> outcomeLogsBeans) {
            this.outcomeLogsBeans = outcomeLogsBeans;
        }

        @Override
        public int getCount() {
            // The count is 0 when the adapter was given no list.
            return outcomeLogsBeans == null ? 0 : outcomeLogsBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return outcomeLogsBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id, since rows carry no ids of their own.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row takes its ViewHolder from the tag and skips the findViewById lookups.
            // New rows are inflated and tagged once.
            if (view == null) {
                view = LayoutInflater.from(OutcomeLogsActivity.this).inflate(R.layout.item_list_outcome_log, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.txt_content_item_list_outcome_logs.setText(outcomeLogsBeans.get(i).getContent());
            viewHolder.txt_contribution_item_list_outcome_logs.setText(outcomeLogsBeans.get(i).getAmount());
            viewHolder.txt_time_item_list_outcome_logs.setText(DateUtils2.formatTime(outcomeLogsBeans.get(i).getCreated_at()));
            viewHolder.txt_what_item_list_outcome_logs.setText(outcomeLogsBeans.get(i).getComment());
            // An image is requested only when the bean has a URL, and ImageLoader applies the
            // placeholder and rounding options built in onCreate.
            if (outcomeLogsBeans.get(i).getImage_url() != null) {
                ImageLoader.getInstance().displayImage(outcomeLogsBeans.get(i).getImage_url(), viewHolder.img_head_item_list_outcome_logs, options);
            }
            return view;
        }

        class ViewHolder {
            TextView txt_content_item_list_outcome_logs;
            TextView txt_contribution_item_list_outcome_logs;
            TextView txt_time_item_list_outcome_logs;
            TextView txt_what_item_list_outcome_logs;
            ImageView img_head_item_list_outcome_logs;

            public ViewHolder(View view) {
                txt_content_item_list_outcome_logs = (TextView) view.findViewById(R.id.txt_content_item_list_outcome_logs);
                txt_contribution_item_list_outcome_logs = (TextView) view.findViewById(R.id.txt_contribution_item_list_outcome_logs);
                txt_time_item_list_outcome_logs = (TextView) view.findViewById(R.id.txt_time_item_list_outcome_logs);
                txt_what_item_list_outcome_logs = (TextView) view.findViewById(R.id.txt_what_item_list_outcome_logs);
                img_head_item_list_outcome_logs = (ImageView) view.findViewById(R.id.img_head_item_list_outcome_logs);
            }
        }
    }
}
