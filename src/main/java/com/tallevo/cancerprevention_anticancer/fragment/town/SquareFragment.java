/*
 * Shows one category of community-square posts, with pinned posts above them and a slider header
 * of focus pictures. Data is first read from a DataCache under the keys category+"data" and
 * category+"pic". If either is missing, it is requested from the network, and page-1 results are
 * written back with a lifetime argument of 300. bindSquareInfo fills the list: on page 1 it
 * replaces the adapter contents, and on later pages it appends. The base class's requestData
 * chooses the endpoint for further pages. The host activity must be CommunitySquareActivity,
 * because onAttach and several callbacks cast to it.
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
import com.tallevo.cancerprevention_anticancer.adapter.SquareArticleAdapter;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.entity.SquareArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareInfoBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SquareFragment extends ListAutoLoadFragment {

    /**
     * 从缓存中拿到的圈横条信息
     */
    SquareInfoBean squareInfo;
    private SquareArticleAdapter adapter;
    /**
     * Slider items for the list header, read from the cache key category+"pic".
     */
    List<JumpItemBean> jumpItems;
    private ProgressBar progressBar;
    /**
     * offset and limit are stored by loadPosts so that requestData can repeat the same query for
     * the next page.
     */
    private int offset;
    private int limit;
    /**
     * Used only for category "0". The first onActivityCreated goes to the network, and later view
     * re-creations in the same instance take the cache path.
     */
    boolean firstLoad = true;
    /**
     * Chooses the request requestData issues. initListView and the category-"0" restore path set
     * it to true, and only a loadPosts success sets it back to false.
     */
    public boolean needsReload = true;
    /**
     * Set in onAttach and used to update the back-to-top control for this page.
     */
    private CommunitySquareActivity communityActivity;
    private String category;
    /**
     * Comes either from the two-argument constructor or from onAttach, which opens the "square"
     * cache when none was passed in.
     */
    private DataCache cache;
    private View rootView;

    /**
     * Used when the system recreates the fragment; in that case category and cache are filled in
     * by onAttach.
     */
    public SquareFragment() {
    }

    /**
     * category also goes into the arguments; when the system recreates the fragment through the
     * empty constructor, onAttach reads it back and opens the square cache again.
     */
    @SuppressLint("ValidFragment")
    public SquareFragment(String category, DataCache cache) {
        this.category = category;
        this.cache = cache;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts from page 1, so the next bindSquareInfo replaces the list instead
        // of appending to it.
        page = 1;
        rootView = View.inflate(getActivity(), R.layout.fragment_square, null);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, reloads the square info from the cache. A failed read or cast is
        // printed and the previous squareInfo is kept.
        if (isVisibleToUser) {
            if (cache != null) {
                try {
                    squareInfo = (SquareInfoBean) cache.getAsObject(category + "data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network request is made only when neither this read nor an earlier one produced
            // data.
            if (squareInfo == null) {
                loadSquareInfo();
            }

            if (communityActivity != null) {
                communityActivity.updateBackTopVisibility(SquareFragment.this);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_load);
        adapter = new SquareArticleAdapter(getActivity());
        adapter.notifyDataSetChanged();

        // Both reads share one try. If the first read throws, jumpItems stays null, and the branch
        // below then calls loadFocusList.
        try {
            squareInfo = (SquareInfoBean) cache.getAsObject(category + "data");
            jumpItems =
                    (List<JumpItemBean>) cache.getAsObject(category + "pic");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //圈主页直接加载（非缓存）
        if ("0".equals(category) && firstLoad) {
            firstLoad = false;
            loadSquareInfo();
            loadFocusList();
        } else {//对缓存的圈数据、焦点数据的处理
            // When the category-"0" view is re-created, paging is reset so that requestData reruns
            // the by-tag request, and the host is notified.
            if ("0".equals(category)) {
                needsReload = true;
                noMoreData = false;
                ((CommunitySquareActivity) getActivity()).onMainSquareRestored();
            }
            if (squareInfo != null) {
                bindSquareInfo(squareInfo);
            } else {
                // The spinner is shown only here. loadSquareInfo's answer hides it.
                progressBar.setVisibility(View.VISIBLE);
                loadSquareInfo();
            }
            if (jumpItems != null) {
                showFocusList(jumpItems);
            } else {
                loadFocusList();
            }
        }
        // A footer is added on every onActivityCreated. Slider headers may be added later, when
        // loadFocusList answers.
        refreshList.getRefreshableView().addFooterView(createFooterView());
    }

    /**
     * Adds a slider header only for a non-empty list; null or empty adds nothing. Each call adds
     * another header, and any error while building it is printed and skipped.
     */
    private void showFocusList(List<JumpItemBean> jumpItems) {
        if (jumpItems != null && jumpItems.size() != 0) {
            try {
                refreshList.getRefreshableView().addHeaderView(buildDefaultSliderView(jumpItems, "square_focus"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing once detached. It reads the field page at bind time: for example, page 1 resets
     * pinned posts and posts, while page 3 appends that page's posts.
     */
    private void bindSquareInfo(SquareInfoBean squareInfo) {
        if (getActivity() != null) {
            if (page == 1) {
                if (squareInfo.getOn_top_posts() != null &&
                        squareInfo.getOn_top_posts().size() > 0) {
                    List<SquareArticleItemBean> top_posts = squareInfo.getOn_top_posts();
                    // Flags each pinned post with istop before handing the list to the adapter. An
                    // empty or missing pinned list clears the adapter's pinned posts.
                    for (SquareArticleItemBean post : top_posts) {
                        post.setIstop(true);
                    }
                    adapter.setTopArticles(top_posts);
                } else {
                    adapter.setTopArticles(null);
                }
                adapter.setArticles(squareInfo.getPosts());
                // Setting the adapter again on page 1 makes the list show the replaced contents
                // from its top.
                refreshList.setAdapter(adapter);
            } else {
                // Passes the size of the returned page to the base class so it can tell whether
                // more pages remain.
                if (squareInfo != null && squareInfo.getPosts() != null)
                    setNoMoreData(squareInfo.getPosts().size());

                if (squareInfo == null || squareInfo.getPosts() == null || squareInfo.getPosts().size() == 0) {
                    showNoMoreData();
                } else {
                    try {
                        // Appends to the list the adapter returns; any error while appending is
                        // printed and that page is dropped.
                        adapter.getArticles().addAll(squareInfo.getPosts());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Both branches finish by refreshing the adapter and ending the pull-to-refresh state.
            adapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
        }
    }

    /**
     * Restarts the list from page 1 with the by-tag request. needsReload stays true, so later
     * requestData calls also use loadSquareInfo.
     */
    public void initListView() {
        needsReload = true;
        page = 1;
        noMoreData = false;
        if (getActivity() != null) {
            ((CommunitySquareActivity) getActivity()).startRefreshing();
        }
        loadSquareInfo();
    }

    @Override
    protected void requestData() {
        // Until a loadPosts request succeeds, paging goes through loadSquareInfo; after that, it
        // goes through loadPosts with the stored offset and limit.
        if (needsReload) {
            loadSquareInfo();
        } else {
            loadPosts(offset, limit, page);
        }
    }

    /**
     * 改变刷新参数；重新执行刷新命令
     */
    public void loadPosts(int offset, int limit, final int pageNo) {
        // Keeps these values so that requestData can call loadPosts again for the next page.
        this.offset = offset;
        this.limit = limit;
        page = pageNo;
        // A first-page request clears the no-more-data flag and shows the host's refresh
        // indicator.
        if (pageNo == 1) {
            noMoreData = false;
            if (getActivity() != null && getActivity() instanceof CommunitySquareActivity) {
                ((CommunitySquareActivity) getActivity()).startRefreshing();
            }
        }
        // Uses the v4 posts endpoint with offset, limit, page number and the shared page size.
        HttpUtils.getInstance().getCachedV4Api().getCommunityPosts(HttpUtils.getInstance().buildSignature("GET"),
                new UserDataManager(getActivity()).getUserKey(), offset, limit, pageNo,
                HttpUtils.getInstance().getPageSize(),
                new Callback<SquareInfoBean>() {
                    @Override
                    public void success(SquareInfoBean squareInfoBean, Response response) {
                        // pageNo is the page this request was made for; it is not the field page,
                        // which may have changed by the time the answer arrives.
                        if (pageNo == 1 && getActivity() != null &&
                                getActivity() instanceof CommunitySquareActivity) {
                            ((CommunitySquareActivity) getActivity()).stopRefreshing();
                        }
                        // From now on, requestData pages through loadPosts.
                        needsReload = false;
                        if (adapter != null) adapter.notifyDataSetChanged();
                        // bindSquareInfo reads the field page, which loadPosts set to pageNo
                        // before sending the request.
                        bindSquareInfo(squareInfoBean);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (pageNo == 1 && getActivity() != null &&
                                getActivity() instanceof CommunitySquareActivity) {
                            ((CommunitySquareActivity) getActivity()).stopRefreshing();
                        }
                        if (getActivity() != null) {
                            showLoadError();
                            refreshList.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * 加载圈帖子列表
     */
    private void loadSquareInfo() {
        // Uses the v3 by-tag endpoint with the current category and the field page.
        HttpUtils.getInstance().getCachedV3Api().getCommunityPostsByTag(HttpUtils.getInstance().buildSignature("GET"),
                new UserDataManager(getActivity()).getUserKey(), category, page,
                HttpUtils.getInstance().getPageSize(),
                new Callback<SquareInfoBean>() {
                    @Override
                    public void success(SquareInfoBean squareInfoBean, Response response) {
                        // The spinner and the host's refresh indicator are reset only while the
                        // fragment is attached.
                        if (getActivity() != null) {
                            progressBar.setVisibility(View.GONE);
                            ((CommunitySquareActivity) getActivity()).stopRefreshing();
                        }
                        try {
                            // Only page 1 is cached, so a cached entry always holds the first
                            // page. The old entry is removed before the new one is stored.
                            if (page == 1 && cache != null) {
                                cache.remove(category + "data");
                                cache.put(category + "data", squareInfoBean, 300);
                            }
                            bindSquareInfo(squareInfoBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null) {
                            progressBar.setVisibility(View.GONE);
                            ((CommunitySquareActivity) getActivity()).stopRefreshing();
                            refreshList.onRefreshComplete();
                        }
                        // Shows the load error whether or not the fragment is still attached.
                        showLoadError();
                    }
                });
    }

    /**
     * 加载焦点列表
     */
    public void loadFocusList() {
        // Category "0" asks for focus pictures by type 14; every other category asks by sub-type
        // with its own category. Both paths then show the list and cache it.
        if ("0".equals(category)) {
            HttpUtils.getInstance().getCachedV3Api().getFocusPicsByType(HttpUtils.getInstance().buildSignature("GET"), 14,
                    new Callback<List<JumpItemBean>>() {
                        @Override
                        public void success(List<JumpItemBean> jumpItemBeanList, Response response) {
                            try {
                                showFocusList(jumpItemBeanList);
                                // The list is cast to Serializable for the cache. A failure here
                                // is caught below, after the header has already been added.
                                cache.put(category + "pic", (Serializable) jumpItemBeanList, 300);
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
            HttpUtils.getInstance().getCachedV3Api().getFocusPicsBySubType(HttpUtils.getInstance().buildSignature("GET"), 14, category,
                    new Callback<List<JumpItemBean>>() {
                        @Override
                        public void success(List<JumpItemBean> jumpItemBeanList, Response response) {
                            try {
                                showFocusList(jumpItemBeanList);
                                cache.put(category + "pic", (Serializable) jumpItemBeanList, 300);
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
        // Keeps the host's back-to-top control in step with this list's scroll position.
        if (communityActivity != null)
            communityActivity.updateBackTopVisibility(SquareFragment.this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be CommunitySquareActivity; any other context throws ClassCastException
        // here.
        communityActivity = (CommunitySquareActivity) context;
        if (getArguments() != null) {
            // Restores category from the arguments, which also covers re-creation through the
            // empty constructor.
            category = getArguments().getString("category");
        }
        // The host's cache, as CommunitySquareActivity opens it.
        if (cache == null) {
            cache = DataCache.getInstance(context, "square");
        }
    }

}
