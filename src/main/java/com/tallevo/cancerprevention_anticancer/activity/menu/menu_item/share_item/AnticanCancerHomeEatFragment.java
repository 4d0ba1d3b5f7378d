/*
 * Shows a feed of articles of type 4 under a header of rotating focus pictures, loaded from the
 * server in parallel and refreshed by pulling the list either way. onAttach keeps the host
 * activity, and onCreateView inflates the layout once and caches it, so tempMethod and initView
 * set up the image loader, list, header and loads only on the first call. When online, initView
 * starts three jobs: NewsTask fetches a page of articles and hands it to initXListView, Mythread
 * fetches the pictures and reports through handler, and a timer thread turns the pager while it is
 * not touched. The fields page and position record which load is running, so a failed pull-up can
 * step page back. Tapping an article marks it read in the "isRead" preferences, posts a read count
 * in ReadCountThread and opens the detail screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Adapter;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.entity.HomeDataEntivity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.HomeJsonDecoder;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.mypager.MyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Silences the lint check about this fragment's constructor, which takes innerType; the shown code
 * gives innerType no other way in.
 */
@SuppressLint("ValidFragment")
public class AnticanCancerHomeEatFragment extends Fragment {
    // ///////////////////////////////////////////////////////////////////// viewpager
    MyViewPager antican_viewpager;
    LinearLayout commun_back;
    /**
     * The three dot indicators under the pager, filled in addHeadView and coloured by
     * setPointImage.
     */
    private ImageView[] imageViews = new ImageView[3];

    /**
     * Focus-picture entries. Mythread replaces this reference on its background thread before it
     * sends the success message, so the handler builds the pager adapter from the new list.
     */
    ArrayList<HomeDataEntivity> homeEntivity;
    /**
     * Only the batch decoded by the latest load; initXListView copies it into newsLists.
     */
    private ArrayList<CommunicationEntity> newsList;
    /**
     * Every loaded article, in order; this is the list the adapter shows, so refreshes clear and
     * refill it in place rather than replacing it.
     */
    private ArrayList<CommunicationEntity> newsLists;
    PullToRefreshListView pullToRefreshListView;
    NewsTask newsTask;
    Antican_Cancer_Com_New_Adapter adapter;
    TextView titleTextView;
    ImageView my_search_image;
    ListView article_share_list;
    DisplayMetrics dm;
    private SharedPreferences isRead;
    private SharedPreferences.Editor editor;
    // ////////////////////////////////////////////////////////////////////// Handler
    private Handler handlerPost;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Sent as pageno. A pull-down resets it to 1, a pull-up adds 1, and onLoadFailed takes the 1
     * back if that pull-up fails.
     */
    private int page = 1;
    /**
     * Set in onAttach; the progress dialog, messages, request maps and navigation all come from
     * it, so nothing here works before attach.
     */
    AnticanCancerHomeEatActivity pActivity;
    DisplayImageOptions options;
    /**
     * Codes for handler messages; all four are sent only by Mythread.
     */
    public static final int WHAT_SUBMIT_COMPLETE = 3, WHAT_SUBMIT_FAILED = 4;
    public static final int RETURN_FAILURE = 10;// 服务器异常
    public static final int CONNECTION_TIMEOUT = 11;// 连接超时
    ShareListJsonDecoder sharelist;
    /**
     * Root view kept across onCreateView calls so the setup in tempMethod runs once per fragment
     * instance.
     */
    View view;
    int ten = 1;
    /**
     * Sent as sectype with every list request; the shown code never changes it from 1.
     */
    int distinguish = 1;
    /**
     * Passed through to the list HTTP call on each NewsTask run.
     */
    String innerType;
    /**
     * Kind of list load in progress: -1 for the first load, 0 for a pull-down, 1 for a pull-up;
     * initXListView and onLoadFailed branch on it.
     */
    private int position = 0;
    /**
     * Built on the thread that creates the fragment, so handleMessage runs on that thread's looper
     * and may touch views. Every message stops the progress dialog first, whatever its code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            pActivity.stopProgressDialog();
            switch (msg.what) {
                case WHAT_SUBMIT_COMPLETE:// 成功
                    // Status "0" means the server refused the request, and Mythread then put its
                    // error text in the bundle as well.
                    if (msg.getData().getString("status").equals("0")) {
                        String errormessage = msg.getData().getString(
                                "errormessage");
                        pActivity.showMsg(1, errormessage, pActivity);
                    } else {
                        antican_viewpager.setAdapter(new EatViewPagerAdapter(
                                homeEntivity));
                        // Starts the endless pager near the middle of its Integer.MAX_VALUE range
                        // so it can be swiped both ways. Subtracting the remainder makes the start
                        // a multiple of the list size, so entry 0 shows first. With three entries,
                        // 1073741823 % 3 is 0 and the start stays 1073741823. No pictures (the
                        // decoder gives null for an empty list) start at the middle and show no pages.
                        int m = homeEntivity == null || homeEntivity.isEmpty() ? 0 : Integer.MAX_VALUE / 2 % homeEntivity.size();
                        int currentPosition = Integer.MAX_VALUE / 2 - m;
                        antican_viewpager.setCurrentItem(currentPosition);
                    }
                    break;
                case CONNECTION_TIMEOUT:
                    pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
                    break;
                case RETURN_FAILURE:
                    pActivity.showMsg(0, "服务器错误,请稍后再试", pActivity);
                    break;
                case WHAT_SUBMIT_FAILED:// 失败
                    pActivity.showMsg(0, "请检查您的网络", pActivity);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The only constructor; innerType cannot be changed after this.
     */
    public AnticanCancerHomeEatFragment(String innerType) {
        this.innerType = innerType;
    }

    /**
     * Sets position to -1 on every call, so the next completed NewsTask treats its result as a
     * first load and builds a fresh adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ////////////////界面缓存
        position = -1;
        Log.i("TAG", "==onCreateView-->1111" + view);
        if (null != view) {
            // A view can have only one parent, so the cached view is detached from the old
            // container before the new one adds it.
            if (null != view.getParent()) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        } else {
            Log.i("TAG", "==onCreateView-->2222" + view);
            view = inflater.inflate(R.layout.antican_cancer_home_eat_fragment,
                    null);
            tempMethod();
            return view;
        }

    }

    /**
     * The host must be an AnticanCancerHomeEatActivity, or this cast throws a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pActivity = (AnticanCancerHomeEatActivity) activity;
    }

    /**
     * Opens the progress dialog that the handler or the NewsTask result closes, then gets the
     * image options and screen size ready before initView, which needs both.
     */
    private void tempMethod() {
        pActivity.startProgressDialog();

        // Starts empty so nothing reads a null list before Mythread delivers the real one.
        homeEntivity = new ArrayList<HomeDataEntivity>();
        // 配置图片下载器

        // 初始化ImageLoader
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(pActivity);
        // ImageLoader is a process-wide singleton, so this sets up the loader shared with every
        // other user of getInstance.
        imageLoader.init(configuration);
        // 显示imageloader图片的设置
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed)
                .showImageOnFail(R.drawable.bg_loading_focus_pic_failed)
                .resetViewBeforeLoading(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // 获取屏幕分辨率
        dm = new DisplayMetrics();
        // addHeadView sizes the pager from dm, so this must run before initView.
        pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        initView();

    }

    @Override
    public void onDestroy() {
        // The timer thread checks this flag before and after each sleep, so it stops within about
        // one cycle of the fragment being destroyed.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Builds the list first, then the header that needs dm, then lights the first dot;
     * setPointImage needs the image views that addHeadView fills.
     */
    public void initView() {
        // 初始化Handler
        handlerPost = new Handler();
        // ---------------------List
        // 加载---------------------------------------*
        newsList = new ArrayList<CommunicationEntity>();
        newsLists = new ArrayList<CommunicationEntity>();
        pullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.article_share_list_eat);
        // BOTH enables pull-down and pull-up; onRefreshListener tells them apart by the current
        // mode.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        article_share_list = pullToRefreshListView.getRefreshableView();
        registerForContextMenu(article_share_list);
        // Header and footer are added before any adapter is set, which older ListView versions
        // require; the adapter only arrives after the first load.
        article_share_list.addFooterView(pActivity.addFooterBaseView());
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter != null) {
                    adapter.oldPosition = adapter.position;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        article_share_list.addHeaderView(addHeadView());
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        break;
                }
            }
        };
        // Marks dot 0 before any picture has loaded.
        setPointImage(0);
        /*
		 * 判断是否有链接网络
		 */
        if (CheckNetwork.isNetworkConnected(pActivity
                .getApplicationContext())) {
            // The list and the pictures load in parallel; each path stops the progress dialog when
            // it finishes, so the dialog closes as soon as the faster of the two is done.
            initData();
            Mythread myThread = new Mythread();
            myThread.start();
            // Turns the pager one page every cycle: it sleeps 3 s, posts the page change to the UI
            // thread, then whatOption sleeps another 3 s, so an untouched pager moves about every
            // 6 s.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (!destroyed) {
                        try {
                            Thread.sleep(3000);
                            // Checked again after the sleep, since a touch or onDestroy may have
                            // come during it.
                            if (isContinue && !destroyed) {
                                pActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        antican_viewpager
                                                .setCurrentItem(antican_viewpager
                                                        .getCurrentItem() + 1);
                                    }
                                });
                                whatOption();
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
            // Down and move pause the auto-scroll; up and every other action, including cancel,
            // resume it. Returning false leaves the event to the pager, so swiping still works.
            antican_viewpager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // 对停止播放的畅通处理
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            isContinue = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            // 对停止播放的畅通处理
                            isContinue = true;
                            break;
                        default:
                            // 对停止播放的畅通处理
                            isContinue = true;
                            break;
                    }
                    return false;
                }
            });
            // Holds one boolean per article id, set to true when that article is opened from the
            // list.
            isRead = pActivity.getSharedPreferences("isRead", Activity.MODE_PRIVATE);
            editor = isRead.edit();

        } else {
            pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
        }
    }

    /**
     * Fetches the focus pictures off the UI thread. A null result sends WHAT_SUBMIT_FAILED, a body
     * containing "Error report" sends RETURN_FAILURE, "-1" sends CONNECTION_TIMEOUT, and anything
     * else is decoded and sent as WHAT_SUBMIT_COMPLETE with its status.
     */
    private class Mythread extends Thread {
        @Override
        public void run() {
            super.run();
            // Taken up front but sent only on the decoded path; the error paths send empty
            // messages instead.
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            ConcurrentHashMap<String, Object> hashMap = pActivity
                    .getHashMap();
            // Type 4 matches the type the list request and the detail screen use.
            hashMap.put("type", String.valueOf(4));
            String httpPostResult = HomeHttpClient.HttpPost(
                    "sys/focuspic.json?", hashMap);
            if (httpPostResult != null) {
                // The error text is tested before "-1", so a body with that text is reported as a
                // server failure.
                if (httpPostResult.toString().contains("Error report")) {
                    // 服务器异常
                    handler.sendEmptyMessage(RETURN_FAILURE);
                } else if (httpPostResult.equals("-1")) {
                    handler.sendEmptyMessage(CONNECTION_TIMEOUT);
                } else {
                    msg.what = WHAT_SUBMIT_COMPLETE;
                    String status = HomeJsonDecoder.judgeNetworking(
                            httpPostResult).get("status");
                    // Status "0" carries the error text and leaves homeEntivity as it was; any
                    // other status replaces the list with the decoded pictures.
                    if (status.equals("0")) {
                        String errormessage = HomeJsonDecoder.judgeNetworking(
                                httpPostResult).get("errormessage");
                        bundle.putString("errormessage", errormessage);
                        bundle.putString("status", status);
                    } else {
                        homeEntivity = HomeJsonDecoder.decodemapHomeData1(
                                httpPostResult
                        );
                        bundle.putString("status", status);
                    }
                    msg.setData(bundle);
                    handler.sendMessage(msg);

                }
            } else {
                handler.sendEmptyMessage(WHAT_SUBMIT_FAILED);
            }
        }
    }

    /**
     * Keeps its own reference to the list it was given, so a later reassignment of the fragment's
     * field does not change an adapter already set.
     */
    class EatViewPagerAdapter extends PagerAdapter {

        LayoutInflater inflater = pActivity.getLayoutInflater();
        ArrayList<HomeDataEntivity> homeEntivity;

        EatViewPagerAdapter(ArrayList<HomeDataEntivity> homeEntivity) {
            this.homeEntivity = homeEntivity;
        }

        /**
         * Example with two entries: Math.min(3, 2) is 2, so position 1073741822 gives 0 and the
         * next page gives 1. With five entries only the first three are ever shown.
         */
        public Object getItem(int position) {
            // Maps the huge pager position onto three entries, or onto all of them when the list
            // holds fewer. The dots in setPointImage use the same % 3.
            return homeEntivity.get(position % Math.min(3, homeEntivity.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageLayout = inflater.inflate(
                    R.layout.share_viewpager_imageview, container, false);
            final ImageView share_image_view = (ImageView) imageLayout
                    .findViewById(R.id.share_image_view);
            final ProgressBar share_loading = (ProgressBar) imageLayout
                    .findViewById(R.id.share_loading);
            imageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opening from a picture sends an empty user key and type id, and it neither
                    // marks the article read nor posts a read count.
                    if (CheckNetwork.isNetworkConnected(pActivity
                            .getApplicationContext())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("articleid",
                                ((HomeDataEntivity) getItem(position)).articleid);
                        bundle.putString("otherUserkey", "");
                        bundle.putString("typeid", "");// 定义是什么类型
                        bundle.putString("type", String.valueOf(4));
                        bundle.putString("commentIndex", "0");
                        pActivity
                                .openActivity(
                                        Antican_Cancer_Com_New_Item_Click_Activity.class,
                                        bundle);
                    } else {
                        pActivity.showMsg(0, "无法连接服务器,请查看网络",
                                pActivity);
                    }
                }
            });
            HomeDataEntivity dataEntivity = (HomeDataEntivity) getItem(position);

            // The loading spinner shows while the picture downloads and hides on both success and
            // failure.
            String imageUrl = dataEntivity.getPicname();
            imageLoader.displayImage(imageUrl, share_image_view, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            share_loading.setVisibility(View.VISIBLE);
                            share_loading.setClickable(false);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            share_loading.setVisibility(View.GONE);

                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            share_loading.setVisibility(View.GONE);
                        }
                    });
            // The page is added to the pager field, which is the container this adapter is used
            // with.
            antican_viewpager.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as its key.
            View v = (View) object;
            antican_viewpager.removeView(v);
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages make the pager look endless. It reports no pages until a
            // non-empty list is set.
            return homeEntivity == null || homeEntivity.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return view == object;
        }
    }

    /**
     * Set by the touch listener and read by the timer thread to pause and resume the auto-scroll.
     */
    private boolean isContinue = true;

    private volatile boolean destroyed = false;

    /**
     * Lights the dot for selectedItem % 3 and whitens the rest. Example: page 1073741824 leaves 1,
     * so the second dot turns green.
     */
    private void setPointImage(int selectedItem) {
        for (int i = 0; i < imageViews.length; i++) {
            if (i == selectedItem % 3) {
                imageViews[i].setBackgroundResource(R.drawable.green_image);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.white_image);
            }
        }
    }

    private View addHeadView() {
        // Sets the pager to the full screen width and half that height: 1080 px wide gives 1080 *
        // 320 / 640 = 540 px tall.
        View headView = LayoutInflater.from(pActivity).inflate(
                R.layout.antican_cancer_com_new_head_viewpager, null);
        antican_viewpager = (MyViewPager) headView
                .findViewById(R.id.antican_viewpager);

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                dm.widthPixels, dm.widthPixels * 320 / 640);
        antican_viewpager.setLayoutParams(fl);
        imageViews[0] = (ImageView) headView.findViewById(R.id.antican_1);
        imageViews[1] = (ImageView) headView.findViewById(R.id.antican_2);
        imageViews[2] = (ImageView) headView.findViewById(R.id.antican_3);

        // Each selected page, from a swipe or the timer, moves the highlighted dot.
        antican_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                setPointImage(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        return headView;
    }

    /**
     * A new task is built for every load, since an AsyncTask instance can be executed only once;
     * page, distinguish and innerType are read when it runs.
     */
    private void initData() {
        // List数据加载
        newsTask = new NewsTask();
        newsTask.execute("article/list.json?");
    }

    /**
     * For a failed pull-up, page goes back so the next pull-up asks for the same page again: page
     * 2 becomes 3 on the pull-up and returns to 2 here.
     */
    private void onLoadFailed() {
        pActivity.stopProgressDialog();
        pullToRefreshListView.onRefreshComplete();
        if (position == 1) {
            page--;
        }
    }

    /**
     * Loads one page of ten articles in the background and handles the result on the UI thread.
     */
    private class NewsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            ConcurrentHashMap<String, Object> hashmap = pActivity.getHashMap();
            hashmap.put("type", String.valueOf(4));
            hashmap.put("pagesize", "10");
            hashmap.put("pageno", String.valueOf(page));
            hashmap.put("sectype", String.valueOf(distinguish));
            String result = ListHttpClients
                    .Antican_Cancer_Eat_fragment_httpGet(pActivity, params[0],
                            hashmap, innerType);
            if (result == null) {
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null, error-text and "-1" results show a message and go through onLoadFailed, which
            // also ends the refresh animation.
            if (result == null) {
                pActivity.showMsg(0, "连接服务器超时", pActivity);
                onLoadFailed();
            } else if (result.toString().contains("Error report")) {
                // 服务器异常
                pActivity.showMsg(0, "服务器错误,请稍后再试", pActivity);
                onLoadFailed();
            } else if (result.equals("-1")) {
                pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
                onLoadFailed();
            } else {
                String status = (String) ShareListJsonDecoder.decodemap(pActivity,
                        result).get("status");
                // Any status but "1" leaves newsList as it was, so initXListView adds the earlier
                // batch again unless a refresh cleared it; it still runs to end the refresh and
                // close the dialog.
                if (status.equals("1")) {
                    /*
                     * 加载数据
					 */
                    newsList = ShareListJsonDecoder
                            .decodemap2List(pActivity, result);
                }
                initXListView();
            }
        }
    }

    /**
     * Appends the latest batch to newsLists. A new adapter is built only for a first load or when
     * none exists yet; every other load just notifies the existing one.
     */
    private void initXListView() {
        if (newsList != null) {
            for (int i = 0; i < newsList.size(); i++) {
                CommunicationEntity sharelistEnv = newsList.get(i);
                newsLists.add(sharelistEnv);
            }
        }
        // -1 is set in onCreateView and marks the first load, which builds a new adapter, as does
        // a refresh after a failed first load. Refreshes set 0 or 1, so the existing adapter keeps
        // pointing at newsLists, which they clear and refill in place.
        if (position == -1 || adapter == null) {
            adapter = new Antican_Cancer_Com_New_Adapter(pActivity,
                    newsLists);
            article_share_list.setAdapter(adapter);
        }
        pullToRefreshListView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        pActivity.stopProgressDialog();
        // The listener is set again after every load; the newest replaces the last.
        article_share_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // List positions count two rows ahead of the articles, so position 2 is
                        // newsLists index 0; taps at or past the end, such as the footer, are
                        // ignored.
                        if (position - 2 >= newsLists.size()) {
                            return;
                        }
                        if (CheckNetwork
                                .isNetworkConnected(pActivity
                                        .getApplicationContext())) {
                            // 论坛帖子阅读数+1
                            ReadCountThread communicationThread = new ReadCountThread(
                                    newsLists.get(position - 2).articleid
                            );
                            communicationThread.start();
                            // 提示是否阅读消失
                            ImageView readbar = (ImageView) view
                                    .findViewById(R.id.communication_item_readbar);
                            // Hides the unread mark on the tapped row at once instead of waiting
                            // for the list to redraw.
                            readbar.setVisibility(View.INVISIBLE);
                            CommunicationEntity entity = newsLists
                                    .get(position - 2);
                            String articleid = entity.articleid;
                            // commit writes the read flag synchronously, keyed by the article id.
                            editor.putBoolean(articleid, true);
                            editor.commit();
                            Bundle bundle = new Bundle();
                            bundle.putString("articleid", entity.articleid);
                            bundle.putString("otherUserkey", entity.userkey);
                            bundle.putString("typeid", entity.typeid);// 定义是什么类型
                            bundle.putString("type", String.valueOf(4));
                            bundle.putString("commentIndex", "0");
                            pActivity.openActivity(
                                    Antican_Cancer_Com_New_Item_Click_Activity.class,
                                    bundle);
                        } else {
                            pActivity.showMsg(0, "无法连接服务器,请查看网络",
                                    pActivity);
                        }
                    }
                });
    }

    /**
     * Pull-down waits 2 s, clears both lists and reloads page 1 as position 0. Pull-up waits 1 s,
     * clears only the last batch and loads the next page as position 1, so the results are
     * appended. Offline, either way shows a message and ends the refresh at once.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                if (CheckNetwork.isNetworkConnected(pActivity
                        .getApplicationContext())) {
                    // 下拉刷新
                    handlerPost.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (newsList != null) {
                                newsList.clear();
                            }
                            if (newsLists != null) {
                                newsLists.clear();
                            }
                            page = 1;
                            position = 0;
                            initData();
                        }
                    }, 2000);
                } else {
                    pActivity.showMsg(0, "刷新错误,请查看网络", pActivity);
                    // 未连接刷新停止
                    pullToRefreshListView.onRefreshComplete();
                }
            } else {
                if (CheckNetwork.isNetworkConnected(pActivity
                        .getApplicationContext())) {
                    // 上拉刷新
                    handlerPost.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (newsList != null) {
                                newsList.clear();
                            }
                            page++;
                            position = 1;
                            initData();
                            if (newsList == null) {
                                // 无数据
                            }
                        }
                    }, 1000);
                } else {
                    pActivity.showMsg(0, "无法加载,请查看网络", pActivity);
                    // 未连接刷新停止
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        }
    };

    // 读书加1
    private class ReadCountThread extends Thread {
        String articleid;

        public ReadCountThread(String articleid) {
            this.articleid = articleid;
        }

        /**
         * Sends the article id to the read-count endpoint with the activity's request map and
         * ignores the reply.
         */
        @Override
        public void run() {
            super.run();
            ConcurrentHashMap<String, Object> hashMap = pActivity
                    .getHashMap();
            hashMap.put("articleid", articleid);
            HomeHttpClient.HttpPost("article/doRead.json?", hashMap);
        }
    }

    /**
     * Steps the counter through 0, 1 and 2: from 2 it rises to 3, which is above imageViews.length
     * - 1, so 3 is taken off and it becomes 0. Then it sleeps 3 s on the calling thread, which is
     * the timer thread.
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > imageViews.length - 1) {// length-1这里的1是指下标刚好是到页数这个数的前一个
            what.getAndAdd(-3);// 这里的3是设置循环的页数
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private AtomicInteger what = new AtomicInteger(0);
}
