/*
 * Gives fragments a shared footer row for paged lists and toast helpers that translate message
 * type codes. It also holds one lazily created CompositeSubscription that collects Rx
 * subscriptions and is unsubscribed in onDestroy. The remaining lifecycle overrides call the
 * superclass and then forward hidden, pause, resume and visibility changes to the VdsAgent hooks.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@Instrumented
public class BaseFragment extends Fragment {

    /**
     * All footer fields stay null until createFooterView runs. It takes its inflater from
     * getActivity(), so it only works while the fragment is attached.
     */
    public View footerView;
    public LinearLayout footerContent;
    public ProgressBar footerProgressBar;
    public TextView footerHintView,loadMoreButton;
    // the loading row and the retry button under the names the list fragments use
    public LinearLayout loadingView, footerLoadingView;
    public TextView footerRetryView;

    private CompositeSubscription subscriptions;

    //底部正在加载
    public View createFooterView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        footerView = inflater.inflate(R.layout.pull_to_load_footer,null);
        footerContent = (LinearLayout) footerView.findViewById(R.id.pull_to_load_footer_content);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_load_footer_progressbar);
        footerHintView = (TextView) footerView.findViewById(R.id.pull_to_load_footer_hint_textview);
        loadMoreButton = (TextView) footerView.findViewById(R.id.btn_footer_loadMore);
        // Both loading names and footerContent point to the same LinearLayout, so hiding one hides
        // the others.
        loadingView = footerLoadingView = footerContent;
        footerRetryView = loadMoreButton;
        return footerView;
    }

    public void showToast(String message,int type){
        ToastUtils.show(getActivity(), message, 2000,type);
    }

    public void showToastOfType(int type, CharSequence sequence, android.content.Context context) {
        // Maps 0 to 2, 1 to 3 and 2 to 1 before calling showToast. Any other type falls through as
        // 0, so type 5 shows a toast of type 0.
        int typeConverted = 0;
        switch (type) {
            case 0:
                typeConverted = 2;
                break;
            case 1:
                typeConverted = 3;
                break;
            case 2:
                typeConverted = 1;
                break;
        }
        showToast(sequence.toString(),typeConverted);
    }

    public void showMessage(int type, CharSequence sequence, android.content.Context context) {
        showToastOfType(type, sequence, context);
    }

    public void showMessage(String message, int type) {
        showToast(message, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An unsubscribed CompositeSubscription also unsubscribes anything added to it later, and
        // the field is not cleared. A call to addSubscription after this point therefore cancels
        // the new subscription at once.
        if(subscriptions!=null) subscriptions.unsubscribe();
    }

    public CompositeSubscription getSubscriptions() {
        // getSubscriptions and addSubscription both create the same field on first use. Either may
        // be called first, and both feed the one set that onDestroy clears.
        if(subscriptions==null){
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    public void addSubscription(Subscription subscription){
        if(subscriptions==null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        VdsAgent.onFragmentHiddenChanged(this, b);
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
    public void setUserVisibleHint(boolean b) {
        super.setUserVisibleHint(b);
        VdsAgent.setFragmentUserVisibleHint(this, b);
    }

}
