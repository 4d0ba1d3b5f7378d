/*
 * Runs a paged search for services of one service type and lists the results. loadHeaderInfo reads
 * the "service_type" extra, turns it into a numeric serviceTypeId through ServiceCodes, and stores
 * the user key as userToken. fetchResults then sends the keyword, serviceTypeId, pageIndex and
 * page size to the V4 API on the io scheduler and handles the reply on the main thread. Each reply
 * goes to one of two matching display methods, chosen by serviceTypeId. Each method has its own
 * adapter, which page 1 fills afresh and later pages extend.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsSearchResultBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.PreciseServiceAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.RemoteMedicalAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchPreciseServiceBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.ServiceCodes;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsSearchResultServiceActivity extends KawsSearchResultBaseActivity {

    /**
     * Raw service type string from the intent; it is converted once into serviceTypeId.
     */
    private String serviceType;
    /**
     * Numeric code sent to the search API; it also decides which display method and adapter handle
     * each reply.
     */
    private int serviceTypeId;
    /**
     * Created by the first page 1 reply on the showServices path and reused after that.
     */
    private PreciseServiceAdapter preciseServiceAdapter;
    /**
     * Created by the first page 1 reply on the showRemoteMedicalServices path and reused after
     * that.
     */
    private RemoteMedicalAdapter remoteMedicalAdapter;
    /**
     * User key sent with every search request.
     */
    private String userToken;

    /**
     * Sets serviceTypeId and userToken, which fetchResults reads, so this must run before any
     * fetch.
     */
    @Override
    protected void loadHeaderInfo() {
        bindClickListeners();
        UserDataManager dataManager = new UserDataManager(this);
        userToken = dataManager.getUserKey();
    }

    private void bindClickListeners() {

        // Without an intent, serviceType stays null and is passed to ServiceCodes.toCode as it is.
        if (getIntent() != null) {
            serviceType = getIntent().getStringExtra("service_type");
        }

        // Computed once here; later page fetches reuse the code without reading the intent again.
        serviceTypeId = Integer.valueOf(ServiceCodes.toCode(serviceType));
        LogUtils.log("------serviceType:" + serviceTypeId);
    }

    @Override
    protected void fetchResults() {
        // The call passes a signature built for GET, the token, keyword, type code, the current
        // pageIndex and the page size from HttpUtils.
        Subscription subscription = HttpUtils.getInstance().getCachedV4Api().searchPreciseServices(
                HttpUtils.getInstance().buildSignature("GET"),
                userToken,
                keyword,
                serviceTypeId,
                pageIndex,
                HttpUtils.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchPreciseServiceBean>() {
                    @Override
                    public void onCompleted() {
                        // Completion closes the loading dialog; on an error the loading view is
                        // set to its error state instead.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                        }
                    }

                    @Override
                    public void onNext(SearchPreciseServiceBean serviceBean) {
                        // The state is changed only when it is not already success, so later pages
                        // do not reset it.
                        if (loadingView != null && loadingView.getmCurrentState() != LoadingView.LoadedResult.SUCCESS.getState()) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }

                        // type 4011 is listed with the remote medical adapter
                        if (serviceTypeId == 4011) {
                            showRemoteMedicalServices(serviceBean);
                        } else {
                            showServices(serviceBean);
                        }
                    }
                });
        // The subscription is handed to the base activity's addSubscription rather than kept in
        // this class.
        addSubscription(subscription);
    }

    /**
     * The page count goes to setNoMoreData. On page 1 the method toggles between the list and the
     * not-found image and replaces the adapter contents. On later pages it appends items, or calls
     * showNoMoreData when the page is empty. For example, page 1 with 0 items makes the list
     * INVISIBLE and shows the image, while page 3 with 0 items only calls showNoMoreData.
     */
    private void showServices(SearchPreciseServiceBean serviceBean) {
        if (serviceBean != null) {
            setNoMoreData(serviceBean.getPreciseServices().size());
            if (pageIndex == 1) {
                if (serviceBean.getPreciseServices().size() != 0) {
                    if (getImgDoctorNoFond() != null) {
                        getImgDoctorNoFond().setVisibility(View.GONE);
                    }
                    listView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the list's layout space, unlike the GONE used for a null
                    // reply.
                    listView.setVisibility(View.INVISIBLE);
                    if (getImgDoctorNoFond() != null) {
                        getImgDoctorNoFond().setVisibility(View.VISIBLE);
                    }
                }
                // The adapter is set on listView once; a later page 1 reply, such as a refresh,
                // clears and refills the same instance.
                if (preciseServiceAdapter == null) {
                    preciseServiceAdapter = new PreciseServiceAdapter(this);
                    preciseServiceAdapter.addAll(serviceBean.getPreciseServices());
                    listView.setAdapter(preciseServiceAdapter);
                } else {
                    preciseServiceAdapter.clear();
                    preciseServiceAdapter.addAll(serviceBean.getPreciseServices());
                }
            } else {
                if (serviceBean.getPreciseServices().size() == 0) {
                    showNoMoreData();
                } else {
                    preciseServiceAdapter.addAll(serviceBean.getPreciseServices());
                }
            }
        } else {
            // A null reply hides the list and shows the image whatever the page index, and
            // setNoMoreData is not called.
            listView.setVisibility(View.GONE);
            if (getImgDoctorNoFond() != null) {
                getImgDoctorNoFond().setVisibility(View.VISIBLE);
            }
        }
        // This runs for every reply, so the list redraws and its refresh state ends through
        // onRefreshComplete.
        preciseServiceAdapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * Follows the same flow as showServices but fills remoteMedicalAdapter, so the two service
     * kinds never share an adapter instance.
     */
    private void showRemoteMedicalServices(SearchPreciseServiceBean serviceBean) {
        if (serviceBean != null) {
            setNoMoreData(serviceBean.getPreciseServices().size());
            if (pageIndex == 1) {
                if (serviceBean.getPreciseServices().size() != 0) {
                    if (getImgDoctorNoFond() != null) {
                        getImgDoctorNoFond().setVisibility(View.GONE);
                    }
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.INVISIBLE);
                    if (getImgDoctorNoFond() != null) {
                        getImgDoctorNoFond().setVisibility(View.VISIBLE);
                    }
                }
                if (remoteMedicalAdapter == null) {
                    remoteMedicalAdapter = new RemoteMedicalAdapter(this);
                    remoteMedicalAdapter.addAll(serviceBean.getPreciseServices());
                    listView.setAdapter(remoteMedicalAdapter);
                } else {
                    remoteMedicalAdapter.clear();
                    remoteMedicalAdapter.addAll(serviceBean.getPreciseServices());
                }
            } else {
                if (serviceBean.getPreciseServices().size() == 0) {
                    showNoMoreData();
                } else {
                    remoteMedicalAdapter.addAll(serviceBean.getPreciseServices());
                }
            }
        } else {
            listView.setVisibility(View.GONE);
            if (getImgDoctorNoFond() != null) {
                getImgDoctorNoFond().setVisibility(View.VISIBLE);
            }
        }
        remoteMedicalAdapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }


    /**
     * Puts the keyword under "keyWord" and the type under "service_type", the key that
     * bindClickListeners reads back.
     */
    public static void launch(Context context, String keyword, String serviceType) {
        Intent intent = new Intent(context, KawsSearchResultServiceActivity.class);
        intent.putExtra("keyWord", keyword);
        intent.putExtra("service_type", serviceType);
        context.startActivity(intent);
    }

}
