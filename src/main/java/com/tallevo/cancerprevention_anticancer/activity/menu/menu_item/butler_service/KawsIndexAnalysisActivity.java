/*
 * Loads the entries returned by getPatientTumorIndexes in a single request and shows them in a
 * plain list, or an empty-state adapter when there are none. The class extends
 * BaseDataBindingActivity rather than the list base, so it has no paging, no page field and no
 * pull-to-refresh. loadNetData reads the user key and calls loadData once, and showList puts a new
 * adapter on the list for each result.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.view.View;
import android.widget.ListAdapter;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerServiceActivityBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler.IndexAnalysisAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class KawsIndexAnalysisActivity extends BaseDataBindingActivity<TitleBarV3Binding, ButlerServiceActivityBinding> {
    protected String userId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_butler_service;
    }

    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("指标分析图谱");
    }

    /**
     * Replaced, not refilled, on every non-empty result.
     */
    private IndexAnalysisAdapter adapter;

    @Override
    public void loadNetData() {
        userId = new UserDataManager(this).getUserKey();
        loadData();
    }

    @Override
    public void onRefreshUi(View view) {
        // The list's padding is cleared each time the base class calls onRefreshUi.
        contentBinding.listView.setPadding(0, 0, 0, 0);
    }

    protected void loadData() {
        // Sends only the signature and user key; the whole list arrives in one response.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getPatientTumorIndexes(
                HttpUtils.getInstance().buildSignature("GET"), userId)
                .compose(RxBus.<List<IndexAnalysisBean>>applySchedulers())
                .subscribe(new Observer<List<IndexAnalysisBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the error state, since there is no earlier page to
                        // keep.
                        showErrorState();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(List<IndexAnalysisBean> beans) {
                        showSuccessState();
                        showList(beans);
                    }
                }));
    }

    protected ListAdapter createEmptyAdapter() {
        List<Integer> blankTip = new ArrayList<>();
        blankTip.add(R.drawable.v4_blank_view);
        blankTip.add(R.string.butler_index_analysis_info_title);
        blankTip.add(R.string.butler_index_analysis_info_content);
        return new EmptyStateAdapter(this, blankTip, 4);
    }

    protected void showList(List<IndexAnalysisBean> messages) {
        // A null or empty list gets the empty-state adapter. Otherwise a fresh adapter replaces
        // whatever was set, so no notifyDataSetChanged call is needed.
        if (messages != null && messages.size() != 0) {
            adapter = new IndexAnalysisAdapter();
            adapter.addAll(messages);
            contentBinding.listView.setAdapter(adapter);
        } else {
            contentBinding.listView.setAdapter(createEmptyAdapter());
        }
    }
}
