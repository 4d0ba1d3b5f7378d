/*
 * Shows one information list page whose kind is chosen by the typeId argument: "-1" loads
 * recommended articles, "24" loads special-column topics, and any other value is parsed as an
 * integer category for a filtered article list. The host must be a KawsInformationActivity, which
 * is told to hide its loading indicator as results arrive. Paging uses pageIndex from the base
 * list fragment, which reaches the request through loadData. The first page of an unfiltered
 * article list is cached under typeId + "data" for five minutes and shown from that cache when the
 * fragment is set up or becomes visible.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseFragment;
import com.tallevo.cancerprevention_anticancer.adapter.SpecialColumnAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.InformationAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.InformationRecommendAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.ArticlesBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.growingio.android.sdk.collection.GrowingIO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KawsInformationFragment extends KawsListAppBaseFragment {
    public static final String TAG = "KawsInformationFragment";
    public InformationAdapter articleAdapter;
    private DataCache cacheManager;
    private ArticlesBean cachedArticles;
    /**
     * Five minutes, since 5 * 60 = 300 seconds, passed to DataCache.put as the lifetime of the
     * cached first page.
     */
    private int cacheExpireSeconds = 5 * 60;
    private KawsInformationActivity parentActivity;
    /**
     * Compared with typeId as strings to choose the adapter and the API call, so for example "024"
     * would not match the column id and would fall into the filtered-article branch.
     */
    private String recommendTypeId = "-1";
    private String specialColumnTypeId = "24";//专栏

    /**
     * Set from the arguments in onActivityCreated; until then it is null, and initListView does
     * nothing because TextUtils.isEmpty(null) is true.
     */
    private String typeId;
    private String userKey;
    /**
     * 筛选条件
     */
    private String filterKey = null;
    /**
     * Only one of columnAdapter, recommendAdapter and articleAdapter is created per instance,
     * matching typeId; the other two stay null.
     */
    private SpecialColumnAdapter columnAdapter;
    private InformationRecommendAdapter recommendAdapter;
    View fragmentView;


    /**
     * The type id travels in the argument bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static KawsInformationFragment newInstance(String typeIdStr) {
        KawsInformationFragment fragment = new KawsInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeIdStr);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast means the fragment can only be attached to a KawsInformationActivity; any
        // other host throws ClassCastException here.
        parentActivity = (KawsInformationActivity) activity;
        cacheManager = DataCache.getInstance(activity);
        userKey = new UserDataManager(activity).
                getUserKey();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes arguments are present, which holds when the fragment is created through
        // newInstance.
        typeId = getArguments().getString("typeId");

        if (specialColumnTypeId.equals(typeId)) {
            columnAdapter = new SpecialColumnAdapter(parentActivity);
        } else if (recommendTypeId.equals(typeId)) {
            recommendAdapter = new InformationRecommendAdapter();
        } else {
            articleAdapter = new InformationAdapter(typeId);
        }

        // Runs after the adapter is created, because a cache hit calls setArticleList, which uses
        // it.
        loadFromCacheOrNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed only while empty, so a login completed elsewhere is picked up on return, but a
        // changed key for an already logged-in user is not.
        if (TextUtils.isEmpty(userKey)) {
            userKey = new UserDataManager(parentActivity).getUserKey();
        }
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    protected void loadData() {
        initListView();
    }

    /**
     * userKey may be empty for a guest; pageIndex comes from the base fragment and the page size
     * from ApiManager. In the filtered branch typeId must parse as an int, or Integer.valueOf
     * throws NumberFormatException. Only that branch sends filterKey.
     */
    public void initListView() {
        if (!TextUtils.isEmpty(typeId)) {
            if (recommendTypeId.equals(typeId)) {
                ApiManager.getInstance().getCachedV4Api().
                        getRecommendedArticles(ApiManager.getInstance().buildSignature("GET"),
                                userKey, pageIndex, ApiManager.getInstance().getPageSize(), articleCallback);
            } else if (specialColumnTypeId.equals(typeId)) {
                ApiManager.getInstance().getCachedV4Api().
                        getFilteredTopics(
                                ApiManager.getInstance().buildSignature("GET"),
                                userKey, pageIndex, ApiManager.getInstance().getPageSize(),
                                columnCallback);

            } else {
                ApiManager.getInstance().getCachedV4Api().
                        getFilteredArticlesList(ApiManager.getInstance().buildSignature("GET"),
                                userKey, Integer.valueOf(typeId),
                                filterKey, pageIndex, ApiManager.getInstance().getPageSize(),
                                articleCallback);
            }

        }
    }

    /**
     * Reads the cache only when no filter is set, since filtered results are never stored. A hit
     * shows the list immediately, but only if listView already exists; a miss only hides the
     * loading view and sends no request from here. In this class the key is written only from the
     * article callback, so the column type does not find anything cached by it.
     */
    private void loadFromCacheOrNetwork() {
        if (cacheManager != null) {
            if (filterKey == null) {
                cachedArticles = (ArticlesBean) cacheManager.getAsObject(typeId + "data");
            }
        }
        if (cachedArticles != null && filterKey == null) {
            showSuccessState();
            parentActivity.hideLoading();
            if (listView != null) {
                setArticleList(cachedArticles.getItems());
            }
        } else {
            hideLoadingView();
        }
    }

    /**
     * Page 1 replaces the list or shows the empty state. Later pages append items, and an empty
     * later page shows no-more-data; a null item list on a later page changes nothing. Example:
     * pageIndex 2 with 10 items calls setNoMoreData(10) and appends the 10 items to the recommend
     * or article adapter.
     */
    private void renderArticles(ArticlesBean articlesBean) {
        showSuccessState();
        // Nothing is rendered once the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            List<ArticleItemBean> list = null;
            if (articlesBean != null) {
                list = articlesBean.getItems();
            }
            if (list != null && list.size() > 0) {
                setNoMoreData(list.size());
            }
            if (pageIndex == 1) {
                if (list != null && list.size() > 0) {
                    setArticleList(list);
                } else {
                    showEmptyState();
                }
            } else {
                if (list != null) {
                    if (list.size() == 0) {
                        showNoMoreData();
                    } else {
                        if (recommendTypeId.equals(typeId)) {
                            recommendAdapter.addAll(list);
                        } else {
                            articleAdapter.addAll(list);
                        }
                    }
                }
            }
            if (listView != null) {
                listView.onRefreshComplete();
            }
            parentActivity.hideLoading();
        }
    }

    /**
     * clear followed by addAll replaces the whole content, and setAdapter is called each time so
     * the list shows the adapter that matches the type.
     */
    private void setArticleList(List<ArticleItemBean> list) {
        if (recommendTypeId.equals(typeId)) {
            recommendAdapter.clear();
            recommendAdapter.addAll(list);
            listView.setAdapter(recommendAdapter);
        } else {
            articleAdapter.clear();
            articleAdapter.addAll(list);
            listView.setAdapter(articleAdapter);
        }

    }

    /**
     * Stores searchKey as the current filter before the cache check, so only an unfiltered,
     * non-empty first page is cached; the old entry is removed and the new one put in its place. A
     * null body renders nothing.
     */
    private void onArticlesLoaded(ArticlesBean xgArticlesBean, String searchKey) {
        parentActivity.hideLoading();
        this.filterKey = searchKey;
        if (getActivity() != null) {
            if (xgArticlesBean != null) {
                showSuccessState();
                //有内容，并且不是搜索获得的内容则缓存
                if (filterKey == null && pageIndex == 1
                        && xgArticlesBean.getItems() != null && xgArticlesBean.getItems().size() > 0) {
                    cacheManager.remove(typeId + "data");
                    cacheManager.put(typeId + "data", xgArticlesBean,
                            cacheExpireSeconds);
                }
                renderArticles(xgArticlesBean);

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//在主Activity中，此Menu对应的内容被完全显示出来时的回调
            // Each time the page becomes visible the cache is checked again, so a tab shown within
            // five minutes of its last unfiltered first-page load shows that data without this
            // method sending a request.
            loadFromCacheOrNetwork();
        }
    }

    @Override
    public void loadNetData() {
        loadData();
    }

    @Override
    public View createContentView() {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied.
        fragmentView = getActivity().getLayoutInflater().
                inflate(R.layout.kaws_fragment_manual_article, null);
        // Tags the view with a tab name for GrowingIO tracking.
        GrowingIO.setTabName(fragmentView, "info_items_home");
        return fragmentView;
    }

    /**
     * Shared by the recommended and filtered article requests. success passes the current
     * filterKey into onArticlesLoaded, so the filter in force when the reply arrives, not when the
     * request was sent, decides whether the result is cached.
     */
    Callback<ArticlesBean> articleCallback = new Callback<ArticlesBean>() {

        @Override
        public void success(ArticlesBean articlesBean, Response response) {
            handleSuccess(articlesBean, response);
        }

        public void handleSuccess(ArticlesBean xgArticlesBean, Response response) {
            parentActivity.hideLoading();
            onArticlesLoaded(xgArticlesBean, filterKey);
        }

        // On failure the host loading indicator stops and the error state is shown; the refresh
        // spinner and showRequestError are handled only while the fragment is attached.
        @Override
        public void failure(RetrofitError error) {
            parentActivity.hideLoading();
            RxThrowable.showThrowable(error);
            showErrorState();
            if (getActivity() != null) {
                if (listView != null) {
                    listView.onRefreshComplete();
                }

                showRequestError();
            }
        }
    };
    /**
     * Handles special-column pages like renderArticles, but works on columnAdapter's item list and
     * never writes the cache. The refresh spinner and the host loading indicator stop only when
     * the body is non-null and the fragment is attached.
     */
    Callback<SpecialColumnBean> columnCallback = new Callback<SpecialColumnBean>() {

        @Override
        public void success(SpecialColumnBean albumItemBeanList, Response response) {
            handleSuccess(albumItemBeanList, response);
        }

        public void handleSuccess(SpecialColumnBean specialColumnBean, Response response) {
            if (getActivity() != null) {
                if (specialColumnBean != null) {
                    showSuccessState();
                    final List<SpecialColumnItemBean> list = specialColumnBean.getItems();
                    if (list != null && list.size() > 0) {
                        setNoMoreData(list.size());
                    }
                    if (pageIndex == 1) {
                        if (list != null && list.size() > 0) {
                            columnAdapter.getItems().clear();
                            columnAdapter.getItems().addAll(list);
                            listView.setAdapter(columnAdapter);
                        } else {
                            showEmptyState();
                        }
                    } else {
                        if (list != null) {
                            if (list.size() == 0) {
                                showNoMoreData();
                            } else {
                                columnAdapter.getItems().addAll(list);
                            }
                        }
                    }
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    parentActivity.hideLoading();
                }
            }
        }

        // Unlike the article failure path, this one also calls handleError, and it stops the
        // refresh spinner even when the fragment is detached.
        @Override
        public void failure(RetrofitError error) {
            parentActivity.hideLoading();
            RxThrowable.showThrowable(error);
            showErrorState();
            if (listView != null) {
                listView.onRefreshComplete();
            }
            if (getActivity() != null) {
                handleError(error);
                showRequestError();
            }
        }
    };

    /**
     * A non-null key makes later loads skip the cache and sends the key with the filtered article
     * request; the cache is read again only after the key is set back to null.
     */
    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any running pull-to-refresh animation so the list is not left in the refreshing
        // state when the fragment is destroyed.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }
}
