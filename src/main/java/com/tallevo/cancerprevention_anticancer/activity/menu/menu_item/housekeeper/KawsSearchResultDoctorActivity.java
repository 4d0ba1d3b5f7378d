/*
 * Lists online doctors matching a keyword, one page at a time. loadHeaderInfo stores the user key.
 * fetchResults requests one page for that user, keyword and pageIndex on an io thread and delivers
 * the response on the main thread to showDoctors. showDoctors replaces the list on page 1 and
 * appends on later pages. The adapter field is created on the first non-null first page and reused
 * afterwards.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsSearchResultBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.KawsDoctorOnlineAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchDoctorOnlineBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsSearchResultDoctorActivity extends KawsSearchResultBaseActivity {

    private KawsDoctorOnlineAdapter adapter;
    private String userId;

    @Override
    protected void loadHeaderInfo() {
        UserDataManager userDataManager=new UserDataManager(this);
        userId=userDataManager.getUserKey();
    }

    @Override
    protected void fetchResults() {
        // Each request is registered through addSubscription; the page size comes from ApiManager
        // and pageIndex selects the page fetched.
        addSubscription(ApiManager.getInstance().
                getCachedV4Api().searchDoctorsOnline(ApiManager.getInstance().buildSignature("GET"),userId,keyword,pageIndex,ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchDoctorOnlineBean>() {
                    @Override
                    public void onCompleted() {
                         dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed on error as well as on completion, and
                        // the loading view shows its error state.
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                        if (loadingView!=null){
                            loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                        }
                    }

                    @Override
                    public void onNext(SearchDoctorOnlineBean searchDoctorOnlineBean) {
                        showDoctors(searchDoctorOnlineBean);
                    }
                }));
    }

    public void showDoctors(SearchDoctorOnlineBean doctors) {

        if (loadingView!=null&&loadingView.getmCurrentState()!=LoadingView.LoadedResult.SUCCESS.getState()){
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
        if (doctors!=null){
            // Passes the number of doctors in this page to the base class's paging helper, for
            // example 0 for an empty page.
            setNoMoreData(doctors.getDoctors().size());
            if (pageIndex==1){
                if (doctors.getDoctors().size()!=0){
                    if (getImgDoctorNoFond()!=null) {
                        getImgDoctorNoFond().setVisibility(View.GONE);
                    }
                    listView.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the list's space in the layout while the
                    // not-found image is shown.
                    listView.setVisibility(View.INVISIBLE);
                    if (getImgDoctorNoFond()!=null){
                        getImgDoctorNoFond().setVisibility(View.VISIBLE);
                    }
                }
                // The adapter is created once and set on the list; a later first page, such as
                // after a refresh, clears and refills it.
                if (adapter==null){
                    adapter=new KawsDoctorOnlineAdapter(this);
                    adapter.addAll(doctors.getDoctors());
                    listView.setAdapter(adapter);
                }else {
                    adapter.clear();
                    adapter.addAll(doctors.getDoctors());
                }
            }else {
                // On later pages an empty result only triggers showNoMoreData; the existing rows
                // stay as they are.
                if (doctors.getDoctors().size()==0){
                    showNoMoreData();
                }else {
                    adapter.addAll(doctors.getDoctors());
                }
            }
        }
        // Refreshes the list and ends the pull-to-refresh state for every response, a null one
        // included.
        adapter.notifyDataSetChanged();

        listView.onRefreshComplete();
    }


    /**
     * Only the keyword is passed, under "keyWord"; this screen reads no other extras.
     */
    public static void start(Context context,String keyword){
        Intent intent=new Intent(context,KawsSearchResultDoctorActivity.class);
        intent.putExtra("keyWord",keyword);
        context.startActivity(intent);
    }
}
