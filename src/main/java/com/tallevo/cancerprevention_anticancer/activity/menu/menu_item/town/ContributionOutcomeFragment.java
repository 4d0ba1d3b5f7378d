/*
 * Shows a paged list of contribution outcome log entries inside the hosting detail activity,
 * fetched from the cached v3 API with the stored user key. Loading starts once the activity is
 * created. Pull-to-refresh repeats it from the first page, and the load-more button or reaching
 * the last row asks for the next page. The shared page counter decides, in the response handler,
 * whether the result replaces the list and adapter or is appended to them. The footer content's
 * visibility acts as a request-in-progress flag: loadNextPage shows it before requesting, and a
 * successful response hides it again.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseFragment;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.OutcomeLogsBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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

public class ContributionOutcomeFragment extends BaseFragment{
    private static final int DEFAULT_PAGE = 1;
    private ContributionMyDetailActivity detailActivity;
    private UserDataManager userKeyHelper;
    private ApiService service;
    private List<OutcomeLogsBean>  outcomeLogs;
    private PullToRefreshListView listView;
    private OutcomeLogsAdapter adapter;
    private DisplayImageOptions imageOptions;
    /**
     * Page number sent with the next request; pull-to-refresh resets it to DEFAULT_PAGE and only
     * loadNextPage increments it.
     */
    private int page = DEFAULT_PAGE;
  
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast fails with a ClassCastException unless the host is a
        // ContributionMyDetailActivity; the request callbacks rely on its hideLoading and
        // handleRequestError.
        this.detailActivity = (ContributionMyDetailActivity) activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.service = ApiManager.getInstance().getCachedV3Api();
        this.userKeyHelper = new UserDataManager(getActivity());
        this.outcomeLogs = new ArrayList<OutcomeLogsBean>();
        // Avatars are drawn with corners rounded by 4 px, use the square head placeholder while
        // loading and on failure, and are cached in memory and on disk.
        this.imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_head_pic_square)
                .showImageOnFail(R.drawable.ic_head_pic_square)
                .showImageOnFail(R.drawable.ic_head_pic_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(4))
                .build();
    }

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contribution_outcome, null);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order is required: initViews assigns listView, which bindListeners attaches
        // listeners to and whose adapter the loadLogs response sets. getView() is already non-null
        // here because onCreateView has returned.
        this.initViews();
        this.bindListeners();
        this.loadLogs();
    }

    private void loadLogs() {
        // The request sends the current page and the page size from ApiManager; the success result
        // is cast unchecked to a list of OutcomeLogsBean.
        this.service.getOutcomeLogs(ApiManager.getInstance().buildSignature("GET"),
                this.userKeyHelper.getUserKey(), page, ApiManager.getInstance().getPageSize(), new Callback(){

                    @Override
                    public void success(Object o, Response response) {
                        this.handleLogs((List<OutcomeLogsBean>) o, response);
                    }
                    
                    /**
                     * 处理请求下来的消息记录
                     * @param logs
                     * @param response
                     */
                    public void handleLogs(List<OutcomeLogsBean> logs, Response response) {
                        detailActivity.hideLoading();

                        // For the first page the list reference itself is replaced, so a new
                        // adapter is needed to point at it. Later pages are appended to the same
                        // list the adapter holds, so only a change notification is needed. For
                        // example, page 1 returns 20 entries; load more sets page to 2, and its 20
                        // entries extend the list to 40.
                        if (ContributionOutcomeFragment.this.page == DEFAULT_PAGE) {
                            ContributionOutcomeFragment.this.outcomeLogs = logs;
                            ContributionOutcomeFragment.this.adapter =
                                    new OutcomeLogsAdapter(ContributionOutcomeFragment.this.outcomeLogs);
                            listView.setAdapter(ContributionOutcomeFragment.this.adapter);
                            // An empty first page hides the whole list view.
                            if ((ContributionOutcomeFragment.this.outcomeLogs).size() == 0) {
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            ContributionOutcomeFragment.this.outcomeLogs.addAll(logs);
                        }

                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        // Hiding the footer content clears the in-progress flag, so loadNextPage
                        // may request the following page.
                        ContributionOutcomeFragment.this.footerContent.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        // The refresh indicator is stopped and error reporting is left to the host
                        // activity.
                        listView.onRefreshComplete();
                        ContributionOutcomeFragment.this.detailActivity.handleRequestError(e);
                    }
                });
    }

    private void bindListeners() {

        /**
         * 绑定加载更多事件
         */
        this.loadMoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The button is hidden before the next page is requested.
                ContributionOutcomeFragment.this.loadMoreButton.setVisibility(View.GONE);
                ContributionOutcomeFragment.this.loadNextPage();
            }
        });

        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to the first page makes handleLogs replace the list instead of
                // appending to it.
                page = DEFAULT_PAGE;
                loadLogs();
            }
        });

        this.listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Without a network connection the next page is not requested and the page counter
                // is left unchanged.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("无法连接服务器，请检查网络", 2);
                    listView.onRefreshComplete();
                    return;
                }
                loadNextPage();
            }
        });
    }

    public void loadNextPage() {
        // A visible footer means a page request is still running. This keeps repeated triggers,
        // such as the last-item event firing again or the button, from skipping pages. Example:
        // page is 2 with the footer shown, and another last-item event does nothing until the
        // response hides the footer.
        if (ContributionOutcomeFragment.this.footerContent.getVisibility() != View.VISIBLE) {
            ContributionOutcomeFragment.this.footerContent.setVisibility(View.VISIBLE);
            ContributionOutcomeFragment.this.page++;
            ContributionOutcomeFragment.this.loadLogs();
        }
    }

    private void initViews() {
        this.listView = (PullToRefreshListView) this.getView()
                .findViewById(R.id.list_outcome_logs);
        // The footer is added to the inner ListView here, before loadLogs sets any adapter.
        this.listView.getRefreshableView().addFooterView(this.createFooterView());
    }
    /**
     * Keeps the list it is given by reference, so entries appended to that list appear after
     * notifyDataSetChanged.
     */
    class OutcomeLogsAdapter extends BaseAdapter{
        List<OutcomeLogsBean> logs;

        public OutcomeLogsAdapter(List<OutcomeLogsBean> logs) {
            this.logs = logs;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return this.logs == null ? 0 : this.logs.size();
        }

        @Override
        public Object getItem(int position) {
            return this.logs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // New rows are inflated and keep a ViewHolder in their tag; recycled rows reuse it, so
            // the child views are looked up once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(detailActivity)
                                            .inflate(R.layout.item_list_outcome_log, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OutcomeLogsBean log = this.logs != null ? this.logs.get(position) : null;
            if (log != null) {
                holder.contentView.setText(this.logs.get(position).getContent());
                holder.contributionView.setText(this.logs.get(position).getAmount());
                holder.timeView.setText(DateUtils2.formatDate(this.logs.get(position).getCreated_at()));
                holder.whatView.setText(this.logs.get(position).getComment());

                // An image is requested only when the entry has a URL.
                if (this.logs.get(position).getImage_url() != null) {
                    ImageLoader.getInstance()
                            .displayImage(this.logs.get(position).getImage_url(), holder.headView,
                                    imageOptions);
                }

            }

            return convertView;
        }

        /**
         * Caches the row's four text views and head image so getView can fill them directly.
         */
        class ViewHolder {

            TextView contentView;
            TextView contributionView;
            TextView timeView;
            TextView whatView;
            ImageView headView;

            public ViewHolder(View convertView) {
                this.contentView = (TextView) convertView.findViewById(R.id.txt_content_item_list_outcome_logs);
                this.contributionView = (TextView) convertView.findViewById(R.id.txt_contribution_item_list_outcome_logs);
                this.timeView = (TextView) convertView.findViewById(R.id.txt_time_item_list_outcome_logs);
                this.whatView = (TextView) convertView.findViewById(R.id.txt_what_item_list_outcome_logs);
                this.headView = (ImageView) convertView.findViewById(R.id.img_head_item_list_outcome_logs);
            }
        }
    }
}
