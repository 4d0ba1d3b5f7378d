/*
 * Loads a paged list of community questions from the server and shows it in a pull-to-refresh list
 * inside a CommunityQuestionActivity. initView starts the first load. NewsTask fetches one page in
 * the background and decodes it into newsList. initXListView appends that page to newsLists, which
 * backs the adapter. Pulling down clears newsLists and reloads page 1, while pulling up requests
 * the next page, so page and position are shared state between the refresh listener, the task and
 * the adapter setup. Tapping a row sends a read-count request on a separate thread and opens the
 * question detail screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.CommunityQuestionActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.CancerCommunity_qestion_Adapter;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.mypager.MyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The lint check is suppressed because the fragment has a constructor that takes arguments; when
 * the system re-creates it through the empty constructor, innerType and keywords are null and no
 * keywords parameter is sent.
 */
@SuppressLint("ValidFragment")
public class CancerCommunitySquareAllFragment extends Fragment {

    CancerCommunity_qestion_Adapter adapter;// 适配器

    View view;

    TextView titleTextView;// 界面title
    ShareListJsonDecoder sharelist;

    // 刷新控件
    PullToRefreshListView pullToRefreshListView;
    ListView article_share_list;// 更新的ListView
    MyViewPager antican_viewpager;
    LinearLayout commun_back;

    // 数据部分
    private ArrayList<CommunicationEntity> newsList;
    // 将结果集缓存，用作listView显示
    private ArrayList<CommunicationEntity> newsLists;

    DisplayImageOptions options;// 图片显示配置
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    NewsTask newsTask;
    /**
     * Sent as pageno with a page size of 10. Pull-up increments it, pull-down resets it to 1, and
     * a failed load steps it back, so a failure on page 3 leaves it at 2 for the next pull-up.
     */
    private int page = 1;// 当前页码
    int ten = 1;
    int distinguish = 1;
    /**
     * Set to -1 each time the view is created so the next completed load builds a fresh adapter.
     * Both refresh directions set it to 0 so the existing adapter is reused and only notified.
     */
    private int position = 0;// 保存数据下标记录
    CommunityQuestionActivity pActivity;

    String innerType;


    public static final int RETURN_FAILURE = 10;
    public static final int CONNECTION_TIMEOUT = 11;

    // 提交成功
    public static final int WHAT_SUBMIT_COMPLETE = 3;
    // 提交失败
    public static final int WHAT_SUBMIT_FAILED = 4;

    DisplayMetrics dm;// 屏幕尺寸

    private AtomicInteger what = new AtomicInteger(0);

    /**
     * Runs on the main thread, stops the progress dialog for every message, then picks a toast
     * from msg.what using the constants above.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pActivity.stopProgressDialog();// 停止进度条显示
            switch (msg.what) {

                // 提交成功
                case WHAT_SUBMIT_COMPLETE:
                    // 如果提交本身失败
                    if (msg.getData().getString("status").equals("0")) {
                        // A status of "0" means the submission came back but was rejected, so the
                        // server's own error text is shown instead of a generic one.
                        pActivity.showMsg(1, msg.getData().getString("errormessage"),
                                pActivity);
                    }
                    break;
                // 提交失败
                case WHAT_SUBMIT_FAILED:
                    pActivity.showMsg(0, "请检查您的网络", pActivity);
                    break;

                case RETURN_FAILURE:
                    pActivity.showMsg(0, "服务器错误,请稍后再试", pActivity);
                    break;
                case CONNECTION_TIMEOUT:
                    pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
                    break;

            }
        }

    };
    private String keywords;

    /**
     * Stores the list subtype passed to the HTTP client and the optional search keywords, which
     * are sent with each list request and handed on to the detail screen.
     */
    public CancerCommunitySquareAllFragment(String innerType, String keywords) {
        this.innerType = innerType;
        this.keywords = keywords;
    }
    public CancerCommunitySquareAllFragment() {
    }
    // 初始化View的控件
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        position = -1;
        // The inflated view is kept across view re-creation. It is detached from its previous
        // parent before being returned, because a view can have only one parent, and initView is
        // not run again.
        if (view != null) {
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.antican_cancer_home_eat_fragment, null);

            initView();
        }

        return view;
    }

    // 将自定义实现的Activity绑定到此Fragment
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // pActivity must be set here, before onCreateView, because initView and the handler use
        // it. Attaching to any other activity type throws ClassCastException.
        pActivity = (CommunityQuestionActivity) activity;

    }

    public void initView() {

        // Used only to delay the refresh runnables in onRefreshListener.
        handlerPost = new Handler();
        newsList = new ArrayList<CommunicationEntity>();
        newsLists = new ArrayList<CommunicationEntity>();
        // 获取开源控件刷新ListView
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.article_share_list_eat);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page), which the listener
        // tells apart through getCurrentMode.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置能上拉下拉

        // 获取真正的ListView
        article_share_list = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(article_share_list);

        pullToRefreshListView.setOnRefreshListener(onRefreshListener);


        // The dialog is stopped in initXListView or in one of the error branches of
        // NewsTask.onPostExecute.
        pActivity.startProgressDialog();// 加载栏

        if (CheckNetwork.isNetworkConnected(pActivity
                .getApplicationContext())) {
            initData();
            // 网络可用
        } else {
            // 网络不可用
            pActivity.showMsg(0,
                    "刷新错误,请查看网络", pActivity);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 开启异步框架请求数据
        newsTask = new NewsTask();
        // Only the relative endpoint is passed; the query parameters are added in doInBackground.
        newsTask.execute(new String[]{"article/list.json?"});
    }

    /**
     * 刷新更新数据
     */
    private void initXListView() {

        // Appends the page just decoded to the cumulative list, so after pages 1 and 2 of 10
        // entries each the adapter shows 20 rows.
        if (newsList != null) {
            int length = newsList.size();
            for (int i = 0; i < length; i++) {
                CommunicationEntity communicationEntity = newsList.get(i);
                newsLists.add(communicationEntity);
            }
        }

        // After the first load the adapter keeps the newsLists reference, so later pages only need
        // notifyDataSetChanged.
        if (position == -1 || adapter == null) {// 首次加载时创建适配器
            adapter = new CancerCommunity_qestion_Adapter(getActivity(), newsLists);
            article_share_list.setAdapter(adapter);
        }

        pullToRefreshListView.onRefreshComplete();
        adapter.notifyDataSetChanged();// 更新适配器

        pActivity.stopProgressDialog();// 加载栏停止

        // 点击跳转到问题详情页
        article_share_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The click position counts one leading row before the data, so data entry n is at
                // position n + 1.
                new ReadCountThread(newsLists.get(position - 1).articleid).start();// 文章阅读数+1

                Bundle b = new Bundle();
                b.putString("questionID", newsLists.get(position - 1).articleid);// 问题ID
                b.putString("otherUserkey", newsLists.get(position - 1).userkey);
                b.putString("type", newsLists.get(position - 1).typeid);

                b.putString("commentIndex", "0");
                // Forwards the same keywords this list was filtered by.
                b.putString("keywords", keywords);//关键词
                pActivity.openActivity(QuestionDetailActivity.class, b);
            }

        });

    }

    /**
     * 文章阅读数+1的线程
     */
    private class ReadCountThread extends Thread {
        String articleid;

        public ReadCountThread(String articleid) {
            super();
            this.articleid = articleid;
        }

        @Override
        public void run() {
            super.run();


            // 参数添加
            ConcurrentHashMap<String, Object> hashMap = ((BaseActivity) getActivity()).getHashMap();
            // Adds the article id to the shared parameter map returned by the hosting BaseActivity
            // before posting it.
            hashMap.put("articleid", articleid);

            // The response is ignored; this only asks the server to increase the read count.
            HomeHttpClient.HttpPost("article/doRead.json?", hashMap);
        }

    }

    /**
     * AsyncTask异步框架获取列表数据
     */
    private class NewsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // 用HashMap参数框架
            ConcurrentHashMap<String, Object> hashmap = pActivity.getHashMap();

            // The type is fixed at 14 for this list, and innerType is passed separately to the
            // HTTP client.
            hashmap.put("type", String.valueOf(14));
            hashmap.put("pagesize", "10");//显示条数
            hashmap.put("pageno", String.valueOf(page));//页码
            // Without keywords the parameter is left out and the unfiltered list is requested.
            if (keywords != null) {
                hashmap.put("keywords", keywords);
            }


            // A null result is handled as a timeout and "-1" as a failed connection in
            // onPostExecute.
            String json = ListHttpClients.Antican_Cancer_Eat_fragment_httpGet(
                    pActivity, params[0], hashmap, innerType);// 调取业务接口

            if (json == null) {
                return null;
            } else {
                return json;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pullToRefreshListView.onRefreshComplete();// 停止刷新
            // 获取有用数据
            if (result == null) {
                // 连接服务器超时
                pActivity.showMsg(0, "连接服务器超时", pActivity);
                pActivity.stopProgressDialog();// 停止加载栏
                // Undoes a pull-up increment so the same page is requested again; page 1 is never
                // lowered.
                if (page > 1) page--;
            } else if (result.toString().contains("Error report")) {
                // 服务器错误
                pActivity.showMsg(0, "服务器错误,请稍后再试", pActivity);
                pActivity.stopProgressDialog();// 停止加载栏
                if (page > 1) page--;
            } else if (result.equals("-1")) {
                // 无法连接服务器
                pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
                pActivity.stopProgressDialog();// 停止加载栏
                if (page > 1) page--;
            } else {

                // newsList is replaced only when the decoded status is "1"; otherwise it keeps its
                // current contents, which initXListView still appends.
                if ("1".equals(ShareListJsonDecoder.decodemap(
                        pActivity, result).get("status"))) {

                    newsList = ShareListJsonDecoder
                            .decodeCommunityQuestionList(pActivity, result);
                }

                initXListView();// 刷新更新数据

            }

        }

    }

    // 开源框架刷新Listview
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            // PULL_FROM_START is the pull-down gesture; every other mode is handled as a pull-up.
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {// 下拉
                if (CheckNetwork.isNetworkConnected(pActivity
                        .getApplicationContext())) {
                    // 网络可用
                    // 开启异步table,这里是刷新
                    handlerPost.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 清空当前数据集合
                            if (newsLists != null) {
                                // Clearing the displayed list before resetting to page 1 keeps the
                                // reload from being appended after the old rows.
                                newsLists.clear();
                            }
                            page = 1;
                            position = 0;// 设置下拉刷新时，可保存数据
                            initData();
                        }
                    }, 2000);
                } else {
                    // 网络不可用
                    pActivity.showMsg(0,
                            "刷新错误,请查看网络", pActivity);
                    // Without this call the refresh header would keep spinning, because no task is
                    // started.
                    pullToRefreshListView.onRefreshComplete();// 停止刷新
                }

            } else {// 上拉
                if (CheckNetwork.isNetworkConnected(pActivity
                        .getApplicationContext())) {
                    // The previous page is cleared from newsList, while newsLists keeps all rows
                    // shown so far so the next page is added below them.
                    handlerPost.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 清空当前数据集合
                            if (newsList != null) {
                                newsList.clear();
                            }
                            // 开启异步table
                            page++;
                            position = 0;
                            initData();

                            if (newsList == null) {
                            }
                        }
                    }, 1000);
                } else {
                    // 网络不可用
                    pActivity.showMsg(0,
                            "无法加载,请查看网络", pActivity);
                    // Ends the pull-up animation, because no request is made.
                    pullToRefreshListView.onRefreshComplete();// 停止刷新
                }
            }

        }
    };
    /**
     * Assigned in initView, so the refresh listener needs initView to have run first.
     */
    private Handler handlerPost;

}
