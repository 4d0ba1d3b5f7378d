/*
 * Shows combined search results for a keyword. loadHeaderInfo reads the search type and source
 * page from the launching intent, along with the current user key. fetchResults then requests the
 * home search and turns the response into a list of non-empty result groups for showResults. Only
 * the source value "home" triggers a request; any other value subscribes to nothing. showResults
 * switches between the list and the not-found image and loads the groups into one
 * SearchResultAllAdapter, which is reused across refreshes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsSearchResultBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.SearchResultAllAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KawsSearchResultActivity extends KawsSearchResultBaseActivity {

    /**
     * Read from the "searchType" extra; stays null when the extra is absent, and is passed as-is
     * to searchHome.
     */
    private String searchType;
    private String searchWhere="home";     // 搜索页面的来源，默认为 home

    protected BaseListAdapter adapter;
    protected String userId;

    @Override
    protected void loadHeaderInfo() {

        if (getIntent()!=null){
            searchType=getIntent().getStringExtra("searchType");
            // getStringExtra returns null for a missing key, which overwrites the "home" default;
            // the check below restores it, so a start call with search_where null still ends with
            // "home".
            searchWhere=getIntent().getStringExtra("search_where");
        }
        if (TextUtils.isEmpty(searchWhere)){
            searchWhere="home";
        }
        UserDataManager userDataManager=new UserDataManager(this);
        userId=userDataManager.getUserKey();
    }

    @Override
    protected void fetchResults() {

       Observer<List<List<?>>> subscriber=new Observer<List<List<?>>>() {

           @Override
           public void onCompleted() {
               dismissLoadingDialog();
           }

           @Override
           public void onError(Throwable e) {
               RxThrowable.showThrowable(e);
               if (loadingView!=null){
                   loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
               }
           }

           @Override
           public void onNext(List<List<?>> results) {
               showResults(results);
           }
       };
        if ("home".equals(searchWhere)){
            // observeOn comes before flatMap, so the grouping step and the observer both run on
            // the main thread; only the request itself is subscribed on the io scheduler.
            addSubscription( ApiManager.getInstance().getCachedV4Api().searchHome(ApiManager.getInstance().buildSignature("GET"),
                    searchType,userId,keyword,pageIndex,ApiManager.getInstance().getPageSize())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<SearchBean, Observable<List<List<?>>>>() {
                        @Override
                        public Observable<List<List<?>>> call(SearchBean searchBean) {
                            // 只保留非空的分组：问答、服务、医生、医院
                            List<List<?>> groups=new ArrayList<>();
                            // Groups keep the fixed order questions, services, doctors, hospitals.
                            // For example, 3 questions, no services, null doctors and 2 hospitals
                            // give two groups: questions, then hospitals.
                            if (searchBean.getQuestions()!=null&&searchBean.getQuestions().size()!=0){
                                groups.add(searchBean.getQuestions());
                            }
                            if (searchBean.getService_items()!=null&&searchBean.getService_items().size()!=0){
                                groups.add(searchBean.getService_items());
                            }
                            if (searchBean.getDoctors()!=null&&searchBean.getDoctors().size()!=0){
                                groups.add(searchBean.getDoctors());
                            }
                            if (searchBean.getHospitals()!=null&&searchBean.getHospitals().size()!=0){
                                groups.add(searchBean.getHospitals());
                            }
                            return Observable.just(groups);
                        }
                    }).subscribe(subscriber)
            );
        }
    }

    public void showResults(List<List<?>> results) {

        if (loadingView!=null&&loadingView.getmCurrentState()!=LoadingView.LoadedResult.SUCCESS.getState()){
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
        // For the "all" type, a non-null result passes a count of zero to the base class's paging
        // helper.
        if(results != null && "all".equals(searchType)) {
            setNoMoreData(0);
        }
        // Only the first page replaces what is shown; on later pages nothing is added to the
        // adapter here.
        if (pageIndex==1){
            // An empty group list, as when all four response lists were empty, hides the list and
            // shows the not-found image instead.
            if (results!=null&&results.size()>0){
                if (getImgDoctorNoFond()!=null) {
                    getImgDoctorNoFond().setVisibility(View.GONE);
                }
                listView.setVisibility(View.VISIBLE);
            }else {
                listView.setVisibility(View.GONE);
                if (getImgDoctorNoFond()!=null){
                    getImgDoctorNoFond().setVisibility(View.VISIBLE);
                }
            }
            // The adapter is created once and set on the list; later first-page loads clear and
            // refill the same instance, keeping the keyword given at creation.
            if (adapter==null){
                adapter=new SearchResultAllAdapter();
                adapter.addAll(results);
                if (adapter instanceof SearchResultAllAdapter) {
                    ((SearchResultAllAdapter) adapter).setKeyword(keyword);
                }
                listView.setAdapter(adapter);
            }else {
                adapter.clear();
                adapter.addAll(results);
            }
        }

        adapter.notifyDataSetChanged();

        listView.onRefreshComplete();
    }



    /**
     * Stores the keyword under "keyWord" and the type and source under the keys loadHeaderInfo
     * reads. Pass search_where "home" or null to have results fetched.
     */
    public static void start(Context context,String keyword,String searchType,String search_where){
        Intent intent=new Intent(context,KawsSearchResultActivity.class);
        intent.putExtra("keyWord",keyword);
        intent.putExtra("searchType",searchType);
        intent.putExtra("search_where",search_where);
        context.startActivity(intent);
    }
}
