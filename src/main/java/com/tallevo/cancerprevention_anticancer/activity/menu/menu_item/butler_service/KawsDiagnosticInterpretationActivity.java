/*
 * Shows a paged, pull-to-refresh list of diagnostic interpretations for the user whose key
 * UserDataManager holds, plus an action text that opens ButlerDiagnosticWriteActivity. loadNetData
 * reads the user key once and calls loadData, which fetches the page held in the base class's page
 * field. The base class's requestData and an RxBus event both reuse loadData. Results go through
 * showList, which builds or refills the adapter on page 1, appends on later pages, or falls back
 * to an empty-state adapter with an animated image. The animator is inflated lazily, cancelled and
 * restarted with onPause and onResume, and dropped once rows arrive.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;
import android.widget.ListAdapter;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListBaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerServiceActivityBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler.DiagnosticInterpretationAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiagnosticInterpretationBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.functions.Action1;

public class KawsDiagnosticInterpretationActivity extends
        ListBaseDataBindingActivity<TitleBarV3Binding, ButlerServiceActivityBinding> {

    /**
     * Stays null until the first non-empty page 1; later page-1 results refill this same adapter
     * instead of creating a new one.
     */
    private DiagnosticInterpretationAdapter adapter;
    /**
     * Set in loadNetData before the first loadData call, then reused for every later page and
     * refresh.
     */
    private String userId;

    @Override
    public void bindView(View rootView) {
        // Registered before any data loads; an event reloads whatever page is current, because the
        // page field is not reset.
        subscribeRefreshEvent();
        // Only pulling from the start is enabled on this list.
        contentBinding.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        contentBinding.listView.getRefreshableView().setPadding(0, 0, 0, 0);
        // These set the layout's binding variables for the action text, whose click is wired just
        // below.
        contentBinding.setVisible(true);
        contentBinding.setInfo("预约诊断解读");
        contentBinding.infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO SDK before handling it.
                VdsAgent.onClick(this, view);
                ButlerDiagnosticWriteActivity.launch(KawsDiagnosticInterpretationActivity.this);
            }
        });
    }

    @Override
    public int getRefreshListId() {
        // Id of the list in activity_butler_service that serves as the refreshable list.
        return R.id.lv_list;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_butler_service;
    }

    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("诊断报告解读");
    }

    @Override
    public void loadNetData() {
        userId = new UserDataManager(this).getUserKey();
        loadData();
    }

    @Override
    protected void requestData() {
        // Base-class paging hook. loadData reads the current page field, so the caller must set
        // page before this runs.
        loadData();
    }

    protected void loadData() {
        // Requests the current page with the configured page size and a GET signature. The
        // subscription goes through addSubscription.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getDiagnosticExplains(
                HttpUtils.getInstance().buildSignature("GET"), userId, page, HttpUtils.getInstance().getPageSize())
                .compose(RxBus.<List<DiagnosticInterpretationBean>>applySchedulers())
                .subscribe(new Observer<List<DiagnosticInterpretationBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page replaces the screen with the error state and reports
                        // the throwable. A failed later page keeps the rows already shown, stops
                        // the spinner and shows a load error.
                        if (page == 1) {
                            showErrorState();
                            RxThrowable.showThrowable(e);
                        } else {
                            refreshList.onRefreshComplete();
                            showLoadError();
                        }
                    }

                    @Override
                    public void onNext(List<DiagnosticInterpretationBean> list) {
                        // The success state is shown even for an empty list; showList then chooses
                        // between rows and the empty-state adapter.
                        showSuccessState();
                        showList(list);
                    }
                }));
    }

    /**
     * Builds a three-entry list of resource ids, the image first and then two strings, for
     * EmptyStateAdapter to show when page 1 has no rows.
     */
    protected ListAdapter createEmptyAdapter() {
        List<Integer> blankTip = new ArrayList<>();
        blankTip.add(R.drawable.v4_blank_view);
        blankTip.add(R.string.butler_explain_content);
        blankTip.add(R.string.butler_explain_title);
        return new EmptyStateAdapter(this, blankTip, 4);
    }

    /**
     * A null or empty result always calls setNoMoreData(0). On page 1, data either builds the
     * adapter once or replaces its items, and the adapter goes back on the list. An empty page 1
     * shows the empty-state adapter and starts the loading animation. Later pages only append.
     */
    protected void showList(List<DiagnosticInterpretationBean> messages) {
        if (messages == null || messages.size() == 0) {
            setNoMoreData(0);
        }
        if (page == 1) {
            if (messages != null && messages.size() != 0) {
                if (adapter == null) {
                    adapter = new DiagnosticInterpretationAdapter();
                    adapter.addAll(messages);
                    refreshList.setAdapter(adapter);
                } else {
                    adapter.setItems(messages);
                    // The adapter is set again because an earlier empty page 1 may have left the
                    // empty-state adapter on the list.
                    refreshList.setAdapter(adapter);
                }
                hideLoading();
            } else {
                refreshList.setAdapter(createEmptyAdapter());
                showLoading();
            }
        } else {
            // Appending relies on the adapter built by an earlier non-empty page 1.
            if (messages != null && messages.size() != 0)
                adapter.addAll(messages);
            else
                showNoMoreData();
        }
        // Guarded because an empty first page leaves adapter null. The refresh spinner is stopped
        // on every path through showList.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }

    /**
     * Null until an empty first page needs it. hideLoading sets it back to null, so a later empty
     * page inflates a fresh animator.
     */
    private Animator loadingAnimator;

    public void showLoading() {
        if (loadingAnimator == null) {
            loadingAnimator = AnimatorInflater.loadAnimator(this, R.animator.v4_anim_green_channel);
            // Bound to greenChannelImage, which showLoading makes visible and hideLoading hides.
            loadingAnimator.setTarget(contentBinding.greenChannelImage);
        }
        contentBinding.greenChannelImage.setVisibility(View.VISIBLE);
        loadingAnimator.start();
    }

    public void hideLoading() {
        if (loadingAnimator != null) {
            // Cancelling before dropping the reference stops the running animation. Nulling it
            // makes onResume skip the restart.
            loadingAnimator.cancel();
            loadingAnimator = null;
        }

        contentBinding.greenChannelImage.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animator is only cancelled here, not released, so onResume can start it again.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadingAnimator != null) {
            loadingAnimator.start();
        }
    }

    private void subscribeRefreshEvent() {
        // Listens for UserProfile events posted with code 133 and reloads with the refresh
        // indicator showing.
        addSubscription(RxBus.getInstance().observeWithCode(133, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        // The indicator is set before loading; showList stops it with
                        // onRefreshComplete.
                        refreshList.setRefreshing(true);
                        loadData();
                    }
                }));
    }
}
