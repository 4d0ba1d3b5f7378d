/*
 * Shows one community-square category of question posts, with a picture slider in the list header,
 * inside a CommunitySquareActivity host. Posts and pictures are read from a DataCache under keys
 * built from type, for example "5ask_data" and "5ask_pic" for type "5", and fetched from the
 * cached V3 API when they are missing. onAttach restores type and the cache, and onActivityCreated
 * builds the adapter and either shows cached content or loads it. setUserVisibleHint loads posts
 * when the page becomes visible with nothing cached. loadAskData serves both refresh and paging:
 * on page 1 it rewrites the cache and replaces the adapter lists, and on later pages it appends
 * posts.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunitySquareActivity;
import com.tallevo.cancerprevention_anticancer.adapter.AskMeAnythingAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.entity.AskMeAnythingBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AskMeAnythingFragment extends ListAutoLoadFragment {
    /**
     * Kept so onActivityCreated can find the progress bar after onCreateView has returned the
     * view.
     */
    private View rootView;
    /**
     * Last posts response read from the cache or the network; null means nothing was cached for
     * this type.
     */
    AskMeAnythingBean data;
    ProgressBar progressBar;
    /**
     * Slider items read from the cache under type+"ask_pic"; null sends onActivityCreated to
     * loadPics.
     */
    List<JumpItemBean> pics;
    private AskMeAnythingAdapter adapter;
    /**
     * Set in onAttach by casting the context, so the host must be a CommunitySquareActivity.
     */
    private CommunitySquareActivity activity;
    private String type;
    /**
     * Lets type "0" skip its cache only on the first onActivityCreated of this instance.
     */
    boolean firstLoad=true;
    private DataCache cache;

    /**
     * The system rebuilds the fragment through this constructor; onAttach then reads type back
     * from the arguments and opens the square cache again.
     */
    public AskMeAnythingFragment (){
        super();
    }

    /**
     * type also goes into the arguments Bundle; the cache is kept only in its field.
     */
    @SuppressLint("ValidFragment")
    public AskMeAnythingFragment (String type, DataCache dataCache){
        super();
        this.type = type;
        this.cache = dataCache;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts at the first page, so its first response replaces the list instead
        // of appending.
        page=1;
        rootView=View.inflate(getActivity(), R.layout.layout_fragment_ama,null);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Each time the page is shown the posts are looked up in the cache again; a lookup
            // that throws, for example before onAttach has set the cache, or a cache miss both
            // start loadAskData.
            try {
                data = (AskMeAnythingBean) cache.getAsObject(type+"ask_data");
            }catch (Exception e){
                e.printStackTrace();
                loadAskData();
            }
            if (data == null){
                loadAskData();
            }
            // Lets the host update its back-to-top control for this fragment; activity is null
            // until onAttach has run.
            if (activity!=null) {
                activity.updateBackTopVisibility(this);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar= (ProgressBar) rootView.findViewById(R.id.progress_load);
        // A new adapter is built for every new view, so the list always starts empty until
        // showData fills it.
        adapter=new AskMeAnythingAdapter(getActivity());
        adapter.notifyDataSetChanged();
        try {
            data = (AskMeAnythingBean) cache.getAsObject(type+"ask_data");
            // The cached object is cast without a check; a lookup that throws leaves data and pics
            // null, so both are loaded from the network below.
            pics= (List<JumpItemBean>) cache.getAsObject(type+"ask_pic");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type "0" ignores its cache the first time and always fetches posts and pictures. Later
        // calls and every other type use cached values when present and fetch only what is
        // missing.
        if ("0".equals(type)&&firstLoad) {
            firstLoad=false;
            loadAskData();
            loadPics();
        } else {
            if (data!= null) {
                showData(data);
            } else {
                // The progress bar is shown only when there are no cached posts to display while
                // loading.
                progressBar.setVisibility(View.VISIBLE);
                loadAskData();
            }
            if (pics != null) {
                showPics(pics);
            } else {
                loadPics();
            }
        }
        // The footer is added once for each new view, after the cached header (if any) has been
        // added.
        refreshList.getRefreshableView().addFooterView(createFooterView());
    }

    private void showPics(List<JumpItemBean> data) {
        // An empty or null list adds no header, so the slider appears only when there is at least
        // one picture.
        if (data!=null&&data.size()!=0) {
            refreshList.getRefreshableView().addHeaderView(buildDefaultSliderView(data, "askMeAnythig_focus"));
        }
    }

    private void showData(AskMeAnythingBean data) {
        if(getActivity()!=null){
            // On page 1, pinned posts are flagged with setIstop(true) and passed apart from the
            // regular posts, then the adapter is set on the list. Later pages only append posts.
            if(page==1){
                if(data.getOn_top_posts()!=null&&data.getOn_top_posts().size()>0){
                    List<SquareArticleItemBean> items = data.getOn_top_posts();
                    for (SquareArticleItemBean item : items){
                        item.setIstop(true);
                    }
                    adapter.setSquareItems(items);
                }
                adapter.setAskItems(data.getPosts());
                refreshList.setAdapter(adapter);
            }else {
                if (data != null && data.getPosts() != null) {
                    // Only a non-null post list reports its size to the inherited setNoMoreData.
                    setNoMoreData(data.getPosts().size());
                }
                if(data!=null&&data.getPosts()!=null&&data.getPosts().size()!=0) {
                    try {
                        adapter.getAskItems().addAll(data.getPosts());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // An empty or null page after the first one marks the end of the list instead
                    // of appending.
                    showNoMoreData();
                }
            }
            adapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
        }
    }

    public void initListView() {
        // Refresh path: resets page and starts the host's refresh indicator before requesting page
        // 1.
        page=1;
        if (getActivity() != null) {
            ((CommunitySquareActivity) getActivity()).startRefreshing();
        }
        loadAskData();
    }

    @Override
    protected void requestData() {
        // Paging from the base class goes through the same loader, using whatever page value is
        // current.
        loadAskData();
    }

    private void loadAskData() {
        HttpUtils.getInstance().getCachedV3Api().getAmaPosts(HttpUtils.getInstance().buildSignature("GET"), page, HttpUtils.getInstance().getPageSize() ,new Callback<AskMeAnythingBean>() {
            @Override
            public void success(AskMeAnythingBean askMeAnythingBean, Response response) {
                onAskDataLoaded(askMeAnythingBean, response);
            }

            public void onAskDataLoaded(AskMeAnythingBean data, Response response) {
                // The progress bar and the host are touched only while attached, because
                // getActivity returns null after the fragment is detached.
                if (getActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    ((CommunitySquareActivity) getActivity()).stopRefreshing();
                }
                try {
                    // Only page 1 is cached: the entry under type+"ask_data" is removed and
                    // written again, and the adapter's textCache is cleared along with it.
                    if (page==1) {
                        if (cache != null) {
                            cache.remove(type+"ask_data");
                            cache.put(type+"ask_data", data, 300);
                        }
                        if (adapter.textCache!=null) {
                            adapter.textCache.clear();
                        }
                    }
                    showData(data);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the list keeps its current content; the refresh indicator stops only
                // while attached, and then the load error is shown.
                if (getActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    ((CommunitySquareActivity) getActivity()).stopRefreshing();
                    refreshList.onRefreshComplete();
                }
                showLoadError();
            }
        });
    }

    public void loadPics() {
        // Type "15" requests pictures by type with 15; any other type requests them by subtype
        // with 14 and its own type string.
        if (String.valueOf(15).equals(type)) {
            HttpUtils.getInstance().getCachedV3Api().getFocusPicsByType(HttpUtils.getInstance().buildSignature("GET"), 15, new Callback<List<JumpItemBean>>() {
                @Override
                public void success(List<JumpItemBean> jumpItemBeen, Response response) {
                    onPicsLoaded(jumpItemBeen, response);
                }

                public void onPicsLoaded(List<JumpItemBean> data, Response response) {
                    try {
                        showPics(data);
                        // Pictures are shown before they are cached, so a failed put, including
                        // one on a null cache, still leaves the header visible.
                        cache.put(type+"ask_pic", (Serializable) data, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showLoadError();
                }
            });

        } else {
            HttpUtils.getInstance();
            HttpUtils.getInstance().getCachedV3Api().getFocusPicsBySubType(HttpUtils.getInstance().buildSignature("GET"), 14, type, new Callback<List<JumpItemBean>>() {
                @Override
                public void success(List<JumpItemBean> jumpItemBeen, Response response) {
                    onPicsLoaded(jumpItemBeen, response);
                }

                public void onPicsLoaded(List<JumpItemBean> data, Response response) {
                    try {
                        showPics(data);
                        // Same caching as the type "15" branch, under the same type+"ask_pic" key.
                        cache.put(type+"ask_pic", (Serializable) data, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showLoadError();
                }
            });
        }
    }

    @Override
    public void onScrolled() {
        // Called on list scrolls so the host can show or hide its back-to-top control; nothing
        // happens before onAttach.
        if (activity!=null) {
            activity.updateBackTopVisibility(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws a ClassCastException when the fragment is attached to any other kind of
        // activity.
        activity = (CommunitySquareActivity) context;
        if (getArguments() != null) {
            // Restores type after the system has rebuilt the fragment through the no-argument
            // constructor, which leaves the field null.
            type = getArguments().getString("type");
        }
        // The host's cache, as CommunitySquareActivity opens it.
        if (cache == null) {
            cache = DataCache.getInstance(context, "square");
        }
    }
}
