/*
 * Loads a spending summary for the signed-in user and shows it as one list: a header view with the
 * total cost above rows for section titles and their items. loadStatistics fetches through the
 * cached v4 API, flattens the response into a single item list whose first entry carries only the
 * total, and passes it to showItems. showItems fills the header from that first entry and the
 * adapter from the rest, and onSuccess attaches the adapter to the list. The bottom text opens
 * KawsExpenditureAddOrModify, and each resume after the views are bound reloads the data.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsExpenditureAddOrModify;
import com.tallevo.cancerprevention_anticancer.adapter2.StringItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.ExpenditureAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ExpenditureStatisticsBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 花费统计fragment
 */
public class KawsExpenditureFragment extends AppBaseFragment {
    @BindView(R.id.plv_list)
    PullToRefreshListView plvList;
    @BindView(R.id.txt_doctorDetail_bottom)
    TextView txtDoctorDetailBottom;

    /**
     * Created in onActivityCreated before the first load; cleared and refilled on every load
     * rather than recreated.
     */
    ExpenditureAdapter adapter;

    /**
     * Built only once so that repeated loads do not add a second header view to the list.
     */
    private StringItemHolder header;

    public static KawsExpenditureFragment newInstance() {
        return new KawsExpenditureFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ExpenditureAdapter();
        loadNetData();
    }

    @Override
    public void loadNetData() {
        loadStatistics();
    }

    @Override
    public View createContentView() {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_kaws_expenditure, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        ButterKnife.bind(this, contentView);
        // Opens the add-or-modify screen; the agent call first reports the click to the
        // instrumentation library.
        txtDoctorDetailBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(v.getContext(), KawsExpenditureAddOrModify.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        // Attaches the adapter created in onActivityCreated; plvList is only set after onRefreshUi
        // has bound the views.
        plvList.setAdapter(adapter);
    }

    //加载消费统计
    private void loadStatistics() {
        String sign = ApiManager.getInstance().buildSignature("GET");
        String userKey = new UserDataManager(getActivity()).getUserKey();
        // Because observeOn comes before map, the flattening below runs on the main thread, not on
        // the io thread.
        Subscription subscription = ApiManager.getInstance().getCachedV4Api().getExpenditureStatistics(sign, userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ExpenditureStatisticsBean, List<ExpenditureStatisticsBean.ItemsBean>>() {
                    @Override
                    public List<ExpenditureStatisticsBean.ItemsBean> call(ExpenditureStatisticsBean bean) {
                        // Builds a flat list: index 0 is a placeholder holding only the total
                        // cost, then each section adds a title-only item followed by its own
                        // items. For example, two sections with 2 and 1 items give 1 + (1 + 2) +
                        // (1 + 1) = 6 entries.
                        List<ExpenditureStatisticsBean.ItemsBean> result = new ArrayList<>();
                        ExpenditureStatisticsBean.ItemsBean headerItem = new ExpenditureStatisticsBean.ItemsBean();
                        headerItem.setCostStr(bean.getTotalCost());
                        result.add(headerItem);
                        for (ExpenditureStatisticsBean.SectionsBean sectionBean : bean.getSections()) {
                            ExpenditureStatisticsBean.ItemsBean itemTitle = new ExpenditureStatisticsBean.ItemsBean();
                            itemTitle.setTitle(sectionBean.getTitle());
                            result.add(itemTitle);
                            for (ExpenditureStatisticsBean.ItemsBean itemsBean : sectionBean.getItems()) {
                                result.add(itemsBean);
                            }
                        }
                        return result;
                    }
                }).subscribe(new Observer<List<ExpenditureStatisticsBean.ItemsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        showErrorState();
                    }

                    @Override
                    public void onNext(List<ExpenditureStatisticsBean.ItemsBean> itemsBeen) {
                        showItems(itemsBeen);
                    }
                });
        addSubscription(subscription);
    }

    //显示项目
    private void showItems(final List<ExpenditureStatisticsBean.ItemsBean> itemsBeen) {
        showSuccessState();
        if (header == null) {
            header = new StringItemHolder(getActivity());
            plvList.getRefreshableView().addHeaderView(header.createView(R.layout.v4_head_expenditure));
        }
        // Relies on the list from loadStatistics having the total-cost placeholder at index 0; the
        // adapter gets every entry after it, so the 6-entry example shows 5 rows.
        header.bindData(itemsBeen.get(0).getCostStr());
        adapter.clear();
        adapter.addAll(itemsBeen.subList(1, itemsBeen.size()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // plvList is null until the views are bound, and showItems uses it, so a resume before
        // binding does not reload.
        if (plvList != null) {
            loadStatistics();
        }
    }
}
