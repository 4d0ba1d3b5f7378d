/*
 * Reuses KawsPersonalTailorActivity's paged list, adapter and showList, but fetches system
 * messages and sets its own title and empty-state text. Because loadData, bindTitleBarViews and
 * createEmptyAdapter are all overridden, none of the inherited code reads the action-type extra
 * here.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.widget.ListAdapter;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.BulterMessageBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class KawsHistoricalInformationActivity extends KawsPersonalTailorActivity {
    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("系统信息查询");
    }

    @Override
    protected void loadData() {
        // No action type is sent, only the signature, user key, page and page size. The response's
        // messages go through the parent's showList.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getSystemMessages(
                HttpUtils.getInstance().buildSignature("GET"), userId, page, HttpUtils.getInstance().getPageSize())
                .compose(RxBus.<BulterMessageBean>applySchedulers())
                .subscribe(new Observer<BulterMessageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the parent, only a failed first page replaces the screen with the
                        // error state.
                        if (page == 1) {
                            showErrorState();
                            RxThrowable.showThrowable(e);
                        } else {
                            refreshList.onRefreshComplete();
                            showLoadError();
                        }
                    }

                    @Override
                    public void onNext(BulterMessageBean bulterMessageBean) {
                        showSuccessState();
                        showList(bulterMessageBean.getMessages());
                    }
                }));
    }

    @Override
    protected ListAdapter createEmptyAdapter() {
        // These system-message strings are used whatever the launching intent carries.
        List<Integer> blankTip = new ArrayList<>();
        blankTip.add(R.drawable.v4_blank_view);
        blankTip.add(R.string.butler_sys_title);
        blankTip.add(R.string.butler_sys_content);
        return new EmptyStateAdapter(this, blankTip, 4);
    }
}
