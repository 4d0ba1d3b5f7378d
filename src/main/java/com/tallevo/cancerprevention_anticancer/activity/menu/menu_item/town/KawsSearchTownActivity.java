/*
 * Shows a paged search result list for the town section. Launch extras choose the town type and
 * the search mode, and fetchResults calls searchTown on the cached v4 API. The response is
 * flattened into a list of non-empty category lists, which showResults puts into a shared list
 * adapter. loadHeaderInfo must set searchWhere and townType before fetchResults runs, because the
 * request uses both and is only sent when searchWhere is "search_town". The request runs on the io
 * scheduler and results reach the observer on the main thread; errors switch the loading view to
 * its error state.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsSearchResultBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchResultTownAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchTownBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * [小镇]搜索结果页面
 *
 */
public class KawsSearchTownActivity extends KawsSearchResultBaseActivity {

    /**
     * Protected so the subclass can reuse it. It is created on the first page-1 result and later
     * cleared and refilled, so pages after the first assume it already exists.
     */
    protected BaseListAdapter adapter;
    /**
     * 对应类型
     */
    private String townType;
    /**
     * 搜索类型，默认为小镇
     */
    private String searchWhere = "search_town";

    /**
     * Stores the keyword, town type and search mode in extras under "keyWord", "townType" and
     * "search_where". A null or empty where value falls back to "search_town" in loadHeaderInfo.
     */
    public static void start(Context context, String key, String townType, String where) {
        Intent intent = new Intent(context, KawsSearchTownActivity.class);
        intent.putExtra("keyWord", key);
        intent.putExtra("townType", townType);
        intent.putExtra("search_where", where);
        context.startActivity(intent);
    }

    @Override
    protected void loadHeaderInfo() {
        if (getIntent() != null) {
            townType = getIntent().getStringExtra("townType");
            searchWhere = getIntent().getStringExtra("search_where");
        }
        // Covers both a missing extra, for which getStringExtra returns null, and an empty string,
        // so any launch without a mode still searches towns.
        if(TextUtils.isEmpty(searchWhere))
            searchWhere = "search_town";
    }

    @Override
    protected void fetchResults() {
        // Keeps only categories that have at least one entry, in the fixed order posts, mood
        // notes, products, users, figures, articles. For example, a response with two users, one
        // figure and nothing else yields two inner lists: users, then figures.
        Func1<SearchTownBean, Observable<List<List<?>>>> responseMapper =  new Func1<SearchTownBean, Observable<List<List<?>>>>() {
            @Override
            public Observable<List<List<?>>> call(SearchTownBean searchTownBean) {
                List<List<?>> results = new ArrayList<List<?>>();
                if(searchTownBean.getCommunityPosts()!= null && searchTownBean.getCommunityPosts().size()!=0)
                    results.add(searchTownBean.getCommunityPosts());
                if(searchTownBean.getMoodNotes()!= null && searchTownBean.getMoodNotes().size()!=0)
                    results.add(searchTownBean.getMoodNotes());
                if(searchTownBean.getProducts()!= null && searchTownBean.getProducts().size()!=0)
                    results.add(searchTownBean.getProducts());
                if(searchTownBean.getUsers()!= null && searchTownBean.getUsers().size()!=0)
                    results.add(searchTownBean.getUsers());
                if(searchTownBean.getFigures()!= null && searchTownBean.getFigures().size() != 0)
                    results.add(searchTownBean.getFigures());
                if(searchTownBean.getPeArticle()!= null && searchTownBean.getPeArticle().size() != 0)
                    results.add(searchTownBean.getPeArticle());
                return Observable.just(results);
            }
        };


        Observer<List<List<?>>> observer = new Observer<List<List<?>>>() {
            @Override
            public void onNext(List<List<?>> lists) {
                handleResults(lists);
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // In Rx, onCompleted does not follow an error, so this path only reports the
                // throwable and marks the loading view as failed.
                RxThrowable.showThrowable(e);
                if (loadingView != null) {
                    loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                }
            }

            public void handleResults(List<List<?>> lists) {
                showResults(lists);
            }
        };

        // Any other searchWhere value sends no request, so the observer never fires and the list
        // stays as it was.
        if("search_town".equals(searchWhere)) {
            // flatMap comes after observeOn, so the category flattening runs on the main thread.
            // pageIndex and the page size choose which slice of results comes back.
            addSubscription(ApiManager.getInstance().getCachedV4Api().searchTown(
                    ApiManager.getInstance().buildSignature("GET"),
                    keyword,
                    townType,
                    pageIndex,
                    ApiManager.getInstance().getPageSize())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(responseMapper)
                    .subscribe(observer));
        }
    }

    /**
     * Only page 1 replaces the list contents and toggles between the list and the empty image. For
     * later pages the results are appended before the refresh calls at the end run.
     */
    public void showResults(List<List<?>> results) {
        // Only switches the loading view when it is not already in the success state.
        if(loadingView!=null && loadingView.getmCurrentState() != LoadingView.LoadedResult.SUCCESS.getState()){
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
        // For the first category key, every response marks the end of paging, because
        // setNoMoreData gets 0 whatever came back.
        if(results!=null && Constants.CATEGORY_KEYS[0].equals(townType)) {
            setNoMoreData(0);
        }
        if (pageIndex == 1) {
            // results.size() counts categories, not items. One category holding ten posts gives 1
            // here, so the list is shown.
            if (results != null && results.size() > 0) {
                if (getImgDoctorNoFond() != null) {
                    getImgDoctorNoFond().setVisibility(View.GONE);
                }
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
                if (getImgDoctorNoFond() != null) {
                    getImgDoctorNoFond().setVisibility(View.VISIBLE);
                }
            }
            // setKeyword is called only here, when the town adapter is first created; page-1
            // reloads just clear and refill it.
            if (adapter == null) {
                adapter = new SearchResultTownAdapter();
                adapter.addAll(results);
                if (adapter instanceof SearchResultTownAdapter)
                    ((SearchResultTownAdapter) adapter).setKeyword(keyword);
                listView.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.addAll(results);
            }
        } else {
            // Appending relies on page 1 having already created the adapter.
            adapter.addAll(results);
        }
        // Runs for every page, so the adapter is refreshed after each load.
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

}
