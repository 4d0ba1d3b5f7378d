/*
 * Shows a paged list of telemedicine services from the v4 API, with a search row that opens the
 * search screen for remote services. onCreate binds the views, reads the user key and requests the
 * current page. requestTelemedicines fetches it on a background scheduler, and showPreciseServices
 * updates the list on the main thread. The page number and refreshList come from
 * ListAutoLoadActivity; page 1 replaces the list and later pages append to it.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.RemoteMedicalAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchPreciseServiceBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 远程医疗
 */
public class KawsRemoteMedicalActivity extends ListAutoLoadActivity implements View.OnClickListener {
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibtBackV3TitleBar;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txtTitleV3TitleBar;
    @BindView(R.id.rl_doctor_online_search)
    RelativeLayout rlDoctorOnlineSearch;
    /**
     * Created on the first page-1 result and reused for every later result.
     */
    private RemoteMedicalAdapter adapter;
    private String userToken;
    @BindView(R.id.img_doctor_no_fond)
    ImageView imgDoctorNoFond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the fields up in it.
        setContentView(R.layout.activity_kaws_remote_medical);
        GrowingIO.getInstance().setPageName(this, "telemedicines");
        ButterKnife.bind(this);
        txtTitleV3TitleBar.setText("远程医疗");
        setListeners();
        // initListView only reads the user key; it must run before requestData, because the
        // request sends that key.
        initListView();
        requestData();
    }

    private void initListView() {
        UserDataManager dm = new UserDataManager(this);
        userToken = dm.getUserKey();
    }

    private void setListeners() {
        rlDoctorOnlineSearch.setOnClickListener(this);
    }

    @Override
    protected void requestData() {
        requestTelemedicines();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the search row has this listener, so its id is the only case handled.
        switch (v.getId()) {
            case R.id.rl_doctor_online_search:
                Intent intent = new Intent(this, KawsSearchActivity.class);
                intent.putExtra("search_where", "accurate_service");
                // The search screen gets accurate_service as its origin and remote as its
                // category.
                intent.putExtra("service_type", "remote");
                startActivity(intent);
                break;
        }
    }


    private void requestTelemedicines() {
        // Closes any loading dialog before the request starts.
        dismissLoadingDialog();
        // Sends the signed GET with the user key, the base class's current page and its page size.
        Observable<SearchPreciseServiceBean> observable = ApiManager.getInstance().getCachedV4Api().getTelemedicines(ApiManager.getInstance().buildSignature("GET"), userToken, page, ApiManager.getInstance().getPageSize());
        // The call runs on the io scheduler and results arrive on the main thread, where the list
        // views are changed; the subscription is handed to addSubscription.
        this.addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SearchPreciseServiceBean>() {

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error and the load-error state, and ends the pull-to-refresh
                        // so the list does not keep spinning.
                        RxThrowable.showThrowable(e);
                        showLoadError();
                        refreshList.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        KawsRemoteMedicalActivity.this.finishLoading();
                    }

                    @Override
                    public void onNext(SearchPreciseServiceBean bean) {
                        showPreciseServices(bean);
                    }

                }));
    }

    private void showPreciseServices(SearchPreciseServiceBean bean) {
        if (null != bean) {
            // The number of returned items goes to setNoMoreData before the list is updated.
            setNoMoreData(bean.getPreciseServices().size());
            // Page 1 replaces the contents: zero services hides the list and shows
            // imgDoctorNoFond, while any services show the list and hide the image.
            if (page == 1) {
                if (bean.getPreciseServices().size() != 0) {
                    imgDoctorNoFond.setVisibility(View.GONE);
                    refreshList.setVisibility(View.VISIBLE);
                } else {
                    refreshList.setVisibility(View.INVISIBLE);
                    imgDoctorNoFond.setVisibility(View.VISIBLE);
                }

                // The adapter is built and attached once; later page-1 results clear and refill
                // it.
                if (adapter == null) {
                    adapter = new RemoteMedicalAdapter(this);
                    adapter.addAll(bean.getPreciseServices());
                    refreshList.setAdapter(adapter);
                } else {
                    adapter.clear();
                    adapter.addAll(bean.getPreciseServices());
                }
            } else {
                // Later pages are appended; an empty page shows the no-more-data state instead.
                if (bean.getPreciseServices().size() == 0) {
                    showNoMoreData();
                } else {
                    adapter.addAll(bean.getPreciseServices());
                }
            }
        }
        // After every result the adapter is told to redraw, and the pull-to-refresh indicator is
        // stopped.
        adapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }

}
