/*
 * Fragment counterpart of AppBaseActivity. A lazily built LoadingView forwards content creation,
 * data loading and UI refresh to the abstract hooks, and it never has a title bar. onCreateView is
 * final, so subclasses provide their views only through those hooks. The toLoadedResult helper and
 * the subscription, footer and toast helpers work as they do in the activity, and showSuccessState
 * also calls an onSuccess hook. Lifecycle and visibility callbacks are forwarded to the analytics
 * agent.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import static com.tallevo.cancerprevention_anticancer.view.LoadingView.LoadedResult.EMPTY;
import static com.tallevo.cancerprevention_anticancer.view.LoadingView.LoadedResult.ERROR;
import static com.tallevo.cancerprevention_anticancer.view.LoadingView.LoadedResult.SUCCESS;

@Instrumented
public abstract class AppBaseFragment extends Fragment {
    protected LoadingView loadingView;

    public abstract View createContentView();

    public abstract void loadNetData();

    public abstract void onRefreshUi(View content);

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (loadingView == null) {
            loadingView = new LoadingView(getActivity()) {

                @Override
                public void onContentShown(View contentView) {
                    AppBaseFragment.this.onRefreshUi(contentView);
                }

                @Override
                protected void getNetData() {
                    loadNetData();
                }

                @Override
                protected boolean hasTitleBar() {
                    // Fragments never get a title bar: hasTitleBar is false and getTitleBarView
                    // returns null.
                    return false;
                }

                @Override
                protected View createContentView() {
                    return AppBaseFragment.this.createContentView();
                }

                @Override
                public View getTitleBarView() {
                    return null;
                }
            };
        } else {
            ViewParent p = loadingView.getParent();
            if (p != null && (p instanceof ViewGroup)) {
                ((ViewGroup) p).removeView(loadingView);
            }

        }
        return loadingView;
    }

    /**
     * 重新加载数据
     */
    public void hideLoadingView() {
        // This does not hide anything; it asks an existing LoadingView to reload, and does nothing
        // before onCreateView has run.
        if (loadingView != null) {
            this.loadingView.reload();
        }
    }


    /**
     * Returns EMPTY for null, an empty List or an empty Map, and SUCCESS otherwise; ERROR is never
     * returned.
     */
    protected LoadingView.LoadedResult toLoadedResult(Object result) {
        if (result == null) {
            return EMPTY;
        }
        if (result instanceof List) {
            if (((List) result).size() == 0) {
                return EMPTY;
            }
        } else if (result instanceof Map) {
            if (((Map) result).size() == 0) {
                return EMPTY;
            }
        }
        return SUCCESS;
    }

    private CompositeSubscription subscriptions;

    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * Created on demand, so the first add also creates the composite that getSubscriptions
     * returns.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled in onDestroy, not onDestroyView, so subscriptions survive the view being
        // recreated while the fragment lives on.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 设置显示加载成功
     */

    protected void showSuccessState() {
        if (loadingView != null && loadingView.getmCurrentState() != SUCCESS.getState()) {
            loadingView.setState(SUCCESS.getState());
            // Runs only when the state actually changes to SUCCESS, so repeated success reports
            // fire the hook once per transition.
            onSuccess();
        }
    }

    /**
     * 加载成功后的回调
     */
    protected void onSuccess() {
    }

    /**
     * 设置显示状态 为加载失败
     */
    protected void showErrorState() {
        if (loadingView != null && loadingView.getmCurrentState() != ERROR.getState()) {
            loadingView.setState(ERROR.getState());
        }
    }


    /**
     * 设置显示状态 为数据为空
     */
    protected void showEmptyState() {
        if (loadingView != null && loadingView.getmCurrentState() != EMPTY.getState()) {
            loadingView.setState(EMPTY.getState());
        }

    }


    public View footerView;
    public LinearLayout footerContent;
    public ProgressBar footerProgress;
    public TextView footerHint;
    public TextView loadMoreButton;

    public View initFooterView() {

        // Needs an attached activity, because its layout inflater is used. Each call replaces all
        // five footer fields.
        footerView = getActivity().getLayoutInflater().inflate(
                R.layout.pull_to_load_footer, null);

        footerContent = (LinearLayout) footerView
                .findViewById(R.id.pull_to_load_footer_content);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_load_footer_progressbar);
        footerHint = (TextView) footerView
                .findViewById(R.id.pull_to_load_footer_hint_textview);
        loadMoreButton = (TextView) footerView
                .findViewById(R.id.btn_footer_loadMore);
        return footerView;
    }

    public void showToast(String msg, int type) {
        ToastUtils.show(getActivity(), msg, 2000, type);
    }

    /**
     * 自定义提示
     */
    public void showMessage(final int errorCode, CharSequence errString,
                            Context mContext) {
        // Uses the same code-to-type mapping as the activity. Unlike the activity version, it
        // closes no dialog, and mContext is not used.
        showToast(errString.toString(), AppBaseActivity.toastType(errorCode));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
