/*
 * Shows the paged list of drug items for one medicine, chosen by the medicineId and medicineName
 * extras of the starting intent. onCreate reads the extras, sets the title and asks for the first
 * page. Results arrive on the main thread, where showItems refills the list for page 1 or appends
 * later pages, and shows a not-found image when page 1 is empty. Tapping a row opens the medicine
 * details screen for that item's id.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.MedicineDetailsActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.MedicineItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsDrugNameListActivity extends ListAutoLoadActivity {
    private KawsDrugNameListAdapter adapter;
    private String medicineId, medicineName;
    /**
     * Image shown in place of the list when nothing was found.
     */
    @BindView(R.id.img_drug_no_fond)
    ImageView imgDrugNoFond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaws_activity_drug_name_list);
        ButterKnife.bind(this);
        // Must run before setTitleText, which uses the name read from the intent.
        initListView();
        setTitleText(medicineName);
        // 开始请求数据
        requestData();
    }

    /**
     * Reads both extras into fields. If either is absent, or there is no intent, the activity
     * stops with a RuntimeException instead of requesting with a null id.
     */
    private void initListView() {
        if (getIntent() != null) {
            medicineId = getIntent().getStringExtra("medicineId");
            medicineName = getIntent().getStringExtra("medicineName");
        }
        if (medicineId == null || medicineName == null) {
            throw new RuntimeException("medicineId or medicineName must not null ,please see the class KawsDrugNameListActivity");
        }
    }

    @Override
    protected void requestData() {
        // The loading view is hidden again on completion or on error.
        showLoading();
        Observer<List<MedicineItemBean>> observer = new Observer<List<MedicineItemBean>>() {
            @Override
            public void onNext(List<MedicineItemBean> medicineItemBeen) {
                onListLoaded(medicineItemBeen);
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            // On failure the error is reported, the loading view is hidden and an error state is
            // shown, and the refresh is ended so it does not keep spinning.
            @Override
            public void onError(Throwable throwable) {
                RxThrowable.showThrowable(throwable);
                hideLoading();
                showLoadError();
                refreshList.onRefreshComplete();
            }

            public void onListLoaded(List<MedicineItemBean> medicineItemBeen) {
                showItems(medicineItemBeen);
            }
        };
        // Fetches one page for the inherited page number and the manager's page size on an IO
        // thread, and delivers the result on the main thread. The subscription is handed to the
        // base class.
        Subscription mSubscription = ApiManager.getInstance()
                .getCachedV4Api().getMedicineItemList(ApiManager.getInstance().buildSignature("GET"),
                        medicineId, page, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(mSubscription);
    }

    /**
     * Puts one page of results on screen. For example, page 1 with three items shows the list with
     * those three, page 1 with none shows the not-found image, and page 2 with none calls
     * showNoMoreData.
     */
    private void showItems(List<MedicineItemBean> dataList) {
        if (dataList != null) {
            setNoMoreData(dataList.size());
            if (page == 1) {
                if (dataList.size() != 0) {
                    imgDrugNoFond.setVisibility(View.GONE);
                    refreshList.setVisibility(View.VISIBLE);
                } else {
                    refreshList.setVisibility(View.GONE);
                    imgDrugNoFond.setVisibility(View.VISIBLE);
                }
                // The adapter is built on the first page-1 result and reused afterwards, so a
                // refresh clears the old rows before adding the new ones.
                if (adapter == null) {
                    adapter = new KawsDrugNameListAdapter();
                    adapter.addAll(dataList);
                    refreshList.setAdapter(adapter);
                } else {
                    adapter.clear();
                    adapter.addAll(dataList);
                }
            } else {
                if (dataList.size() == 0) {
                    showNoMoreData();
                } else {
                    // Later pages append to the adapter that an earlier page-1 load created.
                    adapter.addAll(dataList);
                }
            }
        } else {
            refreshList.setVisibility(View.GONE);
            imgDrugNoFond.setVisibility(View.VISIBLE);
        }
        // 首次加载即无数据时适配器尚未创建
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Ends the refresh indicator in every case, including a null list.
        refreshList.onRefreshComplete();
    }

    /**
     * Adapter whose rows each show one item's name and reference price.
     */
    class KawsDrugNameListAdapter extends BaseListAdapter<MedicineItemBean> {
        @Override
        protected ItemHolder createHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        protected ViewItemHolder<MedicineItemBean> createItemHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent; the list attaches it.
            View itemView = View.inflate(KawsDrugNameListActivity.this, R.layout.kaws_item_drug_name_list, null);
            return new Holder(itemView);
        }

        class Holder extends ViewItemHolder<MedicineItemBean> {
            @BindView(R.id.tv_drug_list_price)
            TextView tvDrugListPrice;
            @BindView(R.id.tv_drug_list_name)
            TextView tvDrugListName;
            @BindView(R.id.ll_item_drug_name)
            LinearLayout llItemDrugName;

            public Holder(View itemView) {
                super(itemView);
                // Fills the three annotated fields through the generated holder binding.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bind(MedicineItemBean item, int position) {
                // A null item leaves the row's views as they were.
                if (item != null) {
                    tvDrugListName.setText(item.getName());
                    tvDrugListPrice.setText(item.getReference_price());
                    // A new listener is set on each bind, so a reused row opens the item it shows
                    // now.
                    llItemDrugName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // 点击药品条目跳转到药品详情
                            Intent mIntent = new Intent(KawsDrugNameListActivity.this, MedicineDetailsActivity.class);
                            mIntent.putExtra("medicineId", item.getId());
                            startActivity(mIntent);
                        }
                    });
                }
            }
        }
    }
}
