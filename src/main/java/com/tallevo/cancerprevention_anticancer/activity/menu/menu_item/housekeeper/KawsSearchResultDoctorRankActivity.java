/*
 * Shows a ranked list of doctors for a keyword, one page at a time. fetchResults requests one page
 * of ranking entries by keyword, page index and page size, then hands the list to showDoctorRanks
 * on the main thread. showDoctorRanks replaces the rows on page 1, appends on later pages, and
 * reports each page's size to the paging helper of KawsSearchResultBaseActivity.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsSearchResultBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.DoctorRankAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsSearchResultDoctorRankActivity extends KawsSearchResultBaseActivity {

    private DoctorRankAdapter adapter;
    private String userId;

    @Override
    protected void loadHeaderInfo() {
        UserDataManager userDataManager=new UserDataManager(this);
        userId=userDataManager.getUserKey();
    }

    @Override
    protected void fetchResults() {
        // Work is subscribed on the io scheduler and observed on the main thread, so
        // showDoctorRanks can touch views directly.
        addSubscription(ApiManager.getInstance().getCachedV4Api().searchTopDoctors(ApiManager.getInstance().buildSignature("GET"),
                keyword,pageIndex,ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DoctorRankBean>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the loading dialog, show the throwable and put the loading
                        // view into its error state; no rows are changed.
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                        if (loadingView!=null){
                            loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                        }
                    }

                    @Override
                    public void onNext(List<DoctorRankBean> doctorRankBeen) {
                        showDoctorRanks(doctorRankBeen);
                    }
                }));
    }

    public void showDoctorRanks(List<DoctorRankBean> doctorRankBeen) {
        // Moves the loading view to success and skips the call when it is already in that state.
        if (loadingView!=null&&loadingView.getmCurrentState()!=LoadingView.LoadedResult.SUCCESS.getState()){
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
        if (doctorRankBeen!=null){
            // Reports how many entries this page held, for example 0 when the search matched
            // nobody.
            setNoMoreData(doctorRankBeen.size());
            if (pageIndex==1){
                if (doctorRankBeen.size()!=0){
                    if (getImgDoctorNoFond()!=null) {
                        getImgDoctorNoFond().setVisibility(View.GONE);
                    }
                    listView.setVisibility(View.VISIBLE);
                }else {
                    // With no entries on page 1, the list is made invisible rather than gone, and
                    // the not-found image is shown if the activity has one.
                    listView.setVisibility(View.INVISIBLE);
                    if (getImgDoctorNoFond()!=null){
                        getImgDoctorNoFond().setVisibility(View.VISIBLE);
                    }
                }
                // Created on the first non-null first page and set on the list; repeated
                // first-page loads, such as a refresh, clear and refill the same adapter.
                if (adapter==null){
                    adapter=new DoctorRankAdapter();
                    adapter.addAll(doctorRankBeen);
                    listView.setAdapter(adapter);
                }else {
                    adapter.clear();
                    adapter.addAll(doctorRankBeen);
                }
            }else {
                // On later pages an empty list calls showNoMoreData and leaves the current rows; a
                // non-empty list is appended after them.
                if (doctorRankBeen.size()==0){
                    showNoMoreData();
                }else {
                    adapter.addAll(doctorRankBeen);
                }
            }
        }
        adapter.notifyDataSetChanged();

        listView.onRefreshComplete();
    }

    /**
     * Launches the ranking screen with the keyword stored under the "keyWord" extra.
     */
    public static void start(Context context,String keyword){
        Intent intent=new Intent(context,KawsSearchResultDoctorRankActivity.class);
        intent.putExtra("keyWord",keyword);
        context.startActivity(intent);
    }
}
