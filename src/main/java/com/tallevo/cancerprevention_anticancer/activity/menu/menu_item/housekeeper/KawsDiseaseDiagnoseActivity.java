/*
 * Loads a list of disease entries from a network API and shows them in a grid, with a fixed "其他癌种"
 * entry added last. initViews calls loadNetData, which starts loadDiseases. The request runs on an
 * IO thread and its result comes back on the main thread to showDiseases. The grid field used
 * there is set only after onRefreshUi has bound the inflated content view. The title bar and the
 * content layout are inflated in separate methods.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler.DiseaseDiagnoseAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiseaseDiagnoseBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * nccn疾病库
 */

public class KawsDiseaseDiagnoseActivity extends AppBaseActivity {
    /**
     * Null until onRefreshUi binds the content view.
     */
    @BindView(R.id.gv_disease_diagnose)
    GridView mGvDiseaseDiagnose;

    @Override
    public void loadNetData() {
        loadDiseases();
    }

    @Override
    public void beforeCreate() {
        super.beforeCreate();
        // Reports this screen to GrowingIO under the page name "nccn_home".
        GrowingIO.getInstance().setPageName(this, "nccn_home");
    }

    private void loadDiseases() {
        // The request carries a signature built for GET and is registered through addSubscription.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getDiseasedStates(HttpUtils.getInstance().buildSignature("GET"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiseaseDiagnoseBean>>() {
                               @Override
                               public void onCompleted() {

                                   // The loading dialog is dismissed on both completion and error,
                                   // so a failed load does not leave it on screen.
                                   dismissLoadingDialog();
                               }

                               @Override
                               public void onError(Throwable e) {

                                   dismissLoadingDialog();
                                   // Shows the failure to the user through RxThrowable after the
                                   // dialog is gone.
                                   RxThrowable.showThrowable(e);
                               }

                               @Override
                               public void onNext(List<DiseaseDiagnoseBean> diseaseDiagnoseBeen) {
                                   // Each emitted list builds a fresh adapter in showDiseases.
                                   showDiseases(diseaseDiagnoseBeen);
                               }
                           }
                )
        );
    }


    private void showDiseases(List<DiseaseDiagnoseBean> diseaseDiagnoseBeen) {
        showSuccessState();


        // The extra entry has only its name set; all its other fields keep their default values.
        DiseaseDiagnoseBean diseaseDiagnoseBean = new DiseaseDiagnoseBean();
        diseaseDiagnoseBean.setName("其他癌种");

        // Adds to the received list itself, so that list must allow changes; e.g. 5 entries from
        // the server become 6 grid cells, with "其他癌种" last.
        diseaseDiagnoseBeen.add(diseaseDiagnoseBean);
        DiseaseDiagnoseAdapter diseaseDiagnoseAdapter = new DiseaseDiagnoseAdapter();
        diseaseDiagnoseAdapter.addAll(diseaseDiagnoseBeen);
        // A new adapter replaces any earlier one on each call.
        mGvDiseaseDiagnose.setAdapter(diseaseDiagnoseAdapter);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_kaws_disease_diagnose, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        // Binds against the inflated content view rather than the whole window.
        ButterKnife.bind(
                this, contentView
        );
    }


    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        // Inflated with no parent; only its title text is set here.
        View titleBar = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView tvTitle = (TextView) titleBar.findViewById(R.id.txt_title_v3_title_bar);
        tvTitle.setText("智能病情分析");
        return titleBar;
    }

    @Override
    public void initViews() {
        // Starts the network load as soon as the views are set up.
        loadNetData();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, KawsDiseaseDiagnoseActivity.class);
        context.startActivity(intent);
    }
}
