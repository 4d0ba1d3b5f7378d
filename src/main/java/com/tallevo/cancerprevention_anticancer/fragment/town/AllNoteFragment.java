/*
 * Shows a pull-to-refresh list of heart notes, fetched 20 per page from one of three ApiService
 * calls chosen by type and offline, under a header cover image. onActivityCreated builds the list
 * with its header and footer, wires the refresh, last-item and retry listeners, then runs the
 * first loadNotes. refresh, pull-to-refresh and loadMore each reset or advance pageIndex and
 * loadMode before calling loadNotes again. Each success callback passes its page to showNotes
 * through loadedNotes, and showNotes appends it to allNotes, the list the adapter shows. Tapping
 * the cover opens a dialog that starts the image picker.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.adapter.NoteListAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.HeartNoteDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.HeartnotesActivity;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.HeartNote;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.ImagePicker;
import com.tallevo.cancerprevention_anticancer.utils.HashUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 说明：  心语纸条的frament
 */


@SuppressLint("ValidFragment")
public class AllNoteFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onActivityCreated and used by onClick to build the cover dialog, so it is null before
     * the fragment is attached.
     */
    private Context context;
    /**
     * The host, cast in onActivityCreated, so the fragment only works inside HeartnotesActivity;
     * it supplies the progress display, error handling and a fallback imagePicker.
     */
    private HeartnotesActivity activity;
    /**
     * "1" loads through getNotes, or through getNotesForUser when offline is set; "2" loads
     * through getNotesFilteredByUser, hides the cover and shows the remind image when the list is
     * empty; any other value sends no request.
     */
    String type = "1";

    DisplayMetrics displayMetrics;
    private ImageView coverImage, remindImage;

    //内容
    private ApiService noteApi;
    /**
     * Supplies the user key passed to the offline type "1" request and the type "2" request.
     */
    private UserDataManager noteDao;
    private Handler handler = new Handler();
    /**
     * loadedNotes holds only the page the latest response delivered; allNotes gathers every page
     * in order and backs the adapter.
     */
    private ArrayList<HeartNote> loadedNotes, allNotes;
    private NoteListAdapter noteAdapter;
    ListView listView;
    PullToRefreshListView pullListView;
    /**
     * Time of the last accepted item click, used to drop clicks less than 1000 ms apart.
     */
    private long lastClickTime;
    /**
     * One-based page number: refresh sets it back to 1, and loadMore raises it by one before each
     * request.
     */
    int pageIndex = 1;
    /**
     * Also -1 for the first load, set in onActivityCreated; showNotes builds the adapter while it
     * is -1.
     */
    private int loadMode = 0;//0 刷新模式  1 加载模式
    /**
     * Picks the endpoint for type "1" and is passed on to NoteListAdapter.
     */
    boolean offline;

    /**
     * coverBitmap only records whether the cached cover file decodes; coverPath is that file's
     * path, handed to ImageLoader.
     */
    Bitmap coverBitmap;
    String coverPicUrl;
    String coverPath;
    File cacheDir;
    ImagePicker imagePicker;

    /**
     * offline and type also go into the arguments, from which a fragment the system rebuilds
     * through the no-argument constructor reads them back in onActivityCreated; it takes the
     * host's imagePicker there.
     */
    @SuppressLint("ValidFragment")
    public AllNoteFragment(DisplayMetrics displayMetrics, boolean offline, String type, ImagePicker imagePicker) {
        this.displayMetrics = displayMetrics;
        this.offline = offline;
        this.type = type;
        this.imagePicker = imagePicker;
        Bundle args = new Bundle();
        args.putBoolean("offline", offline);
        args.putString("type", type);
        setArguments(args);
    }

    /**
     * Without arguments, type stays "1" and offline false, so the list shows all notes.
     */
    public AllNoteFragment() {

    }

    /**
     * Null until onActivityCreated has built the header.
     */
    public ImageView getCoverImage() {
        return coverImage;
    }

    /**
     * Kept so that onActivityCreated can look up the list and remind views after onCreateView
     * returns.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_allnote, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Replaces any constructor value with the application's metrics, so header and dialog
        // sizing also work after a rebuild through the no-argument constructor.
        displayMetrics = CancerApplication.getInstance().getResources().getDisplayMetrics();
        activity = (HeartnotesActivity) getActivity();
        // Values from the arguments take precedence over the fields, so a rebuilt fragment loads
        // the same list as the original.
        if (getArguments() != null) {
            offline = getArguments().getBoolean("offline");
            type = getArguments().getString("type");
        }
        if (imagePicker == null) {
            imagePicker = activity.imagePicker;
        }
        // Dismissed by showNotes and the success callbacks, or on failure by handleError for type
        // "1" and by dismissProgress for type "2".
        activity.showProgress();
        loadMode = -1;//初始化加载

        noteDao = new UserDataManager(getActivity());
        cacheDir = context.getCacheDir();
        // Read before createHeaderView runs below, which needs it and cacheDir; the empty default
        // means no cover is shown.
        coverPicUrl = SharedPrefs.getString("config", "heartNotePicUrl", "");

        noteApi = ApiManager.getInstance().getApiService();
        loadedNotes = new ArrayList<>();
        allNotes = new ArrayList<>();

        remindImage = (ImageView) rootView.findViewById(R.id.iv_heartnotes_remind_nofocus);//提示
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.heartnotes_listview);
        // The header, footer and adapter go on the inner ListView, while refresh callbacks stay on
        // the wrapper.
        listView = pullListView.getRefreshableView();
        registerForContextMenu(listView);

        listView.setFastScrollEnabled(true);//拖动导航
        listView.addFooterView(createFooterView());
        // Also assigns coverImage, which showNotes later shows or hides, so the header has to
        // exist before the first response arrives.
        listView.addHeaderView(createHeaderView());
        pullListView.setOnRefreshListener(refreshListener); // 刷新监听器
        pullListView.setScrollingWhileRefreshingEnabled(false);
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {//到底加载更多
            @Override
            public void onLastItemVisible() {
                // With an attached, disconnected activity it only warns and stops the indicator;
                // otherwise loadMore runs, which has its own connectivity check and in-flight
                // guard.
                if (getActivity() != null && !NetworkUtils.isConnected(getActivity())) {
                    showToast("无法连接服务器，请检查网络", 2);
                    pullListView.onRefreshComplete();
                } else {
                    loadMore();
                }


            }
        });
        // Hides the retry view and asks for the next page again.
        footerRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                footerRetryView.setVisibility(View.GONE);
                loadMore();
            }
        });
        // Starts the first page with loadMode -1, so its response builds the adapter.
        loadNotes();
    }


    /**
     * Waits 2000 ms after the pull, then empties both lists and reloads from page 1 in refresh
     * mode.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (NetworkUtils.isConnected(getActivity())) {//连接网络
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedNotes != null) {
                            loadedNotes.clear();
                        }
                        if (allNotes != null) {
                            allNotes.clear();
                        }
                        pageIndex = 1;
                        loadMode = 0;
                        loadNotes();
                    }
                }, 2000);

            } else {
                // Without a network nothing is cleared, so the current list stays on screen.
                showMessage(0, "刷新错误,请查看网络", getActivity());
                pullListView.onRefreshComplete();
            }

        }
    };

    /**
     * Same reset as pull-to-refresh, but runs at once and without a connectivity check.
     */
    public void refresh() {
        if (loadedNotes != null) {
            loadedNotes.clear();
        }
        if (allNotes != null) {
            allNotes.clear();
        }
        pageIndex = 1;
        loadMode = 0;
        loadNotes();
    }

    /**
     * Sends one asynchronous request for pageIndex with a page size of 20; the result arrives
     * later in a callback, so callers must not expect loadedNotes to be filled on return.
     */
    private void loadNotes() {
        Callback callback;
        if ("1".equals(type) && !offline) {
            callback = new Callback<ArrayList<HeartNote>>() {
                @Override
                public void success(ArrayList<HeartNote> notes, Response response) {
                    loadedNotes = notes;
                    showNotes();
                    if (activity != null) {
                        activity.dismissProgress();
                    }
                    footerLoadingView.setVisibility(View.GONE);
                }

                @Override
                public void failure(RetrofitError error) {
                    // The message appears only when the device is offline, but the refresh
                    // indicator and loading footer are cleared either way.
                    if (!NetworkUtils.isConnected(getActivity())) {

                        showMessage(0, "无法连接服务器,请查看网络", getActivity());
                    }
                    pullListView.onRefreshComplete();
                    footerLoadingView.setVisibility(View.GONE);
                    if (activity != null) {
                        activity.handleError(error);
                    }
                }
            };
            // Each request carries a signature built for a GET call, the page number and the page
            // size 20.
            noteApi.getNotes(ApiManager.getInstance().buildSignature("GET"), pageIndex, 20, callback);
        } else if ("1".equals(type) && offline) {
            callback = new Callback<ArrayList<HeartNote>>() {
                @Override
                public void success(ArrayList<HeartNote> notes, Response response) {
                    loadedNotes = notes;
                    showNotes();
                    if (activity != null) {
                        activity.dismissProgress();
                    }
                    footerLoadingView.setVisibility(View.GONE);
                }

                @Override
                public void failure(RetrofitError error) {
                    if (!NetworkUtils.isConnected(getActivity())) {

                        showMessage(0, "无法连接服务器,请查看网络", getActivity());
                    }
                    pullListView.onRefreshComplete();
                    footerLoadingView.setVisibility(View.GONE);
                    if (activity != null) {
                        activity.handleError(error);
                    }
                }
            };
            // Unlike getNotes, this call also sends the user key from noteDao.
            noteApi.getNotesForUser(ApiManager.getInstance().buildSignature("GET"), noteDao.getUserKey(), pageIndex, 20, callback);
        } else if ("2".equals(type)) {
            callback = new Callback<ArrayList<HeartNote>>() {
                @Override
                public void success(ArrayList<HeartNote> notes, Response response) {
                    loadedNotes = notes;
                    showNotes();
                    if (activity != null) {
                        activity.dismissProgress();
                    }
                    footerLoadingView.setVisibility(View.GONE);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Type "2" failures only dismiss the progress display and do not pass the
                    // error to handleError.
                    if (getActivity() != null && !NetworkUtils.isConnected(getActivity())) {
                        showMessage(0, "无法连接服务器,请查看网络", getActivity());
                    }
                    pullListView.onRefreshComplete();
                    footerLoadingView.setVisibility(View.GONE);
                    if (activity != null) {
                        activity.dismissProgress();
                    }

                }
            };
            noteApi.getNotesFilteredByUser(ApiManager.getInstance().buildSignature("GET"), pageIndex, 20, noteDao.getUserKey(),
                    callback);
        }
    }

    public void loadMore() {

        // The visible loading footer marks a page request in flight, so repeated last-item events
        // are ignored until a response hides it again.
        if (footerLoadingView.getVisibility() != View.VISIBLE) {
            footerLoadingView.setVisibility(View.VISIBLE);
            if (NetworkUtils.isConnected(getActivity())) {//连接网络
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Clearing loadedNotes empties only the previous page's list; its notes
                        // were already copied into allNotes by showNotes, so the display keeps
                        // them.
                        if (loadedNotes != null) {
                            loadedNotes.clear();
                        }
                        loadMode = 1;
                        // After the first page, for example, the next request asks for page 2, and
                        // each later request is one higher.
                        pageIndex++;
                        loadNotes();
                        if (loadedNotes == null) {
                            showMessage(1, "没有更多数据", getActivity());
                        }

                    }
                }, 1000);

            } else {
                // Hiding the footer again lets a later last-item event try once more.
                showMessage(0, "无法加载,请查看网络", getActivity());
                footerLoadingView.setVisibility(View.GONE);
            }
        }

    }

    private void showNotes() {
        if (loadedNotes != null) {
            // Copies the page in order to the end of allNotes; a null page adds nothing but still
            // refreshes the views below.
            for (int i = 0; i < loadedNotes.size(); i++) {
                allNotes.add(loadedNotes.get(i));
            }
        }
        // The remind image shows only for type "2" with no notes at all; in every other case the
        // cover is shown.
        if (allNotes.size() == 0 && "2".equals(type)) {//暂无纸笺提示
            remindImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.GONE);
        } else {
            remindImage.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
        }
        if ("2".equals(type)) {//类型2不显示封面
            coverImage.setVisibility(View.GONE);
        }
        // The adapter is built once around allNotes, on the first load or the first success after it failed.
        // Later loads clear and append to that same list and just notify. allNotes must therefore
        // never be reassigned, or the adapter would keep showing the old list.
        if (loadMode == -1 || noteAdapter == null) {
            noteAdapter = new NoteListAdapter(getActivity(), allNotes, offline);//只初始化一次
            listView.setAdapter(noteAdapter);
        }

        if (noteAdapter != null) {
            noteAdapter.notifyDataSetChanged();
        }

        // Ends the pull-to-refresh animation for both refresh and load-more responses.
        pullListView.onRefreshComplete();

        if (activity != null) {
            activity.dismissProgress();
        }

        // Set again on every call; each call replaces the previous listener, so only one is
        // active.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击进入纸笺详情查看
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A second tap within 1000 ms of the last accepted one is ignored, which keeps one
                // note from opening twice.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    int positiontemp = 0;
                    // The first two positions are not notes: position 5 opens allNotes index 3,
                    // and positions 0 and 1 fall back to index 0.
                    if ((position - 2) < 0) {
                        positiontemp = 0;
                    } else {
                        positiontemp = position - 2;
                    }
                    // Positions past the data, such as the footer, open nothing.
                    if (positiontemp >= allNotes.size()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("note_id", (allNotes.get(positiontemp)).getId());
                    // The detail screen receives the note id and a comment index of "0".
                    bundle.putString("commentIndex", "0");
                    Intent intent = new Intent(getActivity(), HeartNoteDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Any exception is printed and swallowed, so the returned view may be null or lack its cover
     * image.
     */
    private View createHeaderView() {
        View view = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            view = inflater.inflate(R.layout.heartnotes_headerview_item, null);
            coverImage = (ImageView) view.findViewById(R.id.iv_heatnotes_header);
            coverImage.setOnClickListener(this);
            // Keeps a 640:370 ratio; a 1080 px wide screen gives 1080 * 370 / 640 = 624 px of
            // height, with the multiplication done first so no precision is lost.
            coverImage.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels * 370 / 640));
            if (!TextUtils.isEmpty(coverPicUrl)) {
                coverBitmap = loadCoverBitmap(coverPicUrl);
                if (coverBitmap != null) {
                    // The image is loaded only when the cached file decodes, and then read again
                    // from coverPath by ImageLoader.
                    ImageLoader.getInstance().displayImage("file://" + coverPath, coverImage);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Looks for the cover in cacheDir under the hash of the URL plus ".png"; BitmapFactory returns
     * null when that file is missing or cannot be decoded.
     */
    private Bitmap loadCoverBitmap(String sourceUrl) {
        Bitmap mbitmap = null;
        try {
            String fileName = HashUtils.hash(sourceUrl) + ".png"; // 生成存成本地的文件名称
            File file = new File(cacheDir, fileName);
            mbitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // coverPath is set even when decoding failed, so callers must check the returned
            // bitmap before using the path.
            coverPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mbitmap;
    }

    @Override
    public void onClick(View view) {
        // Only the header cover is handled; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_heatnotes_header:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                TextView textView = new TextView(context);
                textView.setText("更改封面");
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.white));
                // Integer division comes first: a 1080 px wide screen gives 1080 / 10 * 8 = 864
                // px, and a 1920 px tall one gives a 96 px high label.
                textView.setWidth(displayMetrics.widthPixels / 10 * 8);
                textView.setHeight(displayMetrics.heightPixels / 20);
                builder.setView(textView);
                final Dialog dialog = builder.show();
                dialog.setCanceledOnTouchOutside(true);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (getActivity() != null) {
                            // Skipped once the fragment is detached, since the picker needs the
                            // activity.
                            imagePicker.pickImage(getActivity());

                        }
                    }
                });
                break;
        }
    }
}
