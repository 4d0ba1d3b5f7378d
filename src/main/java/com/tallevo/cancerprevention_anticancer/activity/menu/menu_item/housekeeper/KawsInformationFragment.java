/*
 * Shows one channel's list inside the KawsInformationActivity pager: articles for its typeId, or
 * special columns when typeId is 24. On creation, and each time it becomes visible, it first tries
 * a cached first page stored under typeId plus "data" and otherwise calls startLoading. Requests
 * go through requestData and land in two Retrofit callbacks; each replaces the list on page 1 and
 * appends on later pages. A fresh, non-empty first page of articles is written back to the cache
 * while no cacheMark is set. currentPage, listView and the view-state helpers come from
 * KawsListAppBaseFragment.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseFragment;
import com.tallevo.cancerprevention_anticancer.adapter.SpecialColumnAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.InformationAdapter;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.ArticlesBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnItemBean;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.util.RegionInfoUtil;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KawsInformationFragment extends KawsListAppBaseFragment {
    /**
     * Last list read from the cache; it keeps its earlier value when a later cache read is
     * skipped.
     */
    ArticlesBean cachedArticles;
    public InformationAdapter adapter;
    private String userId;
    private String regionId;
    private String districtId;
    private List<String> tagList;
    private DataCache dataCache;
    private SpecialColumnAdapter specialAdapter;
    private KawsInformationActivity hostActivity;

    private int typeId;
    /**
     * Lifetime passed to DataCache.put for cached first pages.
     */
    private int cacheDuration = 5 * 60;
    private boolean loadedFromCache = false;
    /**
     * Set through setCacheMark; while it is non-null, cache reads and writes are both skipped and
     * the mark is sent with article requests.
     */
    private String cacheMark = null;


    /**
     * Stores the channel id in the arguments so onActivityCreated can read it back.
     */
    public static KawsInformationFragment newInstance(int TypeId) {
        final KawsInformationFragment f = new KawsInformationFragment();
        Bundle args = new Bundle();
        args.putInt("typeId", TypeId);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host must be KawsInformationActivity; any other activity throws
        // ClassCastException here.
        this.hostActivity = (KawsInformationActivity) activity;
        this.dataCache = DataCache.get(activity);
        UserPrefs userPrefs = new UserPrefs(activity);
        this.userId = userPrefs.getUserId();
        // Region, district and tags are only looked up when no user id is stored; for a signed-in
        // user they stay null in every request.
        if (TextUtils.isEmpty(userId)) {
            regionId = RegionInfoUtil.getRegionId(getActivity());
            districtId = RegionInfoUtil.getDistrictId(getActivity());
            tagList = RegionInfoUtil.getTagList(getActivity());
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // typeId is only read here, so it stays 0 until the activity has been created.
        typeId = getArguments().getInt("typeId");
        adapter = new InformationAdapter(typeId, hostActivity);
        specialAdapter = new SpecialColumnAdapter(hostActivity);
        loadFromCacheOrNetwork();
    }

    @Override
    public void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void loadData() {

        requestData();
    }

    /**
     * The cache key is typeId plus "data"; e.g. typeId 5 reads "5data".
     */
    private void loadFromCacheOrNetwork() {
        LogUtils.debug("handleCache： 是否能走缓存：" + " this.mark:" + cacheMark
                + ";typeId:" + typeId + "-----aCache != null:" + (dataCache != null));
        if (dataCache != null && cacheMark == null) {
            cachedArticles = (ArticlesBean) dataCache.getAsObject(typeId + "data");
        }
        if (cachedArticles != null && cacheMark == null) {
            loadedFromCache = true;
            // A cached list is shown at once and put back into the list view if one exists;
            // nothing is requested from the network.
            showContent();
            adapter.clearItems();
            adapter.addItems(cachedArticles.getItems());
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } else {
            loadedFromCache = false;
            // No cached list, or a cacheMark is set: hand over to the base class's startLoading.
            startLoading();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible repeats the cache-or-network choice, so each visit shows the cached
        // list again while it lasts.
        if (isVisibleToUser) {
            loadFromCacheOrNetwork();
        }
    }

    /**
     * Page 1 replaces the list or shows the empty view; later pages append, call showNoMoreData on
     * an empty list and change nothing on null. E.g. currentPage 2 with 0 items calls
     * showNoMoreData.
     */
    private void showArticles(ArticlesBean articleSquare) {
        showContent();
        // showContent has already run; only the list work is skipped once detached.
        if (getActivity() == null) {
            return;
        }
        List<ArticleItemBean> items = null;
        if (articleSquare != null) {
            items = articleSquare.getItems();
        }

        if (items != null && items.size() > 0) {
            // The item count is reported to the base class before the page is applied.
            onItemsLoaded(items.size());
        }
        if (currentPage == 1) {
            if (items != null && items.size() > 0) {
                adapter.clearItems();
                adapter.addItems(items);
                // The adapter is set again on every first page.
                listView.setAdapter(adapter);
            } else {
                showEmptyView();
            }
        } else {
            if (items != null) {
                if (items.size() == 0) {
                    showNoMoreData();
                } else {
                    adapter.addItems(items);
                }
            }
        }

        if (listView != null) {
            listView.onRefreshComplete();
        }
        hostActivity.dismissLoadingDialog();

    }


    /**
     * Special-column counterpart of showArticles, with its own adapter; when detached or given a
     * null body it does nothing, not even completing the refresh.
     */
    Callback<SpecialColumnBean> specialColumnCallback = new Callback<SpecialColumnBean>() {
        @Override
        public void success(SpecialColumnBean beans, Response response) {
            handleSpecialColumn(beans, response);
        }

        public void handleSpecialColumn(SpecialColumnBean specialColumn, Response response) {


            if (getActivity() != null && specialColumn != null) {
                showContent();
                List<SpecialColumnItemBean> specialColumnItems = specialColumn.getItems();
                if (specialColumnItems != null && specialColumnItems.size() > 0) {
                    onItemsLoaded(specialColumnItems.size());
                }
                if (currentPage == 1) {// 首次下拉刷新
                    if (specialColumnItems != null && specialColumnItems.size() > 0) {
                        specialAdapter.getItems().clear();
                        specialAdapter.getItems().addAll(specialColumnItems);
                        listView.setAdapter(specialAdapter);
                    } else {
                        showEmptyView();
                    }
                } else {
                    if (specialColumnItems != null) {
                        if (specialColumnItems.size() == 0) {// 上拉超过最大值
                            showNoMoreData();
                        } else {
                            specialAdapter.getItems().addAll(specialColumnItems);
                        }

                    }
                }
                if (listView != null) {
                    listView.onRefreshComplete();
                }

                hostActivity.dismissLoadingDialog();

            }

        }

        // The refresh is completed even when detached; handleError and onLoadFailed only run while
        // attached.
        @Override
        public void failure(RetrofitError retrofitError) {
            RxThrowable.showThrowable(retrofitError);

            if (listView != null) {
                listView.onRefreshComplete();
            }

            if (getActivity() != null) {
                hostActivity.dismissLoadingDialog();

                handleError(retrofitError);
                onLoadFailed();
            }
        }


    };
    Callback<ArticlesBean> articlesCallback = new Callback<ArticlesBean>() {
        @Override
        public void success(ArticlesBean articlesBean, Response response) {
            handleArticles(articlesBean, response);
        }

        public void handleArticles(ArticlesBean articlesBean, Response response) {
            hostActivity.dismissLoadingDialog();
            // Passes on the fragment's current cacheMark, so onArticlesLoaded keeps whatever mark
            // is set when the response arrives.
            onArticlesLoaded(articlesBean, cacheMark);
        }

        @Override
        public void failure(RetrofitError error) {
            RxThrowable.showThrowable(error);

            if (listView != null) {
                listView.onRefreshComplete();
            }

            if (getActivity() != null) {
                hostActivity.dismissLoadingDialog();

                handleError(error);
                onLoadFailed();
            }

        }

    };

    /**
     * Requests currentPage at the ApiManager page size; both branches send the user and region
     * values from onAttach, and only the article branch also sends typeId and cacheMark.
     */
    public void requestData() {
        // type 24 is the special column list, all others are article lists
        if (typeId == 24) {
            ApiManager.getInstance().getArticleService()
                    .getSpecialColumns(ApiManager.getInstance().buildSignature("GET"), userId, regionId, districtId, tagList, currentPage,
                            ApiManager.getInstance().getPageSize(), specialColumnCallback);

        } else {
            ApiManager.getInstance().getArticleService()
                    .getArticles(ApiManager.getInstance().buildSignature("GET"), userId, regionId, districtId, tagList, typeId, cacheMark, currentPage,
                            ApiManager.getInstance().getPageSize(), articlesCallback);
        }
    }

    private void onArticlesLoaded(ArticlesBean articleSquare, String cacheMark) {


        // The dialog is dismissed before the detached and null check, so it closes either way.
        hostActivity.dismissLoadingDialog();
        this.cacheMark = cacheMark;
        if (getActivity() == null || articleSquare == null) {
            return;
        }
        showContent();
        LogUtils.debug("联网加载时：  this.mark:" + this.cacheMark + ";typeId:" + typeId);
        // Only an unmarked, non-empty first page is cached, and it replaces any earlier entry
        // under the same key.
        if (this.cacheMark == null && currentPage == 1 && articleSquare.getItems() != null
                && articleSquare.getItems().size() > 0) {
            dataCache.remove(typeId + "data");
            dataCache.put(typeId + "data", articleSquare, cacheDuration);
        }
        showArticles(articleSquare);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh goes straight to requestData and never reads the cache; the base class
        // decides currentPage.
        loadData();
    }

    @Override
    public View createContentView() {
        return getActivity().getLayoutInflater().inflate(R.layout.kaws_fragment_manual_article, null);
    }

    public void setCacheMark(String mark) {
        // Takes effect from the next request and the next loadFromCacheOrNetwork call.
        this.cacheMark = mark;
    }

    public PullToRefreshListView getListView() {
        return listView;
    }
}
